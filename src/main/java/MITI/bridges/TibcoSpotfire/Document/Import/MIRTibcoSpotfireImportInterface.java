/*
 * Declares the import bridge's parameters and runs the import or test through JavaBridgeExec. run
 * and test both build a class path from two jars in the bridge's Java directory, then hand the
 * import class name, options and class path to JavaBridgeExec. browse is not supported.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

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
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRTibcoSpotfireImportInterface implements BridgeInterface {
	
	private static final String BRIDGE_CLASS = "MITI.bridges.TibcoSpotfire.Document.Import.MIRTibcoSpotfireImport";

	/**
	 * Two parameters: the archive file, limited to the dxp extension, and a document name.
	 */
	public Parameters getParameters() {

		Parameters params = new Parameters();

		String[] fileExtensions = {"dxp"};		

		params.addParameter(MBI_TISF.BP_FILE, true, fileExtensions, Parameter.OpenMode.READ, true);
		
		params.addParameter(MBI_TISF.BP_DOCUMENT_NAME, false, null, Parameter.OpenMode.READ, true);

		return params;
	}

	/**
	 * The import writes into the model file derived from fileName, using the specification built
	 * for specName. It returns true whenever no exception is thrown.
	 */
	public boolean run(String specName, File fileName, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {

		ClassPath classPath = configureClassPath(options, bridgeEnvironment, logger);

		JavaBridgeExec exec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, bridgeEnvironment);

		exec.javaImport(MIRMixManager.getModelFile(fileName), options, getSpecification(specName));

		return true;
	}

	/**
	 * options is not used; both jar paths are resolved relative to the bridge's Java directory.
	 */
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {

		File bridDir = bridgeEnvironment.getJavaDirectory();

		ClassPath classPath = new ClassPath();

		boolean allFound = true;

		// The &= keeps both appends running even after one fails, while any failure leaves
		// allFound false.
		allFound &= classPath.appendRelativeFilePath(bridDir, "TibcoSpotfire.jar", logger, true);
		allFound &= classPath.appendRelativeFilePath(bridDir, "jsoup/jsoup-1.11.2.jar", logger, true);

		// A missing jar is only logged; the incomplete class path is still returned and used.
		if (allFound == false) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}

		return classPath;
	}

	/**
	 * Runs the bridge's test with the same class path setup, without an input file or
	 * specification.
	 */
	public boolean test(String specName, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {

		ClassPath classPath = configureClassPath(options, bridgeEnvironment, logger);

		JavaBridgeExec exec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, bridgeEnvironment);

		exec.javaTest(options);

		return true;
	}

	public boolean browse(String specName, File fileName, String browsePath, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger logger)
			throws MIRException {

		// Throws for any arguments.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("TibcoSpotfireDocumentImport", "browse"));
	}

	public BridgeSpecification getSpecification(String specName) throws MIRException {

		BridgeSpecification specification = MIRModelBridges.buildSpecification(specName, false, 
				MBLST.BRIDGE_SPEC_TIBCOSPOTFIREDOCUMENT_IMPORT, MBI_TISF.prefix(), this.getClass());

		return specification;
	}
}
