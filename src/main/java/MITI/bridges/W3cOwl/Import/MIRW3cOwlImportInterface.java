package MITI.bridges.W3cOwl.Import;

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
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRW3cOwl.MBI_OWL;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * MIMB Interface to the W3C OWL XML and RDF/XML import utility.
 */
public class MIRW3cOwlImportInterface implements BridgeInterface
{
    /** The Java class name of the bridge implementation */
    private static final String BRIDGE_CLASS = "MITI.bridges.W3cOwl.Import.MIRW3cOwlImport";

    /**
     * Get bridge parameters definition
     * 
     * @return the bridge parameters
     */
    @Override
    public Parameters getParameters()
    {
        final Parameters parameters = new Parameters();
        // These are the accepted extensions for the import file, written without a leading dot;
        // other extensions need to be added here.
        final String[] fileExtensions = {"owl", "rdf", "xml"};
        parameters.addParameter(MBI_OWL.BP_FILE, true, fileExtensions, Parameter.OpenMode.DEFAULT, true);
        return parameters;
    }

    /**
     * Imports data from a source to a MIRO repository.
     * 
     * @param bridgeSpecificationPath file name giving the path to the bridge specification XML file
     * @param mappingDefinitionFile   the mapping definition file
     * @param options                 the options that have been passed to the bridge
     * @param contentProvider         the bridge environment
     * @param logger                  the logger where message are written
     * @return always true; failures are reported by a MIRException
     * @see BridgeInterface#run(java.lang.String, java.io.File, MITI.bridges.javabridgeinterface.MimbOptions,
     *      MITI.bridges.javabridgeinterface.BridgeEnvironment, MITI.util.log.MIRLogger)
     */
    @Override
    public boolean run(final String bridgeSpecificationPath, final File mappingDefinitionFile, final MimbOptions options,
                       final BridgeEnvironment contentProvider, final MIRLogger logger) throws MIRException
    {
        // The classpath is rebuilt on every call from the environment's Java directory. The run
        // and test methods share this same setup, so a change there affects both.
        final ClassPath classPath = configureClassPath(options, contentProvider, logger);

        // BRIDGE_CLASS is given by name only, so it must name a class found through the classpath
        // built above, which holds W3cOwl.jar.
        final JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, contentProvider);

        // Perform the import
        javaBridgeExec.javaImport(MIRMixManager.getModelFile(mappingDefinitionFile), options, getSpecification(bridgeSpecificationPath));
        // Reaching this line means the import raised no MIRException, so true is returned
        // unconditionally and callers must rely on the exception to detect failure.
        return true;
    }

    /**
     * Configures the Java classpath for the bridge being launched.
     * 
     * @param options         the options that have been passed to the bridge
     * @param contentProvider the bridge environment providing the Java directory
     * @param logger          the logger where message are written
     * @return the configured classpath
     * @throws MIRException Raised if a low-level exception has occurred
     */
    public ClassPath configureClassPath(final MimbOptions options, final BridgeEnvironment contentProvider, final MIRLogger logger) throws MIRException
    {
        final ClassPath classPath = new ClassPath();

        /*
         * Add the W3C OWL bridge jar.
         */
        if (classPath.appendRelativeFilePath(contentProvider.getJavaDirectory(), "W3cOwl.jar", logger, true) == false)
        {
            // A missing jar is only logged, not raised as an error. The classpath is still
            // returned, so the launch is attempted without the jar.
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        }
        return classPath;
    }

    /**
     * Tests a bridge
     * 
     * @param bridgeSpecificationPath file name giving the path to the bridge specification XML file
     * @param options                 the options that have been passed to the bridge
     * @param contentProvider         the bridge environment
     * @param logger                  the logger where message are written
     * @return always true; failures are reported by a MIRException
     * @see BridgeInterface#test(java.lang.String, MITI.bridges.javabridgeinterface.MimbOptions,
     *      MITI.bridges.javabridgeinterface.BridgeEnvironment, MITI.util.log.MIRLogger)
     */
    @Override
    public boolean test(final String bridgeSpecificationPath, final MimbOptions options, final BridgeEnvironment contentProvider, final MIRLogger logger)
        throws MIRException
    {
        final ClassPath classPath = configureClassPath(options, contentProvider, logger);

        final JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, contentProvider);
        // Only the options are passed, because unlike the run method no model file or bridge
        // specification is involved in a test.
        javaBridgeExec.javaTest(options);

        // As with run, failures surface only as a MIRException, so true is the sole value
        // returned.
        return true;
    }

    /**
     * Browsing is not supported by this bridge.
     * 
     * @param bridgeSpecificationPath file name giving the path to the bridge specification XML file
     * @param mappingDefinitionFile   the mapping definition file
     * @param uri                     the URI of the browsed objects
     * @param options                 the options that have been passed to the bridge
     * @param contentProvider         the bridge environment
     * @param logger                  the logger where message are written
     * @return never returns
     * @throws MIRException always, as the operation is unsupported
     * @see BridgeInterface#browse(java.lang.String, java.io.File, java.lang.String,
     *      MITI.bridges.javabridgeinterface.MimbOptions, MITI.bridges.javabridgeinterface.BridgeEnvironment, MITI.util.log.MIRLogger)
     */
    @Override
    public boolean browse(final String bridgeSpecificationPath, final File mappingDefinitionFile, final String uri, final MimbOptions options,
                          final BridgeEnvironment contentProvider, final MIRLogger logger) throws MIRException
    {
        // Browse always fails with the unsupported-operation message naming this bridge; callers
        // get an exception and never a return value.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("W3cOwlImport", "browse"));
    }

    /**
     * Gets the bridge specification
     * 
     * @param bridgeSpecificationPath file name giving the path to the bridge specification XML file
     * @return the bridge specification
     * @throws MIRException Raised if an exception has occurred when getting the bridge specification
     */
    public BridgeSpecification getSpecification(final String bridgeSpecificationPath) throws MIRException
    {
        // Passing this.getClass() rather than a fixed class means a subclass supplies its own
        // class here.
        return MIRModelBridges.buildSpecification(bridgeSpecificationPath, false, MBLST.BRIDGE_SPEC_W3COWL_IMPORT, MBI_OWL.prefix(), this.getClass());
    }
}
