/*
 * Describes the Query Studio import bridge to the host. It declares three parameters (the required
 * XML input file, an optional model name and optional miscellaneous options) and builds a class
 * path holding CognosRnQueryStudio.jar from the Java directory. run and test hand the class named
 * by BRIDGE_CLASS to JavaBridgeExec, which performs the import or the test; browse is always
 * rejected.
 */
package MITI.bridges.cognos.querystudio.Import;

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
import MITI.messages.MIRCognosRnQueryStudio.MBI_CQS;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRCognosRnQueryStudioImportInterface implements BridgeInterface
{
	/**
	 * Passed as a string and loaded by JavaBridgeExec through the class path from
	 * configureClassPath.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.cognos.querystudio.Import.MIRCognosRnQueryStudioImport";		
	
	public Parameters getParameters()
	{
		Parameters parameters = new Parameters();
	
		/* 								code										required  file extensions   			  open mode					 directory	 */
		/* 								---------------------------------------     --------  ----------------------------  -------------------------  --------- */
		parameters.addParameter         (MBI_CQS.BP_FILE,                           true,     new String[] { "xml" }, 	  Parameter.OpenMode.READ,   true   );
		// Neither optional parameter limits file extensions; the model name falls back to the
		// input file name when left blank.
		parameters.addParameter         (MBI_CQS.BP_MODEL_NAME,                     false,    null,   		                  Parameter.OpenMode.DEFAULT,true   );		
		parameters.addParameter         (MBI_CQS.BP_MISCELLANEOUS,                  false,    null,   		                  Parameter.OpenMode.DEFAULT,true   );
               
		return 	parameters;
	}

	public boolean run(String x_bridgeName, File x_bridgeFile,
			MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		ClassPath classPath = configureClassPath(options, environment, logger);
		// The import is written to the model file that MIRMixManager resolves from the bridge
		// file, using this bridge's specification.
		new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, environment).javaImport(MIRMixManager.getModelFile(x_bridgeFile), options, getSpecification(x_bridgeName));
		return true;
	}

	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		ClassPath classPath = new ClassPath();

		// A missing jar only logs a warning; the class path is returned anyway and the bridge
		// still attempts to run.
		if (!classPath.appendRelativeFilePath(environment.getJavaDirectory(), "CognosRnQueryStudio.jar", logger, true))
			BLIB.SOME_JARS_NOT_FOUND.log(logger);

		return classPath;
	}

	public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		ClassPath classPath = configureClassPath(options, environment, logger);
		// Only the options are checked; no model file is involved.
		new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, environment).javaTest(options);
		return true;
	}

	public boolean browse(String bridgeName, File bridgeFile, String token, MimbOptions options, 
		BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// Browsing is not offered, so every call throws.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("CognosRnQueryStudioImport", "browse"));
	}
	
	public BridgeSpecification getSpecification(String x_bridgeName) throws MIRException {
		return MIRModelBridges.buildSpecification(x_bridgeName, false, MBLST.BRIDGE_SPEC_COGNOSRNQUERYSTUDIO_IMPORT, MBI_CQS.prefix(), this.getClass());
        }
}
