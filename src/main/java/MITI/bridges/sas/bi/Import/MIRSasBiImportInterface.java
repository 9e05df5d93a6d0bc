package MITI.bridges.sas.bi.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRSas.MBI_SASBI;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Bridge entry point. run and test start the class named by CLASS_NAME through JavaBridgeExec,
 * using the class path from configureClassPath. browse always throws.
 */
public class MIRSasBiImportInterface implements BridgeInterface
{
	private static final String CLASS_NAME = "MITI.bridges.sas.spk.bi.MIRSasBiImport"; //$NON-NLS-1$

	@Override
	public Parameters getParameters() throws MIRException
	{
		Parameters parameters = new Parameters();

		// Add the connection parameters as required.
		parameters.addParameter(MBI_SASBI.BP_ASHOST, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_SASBI.BP_PORT, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_SASBI.BP_USERNAME, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_SASBI.BP_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, false);
		// The VJR path is the base that configureClassPath uses to resolve the SAS jars in JARS.
		parameters.addParameter(MBI_SASBI.BP_VJR_PATH, true, null, Parameter.OpenMode.READ, false);

		return parameters;
	}

	//
	// REQUIRED BRIDGE INTERFACE METHODS
	//

	/**
	 * Run the bridge to import SAS BI models.
	 */
	@Override
	public boolean run(String bridgeSpecificationId, File parameterFile, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger)
			throws MIRException
	{
		// Create the classpath.
		ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, logger);

		// Run the bridge as an import through the standard bridge Java execution.
		JavaBridgeExec runner = new JavaBridgeExec(logger, CLASS_NAME, classPath, bridgeEnvironment);
		// run returns true whenever javaImport returns; failures reach the caller only as
		// MIRException.
		runner.javaImport(MIRMixManager.getMultiModelFile(parameterFile), mimbOptions, getSpecification(bridgeSpecificationId));

		// Success.
		return true;
	}

	/**
	 * Each path is relative to the VJR path option. The versioned plugin directory names must
	 * match the install exactly, or that jar is not found.
	 */
	private static final String[] JARS =
	{ "eclipse/plugins/sas.svc.connection_903000.2.0.20110601190000_v930/sas.svc.connection.jar",//
			"eclipse/plugins/sas.core_903000.0.0.20110518190000_v930/sas.core.jar",//
			"eclipse/plugins/Log4J_1.2.15.0_SAS_20100917120336/log4j.jar",//
			"eclipse/plugins/sas.security.sspi_903000.0.0.20110518190000_v930/sas.security.sspi.jar",//
			"eclipse/plugins/sas.oma.joma_903000.0.0.20110518190000_v930/sas.oma.joma.jar",//
			"eclipse/plugins/sas.oma.joma.rmt_903000.1.0.20110525190000_v930/sas.oma.joma.rmt.jar",//
			"eclipse/plugins/sas.oma.omi_903000.0.0.20110518190000_v930/sas.oma.omi.jar",//
			"eclipse/plugins/sas.entities_903000.0.0.20110518190000_v930/sas.entities.jar", //
	};

	/**
	 * Configure the bridge class path.
	 * 
	 * @throws MIRException
	 * @see MITI.bridges.javabridgeinterface.BridgeInterface#configureClassPath(MimbOptions, BridgeEnvironment, MIRLogger)
	 */
	@Override
	public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
	{
		// Create the classpath.
		ClassPath classPath = new ClassPath();

		final File javaDirectory = bridgeEnvironment.getJavaDirectory();

		// Add the bridge jar relative to the java directory and the SAS jars relative to the VJR path.
		final String vjrPath = mimbOptions.getOptionValue(MBI_SASBI.BP_VJR_PATH.getParameterId(), true);
		// found starts true and is ANDed with each append result. With &= both appends always run,
		// and either one missing clears the flag.
		boolean found = true;

		found &= classPath.appendRelativeFilePath(javaDirectory, "SasBi.jar", logger, true);
		found &= classPath.appendRelativeFilePaths(vjrPath, JARS, logger);

		// Missing jars only log a warning; the class path is still returned and used.
		if (!found)
		{
			// Warning.
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}

		// Return the configured class path.
		return classPath;
	}

	@Override
	public boolean test(String bridgeSpecificationId, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
	{
		// Create the classpath.
		ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, logger);

		// Run the bridge test through the standard bridge Java execution.
		JavaBridgeExec runner = new JavaBridgeExec(logger, CLASS_NAME, classPath, bridgeEnvironment);
		runner.javaTest(mimbOptions);

		// Success.
		return true;
	}

	/**
	 * Browse
	 */
	@Override
	public boolean browse(String bridgeId, File actionOptionsFile, String browseType, MimbOptions applicationOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
	{
		// Unsupported.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("SasBiImport", "browse"));
	}

	/**
	 * Get the bridge specification.
	 * 
	 * @param bridgeId The ID of the bridge.
	 * @return The bridge specification.
	 * @throws MIRException Bridge specification invalid.
	 */
	@Override
	public BridgeSpecification getSpecification(String bridgeId) throws MIRException
	{
		return MIRModelBridges.buildSpecification(bridgeId, false, MBLST.BRIDGE_SPEC_SASBI_IMPORT, MBI_SASBI.prefix(), getClass());
	}
}
