/*
 * Exposes the Spotfire Server import bridge to the host framework. It declares the bridge
 * parameters, and for run, test and browse it builds a class path and hands the work to a
 * JavaBridgeExec that loads MIRTibcoSpotfireServerImport by class name. Each of those three
 * operations rebuilds the class path and executor from scratch, so no state is kept between calls
 * and they can be called in any order. Every operation returns true when it returns at all;
 * failure reaches the caller only as a MIRException.
 */
package MITI.bridges.TibcoSpotfire.Server.Import;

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
import MITI.messages.MIRTibcoSpotfire.MBI_TSFS;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRTibcoSpotfireServerImportInterface implements BridgeInterface
{
	/**
	 * Passed to JavaBridgeExec as a string, so this class never references the import class
	 * directly; renaming or moving that class requires changing this value.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.TibcoSpotfire.Server.Import.MIRTibcoSpotfireServerImport";
	/**
	 * @return parameter descriptions
	 * @throws MIRException
	 * @see MITI.bridges.javabridgeinterface.BridgeInterface#getParameters()
	 */
	public Parameters getParameters() throws MIRException {
		Parameters parameters = new Parameters();
		// Server URL, login user and login password are registered with true as the second
		// argument and OpenMode.READ, while the incremental-import option below uses false and
		// OpenMode.DEFAULT.
		parameters.addParameter(MBI_TSFS.BP_SERVER_URL,
								true,
								null,
								Parameter.OpenMode.READ,
								false);
		parameters.addParameter(MBI_TSFS.BP_LOGIN_USER,
								true,
								null,
								Parameter.OpenMode.READ,
								false);
		parameters.addParameter(MBI_TSFS.BP_LOGIN_PASSWORD,
								true,
								null,
								Parameter.OpenMode.READ,
								false);
		parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT,
								false,
								null,
								Parameter.OpenMode.DEFAULT,
								false);
        return parameters;
	}
    /**
     * JARS
     */
    private static final String JARS[] = {
        "Json/json-simple-1.1.1.jar"
    };

	/**
	 * Run the import bridge.
	 * @param designLinkPath
	 * @param userDataFile
	 * @param bridgeOptions
	 * @param bridgeEnvironment
	 * @param log
	 * @return true if success
	 * @throws MIRException
	 * @see MITI.bridges.javabridgeinterface.BridgeInterface#run(java.lang.String, java.io.File, MITI.bridges.javabridgeinterface.MimbOptions, MITI.bridges.javabridgeinterface.BridgeEnvironment, MITI.util.log.MIRLogger)
	 */
	public boolean run(String designLinkPath,
                       File userDataFile,
                       MimbOptions bridgeOptions,
                       BridgeEnvironment bridgeEnvironment,
                       MIRLogger log) throws MIRException
	{
		// configureClassPath only logs a warning when jars are missing, so execution continues
		// here even with an incomplete class path.
		ClassPath classPath = configureClassPath(bridgeOptions, bridgeEnvironment, log);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, classPath, bridgeEnvironment);
        // Unlike the STDF bridge, which calls getModelFile, this import hands the executor the
        // multi-model file derived from userDataFile.
        File nativeFile = MIRMixManager.getMultiModelFile(userDataFile);
		// The specification is rebuilt from designLinkPath on every run through getSpecification
		// below.
		javaBridgeExec.javaImport(nativeFile, bridgeOptions, getSpecification(designLinkPath));
		return true;
	}

	/**
	 * configure the current class path
	 * @param bridgeOptions
	 * @param bridgeEnvironment
	 * @param log
	 * @return the class path
	 * @throws MIRException
	 */
	public ClassPath configureClassPath(MimbOptions bridgeOptions,
                                        BridgeEnvironment bridgeEnvironment,
                                        MIRLogger log) throws MIRException
	{
		File javaDirectory = bridgeEnvironment.getJavaDirectory();
		ClassPath classPath = new ClassPath();
		// The single & operators evaluate all three appends even after one fails, so every jar
		// that exists still reaches the class path. For example, if TibcoSpotfire.jar is missing,
		// MIRBiBridgeLib.jar and the JARS entries are still appended and a single
		// SOME_JARS_NOT_FOUND warning is logged.
		if (!((classPath.appendRelativeFilePath(javaDirectory, "TibcoSpotfire.jar", log, true)) &
		      (classPath.appendRelativeFilePath(javaDirectory, "MIRBiBridgeLib.jar", log, true))&
		      (classPath.appendRelativeFilePaths(javaDirectory, JARS, log)))){
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		}
		return classPath;
	}

	/**
	 * Test connecting to the server.
	 * @param hlinkName
	 * @param bridgeOptions
	 * @param bridgeEnvironment
	 * @param log
	 * @return true if success
	 * @throws MIRException
	 */
	public boolean test(String hlinkName,
                        MimbOptions bridgeOptions,
                        BridgeEnvironment bridgeEnvironment,
                        MIRLogger log) throws MIRException
	{
		ClassPath classPath = configureClassPath(bridgeOptions, bridgeEnvironment, log);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, classPath, bridgeEnvironment);
		// Only bridgeOptions is passed on; the hlinkName argument is not used by this test.
		javaBridgeExec.javaTest(bridgeOptions);
		return true;
	}

	/**
	 * Browse a native uri.
	 * @param browsePackageBridge
	 * @param nativeFile
	 * @param nativeURI
	 * @param bridgeOptions
	 * @param bridgeEnvironment
	 * @param log
	 * @return true if success
	 * @throws MIRException
	 */
	public boolean browse(String browsePackageBridge,
                          File nativeFile,
                          String nativeURI,
                          MimbOptions bridgeOptions,
                          BridgeEnvironment bridgeEnvironment,
                          MIRLogger log) throws MIRException
	{
		ClassPath classPath = configureClassPath(bridgeOptions, bridgeEnvironment, log);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, classPath, bridgeEnvironment);
		// nativeURI is forwarded unchanged alongside the specification built from
		// browsePackageBridge.
		javaBridgeExec.javaBrowse(nativeFile, bridgeOptions, getSpecification(browsePackageBridge), nativeURI);
		return true;
	}

	/**
	 * Get the bridge specification.
	 * @param hlinkName
	 * @return the specification
	 * @throws MIRException
	 */
	public BridgeSpecification getSpecification(String hlinkName) throws MIRException {
    	// Delegates to MIRModelBridges with the Spotfire Server specification constant, the
    	// MBI_TSFS message prefix and this class, passing false as the second argument.
    	return MIRModelBridges.buildSpecification(hlinkName,
    											  false,
    			                                  MBLST.BRIDGE_SPEC_TIBCOSPOTFIRESERVER_IMPORT,
    			                                  MBI_TSFS.prefix(),
    			                                  getClass());
	}

}
