-- The Oracle data dictionary the Oracle import reads, holding a schema SHOP made for the test:
-- two tables joined by a foreign key and by a disabled one, and a view.
DROP SCHEMA IF EXISTS sys CASCADE;
CREATE SCHEMA sys;
CREATE FUNCTION sys.sys_context(namespace text, parameter text) RETURNS text AS $$ SELECT 'shop.example'::text $$ LANGUAGE sql;
CREATE TABLE sys.v$instance (host_name text, instance_name text);
INSERT INTO sys.v$instance VALUES ('dbhost', 'ORCL');
CREATE TABLE sys.v$database (name text, created timestamp);
INSERT INTO sys.v$database VALUES ('ORCL', '2020-01-01');
CREATE TABLE sys.dual (dummy text);
INSERT INTO sys.dual VALUES ('X');
CREATE TABLE sys.all_users (username text, created timestamp);
INSERT INTO sys.all_users VALUES ('SHOP', '2020-01-01'), ('SYS', '2020-01-01');
CREATE TABLE sys.dba_objects (owner text, object_name text, object_type text, status text, object_id integer, secondary text, created timestamp, last_ddl_time timestamp);
INSERT INTO sys.dba_objects VALUES ('SHOP', 'CUSTOMER', 'TABLE', 'VALID', 101, 'N', '2020-01-01', '2020-02-01'),
  ('SHOP', 'ORDERS', 'TABLE', 'VALID', 102, 'N', '2020-01-01', '2020-02-01'),
  ('SHOP', 'BIG_ORDERS', 'VIEW', 'VALID', 103, 'N', '2020-01-01', '2020-02-01');
CREATE TABLE sys.dba_tab_comments (owner text, table_name text, comments text);
INSERT INTO sys.dba_tab_comments VALUES ('SHOP', 'CUSTOMER', 'Who buys');
CREATE TABLE sys.dba_external_locations (owner text, table_name text, directory_owner text, directory_name text, location text);
CREATE TABLE sys.dba_directories (owner text, directory_name text, directory_path text);
CREATE TABLE sys.dba_mviews (owner text, mview_name text, container_name text, query text, query_len integer);
CREATE TABLE sys.dba_tab_columns (owner text, table_name text, column_name text, data_type text, data_precision integer, data_length integer,
  data_scale integer, nullable text, column_id integer, data_default text);
INSERT INTO sys.dba_tab_columns VALUES ('SHOP', 'CUSTOMER', 'ID', 'NUMBER', 10, 22, 0, 'N', 1, NULL),
  ('SHOP', 'CUSTOMER', 'NAME', 'VARCHAR2', NULL, 40, NULL, 'Y', 2, NULL),
  ('SHOP', 'ORDERS', 'ID', 'NUMBER', 10, 22, 0, 'N', 1, NULL),
  ('SHOP', 'ORDERS', 'CUSTOMER_ID', 'NUMBER', 10, 22, 0, 'Y', 2, NULL),
  ('SHOP', 'ORDERS', 'TOTAL', 'NUMBER', 10, 22, 2, 'Y', 3, '0'),
  ('SHOP', 'BIG_ORDERS', 'ID', 'NUMBER', 10, 22, 0, 'N', 1, NULL),
  ('SHOP', 'BIG_ORDERS', 'NAME', 'VARCHAR2', NULL, 40, NULL, 'Y', 2, NULL);
CREATE TABLE sys.dba_col_comments (owner text, table_name text, column_name text, comments text);
INSERT INTO sys.dba_col_comments VALUES ('SHOP', 'ORDERS', 'TOTAL', 'With taxes');
CREATE TABLE sys.dba_clu_columns (owner text, cluster_name text, clu_column_name text);
CREATE TABLE sys.dba_type_attrs (owner text, type_name text, attr_name text, attr_type_name text, length integer, precision integer, scale integer, attr_no integer);
CREATE TABLE sys.dba_constraints (owner text, constraint_name text, constraint_type text, table_name text, r_owner text, r_constraint_name text,
  delete_rule text, status text, index_owner text, index_name text);
