/*
 * Exposes a bridge that imports a model from a file with the unx or blx extension by launching the
 * import class in BRIDGE_CLASS in a separate Java process. run and test share one sequence. First
 * configureClassPath builds a fresh BoIDTConfiguration from the options and setup and stores it in
 * the configuration field. Then a JavaBridgeExec is created on the resulting class path, and
 * configureJavaBridge reads the stored configuration to set a Java property, an optional
 * executable and an optional PATH. Finally run calls javaImport with the model file derived from
 * modelFile and the bridge specification, and test calls javaTest. browse is rejected with a
 * MIRException before any setup.
 */
package MITI.bridges.bo.InformationDesignTool.Import;

import MITI.MIRException;
import MITI.bridges.bo.InformationDesignTool.common.BoIDTCommon;
import MITI.bridges.bo.InformationDesignTool.common.BoIDTConfiguration;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBoInformationDesignToolCommon.MBI_BOIDT;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/*******************************************************************************
 * Manage the configuration of the BO IDT unx import bridge.
 * - import from a unx or blx file.
 ******************************************************************************/
public class MIRBoInformationDesignToolUnxImportInterface implements BridgeInterface
{
	/**
	 * Written by configureClassPath on every run or test and read by configureJavaBridge; it is
	 * null until the first configureClassPath call.
	 */
	private  BoIDTConfiguration        configuration  ;
	/**
	 * Same class name as the repository import bridge, so both import bridges launch one import
	 * class and differ in declared parameters and specification.
	 */
	private static final String       BRIDGE_CLASS   = "MITI.bridges.bo.InformationDesignTool.Import.MIRBoInformationDesignToolImport";

	/***************************************************************************
	 * Get the parameter that drive this import bridge.
	 ***************************************************************************/

	@Override
	public Parameters getParameters()
	{
		Parameters      parameters     = new Parameters() ;
		
		// specialized extension
		final String[]  EXTENSIONS = {"unx", "blx"} ;

		// The file parameter is the only one with its second argument true and the only one with
		// an extension list, accepting unx and blx; the repository name and user name, true in the
		// repository import, are false here.
		parameters.addParameter(MBI_BOIDT.BP_FILE                              ,true    ,EXTENSIONS,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_REPOSITORY_NAME                   ,false   ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE    ,false   ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_REPOSITORY_USER_NAME              ,false   ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_REPOSITORY_USER_PASSWORD          ,false   ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_IMPORT_JOINS              		   ,false   ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_IMPORT_HIERARCHIES                ,false   ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_MISCELLANEOUS                     ,false   ,null,Parameter.OpenMode.DEFAULT,true);

		return parameters ;
	}

	/***************************************************************************
	 * Import from a unx file.
	 ***************************************************************************/

	@Override
	public boolean run(String bridgeName, File modelFile, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// (1) Configure classpath
		ClassPath jClassPath = configureClassPath(options, environment, logger) ;

		// (2) configure java execution
		JavaBridgeExec javaBridgeExec ;
		// Created after configureClassPath so both the class path and the configuration field
		// exist when configureJavaBridge runs on the next line.
		javaBridgeExec = new JavaBridgeExec(logger,BRIDGE_CLASS, jClassPath, environment, "1.6") ;
		configureJavaBridge(javaBridgeExec, options);

 		// (3) import the model
		javaBridgeExec.javaImport(MIRMixManager.getModelFile(modelFile), options, getSpecification(bridgeName)) ;

		// Errors leave through MIRException, so this return is reached only when the import call
		// completes and is always true.
		return true ;
	}

	/***************************************************************************
	* configure java bridge
	***************************************************************************/

	private void configureJavaBridge(JavaBridgeExec javaBridgeExec,MimbOptions options) throws MIRException
	{
		// The connection server location from the stored configuration becomes a Java system
		// property of the child process under this key.
		javaBridgeExec.addJavaProperty("businessobjects.connectivity.directory", configuration.getConnectionServer()) ;
		
		// 1 - Configure the Path to the proper version of Java to run these Jars
		File javaExe = BoIDTCommon.getJavaDirectory(options) ;
		// Overrides the executable only when getJavaDirectory yields a file that exists; a null
		// result or an absent file skips setJavaExe.
		if((javaExe != null) && (javaExe.exists()))
		{
			javaBridgeExec.setJavaExe(javaExe.getPath()) ;
		}

		
		// 2 - Set the PATH to the connection server binaries
		String PathConnectionServerBinVal = configuration.getPathConnectionServerBin();
		// A non-null value is required because isEmpty is called on it directly; an empty string
		// leaves PATH unchanged.
		if(!PathConnectionServerBinVal.isEmpty())
			javaBridgeExec.setEnvironmentProperty("PATH", PathConnectionServerBinVal);
	}
	
	/***************************************************************************
	 * Build the class path for BO IDT Import bridge.
	 * @throws MIRException
	 ***************************************************************************/

	@Override
	public ClassPath configureClassPath(MimbOptions bridgeOptions, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException
	{
		// intialize configuration	
		configuration = new BoIDTConfiguration(logger) ;
		// Must run before getVersion and getInstallationDirectory on the next line, which read
		// what this call filled in from the options and setup.
		configuration.configureInstallation(bridgeOptions, environment.getSetup()) ;

		// call the configure function that is common to all IDT bridges
		return BoIDTCommon.configureIDTClassPath(configuration.getVersion() ,configuration.getInstallationDirectory(), environment, logger) ;
	}

	/***************************************************************************
	 * Test the configuration of the BO IDT Unx Import bridge.
	 ***************************************************************************/

	@Override
	public boolean test( String bridgeName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// (1) Configure classpath
		ClassPath jClassPath = configureClassPath(options, environment, logger) ;

		// (2) configure java execution
		JavaBridgeExec javaBridgeExec ;
		javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, jClassPath, environment, "1.6") ;
		// Repeats the setup from run, so test checks the class path, property, executable and PATH
		// that an import would use.
		configureJavaBridge(javaBridgeExec, options);

		// (3) use the Java bridge to run job
		javaBridgeExec.javaTest(options) ;

		return true ;
	}

	/***************************************************************************
	 * Browse the BO IDT Unx Import bridge.
	 ***************************************************************************/

	@Override
	public boolean browse(String bridgeName, File modelFile, String target, MimbOptions options, BridgeEnvironment environment, MIRLogger logger ) throws MIRException
	{
		// Unsupported here, unlike the repository import; the exception names this bridge and the
		// browse operation and is thrown before any configuration is built.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("BoInformationDesignToolUnxImport", "browse")) ;
	}

	/***************************************************************************
	 * Get the BO IDT Unx Import Bridge specification.
	 ***************************************************************************/

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException
	{
		// Passes false as the second argument, as the repository import does, with the unx import
		// specification constant and the MBI_BOIDT prefix.
		return MIRModelBridges.buildSpecification( bridgeName,false, MBLST.BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLUNX_IMPORT, MBI_BOIDT.prefix(),this.getClass()) ;
	}
}
