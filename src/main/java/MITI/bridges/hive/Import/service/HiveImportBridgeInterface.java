/*
 * Gives the bridge framework the Hive import parameter list and runs import, test and browse by
 * executing the bridge class through JavaBridgeExec. Each of run, test and browse calls
 * createJavaBridge, which first builds a class path and then applies the miscellaneous options.
 * That class path has the bundled jars, the user's driver file or directory, and, when profiling
 * options are present, the data quality jar and its dependencies. The specification used by run
 * and browse is built from the project path and the Hive import bridge id.
 */
package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityOptions;
import MITI.bridges.dataquality.DataQualityUtil;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * <b>Apache Hive interface</b><br>
 * Provide run, test, browse interfaces for the Apache Hive import bridge.<br>
 */
public class HiveImportBridgeInterface implements BridgeInterface {
	/**
	 * Only the driver directory and the URL are registered with the second argument set to true,
	 * matching the values that HiveImportBridge.createOptions reads as required.
	 */
	public Parameters getParameters() {
		Parameters parms = new Parameters();

		// HIVE
		parms.addParameter(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR, true, null, Parameter.OpenMode.DEFAULT, false);
		parms.addParameter(MBI_APCHHIVE.BP_HIVE_URL, true, null, Parameter.OpenMode.DEFAULT, false);
		parms.addParameter(MBI_APCHHIVE.BP_HIVE_USER, false, null, Parameter.OpenMode.DEFAULT, false);
		parms.addParameter(MBI_APCHHIVE.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		parms.addParameter(MBI_APCHHIVE.BP_HIVE_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
		parms.addParameter(MBI_APCHHIVE.BP_HIVE_TABLE, false, null, Parameter.OpenMode.DEFAULT, false);
		parms.addParameter(MBI_APCHHIVE.BP_HIVE_SERDE_JARS, false, null, Parameter.OpenMode.DEFAULT, false);

		parms.addParameter(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE, false, null, Parameter.OpenMode.DEFAULT, false);
		parms.addParameter(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE, false, null, Parameter.OpenMode.DEFAULT, false);
		parms.addParameter(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY, false, null, Parameter.OpenMode.DEFAULT, false);

		parms.addParameter(BLIB.BP_WORKER_THREADS, false, null, Parameter.OpenMode.DEFAULT, false);
		parms.addParameter(MBI_APCHHIVE.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);

		return parms;
	}

	/**
	 * The bridge is named as a string so that JavaBridgeExec can load it from the class path it is
	 * given; a subclass can override this to launch another bridge class.
	 */
	protected String getBridgeClassName() {
		return "MITI.bridges.hive.Import.service.HiveImportBridge";
	}

	/**
	 * The class path must be complete before JavaBridgeExec is created, because the executor
	 * receives it in its constructor.
	 */
	protected JavaBridgeExec createJavaBridge(MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		ClassPath classPath = configureClassPath(options, environment, logger);

		JavaBridgeExec jbr = new JavaBridgeExec(logger, getBridgeClassName(), classPath, environment);

		jbr.configureMiscellaneousOptions(options, MBI_APCHHIVE.BP_MISCELLANEOUS);

		return jbr;
	}

	/**
	 * The imported model goes to the file that MIRMixManager derives from the handler; the method
	 * returns true whenever javaImport returns without throwing.
	 */
	public boolean run(String projectPath, File handler, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		JavaBridgeExec jbr = createJavaBridge(options, environment, logger);
		jbr.javaImport(MIRMixManager.getModelFile(handler), options, getSpecification(projectPath));
		return true;
	}

	/**
	 * Returns true whenever javaTest returns without throwing; failures reach the caller only as a
	 * MIRException.
	 */
	public boolean test(String projectPath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		JavaBridgeExec jbr = createJavaBridge(options, environment, logger);
		jbr.javaTest(options);
		return true;
	}

	/**
	 * The sub-branch spec is passed through unchanged, so browsing can start below the top of the
	 * model.
	 */
	public boolean browse(String projectPath, File handler, String subBranchSpec, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		JavaBridgeExec jbr = createJavaBridge(options, environment, logger);
		jbr.javaBrowse(handler, options, getSpecification(projectPath), subBranchSpec);
		return true;
	}

	public BridgeSpecification getSpecification(String projectPath) throws MIRException {
		return MIRModelBridges.buildSpecification(projectPath, false, MBLST.BRIDGE_SPEC_APACHEHIVE_IMPORT, MBI_APCHHIVE.prefix(), this.getClass());
	}

	/**
	 * An empty path adds nothing and returns false, and a path that does not exist throws. A file
	 * is appended on its own, and a directory has its files appended. A path that exists but is
	 * neither a file nor a directory returns false.
	 */
	public boolean appendUserClassPath(ClassPath classPath, String userDriverPath, File javaBridgeDirectory, MIRLogger logger) throws MIRException
	{
		boolean atLeastOne = false;
		File f = null;
		if( !userDriverPath.isEmpty() ){
			f = new File(userDriverPath);
			if( !f.exists() ){
				throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(userDriverPath,"Path does not exist"));
			}
			else
			{
				if( f.isFile() ){
					atLeastOne = classPath.appendFilePath( f.getPath(), logger); // append user driver file to classPath
				}
				else if( f.isDirectory() ){
					atLeastOne = classPath.appendFilesInDirectory(f, logger); // append user driver from directory to classPath
				}
			}
		}
		return atLeastOne; // true if user driver is added in classPath
	}

	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// ok is combined with &=, which evaluates both sides, so one missing jar makes it false
		// while the remaining jars are still appended.
		boolean ok = true;
		String userDriverDir = getDriversPath(options) ;
		ClassPath classPath = new ClassPath();
		File javaBridgeDirectory = environment.getJavaDirectory();

		// Append files from java bridge location
		ok &= classPath.appendRelativeFilePath(javaBridgeDirectory, "ApacheHive.jar", logger, true); // required
		ok &= classPath.appendRelativeFilePath(javaBridgeDirectory, "JdbcCommon.jar", logger, true); // required
		ok &= classPath.appendRelativeFilePath(javaBridgeDirectory, "DdlScriptLib.jar", logger, true); // required
		ok &= classPath.appendRelativeFilePath(javaBridgeDirectory, "FileMetadataCommon.jar", logger, true); // required
		// An empty driver path returns false here, so it also triggers the missing-jars warning
		// below.
		ok &= appendUserClassPath(classPath, userDriverDir, javaBridgeDirectory, logger);

		// Configure data profiling:
		if (DataQualityOptions.hasProfilingOptions(options.getOptionValue(MBI_APCHHIVE.BP_MISCELLANEOUS.getParameterId(), false))){
			ok &= classPath.appendRelativeFilePath(javaBridgeDirectory, "DataQuality.jar", logger, true);
			DataQualityUtil.resolveExternalDependencies(environment, classPath, logger);
		}

		// Missing jars are only logged; the incomplete class path is still returned and used.
		if (!ok) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}

		return classPath;
	}

	protected String getDriversPath(MimbOptions options) throws MIRException
	{
		// Read as optional, so the value may be empty; appendUserClassPath handles that case.
		return options.getOptionValue(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR.getParameterId(), false);
	}
}
