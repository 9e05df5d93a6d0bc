/*
 * Describes the DDL script import to the bridge framework. It declares the five user parameters,
 * builds a class path from the two bridge jars, and runs the import in a JavaBridgeExec using the
 * subclass's class name and the specification built from its literal. test only checks that the
 * DDL file path exists and is not a directory, and browse is always rejected.
 */
package MITI.bridges.ddlscript.Import;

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
import MITI.messages.MIRDdlScript.MBI_DDLSC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;

public abstract class MIRDdlScriptImportInterfaceBase implements BridgeInterface {

    /**
     * Used only in the unsupported-browse error message.
     */
    private static final String BRIDGE_NAME = "DdlScriptImport";
    /**
     * Main bridge jar; DdlScriptLib.jar is added after it in configureClassPath.
     */
    private static final String JAR_NAME    = "DdlScript.jar";

    /**
     * Returns parameters specification
     */
    public Parameters getParameters() {
        Parameters params = new Parameters();
        // Only the DDL file passes true as the second argument, limits extensions to sql, hql and
        // ddl, and opens in read mode; the other four pass false and no extensions.
        params.addParameter(MBI_DDLSC.BP_DDL_FILE, true, new String[]{"sql", "hql", "ddl"}, Parameter.OpenMode.READ, true);
        params.addParameter(MBI_DDLSC.BP_DEFAULT_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, true);
        params.addParameter(MBI_DDLSC.BP_SCHEMAS, false, null, Parameter.OpenMode.DEFAULT,true);
        params.addParameter(MBI_DDLSC.BP_TABLES, false, null, Parameter.OpenMode.DEFAULT,true);
        params.addParameter(MBI_DDLSC.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT,true);
        return params;
    }

    public boolean run(
            String              bridgePath,
            File                modelConfigurationFile,
            MimbOptions         bridgeOptions,
            BridgeEnvironment   bridgeEnv,
            MIRLogger           log
            ) throws MIRException {
        // The class path is built first, because JavaBridgeExec needs it along with the subclass's
        // class name.
        ClassPath cp = configureClassPath(bridgeOptions, bridgeEnv, log);
        JavaBridgeExec BridgeExec = new JavaBridgeExec(log, getClassName(), cp, bridgeEnv);
        File modelPath = MIRMixManager.getModelFile(modelConfigurationFile);
        // The model file comes from the configuration file, and the specification is rebuilt for
        // each run from bridgePath.
        BridgeExec.javaImport(modelPath, bridgeOptions, getSpecification(bridgePath));
        // Returns true whenever javaImport does not throw.
        return true;
    }

    public abstract String getClassName();

    public ClassPath configureClassPath(
            MimbOptions       bridgeOptions,
            BridgeEnvironment bridgeEnv,
            MIRLogger         log
    ) throws MIRException{

        ClassPath cp = new ClassPath();
        File pluginsDir = bridgeEnv.getJavaDirectory();
        boolean ok = true;
        // Using &= means both appends are always attempted; a missing jar only logs
        // SOME_JARS_NOT_FOUND, and the class path is still returned.
        ok &= cp.appendRelativeFilePath(pluginsDir, JAR_NAME, log, true);
        ok &= cp.appendRelativeFilePath(pluginsDir, "DdlScriptLib.jar", log, true);

        if (!ok) {
            BLIB.SOME_JARS_NOT_FOUND.log(log);
        }
        return cp;
    }


    /**
     * Test bridge
     * If test is not supported return false.
     * If test failed, the bridge must log the error.
     * @param bridgePath bridgeId, used for messages
     * @param bridgeOptions bridge parameter id - value map
     * @param bridgeEnv environment with information about location of resources and executables used by the bridge
     * @param log logger for messages
     * @return true if test finished without error, false if test is not supported
     * @throws MIRException on error
     */
    public boolean test(
            String bridgePath,
            MimbOptions bridgeOptions,
            BridgeEnvironment bridgeEnv,
            MIRLogger log
    ) throws MIRException
    {
        // Only existence and not-a-directory are checked here, unlike run in the import class,
        // which also rejects hidden and unreadable files.
        String file = bridgeOptions.getOption(MBI_DDLSC.BP_DDL_FILE.getParameterId()).getValue();

        File modelFile = new File(file);
        // For example, a path naming a folder logs the missing-file error with the given path and
        // returns false.
        if (modelFile.isDirectory() || !modelFile.exists()) {
            MBI_DDLSC.ERR_MISSING_REQUIRED_FILE.log(log, file);
            return false;
        }

        return true;
    }

    public boolean browse(
            String              bridgePath,
            File                modelConfigurationFile,
            String              filter,
            MimbOptions         bridgeOptions,
            BridgeEnvironment   bridgeEnv,
            MIRLogger           log
    ) throws MIRException {
        // Always throws, naming the bridge and the "browse" operation.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(BRIDGE_NAME, "browse"));
    }

    protected abstract BridgeSpecificationLiteral getSpecificationLiteral();

    /**
     * Get bridge specification
     */
    public BridgeSpecification getSpecification(String bridgeId) throws MIRException {
        // Passes false and the DDL message prefix, and uses the concrete subclass's class so the
        // literal is resolved for that subclass.
        return MIRModelBridges.buildSpecification(bridgeId, false, getSpecificationLiteral(), MBI_DDLSC.prefix(), getClass());
    }
}
