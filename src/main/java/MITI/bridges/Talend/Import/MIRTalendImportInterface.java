/*
 * Adapts the Talend import bridge to the generic bridge interface. It declares the bridge's five
 * parameters. For import, test and browse, it builds a class path from a fixed list of jars under
 * the environment's Java directory and hands the work to a JavaBridgeExec aimed at the
 * MITI.bridges.Talend.Import.MIRTalendImport class. Each entry point rebuilds the class path
 * itself, so they share no state and can be called in any order. Import and browse also pass a
 * bridge specification built from the library name.
 */
package MITI.bridges.Talend.Import;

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
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRTalendImportInterface implements BridgeInterface {

	/**
	 * Each path is resolved relative to the bridge environment's Java directory, the Json and
	 * jackson entries to subfolders of it, and configureClassPath appends them in this order.
	 */
	private static final String[] mainJars = new String[] {
		"Talend.jar",
		"MIREtlBridgeLib.jar",
		"MIRModelConverter.jar",
		"MIRSummaryUtil.jar",
		"MIRStatisticsUtil.jar",
		"MIRStitchingUtil.jar",
		"Json/json-simple-1.1.1.jar",
		"jackson/jackson-core-2.9.5.jar",
		"jackson/jackson-databind-2.9.5.jar",
		"jackson/jackson-annotations-2.9.5.jar"
	};

	@Override
	public Parameters getParameters() {
		Parameters	parameters =	new Parameters();
					parameters.addParameter(	MBI_TALEND.BP_PROJECT_FOLDER,		true,		null,			Parameter.OpenMode.READ,true);
					parameters.addParameter(	MBI_TALEND.BP_JOBS_TO_IMPORT,		true,		null,			Parameter.OpenMode.DEFAULT,true);
					parameters.addParameter(	MBI_TALEND.BP_JOB_CONTEXT,			false,		null,			Parameter.OpenMode.DEFAULT,true );
					parameters.addParameter(	MBI_TALEND.BP_CONTEXT_FILE_DIR,		false,		null,			Parameter.OpenMode.DEFAULT,true );
					parameters.addParameter(	MBI_TALEND.BP_MISCELLANEOUS,		false,		null,			Parameter.OpenMode.DEFAULT,true );
		return parameters;
	}


	public boolean run(String libraryName, File workingDirectory, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException
	{
		// A fresh class path is built on every call; the import then runs against the multi-model
		// file of the working directory, and true is returned whenever no MIRException is thrown.
		ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, log);
		
		JavaBridgeExec jbe = new JavaBridgeExec(log, "MITI.bridges.Talend.Import.MIRTalendImport", classPath, bridgeEnvironment);
		jbe.javaImport(MIRMixManager.getMultiModelFile(workingDirectory), mimbOptions, getSpecification(libraryName));

		return true;
	}




	public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		File javaDirectory = bridgeEnvironment.getJavaDirectory();
		ClassPath classPath = new ClassPath();

		// A jar that cannot be found is only reported through the log, and the partly filled class
		// path is still returned and used by the caller.
		if (!classPath.appendRelativeFilePaths(javaDirectory, mainJars, log))
			BLIB.SOME_JARS_NOT_FOUND.log(log);

		return classPath;
	}


	@Override
	public boolean test(String libraryName, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, log);
		
		JavaBridgeExec jbe = new JavaBridgeExec(log, "MITI.bridges.Talend.Import.MIRTalendImport", classPath, bridgeEnvironment);
		// Testing needs neither a working directory nor a specification, only the options.
		jbe.javaTest(mimbOptions);

		return true;
	}


	public boolean browse(String libraryName, File workingDirectory, String importLabel, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, log);
		
		JavaBridgeExec jbe = new JavaBridgeExec(log, "MITI.bridges.Talend.Import.MIRTalendImport", classPath, bridgeEnvironment);
		// Unlike run, browse passes the working directory itself plus the import label, not the
		// multi-model file inside it.
		jbe.javaBrowse(workingDirectory, mimbOptions, getSpecification(libraryName), importLabel);

		return true;
	}

	
	public BridgeSpecification getSpecification(String libraryName) throws MIRException
	{
		return MIRModelBridges.buildSpecification(libraryName, false, MBLST.BRIDGE_SPEC_TALEND_IMPORT, MBI_TALEND.prefix(), getClass());
	}
}
