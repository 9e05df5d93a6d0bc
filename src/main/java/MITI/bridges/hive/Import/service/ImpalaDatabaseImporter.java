/*
 * Adapts the Hive database importer to Impala with fixed model metadata, a host name taken from
 * the connection string, an empty schema initialization and a different connection test. The test
 * runs SELECT current_database(), logs the result, and then succeeds only if JDBC metadata is
 * available.
 */
package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <b>Reading Cloudera Impala Model</b><br>
 * <br>
 * Access resources in Cloudera Impala Model<br>
 *
 */
public class ImpalaDatabaseImporter extends HiveDatabaseImporter {
	/**
	 * Used as the model name (dbName) for every Impala import.
	 */
	private static final String DEAFULT_MODEL_NAME = "Impala Metastore";

	/**
	 * Package-private; ImpalaImportBridge creates it through getDatabaseImporter.
	 */
	ImpalaDatabaseImporter(HiveImportOptions options) throws MIRException {
		super(options);
		
	}
	
	@Override
	protected void loadProperties(Connection mConn) throws MIRException {
		this.vendorName = "Apache";
		
		try {
			this.productName = mConn.getMetaData().getDatabaseProductName();
		} catch (SQLException e) {
			throw new MIRException(e);
		}
		
		// build host name from connection string
		String connString = options.getConnectionString();
		int startPos = connString.indexOf("://");
        if (startPos != -1) {
        	startPos += 3;
        	int endPos1 = connString.indexOf(':', startPos);
	        if (endPos1 == -1) endPos1 = connString.length();
        	int endPos2 = connString.indexOf('/', startPos);
	        if (endPos2 == -1) endPos2 = connString.length();
        	int endPos3 = connString.indexOf('?', startPos);
	        if (endPos3 == -1) endPos3 = connString.length();
        	this.hostName = connString.substring(startPos, Math.min(endPos1, Math.min(endPos2, endPos3)));
		}
		
		// The domain holds the full connection string, not just the host.
		this.domainName = options.getConnectionString();
		this.dbName = DEAFULT_MODEL_NAME;
		this.dbDescription = "Impala";
		this.dbType = "HIVE";
	}
	
	@Override
	protected void initSchema(Connection mConn, Schema schema) {

	}

	@Override
	protected boolean testConnection(Connection mConn) {
		try {
			if( mConn == null ){
				return false;
			}
			BLIB.DBG_DEBUG.log("Test HIVE bridge environment");
			String databasename = "";
            Statement stmt = createStatement(mConn);
			
			BLIB.DBG_DEBUG.log("configuration variables:");
			String hiveQLQuery  = "SELECT current_database()";
			BLIB.DBG_DEBUG.log(hiveQLQuery);
	        ResultSet resultSet = stmt.executeQuery(hiveQLQuery);
	        /* PRINT database name */
	        while(resultSet.next()) {
	        	databasename = resultSet.getString(1);
	            BLIB.DBG_DEBUG.log("connected to " + databasename);
	        }
	        
			// test basic query (e.g., getMetaData)
			return mConn.getMetaData() != null;
		} catch (SQLException e) {
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log("getMetaData", e.getMessage());
			return false;
		}
	}
}
