-- The SAP HANA catalogue the SAP HANA import reads, holding a schema SHOP made for the test (two
-- tables joined by a foreign key, and a view) and, in the repository package shop.reports, a
-- calculation view CV_SALES that joins them, authored on the schema SHOP_AUTHOR mapped to SHOP.
DROP SCHEMA IF EXISTS sys CASCADE;
DROP SCHEMA IF EXISTS _sys_repo CASCADE;
DROP SCHEMA IF EXISTS _sys_bi CASCADE;
CREATE SCHEMA sys;
CREATE SCHEMA _sys_repo;
CREATE SCHEMA _sys_bi;
CREATE TABLE sys.m_host_information (key text, value text);
INSERT INTO sys.m_host_information VALUES ('net_publicname', 'hana.example'), ('sapsystem', '00');
CREATE TABLE sys.m_connections (host text);
INSERT INTO sys.m_connections VALUES ('hanahost');
CREATE TABLE sys.schemas (schema_name text);
INSERT INTO sys.schemas VALUES ('SHOP'), ('SYS'), ('_SYS_BIC');
CREATE TABLE sys.remote_sources (remote_source_name text, adapter_name text, connection_info text);
CREATE TABLE sys.virtual_tables (schema_name text, table_name text, remote_source_name text, remote_db_name text, remote_owner_name text, remote_object_name text);
CREATE TABLE sys.virtual_columns (schema_name text, table_name text, column_name text, remote_data_type_name text, remote_length integer, remote_scale integer);
CREATE TABLE sys.tables (schema_name text, table_name text, comments text, create_time timestamp);
INSERT INTO sys.tables VALUES ('SHOP', 'CUSTOMER', 'Who buys', '2020-01-01'), ('SHOP', 'ORDERS', NULL, '2020-01-02');
CREATE TABLE sys.views (schema_name text, view_name text, comments text, definition text);
INSERT INTO sys.views VALUES ('SHOP', 'BIG_ORDERS', NULL, 'SELECT O.ID, C.NAME FROM SHOP.ORDERS O JOIN SHOP.CUSTOMER C ON C.ID = O.CUSTOMER_ID WHERE O.TOTAL > 100');
CREATE TABLE sys.table_columns (schema_name text, table_name text, column_name text, data_type_name text, length integer, scale integer,
  is_nullable text, position integer, default_value text, comments text);
INSERT INTO sys.table_columns VALUES ('SHOP', 'CUSTOMER', 'ID', 'INTEGER', 10, 0, 'FALSE', 1, NULL, NULL),
  ('SHOP', 'CUSTOMER', 'NAME', 'NVARCHAR', 40, 0, 'TRUE', 2, NULL, NULL),
  ('SHOP', 'ORDERS', 'ID', 'INTEGER', 10, 0, 'FALSE', 1, NULL, NULL),
  ('SHOP', 'ORDERS', 'CUSTOMER_ID', 'INTEGER', 10, 0, 'TRUE', 2, NULL, NULL),
  ('SHOP', 'ORDERS', 'TOTAL', 'DECIMAL', 10, 2, 'TRUE', 3, NULL, 'With taxes');
CREATE TABLE sys.view_columns (schema_name text, view_name text, column_name text, data_type_name text, length integer, scale integer,
  is_nullable text, position integer, default_value text, comments text);
INSERT INTO sys.view_columns VALUES ('SHOP', 'BIG_ORDERS', 'ID', 'INTEGER', 10, 0, 'FALSE', 1, NULL, NULL),
  ('SHOP', 'BIG_ORDERS', 'NAME', 'NVARCHAR', 40, 0, 'TRUE', 2, NULL, NULL);
CREATE TABLE sys.function_parameter_columns (schema_name text, function_name text, column_name text, position integer, data_type_name text,
  length integer, scale integer, is_nullable text);
INSERT INTO sys.function_parameter_columns VALUES ('SHOP', 'TOP_BUYERS', 'NAME', 1, 'NVARCHAR', 40, 0, 'TRUE'),
  ('SHOP', 'TOP_BUYERS', 'TOTAL', 2, 'DECIMAL', 10, 2, 'TRUE');
CREATE TABLE sys.constraints (schema_name text, table_name text, constraint_name text, column_name text, position integer, is_primary_key text, is_unique_key text);
INSERT INTO sys.constraints VALUES ('SHOP', 'CUSTOMER', 'CUSTOMER_PK', 'ID', 1, 'TRUE', 'TRUE'), ('SHOP', 'ORDERS', 'ORDERS_PK', 'ID', 1, 'TRUE', 'TRUE');
CREATE TABLE sys.referential_constraints (schema_name text, table_name text, constraint_name text, column_name text, position integer,
  referenced_schema_name text, referenced_table_name text, referenced_constraint_name text, referenced_column_name text, delete_rule text, update_rule text);
INSERT INTO sys.referential_constraints VALUES ('SHOP', 'ORDERS', 'ORDERS_CUSTOMER_FK', 'CUSTOMER_ID', 1, 'SHOP', 'CUSTOMER', 'CUSTOMER_PK', 'ID', 'CASCADE', 'RESTRICT');
CREATE TABLE sys.indexes (schema_name text, table_name text, index_name text, index_type text);
CREATE TABLE sys.index_columns (schema_name text, table_name text, index_name text, column_name text, position integer, ascending_order text);
CREATE TABLE sys.procedures (schema_name text, procedure_name text, definition text);
CREATE TABLE sys.functions (schema_name text, function_name text, definition text);
INSERT INTO sys.functions VALUES ('SHOP', 'TOP_BUYERS', NULL);
CREATE TABLE sys.procedure_parameters (schema_name text, procedure_name text, parameter_name text, position integer, data_type_name text,
  length integer, scale integer, parameter_type text);
