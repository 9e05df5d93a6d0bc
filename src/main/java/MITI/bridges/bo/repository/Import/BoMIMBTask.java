/*
 * Builds the bridge parameters for importing one repository content item and exporting it to the
 * inherited XMI resource file, and logs the start or failure of that run. prepareParameters reads
 * the content's native type, picks the import bridge ID and its options for that type, then sets
 * the export bridge and its output file whatever the type. displayStartMessage and
 * displayErrorMessage use the same native type to choose which message to log. A static map shared
 * by all instances gives each thread its own port number for Crystal Report imports.
 */
package MITI.bridges.bo.repository.Import;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIMBTask;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRBoDesigner.MBI_BODSR;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRStoreContent;

import java.io.File;
import java.util.HashMap;

public class BoMIMBTask extends MIMBTask
{
	private String version;
	private String server;
    private String clusterName;
	private String authentication;
	private String user;
	private String password;
	private String nativeID;
	private String javaApiPath;
	private String classRepresentation;
	private String universePath;
	private String webiLocale;
	private boolean joins;
	private boolean hierarchies;
    private MIRStoreContent content;
    private File nativeFile;

    private Integer crystalPort;
    private File connectionListFile;
    /**
     * Shared by every instance and locked in getCurrentThreadPortNumber; keyed by thread, so a
     * thread keeps the port it was first given across all tasks it runs. Entries are only added,
     * never removed.
     */
    private static HashMap<Thread, Integer> threadPortMap = new HashMap<>();
    /**
     * Number of ports handed out so far across all instances; it is read and incremented only
     * while threadPortMap is locked.
     */
    private static Integer portOffset = 0;

	/**
	 * Only copies arguments into fields. content must be non-null before any public method runs,
	 * since each one starts with content.getNativeType().
	 */
	public BoMIMBTask( MIRStoreContent content, File nativeFile, MIMBCacheResourceFile xmiResource, String nativeID , String version , String server ,
            String clusterName , String authentication , String user , String password , String javaApiPath ,
            String classRepresentation , String universePath , Integer crystalPort , String webiLocale , String universeListName ,
            boolean joins , boolean hierarchies, File connectionListFile)
	{
		super(xmiResource);
		this.content = content;
        this.nativeFile = nativeFile;
		this.version = version;
		this.nativeID = nativeID;
		this.server = server;
        this.clusterName = clusterName;
		this.authentication = authentication;
		this.user = user;
		this.password = password;
		this.classRepresentation = classRepresentation;
		this.javaApiPath = javaApiPath;
		this.universePath = universePath;
		this.crystalPort = crystalPort;
		this.webiLocale = webiLocale;
		this.joins = joins;
		this.hierarchies = hierarchies;
        this.connectionListFile = connectionListFile;
	}

    // Each thread gets its own CORBA port, starting at crystalPort
    private Integer getCurrentThreadPortNumber() {
        Thread thread = Thread.currentThread();

        // The lookup, offset increment and put must happen as one step so two new threads cannot
        // read the same offset. With crystalPort 6400, the first thread gets 6400 and the second
        // 6401, and a repeat call from the first returns 6400 again. The offset is static while
        // crystalPort is per instance, so a third new thread in a task whose crystalPort is 7000
        // gets 7002.
        synchronized(threadPortMap) {
            Integer port = threadPortMap.get(thread);
            if (port == null) {
                port = crystalPort + portOffset;
                portOffset++;
                threadPortMap.put(thread, port);
            }

            return port;
        }
    }

    /**
     * Adds the import and export parameters needed before the bridge is called.
    */
	
