/*
 * Exposes a bridge that exports a model by launching the class named in BRIDGE_CLASS in a separate
 * Java process. Both run and test follow the same order. First configureClassPath builds a fresh
 * BoIDTConfiguration from the options and the environment setup and stores it in the configuration
 * field. Then a JavaBridgeExec is created on the returned class path, and configureJavaBridge
 * reads that stored configuration to set a Java property, an optional Java executable and an
 * optional PATH. Finally run hands the model file derived from the output file to javaExport,
 * while test calls javaTest. Browsing is rejected with a MIRException, and getParameters and
 * getSpecification work without touching the configuration.
 */
package MITI.bridges.bo.InformationDesignTool.Export;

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
import MITI.messages.MIRBoInformationDesignToolCommon.MBE_BOIDT;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/*******************************************************************************
 * Manage the configuration of the BO IDT export bridge.
 * - export to a unx file.
 ******************************************************************************/
public class MIRBoInformationDesignToolUnxExportInterface implements BridgeInterface
{
	/**
	 * Replaced by each configureClassPath call and read by configureJavaBridge, so it holds the
	 * installation found by the latest run or test; it stays null until configureClassPath has run
	 * once.
	 */
	private BoIDTConfiguration      configuration  ;
	/**
	 * Fully qualified name of the class the JavaBridgeExec launches; run and test pass this same
	 * name, so the two paths differ only in whether javaExport or javaTest is called at the end.
	 */
	private static final String     BRIDGE_CLASS   = "MITI.bridges.bo.InformationDesignTool.Export.MIRBoInformationDesignToolExport" ;

	/***************************************************************************
	 * Get the parameter that drive this export bridge.
	 ***************************************************************************/

	@Override
	public Parameters getParameters()
	{
		Parameters      parameters     = new Parameters() ;
		
		// specialized extension
		final String[]  EXTENSIONS = {"cnx"} ;

		// Every parameter is added with the same open mode and the same final flag; only the
		// second argument varies, true for the directory and the connection file and false for the
		// repository, catalog, join, modeling and miscellaneous options.
		parameters.addParameter(MBE_BOIDT.BP_REPOSITORY_NAME                               ,   false,             null                                 											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE                ,   false,     		  null                                 											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_REPOSITORY_USER_NAME                          ,   false,             null                                 											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_REPOSITORY_USER_PASSWORD                      ,   false,             null                                 											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_DIRECTORY                                     ,    true,             null                                 											,Parameter.OpenMode.DEFAULT,true);
		// The only parameter given an extension list, whose single entry is cnx.
		parameters.addParameter(MBE_BOIDT.BP_CONNECTION_FILE                        , 		 true,    EXTENSIONS                                											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_DATABASE_CATALOG_QUALIFIER                    ,   false,             null                                 											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_DATA_MODEL_OUTER_JOINS                        ,   false,             null                                 											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_DIMENSIONAL_MODELING_DETECTION                ,   false,             null                                 											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_DIMENSIONAL_MODELING_DETECTION_FACT_TABLES    ,   false,             null                                 											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_DIMENSIONAL_MODELING_DETECTION_DIMENSION_TABLES,   false,           null                                 											,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBE_BOIDT.BP_MISCELLANEOUS                                 ,   false,             null                                 											,Parameter.OpenMode.DEFAULT,true);

		return parameters ;
	}

	/***************************************************************************
	 * Export the model to a unx.
	 ***************************************************************************/

	@Override
	public boolean run( String bridgeName, File outputFile, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// (1) Configure classpath
		ClassPath jClassPath = configureClassPath(options, environment, logger) ;

		// (2) configure java execution
		JavaBridgeExec javaBridgeExec ;
		// Built only after configureClassPath so the class path exists and the configuration field
		// is set; the same "1.6" string is passed here as in test.
		javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, jClassPath, environment, "1.6") ;
		// Must follow configureClassPath because configureJavaBridge reads the configuration field
		// that call just replaced; on an instance where configureClassPath never ran, that field
		// would still be null.
		configureJavaBridge(javaBridgeExec, options);

