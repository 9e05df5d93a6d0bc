/*
 * Plugs the WebHDFS reader into the HBase import. createOptions builds the options, including the
 * table filter, from the bridge parameters. getMetadataImporter hands the inherited options to a
 * MetadataLoader, which lists the tables and column families.
 */
package MITI.bridges.hbase.imp.rest;

import MITI.MIRException;
import MITI.bridges.hbase.imp.AbstractImportBridge;
import MITI.bridges.hbase.imp.AbstractMetadataLoader;
import MITI.bridges.hbase.imp.options.ImportOptions;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRHBase.MBI_HBASE;
import MITI.messages.MIRHBase.MBI_HBASECOM;

/**
 * Imports the tables of HBase from its root folder in HDFS, read over the WebHDFS REST API
 */
public class ImportBridge extends AbstractImportBridge {

	/**
	 * The client configuration folder (hbase-site.xml, hdfs-site.xml) serves as both the HBase and
	 * the HDFS configuration folder, as for the Java client import.
	 */
	@Override
	protected ImportOptions createOptions(BridgeOptions opt) throws MIRException {
		String configDir = opt.getValue(MBI_HBASE.BP_HBASE_CLIENT_CONFIG_DIR, true);
		ImportOptions importOptions = new ImportOptions(configDir, configDir);
		// Table names reach this filter as namespace:table, or as the bare table for the default
		// namespace, and are tested as schema names.
		importOptions.setSchemaPrinter(new JdbcSqlFilterPrinter(new SqlFilterParser(opt.getValue(MBI_HBASECOM.BP_TABLES_FILTER, false)),
			SqlFilterPrinter.TargetType.Schema));
		return importOptions;
	}

	@Override
	protected AbstractMetadataLoader getMetadataImporter() throws MIRException {
		return new MetadataLoader(options);
	}
}
