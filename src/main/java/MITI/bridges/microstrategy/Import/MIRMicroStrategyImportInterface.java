/*
 * Declares the parameters of the MicroStrategy import bridge and runs it through JavaBridgeExec. A
 * class path is rebuilt on every call from two jars in the environment's Java directory. For run,
 * the BP_IMPORT_SCHEMA_ONLY option picks both the entry class and the kind of output file, so the
 * two always agree. Test and browse always use the multi-model entry class, whatever that option
 * says.
 */
package MITI.bridges.microstrategy.Import;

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
import MITI.messages.MIRMicroStrategy.MBI_MSTR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * The MicroStrategy Import bridge
 *
 */
public class MIRMicroStrategyImportInterface implements BridgeInterface {

	/**
	 * Fully qualified entry classes handed to JavaBridgeExec; the multi-model one is the default,
	 * and the single-model one is used only for a schema-only import.
	 */
	private final static String MICROSTRATEGY_MULTI_IMPORT = "MITI.bridges.microstrategy.Import.MIRMicroStrategyMultiModelImport" ;
	private final static String MICROSTRATEGY_SINGLE_IMPORT = "MITI.bridges.microstrategy.Import.MIRMicroStrategySingleModelImport" ;

	/**
	 * Gets the parameters.
	 *
	 * @return the parameters
	 * @throws MIRException the mIR exception
	 */
	public Parameters getParameters() throws MIRException {
		// The parameters are added in this order, and only BP_INCREMENTAL_IMPORT passes true as
		// the last argument of addParameter.
		Parameters parameters = new Parameters();
		parameters.addParameter(MBI_MSTR.BP_VERSION,true,null, Parameter.OpenMode.READ,false);
		parameters.addParameter(MBI_MSTR.BP_LOGIN_PROJECT_SOURCE_NAME,true,null,Parameter.OpenMode.READ,false);
		parameters.addParameter(MBI_MSTR.BP_LOGIN_PROJECT_NAME,false,null, Parameter.OpenMode.READ,false);
		parameters.addParameter(MBI_MSTR.BP_LOGIN_USER,true,null, Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_MSTR.BP_LOGIN_PASSWORD,false,null, Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_MSTR.BP_DEFAULT_LANGUAGE,false, null, Parameter.OpenMode.READ,false);
		parameters.addParameter(MBI_MSTR.BP_IMPORT_SCHEMA_ONLY,false, null,  Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL,false, null,  Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT,false,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_MSTR.BP_IMPORT_JOINS,false,null,Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_MSTR.BP_IMPORT_HIERARCHIES,false,null,Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(BLIB.BP_WORKER_THREADS,false,null,Parameter.OpenMode.DEFAULT,false);
		return parameters;
	}


	/**
	 * Run the bridge.
	 */
	public boolean run(String specName, File outFile, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException {
		// The class path is built fresh for each run; nothing is cached between calls.
		ClassPath classPath = configureClassPath(options,env,log);
		
		JavaBridgeExec javaImport = new JavaBridgeExec(log, getMainJavaClass(options), classPath, env);
		// schema only import writes a single model, otherwise a multi model file
		File modelFile;
		// Only a value equal to the BOOLEAN_ENUM_VALUE_TRUE id counts as schema-only, and any
		// other value selects the multi-model file. getMainJavaClass reads the same option, so for
		// example "true" pairs MICROSTRATEGY_SINGLE_IMPORT with getModelFile.
		String schemaImport = options.getOptionValue(MBI_MSTR.BP_IMPORT_SCHEMA_ONLY.getParameterId(), false);
		if ( schemaImport.equals(MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId()) )
		{
			modelFile = MIRMixManager.getModelFile(outFile);
		} else 
		{
			modelFile = MIRMixManager.getMultiModelFile(outFile);
		}
		// The method returns true whenever javaImport returns; failures reach the caller only as a
		// thrown MIRException.
		javaImport.javaImport(modelFile, options, getSpecification(specName));
		return true;
	}

	
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException {
		ClassPath classpath = new ClassPath();
		// Both jars are resolved relative to this directory, and MicroStrategy.jar is appended
		// before MIRBiBridgeLib.jar.
		File javaDir = env.getJavaDirectory();
			// MicroStrategy libraries
		classpath.appendRelativeFilePath(javaDir,"MicroStrategy.jar", log, true);
		// When MIRBiBridgeLib.jar cannot be appended, SOME_JARS_NOT_FOUND is logged and the
		// partial class path is still returned.
		if ( ! classpath.appendRelativeFilePath(javaDir,"MIRBiBridgeLib.jar", log, true) )
		{
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		}
		return classpath;
	}

	/**
	 * Test the bridge.
	 */
	public boolean test(String specName, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException {
		ClassPath classpath = configureClassPath(options,env,log);
		// The test always starts the multi-model entry class, even when schema-only import is
		// selected.
		JavaBridgeExec javaTest = new JavaBridgeExec(log, MICROSTRATEGY_MULTI_IMPORT, classpath	, env);
		javaTest.javaTest(options);
		return true;
	}
	
	/**
	 * Browse
	 **/
	public boolean browse(String specName, File outFile, String command, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException {
		ClassPath classpath = configureClassPath(options,env,log);
		// Browse also uses the multi-model entry class, and it gets outFile as given rather than a
		// model or multi-model file derived from it.
		JavaBridgeExec javaImport = new JavaBridgeExec(log, MICROSTRATEGY_MULTI_IMPORT, classpath, env);
		javaImport.javaBrowse(outFile, options, getSpecification(specName), command);
		return true;
	}

	/**
	 * Bridge Specification.
	 *
	 * @return the specification
	 * @throws MIRException the mIR exception
	 */
	public BridgeSpecification getSpecification(String specName) throws MIRException {
		// Each of run, browse and the specification lookup builds its specification from specName
		// through this call.
		return MIRModelBridges.buildSpecification(specName,false,MBLST.BRIDGE_SPEC_MICROSTRATEGY_IMPORT,MBI_MSTR.prefix(),getClass());
	}
	
	/**
	 * @param options 
	 * @return MICROSTRATEGY_MULTI_IMPORT or MICROSTRATEGY_SINGLE_IMPORT depending on the setting of BP_IMPORT_SCHEMA_ONLY
	 *  @throws MIRException
	 */
	private String getMainJavaClass(MimbOptions options ) throws MIRException
	{
		// The multi-model class stays in place unless the option exactly matches the true id.
		String javaClass = MICROSTRATEGY_MULTI_IMPORT;
		String schemaImport = options.getOptionValue(MBI_MSTR.BP_IMPORT_SCHEMA_ONLY.getParameterId(), false);
		if  ( schemaImport.equals(MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId()) )
		{
			javaClass =  MICROSTRATEGY_SINGLE_IMPORT;
		}
		
		return javaClass;
	}

}
