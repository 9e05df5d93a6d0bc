/*
 * Describes the metastore import bridge to its host: the parameters it accepts, the bridge class
 * name, its specification and where its JDBC drivers are read from. getParameters builds a fresh
 * list each call, starting with the driver directory, driver class, URL and metastore database
 * name, followed by user, password, schema and table filters and a miscellaneous setting. The
 * bridge class is named by a string, so renaming HiveMetastoreImportBridge requires changing this
 * text as well.
 */
package MITI.bridges.hive.Import.metastore;

import MITI.MIRException;
import MITI.bridges.hive.Import.service.HiveImportBridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRApacheHive.MBI_HIVEMSTOR;
import MITI.messages.MIRBridgeConstants.MBLST;

public class HiveMetastoreImportBridgeInterface extends HiveImportBridgeInterface {

	@Override
	@SuppressWarnings("rawtypes")
	public Parameters getParameters() {
		Parameters parameters = new Parameters();

		// The second argument is true for these four and false for the rest, matching the true
		// flags that createOptions passes to getValue for the driver class, URL and database name.
		parameters.addParameter(MBI_HIVEMSTOR.BP_JDBC_DRIVER_DIR,			true,	null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HIVEMSTOR.BP_DRIVER_CLASS, 				true, 	null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HIVEMSTOR.BP_JDBC_URL, 					true,	null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HIVEMSTOR.BP_METASTORE_DBNAME,			true, 	null, Parameter.OpenMode.DEFAULT, false);
		
		parameters.addParameter(MBI_APCHHIVE.BP_HIVE_USER, 				false,	null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_APCHHIVE.BP_PASSWORD, 				false,	null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_APCHHIVE.BP_HIVE_SCHEMA, 			false,	null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_APCHHIVE.BP_HIVE_TABLE, 			false,	null, Parameter.OpenMode.DEFAULT, false);
		
		parameters.addParameter(MBI_HIVEMSTOR.BP_MISCELLANEOUS, 				false,	null, Parameter.OpenMode.DEFAULT, false);
		
		return parameters;
	}
	
	@Override
	protected String getBridgeClassName() {
		return "MITI.bridges.hive.Import.metastore.HiveMetastoreImportBridge";
	}

	@Override
	public BridgeSpecification getSpecification(String executablePath)	throws MIRException {
		// The specification is built from the metastore bridge's spec constant and parameter
		// prefix, with this class passed along.
		return MIRModelBridges.buildSpecification(executablePath, false,	MBLST.BRIDGE_SPEC_APACHEHIVEMETASTORE_IMPORT,
				MBI_HIVEMSTOR.prefix(), this.getClass());

	}
	
	@Override
	protected String getDriversPath(MimbOptions options) throws MIRException {
		// The driver directory comes from the metastore driver directory parameter and is read as
		// optional here.
		return options.getOptionValue(MBI_HIVEMSTOR.BP_JDBC_DRIVER_DIR.getParameterId(), false);
	}
}
