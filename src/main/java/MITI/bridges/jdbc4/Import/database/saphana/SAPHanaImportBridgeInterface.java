/*
 * Describes the SAP HANA import bridge to the bridge framework: the class to load, its extra jar,
 * its parameters, its specification and where the user's driver location is read from. Every value
 * that SAPHanaImportBridge.createOptions reads is declared here as a parameter.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcSAPHana.MBI_JDBC4HANA;

public class SAPHanaImportBridgeInterface extends AbstractJdbcBridgeInterface
{
	@Override
	protected String getBridgeClass(boolean multiModelImport)
	{
		// The single-model variant is returned whatever multiModelImport is, so the multi-model
		// nested class is never named here.
		return "MITI.bridges.jdbc4.Import.database.saphana.SAPHanaImportBridge$SapHanaImportBridgeSingleModel";
	}

	@Override
	protected String[] getDependencies()
	{
		// Extra jar listed as a dependency of this bridge.
		return new String[]
		{ "JdbcSAPHana.jar" };
	}

	public SAPHanaImportBridgeInterface()
	{
		// Passes saphana to the common JDBC bridge interface constructor.
		super("saphana");
	}

	/**
	 * @description Returns the bridge parameters
	 * @return parameters is Parameters
	 */
	@Override
	public Parameters getParameters()
	{
		// Parameters are added in this order and the common ones are appended last. Host and
		// database name are the only ones added with true as the second argument.
		final Parameters parameters = new Parameters();

		parameters.addParameter(MBI_JDBC4HANA.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4HANA.BP_HOST, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4HANA.BP_PORT, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4HANA.BP_DATABASE_NAME, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4HANA.BP_USER, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4HANA.BP_SAP_HANA_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4HANA.BP_SAP_HANA_PACKAGE, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4.BP_TABLES, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES, false, null, Parameter.OpenMode.DEFAULT, false);
		
		addCommonParams(parameters);

		
		return parameters;
	}

	/**
	 * @description Returns the bridge specification of BridgeClass
	 * @param bridgeClass is String
	 * @returns BridgeSpecification
	 * @throws MIRException
	 */
	@Override
	public BridgeSpecification getSpecification(final String bridgeClass) throws MIRException
	{
		// The specification is built from the bridge class, the JDBC SAP HANA spec constant and
		// the HANA message prefix.
		return MIRModelBridges.buildSpecification(bridgeClass, false, MBLST.BRIDGE_SPEC_JDBCSAPHANA_IMPORT,
				MBI_JDBC4HANA.prefix(), getClass());
	}

	@Override
	protected String getUserDriverLocationPath(MimbOptions mimbOptions) throws MIRException
	{
		// Returns the value of the driver location parameter as given in the MIMB options.
		return mimbOptions.getOptionValue(MBI_JDBC4HANA.BP_DRIVER_LOCATION.getParameterId(), false);
	}

}
