/*
 * Exposes a bridge that imports a universe from a repository by launching the import class named
 * in BRIDGE_CLASS in a separate Java process. run, test and browse each call configureClassPath
 * first. That call builds a fresh BoIDTConfiguration and stores it in the configuration field.
 * Each method then creates a JavaBridgeExec on the returned class path and calls
 * configureJavaBridge, which reads that field to set a Java property, an optional Java executable
 * and an optional PATH. The three paths differ only in the final call: javaImport with the derived
 * model file and the specification, javaTest, or javaBrowse with the given file and target. Unlike
 * the unx import bridge, it declares no file parameter and supports browsing.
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
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/*******************************************************************************
 * Manage the configuration of the BO IDT repository import bridge.
 ******************************************************************************/
public class MIRBoInformationDesignToolRepoImportInterface implements BridgeInterface
{
	 /**
	  * Has no access modifier, so it is visible within this package; it is replaced on each
	  * configureClassPath call and read by configureJavaBridge.
	  */
	 BoIDTConfiguration        configuration  ;
	 /**
	  * Same import class as the unx import bridge; the two bridges differ in the parameters they
	  * declare and the specification they build, not in the class they launch.
	  */
	 private static final String       BRIDGE_CLASS   = "MITI.bridges.bo.InformationDesignTool.Import.MIRBoInformationDesignToolImport" ;

	/***************************************************************************
	 * Get the parameter that drive this import bridge.
	 ***************************************************************************/

	@Override
	public Parameters getParameters()
	{
		Parameters parameters = new Parameters() ;

		// The second argument is true for the repository name, user name and unx identifier and
		// false for the rest, whereas the unx import passes false for the repository name and user
		// name; no parameter here has an extension list.
		parameters.addParameter(MBI_BOIDT.BP_REPOSITORY_NAME                   ,true              ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE    ,false             ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_REPOSITORY_USER_NAME              ,true              ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_REPOSITORY_USER_PASSWORD          ,false             ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_UNX_ID                            ,true              ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_IMPORT_JOINS              		   ,false             ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_IMPORT_HIERARCHIES                ,false             ,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_BOIDT.BP_MISCELLANEOUS                     ,false             ,null,Parameter.OpenMode.DEFAULT,true);

		return parameters ;
	}

	/***************************************************************************
	 * Import a universe from the BO repository.
	 ***************************************************************************/

	@Override
	public boolean run(String bridgeName, File modelFile, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// (1) Configure classpath
		ClassPath jClassPath = configureClassPath(options, environment, logger) ;

		// (2) configure java execution
		JavaBridgeExec javaBridgeExec ;
		// Constructed only after configureClassPath so the configuration field is already set when
		// configureJavaBridge reads it on the next line.
		javaBridgeExec = new JavaBridgeExec(logger,BRIDGE_CLASS, jClassPath, environment, "1.6") ;
		configureJavaBridge(javaBridgeExec, options);

 		// (3) import the model
		javaBridgeExec.javaImport(MIRMixManager.getModelFile(modelFile), options, getSpecification(bridgeName)) ;

		// Failures surface as MIRException, so a normal return is always true.
		return true ;
	}

	/***************************************************************************
	* configure java bridge
	***************************************************************************/

	private void configureJavaBridge(JavaBridgeExec javaBridgeExec,MimbOptions options) throws MIRException
	{
		// Passes the connection server location from the stored configuration to the child process
		// as a Java system property; this reads the field that configureClassPath set.
		javaBridgeExec.addJavaProperty("businessobjects.connectivity.directory", configuration.getConnectionServer()) ;
		
		// 1 - Configure the Path to the proper version of Java to run these Jars
		File javaExe = BoIDTCommon.getJavaDirectory(options) ;
		// The Java executable is replaced only for a non-null path that exists on disk; otherwise
		// setJavaExe is never called.
		if((javaExe != null) && (javaExe.exists()))
		{
			javaBridgeExec.setJavaExe(javaExe.getPath()) ;
		}

		
		// 2 - Set the PATH to the connection server binaries
		String PathConnectionServerBinVal = configuration.getPathConnectionServerBin();
		// An empty value leaves PATH alone; the value must not be null because isEmpty is called
		// on it directly.
		if(!PathConnectionServerBinVal.isEmpty())
			javaBridgeExec.setEnvironmentProperty("PATH", PathConnectionServerBinVal);
	}

	/***************************************************************************
	 * Build the class path for the BO IDT REP Import bridge.
	 * @throws MIRException
	 ***************************************************************************/

	@Override
	public ClassPath configureClassPath(MimbOptions bridgeOptions, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// intialize configuration	
		configuration = new BoIDTConfiguration(logger) ;
		// The version and installation directory read on the next line are only filled after this
		// call has loaded the new configuration from the options and setup.
		configuration.configureInstallation(bridgeOptions, environment.getSetup()) ;

		// call the configure function that is common to all IDT bridges
		return BoIDTCommon.configureIDTClassPath(configuration.getVersion(),configuration.getInstallationDirectory(), environment, logger) ;
	}

	/***************************************************************************
	 * Test the configuration of the BO IDT REP Import bridge.
	 ***************************************************************************/

	@Override
	public boolean test( String bridgeName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// (1) Configure classpath
		ClassPath jClassPath = configureClassPath(options, environment, logger) ;

		// (2) configure java execution
		JavaBridgeExec javaBridgeExec ;
		javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, jClassPath, environment, "1.6") ;
		// Same configuration steps as run, so test checks the class path, property, executable and
		// PATH that an import would use.
		configureJavaBridge(javaBridgeExec, options);

		// (3) use the Java bridge to run job
		javaBridgeExec.javaTest(options) ;

		return true ;
	}

	/***************************************************************************
	 * Browse the BO IDT REP Import bridge.
	 ***************************************************************************/

	@Override
	public boolean browse(String bridgeName, File modelFile, String target, MimbOptions options, BridgeEnvironment environment, MIRLogger logger ) throws MIRException
	{
		// (1) Configure classpath
		ClassPath jClassPath = configureClassPath(options, environment, logger) ;

		// (2) configure java execution
		JavaBridgeExec javaBridgeExec ;
		javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, jClassPath, environment, "1.6") ;
		// After this step javaBrowse receives modelFile as given, not passed through
		// MIRMixManager.getModelFile as in run, along with the specification and the target
		// string.
		configureJavaBridge(javaBridgeExec, options);

		// (3) browse source design tool
		javaBridgeExec.javaBrowse(modelFile, options, getSpecification(bridgeName), target) ;

		return true ;
	}

	/***************************************************************************
	 * Get the BO IDT REP Import bridge specification.
	 ***************************************************************************/

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException
	{
		// Passes false as the second argument, like the unx import, with the repository import
		// specification constant and the MBI_BOIDT prefix.
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLREPO_IMPORT, MBI_BOIDT.prefix(),this.getClass());
	}
}
