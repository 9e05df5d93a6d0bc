/*
 * Describes the SQL Server import bridge to the bridge framework: the runnable class names, the
 * driver jar dependency, the parameter list, the specification and the driver location lookup. The
 * host and database parameters are registered as required. All other SQL Server parameters are
 * optional, and common JDBC parameters are added after them.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcSqlServer.MBI_JDBCMSQL;

/**
 * Bridge interface of the Microsoft SQL Server JDBC import bridge: provides
 * its parameters, specification and dependencies.
 */
public class SqlServerImportBridgeInterface extends AbstractJdbcBridgeInterface {
	/**
	 * Returns the nested class that matches the mode, so the framework loads the multi-model or
	 * single-model entry point by name.
	 */
	protected String getBridgeClass(boolean isMulti) {
		if (isMulti)
			return SqlServerImportBridge.SqlServerImportBridgeMultiModel.class.getTypeName();
		else
			return SqlServerImportBridge.SqlServerImportBridgeSingleModel.class.getTypeName();
	}

	protected String[] getDependencies() {
		return new String[] { "JdbcSqlServer.jar" };
	}

	public SqlServerImportBridgeInterface() {
		// "mssql" is handed to the shared JDBC bridge interface as this bridge's identifier.
		super("mssql");
	}

	/**
	 * Creates the list of the bridge parameters.
	 */
	public Parameters getParameters() {
		Parameters params = new Parameters();

		// The second argument is the required flag; only host and database below pass true.
		params.addParameter( // driver location here
				MBI_JDBCMSQL.BP_DRIVER_LOCATION,
				// optional
				false,
				// no enumeration
				null,
				// mode
				Parameter.OpenMode.DEFAULT,
				// multiple
				false);

		params.addParameter(MBI_JDBCMSQL.BP_MSSQL_HOST, true, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSQL.BP_MSSQL_PORT, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSQL.BP_MSSQL_SERVICE, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSQL.BP_MSSQL_USER, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSQL.BP_MSSQL_DATABASE, true, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSQL.BP_MSSQL_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_TABLES, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSQL.BP_MSSQL_PROCEDURES, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES, false, null, Parameter.OpenMode.DEFAULT, false);

		// Shared JDBC parameters are added after the SQL Server ones, so they follow them in the
		// list.
		addCommonParams(params);
		
		return params;
	}

	/**
	 * Builds the bridge specification.
	 * 
	 * @param bridgeName
	 *            bridge name
	 * @return a specification object
	 * @throws MIRException
	 */
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		// The second argument is false, so the bridge is specified as not running in the
		// background.
		return MIRModelBridges.buildSpecification(bridgeName, // bridge name
				false,	// background
				MBLST.BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT,
				MBI_JDBCMSQL.prefix(),
				this.getClass());
	}

	/**
	 * Reads the driver location from the SQL Server specific parameter.
	 */
	protected String getUserDriverLocationPath(MimbOptions mimbOptions) throws MIRException {
		// The driver location is read through the SQL Server-specific parameter ID, which
		// getParameters registers as the first parameter.
		return mimbOptions.getOptionValue(MBI_JDBCMSQL.BP_DRIVER_LOCATION.getParameterId(), false);
	}
}
