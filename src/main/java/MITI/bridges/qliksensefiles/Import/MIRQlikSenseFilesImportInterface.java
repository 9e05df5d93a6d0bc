/*
 * Describes the Qlik Sense files import bridge to the bridge framework: its parameters, its class
 * path and its specification. run, test and browse each build the same class path and then launch
 * the import class by name through JavaBridgeExec. run and browse also pass the specification
 * built from the model name. Each of them returns true once the driver call returns without
 * throwing.
 */
package MITI.bridges.qliksensefiles.Import;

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
import MITI.messages.MIRQlikSenseFiles.MBI_QSF;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRQlikSenseFilesImportInterface implements BridgeInterface {
	/**
	 * Fully qualified name of the class that the driver loads; it must match the import class's
	 * package and name.
	 */
	private static final String QLIKSENSE_IMPORT = "MITI.bridges.qliksensefiles.Import.MIRQlikSenseFilesImport";

	@Override
	public Parameters getParameters() throws MIRException {

		Parameters pp = new Parameters();
		// The directory is a required parameter that is opened for reading.
		pp.addParameter(MBI_QSF.BP_DIRECTORY , true, null, Parameter.OpenMode.READ ,false);
		// Incremental import is optional.
		pp.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);

		return pp;

	}

	@Override
	public boolean run(String modelName, File mimbDirectory, MimbOptions mimbOptions, BridgeEnvironment env,MIRLogger log) throws MIRException {

		ClassPath classPath = configureClassPath(mimbOptions,env,log);

		// RUN THE DRIVER
		new JavaBridgeExec(log,QLIKSENSE_IMPORT,classPath,env).javaImport(MIRMixManager.getMultiModelFile(mimbDirectory),mimbOptions,getSpecification(modelName));

		return true;

	}

	@Override
	public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment env, MIRLogger log)
			throws MIRException {

		ClassPath classPath         = new ClassPath();
		File      javaDirectory     = env.getJavaDirectory();

		// Only a missing MIRBiBridgeLib.jar leads to the missing-jars message; the result of this
		// first append is not checked.
		classPath.appendRelativeFilePath(javaDirectory, "QlikSenseFiles.jar", log, true);
		if(!classPath.appendRelativeFilePath(javaDirectory, "MIRBiBridgeLib.jar", log, true)){
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		}

		return classPath;

	}

	@Override                      
	public boolean test(String modelName, MimbOptions mimbOptions, BridgeEnvironment env, MIRLogger log) throws MIRException {

		ClassPath classPath = configureClassPath(mimbOptions,env,log);

		// RUN THE DRIVER
		new JavaBridgeExec(log, QLIKSENSE_IMPORT, classPath, env)
			.javaTest(mimbOptions);

		return true;

	}

	@Override
	public boolean browse(String modelName, File mimbDirectory, String componentId, MimbOptions mimbOptions,
			BridgeEnvironment env,MIRLogger log) throws MIRException {

		ClassPath classPath = configureClassPath(mimbOptions,env,log);

		// RUN THE DRIVER
		new JavaBridgeExec(log, QLIKSENSE_IMPORT, classPath, env).javaBrowse(mimbDirectory, mimbOptions, getSpecification(modelName), componentId);

		return true;

	}



	public BridgeSpecification getSpecification(String modelName) throws MIRException
	{
		// The specification is built from the model name, the Qlik Sense files spec constant, the
		// QSF message prefix and this class.
		return MIRModelBridges.buildSpecification(modelName, false, MBLST.BRIDGE_SPEC_QLIKSENSEFILES_IMPORT, MBI_QSF.prefix(), this.getClass());
	}

}