INSERT INTO sys.dba_constraints VALUES ('SHOP', 'PK_CUSTOMER', 'P', 'CUSTOMER', NULL, NULL, NULL, 'ENABLED', 'SHOP', 'PK_CUSTOMER'),
  ('SHOP', 'PK_ORDERS', 'P', 'ORDERS', NULL, NULL, NULL, 'ENABLED', 'SHOP', 'PK_ORDERS'),
  ('SHOP', 'ORDERS_CUSTOMER_FK', 'R', 'ORDERS', 'SHOP', 'PK_CUSTOMER', 'CASCADE', 'ENABLED', NULL, NULL),
  ('SHOP', 'ORDERS_ID_FK', 'R', 'ORDERS', 'SHOP', 'PK_CUSTOMER', 'NO ACTION', 'DISABLED', NULL, NULL);
CREATE TABLE sys.dba_cons_columns (owner text, constraint_name text, table_name text, column_name text, position integer);
INSERT INTO sys.dba_cons_columns VALUES ('SHOP', 'PK_CUSTOMER', 'CUSTOMER', 'ID', 1), ('SHOP', 'PK_ORDERS', 'ORDERS', 'ID', 1),
  ('SHOP', 'ORDERS_CUSTOMER_FK', 'ORDERS', 'CUSTOMER_ID', 1), ('SHOP', 'ORDERS_ID_FK', 'ORDERS', 'ID', 1);
CREATE TABLE sys.dba_indexes (owner text, index_name text, index_type text, uniqueness text, status text, table_owner text, table_name text);
INSERT INTO sys.dba_indexes VALUES ('SHOP', 'PK_CUSTOMER', 'NORMAL', 'UNIQUE', 'VALID', 'SHOP', 'CUSTOMER'),
  ('SHOP', 'PK_ORDERS', 'NORMAL', 'UNIQUE', 'VALID', 'SHOP', 'ORDERS');
CREATE TABLE sys.dba_ind_columns (index_owner text, index_name text, table_owner text, table_name text, column_name text, column_position integer, descend text);
INSERT INTO sys.dba_ind_columns VALUES ('SHOP', 'PK_CUSTOMER', 'SHOP', 'CUSTOMER', 'ID', 1, 'ASC'), ('SHOP', 'PK_ORDERS', 'SHOP', 'ORDERS', 'ID', 1, 'ASC');
CREATE TABLE sys.dba_procedures (owner text, object_name text, procedure_name text, object_id integer, object_type text, subprogram_id integer);
CREATE TABLE sys.dba_arguments (owner text, package_name text, object_id integer, object_name text, subprogram_id integer, argument_name text,
  data_type text, data_precision integer, data_length integer, data_scale integer, position integer, default_value text, in_out text, data_level integer);
CREATE TABLE sys.dba_synonyms (owner text, synonym_name text, db_link text, table_owner text, table_name text);
CREATE TABLE sys.dba_views (owner text, view_name text, text text, text_length integer);
INSERT INTO sys.dba_views VALUES ('SHOP', 'BIG_ORDERS', 'SELECT o.ID, c.NAME FROM SHOP.ORDERS o JOIN SHOP.CUSTOMER c ON c.ID = o.CUSTOMER_ID WHERE o.TOTAL > 100', 90);
CREATE TABLE sys.dba_source (owner text, name text, type text, line integer, text text);
CREATE TABLE sys.dba_triggers (owner text, trigger_name text, trigger_type text, triggering_event text, base_object_type text, table_owner text,
  table_name text, description text, trigger_body text, status text);
CREATE TABLE sys.dba_sequences (sequence_owner text, sequence_name text, min_value numeric, increment_by numeric, max_value numeric, cycle_flag text,
  cache_size numeric, order_flag text);
CREATE TABLE sys.dba_dependencies (owner text, referenced_owner text);
