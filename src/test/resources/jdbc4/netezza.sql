-- The Netezza catalogue views the Netezza import reads, holding a database (the one of the URL)
-- owned by ADMIN with two tables joined by a foreign key and a view in schema ADMIN, and a table
-- that LOADER owns in schema WHS.
DROP TABLE IF EXISTS _v_database, _v_table, _v_sys_table, _v_view, _v_sys_view, _v_relation_column, _v_datatype, _v_relation_keydata,
  _v_procedure, _v_function, _v_synonym, _v_schema;
CREATE TABLE _v_database (database text, owner text, objid integer);
INSERT INTO _v_database VALUES (upper(current_database()), 'ADMIN', 1);
CREATE TABLE _v_schema (database text, schema text);
INSERT INTO _v_schema VALUES (upper(current_database()), 'ADMIN'), (upper(current_database()), 'WHS');
CREATE TABLE _v_table (database text, schema text, owner text, tablename text, description text, objid integer, objtype text);
INSERT INTO _v_table VALUES (upper(current_database()), 'ADMIN', 'ADMIN', 'CUSTOMER', 'Who buys', 201, 'TABLE'),
  (upper(current_database()), 'ADMIN', 'ADMIN', 'ORDERS', NULL, 202, 'TABLE'), (upper(current_database()), 'WHS', 'LOADER', 'STOCK', NULL, 204, 'TABLE');
CREATE TABLE _v_sys_table (systablename text, objid integer);
CREATE TABLE _v_view (database text, schema text, owner text, viewname text, objtype text, description text, definition text, objid integer);
INSERT INTO _v_view VALUES (upper(current_database()), 'ADMIN', 'ADMIN', 'BIG_ORDERS', 'VIEW', NULL,
  'SELECT O.ID, C.NAME FROM ADMIN.ORDERS O JOIN ADMIN.CUSTOMER C ON C.ID = O.CUSTOMER_ID WHERE O.TOTAL > 100', 203);
CREATE TABLE _v_sys_view (sysviewname text, objtype text, objid integer);
CREATE TABLE _v_datatype (objid integer, datatype text);
INSERT INTO _v_datatype VALUES (23, 'INTEGER'), (1043, 'CHARACTER VARYING(40)'), (1700, 'NUMERIC(10,2)');
CREATE TABLE _v_relation_column (database text, schema text, owner text, name text, attname text, description text, coldefault text,
  atttypid integer, attcolleng integer, attnotnull text, attnum integer, objid integer);
INSERT INTO _v_relation_column VALUES (upper(current_database()), 'ADMIN', 'ADMIN', 'CUSTOMER', 'ID', NULL, NULL, 23, 4, 't', 1, 201),
  (upper(current_database()), 'ADMIN', 'ADMIN', 'CUSTOMER', 'NAME', NULL, NULL, 1043, 40, 'f', 2, 201),
  (upper(current_database()), 'ADMIN', 'ADMIN', 'ORDERS', 'ID', NULL, NULL, 23, 4, 't', 1, 202),
  (upper(current_database()), 'ADMIN', 'ADMIN', 'ORDERS', 'CUSTOMER_ID', NULL, NULL, 23, 4, 'f', 2, 202),
  (upper(current_database()), 'ADMIN', 'ADMIN', 'ORDERS', 'TOTAL', 'With taxes', NULL, 1700, 10, 'f', 3, 202),
  (upper(current_database()), 'ADMIN', 'ADMIN', 'BIG_ORDERS', 'ID', NULL, NULL, 23, 4, 'f', 1, 203),
  (upper(current_database()), 'ADMIN', 'ADMIN', 'BIG_ORDERS', 'NAME', NULL, NULL, 1043, 40, 'f', 2, 203),
  (upper(current_database()), 'WHS', 'LOADER', 'STOCK', 'ITEM', NULL, NULL, 23, 4, 't', 1, 204);
CREATE TABLE _v_relation_keydata (database text, schema text, owner text, relation text, constraintname text, contype text, attname text, conseq integer,
  pkdatabase text, pkschema text, pkowner text, pkrelation text, refconstrname text, pkattname text, updt_type text, del_type text, "DEFERRABLE" text,
  "DEFERRED" text);
INSERT INTO _v_relation_keydata VALUES
  (upper(current_database()), 'ADMIN', 'ADMIN', 'CUSTOMER', 'CUSTOMER_PK', 'p', 'ID', 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (upper(current_database()), 'ADMIN', 'ADMIN', 'ORDERS', 'ORDERS_PK', 'p', 'ID', 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (upper(current_database()), 'ADMIN', 'ADMIN', 'ORDERS', 'ORDERS_CUSTOMER_FK', 'f', 'CUSTOMER_ID', 1, upper(current_database()), 'ADMIN', 'ADMIN',
   'CUSTOMER', 'CUSTOMER_PK', 'ID', 'NO ACTION', 'CASCADE', 'NOT DEFERRABLE', 'INITIALLY IMMEDIATE');
CREATE TABLE _v_procedure (database text, schema text, owner text, objid integer, procedure text, result text, arguments text, proceduresource text,
  proceduresignature text, returns text, objtype text);
CREATE TABLE _v_function (database text, schema text, owner text, objid integer, function text, result text, arguments text, functionsignature text,
  returns text, objtype text, builtin boolean);
CREATE TABLE _v_synonym (database text, schema text, owner text, objid integer, synonym_name text, refdatabase text, refschema text, refobjname text,
  createdate timestamp, objtype text, objclass integer, description text, objdelim boolean);