 		// (3) export the model
		javaBridgeExec.javaExport(MIRMixManager.getModelFile(outputFile), options) ;

		// Problems in the steps above leave through a MIRException, so a normal return is always
		// true.
		return true ;
	}

	/***************************************************************************
	* configure java bridge
	***************************************************************************/

	private void configureJavaBridge(JavaBridgeExec javaBridgeExec,MimbOptions options) throws MIRException
	{
		// The connection server value from the stored configuration is handed to the child Java
		// process as a system property under this key.
		javaBridgeExec.addJavaProperty("businessobjects.connectivity.directory", configuration.getConnectionServer()) ;
		
		// 1 - Configure the Path to the proper version of Java to run these Jars
		File javaExe = BoIDTCommon.getJavaDirectory(options) ;
		// The executable is overridden only when getJavaDirectory returns a file that exists; a
		// null result or a missing path means setJavaExe is not called.
		if((javaExe != null) && (javaExe.exists()))
		{
			javaBridgeExec.setJavaExe(javaExe.getPath()) ;
		}

		
		// 2 - Set the PATH to the connection server binaries
		String PathConnectionServerBinVal = configuration.getPathConnectionServerBin();
		// getPathConnectionServerBin must return a non-null string because isEmpty is called on it
		// directly; an empty string leaves PATH untouched for the child process.
		if(!PathConnectionServerBinVal.isEmpty())
			javaBridgeExec.setEnvironmentProperty("PATH", PathConnectionServerBinVal);
	}

	/***************************************************************************
	 * Build the class path for the BO IDT Export bridge.
	 * @throws MIRException
	 ***************************************************************************/

	@Override
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// intialize configuration	
		configuration = new BoIDTConfiguration(logger) ;
		// Fills the new configuration from the bridge options and the environment setup; the
		// version and installation directory read on the next line depend on this call.
		configuration.configureInstallation(options, environment.getSetup()) ;
		
		// call the configure function that is common to all IDT bridges
		return BoIDTCommon.configureIDTClassPath(configuration.getVersion() ,configuration.getInstallationDirectory(), environment, logger) ;
	}


	/***************************************************************************
	 * Test the BO IDT Export bridge configuration.
	 ***************************************************************************/

	@Override
	public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// (1) Configure classpath
		ClassPath jClassPath = configureClassPath(options, environment, logger) ;

		// (2) configure java execution
		JavaBridgeExec javaBridgeExec ;
		javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, jClassPath, environment, "1.6") ;
		// Same setup as run, so a test exercises the class path, property, executable and PATH
		// that an export would use.
		configureJavaBridge(javaBridgeExec,options);

		// (3) use the Java bridge to run job
		javaBridgeExec.javaTest(options) ;

		// As in run, the result is always true on a normal return; failures surface only as
		// exceptions.
		return true ;
	}

	/***************************************************************************
	 * Browse the BO IDT Export bridge.
	 ***************************************************************************/

	@Override
	public boolean browse( String bridgeName, File inputFile, String target, MimbOptions options, BridgeEnvironment environment, MIRLogger logger ) throws MIRException
	{
		// Browsing is not offered for this export bridge; the message names the bridge and the
		// browse operation, and no configuration or class path is built first.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("BoInformationDesignToolExport", "browse")) ;
	}

	/***************************************************************************
	 * Get the BO IDT Export Bridge specification.
	 ***************************************************************************/

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException
	{
		// Passes true as the second argument, where both import bridges pass false, together with
		// the export specification constant and the MBE_BOIDT prefix.
		return MIRModelBridges.buildSpecification( bridgeName,true, MBLST.BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLUNX_EXPORT, MBE_BOIDT.prefix(),this.getClass()) ;
	}
}
