/*
 * Registers the Qlik Sense server import bridge with the host framework. It declares the bridge's
 * parameters, builds a class path from bundled jars plus WebSocket client libraries fetched
 * through Maven, and launches MIRQlikSenseServerImport in a JavaBridgeExec for import, test and
 * browse. Each of those three entry points rebuilds the class path before running.
 */
package MITI.bridges.qliksenseserver.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.maven.MavenLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSenseServer.MBI_QSS;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRQlikSenseServerImportInterface implements BridgeInterface {
	/**
	 * The list of jars for this bridge
	 */
	private static final String[] mainJars = new String [] {
		"QlikSense.jar",
		"MIRBiBridgeLib.jar",
		"QlikSenseServer.jar",
		"Json/json-simple-1.1.1.jar"
	};
	
	/**
	 * The name of your Java Bridge class.
	 */
	private static final String QLIKSENSE_IMPORT = "MITI.bridges.qliksenseserver.Import.MIRQlikSenseServerImport";
	
	@Override
	public Parameters getParameters() throws MIRException {
		// Only .pfx files are offered for the certificate parameter.
		String [] supportedFileExt = new String [] { "pfx" };
		Parameters params = new Parameters();
		params.addParameter(MBI_QSS.BP_QLIKSENSE_ENGINE_API_URL,     true, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_QSS.BP_USER,                         true, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_QSS.BP_USER_DIRECTORY,               true, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_QSS.BP_QLIKSENSE_CERTIFICATE_LOCATION, true, supportedFileExt, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_QSS.BP_CERTIFICATE_PASSWORD,         false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_QSS.BP_QLIKSENSE_LOG_LOCATION,       false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(BLIB.BP_INCREMENTAL_IMPORT,              false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_QSS.BP_CUSTOMIZATION,                false, null, Parameter.OpenMode.DEFAULT, false);
		return params;
	}

	@Override
	public boolean run(String bridgeName, File modelFile, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		final ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, log);
		JavaBridgeExec jbe = new JavaBridgeExec(log, QLIKSENSE_IMPORT, classPath, bridgeEnvironment);
		// Import writes to the multi-model file derived from modelFile, whereas browse passes
		// modelFile unchanged.
		File multiModelFile = MIRMixManager.getMultiModelFile(modelFile);
		jbe.javaImport(multiModelFile, mimbOptions, getSpecification(bridgeName));
		return true;
	}

	@Override
	public ClassPath configureClassPath(MimbOptions cpOptions, final BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		// Setup the Maven Library
		final MavenLibrary mavenLibrary = MavenLibrary.get(bridgeEnvironment.getSetup());

		// The Tyrus standalone client and the WebSocket client API provide the WebSocket runtime
		// the import class needs. Each is downloaded separately and appended after the bundled
		// jars, so the bundled jars come first on the class path.
		ArtifactId[] listOfArtifacts = new ArtifactId [] {
				new ArtifactId("org.glassfish.tyrus.bundles",	"tyrus-standalone-client",		"1.13.1"),
				new ArtifactId("javax.websocket",	"javax.websocket-client-api",		"1.1"),
		};
		
		ClassPath firstJarsCp = new ClassPath();
		boolean foundRelativeFiles = firstJarsCp.appendRelativeFilePaths(bridgeEnvironment.getJavaDirectory(), mainJars, log);

		firstJarsCp.appendFiles(mavenLibrary.download(false, new ArtifactId [] { listOfArtifacts[0] }), log);
		firstJarsCp.appendFiles(mavenLibrary.download(false, new ArtifactId [] { listOfArtifacts[1] }), log);
		
		// Missing jars are not fatal here, and the class path is returned with whatever was found.
		if (!foundRelativeFiles) {
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		} 
		return firstJarsCp;
	}

	@Override
	public boolean test(String bridgeName, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		final ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, log);
		JavaBridgeExec jbe = new JavaBridgeExec(log, QLIKSENSE_IMPORT, classPath, bridgeEnvironment);
		// The remote test result is not inspected, and true is returned unless javaTest throws.
		jbe.javaTest(mimbOptions);
		return true;
	}

	@Override
	public boolean browse(String bridgeName, File modelFile, String browseKey, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		final ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, log);
		JavaBridgeExec jbe = new JavaBridgeExec(log, QLIKSENSE_IMPORT, classPath, bridgeEnvironment);
		File multiModelFile = modelFile;
		jbe.javaBrowse(multiModelFile, mimbOptions, getSpecification(bridgeName), browseKey);
		return true;
	}

	@Override
	public BridgeSpecification getSpecification( String bridgeName) throws MIRException {
		// Both run and browse hand this specification to the executor.
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_QLIKSENSESERVER_IMPORT, MBI_QSS.prefix(), this.getClass());
	}

}