CREATE TABLE sys.function_parameters (schema_name text, function_name text, parameter_name text, position integer, data_type_name text,
  length integer, scale integer, parameter_type text);
CREATE TABLE sys.synonyms (schema_name text, synonym_name text, object_database text, object_schema text, object_name text);
CREATE TABLE sys.triggers (schema_name text, trigger_name text, trigger_action_time text, subject_table_schema text, subject_table_name text,
  definition text, trigger_event text);
CREATE TABLE sys.sequences (schema_name text, sequence_name text, start_number numeric, increment_by numeric, min_value numeric, max_value numeric,
  is_cycled text, cache_size integer);
CREATE TABLE _sys_bi.m_schema_mapping (authoring_schema text, physical_schema text);
INSERT INTO _sys_bi.m_schema_mapping VALUES ('SHOP_AUTHOR', 'SHOP');
CREATE TABLE _sys_bi.bimc_descriptions (qualified_name text, id text, lang text, description text);
INSERT INTO _sys_bi.bimc_descriptions VALUES ('shop.reports::CV_SALES', '&&VIEW_NAME&&', '', 'Sales by customer');
CREATE TABLE _sys_bi.bimc_cubes (catalog_name text, cube_name text);
INSERT INTO _sys_bi.bimc_cubes VALUES ('shop.reports', 'CV_SALES');
CREATE TABLE _sys_bi.bimc_dimension_view (catalog_name text, cube_name text, column_name text, column_sql_type text, is_nullable text,
  column_caption text, "ORDER" text, dimension_name text, dimension_column_name text, is_private_attribute integer);
INSERT INTO _sys_bi.bimc_dimension_view VALUES ('shop.reports', 'CV_SALES', 'NAME', 'NVARCHAR(40)', '1', 'Customer', 'ORDER1', 'NAME', 'NAME', 0),
  ('shop.reports', 'CV_SALES', 'DOUBLE_TOTAL', 'DECIMAL(12,2)', '1', 'Twice the total', 'ORDER3', 'DOUBLE_TOTAL', 'DOUBLE_TOTAL', 0),
  ('shop.reports', 'CV_SALES', 'TOTAL', 'DECIMAL(10,2)', '1', 'Total', 'ORDER2', 'Measures', 'TOTAL', 0);
CREATE TABLE _sys_repo.active_object (package_id text, object_name text, object_suffix text, cdata text);
INSERT INTO _sys_repo.active_object VALUES ('shop.reports', 'CV_SALES', 'calculationview', '<?xml version="1.0" encoding="UTF-8"?>
<Calculation:scenario xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:Calculation="http://www.sap.com/ndb/BiModelCalculation.ecore" id="CV_SALES" dataCategory="CUBE" calculationScenarioType="TREE_BASED">
  <dataSources>
    <DataSource id="ORDERS" type="DATA_BASE_TABLE"><columnObject schemaName="SHOP_AUTHOR" columnObjectName="ORDERS"/></DataSource>
    <DataSource id="CUSTOMER" type="DATA_BASE_TABLE"><columnObject schemaName="SHOP_AUTHOR" columnObjectName="CUSTOMER"/></DataSource>
  </dataSources>
  <calculationViews>
    <calculationView xsi:type="Calculation:JoinView" id="Join_1" joinType="inner">
      <viewAttributes><viewAttribute id="NAME"/><viewAttribute id="TOTAL"/><viewAttribute id="CUSTOMER_ID"/></viewAttributes>
      <calculatedViewAttributes>
        <calculatedViewAttribute datatype="DECIMAL" id="DOUBLE_TOTAL" length="12" scale="2" expressionLanguage="COLUMN_ENGINE"><formula>&quot;TOTAL&quot; * 2</formula></calculatedViewAttribute>
      </calculatedViewAttributes>
      <input node="#ORDERS">
        <mapping xsi:type="Calculation:AttributeMapping" target="TOTAL" source="TOTAL"/>
        <mapping xsi:type="Calculation:AttributeMapping" target="CUSTOMER_ID" source="CUSTOMER_ID"/>
      </input>
      <input node="#CUSTOMER">
        <mapping xsi:type="Calculation:AttributeMapping" target="NAME" source="NAME"/>
        <mapping xsi:type="Calculation:AttributeMapping" target="CUSTOMER_ID" source="ID"/>
      </input>
      <joinAttribute name="CUSTOMER_ID"/>
    </calculationView>
  </calculationViews>
  <logicalModel id="Join_1">
    <attributes>
      <attribute id="NAME" order="1"><keyMapping columnObjectName="Join_1" columnName="NAME"/></attribute>
      <attribute id="DOUBLE_TOTAL" order="3"><keyMapping columnObjectName="Join_1" columnName="DOUBLE_TOTAL"/></attribute>
    </attributes>
    <baseMeasures>
      <measure id="TOTAL" order="2" aggregationType="sum" measureType="simple"><measureMapping columnObjectName="Join_1" columnName="TOTAL"/></measure>
    </baseMeasures>
  </logicalModel>
</Calculation:scenario>');
