/*
 * Describes the BigQuery import bridge to the host. It declares the bridge's options, builds the
 * class path the bridge runs on, and hands run, test and browse to JavaBridgeExec, naming
 * BqImportBridge by its class name. Each of those three methods builds the class path first and
 * returns true once the delegated call returns.
 */
package MITI.bridges.google.bigquery;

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
import MITI.messages.MIRGoogleBigQuery.MBI_GOOG_BQ;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class BqImportBridgeInterface implements BridgeInterface {
    /**
     * The fully qualified name given to JavaBridgeExec, which loads the bridge from the class path
     * built below; it must match the package and name of BqImportBridge.
     */
    private final String bridgeClass = "MITI.bridges.google.bigquery.BqImportBridge";

    @Override
    public Parameters getParameters() {
        Parameters p = new Parameters();
        // The boolean after each id is true for the three options the bridge reads as required and
        // false for the dataset option it reads as optional.
        p.addParameter( MBI_GOOG_BQ.BP_BQ_SERVICE_CLIENT_ID,true, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter( MBI_GOOG_BQ.BP_KEY_FILE,true, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter( MBI_GOOG_BQ.BP_PROJECT_ID,true, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter( MBI_GOOG_BQ.BP_DATASET_ID,false, null, Parameter.OpenMode.DEFAULT, false);
        return p;
    }


    @Override
    public boolean run(String clientTemplateId, File b3pFile, MimbOptions options, BridgeEnvironment environment, MIRLogger messageList) throws MIRException {
        ClassPath classPath = configureClassPath(options, environment, messageList);
        JavaBridgeExec ext = new JavaBridgeExec(messageList, bridgeClass, classPath, environment);
        // The model is written to the model file derived from the b3p file, using the
        // specification for the client template id.
        ext.javaImport(MIRMixManager.getModelFile(b3pFile), options, getSpecification(clientTemplateId));

        return true;
    }


    @Override
    public boolean test(String clientTemplateId, MimbOptions options, BridgeEnvironment environment, MIRLogger messageList) throws MIRException {
        ClassPath classPath = configureClassPath(options, environment, messageList);

        JavaBridgeExec ext = new JavaBridgeExec(messageList, bridgeClass, classPath, environment);
        ext.javaTest(options);

        return true;
    }

    @Override
    public boolean browse(String s, File file, String s2, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger mirLogger) throws MIRException {

        ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, mirLogger);
        JavaBridgeExec ext = new JavaBridgeExec(mirLogger, bridgeClass, classPath, bridgeEnvironment);
        // Here s only selects the specification, while s2 is passed through to javaBrowse together
        // with the target file.
        ext.javaBrowse(file, mimbOptions, getSpecification(s), s2);

        return true;
    }

    @Override
    public BridgeSpecification getSpecification(String clientTemplateId) throws MIRException {
        return MIRModelBridges.buildSpecification(clientTemplateId, false, MBLST.BRIDGE_SPEC_GOOGLEBIGQUERY_IMPORT, MBI_GOOG_BQ.prefix(), getClass());
    }

    @Override
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger messageList) throws MIRException {
        ClassPath classPath = new ClassPath();
        boolean success;
        // Failures are collected rather than thrown, and success starts from the lookup of the
        // bundled jar. Because &= always evaluates its right side, the library download still runs
        // after a missing jar. If either part fails, a warning is logged, but the partial class
        // path is still returned.
        success = classPath.appendRelativeFilePath(environment.getJavaDirectory(), "GoogleBigQuery.jar", messageList, true);

        MBI_GOOG_BQ.MSG_LOADING_DRIVERS.log();


        MavenLibrary lib = MavenLibrary.get(environment.getSetup());
        success &= classPath.appendFiles(lib.download(true, new ArtifactId[] { new ArtifactId("com.google.cloud", "google-cloud-bigquery", "1.28.0") }), messageList);

        if (!success) {
            BLIB.SOME_JARS_NOT_FOUND.log(messageList);
        }
        return classPath;
    }

}
