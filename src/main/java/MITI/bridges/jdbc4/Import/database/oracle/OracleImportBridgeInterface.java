/*
 * Describes the Oracle JDBC import bridge to the framework: which nested OracleImportBridge class
 * runs for a multi-model or single-model import, the driver jar it needs, the parameters it
 * accepts, its specification and where the user's driver location is read. The parameters
 * registered here are the ones OracleImportBridge.createOptions and setMiscellaneous read back.
 */
package MITI.bridges.jdbc4.Import.database.oracle;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcOracle.MBI_JDBCORCL;

public class OracleImportBridgeInterface extends AbstractJdbcBridgeInterface {
	
	@Override
	protected String getBridgeClass(final boolean isMultiModelBridge) {
		// The multi-model class returns a MIRDirectoryStructureModel from run, the single-model
		// class a MIRStoreModel.
		if (isMultiModelBridge) {
			return OracleImportBridge.OracleImportBridgeMultiModel.class.getTypeName();
		} else {
			return OracleImportBridge.OracleImportBridgeSingleModel.class.getTypeName();
		}
	}
	
	@Override
	protected String[] getDependencies() {
		return new String[]{"JdbcOracle.jar"};
	}

	public OracleImportBridgeInterface() {
		super("oracle");
	}
	
	@Override
	public Parameters getParameters() {

		final Parameters result = new Parameters();

		result.addParameter(MBI_JDBCORCL.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
		// If the host value starts with "jdbc:", createOptions uses it as the whole URL and
		// ignores port and service.
		result.addParameter(MBI_JDBCORCL.BP_ORACLE_HOST, true, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBCORCL.BP_ORACLE_PORT, true, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBCORCL.BP_ORACLE_SERVICE, true, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBCORCL.BP_ORACLE_USER, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		// createOptions turns a schema value equal to REGEXP_LIKE '.*' (any case) into an empty
		// string before building the schema filter.
		result.addParameter(MBI_JDBCORCL.BP_ORACLE_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBCORCL.BP_ORACLE_TABLES, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES, false, null, Parameter.OpenMode.DEFAULT, false);

		// This value reaches OracleImportOptions.setMiscellaneous, where a "-sl" entry turns on db
		// link synonym import.
		result.addParameter(MBI_JDBCORCL.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
		return result;
	}
	
	@Override
	public BridgeSpecification getSpecification(final String specFileName) throws MIRException {
		return MIRModelBridges.buildSpecification(specFileName, false, MBLST.BRIDGE_SPEC_JDBCORACLE_IMPORT, MBI_JDBCORCL.prefix(), getClass());
	}
	
    @Override
    protected String getUserDriverLocationPath(final MimbOptions optionsValues) throws MIRException {
        // Reads the same parameter id that getParameters registers first.
        return optionsValues.getOptionValue(MBI_JDBCORCL.BP_DRIVER_LOCATION.getParameterId(), false);
    }
}