	public void prepareParameters()
	{
		// nativeType is compared with equals, so it must be non-null. A type matching no branch,
		// including "Universe (information design tool)" which the display methods do handle, adds
		// no import options here, but the export options are still set.
		String nativeType = content.getNativeType();
		
        if(nativeType.equals("Universe")) {
            importBridgeId = "BoDesignerRepo";
            // Server and cluster are joined with "@": server "srv" and cluster "c1" give "srv@c1".
            addImportOption(MBI_BODSR.BP_REPOSITORY_NAME.getParameterId(), server + "@" + clusterName);
            addImportOption(MBI_BODSR.BP_REPOSITORY_AUTHENTICATION_MODE.getParameterId(), authentication);
            addImportOption(MBI_BODSR.BP_REPOSITORY_USER_NAME.getParameterId(), user);
            addImportOption(MBI_BODSR.BP_REPOSITORY_USER_PASSWORD.getParameterId(), password);
            addImportOption(MBI_BODSR.BP_SILENT_EXECUTION.getParameterId(), MBI_BODSR.BP_SILENT_EXECUTION_ENUM_SILENT.getId());
            addImportOption(MBI_BODSR.BP_CLOSE_AFTER_EXECUTION.getParameterId(), BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId());
            addImportOption(MBI_BODSR.BP_UNIVERSE_REPOSITORY_PATH.getParameterId(), nativeID);
            addImportOption(MBI_BODSR.BP_TABLE_DESIGN_LEVEL.getParameterId(), MBI_BODSR.BP_TABLE_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL.getId());
            addImportOption(MBI_BODSR.BP_CLASS_REPRESENTATION.getParameterId(), classRepresentation);
            addImportOption(MBI_BODSR.BP_INCLUDE_LIST_OF_VALUES.getParameterId(), BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());
            // The joins and hierarchies flags become the library's true or false enum IDs.
            addImportOption(MBI_BODSR.BP_IMPORT_JOINS.getParameterId(), joins ? BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId() : BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());
            addImportOption(MBI_BODSR.BP_IMPORT_HIERARCHIES.getParameterId(), hierarchies ? BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId() : BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());
        }
        else if(nativeType.equals("WebIntelligence Document")) {
            importBridgeId = "BoWebIntelligence";
            addImportOption(MBI_BOWEB.BP_VERSION.getParameterId() , version);
            addImportOption(MBI_BOWEB.BP_REPOSITORY_NAME.getParameterId() , server);
            addImportOption(MBI_BOWEB.BP_REPOSITORY_AUTHENTICATION_MODE.getParameterId() , authentication);
            addImportOption(MBI_BOWEB.BP_REPOSITORY_USER_NAME.getParameterId() , user);
            addImportOption(MBI_BOWEB.BP_REPOSITORY_USER_PASSWORD.getParameterId() , password);
            addImportOption(MBI_BOWEB.BP_WEBINTELLIGENCE_DOCUMENT_ID.getParameterId() , nativeID);
            addImportOption(MBI_BOWEB.BP_WEBINTELLIGENCE_LOCALE.getParameterId() , webiLocale);
            // connectionListFile must be non-null for this type, because its path is read.
            addImportOption(BLIB.BP_CONNECTIONS_LIST.getParameterId() , connectionListFile.getPath());
        }
        else if(nativeType.equals("Crystal Report")) {
            importBridgeId = "BoCrystalReportRasRepo";
		    // The three listed repository version IDs are all sent to the Crystal bridge as its
		    // single 14_0 version ID. Any other version string passes through unchanged. version
		    // must be non-null here.
		    if ( version.equals( MBI_BOREP.BP_VERSION_ENUM_14_2.getId() ) || version.equals(MBI_BOREP.BP_VERSION_ENUM_14_1.getId())
				    || version.equals( MBI_BOREP.BP_VERSION_ENUM_14_0_6.getId() ) ) {
                addImportOption( MBI_BOCRST.BP_VERSION.getParameterId() , MBI_BOCRST.BP_VERSION_ENUM_14_0.getId() );
            }
            else {
                addImportOption( MBI_BOCRST.BP_VERSION.getParameterId() , version );
            }
            addImportOption( MBI_BOCRST.BP_REPOSITORY_NAME.getParameterId() , server );
            addImportOption( MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE.getParameterId() , authentication );
            addImportOption( MBI_BOCRST.BP_REPOSITORY_USER_NAME.getParameterId() , user );
            addImportOption( MBI_BOCRST.BP_REPOSITORY_USER_PASSWORD.getParameterId() , password );
            addImportOption( MBI_BOCRST.BP_JAVA_API_PATH.getParameterId() , javaApiPath );
            addImportOption( MBI_BOCRST.BP_CRYSTAL_REPORT_DOCUMENT_ID.getParameterId() , nativeID );
            addImportOption( MBI_BOCRST.BP_UNIVERSE_DIRECTORY.getParameterId() , universePath );

            // With a base port set, each calling thread gets its own port from the shared map.
            // Without one, an empty string is sent for the port option.
            if (crystalPort != null) {
                addImportOption( MBI_BOCRST.BP_CRYSTAL_CORBA_PORT.getParameterId() , getCurrentThreadPortNumber().toString() );
            }
            else {
                addImportOption( MBI_BOCRST.BP_CRYSTAL_CORBA_PORT.getParameterId() , "" );
            }
        }
        else if(nativeType.equals("Document")) {
            importBridgeId = "BoReporterFile";
            // This branch passes literal option names instead of parameter-ID constants. It sends
            // the local nativeFile's absolute path rather than nativeID, so nativeFile must be
            // non-null.
            addImportOption("System", server);
            addImportOption("Authentication mode", authentication);
            addImportOption("User name", user);
            addImportOption("Password", password);

            addImportOption("File", nativeFile.getAbsolutePath());

            addImportOption("Silent execution", "Silent");
            addImportOption("Close after execution", BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId());
            addImportOption("Include List of Values", BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());

            // Passes the content's display name alongside the file path.
            addImportOption("__Document name", content.getName());
        }
        else if(nativeType.equals("Analytic")) {
            importBridgeId = "BoAnalytic";
            addImportOption(MBI_BOANLTC.BP_REPOSITORY_NAME.getParameterId(), server);
            addImportOption(MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE.getParameterId() , authentication );
            addImportOption(MBI_BOANLTC.BP_REPOSITORY_USER_NAME.getParameterId() , user );
            addImportOption(MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD.getParameterId() , password );
            addImportOption(MBI_BOANLTC.BP_JAVA_API_PATH.getParameterId() , javaApiPath );
            addImportOption(MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID.getParameterId() , nativeID );
            addImportOption(MBI_BOANLTC.BP_UNIVERSE_DIRECTORY.getParameterId() , universePath );

        }
		// Runs for every native type, including those that matched no branch above.
		exportBridgeId = "MetaIntegrationXml";
		addExportOption("File", xmiResource.getFile().getAbsolutePath() );         	
	}
	
