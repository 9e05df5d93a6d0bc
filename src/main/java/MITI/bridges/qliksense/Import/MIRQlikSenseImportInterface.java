package MITI.bridges.qliksense.Import;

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
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.List;

/**
 * This class is used to import metadata from Qlik Sense.
 */

public class MIRQlikSenseImportInterface
implements BridgeInterface
{
    /**
     * Paths are relative to the bridge Java directory, so the JSON jar sits in its own subfolder.
     * A missing jar does not stop the run; it only produces one warning.
     */
    private final static String[] mainJars = { "QlikSense.jar", "MIRBiBridgeLib.jar", "Json/json-simple-1.1.1.jar"};
    /**
     * This is the fully qualified name of the class that JavaBridgeExec launches. It must match
     * that class's package and name exactly.
     */
    private final static String QLIKSENSE_IMPORT = "MITI.bridges.qliksense.Import.MIRQlikSenseImport";

    /**
     * Get Parameters.
     * @return bridge parameters
     * @throws MIRException If an error occurs.
     */
    @Override
    public Parameters getParameters()
    throws MIRException
    {
        final Parameters parameters = new Parameters();
        parameters.addParameter(MBI_QS.BP_QLIKSENSE_ENGINE_API_URL, true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_QS.BP_QLIKSENSE_LOG_LOCATION, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_QS.BP_CUSTOMIZATION, false, null, Parameter.OpenMode.DEFAULT, false);
        return parameters;
    }

    /**
     * Run this bridge.
     * @param specificationName The file system specification name for this run.
     * @param configFile The model file.
     * @param options MIMB options.
     * @param environment The bridge environment.
     * @param logger The job logger.
     * @return true if the job ran successfully.
     * @throws MIRException if an error occurs.
     */
    @Override
    public boolean run(
    final String specificationName ,
    final File configFile,
    final MimbOptions options,
    final BridgeEnvironment environment,
    final MIRLogger logger)
    throws MIRException
    {
        // The class path is rebuilt on every run, test and browse call, so each call asks the
        // Maven library for the WebSocket jars again.
        final ClassPath javaClassPath = configureClassPath(options, environment, logger);
        new JavaBridgeExec(logger, QLIKSENSE_IMPORT, javaClassPath, environment).javaImport(
           MIRMixManager.getModelFile(configFile), options, getSpecification(specificationName));
        // Failures reach the caller as MIRException, so returning true only means the import call
        // returned without throwing.
        return true;
    }

    /**
     * Configure the Class Path.
     * @param commandLine The command line.
     * @param environment The bridge environment.
     * @param logger The job runtime Logger.
     * @return The class path object.
     * @throws MIRException on error.
     */
    @Override
    public ClassPath configureClassPath(
    final MimbOptions commandLine,
    final BridgeEnvironment environment,
    final MIRLogger logger)
    throws MIRException
    {
        final MavenLibrary mavenLibrary = MavenLibrary.get(environment.getSetup());
        // The versions are pinned here. The Tyrus standalone client supplies the javax.websocket
        // client implementation that the engine API connection needs, and the next line adds the
        // API itself.
        final ArtifactId tyrusClient = new ArtifactId("org.glassfish.tyrus.bundles", "tyrus-standalone-client", "1.13.1");
        final ArtifactId javaWebsocket = new ArtifactId("javax.websocket", "javax.websocket-client-api", "1.1");

        final ClassPath javaClassPath = new ClassPath();
        // Local jars are appended before the downloaded ones, so they come first on the class
        // path. allFound is false if any of them was missing.
        final boolean allFound = javaClassPath.appendRelativeFilePaths(environment.getJavaDirectory(), mainJars, logger);
        final List<File> tyrusJars = mavenLibrary.download(false, new ArtifactId[] {tyrusClient});
        javaClassPath.appendFiles(tyrusJars, logger);

        final List<File> javaWebsocketJars = mavenLibrary.download(false, new ArtifactId[] {javaWebsocket});
        javaClassPath.appendFiles(javaWebsocketJars, logger);
        // The warning is logged only after both downloads. The class path is still returned with
        // whatever jars were found.
        if (!allFound) {BLIB.SOME_JARS_NOT_FOUND.log(logger);}
        return javaClassPath;
    }

    /**
     * Used to test the bridge.
     * @param specificationName The file system specification name for this run.
     * @param commandLine The bridge options.
     * @param environment The bridge environment.
     * @param logger The job log.
     * @return true is successful.
     * @throws MIRException if an error occurs.
     */
    @Override
    public boolean test(
    final String specificationName,
    final MimbOptions commandLine,
    final BridgeEnvironment environment,
    final MIRLogger logger)
    throws MIRException
    {
        final ClassPath javaClassPath = configureClassPath(commandLine, environment, logger);
        new JavaBridgeExec(logger, QLIKSENSE_IMPORT, javaClassPath, environment).javaTest(commandLine);
        return true;
    }

    /**
     * Used to browse the bridge.
     * @param specificationName The file system specification name for this run.
     * @param browseFilePath Resulting browse file path.
     * @param encoding The browse argument.
     * @param parameters The MIMB bridge options
     * @param environment The bridge environment.
     * @param logger The job log.
     * @return true is successful.
     * @throws MIRException if an error occurs.
     */
    @Override
    public boolean browse(
    final String specificationName,
    final File browseFilePath,
    final String encoding,
    final MimbOptions parameters,
    final BridgeEnvironment environment,
    final MIRLogger logger)
    throws MIRException
    {
        final ClassPath javaClassPath = configureClassPath(parameters, environment, logger);
        new JavaBridgeExec(logger, QLIKSENSE_IMPORT, javaClassPath, environment).javaBrowse(
            browseFilePath, parameters, getSpecification(specificationName), encoding);
        return true;
    }

    @Override
    public BridgeSpecification getSpecification(
    String name)
    throws MIRException
    {
        return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_QLIKSENSE_IMPORT, MBI_QS.prefix(), getClass());
    }
}
