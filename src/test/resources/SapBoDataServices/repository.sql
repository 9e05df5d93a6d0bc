-- The tables of a Data Services repository that the import reads, with two data flows:
-- DF_Customers copies a flat file into the warehouse, DF_Orders a sales table.
CREATE TABLE AL_LANG (OBJECT_KEY INTEGER, OBJECT_TYPE VARCHAR(4), NAME VARCHAR(64));
CREATE TABLE AL_LANGTEXT (PARENT_OBJID INTEGER, SEQNUM INTEGER, TEXT_VALUE VARCHAR(255));
CREATE TABLE AL_COLMAP_TEXT (DF_NAME VARCHAR(64), TRG_TAB_NAME VARCHAR(64), TRG_TAB_DESC VARCHAR(64), TRG_OWNER VARCHAR(64), TRG_DS VARCHAR(64), TRG_TYPE VARCHAR(16), TRG_USAGE VARCHAR(16), TRG_COL_NAME VARCHAR(64), TRG_COL_DESC VARCHAR(64), MAPPING_TYPE VARCHAR(16), MAPPING_TEXT VARCHAR(255));
CREATE TABLE AL_COLMAP (DF_NAME VARCHAR(64), TRG_TAB_NAME VARCHAR(64), TRG_OWNER VARCHAR(64), TRG_DS VARCHAR(64), TRG_COL_NAME VARCHAR(64), SRC_TAB_NAME VARCHAR(64), SRC_TAB_DESC VARCHAR(64), SRC_OWNER VARCHAR(64), SRC_DS VARCHAR(64), SRC_TYPE VARCHAR(16), SRC_COL_NAME VARCHAR(64), SRC_COL_DESC VARCHAR(64));
-- data stores: SALES and DWH are databases whose default configuration names the schema of each alias;
-- FILES is a file format with its root folder
INSERT INTO AL_LANG VALUES (1, '5', 'SALES'), (2, '5', 'DWH'), (3, '4', 'FILES');
INSERT INTO AL_LANGTEXT VALUES (1, 1, '"ds_configurations" = ''<?xml version="1.0"?><DSConfigurations><DSConfiguration default="true" name="Prod">');
INSERT INTO AL_LANGTEXT VALUES (1, 2, '<db_alias_name1>SRC</db_alias_name1><db_alias_user1>sales_prod</db_alias_user1></DSConfiguration></DSConfigurations>''');
INSERT INTO AL_LANGTEXT VALUES (2, 1, '"ds_configurations" = ''<?xml version="1.0"?><DSConfigurations><DSConfiguration default="true" name="Prod"><db_alias_name1>DW</db_alias_name1><db_alias_user1>dw</db_alias_user1></DSConfiguration></DSConfigurations>''');
INSERT INTO AL_LANGTEXT VALUES (3, 1, '"root_dir" = ''/data/in'', "file_name" = ''customers.csv'',');
INSERT INTO AL_COLMAP_TEXT VALUES
 ('DF_Customers', 'CUSTOMER', 'Customers', 'DW', 'DWH', 'Table', 'W', 'ID', '', 'Direct', 'customers.ID'),
 ('DF_Customers', 'CUSTOMER', 'Customers', 'DW', 'DWH', 'Table', 'W', 'NAME', '', 'Expression', 'upper(customers.NAME)'),
 ('DF_Orders', 'FACT_ORDER', 'Orders', 'DW', 'DWH', 'Table', 'W', 'ORDER_ID', '', 'Direct', 'ORDERS.ID'),
 ('DF_Orders', 'FACT_ORDER', 'Orders', 'DW', 'DWH', 'Table', 'W', 'AMOUNT', '', 'Expression', 'ORDERS.QTY * ORDERS.PRICE'),
 ('DF_Orders', 'FACT_ORDER', 'Orders', 'DW', 'DWH', 'Table', 'W', 'LOADED', '', 'Expression', 'sysdate()');
INSERT INTO AL_COLMAP VALUES
 ('DF_Customers', 'CUSTOMER', 'DW', 'DWH', 'ID', 'customers', '', 'FILES', 'FILES', 'File', 'ID', ''),
 ('DF_Customers', 'CUSTOMER', 'DW', 'DWH', 'NAME', 'customers', '', 'FILES', 'FILES', 'File', 'NAME', ''),
 ('DF_Orders', 'FACT_ORDER', 'DW', 'DWH', 'ORDER_ID', 'ORDERS', '', 'SRC', 'SALES', 'Table', 'ID', ''),
 ('DF_Orders', 'FACT_ORDER', 'DW', 'DWH', 'AMOUNT', 'ORDERS', '', 'SRC', 'SALES', 'Table', 'QTY', ''),
 ('DF_Orders', 'FACT_ORDER', 'DW', 'DWH', 'AMOUNT', 'ORDERS', '', 'SRC', 'SALES', 'Table', 'PRICE', '');