	/**
	 * This methods logs a message to indicate the start of the MIMB call
	 */
	public void displayStartMessage()
	{
		// Each branch logs the content name and nativeID; an unmatched type logs nothing.
		String nativeType = content.getNativeType();

		if (nativeType.equals("WebIntelligence Document")) {
			MBI_BOREP.BOREPO_I_WEBI_IMPORT.log(logger, content.getName(), nativeID);
		}
		else if (nativeType.equals("Crystal Report")) {
			MBI_BOREP.BOREPO_I_CRYSTAL_IMPORT.log(logger, content.getName(), nativeID);
		}
		else if (nativeType.equals("Document")) {
			MBI_BOREP.BOREPO_I_REPORTER_IMPORT.log(logger, content.getName(), nativeID);
		}
		else if (nativeType.equals("Analytic")) {
			MBI_BOREP.BOREPO_I_ANALYTIC_IMPORT.log(logger, content.getName(), nativeID);
		}
		else if (nativeType.equals("Universe")) {
			MBI_BOREP.BOREPO_I_DESIGNER_IMPORT.log( logger , content.getName() , nativeID );
		}
        else if (nativeType.equals("Universe (information design tool)")) {
            MBI_BOREP.UNIVERSE_IDT_IMPORT.log( logger , content.getName() , nativeID );
        }
	}

	/**
	 * This methods logs an error message with the exception if the MIMB call fails.
	 */
	public void displayErrorMessage()
	{
		// Same type dispatch as displayStartMessage, but it also passes the inherited exception so
		// the failure cause appears in the log.
		String nativeType = content.getNativeType();

		if (nativeType.equals("WebIntelligence Document")) {
			MBI_BOREP.BOREPO_I_WEBI_IMPORT_ERROR.log(logger, exception, content.getName(), nativeID);
		}
		else if (nativeType.equals("Crystal Report")) {
			MBI_BOREP.BOREPO_I_CRYSTAL_IMPORT_ERROR.log(logger, exception, content.getName(), nativeID);
		}
		else if (nativeType.equals("Document")) {
			MBI_BOREP.BOREPO_I_REPORTER_IMPORT_ERROR.log(logger, exception, content.getName(), nativeID);
		}
		else if (nativeType.equals("Analytic")) {
			MBI_BOREP.BOREPO_I_ANALYTIC_IMPORT_ERROR.log(logger, exception, content.getName(), nativeID);
		}
		else if (nativeType.equals("Universe")) {
			MBI_BOREP.BOREPO_I_DESIGNER_IMPORT_ERROR.log( logger , exception , content.getName() , nativeID );
		}
        else if (nativeType.equals("Universe (information design tool)")) {
            MBI_BOREP.UNIVERSE_IDT_IMPORT_ERROR.log( logger , exception , content.getName() , nativeID );
        }
	}  
}
