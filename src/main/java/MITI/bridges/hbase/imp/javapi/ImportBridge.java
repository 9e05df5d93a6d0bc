/*
 * Runs inside the launched bridge: it turns bridge options into HBase import options and supplies
 * a MetadataLoader built from them. It also answers browse requests with a directory model listing
 * the tables that pass the tables filter.
 */
package MITI.bridges.hbase.imp.javapi;

import MITI.MIRException;
import MITI.bridges.hbase.imp.AbstractImportBridge;
import MITI.bridges.hbase.imp.AbstractMetadataLoader;
import MITI.bridges.hbase.imp.options.ImportOptions;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRHBase.MBI_HBASE;
import MITI.messages.MIRHBase.MBI_HBASECOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;

import java.util.HashSet;

/**
 * @see MITI.bridges.hbase.imp.javapi
 */
public class ImportBridge extends AbstractImportBridge implements Browse
{
	/**
	 * Creates import options
	 * @throws MIRException 
	 */
	@Override
	protected ImportOptions createOptions(BridgeOptions opt) 
		throws MIRException
	{				
		// Only the client configuration directory is read as required; the driver directory and
		// tables filter may be absent.
		String hBaseConfigDir =
			opt.getValue( MBI_HBASE.BP_HBASE_CLIENT_CONFIG_DIR, true ); 
		String hadoopDriverDir =
			opt.getValue(MBI_HBASE.BP_HADOOP_DRIVER_DIR, false );
		String sTablesFilter =
			opt.getValue(MBI_HBASECOM.BP_TABLES_FILTER, false);

		// The client config dir serves as both the HBase and the HDFS config dir
		ImportOptions importOptions = new ImportOptions(hBaseConfigDir, hBaseConfigDir);
		// The filter is parsed as schema-level patterns; MetadataLoader.loadTables asks this
		// printer whether each table name is kept.
		importOptions.setSchemaPrinter(new JdbcSqlFilterPrinter(new SqlFilterParser(
			sTablesFilter),
			SqlFilterPrinter.TargetType.Schema));
		// These are JVM-wide system properties set while creating options, so they apply to every
		// later Hadoop call in this process.
		System.setProperty("hadoop.home.dir", hadoopDriverDir);
		System.setProperty("java.library.path", hadoopDriverDir);

		return importOptions;
	}

	@Override
	protected AbstractMetadataLoader getMetadataImporter() throws MIRException {
		// Builds a new loader, and with it a new configuration, from the options field on every
		// call.
		return new MetadataLoader(options);
	}

	/**
	 * Browse model from properties
     * @param sSpecName Specification name
	 * @param opt Options
	 * @return Browsed model
	 * @throws MIRException
	 */
    public MIRDirectoryStructureModel browse( String sSpecName, BridgeOptions opt ) throws MIRException
    {
		// init runs first with the browse options, ahead of building the loader from the options
		// field.
		init(opt);
		AbstractMetadataLoader metadataImporter = getMetadataImporter();
		metadataImporter.loadTables();

		HashSet<String> tables = metadataImporter.getTables();	
		// No matching tables gives null rather than an empty model.
		if (tables.size() > 0) {
			MIRDirectoryStructureModel dsmRoot = new MIRDirectoryStructureModel();
			dsmRoot.setName("HBase");
			dsmRoot.addMetadataOrigin(generateMetadataOrigin());

			MIRFolder folderRoot = new MIRFolder();
			folderRoot.setName("Tables");
			dsmRoot.addFolderContent(folderRoot);
			

			// Builds the tree HBase > Tables > one store per table; for example, table
			// 'ns1:orders' becomes a store whose name and native id are 'ns1:orders'.
			for (String sTableName : tables) {
				MIRStoreContent mirModel = null;
				// A name already in the folder is skipped, so each table yields one store.
				if ((mirModel = (MIRStoreContent) folderRoot.getFolderContent(sTableName))==null)
				{
					mirModel = new MIRStoreContent();
					mirModel.setName(sTableName);
					mirModel.setNativeId(sTableName);
					mirModel.setNativeType("HBase Table");
					folderRoot.addFolderContentUniqueName(mirModel);
					BLIB.DBG_DEBUG.log( "Added Model " + mirModel.getName() + " to " + folderRoot.getName() );
				}
			}

			return dsmRoot;
		}
		return null;
    }

}
