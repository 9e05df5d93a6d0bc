/*
 * Describes the MySQL import bridge to the bridge framework. It supplies the parameter list, the
 * jar files the bridge depends on, the class to load for single-model or multi-model runs, the
 * bridge specification, and where the user's JDBC driver lives. The parameter ids declared here
 * are the same ones MySqlImportBridge reads back when it builds its options.
 */
package MITI.bridges.jdbc4.Import.database.mysql;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcMySQL.MBI_JDBCMSQL;

/**
 * Bridge interface of MySql import bridge. Defines the bridge options, the bridge classes and the bridge
 * specification.
 */
public class MySqlImportBridgeInterface extends AbstractJdbcBridgeInterface {
	/**
	 * getTypeName on a nested class gives the name with a "$" separator, the form Class.forName
	 * accepts.
	 */
	protected String getBridgeClass(boolean multiModel) {
		if (multiModel)
			return MySqlImportBridge.MySqlImportBridgeMultiModel.class.getTypeName();

		return MySqlImportBridge.MySqlImportBridgeSingleModel.class.getTypeName();
	}

	protected String[] getDependencies(){
		return new String[] { "JdbcMySQL.jar", "JdbcGeneric.jar" };
	}

	public MySqlImportBridgeInterface() {
		// "mysql" is the key the base class receives for this bridge.
		super("mysql");
	}

	@Override
	public Parameters getParameters() {
		Parameters p = new Parameters();

		// The MySQL-specific parameters come first and the shared ones are appended by
		// addCommonParams. Only host and port get true, the same flag MySqlImportBridge passes
		// when reading them.
		p.addParameter(MBI_JDBCMSQL.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
		p.addParameter(MBI_JDBCMSQL.BP_HOST_MYSQL, true, null, Parameter.OpenMode.DEFAULT, false);
		p.addParameter(MBI_JDBCMSQL.BP_PORT_MYSQL, true, null, Parameter.OpenMode.DEFAULT, false);
		p.addParameter(MBI_JDBCMSQL.BP_USER, false, null, Parameter.OpenMode.DEFAULT, false);
		p.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		p.addParameter(MBI_JDBCMSQL.BP_MYSQL_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
		p.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS_NOLINEAGE, false, null, Parameter.OpenMode.DEFAULT, false);
		p.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES, false, null, Parameter.OpenMode.DEFAULT, false);
		addCommonParams(p);

		return p;
	}

	@Override
	public BridgeSpecification getSpecification(String driverLocation) throws MIRException {

		// The specification is built from the MySQL import spec constant and message prefix, with
		// this class passed in as the bridge interface.
		BridgeSpecification spec = MIRModelBridges.buildSpecification(driverLocation,
																									false,
																									MBLST.BRIDGE_SPEC_JDBCMYSQL_IMPORT,
																									MBI_JDBCMSQL.prefix(),
																									this.getClass());

		return spec;
	}

	@Override
	protected String getUserDriverLocationPath(MimbOptions options) throws MIRException {
		// Reads the same driver-location parameter id that getParameters declares first, passing
		// false as the second argument.
		return options.getOptionValue(MBI_JDBCMSQL.BP_DRIVER_LOCATION.getParameterId(), false);
	}
}
