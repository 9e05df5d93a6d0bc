/*
 * Wires the WebHDFS import bridge into the bridge framework. It declares four user parameters and
 * builds the class path from the base class path plus the user's HTTP and JSON library folders. It
 * then hands ImportBridge's class name, that class path and the environment to JavaBridgeExec for
 * import or test runs. Both run and test call configureClassPath first, so every execution sees
 * the added libraries. Browse is not offered and always throws.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest;

import MITI.MIRException;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.AbstractBridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRApacheHDFS.MBI_HDFSCOM;
import MITI.messages.MIRApacheHDFS.MBI_HDFSWEB;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/*********************************************************************
 **
 **     class: BridgeInterface
 **
 **/
public class BridgeInterface extends AbstractBridgeInterface {

	/**
	 * Canonical name of ImportBridge, handed to JavaBridgeExec as the bridge to execute and also
	 * quoted in the unsupported-browse error.
	 */
	final static String bridgeClass = ImportBridge.class.getCanonicalName();


	
	/*********************************************************************
	 **
	 **     Implementation of BridgeInterface
	 **
	 **/
	//---------------------------------------------------------
	@Override
	public Parameters getParameters() {
		// The two library folders and the WebHDFS URL are declared with the second argument true
		// and the root folder with false, matching the flags ImportBridge uses when it reads the
		// URL and root folder.
		Parameters parameters = new Parameters();
		parameters.addParameter(MBI_HDFSWEB.BP_HTTP_LIB_DIR, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HDFSWEB.BP_JSON_LIB_DIR, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HDFSWEB.BP_WEBHDFS_URL, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HDFSCOM.BP_HDFS_ROOT_FOLDER, false, null, Parameter.OpenMode.DEFAULT, false);
		return parameters;
	}

	
	
	
	//---------------------------------------------------------
	@Override
	public boolean run(final String specName, final File fileToImport, final MimbOptions imbOptions,
					   BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {

		ClassPath classPath = configureClassPath(imbOptions, bridgeEnvironment, logger);
		// The import file is first mapped through MIRMixManager.getModelFile, and the
		// specification is rebuilt from specName on each run.
		new JavaBridgeExec(logger, bridgeClass, classPath, bridgeEnvironment).javaImport(MIRMixManager.getModelFile(fileToImport), imbOptions, getSpecification(specName));
		return true;
	}

	
	
	
	
	//---------------------------------------------------------
	@Override
	public boolean test(String specName, MimbOptions imbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
		ClassPath classPath = configureClassPath(imbOptions, bridgeEnvironment, logger);
		new JavaBridgeExec(logger, bridgeClass, classPath, bridgeEnvironment).javaTest(imbOptions);
		return true;
	}

	
	
	
	
	//---------------------------------------------------------
	@Override
	public boolean browse(String specName, File fileToBrowse, String directory, MimbOptions imbOptions,
			BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
		// Browsing is refused outright, with the bridge class name and the operation named in the
		// message.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(bridgeClass, "browse"));
	}

	
	
	//---------------------------------------------------------
	@Override
	public BridgeSpecification getSpecification(final String specName) throws MIRException {
		// Built from the WebHDFS import entry of the bridge list and the WebHDFS message prefix,
		// with this class passed to the shared builder.
		return MIRModelBridges.buildSpecification(specName, false, MBLST.BRIDGE_SPEC_APACHEHDFSWEB_IMPORT, MBI_HDFSWEB.prefix(), this.getClass());		
	}
	

	
	//---------------------------------------------------------
	@Override
	public ClassPath configureClassPath(MimbOptions imbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
		final ClassPath classPath = super.configureClassPath(imbOptions, bridgeEnvironment, logger);
		final File javaDirectory = bridgeEnvironment.getJavaDirectory();

		// The two folders are appended in separate statements, so the JSON folder is still added
		// when the HTTP one fails; each call's boolean result is kept for the check below.
		final boolean success = appendUserClassPath(classPath, imbOptions.getOptionValue(MBI_HDFSWEB.BP_HTTP_LIB_DIR.getParameterId(), false), javaDirectory, logger);
		final boolean success2  = appendUserClassPath(classPath, imbOptions.getOptionValue(MBI_HDFSWEB.BP_JSON_LIB_DIR.getParameterId(), false), javaDirectory, logger);
		
		// One warning covers either or both failures, and the class path is returned anyway rather
		// than aborting.
		if((success && success2) == false) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
		
		return classPath;
	}

	
	
}
