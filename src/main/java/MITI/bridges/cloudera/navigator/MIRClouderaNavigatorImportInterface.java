package MITI.bridges.cloudera.navigator;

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
import MITI.messages.MIRClouderaNavigator.CLDR_NR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Launcher-side description of the bridge. It declares five parameters and builds a class path
 * from jars under the Java directory. It then passes the import class name and that class path to
 * JavaBridgeExec to run an import, a test or a browse. configureClassPath tries five named jars
 * first. If any is missing, it falls back to a default jar folder; otherwise it also adds the
 * Hadoop and Json directories.
 */
public class MIRClouderaNavigatorImportInterface implements BridgeInterface {

	/**
	 * Folder name resolved against the Java directory, used as the fallback jar location.
	 */
	private String defaultJarFolder = "ClouderaNavigator";
	
	protected String getBridgeClassName() {
		
		// JavaBridgeExec starts this class by name, so the string must follow the import class if
		// it is moved or renamed.
		return "MITI.bridges.cloudera.navigator.MIRClouderaNavigatorImport";
	}
	
	protected String getBridgeJarName() {

		return "ClouderaNavigator.jar";
	}
	
	private String getDefaultJarFolder(){
		
		return defaultJarFolder;
	}
	
	@Override
	public Parameters getParameters() throws MIRException {
		
		Parameters result = new Parameters();
		// The second argument is true for URL, login and password and false for the other two,
		// matching the required flags the import class passes to options.getValue.
		result.addParameter(CLDR_NR.PRM_URL,  true, null, Parameter.OpenMode.DEFAULT, true);
		result.addParameter(CLDR_NR.PRM_LOGIN,  true, null, Parameter.OpenMode.DEFAULT, true);
		result.addParameter(CLDR_NR.PRM_PASSWORD,  true, null, Parameter.OpenMode.DEFAULT, true);
		result.addParameter(CLDR_NR.PRM_PROCESS_TYPE,  false, null, Parameter.OpenMode.DEFAULT, true);
		result.addParameter(CLDR_NR.PRM_IGNORE_SELECTS,  false, null, Parameter.OpenMode.DEFAULT, true);
		
		return result;
	}

	@Override
	public boolean run(String bridgeName, File multiModelFile, MimbOptions options, BridgeEnvironment environment, MIRLogger elPrinter) throws MIRException {

		// User ClassPath Settings
		ClassPath cpBuilder = configureClassPath(options, environment, elPrinter);
		
		JavaBridgeExec bridgeExec = new JavaBridgeExec(elPrinter, getBridgeClassName(), cpBuilder, environment);
		// Import resolves the multi-model file through the mix manager first, while browse passes
		// multiModelFile through unchanged.
		File importFile = MIRMixManager.getMultiModelFile(multiModelFile);
				
		bridgeExec.javaImport(importFile, options, getSpecification(bridgeName));

		return true;
	}

	@Override
	public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment environment, MIRLogger elPrinter) throws MIRException {
		// User ClassPath Settings
		ClassPath cpBuilder = configureClassPath(options, environment, elPrinter);
		JavaBridgeExec bridgeExec = new JavaBridgeExec(elPrinter, getBridgeClassName(), cpBuilder, environment);
		bridgeExec.javaTest(options);
		
		return true;
	}

	@Override
	public boolean browse(String bridgeName, File multiModelFile, String browsePath, MimbOptions options, BridgeEnvironment environment, MIRLogger elPrinter) throws MIRException {
		// User ClassPath Settings
		ClassPath cpBuilder = configureClassPath(options, environment, elPrinter);
		
		JavaBridgeExec bridgeExec = new JavaBridgeExec(elPrinter, getBridgeClassName(), cpBuilder, environment);
		bridgeExec.javaBrowse(multiModelFile, options, getSpecification(bridgeName), browsePath);
		
		return true;
	}
	
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		
		return MIRModelBridges.buildSpecification( bridgeName, false,
												  	MBLST.BRIDGE_SPEC_CLOUDERANAVIGATOR_IMPORT,
												  	CLDR_NR.prefix(), getClass());
	}

	@SuppressWarnings("unused")
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger elPrinter) throws MIRException {
		
		ClassPath cpBuilder = new ClassPath();
		File mimbFile = environment.getJavaDirectory();
		

		boolean mainUtilsIsOk = false;
		// The && chain stops at the first jar that fails to append. For example, if
		// MIREtlBridgeLib.jar is missing, the last three jars are not tried and the fallback
		// branch below runs.
		mainUtilsIsOk = cpBuilder.appendRelativeFilePath(mimbFile,
				getBridgeJarName(), elPrinter, true)
				&& cpBuilder.appendRelativeFilePath(mimbFile,
						"MIREtlBridgeLib.jar", elPrinter, true)
				&& cpBuilder.appendRelativeFilePath(mimbFile,
						"MIRSummaryUtil.jar", elPrinter, true)
				&& cpBuilder.appendRelativeFilePath(mimbFile,
						"MIRStitchingUtil.jar", elPrinter, true)
				&& cpBuilder.appendRelativeFilePath(mimbFile,
						"MIRStatisticsUtil.jar", elPrinter, true);
		
		if (!mainUtilsIsOk) {
			BLIB.DBG_DEBUG.log("Required jars were not found. Trying default JARs location - "
					+ mimbFile.getAbsolutePath() + "/" + getDefaultJarFolder());
			// A null path selects the default jar folder. If that folder is missing,
			// appendUserClassPath returns false and the exception below is thrown.
			mainUtilsIsOk = appendUserClassPath(cpBuilder, null, mimbFile, elPrinter);
			if(!mainUtilsIsOk)
				throw new MIRException(BLIB.SOME_JARS_NOT_FOUND.getText());
		} else {
			
			// The single & evaluates both calls, so the Json directory is still appended when
			// Hadoop fails, and then the exception is thrown.
			if(!(mainUtilsIsOk
					& appendUserClassPath(cpBuilder, mimbFile.getPath() + File.separator + "Hadoop", mimbFile, elPrinter)
					& appendUserClassPath(cpBuilder, mimbFile.getPath() + File.separator + "Json", mimbFile, elPrinter)))
				throw new MIRException("The Hadoop and Json directories were not found. Some required JARs was not loaded.");
			
		}
	
		return cpBuilder;
	}
	
	/**
	 * Appends a single jar file or every file in a directory. It throws when an explicit path does
	 * not exist, and returns false when the default path is neither a file nor a directory.
	 */
	public boolean appendUserClassPath(ClassPath cp, String ucp, File mimbDir, MIRLogger elPrinter) throws MIRException {
		
		File path = null;
		boolean isUserCPAppended = false;
		if (ucp == null || ucp.isEmpty()) {
			path = new File(mimbDir, getDefaultJarFolder());
		} else if ((path = new File(ucp)).exists()) {
			
		} else {
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(ucp, "Path does not exist"));
		}

		// A default folder that does not exist matches neither branch, so the method returns false
		// instead of throwing.
		if (path.isFile()) {
			isUserCPAppended = cp.appendFilePath(path.getPath(), elPrinter);
		} else if (path.isDirectory()) {
			isUserCPAppended = cp.appendFilesInDirectory(path, elPrinter);
		}

		return isUserCPAppended;
	}	
}
