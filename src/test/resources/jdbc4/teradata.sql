-- The DBC views the Teradata import reads, holding a database SHOP made for the test: two tables
-- joined by a foreign key (a reference of ORDERS to the unique primary key of CUSTOMER), and a view.
DROP SCHEMA IF EXISTS dbc CASCADE;
CREATE SCHEMA dbc;
-- "database" is the default database of the session, as Teradata's DATABASE gives it
CREATE TABLE dbc.databasesv (databasename text, commentstring text, database text, createtimestamp timestamp);
INSERT INTO dbc.databasesv VALUES ('SHOP', 'The shop', 'SHOP', '2020-01-01'), ('DBC', NULL, 'SHOP', '2019-01-01');
CREATE TABLE dbc.dbase (databaseid integer, databasename text, lastaltertimestamp timestamp);
INSERT INTO dbc.dbase VALUES (1, 'SHOP', '2020-02-01'), (2, 'DBC', '2019-01-01');
CREATE TABLE dbc.tvm (databaseid integer, tvmid bytea, tvmname text, tablekind text, commentstring text, requesttext text, createtext text,
  lastaltertimestamp timestamp);
INSERT INTO dbc.tvm VALUES (1, '\x0101', 'CUSTOMER', 'T', 'Who buys', NULL, NULL, '2020-02-01'),
  (1, '\x0102', 'ORDERS', 'T', NULL, NULL, NULL, '2020-02-01'),
  (1, '\x0103', 'BIG_ORDERS', 'V', NULL, 'CREATE VIEW SHOP.BIG_ORDERS AS SELECT O.ID, C.NAME FROM SHOP.ORDERS O JOIN SHOP.CUSTOMER C ON C.ID = O.CUSTOMER_ID WHERE O.TOTAL > 100', NULL, '2020-02-01');
CREATE TABLE dbc.tvfields (tableid bytea, fieldid integer, fieldname text, fieldtype text, totaldigits integer, impliedpoint integer, nullable text,
  defaultvalue text, fieldtitle text, spparametertype text, commentstring text, maxlength integer, udtname text, idcoltype text, chartype integer);
INSERT INTO dbc.tvfields VALUES ('\x0101', 1025, 'ID', 'I', 0, 0, 'N', NULL, NULL, NULL, NULL, 4, NULL, NULL, 0),
  ('\x0101', 1026, 'NAME', 'CV', 0, 0, 'Y', NULL, NULL, NULL, NULL, 40, NULL, NULL, 1),
  ('\x0102', 1025, 'ID', 'I', 0, 0, 'N', NULL, NULL, NULL, NULL, 4, NULL, NULL, 0),
  ('\x0102', 1026, 'CUSTOMER_ID', 'I', 0, 0, 'Y', NULL, NULL, NULL, NULL, 4, NULL, NULL, 0),
  ('\x0102', 1027, 'TOTAL', 'D', 10, 2, 'Y', NULL, NULL, NULL, 'With taxes', 8, NULL, NULL, 0),
  ('\x0102', 1028, 'CODE', 'CV', 0, 0, 'Y', NULL, NULL, NULL, NULL, 12, NULL, NULL, 1),
  ('\x0103', 1025, 'ID', 'I', 0, 0, 'N', NULL, NULL, NULL, NULL, 4, NULL, NULL, 0),
  ('\x0103', 1026, 'NAME', 'CV', 0, 0, 'Y', NULL, NULL, NULL, NULL, 40, NULL, NULL, 1);
CREATE TABLE dbc.udtinfo (typename text, typeid bytea);
CREATE TABLE dbc.udfinfo (functionid bytea, srcfilelanguage text);
CREATE TABLE dbc.idcol (databaseid integer, tableid bytea, startvalue text, maxvalue text, increment text);
CREATE TABLE dbc.table_levelconstraintsv (databasename text, tablename text, constraintname text, constrainttext text);
CREATE TABLE dbc.indicesv (databasename text, tablename text, columnname text, columnposition integer, indexname text, uniqueflag text,
  indextype text, indexnumber integer, indexmode text);
INSERT INTO dbc.indicesv VALUES ('SHOP', 'CUSTOMER', 'ID', 1, 'CUSTOMER_PK', 'Y', 'K', 1, 'H'),
  ('SHOP', 'ORDERS', 'ID', 1, 'ORDERS_PK', 'Y', 'K', 1, 'H');
CREATE TABLE dbc.all_ri_childrenv (indexid integer, indexname text, childdb text, childtable text, childkeycolumn text, parentdb text,
  parenttable text, parentkeycolumn text);
INSERT INTO dbc.all_ri_childrenv VALUES (2, 'ORDERS_CUSTOMER_FK', 'SHOP', 'ORDERS', 'CUSTOMER_ID', 'SHOP', 'CUSTOMER', 'ID');
CREATE TABLE dbc.tabletext (databasename text, tablename text, tablekind text, lineno integer, requesttext text);
CREATE TABLE dbc.triggersv (subjecttabledatabasename text, triggername text, actiontime text, event text, tablename text, triggercomment text,
  requesttext text, enabledflag text);
CREATE VIEW dbc.table_levelconstraints AS SELECT * FROM dbc.table_levelconstraintsv;
CREATE VIEW dbc.indices AS SELECT * FROM dbc.indicesv;
CREATE VIEW dbc.all_ri_children AS SELECT * FROM dbc.all_ri_childrenv;
CREATE VIEW dbc.triggers AS SELECT * FROM dbc.triggersv;
