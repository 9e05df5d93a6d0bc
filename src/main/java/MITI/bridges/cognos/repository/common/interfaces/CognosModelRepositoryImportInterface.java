/*
 * Runs the Cognos model import as a bridge interface. It declares the user parameters, and for
 * run, test and browse it first copies the model option into the multi-model repository subset
 * options. It then builds a version-dependent class path and gets the implementing class name from
 * ClassPathBuilder before handing off to JavaBridgeExec. The Cognos version is stored in
 * ClassPathBuilder's static fields and is not re-read once nonzero, so the first call in a process
 * fixes which SDK jars and class are used.
 */
package MITI.bridges.cognos.repository.common.interfaces;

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
import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class CognosModelRepositoryImportInterface implements BridgeInterface
{

    @Override
    public Parameters getParameters() throws MIRException
    {
        Parameters params = new Parameters();

        String[] xmlExt =
        { "xml" };

        // With the auto-detect value, the dispatcher URL's scheme and authority are used to fetch
        // /p2pd/servlet and parse its build number, falling back to 11.0 if that fails.
        params.addParameter(MBI_COGNR.BP_VERSION, true, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_COGNR.BP_DISPATCHER_URL, true, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_COGNR.BP_LOGIN_NAMESPACE, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_COGNR.BP_LOGIN_USER, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_COGNR.BP_LOGIN_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
        // ClassPathBuilder.configureOptions copies this value into the repository subset option
        // and sets dependent objects to false.
        params.addParameter(MBI_COGNR.BP_MODEL, true, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_COGNR.BP_FOLDER_REPRESENTATION, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_COGNR.BP_REVERSE_ENGINEER_RELATIONSHIPS, false, null, Parameter.OpenMode.DEFAULT,
                false);
        params.addParameter(MBI_COGNR.BP_TABLES_DESIGN_LEVEL, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_COGNR.BP_IGNORE_USAGE_PROPERTY, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_COGNR.BP_TRANSFORMER_CONFIG_FILE, false, xmlExt, Parameter.OpenMode.DEFAULT,
                true);
        // If this is empty, ClassPathBuilder uses a version-specific folder under the bridge
        // environment's Java directory; otherwise the path is used as given.
        params.addParameter(MBI_COGNR.BP_SDK_DIRECTORY, false, null, Parameter.OpenMode.READ, false);

        return params;
    }

    /**
     * configureOptions must run first so the options passed to javaImport already hold the
     * converted subset; the import reads the model file taken from packageFile.
     */
    @Override
    public boolean run(String exchangeFilePath, File packageFile, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger log)
            throws MIRException
    {
        // Set up interface
        ClassPathBuilder.configureOptions(options, this);
        
        // Set up class path
        ClassPath classpath = configureClassPath(options, bridgeEnv, log);

        // Get implementing class name
        String implClass = ClassPathBuilder.getBridgeClass(options, this, bridgeEnv, log);

        // Execute
        new JavaBridgeExec(log, implClass, classpath, bridgeEnv).javaImport(MIRMixManager.getModelFile(packageFile), options,
                getSpecification(exchangeFilePath));

        return true;
    }

    @Override
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger log) throws MIRException {
        // Missing required jars are logged rather than thrown, so an incomplete class path is
        // still returned.
        return ClassPathBuilder.configureClassPath(options, bridgeEnv, log);
    }
    
        

    /**
     * Same setup as run, but only javaTest is called, and exchangeFilePath is not used.
     */
    @Override
    public boolean test(String exchangeFilePath, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger log) throws MIRException
    {
        // Set up interface
        ClassPathBuilder.configureOptions(options, this);

        // Set up class path
        ClassPath classpath = configureClassPath(options, bridgeEnv, log);

        // Get implementing class name
        String implClass = ClassPathBuilder.getBridgeClass(options, this, bridgeEnv, log);

        // Execute
        new JavaBridgeExec(log, implClass, classpath, bridgeEnv).javaTest(options);

        return true;
    }

    /**
     * Unlike run, the raw packageFile is passed on together with the context string.
     */
    @Override
    public boolean browse(String exchangeFilePath, File packageFile, String context, MimbOptions options,
            BridgeEnvironment bridgeEnv, MIRLogger log) throws MIRException
    {
        // Set up interface
        ClassPathBuilder.configureOptions(options, this);

        // Set up class path
        ClassPath classpath = configureClassPath(options, bridgeEnv, log);

        // Get implementing class name
        String implClass = ClassPathBuilder.getBridgeClass(options, this, bridgeEnv, log);

        // Execute
        new JavaBridgeExec(log, implClass, classpath, bridgeEnv).javaBrowse(packageFile, options, getSpecification(exchangeFilePath),
                context);

        return true;
    }

    public BridgeSpecification getSpecification(String exchangeFilePath) throws MIRException
    {
        // Passing this.getClass() ties the specification to this model interface even though
        // execution uses the multi-model option set.
        return MIRModelBridges.buildSpecification(exchangeFilePath, false,
                MBLST.BRIDGE_SPEC_COGNOSRNMODELREPOSITORY_IMPORT, MBI_COGNR.prefix(), this.getClass());
    }

}
