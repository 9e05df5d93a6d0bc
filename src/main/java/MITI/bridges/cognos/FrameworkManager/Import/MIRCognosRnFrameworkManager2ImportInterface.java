/*
 * Exposes the Cognos Framework Manager import to the bridge framework by declaring its options,
 * building its class path and handing work to the import class named in BRIDGE_CLASS. The test and
 * import paths follow the same order: configureClassPath builds the jar list, then a
 * JavaBridgeExec is created for that class and either tests the options or imports into the model
 * file of the output folder. Browsing is not offered and always fails.
 */
package MITI.bridges.cognos.FrameworkManager.Import;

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
import MITI.messages.MIRCognosRnFrameworkManager2.MBI_CFM2;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRCognosRnFrameworkManager2ImportInterface implements BridgeInterface {


	/**
	 * Fully qualified name of the class that does the import; JavaBridgeExec receives it as a
	 * string, so renaming or moving that class requires changing this value.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.cognos.FrameworkManager.Import.MIRCognosRnFrameworkManager2Import";

	@Override
	public Parameters getParameters() {
		Parameters result = new Parameters();
		String [] extensions = {"xml"};
		// Only the file parameter passes true as the second argument, and it is the only one given
		// an extension filter, here just "xml".
		result.addParameter(MBI_CFM2.BP_FILE, true, extensions, Parameter.OpenMode.DEFAULT, true);

		result.addParameter(MBI_CFM2.BP_FOLDER_REPRESENTATION, false, null, Parameter.OpenMode.DEFAULT, true);

		result.addParameter(MBI_CFM2.BP_PACKAGE_REPRESENTATION, false, null, Parameter.OpenMode.DEFAULT, true);

		result.addParameter(MBI_CFM2.BP_TABLES_DESIGN_LEVEL, false, null, Parameter.OpenMode.DEFAULT, true);

		result.addParameter(MBI_CFM2.BP_IGNORE_USAGE_PROPERTY, false, null, Parameter.OpenMode.DEFAULT, true);
		
		result.addParameter(MBI_CFM2.BP_REPOSITORY_PACKAGE_PATH, false, null, Parameter.OpenMode.DEFAULT, true);

		result.addParameter(BLIB.BP_CONNECTIONS_LIST, false, null, Parameter.OpenMode.DEFAULT, true);

		return result;
	}

	@Override
	public boolean run(String id, File modelOubFolder, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger log)
			throws MIRException {

		ClassPath cp = configureClassPath(options, bridgeEnvironment, log);

		JavaBridgeExec jvm = new JavaBridgeExec(log, BRIDGE_CLASS, cp, bridgeEnvironment);
		// The model file is resolved from the output folder and passed with the options and this
		// bridge's specification, so the imported model is written there.
		final File inputFileName = MIRMixManager.getModelFile(modelOubFolder);
		jvm.javaImport(inputFileName, options, getSpecification(id));

		return true;
	}

	@Override
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger log)
			throws MIRException {
		boolean multiJARres;
		ClassPath cp = new ClassPath();
		//The jars in the option order
		File bridgeFolder = bridgeEnvironment.getJavaDirectory();
		// The same folder is the base for both jars, and the order of these appends is the order
		// they appear on the class path.
		multiJARres = cp.appendRelativeFilePath(bridgeFolder, "CognosRnFrameworkManager2.jar", log, true);
		// Using &= rather than && means the second jar is still appended when the first one fails,
		// and the flag ends true only if both appends returned true.
		multiJARres &= cp.appendRelativeFilePath(bridgeFolder, "CognosCommon.jar", log, true);
		
		// A missing jar only logs a warning and still returns the partial class path, so any
		// failure shows up later when the bridge class is run.
		if (!multiJARres)
			BLIB.SOME_JARS_NOT_FOUND.log(log);
	
		return cp;
	}

	@Override
	public boolean test(String id, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger log)
			throws MIRException {

		final ClassPath cp = configureClassPath(options, bridgeEnvironment, log);

		JavaBridgeExec jvm = new JavaBridgeExec(log, BRIDGE_CLASS, cp, bridgeEnvironment);
		jvm.javaTest(options);

		return true;
	}

	@Override
	public boolean browse(String id, File modelOubFolder, String componentName, MimbOptions options, BridgeEnvironment bridgeEnvironment,
			MIRLogger log) throws MIRException {
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("CognosRnFrameworkManager2Import", "browse"));
	}

	@Override
	public BridgeSpecification getSpecification(String id) throws MIRException {
		// The second argument is false and the message prefix comes from this bridge's message
		// bundle.
		return MIRModelBridges.buildSpecification(id, false, MBLST.BRIDGE_SPEC_COGNOSRNFRAMEWORKMANAGER2_IMPORT, MBI_CFM2.prefix(), getClass());
	}
}
