-- The INFORMATION_SCHEMA views of Snowflake the Snowflake import reads, describing the schema shop
-- of the database (two tables joined by a foreign key, and a view), whose keys the import reads
-- through the driver's metadata.
DROP SCHEMA IF EXISTS snowflake_information_schema CASCADE;
CREATE SCHEMA snowflake_information_schema;
CREATE TABLE snowflake_information_schema.databases (database_owner text, database_name text, comment text, created timestamp, last_altered timestamp);
INSERT INTO snowflake_information_schema.databases VALUES ('SYSADMIN', current_database(), 'The shop', '2020-01-01', '2020-02-01');
CREATE TABLE snowflake_information_schema.schemata (catalog_name text, schema_name text, comment text, schema_owner text);
INSERT INTO snowflake_information_schema.schemata VALUES (current_database(), 'shop', NULL, 'SYSADMIN'),
  (current_database(), 'INFORMATION_SCHEMA', NULL, 'SYSADMIN');
CREATE TABLE snowflake_information_schema.tables (table_catalog text, table_schema text, table_name text, table_type text, comment text);
INSERT INTO snowflake_information_schema.tables VALUES (current_database(), 'shop', 'customer', 'BASE TABLE', 'Who buys'),
  (current_database(), 'shop', 'orders', 'BASE TABLE', NULL), (current_database(), 'shop', 'big_orders', 'VIEW', NULL);
CREATE TABLE snowflake_information_schema.columns (table_catalog text, table_schema text, table_name text, column_name text, ordinal_position integer,
  column_default text, is_nullable text, data_type text, character_maximum_length integer, numeric_scale integer, comment text);
INSERT INTO snowflake_information_schema.columns VALUES (current_database(), 'shop', 'customer', 'id', 1, NULL, 'NO', 'NUMBER', 38, 0, NULL),
  (current_database(), 'shop', 'customer', 'name', 2, NULL, 'NO', 'TEXT', 40, NULL, NULL),
  (current_database(), 'shop', 'orders', 'id', 1, NULL, 'NO', 'NUMBER', 38, 0, NULL),
  (current_database(), 'shop', 'orders', 'customer_id', 2, NULL, 'YES', 'NUMBER', 38, 0, NULL),
  (current_database(), 'shop', 'orders', 'total', 3, NULL, 'YES', 'NUMBER', 10, 2, 'With taxes'),
  (current_database(), 'shop', 'big_orders', 'id', 1, NULL, 'YES', 'NUMBER', 38, 0, NULL),
  (current_database(), 'shop', 'big_orders', 'name', 2, NULL, 'YES', 'TEXT', 40, NULL, NULL);
CREATE TABLE snowflake_information_schema.sequences (sequence_catalog text, sequence_schema text, sequence_name text, data_type text,
  numeric_precision integer, numeric_scale integer, start_value text, minimum_value text, maximum_value text, "INCREMENT" text, cycle_option text,
  "COMMENT" text);
CREATE TABLE snowflake_information_schema.views (table_catalog text, table_schema text, table_name text, view_definition text, comment text);
INSERT INTO snowflake_information_schema.views VALUES (current_database(), 'shop', 'big_orders',
  'CREATE VIEW shop.big_orders AS SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON c.id = o.customer_id', NULL);
