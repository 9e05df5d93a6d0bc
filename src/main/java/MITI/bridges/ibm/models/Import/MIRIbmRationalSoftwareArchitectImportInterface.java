/*
 * Declares the options of the Rational Software Architect import bridge and starts that bridge in
 * a separate Java execution. Both run and test first build a class path from the bridge's own jar
 * in the environment's Java directory, plus a fixed list of IBM and Eclipse jars found under the
 * user-supplied install directory. They then hand that class path, and the import class named by
 * string, to JavaBridgeExec. run also derives the model file from the script file and passes the
 * bridge specification. browse is not supported and always throws.
 */
package MITI.bridges.ibm.models.Import;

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
import MITI.messages.MIRIbmRationalSoftwareArchitect.MBI_RSA;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRIbmRationalSoftwareArchitectImportInterface implements BridgeInterface
{

	/**
	 * The import class is loaded by this name inside JavaBridgeExec, so it must match that class's
	 * fully qualified name; moving or renaming the class without updating this string stops both
	 * run and test from starting.
	 */
	private static final String CLASS_NAME = "MITI.bridges.ibm.models.Import.MIRIbmRationalSoftwareArchitectImport";

	@Override
	public Parameters getParameters() throws MIRException
	{

		final Parameters parameters = new Parameters ();
		// These extensions match the .emx and .uml2 check in the import class; changing one list
		// without the other lets files through here that the import then rejects.
		final String extensions[] =
		{ "emx", "uml2" };
		parameters.addParameter (MBI_RSA.BP_FILE, true, extensions, Parameter.OpenMode.DEFAULT, true);
		// The install directory is also needed here: configureClassPath resolves every entry of
		// JARS against it.
		parameters.addParameter (MBI_RSA.BP_RATIONAL_SOFTWARE_ARCHITECT_INSTALL_DIRECTORY, true, null, Parameter.OpenMode.READ, false);

		return parameters;
	}

	@Override
	public boolean run(String agentName, File fscriptName, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
	{

		// configure classpath
		final ClassPath classpath = configureClassPath (mimbOptions, bridgeEnvironment, logger);

		// create JavaBridgeExec object
		final JavaBridgeExec exec = new JavaBridgeExec (logger, CLASS_NAME, classpath, bridgeEnvironment);

		// run bridge
		final File microlibFile = MIRMixManager.getModelFile (fscriptName);

		// The output model goes to the file derived from the script file, and the specification is
		// built from the agent name; failures reach the caller as MIRException rather than through
		// the return value.
		exec.javaImport (microlibFile, mimbOptions, getSpecification (agentName));
		return true;
	}

	/**
	 * Paths are relative to the install directory. Their versioned plugin folder names must match
	 * the installed layout exactly, or the jar is not found.
	 */
	private final static String[] JARS =
	{
		"radrsm_shared/eclipse/plugins/com.ibm.xtools.notation_6.0.0/notation.jar",
		"radrsm_shared/eclipse/plugins/com.ibm.xtools.umlnotation_6.0.0/umlnotation.jar",
		"radrsm_shared/eclipse/plugins/com.ibm.xtools.uml.diagram_6.0.0/umldiagram.jar",
		"radrsm_shared/eclipse/plugins/com.ibm.xtools.uml2.validation_6.0.0/uml2-validation.jar",
		"radrsm_shared/eclipse/plugins/com.ibm.xtools.uml2.msl_6.0.0/uml2msl.jar",
		"radrsm_shared/eclipse/plugins/org.eclipse.uml2_1.0.1.1/uml2.jar",
		"eclipse/plugins/org.eclipse.emf.common_2.0.1/runtime/common.jar",
		"eclipse/plugins/org.eclipse.emf.ecore_2.0.1/runtime/ecore.jar",
		"eclipse/plugins/org.eclipse.emf.ecore.xmi_2.0.1/runtime/ecore.xmi.jar",
		"eclipse/plugins/org.eclipse.emf.ecore_2.0.1/runtime/ecore.resources.jar",
		"eclipse/plugins/org.eclipse.emf.common_2.0.1/runtime/common.resources.jar" };

	/**
	 * Configures the class path using the bridge specific parameter and environment.
	 */
	public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException
	{
		final ClassPath result = new ClassPath ();

		// locate the bridge jar location
		final File javaDirectory = bridgeEnv.getJavaDirectory ();

		// configure the JAR in reference with ibm RSA installation directory
		final String value = mimbOptions.getOptionValue (MBI_RSA.BP_RATIONAL_SOFTWARE_ARCHITECT_INSTALL_DIRECTORY.getParameterId (), true);

		// configure java Bridge specific JAR
		boolean check = true;
		// The non-short-circuit & lets the install jars below still be appended when this jar is
		// missing, so the class path holds every jar that was found.
		check = check & result.appendRelativeFilePath (javaDirectory, "IbmRationalSoftwareArchitect.jar", logger, true);

		// configure bridge dependend JAR.
		check = check & result.appendRelativeFilePaths (value, JARS, logger);

		// One summary warning covers any missing jar. The partial class path is still returned, so
		// a missing class shows up only when the bridge runs.
		if (!check) BLIB.SOME_JARS_NOT_FOUND.log (logger);

		return result;
	}

	@Override
	public boolean test(String agentName, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
	{

		// configure classpath
		final ClassPath classpath = configureClassPath (mimbOptions, bridgeEnvironment, logger);

		// create JavaBridgeExec object
		final JavaBridgeExec exec = new JavaBridgeExec (logger, CLASS_NAME, classpath, bridgeEnvironment);

		// run bridge
		exec.javaTest (mimbOptions);
		// Always true; the real test result and its failures are handled inside javaTest.
		return true;
	}

	@Override
	public boolean browse(String agentName, File file, String argument, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
	{
		// unsupported
		throw new MIRException (MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage ("IbmRationalSoftwareArchitectImport", "browse"));
	}

	/**
	 * Method will return Bridge specification for IbmRationalSoftwareArchitect.
	 * 
	 * @param bridgeName String representing in MIMB the bridge name
	 */

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException
	{

		// The specification combines the MIMB bridge name with this bridge's specification
		// message, its message prefix, and this interface class.
		return MIRModelBridges.buildSpecification (bridgeName, false, MBLST.BRIDGE_SPEC_IBMRATIONALSOFTWAREARCHITECT_IMPORT, MBI_RSA.prefix (), this.getClass ());
	}

}
