/*
 * Launches the HBase REST import bridge by running ImportBridge through JavaBridgeExec, with a
 * class path built from the base class plus user-given HTTP and JSON library directories. run and
 * test each build that class path first and then hand off to the executor. run also passes the
 * model file derived from the input file and the bridge specification. browse always fails with an
 * unsupported-operation error.
 */
package MITI.bridges.hbase.imp.rest;

import MITI.MIRException;
import MITI.bridges.hbase.imp.AbstractBridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRHBase.MBI_HBASERST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Launcher of the bridge code.
 *
 */
public class BridgeInterface extends AbstractBridgeInterface {
    
    /**
     * Canonical name of the bridge class that the executor starts; it also names the bridge in the
     * unsupported-operation message.
     */
    static final String bridgeClass = ImportBridge.class.getCanonicalName();

    @Override
    public Parameters getParameters() {
        return new Parameters();
    }

    @Override
    public boolean run(String bridgeImplVersion,
        File inputFile,
        MimbOptions options,
        BridgeEnvironment environment,
        MIRLogger logger) throws MIRException {

        ClassPath cp = configureClassPath( options, environment, logger);
        JavaBridgeExec bxec = new JavaBridgeExec(logger, bridgeClass, cp, environment);
        // The specification is rebuilt for the requested version on every import.
        bxec.javaImport(MIRMixManager.getModelFile( inputFile), options, getSpecification(bridgeImplVersion));
        return true;
    }

    @Override
    public boolean test(String bridgeImplVersion,
        MimbOptions options,
        BridgeEnvironment environment,
        MIRLogger logger) throws MIRException {

        ClassPath cp = configureClassPath(options, environment, logger);
        JavaBridgeExec bxec = new JavaBridgeExec( logger, bridgeClass, cp, environment);
        bxec.javaTest( options);
        return true;
    }

    @Override  
    public boolean browse(String bridgeImplVersion,
        File oiaXmlFile,
        String bridgeHierarchyLocation,
        MimbOptions options,
        BridgeEnvironment environment,
        MIRLogger logger) throws MIRException {

        throw new MIRException( MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(bridgeClass, "browse"));
    }

    @Override
    public BridgeSpecification getSpecification( String bridgeImplVersion) throws MIRException {
        // Declares that the bridge reads no source files and takes its parameters from the HBase
        // REST message prefix.
        return MIRModelBridges.buildSpecification(
            bridgeImplVersion,
            false, /* No source files */
            MBLST.BRIDGE_SPEC_HBASE_IMPORT,
            MBI_HBASERST.prefix(),
            getClass());
    }

    @Override
    public ClassPath configureClassPath( MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        ClassPath cp = super.configureClassPath( options, environment, logger);
        File javaDir = environment.getJavaDirectory();
        // The single '&' evaluates both calls, so the JSON directory is appended even when the
        // HTTP one fails. If either call returns false, a missing-jars message is logged, but the
        // class path is still returned and the operation continues.
        if(!(appendUserClassPath( cp, options.getOptionValue( MBI_HBASERST.BP_HTTP_LIB_DIR.getParameterId(), false), javaDir, logger)
         & appendUserClassPath( cp, options.getOptionValue( MBI_HBASERST.BP_JSON_LIB_DIR.getParameterId(), false), javaDir, logger))){
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        }
        return cp;
    }
}
