/*
 * Registers the import bridge with the host. It declares the seven options the import class reads,
 * and builds a classpath of the bridge jar and its helper jars. run, test and browse each build
 * that classpath first, then hand the work to a JavaBridgeExec that launches
 * MIRSalesForceObjectsImport by class name. A jar that cannot be found only logs a warning, and
 * the classpath is returned anyway.
 */
package MITI.bridges.SalesForce.Objects;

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
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRSalesForceObjectsImportInterface implements BridgeInterface {

    @Override
    public Parameters getParameters() throws MIRException {
        // Registers the options in this order; the import class reads all seven through getValue
        // with false as its second argument.
        Parameters vdParams = new Parameters();

        vdParams.addParameter( MBC_SLFS.SLFS_INSTANCE_URL,
                false, null, Parameter.OpenMode.DEFAULT, true);

        vdParams.addParameter( MBC_SLFS.SLFS_USER,
                true, null, Parameter.OpenMode.DEFAULT, true);

        vdParams.addParameter( MBC_SLFS.SLFS_PASSWORD,
                true, null, Parameter.OpenMode.DEFAULT, true);

        vdParams.addParameter( MBC_SLFS.SLFS_CONSUMER_KEY,
                true, null, Parameter.OpenMode.DEFAULT, true);

        vdParams.addParameter( MBC_SLFS.SLFS_CONSUMER_SECRET,
                true, null, Parameter.OpenMode.DEFAULT, true);

        vdParams.addParameter( MBC_SLFS.SLFS_OBJECTS,
                false, null, Parameter.OpenMode.DEFAULT, true);

        vdParams.addParameter( MBC_SLFS.SLFS_MISCELLANEOUS,
                false, null, Parameter.OpenMode.DEFAULT, true);

        return vdParams;
    }

    @Override
    public boolean run( String requestID, File outputFolder, MimbOptions options, BridgeEnvironment environment, MIRLogger output)
            throws MIRException {
        // Builds the classpath, sets up the miscellaneous options before the import runs, then
        // imports into the model file of the output folder; it returns true, and failures arrive
        // as MIRException.
        ClassPath classPath = configureClassPath(options, environment, output);
        JavaBridgeExec javaBridge =
                new JavaBridgeExec(output, MIRSalesForceObjectsImport.class.getName(), classPath, environment);
        javaBridge.configureMiscellaneousOptions(options, MBC_SLFS.SLFS_MISCELLANEOUS);
        javaBridge.javaImport( MIRMixManager.getModelFile(outputFolder), options, getSpecification( requestID));

        return true;
    }

    @Override
    public ClassPath configureClassPath( MimbOptions options, BridgeEnvironment environment,
            MIRLogger output) throws MIRException {
        // Each failed append sets the flag and "|=" keeps any earlier failure, so a single warning
        // covers all missing jars.
        boolean vbSomeFilesNotFound = false;
        ClassPath classPath = new ClassPath();
        File javaFolder = environment.getJavaDirectory();

        vbSomeFilesNotFound |= !classPath.appendRelativeFilePath(javaFolder, "SalesForceObjects.jar", output, true);

        vbSomeFilesNotFound |= !classPath.appendRelativeFilePath(javaFolder, "MIRStatisticsUtil.jar", output, true);
        vbSomeFilesNotFound |= !classPath.appendRelativeFilePath(javaFolder, "MIREtlBridgeLib.jar", output, true);
        vbSomeFilesNotFound |= !classPath.appendRelativeFilePath(javaFolder, "MIRSummaryUtil.jar", output, true);
        vbSomeFilesNotFound |= !classPath.appendRelativeFilePath(javaFolder, "MIRStitchingUtil.jar", output, true);

        // JSON parser library whose JSONParser, JSONObject and JSONArray classes the import class
        // uses to read REST replies.
        vbSomeFilesNotFound |= !classPath.appendRelativeFilePath(javaFolder, "Json/json-simple-1.1.1.jar", output, true);

        if (vbSomeFilesNotFound) {
            BLIB.SOME_JARS_NOT_FOUND.log(output);
        }

        return classPath;
    }

    @Override
    public boolean test( String requestID, MimbOptions options, BridgeEnvironment environment, MIRLogger output) throws MIRException {
        // Uses the same classpath, then runs the import class's test with the options alone, with
        // no output folder or specification.
        ClassPath classPath = configureClassPath(options, environment, output);
        JavaBridgeExec javaBridge =
                new JavaBridgeExec(output, MIRSalesForceObjectsImport.class.getName(), classPath, environment);
        javaBridge.javaTest(options);

        return true;
    }

    @Override
    public boolean browse( String requestID, File outputFolder, String directory, MimbOptions options,
            BridgeEnvironment environment, MIRLogger output) throws MIRException {
        ClassPath classPath = configureClassPath(options, environment, output);
        JavaBridgeExec javaBridge =
                new JavaBridgeExec(output, MIRSalesForceObjectsImport.class.getName(), classPath, environment);
        // Passes the output folder, options, specification and requested directory through to the
        // import class's browse.
        javaBridge.javaBrowse( outputFolder, options, getSpecification( requestID), directory);

        return true;
    }

    @Override
    public BridgeSpecification getSpecification( String requestID) throws MIRException {
        // Builds the specification from the request id, the bridge list constant and the message
        // prefix of this bridge's options.
        return MIRModelBridges.buildSpecification( requestID,
                false, MBLST.BRIDGE_SPEC_SALESFORCEOBJECTS_IMPORT,
                MBC_SLFS.prefix(), this.getClass());
    }
}
