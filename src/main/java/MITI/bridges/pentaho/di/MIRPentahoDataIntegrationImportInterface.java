/*
 * Describes the Pentaho Data Integration import bridge and starts it in a separate Java process.
 * Both run and browse build the same class path, then hand BRIDGE_CLASS, that path and the
 * specification from getSpecification to JavaBridgeExec. They differ only in the call: javaImport
 * writes into the multi-model file, and javaBrowse also receives the bridge path. getParameters
 * declares the lineage directory and the selected GraphML options that the bridge accepts.
 */
package MITI.bridges.pentaho.di;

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
import MITI.messages.MIRPentahoDataIntegration.MBI_PENTAHO;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRPentahoDataIntegrationImportInterface implements BridgeInterface
{
	/**
	 * Each entry is resolved relative to the environment's Java directory, so the third one points
	 * into a subdirectory of it.
	 */
	private static final String[] mainJars = {"PentahoDataIntegration.jar","MIRSummaryUtil.jar", "json/json-simple-1.1.1.jar"};
	/**
	 * The child process loads this class by its fully qualified name from the jars above, so
	 * renaming or moving that class means changing this string.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.pentaho.di.PentahoDataIntegrationImportBridge";
	

	@Override
	public Parameters getParameters() 
	{
		Parameters bridgeParameters = new Parameters();
		bridgeParameters.addParameter(MBI_PENTAHO.BP_LINEAGE_DIR,true,null,Parameter.OpenMode.DEFAULT,true);
		bridgeParameters.addParameter(MBI_PENTAHO.BP_SELECTED_GRAPHML,false,null,Parameter.OpenMode.DEFAULT,true);
		return bridgeParameters;
	}



	@Override
	public boolean run( String bridgeId, 
	                    File lineageDirectory,
	                    MimbOptions options, 
	                    BridgeEnvironment bridgeEnvironment, 
	                    MIRLogger logger) throws MIRException 
	{
		// Create a class path
		ClassPath classPath = configureClassPath(options, bridgeEnvironment, logger);
		
		// Run the java Bridge
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, bridgeEnvironment);
		// The target multi-model file is derived from the lineage directory, so the import result
		// is written to a location chosen by MIRMixManager.
		final File multiModelFile = MIRMixManager.getMultiModelFile(lineageDirectory);
		javaBridgeExec.javaImport(multiModelFile, options, getSpecification(bridgeId));
		return true;
	}

	
	/**
	 * This method will return the class path.
	 * 
	 * @param mimbOptions - mimb options
	 * @param bridgeEnvironment - bridge environment parameters
	 * @param logger - MIRLogger
	 * @return ClassPath 
	 * @throws MIRException 
	 */
	public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException 
	{
		// Create new class path
		ClassPath classPath = new ClassPath();
	
		// Main Jars
		boolean okay = classPath.appendRelativeFilePaths(bridgeEnvironment.getJavaDirectory(), mainJars, logger);
		// A jar that cannot be found is only logged; the class path is still returned and the
		// caller goes on to start the process.
		if ( ! okay ) BLIB.SOME_JARS_NOT_FOUND.log(logger);
		
		// Return the class path
		return classPath;
	}
	
	
	@Override
	public boolean test(String mimbBridge,
	                    MimbOptions options, 
	                    BridgeEnvironment bridgeEnvironment, 
	                    MIRLogger logger) throws MIRException 
	{
		if (options.getOption(MBI_PENTAHO.BP_LINEAGE_DIR.getParameterId())!=null)
		{
			
		}
		return true;
	}
	
	
	@Override
	public boolean browse(String pbridge, File multiFile, String bridgePath, MimbOptions options,  BridgeEnvironment bridgeEnvironment, 
	                      MIRLogger logger)
	throws MIRException 
	{
		// Create a class path
		ClassPath classPath = configureClassPath(options, bridgeEnvironment, logger);
		
		// Browse files in a java process
		JavaBridgeExec javaBrowserExec = new JavaBridgeExec( logger, BRIDGE_CLASS, classPath, bridgeEnvironment);
		
		// Unlike run, browse passes the bridge path and an explicit multi-model file instead of
		// deriving one from a directory.
		javaBrowserExec.javaBrowse(multiFile, options, getSpecification(pbridge), bridgePath);
		
		return true;
	}

	@Override
	public BridgeSpecification getSpecification(String pbridge) throws MIRException
	{
		// The specification is built from the given bridge id, the Pentaho message prefix and this
		// class, and both run and browse pass it to the child process.
		BridgeSpecification bs = MIRModelBridges.buildSpecification(pbridge, false, MBLST.BRIDGE_SPEC_PENTAHODATAINTEGRATION_IMPORT, MBI_PENTAHO.prefix(), this.getClass());
		return bs;
	}

}
