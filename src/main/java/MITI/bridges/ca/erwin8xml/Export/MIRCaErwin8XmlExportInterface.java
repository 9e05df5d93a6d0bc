/*
 * Describes the ERwin 8 XML export bridge to its host and runs it in a separate Java executor. The
 * parameter list offers the xml extension everywhere, and the erwin extension only on Windows.
 * Both run and test first build a one-jar classpath and then hand work to JavaBridgeExec under the
 * class name in BRIDGE_CLASS. Browsing always throws.
 */
package MITI.bridges.ca.erwin8xml.Export;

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
import MITI.messages.MIRCaErwin8Xml.MBE_ER8;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MachineInfo;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Bridge Interface implementation for this bridge.
 */
public class MIRCaErwin8XmlExportInterface implements BridgeInterface {

	/**
	 * This is a plain string, so renaming or moving the export class will not update it.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.ca.erwin8xml.Export.MIRCaErwin8XmlExport";

	@Override
	public Parameters getParameters() {
		Parameters params = new Parameters();

		boolean isWindows = MachineInfo.isWindows();
		// The array is sized to the platform: on Windows it holds "xml" and "erwin", elsewhere
		// only "xml", so index 1 is written only when it exists.
		String[] extensions = new String[isWindows ? 2 : 1];
		extensions[0] = "xml";
		if (isWindows) {
			// ERwin models are only supported on Windows.
			extensions[1] = "erwin";
		}
		params.addParameter(MBE_ER8.BP_FILE, true, extensions, Parameter.OpenMode.WRITE, true);
		// General.
		params.addParameter(MBE_ER8.BP_VERSION, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBE_ER8.BP_DESIGN_LEVEL, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBE_ER8.BP_TARGET_DATABASE, false, null, Parameter.OpenMode.DEFAULT, true);
		// Advanced.
		params.addParameter(MBE_ER8.BP_EXPORT_DIMENSIONAL_PROPERTIES, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBE_ER8.BP_XML_INDENTATION__PRETTY_PRINTING_, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBE_ER8.BP_VALIDATE_XML, false, null, Parameter.OpenMode.DEFAULT, true);
		
		// Connection parameter.
		params.addParameter(BLIB.BP_CONNECTION, false, null, Parameter.OpenMode.DEFAULT, false);

		return params;
	}

	@Override
	public boolean run(String bridgeName, File outputFile, MimbOptions options, BridgeEnvironment env,
			MIRLogger log) throws MIRException {
		// Create a classpath.
		ClassPath cp = configureClassPath(options, env, log);

		// Configure a bridge executor and run the bridge.
		JavaBridgeExec bridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, cp, env);
		// The export writes to whatever file MIRMixManager.getModelFile returns for the given
		// file, not necessarily the file passed in.
		outputFile = MIRMixManager.getModelFile(outputFile);
		bridgeExec.javaExport(outputFile, options);
		return true;
	}

	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger log)
			throws MIRException {
		ClassPath cp = new ClassPath();

		boolean jarsFound = true;

		File javaDir = env.getJavaDirectory();
		// The &= keeps jarsFound false once any append fails; with one jar it just records whether
		// CaErwin8Xml.jar was found under the Java directory.
		jarsFound &= cp.appendRelativeFilePath(javaDir, "CaErwin8Xml.jar", log, true);

		// A missing jar is only logged; the incomplete classpath is still returned and used.
		if (!jarsFound) {
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		}
		return cp;
	}

	@Override
	public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment env, MIRLogger log)
			throws MIRException { 
		// Create a classpath.
		ClassPath cp = configureClassPath(options, env, log);

		// Configure a bridge executor and run test method.
		JavaBridgeExec bridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, cp, env);
		// The export class's test only decodes the options, so this checks option values without
		// producing a model.
		bridgeExec.javaTest(options);
		return true;
	}

	@Override
	public boolean browse(String bridgeName, File sourceFile, String elementCode, MimbOptions options, 
			BridgeEnvironment env, MIRLogger log) throws MIRException {
		// Browsing is not supported by this bridge.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("CaErwin8XmlExport", "browse"));
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeName, true,
				MBLST.BRIDGE_SPEC_CAERWIN8XML_EXPORT,
				MBE_ER8.prefix(), getClass());
	}

}
