package MITI.bridges.jdbc4.Import.database.snowflake;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcSnowflake.MBI_SNWFLK;

/**
 * Implementation of JavaBridgeInterface for SNOWFLAKE using JDBC API. This is
 * the driver for the framework. It describes the meta-data of the import
 * bridge, its model and the parameters that are present to the user in the
 * interface.
 * 
 * In addition, this class also defines the implementation classes for the
 * ModelImport and MultiModelImport classes in the Java Bridge Interface.
 */
public class JdbcSnowflakeImportBridgeInterface extends AbstractJdbcBridgeInterface {
	/**
	 * The returned type name selects one of the two nested run entry points of
	 * SnowflakeImportBridge, so renaming or moving those classes must be reflected here.
	 */
	@Override protected String getBridgeClass(boolean multiModel) {
		if (multiModel) {
			return SnowflakeImportBridge.SnowflakeImportBridgeMultiModel.class.getTypeName();
		} else {
			return SnowflakeImportBridge.SnowflakeImportBridgeSingleModel.class.getTypeName();
		}		
	}
	
	/**
	 * Both jars are listed; the Snowflake-specific one is listed alongside the generic JDBC one.
	 */
	@Override protected String [] getDependencies() { return new String [] {"JdbcSnowflake.jar", "JdbcGeneric.jar"}; }
	
	/** The Constructor*/
	public JdbcSnowflakeImportBridgeInterface() {
		super("snowflake");
	}

	@Override
	public Parameters getParameters() {
		Parameters params = new Parameters();
		// Parameters specific to the snowflake JDBC. 
		params.addParameter(MBI_SNWFLK.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_SNWFLK.BP_HOST, true, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_SNWFLK.BP_DATABASE, true, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_SNWFLK.BP_USER, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_SNWFLK.BP_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_TABLES, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES, false, null, Parameter.OpenMode.DEFAULT,  false);
		params.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, false, null, Parameter.OpenMode.DEFAULT,  false);
		// Added last, so the shared JDBC options always come after the Snowflake-specific ones.
		addCommonParams(params);
		return params;
	}

	
	@Override
	public BridgeSpecification getSpecification(String lang) throws MIRException {
		return MIRModelBridges.buildSpecification(lang, false, MBLST.BRIDGE_SPEC_JDBCSNOWFLAKE_IMPORT, MBI_SNWFLK.prefix(), getClass());
	}

	
	@Override
    protected String getUserDriverLocationPath(MimbOptions options) throws MIRException {
		// Reads the Snowflake driver location option rather than a generic one, matching the
		// parameter registered in getParameters.
		return options.getOptionValue(MBI_SNWFLK.BP_DRIVER_LOCATION.getParameterId(), false);
	}	
}
