/*
 * Describes the HBase import bridge to the bridge host and launches it in a separate Java
 * execution. It declares the user parameters and builds a class path from the HBase client
 * configuration directory, the Hadoop driver directory and bundled logging jars. It then hands
 * that class path to a JavaBridgeExec that runs ImportBridge for import, connection test or
 * browse. Each entry point calls configureClassPath first, so a missing configuration directory
 * stops the operation before anything is launched, and import and browse also pass the
 * specification built by getSpecification.
 */
package MITI.bridges.hbase.imp.javapi;

import MITI.MIRException;
import MITI.bridges.hbase.imp.AbstractBridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRHBase.MBI_HBASE;
import MITI.messages.MIRHBase.MBI_HBASECOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Java Interface
 */
public class BridgeInterface extends AbstractBridgeInterface {

	/**
	 * Canonical name of the class that JavaBridgeExec starts with the assembled class path; run,
	 * test and browse all launch this same class.
	 */
	static final String bridgeClass = ImportBridge.class.getCanonicalName();

    /**
     * Represents HBase Bridge Parameters
     */
    public Parameters getParameters() {
        Parameters parameters = new Parameters();
        
        // The driver directory and the client configuration directory are declared with the flag
        // set to true, the tables filter with false; configureClassPath and
        // ImportBridge.createOptions read these same parameter ids.
        parameters.addParameter(MBI_HBASE.BP_HADOOP_DRIVER_DIR, 
			true, 
			null, 
			Parameter.OpenMode.DEFAULT, 
			false);
        
		
        parameters.addParameter(MBI_HBASE.BP_HBASE_CLIENT_CONFIG_DIR, 
			true, 
			null, 
			Parameter.OpenMode.DEFAULT, 
			false);

		parameters.addParameter(MBI_HBASECOM.BP_TABLES_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);

		// Shared parameters from the base class are added after the HBase-specific ones.
		addCommonParams(parameters);

        return parameters;
    }

    /**
     * Run bridge (Imports HBase metadata into M#IR)
     * @param sSpecName Specification name
     * @param dirHome Model directory
     * @param opt Options
     * @param env Bridge environment
     * @param logger Logger
     * @return Completed Successfully
     * @throws MIRException
     */
    public boolean run(String sSpecName, File dirHome, MimbOptions opt, BridgeEnvironment env, MIRLogger logger) throws MIRException {
        // Always returns true, since failures surface as MIRException from class path assembly or
        // the executor; the imported model is written to the model file of dirHome.
        ClassPath classPath = configureClassPath(opt, env, logger);
        JavaBridgeExec exec = new JavaBridgeExec(logger, bridgeClass, classPath, env);
        exec.configureMiscellaneousOptions(opt, MBI_HBASECOM.BP_MISCELLANEOUS);
        exec.javaImport(MIRMixManager.getModelFile(dirHome), opt, getSpecification(sSpecName));
        return true;
    }


    /**
     * Builds the same class path as run but needs no specification or model directory; the
     * connection check itself is left to the executor.
     */
    public boolean test(String sSpecName, MimbOptions opt, BridgeEnvironment env, MIRLogger logger) throws MIRException {
        ClassPath classPath = configureClassPath(opt, env, logger);
        JavaBridgeExec exec = new JavaBridgeExec(logger, bridgeClass, classPath, env);
        exec.javaTest(opt);
        return true;
    }

    /**
     * Same launch sequence as run, with sBrowseParam and the specification passed to the
     * executor's browse call.
     */
    public boolean browse(String sSpecName, File dirHome, String sBrowseParam, MimbOptions opt, BridgeEnvironment env, MIRLogger logger) throws MIRException {
        ClassPath classPath = configureClassPath(opt, env, logger);
        JavaBridgeExec exec = new JavaBridgeExec(logger, bridgeClass, classPath, env);
        exec.javaBrowse(dirHome, opt, getSpecification(sSpecName), sBrowseParam);
        return true;
    }

	/**
	 * Returns Bridge Specification (base on parameters and specification static XML)
	 * @param specName Specification name
	 * @return Bridge Specification
	 * @throws MIRException
	 */
    public BridgeSpecification getSpecification(String specName) throws MIRException {
        // Combines the named specification with the HBase import bridge spec, the HBase message
        // prefix and this class.
        return MIRModelBridges.buildSpecification(
			specName, 
			false,
			MBLST.BRIDGE_SPEC_HBASE_IMPORT, 
			MBI_HBASE.prefix(),
			getClass());
    }

    /**
     * Build Class path
	 * @param opt Options
	 * @param env Bridge environment
	 * @param logger Logger
     * @return Class path
     * @throws MIRException
     */
	@Override
	public ClassPath configureClassPath(
		MimbOptions opt, BridgeEnvironment env, MIRLogger logger)
		throws MIRException
    {
		// The driver directory is read up front, but its jars are appended only after the base
		// class path and the configuration directory.
		String hadoopDriverDir = opt.getOptionValue(MBI_HBASE.BP_HADOOP_DRIVER_DIR.getParameterId(), false);
		
		ClassPath classPath = super.configureClassPath(opt, env, logger);

		{ // Append client config dir
			String confDir = 
				opt.getOptionValue(MBI_HBASE.BP_HBASE_CLIENT_CONFIG_DIR.getParameterId(), false);
			File confDirFile = new File(confDir);
			// A missing or non-directory path stops the whole operation with MIRException, unlike
			// the jars below, whose absence is only logged.
			if (!confDirFile.exists() || !confDirFile.isDirectory()) {
				throw new MIRException(BLIB.SOME_JARS_NOT_FOUND.getText() + " [" + confDir + "]");
			}
		
			// The directory itself goes on the class path so the launched bridge can find the
			// client configuration files in it.
			classPath.appendFilePath(confDir, logger);
		}

		{
			// The non-short-circuit & makes all three appends run even when an earlier one fails,
			// so every available jar is added and a single message covers any missing ones.
			File javaDir = env.getJavaDirectory();
			// JARS from hadoop
			if (!(appendUserClassPath(classPath, hadoopDriverDir, javaDir, logger) &
				classPath.appendRelativeFilePath(javaDir, "Hadoop/log4j-1.2.17.jar", logger, true) &
				classPath.appendRelativeFilePath(javaDir, "Hadoop/slf4j-log4j12.jar", logger, true)))
			{
				// Missing jars are logged rather than thrown, so the bridge is still launched.
				BLIB.SOME_JARS_NOT_FOUND.log(logger);
			}
		}

		return classPath;
    }


}
