/*
 * Connects the dashboard import to the bridge host. It declares the single input-file option,
 * builds a classpath of three jars, and hands the import class name in BRIDGE_CLASS to
 * JavaBridgeExec for both run and test. Each of those calls builds its own classpath and a new
 * executor, so nothing is kept between calls. browse always throws, and getSpecification supplies
 * the specification that run passes to the import.
 */
package MITI.bridges.cognos.exploration.Import;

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
import MITI.messages.MIRCognosExploration.MBI_CEX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRCognosExplorationImportInterface implements BridgeInterface {

    // the fully qualified (including package) name of the bridge class
    private static final String BRIDGE_CLASS = "MITI.bridges.cognos.exploration.Import.MIRCognosExplorationImport";

   /**
    * Creates the options dialog form.
    *
    * @return the options dialog's fields
    * @throws MIRException {@inheritDoc}
    */
   public Parameters getParameters() throws MIRException {

       // The only option is the input file, filtered to json. Its key MBI_CEX.BP_FILE is the same
       // key the import class reads with getValue, so changing it on one side alone leaves the
       // bridge without its file path.
       Parameters parameters = new Parameters();

       // add supported file types to filter
       String[] extensionFilters = {"json"};

       // input file, filtered to ".json"
       parameters.addParameter(MBI_CEX.BP_FILE, true, extensionFilters, Parameter.OpenMode.READ, true);

       return parameters;
   }

    @Override
    public boolean run(String specificationName, File inputArtifact, MimbOptions options, BridgeEnvironment environment, MIRLogger messageLogger) throws MIRException {

        // A jar that cannot be found is only logged, so execution still goes ahead with a partial
        // classpath.
        ClassPath classPath = configureClassPath(options, environment, messageLogger);

        JavaBridgeExec bridge = new JavaBridgeExec(messageLogger, BRIDGE_CLASS, classPath, environment);

        // call import method (located in JavaBridgeExec class)
        bridge.javaImport(MIRMixManager.getModelFile(inputArtifact), options, getSpecification(specificationName));

        return true;
    }

    /** Operational JARS for the bridge to run */
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger messageLogger) throws MIRException {

        ClassPath classPath = new ClassPath();
        // found starts true and is ANDed with the result of each lookup, so it ends false if any
        // one of the three lookups failed.
        boolean found = true;
        File javaDir = environment.getJavaDirectory();
        found &= classPath.appendRelativeFilePath(javaDir, "CognosCommon.jar", messageLogger, true);
        found &= classPath.appendRelativeFilePath(javaDir, "CognosExploration.jar", messageLogger, true);
        // Paths are relative to the environment's Java directory. The json-simple jar provides the
        // JSONParser and JSONObject classes the import class parses with.
        found &= classPath.appendRelativeFilePath(javaDir, "Json/json-simple-1.1.1.jar", messageLogger, true);
        
        if (!found) {
            BLIB.SOME_JARS_NOT_FOUND.log(messageLogger);
        }
        
        return classPath;
    }

    @Override
    public boolean test(String specificationName, MimbOptions options, BridgeEnvironment environment, MIRLogger messageLogger) throws MIRException {

        ClassPath classPath = configureClassPath(options, environment, messageLogger);

        JavaBridgeExec bridge = new JavaBridgeExec(messageLogger, BRIDGE_CLASS, classPath, environment);
        // No input artifact is given here. The import class's test only checks that the configured
        // path exists, is not a directory and is readable.
        bridge.javaTest(options);

        return true;
    }

    @Override
    public boolean browse(String specificationName, File inputArtifact, String object, MimbOptions options, BridgeEnvironment environment, MIRLogger messageLogger) throws MIRException {

        // Browsing is not supported, so every call ends in this exception.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("CognosExplorationImport", "browse"));
    }

    @Override
    public BridgeSpecification getSpecification(String specificationName) throws MIRException {

        // This is the same specification that run passes to javaImport.
        return MIRModelBridges.buildSpecification(specificationName,
                false,
                MBLST.BRIDGE_SPEC_COGNOSEXPLORATION_IMPORT,
                MBI_CEX.prefix(),
                this.getClass());
    }
}
