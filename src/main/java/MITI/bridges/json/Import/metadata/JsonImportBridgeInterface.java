/*
 * Connects the JSON import bridge to the generic bridge framework: it declares the bridge's
 * parameters, builds its specification from the bridge name, and for run, test and browse hands
 * the work to a JavaBridgeExec that runs the ImportBridge class. Each of those three calls builds
 * a fresh JavaBridgeExec through createJavaBridge, which first assembles the classpath from the
 * environment's Java directory and then applies the miscellaneous-options parameter. They return
 * true once the delegated call returns and pass any MIRException on to the caller.
 */
package MITI.bridges.json.Import.metadata;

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
import MITI.messages.MIRJson.MBI_JSON;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Java interface for the JSON Import Bridge program.
 */
public class JsonImportBridgeInterface implements BridgeInterface {

    @Override
    public Parameters getParameters() {

        Parameters parameters = new Parameters();

        // The JSON directory parameter is the only one declared with READ open mode and true
        // flags; the miscellaneous and create-shared parameters use false flags, a null value
        // array and DEFAULT mode.
        parameters.addParameter(MBI_JSON.BP_JSON_DIRECTORY, true, new String[]{}, Parameter.OpenMode.READ, true);
        parameters.addParameter(MBI_JSON.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JSON.BP_CREATE_SHARED, false, null, Parameter.OpenMode.DEFAULT, false);

        return parameters;
    }

    // Internals

    /**
     * Java bridge initialization.
     */
    private JavaBridgeExec createJavaBridge(MimbOptions options,
            BridgeEnvironment environment,
            MIRLogger logger)
            throws MIRException {

        ClassPath cp = configureClassPath(options, environment, logger);
        // The class name string must be the fully qualified name of the import class, since
        // JavaBridgeExec is given it together with the classpath built just above.
        JavaBridgeExec javaBridge = new JavaBridgeExec(logger, "MITI.bridges.json.Import.ImportBridge", cp, environment);

        // Miscellaneous options are applied only after construction, so the executor already holds
        // its logger, classpath and environment when the BP_MISCELLANEOUS value is read.
        javaBridge.configureMiscellaneousOptions(options, MBI_JSON.BP_MISCELLANEOUS);

        return javaBridge;
    }

    @Override
    public boolean run( String name, // bridge name 
            File inputFile,
            MimbOptions options,
            BridgeEnvironment environment,
            MIRLogger logger)
            throws MIRException {

        // The input file is mapped to its model file through MIRMixManager before import, and the
        // specification is rebuilt from the bridge name on every call.
        createJavaBridge(options, environment, logger).javaImport(MIRMixManager.getModelFile(inputFile), options, getSpecification(name));

        return true;
    }

    @Override
    public boolean test( String name,
            MimbOptions options,
            BridgeEnvironment environment,
            MIRLogger logger)
            throws MIRException {

        createJavaBridge(options, environment, logger).javaTest(options);

        return true;
    }

    @Override
    public boolean browse( String name,
            File srcModel,
            String sourceObjectName,
            MimbOptions options,
            BridgeEnvironment environment,
            MIRLogger logger)
            throws MIRException {

        // Unlike run, browse passes srcModel straight through with no model-file mapping, along
        // with the name of the object to browse.
        createJavaBridge(options, environment, logger).javaBrowse(srcModel, options, getSpecification(name), sourceObjectName);

        return true;
    }

    @Override
    public BridgeSpecification getSpecification(String name)
            throws MIRException {

        return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_JSON_IMPORT, MBI_JSON.prefix(), getClass());

    }

    /**
     * CLASSPATH configuration.
     *
     */
    public ClassPath configureClassPath(MimbOptions options,
            BridgeEnvironment environment,
            MIRLogger logger)
            throws MIRException {

        ClassPath classPath = new ClassPath();

        boolean parsingJar = false;
        boolean gsonJar = false;
        
        File javaDirectory = environment.getJavaDirectory();
        
        // Both jars are resolved relative to the Java directory, and each call's boolean result is
        // kept so the check below can combine them.
        parsingJar = classPath.appendRelativeFilePath( javaDirectory, "Json.jar", logger, true);
        gsonJar = classPath.appendRelativeFilePath( javaDirectory, "Json/json-simple-1.1.1.jar", logger, true);
        
        // The non-short-circuit & looks at both flags; if either jar is missing, only a warning is
        // logged and the classpath is still returned with whatever was appended.
        if ( !( parsingJar & gsonJar)) {
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        };
        
        return classPath;
    }
}
