/*
 * Tests whether a repository connection works by sending a test request for one import bridge
 * through the bridge executable, with one public method per bridge kind. The constructor captures
 * the connection settings, the language from MIR_I18N_LANG, the setup home directory and the
 * logger's level. Each test method replaces the importOptions field, fills it through
 * addImportOption with fixed root paths or a document ID of "0", and passes it to
 * testImportBridge. That method returns false on an error response or a MIRException, and true
 * otherwise.
 */
package MITI.bridges.bo.repository.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRBoDesigner.MBI_BODSR;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.requests.TestRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.util.log.MIRLogger;

import java.io.File;

public class BoMIMBTestTask
{
	private String version;
	private String server;
	private String clusterName;
	private String authentication;
	private String user;
	private String password;
	private String javaApiPath;
	private Integer crystalPort;
	private MimbOptions importOptions;
	private MIRLogger logger;
		
	private String language;
	
	private File mimbHomeDir;
	private String userIdentity;
	private String logLevel;

	public BoMIMBTestTask( MIRLogger logger , MIRSetup setup , String version , String  server , String clusterName , String authentication , 
						   String user , String password , String javaApiPath , Integer crystalPort , String universeListName )
	{
		this.logger = logger;
		this.version = version;
		this.server = server;
		this.clusterName = clusterName;
		this.authentication = authentication;
		this.user = user;
		this.password = password;
		this.javaApiPath = javaApiPath;
		this.crystalPort = crystalPort;

		// An unset or empty environment variable falls back to "en".
		language  =  System.getenv("MIR_I18N_LANG");
		if ((language  ==  null) || (language.isEmpty() == true)) {
			language  =  "en";               
		}
		
		mimbHomeDir = setup.getHomeDirectory();
		// Every test request is sent with an empty user identity.
		userIdentity = "";
		// The logger's numeric level is sent as a decimal string.
		logLevel = new Integer(logger.getLevel()).toString();
	}
	
	/**
	 * Writes into whichever importOptions instance the current test method created, with an empty
	 * third argument for every option.
	 */
	private void addImportOption( String key , String value ) { importOptions.addOption( key , value , "" ); }
	
	/**
	 * Builds an import-side test request with logging enabled and an empty display name, then runs
	 * it synchronously. Any response that is not an ErrorResponse counts as success.
	 */
	private boolean testImportBridge(String bridgeId , MimbOptions options)
	{
		TestRequest testRequest = new TestRequest();
		testRequest.setUserIdentity( userIdentity);
		testRequest.setLanguage( language );
		testRequest.setBridgeId( bridgeId );
		testRequest.setBridgeDisplayName("");
		testRequest.setUserOptions( options );
		testRequest.setDisableLog( false ); 
		testRequest.setIsExport( false ); 
		testRequest.setLogLevel( logLevel );

		Response results = null ;
		
		try
		{
			results = MimbExecutable.executeRequest(testRequest, logger , mimbHomeDir);
			// The error's return code is logged as text and the test reports failure.
			if (results instanceof ErrorResponse)
			{
				ErrorResponse response = (ErrorResponse)results;
				MimbExecutable.MIMBReturnCode returnCode = response.getReturnCode();
				MBI_BOREP.EXCEPTION.log( logger , returnCode.toString() );
				return false;
			}
		}
		catch (MIRException exception)
		{
			// A MIRException from the executable is logged with its message and turned into false;
			// other unchecked exceptions are not caught here.
			MBI_BOREP.EXCEPTION.log( logger , exception , exception.getMessage() );
			return false;
		}
		
		return true;
	}
	
	/**
	 * Test a BoDesigner connection
	 */
	public boolean testDesigner()
	{
		
		// A new options object per call keeps options from an earlier test out of this request.
		importOptions = new MimbOptions();

        addImportOption(MBI_BODSR.BP_REPOSITORY_NAME.getParameterId(), server + "@" + clusterName);
        addImportOption(MBI_BODSR.BP_REPOSITORY_AUTHENTICATION_MODE.getParameterId(), authentication);
        addImportOption(MBI_BODSR.BP_REPOSITORY_USER_NAME.getParameterId(), user);
        addImportOption(MBI_BODSR.BP_REPOSITORY_USER_PASSWORD.getParameterId(), password);
        addImportOption(MBI_BODSR.BP_SILENT_EXECUTION.getParameterId(), MBI_BODSR.BP_SILENT_EXECUTION_ENUM_SILENT.getId());
        addImportOption(MBI_BODSR.BP_CLOSE_AFTER_EXECUTION.getParameterId(), BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId());
        // Points at the repository root "/" instead of a specific universe path.
        addImportOption(MBI_BODSR.BP_UNIVERSE_REPOSITORY_PATH.getParameterId(), "/");
        addImportOption(MBI_BODSR.BP_TABLE_DESIGN_LEVEL.getParameterId(), MBI_BODSR.BP_TABLE_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL.getId());
        // Class representation is fixed to the flat-structure value instead of a caller-supplied
        // one.
        addImportOption(MBI_BODSR.BP_CLASS_REPRESENTATION.getParameterId(), MBI_BODSR.BP_CLASS_REPRESENTATION_ENUM_AS_A_FLAT_STRUCTURE.getId());
        addImportOption(MBI_BODSR.BP_INCLUDE_LIST_OF_VALUES.getParameterId(), BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());

		
		return testImportBridge("BoDesignerRepo", importOptions);
	}

