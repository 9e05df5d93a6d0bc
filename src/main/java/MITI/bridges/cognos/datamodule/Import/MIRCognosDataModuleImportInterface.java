/*
 * Declares the Cognos data module import bridge to the bridge framework: its parameters, its
 * specification and how to launch it. run and test both build a class path from two Cognos jars in
 * the environment's Java directory. They then hand execution to JavaBridgeExec, which runs the
 * class named by DATAMODULE_CLASS. run also passes the model file for the output directory and the
 * specification built for the given code page. Browsing is not offered and always throws.
 */
package MITI.bridges.cognos.datamodule.Import;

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
import MITI.messages.MIRCognosDataModule.MBI_CDM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRCognosDataModuleImportInterface implements BridgeInterface
{
    /**
     * Loaded by name rather than by reference, so moving or renaming the import class means
     * updating this string.
     */
    private static final String DATAMODULE_CLASS = "MITI.bridges.cognos.datamodule.Import.MIRCognosDataModuleImport";

    public Parameters getParameters() throws MIRException
    {
        Parameters parameters = new Parameters();
        // File choices for BP_FILE are filtered to the xml extension; the connections list
        // parameter gets no extension filter.
        String[] extension = {"xml"};
        parameters.addParameter(MBI_CDM.BP_FILE, true, extension, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(BLIB.BP_CONNECTIONS_LIST, false, null, Parameter.OpenMode.DEFAULT, true);

        return parameters;
    }

    public boolean run(String codepage, File directory, MimbOptions options, BridgeEnvironment environment,
            MIRLogger miLogger) throws MIRException
    {
        ClassPath classPath = configureClassPath(options, environment, miLogger);
        JavaBridgeExec javaProgram = new JavaBridgeExec(miLogger, DATAMODULE_CLASS, classPath, environment);
        // The output model file is derived from the directory, and the specification is built for
        // the same code page as the run.
        javaProgram.javaImport(MIRMixManager.getModelFile(directory), options, getSpecification(codepage));
        // Returns true whenever javaImport completes without throwing.
        return true;
    }

    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger miLogger) throws MIRException
    {
        ClassPath classPath = new ClassPath();
        File javaDir = environment.getJavaDirectory();
        // Starts true and is ANDed with each append result; the non-short-circuit &= makes sure
        // the second jar is still appended when the first is missing.
        boolean status = true;
        status &= classPath.appendRelativeFilePath(javaDir, "CognosCommon.jar", miLogger, true);
        status &= classPath.appendRelativeFilePath(javaDir, "CognosDataModule.jar", miLogger, true);

        // A missing jar only logs a message, and the class path is still returned with whichever
        // jars were found.
        if (!status) {
            BLIB.SOME_JARS_NOT_FOUND.log(miLogger);
        }

        return classPath;
    }

    public boolean test(String codepage, MimbOptions options, BridgeEnvironment environment, MIRLogger miLogger) throws MIRException
    {
        ClassPath classPath = configureClassPath(options, environment, miLogger);
        JavaBridgeExec javaProgram = new JavaBridgeExec(miLogger, DATAMODULE_CLASS, classPath, environment);
        // Uses the same class path and launch class as run, but passes only the options.
        javaProgram.javaTest(options);
        return true;
    }

    public boolean browse(String codepage, File directory, String urn, MimbOptions options,
            BridgeEnvironment environment, MIRLogger miLogger) throws MIRException
    {
        // Always throws, naming the bridge and the unsupported operation in the message.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("CognosDataModuleImport", "browse"));
    }

    public BridgeSpecification getSpecification(String codepage) throws MIRException
    {
        // The message prefix comes from MBI_CDM, and getClass() passes this interface class.
        return MIRModelBridges.buildSpecification(codepage, false, MBLST.BRIDGE_SPEC_COGNOSDATAMODULE_IMPORT, MBI_CDM.prefix(), this.getClass());
    }
}
