-- The SSISDB catalog the Integration Services catalog import reads: a folder Sales whose project
-- Shop (deployed as the project file its test stores in internal.project_data) holds the packages
-- LoadOrders.dtsx and LabelInvoices.dtsx.
DROP SCHEMA IF EXISTS internal CASCADE;
DROP SCHEMA IF EXISTS catalog CASCADE;
CREATE SCHEMA internal;
CREATE SCHEMA catalog;
CREATE TABLE internal.folders (folder_id integer, name text);
INSERT INTO internal.folders VALUES (1, 'Sales');
CREATE TABLE internal.projects (project_id integer, folder_id integer, name text, description text, object_version_lsn integer, last_deployed_time timestamp);
INSERT INTO internal.projects VALUES (10, 1, 'Shop', 'Shop loads', 3, '2020-02-01');
CREATE TABLE internal.packages (project_id integer, project_version_lsn integer, name text, package_guid text, description text,
  version_comments text, version_guid text, package_data bytea);
INSERT INTO internal.packages VALUES (10, 3, 'LoadOrders.dtsx', '{11111111-0000-0000-0000-000000000001}', 'Copies the orders', NULL, NULL, NULL),
  (10, 3, 'LabelInvoices.dtsx', '{22222222-0000-0000-0000-000000000001}', 'Labels the invoices', NULL, NULL, NULL);
CREATE TABLE internal.object_parameters (project_id integer, project_version_lsn integer, object_type integer, object_name text, parameter_name text,
  parameter_data_type text, description text, design_default_value text, default_value text, value_set boolean, base_data_type text,
  value_type text, required boolean, sensitive boolean);
INSERT INTO internal.object_parameters VALUES (10, 3, 20, 'Shop', 'Region', 'String', 'The region loaded', 'EU', 'EU', false, 'nvarchar', 'V', false, false);
CREATE TABLE internal.project_data (project_id integer, object_version_lsn integer, data bytea);
CREATE VIEW catalog.folders AS SELECT folder_id, name FROM internal.folders;
CREATE VIEW catalog.projects AS SELECT project_id, folder_id, name, object_version_lsn FROM internal.projects;
CREATE FUNCTION internal.get_project_internal(version_lsn integer, id integer, name text) RETURNS bytea AS
  $$ SELECT data FROM internal.project_data WHERE project_id = id AND object_version_lsn = version_lsn $$ LANGUAGE sql;
