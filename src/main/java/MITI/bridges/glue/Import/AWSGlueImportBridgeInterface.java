/*
 * Connects the Glue import bridge to the MIMB bridge framework. It supplies the bridge
 * specification and the parameter list, the latter taken from AWSGlueBridgeOptions. run, test and
 * browse each rebuild the classpath from the jar list relative to the environment's Java
 * directory. Each then hands AWSGlueImportBridge, by canonical name, to a JavaBridgeExec together
 * with that classpath to carry out the matching import, test or browse.
 */
package MITI.bridges.glue.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRAmazonGlue.MBI_AWSGLUE;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 *  Implement BridgeInterface API of MIMB.
 */
public class AWSGlueImportBridgeInterface implements BridgeInterface
{
	// Files with paths relative to the Java directory to configure Java classpath.
	private static final String[] mainJars = {
	    "AmazonGlue.jar",
	    "MIREtlBridgeLib.jar",
        "MIRModelConverter.jar",
        "MIRSummaryUtil.jar",
        "MIRStatisticsUtil.jar",
        "MIRStitchingUtil.jar",
        "CodeLib.jar",
        "ApacheSpark.jar",
        "Json/json-simple-1.1.1.jar", 
	    "Amazon/lib/aws-java-sdk-1.11.311.jar",
	    "Amazon/third party/commons-logging-1.1.3.jar",
	    "Amazon/third party/httpclient-4.5.5.jar",
	    "Amazon/third party/httpcore-4.4.9.jar",
	    "Amazon/third party/jackson-annotations-2.6.0.jar",
	    "Amazon/third party/jackson-annotations-2.6.0.jar",
	    "Amazon/third party/jackson-core-2.6.7.jar",
	    "Amazon/third party/jackson-databind-2.6.7.1.jar",
	    "Amazon/third party/joda-time-2.8.1.jar",
	    "antlr/antlr-runtime-4.7.1.jar"
	};

	/**
	 * The options argument is not used, and the classpath depends only on the Java directory and
	 * the fixed jar list.
	 */
	@Override
	public ClassPath configureClassPath(MimbOptions classPathOptions, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		// Build the classpath from the Java directory
		File parentDirectory = environment.getJavaDirectory();
		ClassPath classPath = new ClassPath();
		// Each jar path is resolved against the Java directory, and the logger receives any
		// messages produced while appending the paths.
		classPath.appendRelativeFilePaths(parentDirectory, mainJars, log);
		return classPath;
	}

	@Override
	public BridgeSpecification getSpecification(String specName) throws MIRException
	{
		// The specification combines the Glue import spec constant, the Glue message prefix and
		// this interface class.
		return MIRModelBridges.buildSpecification(specName, 
				false, 
				MBLST.BRIDGE_SPEC_AMAZONGLUE_IMPORT, 
				MBI_AWSGLUE.prefix(), 
				getClass());
	}
	
	@Override
	public Parameters getParameters() throws MIRException
	{
		// Parameter declarations come from AWSGlueBridgeOptions, so this list and the values that
		// create reads stay in one place.
		return AWSGlueBridgeOptions.getParameters();
	}

	@Override
	public boolean run(String specName, File multiModelFile, MimbOptions runOptions, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		ClassPath classPath = configureClassPath(runOptions, environment, log);
		// The import target is the multi-model file that MIRMixManager derives from the given
		// file, together with the resolved specification.
		new JavaBridgeExec(log, AWSGlueImportBridge.class.getCanonicalName(), classPath, environment)
			.javaImport(MIRMixManager.getMultiModelFile(multiModelFile), runOptions, getSpecification(specName));
		// Returns true whenever javaImport completes, and any failure propagates as a MIRException
		// instead.
		return true;
	}

	@Override
	public boolean test(String specName, MimbOptions testOptions, BridgeEnvironment environment, MIRLogger log)  throws MIRException
	{
		ClassPath classPath = configureClassPath(testOptions, environment, log);
		// Unlike run and browse, the test call passes only the options and not the specification.
		new JavaBridgeExec(log, AWSGlueImportBridge.class.getCanonicalName(), classPath, environment)
			.javaTest(testOptions);
		return true;
	}

	@Override
	public boolean browse(String specName, File multiModelFile, String browseInfo, MimbOptions runOptions, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		ClassPath classPath = configureClassPath(runOptions, environment, log);
		// The raw multi-model file and the browse info are passed straight through to javaBrowse.
		new JavaBridgeExec(log, AWSGlueImportBridge.class.getCanonicalName(), classPath, environment)
			.javaBrowse(multiModelFile, runOptions, getSpecification(specName), browseInfo);
		return true;
	}
}
