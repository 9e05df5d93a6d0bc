/*
 * Exposes the DataStage import to the bridge framework: declares the four user options, builds a
 * class path from bridge jars in the environment's Java directory, and launches IbmDataStageImport
 * by class name through JavaBridgeExec for import, test and browse. Each of those three calls
 * rebuilds the class path.
 */
package MITI.bridges.ibm.DataStage.Import;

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
import MITI.messages.MIRIbmDataStage.MBI_ASCL;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * bridge interface management for IbmDataStageImport
 * 
 */
public class IbmDataStageImportInterface implements BridgeInterface {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Parameters getParameters() throws MIRException {
		Parameters p = new Parameters();
		// The extensions match what run handles: .dsx exports are converted to XML, and other
		// files are parsed as XML.
		p.addParameter(MBI_ASCL.OPTION_FILE, true, new String[] { "dsx", "xml" }, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_ASCL.OPTION_SCOPE, true, null, Parameter.OpenMode.DEFAULT, true);
		// The variable-values file and miscellaneous options are passed false where the file and
		// scope pass true, and run reads all four.
		p.addParameter(MBI_ASCL.BP_VARIABLE_VALUES_FILE, false, new String[] { "txt", "ini", "properties" }, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_ASCL.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);

		return p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment environment, MIRLogger log) throws MIRException {
		ClassPath classPath = new ClassPath();
		File libdir = environment.getJavaDirectory();
		// The &= operator evaluates every append, so every jar is tried even after one is missing,
		// and a single warning is logged at the end.
		boolean success = true;
		success &= classPath.appendRelativeFilePath(libdir, "IbmDataStage.jar", log, true);
		success &= classPath.appendRelativeFilePath(libdir, "MIRStatisticsUtil.jar", log, true);
		success &= classPath.appendRelativeFilePath(libdir, "MIREtlBridgeLib.jar", log, true);
		success &= classPath.appendRelativeFilePath(libdir, "MIRSummaryUtil.jar", log, true);
		success &= classPath.appendRelativeFilePath(libdir, "MIRStitchingUtil.jar", log, true);
		if (!success) {
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		}
		return classPath;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean run(String bridgeName, File mirmFile, MimbOptions mimbOptions, BridgeEnvironment environment, MIRLogger log) throws MIRException {
		ClassPath classPath = configureClassPath(mimbOptions, environment, log);
		// The class name must stay equal to IbmDataStageImport's fully qualified name, because the
		// bridge is loaded from this string.
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, "MITI.bridges.ibm.DataStage.Import.IbmDataStageImport", classPath, environment);
		// Import is given the multi-model file derived from mirmFile, while browse passes mirmFile
		// itself.
		javaBridgeExec.javaImport(MIRMixManager.getMultiModelFile(mirmFile), mimbOptions, getSpecification(bridgeName));
		// The result is true whenever javaImport returns without throwing; no result of it is
		// checked.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean test(String bridgeName, MimbOptions mimbOptions, BridgeEnvironment environment, MIRLogger log) throws MIRException {
		ClassPath classPath = configureClassPath(mimbOptions, environment, log);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, "MITI.bridges.ibm.DataStage.Import.IbmDataStageImport", classPath, environment);
		// Test receives only the options, with no model file or specification.
		javaBridgeExec.javaTest(mimbOptions);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean browse(String bridgeName, File mirmFile, String path, MimbOptions mimbOptions, BridgeEnvironment environment, MIRLogger log) throws MIRException {
		ClassPath classPath = configureClassPath(mimbOptions, environment, log);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, "MITI.bridges.ibm.DataStage.Import.IbmDataStageImport", classPath, environment);
		javaBridgeExec.javaBrowse(mirmFile, mimbOptions, getSpecification(bridgeName), path);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		// The specification ties the DataStage bridge constant and message prefix to this
		// interface class.
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_ASCENTIALDATASTAGE_IMPORT,
				MBI_ASCL.prefix(), this.getClass());
	}
}
