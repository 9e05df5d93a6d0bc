-- The sys catalog views the SQL Server import reads, holding a schema shop made for the test: two
-- tables joined by a foreign key, and a view.
DROP SCHEMA IF EXISTS sys CASCADE;
CREATE SCHEMA sys;
CREATE FUNCTION sys.servername() RETURNS text AS $$ SELECT 'SQLHOST'::text $$ LANGUAGE sql;
CREATE FUNCTION sys.db_name() RETURNS text AS $$ SELECT current_database()::text $$ LANGUAGE sql;
CREATE TABLE sys.databases (name text, collation_name text, create_date timestamp);
INSERT INTO sys.databases VALUES (current_database(), 'SQL_Latin1_General_CP1_CI_AS', '2020-01-01');
CREATE TABLE sys.extended_properties (class integer, major_id integer, minor_id integer, name text, value text);
INSERT INTO sys.extended_properties VALUES (0, 0, 0, 'MS_Description', 'The shop'), (1, 101, 0, 'MS_Description', 'Who buys'),
  (1, 102, 3, 'MS_Description', 'With taxes');
CREATE TABLE sys.database_principals (principal_id integer, name text, type text, sid bytea);
INSERT INTO sys.database_principals VALUES (1, 'dbo', 'S', '\x01');
CREATE TABLE sys.schemas (name text, schema_id integer, principal_id integer);
INSERT INTO sys.schemas VALUES ('shop', 5, 1), ('dbo', 1, 1);
CREATE TABLE sys.objects (object_id integer, name text, schema_id integer, parent_object_id integer, type text, type_desc text, is_ms_shipped integer,
  modify_date timestamp);
INSERT INTO sys.objects VALUES (101, 'customer', 5, 0, 'U', 'USER_TABLE', 0, '2020-02-01'), (102, 'orders', 5, 0, 'U', 'USER_TABLE', 0, '2020-02-01'),
  (103, 'big_orders', 5, 0, 'V', 'VIEW', 0, '2020-02-01'), (104, 'orders_customer_fk', 5, 102, 'F', 'FOREIGN_KEY_CONSTRAINT', 0, '2020-02-01');
CREATE VIEW sys.all_objects AS SELECT * FROM sys.objects;
CREATE TABLE sys.types (name text, system_type_id integer, user_type_id integer, is_user_defined integer);
INSERT INTO sys.types VALUES ('int', 56, 56, 0), ('nvarchar', 231, 231, 0), ('decimal', 106, 106, 0);
CREATE TABLE sys.columns (object_id integer, name text, column_id integer, system_type_id integer, user_type_id integer, max_length integer,
  precision integer, scale integer, is_nullable integer, default_object_id integer, is_computed integer);
INSERT INTO sys.columns VALUES (101, 'id', 1, 56, 56, 4, 10, 0, 0, 0, 0), (101, 'name', 2, 231, 231, 80, 0, 0, 0, 0, 0),
  (102, 'id', 1, 56, 56, 4, 10, 0, 0, 0, 0), (102, 'customer_id', 2, 56, 56, 4, 10, 0, 1, 0, 0), (102, 'total', 3, 106, 106, 9, 10, 2, 1, 0, 0),
  (103, 'id', 1, 56, 56, 4, 10, 0, 0, 0, 0), (103, 'name', 2, 231, 231, 80, 0, 0, 1, 0, 0);
CREATE TABLE sys.default_constraints (object_id integer, definition text);
CREATE TABLE sys.identity_columns (object_id integer, column_id integer, seed_value bigint, increment_value bigint, last_value bigint);
INSERT INTO sys.identity_columns VALUES (102, 1, 1, 1, 500);
CREATE TABLE sys.computed_columns (object_id integer, column_id integer, definition text);
CREATE TABLE sys.indexes (object_id integer, index_id integer, name text, type_desc text, is_unique integer, is_disabled integer);
INSERT INTO sys.indexes VALUES (101, 1, 'pk_customer', 'CLUSTERED', 1, 0), (102, 1, 'pk_orders', 'CLUSTERED', 1, 0);
CREATE TABLE sys.index_columns (object_id integer, index_id integer, column_id integer, index_column_id integer, is_descending_key integer);
INSERT INTO sys.index_columns VALUES (101, 1, 1, 1, 0), (102, 1, 1, 1, 0);
CREATE TABLE sys.key_constraints (name text, parent_object_id integer, unique_index_id integer, type text);
INSERT INTO sys.key_constraints VALUES ('pk_customer', 101, 1, 'PK'), ('pk_orders', 102, 1, 'PK');
CREATE TABLE sys.foreign_keys (object_id integer, name text, parent_object_id integer, key_index_id integer, type text,
  delete_referential_action_desc text, update_referential_action_desc text, is_disabled integer);
INSERT INTO sys.foreign_keys VALUES (104, 'orders_customer_fk', 102, 1, 'F', 'CASCADE', 'NO_ACTION', 0);
CREATE TABLE sys.foreign_key_columns (constraint_object_id integer, constraint_column_id integer, parent_object_id integer, parent_column_id integer,
  referenced_object_id integer, referenced_column_id integer);
INSERT INTO sys.foreign_key_columns VALUES (104, 1, 102, 2, 101, 1);
CREATE TABLE sys.sql_modules (object_id integer, uses_quoted_identifier integer, definition text);
INSERT INTO sys.sql_modules VALUES (103, 1, 'CREATE VIEW shop.big_orders AS SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON c.id = o.customer_id WHERE o.total > 100');
CREATE TABLE sys.triggers (object_id integer, parent_id integer, is_instead_of_trigger integer, is_disabled integer);
CREATE TABLE sys.trigger_events (object_id integer, type integer, type_desc text, is_first integer, is_last integer);
CREATE TABLE sys.parameters (object_id integer, name text, parameter_id integer, user_type_id integer, max_length integer, precision integer,
  scale integer, default_value text, is_output integer);
CREATE TABLE sys.synonyms (name text, schema_id integer, base_object_name text);
CREATE TABLE sys.sequences (name text, schema_id integer, system_type_id integer, start_value bigint, increment bigint, minimum_value bigint,
  maximum_value bigint, is_cycling boolean, is_cached boolean, cache_size integer, precision integer, scale integer, is_ms_shipped integer);
CREATE TABLE sys.sql_expression_dependencies (referencing_id integer, referenced_id integer);
