/*
 * Declares the Tableau extract import bridge's parameters and runs MIRTableauExtractImport by
 * class name through JavaBridgeExec. run, test and browse each build a class path first, from
 * Tableau.jar in the environment's Java directory plus three jars from the Extract API path
 * option. run and test launch only when that class path is non-empty, while browse launches
 * without that check. run also passes the miscellaneous options through and targets the working
 * directory's model file.
 */
package MITI.bridges.Tableau.Import.extract;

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
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRTableauExtractImportInterface implements BridgeInterface
{
	/**
	 * Loaded by name, so this string must match the import class's package and class name exactly.
	 */
	private final static String BRIDGE_CLASS = "MITI.bridges.Tableau.Import.extract.MIRTableauExtractImport";

	@Override
	public Parameters getParameters()
	{
		// Covers every option processOptions reads, plus the Extract API path used by
		// configureClassPath and the miscellaneous options passed on in run.
		Parameters parameters = new Parameters();
		parameters.addParameter(MBI_TABLEAU.BP_SERVER, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_TABLEAU.BP_SITE, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_TABLEAU.BP_USERNAME, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_TABLEAU.BP_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_TABLEAU.BP_SERVER_SUBSET, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_TABLEAU.BP_EXTRACT_API_PATH, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(BLIB.BP_WORKER_THREADS, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_TABLEAU.BP_EXTRACT_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);

		return parameters;
	}

	@Override
	public boolean run(String bridgeName, File _workingDirectory, MimbOptions o, BridgeEnvironment _environment, MIRLogger _loggingWrapper) throws MIRException{
		ClassPath classPath = configureClassPath(o, _environment, _loggingWrapper);
		// An empty class path means nothing was appended; run then returns false without launching
		// the import.
		if(!classPath.toString().isEmpty()){
			JavaBridgeExec javaBridgeExec = new JavaBridgeExec(_loggingWrapper, BRIDGE_CLASS, classPath, _environment);
			File modelFile = MIRMixManager.getModelFile(_workingDirectory);

			javaBridgeExec.configureMiscellaneousOptions(o, MBI_TABLEAU.BP_EXTRACT_MISCELLANEOUS );
			javaBridgeExec.javaImport(modelFile, o, getSpecification(bridgeName));
			return true;
		}

		return false;
	}

	@Override
	public ClassPath configureClassPath(MimbOptions o, BridgeEnvironment _environment, MIRLogger _loggingWrapper) throws MIRException
	{
		ClassPath classPath = new ClassPath();
		// If Tableau.jar is not found, the problem is logged and the class path is returned before
		// any Extract API jar is added.
		if(!classPath.appendRelativeFilePath(_environment.getJavaDirectory(),"Tableau.jar",_loggingWrapper, true))
		{
			BLIB.SOME_JARS_NOT_FOUND.log(_loggingWrapper);
			return classPath;
		}

		// The Extract API path is read as required; the three jars below are appended without
		// checking whether each was found.
		final String extractPath = o.getOptionValue(MBI_TABLEAU.BP_EXTRACT_API_PATH.getParameterId(), true);
		classPath.appendRelativeFilePath(extractPath,"jna.jar",_loggingWrapper);
		classPath.appendRelativeFilePath(extractPath,"tableaucommon.jar",_loggingWrapper);
		classPath.appendRelativeFilePath(extractPath,"tableauextract.jar",_loggingWrapper);

		return classPath;
	}

	@Override
	public boolean test(String bridgeName, MimbOptions o, BridgeEnvironment _environment, MIRLogger _loggingWrapper) throws MIRException{
		ClassPath classPath = configureClassPath(o, _environment, _loggingWrapper);
		// Same empty class path rule as run; the test only runs when something was appended.
		if(!classPath.toString().isEmpty()){
			JavaBridgeExec javaBridgeExec = new JavaBridgeExec(_loggingWrapper, BRIDGE_CLASS, classPath, _environment);
			javaBridgeExec.javaTest(o);
			return true;
		}

		return false;
	}

	@Override
	public boolean browse(String bridgeName, File _workingDirectory, String themeName, MimbOptions o, BridgeEnvironment _environment,
		MIRLogger _loggingWrapper) throws MIRException
	{
		ClassPath classPath = configureClassPath(o, _environment, _loggingWrapper);
		// Unlike run and test, browse launches even when the class path came back empty, and
		// always returns true.
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(_loggingWrapper, BRIDGE_CLASS, classPath, _environment);
		javaBridgeExec.javaBrowse(_workingDirectory, o, getSpecification(bridgeName), themeName);

		return true;
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException
	{
		// Builds the specification from the extract import bridge constant and this class, with
		// the Tableau message prefix.
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_TABLEAUEXTRACT_IMPORT, MBI_TABLEAU.prefix(), this.getClass());
	}
}
