/*
 * Describes the MarkLogic import bridge to the host: its parameters, bridge class, specification
 * and jar. It also builds the class path by extending the base one with the MarkLogic driver files
 * downloaded for the version chosen in the options.
 */
package MITI.bridges.marklogic.bridge;

import MITI.MIRException;
import MITI.bridges.drivers.install.MarkLogicDriverManager;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.json.database.common.JsonDatabaseImportBridgeInterface;
import MITI.bridges.marklogic.java.MarkLogicImportBridge;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.messages.MIRMarkLogic.MBI_MARKLOGIC;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;

public class MarkLogicImportBridgeInterface extends JsonDatabaseImportBridgeInterface
{
	@Override
	public Parameters getParameters()
	{
		Parameters ret = new Parameters();
		ret.addParameter(MBI_JSONCOM.BP_URL,				true,  null, Parameter.OpenMode.DEFAULT , false);
		// The value of this parameter selects the download entry in MarkLogicDriverManager, whose
		// only key is "MarkLogic 9".
		ret.addParameter(MBI_MARKLOGIC.BP_DRIVER_VERS,		true,  null, Parameter.OpenMode.DEFAULT , false);
		ret.addParameter(MBI_MARKLOGIC.BP_DIRECTORIES,		false, null, Parameter.OpenMode.DEFAULT , false);
		ret.addParameter(MBI_JSONCOM.BP_USER,				false, null, Parameter.OpenMode.DEFAULT , false);
		ret.addParameter(MBI_JSONCOM.BP_PASSWORD,			false, null, Parameter.OpenMode.DEFAULT , false);
		return ret;
	}

	@Override
	protected String getBridgeClassName()
	{
		return MarkLogicImportBridge.class.getName();
	}

	@Override
	public 	BridgeSpecification	getSpecification(String name) throws MIRException 
	{
		return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_MARKLOGIC_IMPORT, MBI_MARKLOGIC.prefix(), getClass());
	}

	@Override
	protected String getBridgeJarName()
	{
		return "MarkLogic.jar";
	}

	@Override
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException
	{
		ClassPath classPath = super.configureClassPath(options, env, logger);
		
		MarkLogicDriverManager driverMan = new MarkLogicDriverManager(env,getDriverVersion(options));
		// The download runs before the storage paths are read, so the driver files are fetched or
		// extracted first.
		driverMan.download();
			
		ArrayList<String> driversPath = driverMan.getDriversStoragePaths();
		
		// Driver paths are appended after the entries from the base class path.
		for (String path : driversPath)
			classPath.appendFilePath(path, logger);

		return classPath;
	}

	public String getDriverVersion(MimbOptions options) throws MIRException
	{
		// Looked up by the text of the driver version parameter, the same key that getParameters
		// declares.
		return options.getOptionValue(MBI_MARKLOGIC.BP_DRIVER_VERS.getText(), false);
	}
}
