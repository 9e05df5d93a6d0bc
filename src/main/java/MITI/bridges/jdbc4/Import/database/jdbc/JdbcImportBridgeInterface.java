/*
 * Describes the generic JDBC import bridge to the host framework: which bridge class runs a
 * single-model or multi-model import, the jar it depends on, the ordered list of user parameters,
 * and where the driver location comes from. getParameters builds a new Parameters set on each
 * call, registering the generic parameters before the common ones added by the parent.
 */
package MITI.bridges.jdbc4.Import.database.jdbc;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcGeneric.MBI_JDBC4GEN;

/**
 * This class proposes the custom implementation for "Generic" JDBC import bridge interface
 *
 */
public class JdbcImportBridgeInterface extends AbstractJdbcBridgeInterface {

	@Override
	protected String getBridgeClass(boolean multiModel) {
		// Returns the nested subclass name, so the framework runs JdbcImportBridgeMultiModel,
		// whose run returns a directory structure model, or JdbcImportBridgeSingleModel, whose run
		// returns one store model.
		return multiModel ? JdbcImportBridge.JdbcImportBridgeMultiModel.class.getTypeName() : JdbcImportBridge.JdbcImportBridgeSingleModel.class.getTypeName();
	}

	@Override
	protected String[] getDependencies() {
		return new String[] {"JdbcGeneric.jar"};
	}

	public JdbcImportBridgeInterface() {
		super("generic");
	}

	@Override
	public Parameters getParameters() {
		Parameters fParameters = new Parameters();

		fParameters.addParameter(MBI_JDBC4GEN.BP_DRIVER_LOCATION,                false, null, Parameter.OpenMode.DEFAULT, false);
		// Driver class and JDBC URL are the only parameters flagged true here, matching the true
		// flag that JdbcImportBridge.createOptions passes when reading those two values.
		fParameters.addParameter(MBI_JDBC4GEN.BP_DRIVER_CLASS,                   true,  null, Parameter.OpenMode.DEFAULT, false);
		fParameters.addParameter(MBI_JDBC4GEN.BP_URL_JDBC,                       true,  null, Parameter.OpenMode.DEFAULT, false);
		fParameters.addParameter(MBI_JDBC4GEN.BP_USER,                           false, null, Parameter.OpenMode.DEFAULT, false);
		fParameters.addParameter(MBI_JDBC4.BP_PASSWORD,                           false, null, Parameter.OpenMode.DEFAULT, false);
		fParameters.addParameter(MBI_JDBC4GEN.BP_CATALOG_GENERIC,                false, null, Parameter.OpenMode.DEFAULT, false);
		fParameters.addParameter(MBI_JDBC4GEN.BP_SCHEMA_GENERIC,                 false, null, Parameter.OpenMode.DEFAULT, false);
		fParameters.addParameter(MBI_JDBC4.BP_TABLES,                             false, null, Parameter.OpenMode.DEFAULT, false);

		fParameters.addParameter(MBI_JDBC4GEN.BP_IS_CASE_SENSITIVE_DATABASE,     false, null, Parameter.OpenMode.DEFAULT, false);
		fParameters.addParameter(MBI_JDBC4GEN.BP_VIEW_DEFINITION_EXTRACTING_SQL, false, null, Parameter.OpenMode.DEFAULT, false);
		fParameters.addParameter(MBI_JDBC4GEN.BP_SYNONYM_EXTRACTING_SQL,         false, null, Parameter.OpenMode.DEFAULT, false);

		fParameters.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES, false, null, Parameter.OpenMode.DEFAULT, false);

		fParameters.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS,    false, null, Parameter.OpenMode.DEFAULT, false);
		// JdbcImportBridge.createOptions reads this value and hands it to
		// setExtractStoredProceduresText on the import options.
		fParameters.addParameter(MBI_JDBC4GEN.BP_PROCEDURES_EXTRACTING_SQL,     false, null, Parameter.OpenMode.DEFAULT, false);

		// Common parameters are appended after every generic one, so they follow them in the
		// parameter order.
		addCommonParams(fParameters);
		return fParameters;
	}

	@Override
	public BridgeSpecification getSpecification(String specificationId) throws MIRException {
		return MIRModelBridges.buildSpecification(specificationId, false, MBLST.BRIDGE_SPEC_JDBC_IMPORT, MBI_JDBC4.prefix(), this.getClass());
	}

	@Override
	protected String getUserDriverLocationPath(MimbOptions options) throws MIRException {
		// Reads the driver location with the required flag set to false, consistent with its
		// registration above as not required.
		return options.getOptionValue(MBI_JDBC4GEN.BP_DRIVER_LOCATION.getParameterId(), false);
	}
}
