/*
 * Adapts an OpenAPI JSON import to the bridge interface by running a separate Java class through
 * JavaBridgeExec. The bridge declares one JSON file parameter. Both run and test first build a
 * class path from jars under the environment's Java directory. Run then imports into the model
 * file of the given directory, and test performs only the test call. Browse is rejected, and the
 * specification is built from fixed message constants.
 */
package MITI.bridges.OpenApi.Import;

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
import MITI.messages.MIROpenApi.MBI_API;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIROpenApiImportInterface implements BridgeInterface  {
    
    /**
     * This class name is given to JavaBridgeExec by both run and test, so renaming the target
     * class means changing it here.
     */
    private static final String BRIDGE_CLASS = "MITI.bridges.OpenApi.Import.MIROpenApiImport"; 
    
	//-------------------------------------------------------------------------
	@Override	
	public Parameters getParameters()
	{
		Parameters params = new Parameters();
		String[] jsonExtension = {"json"};
		// The only parameter is a file, and it is limited to the json extension.
		params.addParameter(MBI_API.BP_FILE, true, jsonExtension, Parameter.OpenMode.DEFAULT, true);
		return params;
	}	

	@Override
	public boolean run(String specName, File modelDirectory, MimbOptions options,
			BridgeEnvironment environment,
			MIRLogger logger)
			throws MIRException
	{
		// The class path is rebuilt on every call rather than kept in a field, so the current Java
		// directory of the environment is always used.
		ClassPath classPath = configureClassPath(options, environment, logger);
		JavaBridgeExec javaBridge = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, environment);
		// The specification passed along is resolved from specName, so the same spec name must be
		// valid for getSpecification.
		javaBridge.javaImport(MIRMixManager.getModelFile(modelDirectory), options,
				getSpecification(specName));
		return true;
	}
	
	public ClassPath configureClassPath(MimbOptions options,
	                                    BridgeEnvironment bridgeEnvironment,
	                                    MIRLogger          logger)
	    throws MIRException
	{
	    final ClassPath classPath = new ClassPath();
	    
	    File javaDirectory = bridgeEnvironment.getJavaDirectory();
	    
        // Each append result is folded in with &=, which does not short-circuit. All four jars are
        // still tried after a miss, and a single miss makes the flag false.
        boolean areJarFilesFound = 
            classPath.appendRelativeFilePath(javaDirectory, "OpenApi.jar", logger, true);
	    
	    areJarFilesFound &= classPath.appendRelativeFilePath(javaDirectory, "jackson/jackson-core-2.9.5.jar", logger, true);
	    areJarFilesFound &= classPath.appendRelativeFilePath(javaDirectory, "jackson/jackson-databind-2.9.5.jar", logger, true);    
	    areJarFilesFound &= classPath.appendRelativeFilePath(javaDirectory, "jackson/jackson-annotations-2.9.5.jar", logger, true);
	    
	    // Missing jars are only logged; the partial class path is still returned, and any failure
	    // surfaces later in JavaBridgeExec.
	    if(!areJarFilesFound) {
	        BLIB.SOME_JARS_NOT_FOUND.log(logger);
	    }
		
	    return classPath;
	}
	
	//-------------------------------------------------------------------------
	@Override	
	public boolean test(String specName, MimbOptions options,
			BridgeEnvironment environment,
			MIRLogger logger)
			throws MIRException
	{
	    ClassPath classPath = configureClassPath(options, environment, logger);
		JavaBridgeExec javaBridge = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, environment);
		// Unlike run, test needs no model directory or specification, only the options.
		javaBridge.javaTest(options);
		return true;
	}
	
	//-------------------------------------------------------------------------
	@Override
	public boolean browse(String specName, File dataSourceFile, String objectName, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger)
			throws MIRException
	{
	    // Browsing is not offered, so every call throws regardless of its arguments.
	    throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("OpenApiImport", "browse"));
	}	
	
	//-------------------------------------------------------------------------
	@Override
	public BridgeSpecification getSpecification(String specName)
			throws MIRException
	{
		return(MIRModelBridges.buildSpecification(specName, false, MBLST.BRIDGE_SPEC_OPENAPI_IMPORT, MBI_API.prefix(), getClass()));
	}
}