	/**
	 * Test a BoReporter connection
	 */
	public boolean testReporter()
	{
		importOptions = new MimbOptions();
		
		addImportOption("System", server);
		addImportOption("Authentication mode", authentication);
		addImportOption("User name", user);
		addImportOption("Password", password);
		// Like the Document branch in BoMIMBTask, this uses literal option names and plain
		// "True"/"False" strings. It tests the BoReporterRepo bridge, not BoReporterFile.
		addImportOption("Close after execution", "True");
		addImportOption("Include List of Values", "False");
		addImportOption("Silent execution", "Silent");
		// Document repository path is the root "/".
		addImportOption("Document repository path", "/");
		
		return testImportBridge("BoReporterRepo", importOptions);
	}

	/**
	 * Test a BoWebi connection
	 */
	public boolean testWebi()
	{
		importOptions = new MimbOptions();
		
		addImportOption(MBI_BOWEB.BP_VERSION.getParameterId(), version);
		addImportOption(MBI_BOWEB.BP_REPOSITORY_NAME.getParameterId(), server);
		addImportOption(MBI_BOWEB.BP_REPOSITORY_AUTHENTICATION_MODE.getParameterId(), authentication);
		addImportOption(MBI_BOWEB.BP_REPOSITORY_USER_NAME.getParameterId(), user);
		addImportOption(MBI_BOWEB.BP_REPOSITORY_USER_PASSWORD.getParameterId(), password);
		// Uses the fixed document ID "0" instead of a real document.
		addImportOption(MBI_BOWEB.BP_WEBINTELLIGENCE_DOCUMENT_ID.getParameterId(), "0");

		return testImportBridge("BoWebIntelligence", importOptions);
	}

	/**
	 * Test a BoCrystal connection
	 */
	public boolean testCrystal()
	{
		importOptions = new MimbOptions();
		
		// Same version mapping as the Crystal Report branch of BoMIMBTask: the three listed
		// versions become the bridge's 14_0 ID, and others pass through. version must be non-null.
		if ( version.equals( MBI_BOREP.BP_VERSION_ENUM_14_2.getId() ) || version.equals(MBI_BOREP.BP_VERSION_ENUM_14_1.getId())
				|| version.equals( MBI_BOREP.BP_VERSION_ENUM_14_0_6.getId() ) ) {
			addImportOption( MBI_BOCRST.BP_VERSION.getParameterId() , MBI_BOCRST.BP_VERSION_ENUM_14_0.getId() );
		}
		else {
			addImportOption( MBI_BOCRST.BP_VERSION.getParameterId() , version );
		}

		addImportOption( MBI_BOCRST.BP_JAVA_API_PATH.getParameterId() , javaApiPath );
		addImportOption( MBI_BOCRST.BP_REPOSITORY_NAME.getParameterId() , server );
		addImportOption( MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE.getParameterId() , authentication );
		addImportOption( MBI_BOCRST.BP_REPOSITORY_USER_NAME.getParameterId() , user );
		addImportOption( MBI_BOCRST.BP_REPOSITORY_USER_PASSWORD.getParameterId() , password );
		addImportOption( MBI_BOCRST.BP_CRYSTAL_REPORT_DOCUMENT_ID.getParameterId() , "0" );

		// The configured port is sent as is, with no per-thread offset as in BoMIMBTask. A null
		// port sends an empty string.
		if (crystalPort != null) {
			addImportOption( MBI_BOCRST.BP_CRYSTAL_CORBA_PORT.getParameterId() , crystalPort.toString() );
		}
		else {
			addImportOption( MBI_BOCRST.BP_CRYSTAL_CORBA_PORT.getParameterId() , "" );
		}
		
		return testImportBridge("BoCrystalReportRasRepo", importOptions);
	}
}
