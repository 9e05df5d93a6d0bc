package MITI.bridges.cognos.repository.common;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.cognos.common.CognosBaseModule;
import MITI.bridges.cognos.common.CognosDataSourceConnection;
import MITI.bridges.cognos.common.CognosDataSourceSchema;
import MITI.bridges.cognos.common.ConnectionString;
import MITI.bridges.cognos.common.ConnectionStringParser;
import MITI.bridges.cognos.common.ConnectionTechnology;
import MITI.bridges.cognos.common.ConnectionsList;
import MITI.bridges.cognos.common.SearchPath;
import MITI.bridges.cognos.common.SearchPathElement;
import MITI.bridges.cognos.repository.common.properties.DBConnectionInfo;
import MITI.bridges.cognos.repository.common.properties.DataModuleProperties;
import MITI.bridges.cognos.repository.common.properties.ExplorationProperties;
import MITI.bridges.cognos.repository.common.properties.FMModelProperties;
import MITI.bridges.cognos.repository.common.properties.ModelProperties;
import MITI.bridges.cognos.repository.common.properties.ReportProperties;
import MITI.bridges.cognos.repository.common.properties.TransformerProperties;
import MITI.bridges.cognos.repository.common.tasks.CognosDataModuleMIMBTask;
import MITI.bridges.cognos.repository.common.tasks.CognosDownloadTask;
import MITI.bridges.cognos.repository.common.tasks.CognosFmMIMBTask;
import MITI.bridges.cognos.repository.common.tasks.CognosMIMBTask;
import MITI.bridges.cognos.repository.common.tasks.CognosReportMIMBTask;
import MITI.bridges.cognos.repository.common.tasks.CognosTransformerMIMBTask;
import MITI.bridges.concurrent.MIMBTask;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRCognosPowerPlayTransformer.MBI_TRSFR;
import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.DirectoryChecksum;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.sdk.util.ObjectCollector;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.mir.StitchingRule;
import MITI.util.EscapedStringTokenizer;
import MITI.util.Pair;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This class implements importing from Cognos repository
 */
public abstract class CognosRepositoryImport 
							extends JavaBridge 
							implements Browse, ModelChecksum, ModelTest
{
	/** Name of repository directory containing public objects */
	private static final String CONTENT_PATH_NAME = "content" ;

	/** Name of Public Folders folder */
	private static final String PUBLIC_FOLDERS = "Public Folders" ;

	/** Object Type Repository */
	private static final String OBJECT_TYPE_REPOSITORY = "Repository" ;

	/** Object Type The Model */
	private static final String OBJECT_TYPE_MODEL = "Model" ;

	/** Object Type the Data module */
	private static final String OBJECT_TYPE_DATAMODULE = "Data module" ;

	/** Object Type The Folder */
	private static final String OBJECT_TYPE_FOLDER = "Folder" ;

	/** Object Type The Package */
	private static final String OBJECT_TYPE_PACKAGE = "Package" ;

	/** Object Type The User Account */
	private static final String OBJECT_TYPE_ACCOUNT = "User Account" ;

	/** Object Type The Connection */
	private static final String OBJECT_TYPE_CONNECTION = "Connection" ;

	/** Object Type The Dynamic Cubes */
	private static final String OBJECT_TYPE_DYNAMIC_CUBE = "Dynamic Cube" ;

	/** SSL Trust Store Property */
	private static final String PROP_SSL_TRUST_STORE = "javax.net.ssl.trustStore" ;

	/** Name of the Cognos SSL cert store */
	private static final String COGNOS_SSL_TRUST_STORE = "cognos" ;

	/** SSL Trust Store Property */
	private static final String PROP_SSL_TRUST_STORE_PASSWORD = "javax.net.ssl.trustStorePassword" ;

	/** Password for the Cognos SSL cert store */
	private static final String COGNOS_TRUST_STORE_PASSWORD = "cognos" ;

	/** URL of the Cognos Dispatcher used for import */
	private String dispatcherURL = "";

	/** Cognos Server Version */
	private Version desiredServerVersion = null ;
	
	/** Version of the Dispatcher as reported by the dispatcher itself */
	protected Version dispatcherVersion = null ;

	/** Number of models to import */
	private int modelCount = 0 ; 

	/** Number of reports to import */
	private int reportCount = 0 ; 

	/** Number of imported models */
	private int importedModelCount = 0;

	/** Number of imported reports */
	private int importedReportCount = 0;

	/** Map with parsed model properties */
	private Map<String, ModelProperties> modelProperties =
		new HashMap<String, ModelProperties>() ;

	/** Map of dynamic content items */
	private HashMap<String, MIRStoreContent> dynamicContents = new HashMap<String, MIRStoreContent>();
	
	/** Map of store contents indexed by Search Path */
	private HashMap<String, MIRStoreContent> modelContents = new HashMap<String, MIRStoreContent>();

	/** List of connection definitions within the selected model subset; is used to create the temporary Connections file */
	private List<CognosDataSourceConnection> dataSourceConnections = new ArrayList<CognosDataSourceConnection>();

	/** Map of connection store contents indexed by Search Path or ID */
	private HashMap<String, MIRStoreContent> connections = new HashMap<String, MIRStoreContent>();

	/** Map of connections created on demand from PowerCube connection info; not part of the Cognos Repository */
	private HashMap<String, MIRStoreContent> pcConnections = new HashMap<String, MIRStoreContent>();

	/**
	 * A map of connection types indexed by MIRContent representing
	 * a connection to a specific DBMS 
	 */
	private HashMap<MIRContent, ConnectionTechnology> connectionTypes = new HashMap<MIRContent, ConnectionTechnology>(); 

	/** Set of Model contents in the current subset */
	private HashSet<MIRContent> subsettedModelContents = new HashSet<MIRContent>();
	
	/** Map of possibly multiple Cognos reports associated with the model */
	private Map<String, List<String>> model2ReportsMap = null ;
	
	/** List of Cognos Base Modules defined for underlying Connections; is used to create the temporary Connections file */
	private List<CognosBaseModule> baseModules = new ArrayList<CognosBaseModule>();

	/** List of Cognos DataSourceSchema defined in the Repository; is used to create the temporary Connections file */
	private List<CognosDataSourceSchema> dataSourceSchemas = new ArrayList<CognosDataSourceSchema>();

	/** Set of stores contents for models that failed to be imported */
	private HashSet<MIRStoreContent> failedModels = new HashSet<MIRStoreContent>();
	
	/** Directory of managed folders indexed by search path */
	private HashMap<String, MIRFolder> folders = new HashMap<String, MIRFolder>() ;
	
	/** Set of account objects */
	private HashSet<Object> accounts = new HashSet<Object>() ;

	/** CognosObject directory for managed objects */
	private HashMap<String, Object> modelsByPath = new HashMap<String, Object>() ; 

	/** CognosObject directory for contacts and owners */
	private HashMap<String, Object> contactsByPath = new HashMap<String, Object>() ; 

	/** Directory structure where all objects are imported */
	private MIRDirectoryStructureModel directoryStructure = null ;
	
	/** Folder for Transformer models */
	private MIRFolder powerCubeContentFolder = null;

	/** Name of the folder for Power Play Transformer models */
	private static final String POWERCUBE_FOLDER_NAME = 
		"PowerPlay Transformer Models";

	/** Description of the folder for Power Play Transformer models */
	private static final String POWERCUBE_FOLDER_DESCRIPTION = 
		"Folder that contains the imported Transformer models";

	/** Name of the folder for Cognos Dynamic Cubes models */
	private static final String DYNAMIC_CUBES_FOLDER_NAME = 
		"Dynamic Cubes";

	/** Name of the temporary file used to hold connection definitions */
	private File connectionsFile = null;

	/** User selected subset of repository to import */
	private String repositorySubset ;

	/** User selected Cognos browsing mode */
	private String repositoryBrowseMode ;

	/** User selected Cognos namespace */
	private String logonNamespace ;

	/** User specified username */
	private String logonUsername ;

	/** User specified password */
	private String logonPassword ;

	/** User selected folder representation */
	private String folderRepresentation ;

	/** User selected dependent objects behaviour */
	private String importDependentObjects ;

	/** Does user want to perform a incremental import? */
	private boolean incrementalImport ;

	/** Number of the parallel worker threads specified by the user */
	private int workerThreads = 0 ;

	/** Miscellaneous parameters */
	private String misc = "";
	
	/** Name of the transformer configuration file */
	private String transformerImportConfigFile = null ;
	
	/** Configuration object for transformer import */
	private TransformerImportConfiguration transformerConfiguration =
		null ;

	/** Models that have only data packages */
	private HashSet<String> shellModels = new HashSet<String>();

	/** MIRModel properties needed for generating connections */
	private static final short [] FLAGS_MODEL_CONNECTION = { 
		2,
		216};

	/** MIRModel properties needed for extracting metadata from a report MIR file */
	private static final short [] FLAGS_REPORT_PROPERTIES =
	{ 
		2,
		216,
	} ;

	/** MIRModel properties needed for extracting metadata from a model MIR file */
	private static final short [] FLAGS_FM_MODEL_PROPERTIES =
	{ 
		2,
		216,
		69,
		70,
		71,
		9,
		140
	} ;

	/** MIX Manager needed to save imported models */
	private MIRMixManager xmiManager = null ;
	
	/** Total MIMB execution time */
	private long mimbExecutionTime = 0 ;
	
	/** Total XML download time */
	private long xmlDownloadTime = 0 ;

	/** Cache needed to preserve imported models between imports */
	private MIMBCache cache = null ;
	
	/** Cognos driver pool */
	private CognosDriverPool driverPool = null ;
	
	/** 
	 * Should this message be reported to the logs? This determines whether
	 * the error messages occurred during API access are reported as warnings
	 * or errors
	 */
	protected boolean loginMsg = true ;

	/** Description key holding the server name */
	private static final String MIR_SERVER_PROP = "MIRServerName" ;

	/** Description key holding the server technology */
	private static final String SERVER_TECHNOLOGY_PROP = "ServerTechnology" ;

	/**
	 * Should models be imported?
	 * 
	 * @return true if models are imported
	 */
	protected abstract boolean doImportModels();

	/**
	 * Should reports be imported?
	 * 
	 * @return true if reports are imported
	 */
	protected abstract boolean doImportReports();
	
	static long getCurrentTime()
	{
		return System.currentTimeMillis() ;
	}

	int getWorkerThreads()
	{
		return workerThreads ;
	}

	public String getDispatcherURL()
	{
		return dispatcherURL ;
	}

	public Version getDesiredServerVersion()
	{
		return desiredServerVersion ;
	}

	/**
	 * Return path for the package, if any.
	 * 
	 * @param path search path
	 * @return search path for the Package, if any; null otherwise
	 */
	private static SearchPathElement getPackagePath(String path)
	{
		// Scans the path from its last element backwards and skips that last element, which is the
		// object itself. The nearest enclosing package, ROLAP data source or virtual ROLAP data
		// source is returned. For a path ending in .../package[@name='P']/model[@name='M'], the
		// model element is skipped and the package element is returned. A path with a single
		// element, or one with no such ancestor, gives null.
		List elements = SearchPath.parseSearchPath(path);
		Collections.reverse(elements);

		boolean skipFirst = true;

		for (Iterator it = elements.iterator();
			it.hasNext();)
		{
			SearchPathElement element = (SearchPathElement)it.next();

			if(skipFirst)
			{
				skipFirst = false;
				continue;
			}

			if(("package".equals(element.type)) || 
				("rolapDataSource".equals(element.type))  ||
				("rolapVirtualDataSource".equals(element.type)))
			{
				return element;
			}
		}

		return null;
	}

	/**
	 * Connect to Cognos dispatcher.
	 * 
	 * This is an abstract method implemented in subclasses. It is
	 * separated out in order to allow implementations to link
	 * to different API methods based on their internal linking
	 * that is incompatible between different versions.
	 * 
	 * @param dispatcherUrl Requested dispatcher
	 * @param namespace selected namespace
	 * @param username specified username
	 * @param password specified password
	 * @param dummyConnect if true, just tests connectivity
	 * 
	 * @return connected driver
	 * @throws MIRException 
	 */
	protected abstract CognosDriver cognosConnect(
			String dispatcherUrl, 
			String namespace, 
			String username, 
			String password,
			boolean dummyConnect) 
				throws MIRException;

	/**
	 * Gets an already created folder identified by the passed in path
	 * 
	 * @param path uniquely identifying the folder
	 * 
	 * @return the folder or null if none was created for the path
	 */
	private MIRFolder getFolderByPath(String path)
	{
		return folders.get(path) ;
	}
	
	/**
	 * Gets or creates a folder identified by the passed in path
	 * 
	 * @param path uniquely identifying the folder
	 * @param creationTime folder creation time
	 * @param modificationTime folder modification time
	 * @param ignoreLast ignore the last element in the search path (if any)
	 * 
	 * @return a folder (existing or new)
	 */
	private MIRFolder getFolderByPath
	(
		String path, 
		MIRDate creationTime, 
		MIRDate modificationTime,
		boolean ignoreLast
	)
	{
		// Walks the elements from the root. At each level it reuses an existing folder or creates
		// one, and it returns the deepest folder. When there is nothing to walk (an empty path, or
		// a single element with ignoreLast set), the result is null.
		List elements = SearchPath.parseSearchPath(path);

		MIRFolder parent = null ;

		int count = (ignoreLast) ? elements.size() - 1: elements.size();

		for (int i = 0; i < count; i++)
		{
			// Need to preserve case for the Cognos object
			SearchPathElement element = (SearchPathElement)elements.get(i);

			// A CAMID condition wrapped in double quotes is used verbatim without the quotes, so a
			// condition "x" names the folder x.
			String folderId = null;
			if("CAMID".equals(element.type) &&
				element.condition.length() >=2 &&
				element.condition.startsWith("\"") && element.condition.endsWith("\""))
			{
				folderId = element.condition.substring(1, element.condition.length() - 1);
			} else
			{
				// Elements with a condition are named by their name condition. Elements without
				// one fall back to their type as the folder name.
				if (!element.condition.isEmpty()) 
				{
					folderId = SearchPath.parsePathCondition(element, "name");
				} else 
				{
					folderId = element.type; 
				}
			}

			// Only the root element is renamed. "content" becomes Public Folders, and a ":" CAMID
			// root directly followed by a ROLAP data source becomes the Dynamic Cubes folder.
			if(i == 0)
			{
				if(folderId.equals(CONTENT_PATH_NAME))
				{
					folderId = PUBLIC_FOLDERS;
				} else if(element.type.equals("CAMID") &&
					folderId.equals(":") && 
					count >= 1 &&
					(((SearchPathElement)elements.get(1)).type.equals("rolapDataSource") ||
						((SearchPathElement)elements.get(1)).type.equals("rolapVirtualDataSource")))
				{
					folderId = DYNAMIC_CUBES_FOLDER_NAME ;
				}
			}

			MIRFolder folder = null;

			if (null != parent)
			{
				MIRFolderContent folderContent = 
					parent.getFolderContent(folderId); 

				// Resolve the name conflict between model and folder
				if (folderContent instanceof MIRContent)
				{
					// When the name is taken by a content, the folder is looked up under the name
					// with "/1" appended. If nothing is there, a new folder is created below and
					// added with a unique name.
					folderContent = parent.getFolderContent(folderId + "/1");
				}

				if (folderContent instanceof MIRFolder)
				{
					folder = (MIRFolder)folderContent;
				}
			} else // Search for a root-level folder
			{
				// Root-level lookups assume that any root entry with this name is a folder.
				folder = (MIRFolder) directoryStructure.getFolderContent(folderId);
			}

			if(null == folder)
			{
				folder = new MIRFolder();
				folder.setName(folderId);
				
				folder.setCreationTime(creationTime);
				folder.setLastModificationTime(modificationTime);
				
				if (null != parent)
				{
					parent.addFolderContentUniqueName(folder);
				} else
				{
					directoryStructure.addFolderContentUniqueName(folder);
				}

				folders.put(path, folder);
			}

			parent = folder;
		}

		return parent;
	}

	/**
	 * Finds a folder content by its native ID
	 * 
	 * @param it iterator over contents of the parent folder
	 * @param nativeId ID of the object 
	 *  
	 * @return the matching content or null if none found
	 */
	private MIRFolderContent getFolderContentByNativeId
	(
		Iterator<? extends MIRFolderContent> it,
		String nativeId
	)
	{
		// Linear scan that returns the first content whose native ID equals nativeId. Every
		// visited content must have a non-null native ID.
		MIRFolderContent oldContent = null ;
		for ( ; it.hasNext(); )
		{
			oldContent = it.next() ;
			if (oldContent.getNativeId().equals(nativeId))
			{
				return oldContent ;
			}
		}
		
		return null ;
	}

	/**
	 * Gets or creates a model or report identified by its search path
	 * 
	 * @param path search path of the object
	 * @param name name of the object
	 * @param creationTime Cognos object creation time 
	 * @param modificationTime Cognos object modification time 
	 * @param ignoreLast ignores the last path element
	 *  
	 * @return a content (existing or new)
	 */
	private MIRStoreContent getDirectoryContentByPath
	(
		String path, 
		String name,
		MIRDate creationTime,
		MIRDate modificationTime,
		boolean ignoreLast
	)
		throws MIRException
	{
		// With ignoreLast the folder chain stops at the object's container, so the object becomes
		// a store content inside that folder. Null is returned when no folder could be walked.
		MIRFolder parent = getFolderByPath(
			path, 
			creationTime, 
			modificationTime,
			ignoreLast) ;
		
		if (null == parent)
		{
			return null ;
		}
 
		// A child of a folder is identified by its native ID,
		// which is the escaped search path of the object
		Iterator it = parent.getFolderContentIterator() ;
		// Native IDs hold the escaped form of the path. Lookups must compare against the escaped
		// path, while modelContents is keyed by the unescaped one.
		String searchPath = 
			EscapedStringTokenizer.escapeChar(path) ;

		MIRFolderContent ret = getFolderContentByNativeId(it, searchPath) ;
		
		// Matching by native ID makes repeated calls for the same path return the same content.
		// Only newly created contents are put into modelContents.
		if (null == ret)
		{
			ret = new MIRStoreContent() ;
			ret.setName(name);
			ret.setNativeId(searchPath);
			ret.setCreationTime(creationTime);
			ret.setLastModificationTime(modificationTime);
			
			parent.addFolderContentUniqueName(ret);
			modelContents.put(path, (MIRStoreContent) ret);
		}

		return (MIRStoreContent) ret;
	}

	/**
	 * Converts a delimited list of string paths to a List object
	 *
	 * @param source delimited list of string paths
	 * @return a List of string paths
	 */
	private List<String> convertPathsStringToList(String source)
	{
		// Reading stops at the first null or empty token, so entries after an empty one are
		// dropped. An empty source yields an empty list.
		List<String> lst = new ArrayList<String> ();
    
		EscapedStringTokenizer st = new EscapedStringTokenizer(source);  
		while (true)
		{
			String value = st.getNextToken(); 
			if (null == value || 0 == value.length())
			{
				break ;
			}
    
			lst.add(value);
		}
    
		return lst; 
	}
	
	/**
	 * Generates a stitching rule between two contents 
	 * 
	 * @param supplier supplier object
	 * @param client the object which is a client of the connection
	 * @param name name of the connection
	 * 
	 * @return newly created connection
	 * @throws MIRException 
	 */
	private MIRConnection generateStitchingRule
	(
		MIRStoreContent supplier,
		MIRContent client,
		String name
	)
		throws MIRException
	{
		// The connection is attached to both the client and the supplier as soon as it is built.
		// Callers set the matching rule on the returned object afterwards.
		MIRConnection enforceStitching = new MIRConnection() ;
	
		enforceStitching.setName(name);
		enforceStitching.setUsage(MIRConnectionUsageType.SOURCE) ;
		enforceStitching.addClientContent(client);
		enforceStitching.addSupplierStoreContent(supplier);
		return enforceStitching ;
	}

	/**
	 * Generates a connection model
	 * 
	 * This model is used either to generate matching name rule for
	 * relational data sources or to create a stitching between
	 * the uploaded file and the model that uses it.
	 *  
	 * @param modelContent Store Content for which the model needs to be generated
	 * @param groupingStoreType store type of the model, ignored if not positive
	 */
	private void generateConnectionModel
	(
		MIRContent modelContent,
		byte groupingStoreType
	)
		throws MIRException
	{
		// A store type of zero or below leaves the model's store type at its default. The model is
		// added to the content, saved to the temporary area, and only then deleted from memory.
		// Deleting it before the save would leave nothing to write.
		MIRStoreModel connectionModel = new MIRStoreModel();
		connectionModel.setName(modelContent.getName());
		if (groupingStoreType > 0)
		{
			connectionModel.setStoreType(groupingStoreType) ;
		}

		MIRMetadataOrigin o = new MIRMetadataOrigin();

		// The MIR IDs and filesystem paths of the Store Contents
		// need to be same as of the models they represent
		o.setFrom(modelContent.getRootModel().getMetadataOrigin());

		o.setProfileId(ProfileIds.COGNOS_BI_REPORTING__CONNECTION);
		connectionModel.addMetadataOrigin(o);

		// Contents that never had a technology recorded pass null here.
		ConnectionTechnology connTech = 
			connectionTypes.get(modelContent) ;

		MIRDataTypeLib.setDataStore(connectionModel, connTech);

		modelContent.addModel(connectionModel);

		// Save the model to the temporary area 
		xmiManager.savePartialModel(modelContent);

		// The model content that stored the model in memory can be released
		connectionModel.recursiveDelete();
	}

	/**
	 * Set Native ID of a folder to the name of the underlying
	 * directory
	 * 
	 * @param folder folder to be updated
	 * @param name name of the directory to use
	 */
	private void setFolderNativeId(MIRFolderContent folder, String name)
	{
		// Update native ID of folder only if we import both models and reports
		if (doImportModels() && doImportReports())
		{
			folder.setNativeId(
				EscapedStringTokenizer.escapeChar(name + "//*"));
		}
	}

	/**
	 * Get underlying report bridge ID
	 * 
	 * This is abstract; given that different versions may need to import different
	 * versions of report bridge, the implementation in subclasses.
	 * 
	 * @return bridge Id or null if cannot be determined
	 */
	protected abstract String getReportBridgeId(Object report);
	
	/**
	 * Get underlying model bridge ID
	 * 
	 * This is abstract; given that different versions may need to import different
	 * versions of model bridge, the implementation in subclasses.
	 * 
	 * @return bridge Id or null if cannot be determined
	 */
	protected abstract String getModelBridgeId();
	
	/**
	 * Returns model based on its search path
	 * 
	 * @param driver connection to the Cognos repository 
	 * @param searchPath object's search path
	 * 
	 * @return Cognos Object representing model or null if none found
	 */
	private Object getModelBySearchPath(CognosDriver driver, String searchPath)
	{
		// Memoized lookup. A fetched object is stored under both the requested path (for example
		// one ending in model[last()]) and its actual search path, so either form hits later.
		// Misses are not stored, so an absent path is queried again on every call.
		Object ret = modelsByPath.get(searchPath) ;
		
		if (null == ret)
		{
			ret = CognosRepositoryUtil.fetchSingleCognosObject(
					driver, 
					searchPath);
	
			if (null != ret)
			{
				// Found the object, add to the object collection using both search paths
				String actualSearchPath = driver.getObjectSearchPath(ret) ;
				modelsByPath.put(actualSearchPath, ret) ;
				modelsByPath.put(searchPath, ret) ;
			}
		}
		
		return ret ;
	}

	/**
	 * If a model is referenced with package path, remap it into logical path
	 * 
	 * @param connection Cognos driver
	 * @param packagePath The original package path
	 * 
	 * @return Remapped path or null if none found
	 */
	private String getPackage2ModelPath
	(
		CognosDriver connection, 
		String packagePath
	) 
	{
		// If this is already a model path - return it as is
		if (packagePath.contains("]/model"))
		{
			// Any path containing "]/model" is taken to address a model already. Otherwise the
			// package's last model is fetched: .../package[@name='P'] becomes
			// .../package[@name='P']/model[last()].
			return packagePath ;
		} else
		{
			Object model = getModelBySearchPath(
					connection, 
					packagePath + "/model[last()]") ;
			if (null != model)
			{
				return connection.getObjectSearchPath(model) ;
			}
		}
		
		return null ;
	}
	
	/**
	 * Returns the model referenced by the report
	 * 
	 * @param driver connection to the Cognos repository 
	 * @param report report object
	 * @param warnOnNull log a warning if no model is found
	 * 
	 * @return Cognos Object representing model or null if none found
	 */
	private Object getReportModelReference
	(
		CognosDriver driver, 
		Object report, 
		boolean warnOnNull
	)
	{
		Object ret = null ;
		
		String searchPath = driver.getObjectSearchPath(report) ;
		
		// Only a package reference is reported here when resolved, because the report did not name
		// the model itself.
		Reference r = getReportModelReference(driver, report) ;
		if (null != r)
		{
			ret = resolveReference(driver, r);
			if ((null != ret) && 
				(r.getType() == CognosObject.Type.PACKAGE))
			{
				// A Package reference was resolved to a Model
				MBI_COGNR.MSG_REPORT_DOESNT_HAS_OLD_MODEL_REF.log(
						searchPath, 
						r.getSearchPath()) ;
			}
		}

		if ((null == ret) && warnOnNull)
		{
			MBI_COGNR.WRN_REPORT_DOESNT_HAVE_MODEL_REF.log(searchPath) ;
		}

		return ret ;
	}
	
	/**
	 * Returns the reference to the module, model or package used by the report
	 * 
	 * @param driver connection to the Cognos repository 
	 * @param report report object
	 * 
	 * @return reference or null if none found
	 */
	private Reference getReportModelReference(CognosDriver driver, Object report)
	{
		// Order of preference is module, then model, then package reference; the first non-null
		// one wins.
		Reference ret = null ;
		
		// Find reference to the model from the report
		ret = driver.getReportModuleReference(report) ;
		if (null != ret)
		{
			return ret ;
		}

		ret = driver.getReportModelReference(report) ;
		if (null != ret)
		{
			return ret ;
		}

		ret = driver.getReportPackageReference(report) ;
		if (null != ret)
		{
			return ret ;
		}
		
		return null ;
	}

	/**
	 * Types not listed here, such as PowerPlay cubes and connections, resolve to null. Package
	 * references resolve to the package's last model. Dynamic cubes are tried as a ROLAP data
	 * source model first, then as a virtual one.
	 */
	private Object resolveReference(CognosDriver connection, Reference r) 
	{
		Object ret = null ;
		
		if (r.getType() == CognosObject.Type.DATA_MODULE)
		{
			// Ok, search for model within the repository
			ret = getModelBySearchPath(connection, r.getSearchPath()) ;
		}
		else if (r.getType() == CognosObject.Type.FM)
		{
			// Ok, search for model within the repository
			ret = getModelBySearchPath(connection, r.getSearchPath()) ;
		}
		else if (r.getType() == CognosObject.Type.PACKAGE)
		{
			// Ok, search for model within the repository
			ret = getModelBySearchPath(connection, 
					r.getSearchPath() + "/model[last()]") ;
		}
		else if (r.getType() == CognosObject.Type.DYNAMIC_CUBE)
		{
			// This may be one of two possible paths
			String rolapDataSourcePath = SearchPath.getROLAPModelPath(r.getDataSourceName());
			String rolapDataSourceVirtualModelPath = SearchPath.getROLAPVirtualModelPath(r.getDataSourceName());

			ret = getModelBySearchPath(connection, rolapDataSourcePath) ;
			if (null == ret)
			{
				ret = getModelBySearchPath(connection, rolapDataSourceVirtualModelPath) ;
			}
		}
		else if (r.getType() == CognosObject.Type.REPORT)
		{
			ret = getModelBySearchPath(connection, r.getSearchPath()) ;
		}
		
		return ret ;
	}
	
	/**
	 * Get a list of all objects within search paths
	 * 
	 * @param connection connection to the Cognos repository
	 * @param searchPaths list of search paths
	 * 
	 * @return list of objects
	 */
	private List<Object> fetchModelsOnly
	(
		CognosDriver connection, 
		List<String> searchPaths
	)
		throws MIRException, 
			RemoteException,
			IOException,
			ParserConfigurationException, 
			SAXException
	{
		// Used by the single-object run. Unlike fetchModels it follows no dependencies, and it
		// throws when the subset returns nothing. The label is the first path plus ";..." when
		// there are several, and is used only in log messages.
		List<Object> ret = new ArrayList<Object>() ;

		String searchPath1 = null ;
		if (searchPaths.size() > 0)
		{
			searchPath1 = searchPaths.iterator().next() ;
		}
		if (searchPaths.size() > 1)
		{
			searchPath1 += ";..." ;
		}

		MBI_COGNR.MSG_FETCHING_MODELS.log(searchPath1) ;

		long time = getCurrentTime() ;
		
		ArrayList objects = 
			CognosRepositoryUtil.fetchCognosObjects(
				connection, 
				searchPaths,
				false);

		// An empty fetch is fatal here, while fetchModels only logs it.
		if (objects.size() == 0)
		{
			throw new MIRException(
				MBI_COGNR.ERR_NO_OBJECTS_IN_SEARCH_PATH.getMessage(searchPath1)) ;
		}

		MBI_COGNR.MSG_FETCHING_COMPLETED.log(
				formatTime(getCurrentTime() - time)) ;
		
		// Iterate through objects and keep the models and reports to import
		for (Object o: objects)
		{
			String searchPath = connection.getObjectSearchPath(o) ;
			if (null == searchPath)
			{
				continue ;
			} else if ((connection.isModel(o) || connection.isDataModule(o)) &&
				doImportModels())
			{
				ret.add(o) ;
			} else if ((connection.isReport(o) || 
					connection.isExploration(o) ||
					connection.isDataSet(o) ||
					connection.isInteractiveReport(o)) &&
				doImportReports())
			{
				ret.add(o) ;
			} else
			{
				MBI_COGNR.MSG_OBJECT_IGNORED.log(
					o.getClass().getSimpleName(), 
					searchPath);
			}
		}		
		
		return ret ;
	}
	
	/**
	 * Fetch all objects at first specified search paths; if necessary, we refetch to
	 * bring in all dependent objects.
	 * 
	 * @param connection Connection to Cognos database
	 * @param searchPaths list of search paths
	 * @param objectsByPath objects to be imported, indexed by paths
	 * @throws MIRException 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws RemoteException 
	 */
	private void fetchModels
	(
		CognosDriver connection, 
		List<String> searchPaths, 
		Map<String, Object> objectsByPath
	)
		throws MIRException, 
			RemoteException,
			IOException,
			ParserConfigurationException, 
			SAXException
	{
		// Same log label as fetchModelsOnly: the first path, plus ";..." when more than one is
		// given.
		String searchPath = null ;
		if (searchPaths.size() > 0)
		{
			searchPath = searchPaths.iterator().next() ;
		}
		if (searchPaths.size() > 1)
		{
			searchPath += ";..." ;
		}

		List<String> executableSearchPaths = new ArrayList<String>() ;
		executableSearchPaths.addAll(searchPaths) ;

		MBI_COGNR.MSG_FETCHING_MODELS.log(searchPath) ;

		long time = getCurrentTime() ;
		
		// Each round fetches the pending paths and collects paths referenced by what came back.
		// Paths already in objectsByPath are removed, so the loop ends when a round adds nothing
		// new. modelCount and reportCount grow once per object placed in the map.
		while (executableSearchPaths.size() > 0)
		{
			ArrayList objects = 
				CognosRepositoryUtil.fetchCognosObjects(
					connection, 
					executableSearchPaths,
					false);
			
			// An empty round is logged but does not stop the import.
			if (objects.size() == 0)
			{
				MBI_COGNR.ERR_NO_OBJECTS_IN_SEARCH_PATH.log(
						executableSearchPaths.toString()) ;
			}
	
			// Iterate through the executable paths and remove all processed items
			executableSearchPaths.clear() ;
			
			// List of all new paths in the returned set of objects
			Set<String> dependentPaths = new HashSet<String>() ;
	
			// Iterate through objects and count models and reports 
			for (Object o: objects)
			{
				String objectSearchPath = connection.getObjectSearchPath(o) ;
				if (null == objectSearchPath)
				{
					continue ;
				} else if ((connection.isModel(o) || connection.isDataModule(o)) &&
					doImportModels())
				{
					objectsByPath.put(objectSearchPath, o);
					modelCount++ ;

					// Add all reports that use the model 
					// if import all dependent objects is selected
					if (importDependentObjects.equals(
							MBI_COGNR.BP_ADD_DEPENDENT_OBJECTS_ENUM_ALL.getId()) &&
						(null != model2ReportsMap))
					{
						List<String> relatedReports = 
							model2ReportsMap.get(objectSearchPath) ;
							
						if ((null != relatedReports) && (relatedReports.size() > 0))
						{
							dependentPaths.addAll(relatedReports) ;
						}
					}

					// The Store Content MUST be fetched before we start
					// processing reports, or we will end up with multiple contents from
					// the same model
					MIRStoreContent content = 
						modelContents.get(objectSearchPath);
					if (null == content)
					{
						content = (MIRStoreContent) createFolderContent(
								connection, 
								o) ;
					}
				} else if ((connection.isReport(o) || 
							connection.isExploration(o) ||
							connection.isDataSet(o) ||
							connection.isInteractiveReport(o)) &&
						doImportReports())
				{
					objectsByPath.put(objectSearchPath, o);
					reportCount++ ;

					// Add reference to the model to dependent paths
					if (importDependentObjects.equals(
							MBI_COGNR.BP_ADD_DEPENDENT_OBJECTS_ENUM_ALL.getId()) ||
						importDependentObjects.equals(
							MBI_COGNR.BP_ADD_DEPENDENT_OBJECTS_ENUM_PACKAGES.getId()))
					{					
						// The following kinds of reports can reference a single model
						if (connection.isReport(o) ||
							connection.isDataSet(o) ||
							connection.isInteractiveReport(o))
						{
							Object ref = 
								getReportModelReference(connection, o, true) ;
							
							// model may be null for incomplete imports
							if (null != ref)
							{
								dependentPaths.add(connection.getObjectSearchPath(ref));
							}
						}
						else if (connection.isExploration(o))
						{
							// Explorations can reference multiple objects
							List<Reference> refs = 
								connection.getDeploymentReferences(o) ;
							
							for (Reference ref: refs)
							{
								dependentPaths.add(ref.getSearchPath()) ;
							}
						}
					}

					// The Store Content MUST be fetched before we start
					// processing reports, or we will end up with multiple contents from
					// the same report
					MIRStoreContent content = 
						modelContents.get(objectSearchPath);
					if (null == content)
					{
						content = (MIRStoreContent) createFolderContent(
								connection, 
								o) ;
						// Only a newly created content registers its report, so each report is
						// entered in model2ReportsMap once from this path.
						populateModel2ReportMap(connection, o) ;
					}
				} else if (connection.isShortcut(o))
				{
					// The shortcut is kept, and its target is fetched in the next round.
					objectsByPath.put(objectSearchPath, o);
					String targetPath = connection.getShortcutTarget(o) ;
					dependentPaths.add(targetPath);
				} else
				{
					MBI_COGNR.MSG_OBJECT_IGNORED.log(
						o.getClass().getSimpleName(), 
						objectSearchPath);
				}
			}
			
			// Now remove all paths that are already in the imported objects list
			// this way we make sure we fetch each object only once
			dependentPaths.removeAll(objectsByPath.keySet()) ;
			
			executableSearchPaths.addAll(dependentPaths) ;
		}		
		
		MBI_COGNR.MSG_FETCHING_COMPLETED.log(
				formatTime(getCurrentTime() - time)) ;
	}
	
	/**
	 * Registers the report with the model it references
	 * 
	 * @param connection connection to the Cognos repository
	 * @param r report object
	 */
	private void populateModel2ReportMap
	(
		CognosDriver connection, 
		Object r
	)
	{
		// Does nothing when model2ReportsMap is null. Keys are the model's actual search path,
		// which is what fetchModels looks up. Each call appends the report again, so repeated
		// calls give repeated entries.
		if (null != model2ReportsMap)
		{
			String reportSearchPath = connection.getObjectSearchPath(r) ;
			Object reference = getReportModelReference(connection, r, false) ;
			
			if (null != reference)
			{
				String modelPath = connection.getObjectSearchPath(reference) ;
				List<String> referencingReports = model2ReportsMap.get(modelPath) ;
				
				if (null == referencingReports)
				{
					referencingReports = new ArrayList<String>() ;
					model2ReportsMap.put(modelPath, referencingReports) ;
				}

				referencingReports.add(reportSearchPath) ;
			}
		}
	}

	/**
	 * Locate a dynamic store content
	 * 
	 * This is an optimization that avoids having to fetch model XML from
	 * the real Cognos server to learn that we don't need it.
	 * 
	 * @param connection Cognos database connection
	 * @param ref reference to a dynamic store content
	 * 
	 * @return store content or null if none found
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws MIRException 
	 * @throws IOException 
	 */
	private MIRStoreContent findDynamicStoreContent
	(
		CognosDriver connection, 
		Reference ref
	)
		throws ParserConfigurationException, 
			SAXException, 
			IOException, 
			MIRException
	{
		// dynamicContents is keyed differently by reference type. PowerPlay cubes use the absolute
		// path of the Transformer model file, dynamic cubes use the resolved model's search path,
		// and everything else uses the reference's search path. A path that stays null finds
		// nothing.
		String path = null ;

		if (ref.getType() == CognosObject.Type.POWERPLAY_CUBE)
		{
			// This reference was manufactured from the transformer model definition
			File cubeFile = 
				getTransformerImportConfiguration().getTransformerModelFile(ref.getDataSourceName());
			if (null != cubeFile)
			{
				path = cubeFile.getAbsolutePath() ;
			}
		} else if (ref.getType() == CognosObject.Type.DYNAMIC_CUBE)
		{
			// This reference is to an existing Cognos object
			Object model = resolveReference(connection, ref);
			if (null != model)
			{
				path = connection.getObjectSearchPath(model) ;
			}
		} else
		{
			path = ref.getSearchPath() ;
		}
		
		return dynamicContents.get(path) ;
	}

	/**
	 * Get file name of the model and strip any extensions
	 * 
	 * @param modelFile File for which we need name
	 * @return name w/o any extensions
	 */
	private String getFileNameNoExt(File modelFile)
	{
		// Strips from the last dot: "sales.v2.mdl" gives "sales.v2", a name without a dot is kept
		// whole, and ".mdl" gives an empty name. A file with an empty name becomes "Transformer
		// Model", and a null file becomes "<No Name>".
		String ret = null ;
		
		if (null != modelFile)
		{
			String s = modelFile.getName() ;
			if (null != s && !s.isEmpty())
			{
				int dot = s.lastIndexOf(".") ;
				ret = (dot >= 0) ? s.substring(0, dot) : s ;
			} else
			{
				ret = "Transformer Model" ;
			}
		} else
		{
			ret = "<No Name>" ;
		}
		
		return ret ;
	}
	
	/**
	 *  Get a configuration object for Transformer import
	 *  
	 *  The first time this method is called it will read the configuration
	 *  file. Subsequent calls will inspect the cached configuration
	 * 
	 * @return Transformer import configuration object
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws MIRException 
	 */
	private TransformerImportConfiguration getTransformerImportConfiguration()
		throws ParserConfigurationException, 
			SAXException, 
			IOException, 
			MIRException
	{
		// The configuration object is created even when the file is missing or unreadable. The
		// error is logged on the first call only, and later calls get the unparsed object.
		if (null == transformerConfiguration)
		{
			transformerConfiguration = new TransformerImportConfiguration();
			
			if (null != transformerImportConfigFile && !transformerImportConfigFile.isEmpty())
			{
				File configFile = new File(transformerImportConfigFile);
				
				if (configFile.canRead())
				{
					transformerConfiguration.parseConfiguration(configFile) ;
				} else
				{
					MBI_COGNR.ERR_INVALID_TRANSFORMER_CONFIG.log
						(transformerImportConfigFile);
				}
			} else
			{
				MBI_COGNR.ERR_MISSING_TRANSFORMER_CONFIG.log();
			}
		}
		
		return transformerConfiguration ;
	}
	
	/**
	 * Imports a transformer model
	 * 
	 * @param connection Cognos driver
	 * @param ref reference to a transformer cube
	 * 
	 * @return store content of the imported model or null if not imported
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws MIRException 
	 */
	private MIRStoreContent importTransformerModel
	(
		CognosDriver connection, 
		Reference ref
	)
		throws IOException, 
			ParserConfigurationException, 
			SAXException, 
			MIRException
	{
		// Only PowerPlay cube references are handled; null and every other type return null.
		if (null == ref || (ref.getType() != CognosObject.Type.POWERPLAY_CUBE))
		{
			// This is not a reference to a transformer model
			return null ;
		}

		// This reference is manufactured and doesn't have a search path
		// associated with it
		String identifier = ref.getDataSourceName() ;

		// The already-imported check uses the same absolute file path key that is put into
		// dynamicContents below, so each Transformer file is converted once per run.
		MIRStoreContent ret = 
			findDynamicStoreContent(connection, ref);	
		if (null != ret)
		{
			// OK, we have already imported this model so we just return
			return ret ;
		}
		
		// Get the model file from the shared configuration
		File modelFile = 
			getTransformerImportConfiguration().getTransformerModelFile(identifier) ;
		if (null == modelFile)
		{
			MBI_COGNR.WRN_NO_TRANSFORMER_MODEL_FOR_SOURCE.log(identifier) ;
			return null ;
		}
		
		String fileName = modelFile.getAbsolutePath() ;
		if (modelFile.canRead() == false)
		{
			MBI_COGNR.WRN_INVALID_TRANSFORMER_MODEL.log(fileName) ;
			return null ;
		}
		
		// The PowerPlay folder is created at the root, lazily, on the first Transformer model.
		if (null == powerCubeContentFolder)
		{
			// OK, create a Power Cube folder
			powerCubeContentFolder = new MIRFolder() ;
			powerCubeContentFolder.setName(POWERCUBE_FOLDER_NAME) ;
			powerCubeContentFolder.setDescription(POWERCUBE_FOLDER_DESCRIPTION) ;
			
			directoryStructure.addFolderContentUniqueName(powerCubeContentFolder) ;
		}

		MIRStoreContent content = new MIRStoreContent() ;

		// Setting last modification date
		MIRDate lastModTime =
			new MIRDate(modelFile.lastModified()) ;
		
		String modelName = getFileNameNoExt(modelFile) ;
		String modelType = MBI_TRSFR.MODEL_NATIVE_TYPE.getText() ;
		String path = modelFile.getAbsolutePath() ;

		content.setName(modelName) ;
		content.setLastModificationTime(lastModTime);
		content.setNativeType(modelType) ;
		
		// Add model to the list of dynamic contents
		dynamicContents.put(path,
			content);

		// Add a model to the folder
		powerCubeContentFolder.addFolderContentUniqueName(content) ;
		
		// Add the dynamic model path to the list of subsetted models
		subsettedModelContents.add(content) ;
		
		File xmiFile = xmiManager.getFile(content) ;

		MIMBTask task = new CognosTransformerMIMBTask(
				modelFile, 
				"CognosPowerPlayTransformer",
				transformerImportConfigFile,
				xmiFile
			) ;
		
		// The task runs synchronously on this thread, not through the worker pool.
		if (false == task.call())
		{
			failedModels.add(content) ;
			return null ;
		}

		// Read model properties
		TransformerProperties properties = 
			readTransformerProperties(xmiFile);
		// Properties are keyed by data source name, not by search path. The PowerPlay passes look
		// them up with getDataSourceName().
		modelProperties.put(identifier, 
				properties);

		return content ;
	}

	/**
	 * Compute identifier of the object for use in loading and saving
	 * of the cache file
	 * 
	 * @param driver object connected to the Cognos database
	 * @param o reference to the Cognos object
	 * @return identifier that can be used in file names
	 */
	private String getCacheIdentifier
	(
		CognosDriver driver, 
		Object o
	)
	{
		// The store ID is preferred as the cache key because it does not change when the object is
		// renamed or moved. An empty ID falls back to the search path.
		String identifier = driver.getStoreID(o) ;
		if (null == identifier || identifier.length() == 0)
		{
			// Fall back to the search path when no store ID is available
			identifier = driver.getObjectSearchPath(o) ;
		}
		
		return identifier ;
	}

	/**
	 * Get PowerPlay Transformer Model properties
	 * 
	 * @param mirFile MIR file containing a model
	 * @return properties for the Transformer model
	 * @throws MIRException 
	 */
	private TransformerProperties readTransformerProperties
	(
		File mirFile
	)
		throws MIRException 
	{
		if (null == mirFile)
		{
			return null ;
		}

		// Load model with only a part of meta-data properties set
		MIRStoreModel model = (MIRStoreModel)
			MIRMIXImport.sparseLoad(mirFile, FLAGS_MODEL_CONNECTION) ;

		TransformerProperties ret = new TransformerProperties(model) ;
		
		model = null ;
		return ret ;
	}

	/**
	 * Rebuilds the description as the original text, a blank-line separator, technology lines, and
	 * then connection parameter lines. The description is left untouched when the connection
	 * string is empty. Example: "Sales" becomes "Sales\n\nServerTechnology=...\nkey=value\n". Each
	 * parsed connection string also records its technology for the content, and the last one wins.
	 */
	private void updateConnectionInfo
	(
		MIRContent content, 
		CognosDriver connection, 
		Object connectionObject
	)
	{
		String connectionString = 
			connection.getConnectionString(connectionObject) ;
		String text = connection.getObjectDescription(connectionObject) ;

		if (null == text)
		{
			text = "" ;
		}

		if ((null == connectionString) || (0 == connectionString.length()))
		{
			return ;
		}

		final String newLine = "\n" ;

		StringBuilder technologyInfo = new StringBuilder(80) ;
		
		// If description contains something...
		if (text.length() > 0)
		{
			// ... we need to append new line
			if (text.endsWith(newLine))
			{
				// If it already ends with new line - we just need one more
				if (!text.endsWith("\n\n") && !text.endsWith("\n\r\n"))
				{
					technologyInfo.append(newLine);
				}
			} else
			{
				// Add two new lines 
				technologyInfo.append(newLine).append(newLine) ;
			}
		}

		StringBuilder connString = new StringBuilder(200) ;

		// Unpack and split
		ConnectionStringParser parser = new ConnectionStringParser();

		List<ConnectionString> connectionStrings = 
			(List<ConnectionString>) (List) parser.parse(connectionString);
		for (ConnectionString connString1: connectionStrings)
		{
			ConnectionTechnology techInfo = 
				ConnectionTechnology.findConnectionTechnology(
					connString1.getType()) ;

			// findConnectionTechnology must return a technology for every parsed type, since it is
			// used without a null check.
			technologyInfo.append(SERVER_TECHNOLOGY_PROP).append('=').
				append(techInfo.getDataStoreType()).append(newLine);

			// Updating connection type
			updateConnectionInfo(content, techInfo);

			List<String> parameters = (List<String>) (List) connString1.getParameters() ;
			for (String parameter: parameters)
			{
				String token = null ;

				if (parser.isSimpleValue(parameter))
				{
					connString.append(parameter).append(newLine);
				} else
				{
					Pair pair = parser.getNameValuePair(parameter) ;
					if (pair != null)
					{
						// Spaces in keys become underscores so each line stays in key=value form.
						// Empty values and the "%s" placeholder are left out.
						String key = ((String) pair.obj1).replace(' ', '_') ;
						String value = (String) pair.obj2 ;
						
						if (key != null && !key.isEmpty() && 
							value != null && !value.isEmpty() &&  !value.equals("%s"))
						{
							connString.append(key).append("=").
								append(value).append(newLine);

							// The parameter named as the technology's server property is also
							// emitted as MIRServerName.
							if(key.equals(techInfo.serverNameProp))
							{
								technologyInfo.append(MIR_SERVER_PROP).
									append("=").append(value).append(newLine);
							}
						}
					}
					else if (1 == techInfo.parseAs) // ODBC
					{
						// Only ODBC parameters containing '@' that parse into at least two tokens
						// contribute; the first token becomes OdbcConnectString.
						int idx = parameter.indexOf('@');
						if (idx >= 0)
						{
							String[] tokens = parser.parseODBC(parameter) ;
							if (tokens.length >= 2)
							{
								token = tokens[0];
								if(token != null && !token.isEmpty())
								{
									connString.append("OdbcConnectString=").
										append(token).append(newLine);
								}
							}
						}
					}
					else if (2 == techInfo.parseAs) // Oracle
					{
						// The "@COLSEQ=" trimming is kept only when parseOracle returns no tokens.
						// Otherwise the third token, or the last when there are fewer than three,
						// is used, cut at its first '/'. For example, "orcl/x" becomes "orcl".
						token = parameter;
						int idx = token.indexOf("@COLSEQ=");
						if (idx >= 0)
						{
							token = parameter.substring(0, idx);
						}

						String[] tokens = parser.parseOracle(parameter);
						if (tokens.length >= 3)
						{
							token = tokens[2];
						}
						else if (tokens.length > 0)
						{
							token = tokens[tokens.length - 1];
						}

						if(token != null && token.length() > 0)
						{
							if(0 <= (idx = token.indexOf('/')))
							{
								token = token.substring(0, idx);
							}
						}

						if(token != null && token.length() > 0)
						{
							connString.append("SqlNet=").append(token).
								append(newLine);
							technologyInfo.append(MIR_SERVER_PROP).
								append('=').append(token).append(newLine);
						}
					}
					else if (3 == techInfo.parseAs) // Informix
					{
						// parseInformix must return at least three fields. The server is cut at
						// the first '|' only when it is not at position 0, so "srv|x" becomes
						// "srv".
						String[] fields = parser.parseInformix(parameter);
						String dbName = fields[0];
						String dbHost = fields[1];
						String dbServer = fields[2];
						int idx = dbServer.indexOf('|');
						if (idx > 0)
						{
							dbServer = dbServer.substring(0, idx);
						}

						technologyInfo.append(MIR_SERVER_PROP).
							append('=').append(dbServer).append(newLine);
						connString.append("DbName=").append(dbName).
							append(newLine);
						connString.append("DbHost=").append(dbHost).
							append(newLine);
						connString.append("DbServer=").append(dbServer).
							append(newLine);
					}
				}
			}
		}
			
		// Capacity is the exact final length of the three parts.
		StringBuilder updatedDescription = 
			new StringBuilder(
				text.length() + technologyInfo.length() + connString.length());

		updatedDescription.append(text).append(technologyInfo).append(connString);

		content.setDescription(updatedDescription.toString());
	}

	/**
	 * Update connection content with information.
	 * 
	 * @param content
	 * @param info
	 *            declared using DBConnectionInfo class
	 */
	private void updateConnectionInfo
	(
		MIRContent content, 
		DBConnectionInfo info
	)
	{
		// Wraps the data store version in a ConnectionTechnology with empty name fields, only so
		// that it can be recorded in connectionTypes.
		MIRDataStoreVersion version = info.getDataStoreVersion();
		ConnectionTechnology dbInfo = new ConnectionTechnology("",
			version.getDataStoreType(), 
			version.getMajorVersion(),
			version.getMinorVersion(), 
			version.getReleaseVersion(), 
			0, "", "");
		updateConnectionInfo(content, dbInfo);
	}

	private void updateConnectionInfo
	(
		MIRContent content, 
		ConnectionTechnology technologyInfo
	)
	{
		// A later call for the same content replaces the technology recorded earlier.
		connectionTypes.put(content, technologyInfo);
	}

	/**
	 * Get resource ownership data for folder content of a folder
	 * 
	 * @param cognosObject folder content
	 */
	private String getOwnershipData
	(
		CognosDriver driver, 
		Object cognosObject
	)
	{
		// The result has the form "owner=<name>\ncontact=<name>\ncontact email=<email>". A null
		// email from the driver shows as the text "null".
		String data = getOwner(driver, cognosObject) ;
		String contact = getContact(driver, cognosObject) ;
		String email = driver.getContactEmail(cognosObject) ;
		
		data = "owner=" + data ;
		data += "\ncontact=" + contact ;
		data += "\ncontact email=" + email ;
		
		return data ;
	}

	/**
	 * Fetches components of the repository structure that we are
	 * interested in.
	 * 
	 * @param connection current connection to the Cognos server
	 * @param repositorySubset search paths to fetch
	 * 
	 * @return list of fetched objects of the supported types
	 * @throws RemoteException 
	 * @throws MIRException 
	 */
	private List<Object> fetchRepositoryStructure
	(
		CognosDriver connection, 
		List<String> repositorySubset
	)
		throws MIRException, 
			RemoteException
	{
		// Each search path is fetched on its own, and objects of unsupported types are dropped.
		// The error is thrown only when every path returned nothing. The local counters shadow the
		// fields: they count only FM models and reports or interactive reports, and feed just the
		// statistics message.
		MBI_COGNR.MSG_FETCHING_REPOSITORY_STRUCTURE.log();
		
		List<Object> objectsList = new ArrayList<Object>();

		int modelCount = 0;
		int reportCount = 0;
		
		boolean objectFound = false;

		// Read inventory from Cognos 
		for (String searchPath: repositorySubset)
		{
			ArrayList objects = null;

			objects = CognosRepositoryUtil.fetchCognosObjects(connection, searchPath); 

			long time = connection.getLastQueryExecutionTime() ;
			
			MBI_COGNR.MSG_FETCHING_COMPLETED.log(formatTime(time)); 

			if (objects.size() == 0)
			{
				continue;
			}

			objectFound = true;

			for(int i1 = 0; i1 < objects.size(); i1++)
			{
				Object o1 = objects.get(i1);

				if (connection.isModel(o1))
				{
					objectsList.add(o1) ;
					modelCount++;
				} else if(connection.isDataModule(o1)) 
				{
					objectsList.add(o1) ;
				} else if(connection.isBaseModule(o1)) 
				{
					objectsList.add(o1) ;
				} else if(connection.isReport(o1) || connection.isInteractiveReport(o1)) 
				{
					objectsList.add(o1) ;
					reportCount++;
				}
				else if(connection.isFolder(o1))
				{
					objectsList.add(o1) ;
				}
				else if(connection.isShortcut(o1))
				{
					objectsList.add(o1) ;
				}
				else if(connection.isRolapDataSource(o1))
				{
					objectsList.add(o1) ;
				}
				else if(connection.isUploadedFile(o1))
				{
					objectsList.add(o1) ;
				}
				else if(connection.isConnection(o1))
				{
					objectsList.add(o1) ;
				}
				else if(connection.isExploration(o1))
				{
					objectsList.add(o1) ;
				}
				else if(connection.isDataSet(o1))
				{
					objectsList.add(o1) ;
				}
				else if(connection.isDataSourceSchema(o1))
				{
					objectsList.add(o1) ;
				}
			}
		}

		MBI_COGNR.MSG_REPOSITORY_STRUCTURE_STATISTICS.log(modelCount, reportCount);

		if(!objectFound)
		{
			throw new MIRException(
				MBI_COGNR.ERR_NO_OBJECTS_FOUND.getMessage());
		}
		
		return objectsList ; 
	}

	/**
	 * Creates a record in the model store for the object
	 * 
	 * @param driver a connection object to Cognos repository
	 * @param co Cognos object
	 * 
	 * @return a MIR object representing a model, package, report or folder
	 */
	private MIRFolderContent createFolderContent
	(
		CognosDriver driver, 
		Object co
	)
		throws MIRException
	{
		// Common properties
		String objectType = driver.getObjectDefaultName(co);
		// Dispatches on the object's type. Shortcuts, types excluded by the import flags and
		// unsupported types return null; the data module branch also ends in null.
		String searchPath = driver.getObjectSearchPath(co);
		String identifier = driver.getStoreID(co);
		MIRDate creationTime = getCreationTime(driver, co);
		MIRDate modificationTime = getModificationTime(driver, co);

		if(driver.isModel(co))
		{
			if (doImportModels())
			{
				// Save stores indexed by search path of the model
				modelsByPath.put(searchPath, co);

				// Find out what is the model's package 
				SearchPathElement el = getPackagePath(searchPath);
				String packagePath = null ;
				if (null == el)
				{
					MBI_COGNR.WRN_NO_PACKAGE_FOR_MODEL.log(searchPath) ;
				} else
				{
					packagePath = el.path ;
					MBI_COGNR.MSG_FOUND_PACKAGE.log(packagePath) ;
				}
				
				// Locate a folderContent and update its native ID
				MIRFolder folderContent = null ;
				// The enclosing package or ROLAP folder takes its native type, native ID and
				// description from this model.
				if (null != packagePath)
				{
					folderContent = 
						getFolderByPath(
							packagePath, 
							creationTime,
							modificationTime,
							false);
				}

				if (null != folderContent)
				{
					// Update native type
					if (el != null)
					{
						if("rolapDataSource".equals(el.type))
						{
							folderContent.setNativeType(OBJECT_TYPE_DYNAMIC_CUBE);
						} else if("rolapVirtualDataSource".equals(el.type))
						{
							folderContent.setNativeType(OBJECT_TYPE_DYNAMIC_CUBE);
						} else if("package".equals(el.type))
						{
							folderContent.setNativeType(OBJECT_TYPE_PACKAGE);
						}
					}
					setFolderNativeId(folderContent, packagePath);
					folderContent.setDescription(driver.getObjectDescription(co));
				}

				MBI_COGNR.MSG_FOUND_OBJECT.log(objectType, searchPath) ;

				// Under a package, a model whose default name is "model" or equals the package
				// name takes the package name; any other model becomes "<package> <model>", e.g.
				// "Sales Draft". Without a package the model's own name is used.
				String name ;
				if(null != folderContent)
				{
					if(objectType.equals("model"))
					{
						name = folderContent.getName();
					} else if(objectType.equals(folderContent.getName()))
					{
						name = folderContent.getName();
					} else
					{
						name = folderContent.getName() + " " + objectType;
					}
				} else
				{
					name = objectType ;
				}

				MIRStoreContent content = 
					getDirectoryContentByPath(searchPath, name, 
						creationTime, 
						modificationTime, 
						true);

				content.setNativeType(OBJECT_TYPE_MODEL) ;
				// This overwrites the native ID even for an existing content, with the same
				// escaped path that getDirectoryContentByPath assigns.
				content.setNativeId(EscapedStringTokenizer.escapeChar(searchPath));

				content.setDescription(driver.getObjectDescription(co));
				content.setAuthor(getOwnershipData(driver, co));
				
				String[] path = { identifier, searchPath };
				MIRBridgeLib.setUiId(directoryStructure, content, path);

				// Models under ROLAP sources are registered by search path, which is the key
				// findDynamicStoreContent uses for dynamic cube references.
				if (el != null && ("rolapDataSource".equals(el.type)
					 || "rolapVirtualDataSource".equals(el.type)))
				{
					dynamicContents.put(searchPath, content);
				}

				return content;
			} 
		}
		else if(driver.isDataModule(co))
		{
			// Save stores indexed by search path of the model
			modelsByPath.put(searchPath, co);

			// Do we want to import models?
			if (doImportModels() == false)
			{
				return null ;
			}
			
			MIRContent content = getDirectoryContentByPath(searchPath, objectType, 
				creationTime, 
				modificationTime,
				true);

			content.setNativeType(OBJECT_TYPE_DATAMODULE) ;
			content.setNativeId(EscapedStringTokenizer.escapeChar(searchPath));

			content.setDescription(driver.getObjectDescription(co));
			content.setAuthor(getOwnershipData(driver, co));

			// Store
			String[] path = { identifier, searchPath };
			MIRBridgeLib.setUiId(directoryStructure, content, path);
		}
		else if(driver.isReport(co) || driver.isDataSet(co) || 
				driver.isExploration(co) ||
				driver.isInteractiveReport(co))
		{
			if (doImportReports())
			{
				MBI_COGNR.MSG_FOUND_OBJECT.log(objectType, searchPath);
	
				MIRStoreContent content = getDirectoryContentByPath(searchPath, objectType,
					creationTime, 
					modificationTime, 
					true);
	
				// Reports take the simple class name of the driver object as their native type.
				content.setNativeType(co.getClass().getSimpleName());
				content.setNativeId(EscapedStringTokenizer.escapeChar(searchPath));
	
				content.setDescription(driver.getObjectDescription(co));
				content.setAuthor(getOwnershipData(driver, co));
	
				// Store
				String[] path = { identifier, searchPath };
				MIRBridgeLib.setUiId(directoryStructure, content, path);
				return content ; 
			}
		}
		else if(driver.isFolder(co))
		{
			MBI_COGNR.MSG_FOUND_FOLDER.log(searchPath); 
			MIRFolder content = 
				getFolderByPath
				(
					searchPath, 
					creationTime, 
					modificationTime,
					false);

			// Packages and accounts arrive as folders. Account folders also go into contactsByPath
			// so owner lookups reuse them, and into accounts for renaming at the end.
			if(driver.isPackage(co))
			{
				content.setNativeType(OBJECT_TYPE_PACKAGE);
			} else if(driver.isAccount(co))
			{
				content.setNativeType(OBJECT_TYPE_ACCOUNT) ;
				contactsByPath.put(searchPath, co);

				// Remember the account for later renaming
				accounts.add(co) ;
			} else
			{
				content.setNativeType(OBJECT_TYPE_FOLDER) ;
			}

			setFolderNativeId(content, searchPath);
			content.setDescription(driver.getObjectDescription(co));
			content.setAuthor(getOwnershipData(driver, co));

			return content; 
		}
		else if(driver.isRolapDataSource(co))
		{
			MBI_COGNR.MSG_FOUND_ROLAP_DATASOURCE.log(searchPath) ;

			MIRFolder content = 
				getFolderByPath
				(
					searchPath, 
					creationTime, 
					modificationTime, 
					false);

			content.setDescription(driver.getObjectDescription(co));
			content.setAuthor(getOwnershipData(driver, co));

			content.setNativeType(OBJECT_TYPE_DYNAMIC_CUBE) ;

			setFolderNativeId(content, searchPath);
			return content; 
		} 
		else if(driver.isConnection(co))
		{
			MBI_COGNR.MSG_FOUND_CONNECTION.log(searchPath) ;
			
			// The connection native ID is assigned in createConnection method
			MIRContent connContent = createConnection (driver, co);

			updateConnectionInfo(connContent, driver, co);
			connContent.setAuthor(getOwnershipData(driver, co));

			return connContent; 
		} else if(driver.isUploadedFile(co))
		{
			// Uploaded files are stored as connection contents, not as models.
			MIRStoreContent connContent = createUploadedFile(objectType, searchPath, creationTime, modificationTime);

			connContent.setAuthor(getOwnershipData(driver, co));

			return connContent; 
		} else if(driver.isShortcut(co))
		{
			MBI_COGNR.MSG_FOUND_SHORTCUT.log(searchPath);
			
			// The containing folder is the path up to the last "/shortcut[@name=". The target is
			// added as a referenced content only when both the folder and the target already
			// exist, which is why shortcuts are processed in the last phase.
			String parentId = searchPath;
			int slash = searchPath.lastIndexOf("/shortcut[@name=");
			if(slash != -1)
			{
				parentId = searchPath.substring(0, slash);
			}

			String targetSearchPath = driver.getShortcutTarget(co) ;
			MIRFolder folder = getFolderByPath(parentId);
			MIRContent targetContent = modelContents.get(targetSearchPath) ;
			if(null != folder && null != targetContent)
			{
				if(!folder.containsReferencedFolderContent(targetContent))
				{
					folder.addReferencedFolderContent(targetContent); 
				}
			}
		}

		return null ;
	}

	/**
	 * Creates a record in the model store for the connection object
	 * 
	 * @param connection a connection object to Cognos repository
	 * @param co Cognos connection object
	 */
	private MIRStoreContent createConnection
	(
		CognosDriver connection, 
		Object co
	)
	{
		// Every call appends a definition to dataSourceConnections, which is written to the
		// temporary connections file before MIMB runs. An empty connection string is logged and
		// stored as "".
		String name = connection.getObjectDefaultName(co);
		MIRDate creationTime = getCreationTime(connection, co);
		MIRDate modificationTime = getModificationTime(connection, co);
		String searchPath = connection.getObjectSearchPath(co) ;
		
		CognosDataSourceConnection cndefn = new CognosDataSourceConnection();
		cndefn.setDefaultName(name);
		cndefn.setName(name) ;
		cndefn.setSearchPath(searchPath) ;
		cndefn.setStoreID(connection.getStoreID(co)); 

		// Set its creationTime/modificationTime
		cndefn.setCreationTime(creationTime);
		cndefn.setModificationTime(modificationTime);

		String connectionString = connection.getConnectionString(co);

		if(null == connectionString || connectionString.isEmpty())
		{
			MBI_COGNR.EMPTY_CONNECTION_STRING.log(name);
			connectionString = "";
		}

		cndefn.setConnectionString(connectionString);
		dataSourceConnections.add(cndefn);

		return createConnection
		(
			name, 
			searchPath, 
			creationTime, 
			modificationTime
		) ;
	}

	/**
	 * Creates or retrieves a record for the model store connection
	 * 
	 * @param ref connection reference
	 */
	private MIRStoreContent createConnection
	(
		Reference ref
	)
	{
		// Setting creation and last modification dates
		String name = ref.getDataSourceName() ;
		// Builds a connection for a reference that has no repository object. Its path is derived
		// from the data source name, the same way createStitchings builds connPath, so later
		// lookups in connections match.
		MIRDate creationDate = new MIRDate();
		MIRDate lastModDate =
				new MIRDate(Calendar.getInstance()) ;

		String searchPath = 
			SearchPath.getDataSourceConnectionPath(name);

		return createConnection
		(
			name, 
			searchPath, 
			creationDate, 
			lastModDate
		) ;
	}

	/**
	 * Creates or retrieves a record for the model store connection
	 * 
	 * @param name Connection name
	 * @param searchPath Cognos search path used
	 * @param creationTime connection creation time
	 * @param modificationTime connection last modification time
	 */
	private MIRStoreContent createConnection
	(
		String name,
		String searchPath,
		MIRDate creationTime,
		MIRDate modificationTime
	)
	{
		// Check if connection already exists
		Iterator it = 
			directoryStructure.getConnectionStoreContentIterator();

		// Duplicates are detected by escaped native ID among the connection contents. The content
		// is always registered in connections under searchPath, even when it already existed.
		String nativeId = 
			EscapedStringTokenizer.escapeChar(searchPath);
		MIRStoreContent ret = 
			(MIRStoreContent)getFolderContentByNativeId(it, nativeId);

		if (null == ret)
		{
			ret = new MIRStoreContent();
			ret.setName(name);
			ret.setNativeId(nativeId);
			ret.setNativeType(OBJECT_TYPE_CONNECTION) ;
			
			ret.setCreationTime(creationTime);
			ret.setLastModificationTime(modificationTime);
	
			directoryStructure.addConnectionStoreContentUniqueName(ret);
			modelContents.put(searchPath, ret);
		}
		
		connections.put(searchPath, ret);

		return ret;
	}

	/**
	 * Creates a record in the model store for an uploaded file
	 * 
	 * @param name
	 * @param searchPath
	 * @param creationTime
	 * @param modificationTime
	 */
	private MIRStoreContent createUploadedFile
	(
		String name,
		String searchPath, 
		MIRDate creationTime, 
		MIRDate modificationTime
	)
	{
		// The search path must have a parent element; the last element is ignored when locating
		// the folder. The file becomes a connection content that the folder references rather than
		// owns.
		MIRFolder parent = 
			getFolderByPath
			(
				searchPath,
				creationTime,
				modificationTime,
				true) ;
	
		Iterator it = parent.getReferencedFolderContentIterator();
		String nativeId = 
			EscapedStringTokenizer.escapeChar(searchPath);
		MIRStoreContent ret = 
			(MIRStoreContent)getFolderContentByNativeId(it, nativeId);

		if (null == ret)
		{
			ret = new MIRStoreContent();
			ret.setName(name);
			ret.setNativeId(nativeId);
			ret.setNativeType(OBJECT_TYPE_CONNECTION) ;
			ret.setCreationTime(creationTime);
			ret.setLastModificationTime(modificationTime);

			directoryStructure.addConnectionStoreContentUniqueName(ret);

			parent.addReferencedFolderContent(ret);
			modelContents.put(searchPath, ret);
		}
		
		connections.put(searchPath, ret);

		return ret;
	}

	/**
	 * Gets the creation time of a CAM object
	 * 
	 * @param driver Cognos connection object
	 * @param co CAM object 
	 */
	private MIRDate getCreationTime
	(
		CognosDriver driver, 
		Object co
	)
	{
		// A missing time falls back to a default MIRDate.
		Calendar cal = driver.getCreationTime(co);

		if (null != cal)
		{
			return new MIRDate(cal);
		} else
		{
			return new MIRDate() ;
		}
	}

	/**
	 * Gets the owner name of a CAM object
	 * 
	 * @param driver Cognos connection object
	 * @param co CAM object 
	 */
	private String getOwner
	(
		CognosDriver driver, 
		Object co
	)
	{
		// The owner value is a search path. It resolves to that object's default name, otherwise
		// the raw path is returned, and an empty owner gives "".
		String contact = driver.getOwner(co);
		Object contactObject = null;

		if (null != contact && contact.length() > 0)
		{
			contactObject = contactsByPath.get(contact) ;
			if (null == contactObject)
			{ 
				contactObject = CognosRepositoryUtil.fetchSingleCognosObject(
						driver, 
						contact);

				contactsByPath.put(contact, contactObject) ;
			}
		}

		if (null != contactObject)
		{
			return driver.getObjectDefaultName(contactObject) ;
		} else if (null != contact && contact.length() > 0)
		{
			return contact ;
		} else
		{
			return "" ;
		}

	}

	/**
	 * Gets the contact of a CAM object
	 * 
	 * @param driver Cognos connection object
	 * @param co CAM object 
	 */
	private String getContact
	(
		CognosDriver driver, 
		Object co
	)
	{
		// Same resolution as getOwner, applied to the contact path.
		String contact = driver.getContact(co);
		Object contactObject = null ;

		if (null != contact && contact.length() > 0)
		{
			contactObject = contactsByPath.get(contact) ;
			if (null == contactObject)
			{ 
				contactObject = CognosRepositoryUtil.fetchSingleCognosObject(
						driver, 
						contact);

				contactsByPath.put(contact, contactObject) ;
			}
		}

		if (null != contactObject)
		{
			return driver.getObjectDefaultName(contactObject) ;
		} else if (null != contact && contact.length() > 0)
		{
			return contact ;
		} else
		{
			return "" ;
		}
	}

	/**
	 * Gets the modification time of a CAM object
	 * 
	 * @param connection Cognos connection object
	 * @param co CAM object 
	 */
	private MIRDate getModificationTime
	(
		CognosDriver connection, 
		Object co
	)
	{
		// A missing time falls back to a default MIRDate, the same as getCreationTime.
		Calendar cal = 
			connection.getModificationTime(co);

		if (null != cal)
		{
			return new MIRDate(cal);
		} else
		{
			return new MIRDate() ;
		}
	}

	/**
	 * Iterate through imported accounts and rename account folders,
	 * if needed.
	 * 
	 * @param connection current connection
	 */
	private void renameAccountFolders(CognosDriver connection)
	{
		// If we have specified a username we rename any user account
		// to a simple name.
		
		// Otherwise, we only rename the account folder with search path
		// CAMID("::Anonymous"), which represents the Anonymous account
		boolean isAnonymousSpecified = true ;
		// When a username is given, every account folder takes the account's default name. Without
		// one, only the CAMID("::Anonymous") folder is renamed. Accounts without a default name
		// are skipped, and every account path must have an entry in folders.
		if (null != this.logonUsername && this.logonUsername.length() > 0)
		{
			isAnonymousSpecified = false ;
		}
		
		for (Object account: accounts)
		{
			String path = connection.getObjectSearchPath(account) ;
			String name = connection.getObjectDefaultName(account) ;

			if ((null == name) || name.isEmpty())
			{
				continue ;
			}
			
			MIRFolder f = folders.get(path) ;
		
			// Is this the Anonymous user account?
			if (true == isAnonymousSpecified &&
				path.equals("CAMID(\"::Anonymous\")"))
			{
				renameAccountFolder(f, name) ;
				continue ;
			}
		
			if (false == isAnonymousSpecified)
			{
				renameAccountFolder(f, name) ;
			}
		}
	}
	
	private void renameAccountFolder(MIRFolder f, String userFriendlyName)
	{
		MBI_COGNR.DBG_RENAMING_ACCOUNT_FOLDER.log(f.getName(), userFriendlyName) ;
		f.setUniqueName(userFriendlyName, '/') ;
	}

	/**
	 * Deletes all stitching rules, instances of connections of the model.
	 * 
	 * @param mc model which needs to be processed 
	 */
	private void deleteSupplierConnections(MIRStoreContent mc)
	{
		// The supplier connections are copied first because deleting a connection changes the set
		// being iterated.
		Set<MIRConnection> connections = new HashSet<MIRConnection>();
		connections.addAll(mc.getSupplierOfConnections());
		for (MIRConnection c : connections)
		{
			c.delete();
		}
	}
	
	/**
	 * Delete models that were not imported, shell models and unused connections
	 * @throws MIRException 
	 * 
	 */
	private void stripEmptyObjects() throws MIRException
	{
		// Remove null models
		for (MIRStoreContent mc: (Set<MIRStoreContent>) (Set) MIRBridgeLib.getDirectoryStoreContents(directoryStructure))
		{
			// A content without a saved file is deleted when it was never subsetted or when its
			// import failed; one that is subsetted and has not failed is kept. A content with a
			// file is deleted when it is listed as a shell model.
			File xmiFile = xmiManager.getFile(mc) ;
			if (xmiFile.exists() == false)
			{
				if (subsettedModelContents.contains(mc) == false)
				{
					// This model was not supposed to be imported at all, so we just
					// delete it and all its connections
					deleteSupplierConnections(mc);
					mc.delete();
				} else if (failedModels.contains(mc))
				{
					// This model was imported, but the import failed
					deleteSupplierConnections(mc);
					mc.delete();
				}
			} else
			{
				// OK, this MIR model has been detected as a shell model
				if (shellModels.contains(mc.getNativeId()))
				{
					String nativeId = mc.getNativeId() ;
					MBI_COGNR.MSG_DELETING_SHELL_MODEL.log(nativeId) ;
					deleteSupplierConnections(mc);
					mc.delete();
				}
			}
		}
		
		// Delete all connections that have no models anymore
		Set<MIRStoreContent> mcs = new TreeSet<MIRStoreContent>();
		// Connections are pruned after the models, because deleting models removes the stitchings
		// that kept them in use. The copy avoids changing the set while iterating over it.
		mcs.addAll(directoryStructure.getConnectionStoreContents());
		for (MIRStoreContent mc: mcs)
		{
			if (mc.getSupplierOfConnectionCount() == 0)
			{
				mc.delete();
			}
		}

		// Execution that removes all unneeded folders
		MIRBridgeLib.stripUnusedFolders(directoryStructure);
	}

	/**
	 * Initialize cache to hold downloaded and generated files
	 * @throws MIRException 
	 */
	private void initializeCache()
		throws MIRException
	{
		// If user does not want to do the incremental import, we need to delete
		// any existing XMI files
		if (false == incrementalImport)
		{
			// Without incremental import, cached XMI files from earlier runs are reset.
			MIMBCache.setResetXmiCache(true);
		}

		// Identify the dispatcher
		String tag = MBI_COGNR.BP_DISPATCHER_URL.getParameterId() + "=" + dispatcherURL ;
		
		// Add all other parameters that may affect XMI file
		tag += ";" + MBI_COGNR.BP_LOGIN_NAMESPACE.getParameterId() + "=" + logonNamespace ;
		// The cache tag combines dispatcher, namespace, user and folder representation. Any change
		// to these gives a different tag and so separate cache entries.
		tag += ";" + MBI_COGNR.BP_LOGIN_USER.getParameterId() + "=" + logonUsername ;
		tag += ";" + MBI_COGNR.BP_FOLDER_REPRESENTATION.getParameterId() + "=" + folderRepresentation ;
		
		cache = new MIMBCache("CognosRepositoryImport", tag, 5, 1) ;
	}

	/**
	 * Decode parameters selected by the user
	 * 
	 * @param options user provided options
	 */
	private void decodeOptions(BridgeOptions options)
		throws MIRException
	{
		// Decode selected Cognos version
		int value = options.getEnumValue(MBI_COGNR.BP_VERSION) ;
		
        // Values 1 to 4 also read the Transformer configuration file. Values 5 and 6 leave it
        // unset, which makes getTransformerImportConfiguration log it as missing. Any other value
        // throws IllegalArgumentException.
        if (value == 1)
        {
        	desiredServerVersion = Version.V1100 ;
			this.transformerImportConfigFile = 
			options.getValue(MBI_COGNR.BP_TRANSFORMER_CONFIG_FILE, false) ;
        } else if (value == 2)
        {
        	desiredServerVersion = Version.V1010 ;
			this.transformerImportConfigFile = 
			options.getValue(MBI_COGNR.BP_TRANSFORMER_CONFIG_FILE, false) ;
        } else if (value == 3)
        {
        	desiredServerVersion = Version.V840 ;
			this.transformerImportConfigFile = 
			options.getValue(MBI_COGNR.BP_TRANSFORMER_CONFIG_FILE, false) ;
        } else if (value == 4)
        {
        	desiredServerVersion = Version.V830 ;
			this.transformerImportConfigFile = 
			options.getValue(MBI_COGNR.BP_TRANSFORMER_CONFIG_FILE, false) ;
        } else if (value == 5)
        {
        	desiredServerVersion = Version.V810 ;
        } else if (value == 6)
        {
        	desiredServerVersion = Version.V110 ;
		} else
		{
			throw new IllegalArgumentException();
		}

		// Decode selected dispatcher
		dispatcherURL = 
			options.getValue(MBI_COGNR.BP_DISPATCHER_URL, true) ;
		
		// Decode Cognos browsing mode 	
		repositoryBrowseMode = 
			options.getValue(MBI_COGNR.BP_CONTENT_BROWSING_MODE, false) ;

		// Decode repository subset
		repositorySubset = 
			options.getValue(MBI_COGNR.BP_REPOSITORY_SUBSET, false) ;

		logonNamespace = 
			options.getValue(MBI_COGNR.BP_LOGIN_NAMESPACE, false) ;
		logonUsername = 
			options.getValue(MBI_COGNR.BP_LOGIN_USER, false) ;
		logonPassword = 
			options.getValue(MBI_COGNR.BP_LOGIN_PASSWORD, false) ;

		importDependentObjects = 
			options.getValue(MBI_COGNR.BP_ADD_DEPENDENT_OBJECTS) ;

		folderRepresentation = 
			options.getValue(MBI_COGNR.BP_FOLDER_REPRESENTATION, false) ;
		
		incrementalImport = 
			options.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT) ;
		
		// Only use threads in bridges that allow parallel processing
		if(this instanceof MultiModelImport)
		{
			String workerThreadsName = 
				options.getValue(BLIB.BP_WORKER_THREADS, false);
	
			workerThreads = 
				MIRThreadPoolManager.computeWorkerThreadsCount
				(
					workerThreadsName, 
					false
				);
		}
		else
		{
			workerThreads = 0;
		}
		
		// Try to retrieve miscellaneous options
		misc = options.getValue
		(
			MBI_COGNR.BP_MISCELLANEOUS, 
			false
		);
		
		boolean isCognosSSLRequired = false ;
		URL url = null ;
		// The URL is parsed only to detect https. A malformed URL fails here, before any
		// connection is attempted.
		try
		{
			url = new URL(dispatcherURL) ;
			String protocol = url.getProtocol() ;
			
			isCognosSSLRequired = "https".equalsIgnoreCase(protocol) ;
		} catch (MalformedURLException e)
		{
			throw new MIRException(MBI_COGNR.ERR_MALFORMED_URL.getMessage()) ;
		}

		// If user is trying to use https, we need to check whether we have Cognos
		// SSL certificate store in place and specify it
		if (isCognosSSLRequired == true)
		{
			// The store is looked for at lib/security/cognos under the Java home. When it is
			// readable it is set through system properties, which affect every later SSL
			// connection in this JVM. When it is not readable, only a warning is logged.
			String mirHome = 
				MIRSetup.getDefault().getJavaHome() ;
			
			File sslTrustStoreFile = 				
				new File(mirHome, "lib/security/" + COGNOS_SSL_TRUST_STORE) ;
			
			if (sslTrustStoreFile.canRead() == false)
			{
				MBI_COGNR.WRN_NO_SSL_STORE.log(sslTrustStoreFile.getAbsolutePath()) ;
			} else
			{
				String message = String.format(
					"Found Cognos SSL certificate store: '%s'", 
					sslTrustStoreFile.getAbsolutePath()) ;
				BLIB.DBG_DEBUG.log(message) ;
				System.setProperty(
					PROP_SSL_TRUST_STORE, 
					sslTrustStoreFile.getAbsolutePath()) ;
				System.setProperty(
					PROP_SSL_TRUST_STORE_PASSWORD, 
					COGNOS_TRUST_STORE_PASSWORD);
			}
		}
	}
	
	/**
	 * Imports a single Cognos object
	 *  
	 * @param connection Cognos driver
	 * @param object Cognos object to import
	 * @param options user-specified options
	 * 
	 * @return a light weight model
	 */
	private MIRStoreModel importSingleCognosObject
	(
		CognosDriver connection, 
		Object object, 
		BridgeOptions options
	)
		throws MIRException 
	{
		// A cache hit loads the stored file directly. On a miss, the specification is downloaded
		// or reused from the cache, MIMB runs synchronously, and the result is loaded. Null is
		// returned on cache errors, a missing specification, or a failed conversion.
		MIRStoreModel ret = null;

		// Determine if the object has report or model type
		String searchPath = connection.getObjectSearchPath(object) ;
		boolean isReport = 
			connection.isReport(object) || 
			connection.isDataSet(object) ||
			connection.isInteractiveReport(object) || 
			connection.isExploration(object);
		
		File mirFile = null;
		MIMBCacheResourceFile cognosCacheFile = null;

		String cacheId = getCacheIdentifier(connection, object);

		try
		{
			// Get the cache file based on Cognos data
			cognosCacheFile = cache.getXmiFile(cacheId, 
					getModificationTime(connection, object) );
		} catch (MIRException e)
		{
			// If the exception gets thrown, we return immediately
			if(isReport)
			{
				MBI_COGNR.ERR_NO_REPORT_FOUND.log(e, searchPath) ;
			}
			else
			{
				MBI_COGNR.ERR_NO_MODEL_FOUND.log(e, searchPath) ;
			}
			
			return null ;
		}

		// Do we have data in the Cognos cache?
		if (!cognosCacheFile.isWritten())
		{
			// No, we don't have data in the cache, so we will have to download it
			long time = System.currentTimeMillis();

			CognosObject o = 
				createCognosObject(connection, object);

			MIMBCacheResourceFile xmlCacheFile = null;
			try
			{
				xmlCacheFile = cache.getNativeFile
				(
					o.cacheIdentifier,
					o.lastModification,
					o.specExtension
				);
			}
			catch (MIRException e)
			{
				MBI_COGNR.ERR_CANNOT_GET_SPECIFICATION.log
				(
					e,
					searchPath
				);
				return null; 
			}
			o.nativeResource = xmlCacheFile;
			o.xmiResource = cognosCacheFile;

			File xmlFile = null;
			if(!xmlCacheFile.isWritten())
			{
				CognosDownloadTask task = 
					new CognosDownloadTask(object, xmlCacheFile, driverPool);
	
				if(!task.call())
				{
					MBI_COGNR.ERR_CANNOT_GET_SPECIFICATION.log
					(
						searchPath
					);
				}
				else 
				{
					xmlFile = xmlCacheFile.getFile();
				}
			}
			else 
			{
				xmlFile = xmlCacheFile.getFile();
			}

			xmlDownloadTime = System.currentTimeMillis() - time;
	
			// Process the XML specification
			if ((null == xmlFile) || xmlFile.length() <= 0 || !xmlFile.canRead())
			{
				MBI_COGNR.WRN_NO_XML_SPECIFICATION.log
					(
						object.getClass().getSimpleName(), 
						searchPath
					);
				
				return null ; 
			}

			MIMBTask mimbTask = createMimbTask(o, options);
			o.mimbTask = mimbTask;

			time = getCurrentTime() ;
			
			// Write the connections file
			new ConnectionsList(dataSourceConnections, baseModules, dataSourceSchemas).
				saveToFile(connectionsFile);

			boolean mimbResult = false;
			if (mimbTask != null)
			{
				mimbResult = mimbTask.call() ;
			}
			
			mimbExecutionTime = getCurrentTime() - time ;
			if(mimbResult)
			{
				mirFile = cognosCacheFile.getFile() ;
			}
		}
		else // We do have data in the cache
		{
			mirFile = cognosCacheFile.getFile() ;
		}
		
		if ((null == mirFile) || !mirFile.exists())
		{
			if (isReport)
			{
				MBI_COGNR.ERR_NO_REPORT_FOUND.log(searchPath);
			} else
			{
				MBI_COGNR.ERR_NO_MODEL_FOUND.log(searchPath);
			}
		}
		else // Here we process the XMI file
		{
			// Load the XMI file representing the model
			ret = (MIRStoreModel) 
				MIRMIXImport.load(mirFile);

			MBI_COGNR.MSG_IMPORT_COMPLETED.log() ;
		}

		return ret;
	}

	/**
	 * Imports a single object: the first importable model or data module in the subset wins. Only
	 * when there is none is the first report-like object tried. Null is returned, with an error
	 * logged, when nothing imports.
	 */
	public MIRStoreModel run(final BridgeOptions options) throws MIRException 
	{
		// Decode the received options 
		decodeOptions(options);
		
		// Initialize cache
		initializeCache();
		
		CognosDriver connection = null ;

		try {
			MBI_COGNR.MSG_CONNECTING.log();
			driverPool = new CognosDriverPool
				(
					this,
					dispatcherURL,
					logonNamespace, 
					logonUsername, 
					logonPassword
				);
			
			if (!driverPool.isValid())
			{
				throw new MIRException(
					MBI_COGNR.ERR_GENERAL_COMMUNICATION_EXCEPTION.getMessage());
			}

			connection = driverPool.getDriver();
			
			// We use a temporary file
			connectionsFile = MIRBridgeLib.makeTempFile("CognosConnections",".xml") ;

			MIRStoreModel ret = null ;
			
			// Fetch Cognos objects that are expressed in the subset
			List<Object> objects = fetchModelsOnly(
				connection, 
				convertPathsStringToList(repositorySubset));

			// First, try import models
			if (doImportModels())
			{
				for (Object o: objects)
				{
					String searchPath = connection.getObjectSearchPath(o) ;
					if (null == searchPath)
					{
						continue ;
					}
					
					// We are only looking for models
					if (connection.isModel(o) || connection.isDataModule(o))
					{
						ret = importSingleCognosObject(connection, o, options) ;
					}

					// Objects of other types leave ret as it was, so the loop continues until an
					// import succeeds.
					if (null != ret)
					{
						// OK, we have already imported a model, exiting...
						break ;
					}
				}
			}
			
			// Then, try import reports
			if ((null == ret) && doImportReports())
			{
				for (Object o: objects)
				{
					String searchPath = connection.getObjectSearchPath(o) ;
					if (null == searchPath)
					{
						continue ;
					}
					
					// We are only looking for reports
					if (connection.isReport(o) || 
						connection.isDataSet(o) || 
						connection.isExploration(o) || 
						connection.isInteractiveReport(o))
					{
						ret = importSingleCognosObject(connection, o, options) ;
					}

					if (null != ret)
					{
						// OK, we have already imported a report, exiting...
						break ;
					}
				}
			}
			
			if (cache != null)
			{
				cache.garbageCollectOldFiles() ;
			}
			
			// Report that no model was found within the search tree
			if (null == ret)
			{
				MBI_COGNR.ERR_NO_MODEL_FOUND.log(repositorySubset);
			}

			return ret ;
		}
		catch(final MIRException e)
		{
			throw e ;
		}
		catch(final RemoteException re)
		{
			if(null != connection)
			{
				final String msg = 
					connection.getExceptionMessage(re);
				printCognosError
				(
					msg,
					MBI_COGNR.ERR_GENERAL_COMMUNICATION_EXCEPTION.generateLogEvent
					(
						re
					)
				);
			}

			throw new MIRException(re.getMessage(), re);
		} 
		catch(final Throwable t)
		{
			throw new MIRException( 
				MBI_COGNR.ERR_GENERAL_EXCEPTION.getMessage( t.toString() ),
				t
			) ;
		}
		finally
		{
			if (null != connectionsFile && connectionsFile.exists())
			{
				connectionsFile.delete() ;
			}
			
			// Close current user's session
			try
			{
				if (connection != null)
				{
					connection.logoff();
				}
			}
			catch(Exception e)
			{
			}
		}
	}

	/**
	 * Sizes are in MiB with integer division; a 1.5 GiB maximum reports 1536.
	 */
	private void displayMemoryStatus()
	{
		// Determine how much memory is allocated
		Runtime runtime = Runtime.getRuntime();

		long maxMem = runtime.maxMemory()/(1024*1024);
		long allocMem = runtime.totalMemory()/(1024*1024);
		long freeMem = runtime.freeMemory()/(1024*1024);
		
		MBI_COGNR.DBG_MEMORY_STATUS.log
			((int)allocMem, (int)maxMem, (int)freeMem) ;
	}
	
	/**
	 * Retrieve XML specifications from Cognos server
	 * 
	 * @param connection Cognos driver
	 * @param objects list representing subset objects that need to be imported
	 * 
	 * @return descriptors of the objects to import
	 * @throws MIRException 
	 * @throws IOException 
	 */
	private List<CognosObject> downloadXmlSpecifications
	(
		CognosDriver connection, 
		List<Object> objects
	)
		throws IOException, 
			MIRException
	{
		// This is the list of all Cognos objects that we will be processing in
		// this iteration
		List<CognosObject> ret = new ArrayList<CognosObject>() ;
		
		// This is a list of all download tasks
		List downloadTasks = new ArrayList() ;

		// Only types allowed by the import flags pass. Objects with no store content from the
		// structure phases are logged and skipped. Kept objects are marked as subsetted, and
		// downloads are queued only for specifications missing from the cache.
		for (Object o: objects)
		{	
			// Determine whether the passed in object represents
			// a report or a model and filter it based on user criteria
			boolean isReport = 
				connection.isReport(o) && doImportReports() ? true : false;
			boolean isModel = 
				connection.isModel(o) && doImportModels() ? true : false;
			boolean isDataModule = 
				connection.isDataModule(o) && doImportModels() ? true : false;
			boolean isDataSet = 
				connection.isDataSet(o) && doImportReports() ? true : false;
			boolean isExploration  = 
				connection.isExploration(o) && doImportReports() ? true : false;
			boolean isInteractiveReport = 
				connection.isInteractiveReport(o) && doImportReports() ? true : false;

			// We need to process only selected models and reports
			if ((isReport == false) && 
				(isModel  == false) && 
				(isDataModule == false) && 
				(isExploration == false) &&
				(isDataSet == false) &&
				(isInteractiveReport == false))
			{
				continue ;
			}
			
			// Get search path of the object
			String searchPath = connection.getObjectSearchPath(o) ;
			
			// We attempt to retrieve store content object corresponding to the model
			MIRStoreContent modelContent = modelContents.get(searchPath);
			if(modelContent == null)
			{
				MBI_COGNR.ERR_CONTENT_NOT_FOUND.log(searchPath);
				continue;
			}

			// Add the model to the list of explicitly sub-setted models
			subsettedModelContents.add(modelContent);

			// Create a descriptor of the object
			CognosObject desc = createCognosObject(connection, o);
			desc.modelContent = modelContent;
			ret.add(desc) ;

			MIMBCacheResourceFile xmlFile = 
				cache.getNativeFile(
					desc.cacheIdentifier,
					desc.lastModification,
					desc.specExtension
				) ;
			
			desc.nativeResource = xmlFile ;
			if (!xmlFile.isWritten())
			{
				// OK, we have nothing in the cache, so the specification
				// needs to be downloaded
				downloadTasks.add(new CognosDownloadTask(desc.cognosObject, 
					xmlFile, 
					driverPool)) ;
			}
		}
		
		if (!downloadTasks.isEmpty())
		{
			MIRThreadPoolManager threadPoolManager;
	
			threadPoolManager = new MIRThreadPoolManager(
				"download", 
				workerThreads, 
				MIRLogger.getLogger() );
	
			long time = getCurrentTime() ;
			
			// Downloads run in parallel on workerThreads threads and are timed together.
			threadPoolManager.invokeTasks(downloadTasks);
	
			long runTime = getCurrentTime() - time ;
	
			xmlDownloadTime += runTime ;
	
			downloadTasks.clear() ;
		} else
		{
			String message = String.format(
				"%d objects to import: XML download task queue is empty", 
				objects.size()) ;
			BLIB.DBG_DEBUG.log(message) ;
		}		
		
		// Return the drivers used by the download tasks to the pool
		driverPool.reclaimDrivers() ;
		try
		{
			driverPool.getDriver() ;
		} catch(MIRException e)
		{
			// Ignored
		}

		return ret ;
	}

	/**
	 * Creates a model info object based prefilled with common
	 * properties for model and report
	 * 
	 * @param connection Cognos DB connection
	 * @param cognosObject Cognos object
	 * 
	 * @returns prefilled object description
	 */
	private CognosObject createCognosObject
	(
		CognosDriver connection, 
		Object cognosObject
	)
	{
		// Determine whether the passed in object represents
		// a report or a model and filter it based on user criteria
		boolean isReport = 
			connection.isReport(cognosObject) && doImportReports() ? true : false;
		boolean isModel = 
			connection.isModel(cognosObject) && doImportModels() ? true : false;
		boolean isDataModule = 
			connection.isDataModule(cognosObject) && doImportModels() ? true : false;
		boolean isDataSet = 
			connection.isDataSet(cognosObject) && doImportReports() ? true : false;
		boolean isExploration  = 
			connection.isExploration(cognosObject) && doImportReports() ? true : false;
		boolean isInteractiveReport = 
			connection.isInteractiveReport(cognosObject) && doImportReports() ? true : false;
		
		String identifier = getCacheIdentifier(connection, cognosObject);

		// Get modification time
		MIRDate modificationTime = getModificationTime(connection, cognosObject);

		// Get search path or name of the object
		String searchPath = connection.getObjectSearchPath(cognosObject) ;
		
		// When no flag matches, the type stays FM with no bridge ID. The first match decides, in
		// the order report, model, exploration, data set, data module, interactive report.
		// Explorations use the "json" extension, so their cached specification differs in
		// extension.
		String bridgeId = null ;
		CognosObject.Type type = CognosObject.Type.FM ; 
		String extension = "xml" ;
		
		if(isReport)
		{
			type = CognosObject.Type.REPORT ;
			bridgeId = getReportBridgeId(cognosObject) ;
		} else if(isModel)
		{
			type = CognosObject.Type.FM ;
			bridgeId = getModelBridgeId() ;
		} else if(isExploration)
		{
			type = CognosObject.Type.EXPLORATION ;
			// Explorations are stored as JSON
			extension = "json" ;
			bridgeId = 
				"CognosExploration" ;
		} else if(isDataSet)
		{
			type = CognosObject.Type.DATASET ;
			bridgeId = 
				"CognosRnReportStudio" ;
		} else if(isDataModule)
		{
			type = CognosObject.Type.DATA_MODULE ;
			bridgeId = 
				"CognosDataModule" ;
		} else if(isInteractiveReport)
		{
			type = CognosObject.Type.REPORT ;
			bridgeId = 
				"CognosRnReportStudio" ;
		}

		// Create a partially initialized model info object
		CognosObject ret = new CognosObject(type) ;
		
		ret.objectSearchPath = searchPath ;
		ret.cacheIdentifier = identifier ;
		ret.lastModification = modificationTime ;
		ret.cognosObject = cognosObject ;
		ret.bridgeId = bridgeId ;
		ret.specExtension = extension ;
		ret.modelContent = null ;
		ret.modelName = connection.getObjectDefaultName(cognosObject);
			
		return ret ;
	}

	/** 
	 * Creates a MIMB task needed to import a particular Cognos object
	 * 
	 * @param desc partially prepared Cognos object descriptor
	 * @param options user-specified options
	 * 
	 * @return initialized MIMB task or null if the type is not supported
	 */
	private MIMBTask createMimbTask
	(
		CognosObject desc, 
		BridgeOptions options
	)
	{
		// Reports and explorations share the report task, and data sets add " -ds" to the
		// miscellaneous options. Only the FM task gets the folder representation and options, and
		// it does not get the connections file. Other types, such as PowerPlay cubes, return null.
		CognosMIMBTask ret = null ;
		
		String searchPath = desc.objectSearchPath ;
		File xmlFile = desc.getXmlSpecificationFile() ;
		
		// The name of the model may need to be provided to MIMB as parameter
		if (desc.getType() == 
			CognosObject.Type.REPORT)
		{
			ret = new CognosReportMIMBTask
			(
				searchPath,
				desc.bridgeId,
				connectionsFile.getPath(),
				xmlFile,
				desc.xmiResource,
				desc.modelName, 
				misc
			);
		} else if (desc.getType() ==
			CognosObject.Type.FM)
		{
			ret = new CognosFmMIMBTask
			(
				searchPath,
				desc.bridgeId,
				folderRepresentation,
				options,
				xmlFile,
				desc.xmiResource
			);
		} else if (desc.getType() ==
			CognosObject.Type.DATA_MODULE)
		{
			ret = new CognosDataModuleMIMBTask
			(
				searchPath,
				desc.bridgeId,
				connectionsFile.getPath(),
				xmlFile,
				desc.xmiResource
			);
		} else if (desc.getType() ==
			CognosObject.Type.EXPLORATION)
		{
			ret = new CognosReportMIMBTask
			(
				searchPath,
				desc.bridgeId,
				connectionsFile.getPath(),
				xmlFile,
				desc.xmiResource, 
				desc.modelName, 
				misc
			);
		} else if (desc.getType() == 
			CognosObject.Type.DATASET)
		{
			ret = new CognosReportMIMBTask
			(
				searchPath,
				desc.bridgeId,
				connectionsFile.getPath(),
				xmlFile,
				desc.xmiResource,
				desc.modelName, 
				misc + " -ds"// Add data set option
			);
		}
		
		return ret ;
	}
	
	/**
	 * Import Cognos objects into the target XMI vehicle
	 * 
	 * @param cognosObjects Cognos object descriptors
	 * @param options user-specified options
	 * 
	 * @throws MIRException 
	 * @throws IOException 
	 */
	private void importCognosObjects
	(
		List<CognosObject> cognosObjects, 
		BridgeOptions options        
	)
		throws IOException, 
			MIRException
	{
		// The connections file is written once, before any task runs, because all tasks read it.
		// Objects found in later rounds therefore see only connections gathered during the
		// structure phases.
		List mimbTasks = new ArrayList();

		// OK, write-out the connections file first
		new ConnectionsList(dataSourceConnections, baseModules, dataSourceSchemas).
			saveToFile(connectionsFile);

		for (CognosObject info: cognosObjects)
		{	
			Object cognosObject = info.cognosObject ;
			
			String searchPath = info.objectSearchPath ;

			// xmiResource is set for every object, including ones skipped below, because
			// processImportedObject checks it.
			info.xmiResource = 
				cache.getXmiFile(info.cacheIdentifier, 
							info.lastModification);

			if (info.xmiResource.isWritten())
			{
				// OK, we can just reuse the cache file
				continue ;
			}
			
			// Now get the file with the specification
			File xmlFile = info.getXmlSpecificationFile();
			 
			if ((null == xmlFile) || (xmlFile.length() <= 0) || 
				(xmlFile.canRead() == false))
			{
				MBI_COGNR.WRN_NO_XML_SPECIFICATION.log
					(cognosObject.getClass().getSimpleName(), searchPath);
				
				continue ;
			}

			MIMBTask task = createMimbTask(info, options) ;
			info.mimbTask = task ;
			mimbTasks.add(task);
		}		

		if (!mimbTasks.isEmpty()) 
		{	
			long time = getCurrentTime() ;
			
			new MIRThreadPoolManager("mimb", workerThreads, MIRLogger.getLogger())
					.invokeTasks(mimbTasks);
			
			long runTime = getCurrentTime() - time ;
	
			mimbExecutionTime += runTime ;
	
			mimbTasks.clear() ;
		} else
		{
			String message = String.format(
				"%d objects to import: MIMB task queue was empty", 
				cognosObjects.size()) ;
			BLIB.DBG_DEBUG.log(message) ;
		}		
	}

	/**
	 * Process imported Cognos object
	 * 
	 * This code is responsible for:
	 * - finding out which models and connections does the
	 * report need;
	 * - reading the populated MIR vehicle and extracting
	 * information about the models and reports
	 * - creating statistics about report and model types
	 *
	 * @param connection connected instance to the Cognos repository
	 * @param desc Cognos object descriptor
	 * @param required list to be populated with dynamic sources of models
	 * @throws IOException 
	 * @throws MIRException 
	 * @return references to other objects used by the imported object
	 */
	private List<Reference> processImportedObject
	(
		CognosDriver connection, 
		CognosObject desc,
		List<Reference> required
	)
		throws MIRException, 
			IOException
	{
		/* Store connection references */
		List<Reference> ret = new ArrayList<Reference>() ;

		// Skips the object and marks its content failed when the task failed or no XMI was
		// written. The XMI is copied into the XMI manager's file for the content, and a failed
		// copy throws. Properties are stored under the search path, and the returned references
		// are the object's dependencies. FM models add their dynamic sources to required.
		Object co = desc.cognosObject ;
		String searchPath = desc.objectSearchPath ;
		
		// If the MIMB conversion task failed, it does not make much sense
		// to process its output
		if (null != desc.mimbTask && true != desc.mimbTask.isSuccessful())
		{
			String s = String.format(
				"MIMB task did not finish successfully for '%s'", 
				searchPath) ;
			BLIB.DBG_DEBUG.log(s) ;
			failedModels.add(desc.modelContent) ;
			return ret ;
		}
		
		// If there is no MIR XMI, it doesn't make too much sense to continue
		if (!desc.xmiResource.isWritten())
		{
			String s = String.format(
				"Imported MIR XMI is not available for '%s'", 
				searchPath) ;
			BLIB.DBG_DEBUG.log(s) ;
			failedModels.add(desc.modelContent) ;

			return ret ;
		}
		
		ModelProperties modelProperties = null ;
		
		File xmiFile = desc.getXmiFile();
		
		// Set the last model modification time as the model key
		desc.modelContent.setModelKey(
			String.valueOf(MIRBridgeLib.getLastModificationTime(xmiFile))) ;
		
		File mirFile = xmiManager.getFile(desc.modelContent);

		// Copy the MIR file 
		if (false == MIRBridgeLib.copyFile(xmiFile, mirFile))
		{
			failedModels.add(desc.modelContent) ;
			throw new IOException(
				BLIB.DBG_ERROR_COPYING_FILE.getMessage(
					xmiFile.getAbsolutePath(), 
					mirFile.getAbsolutePath()));
		}

		MIRStoreModel rstModel = null ;
		
		if (desc.getType() == 
			CognosObject.Type.REPORT || 
			desc.getType() == 
			CognosObject.Type.DATASET)
		{
			if (mirFile != null)
			{
				// Load only a subset of meta-data
				rstModel = (MIRStoreModel)
					MIRMIXImport.sparseLoad(mirFile, FLAGS_REPORT_PROPERTIES) ;

				// Find the model referenced by the report
				Reference reportReference = 
					getReportModelReference(connection, co) ;
				
				if (reportReference != null)
				{
					ret.add(reportReference) ;
				}
				
				modelProperties = 
						new ReportProperties(rstModel, reportReference) ;
			}
			
			importedReportCount++ ;
		} else if (desc.getType() ==
			CognosObject.Type.FM)
		{
			if (mirFile != null)
			{
				// Load only a subset of meta-data
				rstModel = (MIRStoreModel) 
					MIRMIXImport.sparseLoad(mirFile, FLAGS_FM_MODEL_PROPERTIES) ;

				Reference r = null ;
				
				// Check for the presence of personalDataBaseModel property
				MIRPropertyValue propValue = 
					rstModel.getPropertyValue("personalDataBaseModel") ;
				if (null != propValue)
				{
					// The personalDataBaseModel property names another FM model. It becomes a
					// dependency here and the referenced model for stitchings later.
					String path = propValue.getValue() ;
					r = new Reference(null, CognosObject.Type.FM, null, path, null) ;
				}

				modelProperties = new FMModelProperties(rstModel, 
					r, 
					MIRLogger.getLogger()) ;
	
				importedModelCount ++;
				
				// An FM model without data packages is recorded as a shell model and removed in
				// stripEmptyObjects.
				if (!((FMModelProperties)modelProperties).hasDataPackages())
				{
					shellModels.add(searchPath) ;
				}
				
				if (((FMModelProperties) modelProperties).hasDynamicSources() &&
					 (null != required))
				{
					required.addAll(((FMModelProperties) modelProperties).getDynamicSources());
				}

				if (null != r)
				{
					ret.add(r) ;
				}
	
				// Here we fetch the roots for virtual cubes
				List<String> mergeRoots = 
					((FMModelProperties) modelProperties).getVirtualCubeSources() ;
				if (null != mergeRoots)
				{
					for (String root: mergeRoots)
					{
						MBI_COGNR.INFO_VIRTUAL_CUBE_SOURCE.log(
							MIRLogger.getLogger(), 
							desc.objectSearchPath, 
							root) ;
						// Virtual cube sources are referenced as packages, so resolveReference
						// looks up the package's last model.
						Reference reference = new Reference(null, 
							CognosObject.Type.PACKAGE, null, root, null) ;
						ret.add(reference) ;
					}
				}
			} 
		} else if (desc.getType() ==
			CognosObject.Type.DATA_MODULE)
		{
			if (mirFile != null)
			{
				// Get a list of deployment references
				List<Reference> r = 
					connection.getDeploymentReferences(co) ;

				// Load only a subset of meta-data
				rstModel = (MIRStoreModel) 
					MIRMIXImport.sparseLoad(mirFile, FLAGS_FM_MODEL_PROPERTIES) ;

				modelProperties = new DataModuleProperties(rstModel, 
					r) ;
	
				ret.addAll(((DataModuleProperties) modelProperties).getModelReferences()) ;
			} 
		} else if (desc.getType() ==
			CognosObject.Type.EXPLORATION)
		{
			if (mirFile != null)
			{
				// Load only a subset of meta-data
				rstModel = (MIRStoreModel)
					MIRMIXImport.sparseLoad(mirFile, FLAGS_REPORT_PROPERTIES) ;

				// Get a list of deployment references
				List<Reference> r = 
					connection.getDeploymentReferences(co) ;
				ret.addAll(r);

				modelProperties = 
					new ExplorationProperties(rstModel, r) ;
			} 
			
			importedReportCount++ ;
		}
		
		this.modelProperties.put(searchPath, modelProperties) ;
		
		return ret ;
	}

	/**
	 * Imports the specified Cognos objects and all related objects into
	 * the target XMI vehicle
	 * 
	 * @param connection Cognos object connection
	 * @param options user-specified options
	 * @param allCognosObjects objects to import, indexed by search path
	 * @param importedReferences list to be populated with references found
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws MIRException 
	 */
	private void importCognosMetadata
	(
		CognosDriver connection, 
		BridgeOptions options, 
		Map<String, Object> allCognosObjects,
		List<Reference> importedReferences
	)
		throws IOException, 
			MIRException, 
			ParserConfigurationException, 
			SAXException
	{
		// This is the list of all Cognos objects that we will be processing in
		// this iteration
		List<Object> recentNewObjects = new ArrayList<Object>() ;
		// Rounds repeat until one discovers no new objects. Each round downloads, converts and
		// processes the pending objects, then resolves their references. Unseen objects are added
		// to allCognosObjects, get a content, and are queued for the next round.
		recentNewObjects.addAll(allCognosObjects.values()) ;
		
		while (recentNewObjects.isEmpty() == false)
		{
			List<CognosObject> cognosObjects = 
				downloadXmlSpecifications(connection, recentNewObjects);
			importCognosObjects(cognosObjects, options) ;
			
			// This is now the list of all new objects
			recentNewObjects.clear() ;

			for (CognosObject desc: cognosObjects)
			{
				// Process the imported object ...
				List<Reference> refs = new ArrayList<Reference>() ;
				List<Reference> indirectReferences = 
					processImportedObject(connection, desc, refs);

				for (Reference r: refs)
				{
					if (r.getType() == CognosObject.Type.POWERPLAY_CUBE)
					{
						MIRStoreContent pccontent = 
							importTransformerModel(connection, r) ;
						if (null != pccontent)
						{
							// Transformer models are counted here, not in processImportedObject.
							importedModelCount++;

							// The PowerCube may reference packages and reports
							String sourceName = r.getDataSourceName();
							TransformerProperties props = 
								(TransformerProperties)modelProperties.get(sourceName);
							if (null != props)
							{
								List<Reference> embeddedRefs = props.getReferences();
								for (Reference embeddedRef: embeddedRefs)
								{
									if (embeddedRef.getType() == CognosObject.Type.PACKAGE)
									{
										indirectReferences.add(embeddedRef);
									}
									else if (embeddedRef.getType() == CognosObject.Type.REPORT)
									{
										indirectReferences.add(embeddedRef);
									}
								}
							}
						}
					} else if (r.getType() == CognosObject.Type.DYNAMIC_CUBE)
					{
						indirectReferences.add(r) ;
					}
				}
				
				// Only the dynamic-source references reach the caller for the PowerPlay connection
				// pass; the indirect ones are consumed below.
				importedReferences.addAll(refs) ;
				
				for (Reference indirectReference: indirectReferences)
				{
					Object foundObject = resolveReference(connection, indirectReference) ;
					if (null != foundObject)
					{
						String searchPath = 
							connection.getObjectSearchPath(foundObject) ;
						// Check if we already have this object
						if (allCognosObjects.containsKey(searchPath) == false)
						{
							allCognosObjects.put(searchPath, foundObject) ;
							recentNewObjects.add(foundObject) ;
							
							// The content must exist before the next round, because
							// downloadXmlSpecifications skips objects that have none.
							createFolderContent(connection, foundObject) ;
						}
					}
				}
			}  // loop over recently imported objects
		}  // While there are new objects to process
	}

	/**
	 * Compares versions of the Cognos servers.	
	 * 
	 * @param dispVersion the first version
	 * @param desiredVersion the version to compare with
	 * 
	 * @return an integer less than, equal to, or greater than zero depending
	 * whether the first version is less than, the same as, or greater than
	 * the second one
	 */
	public int compareVersion
	(
		Version dispVersion, 
		Version desiredVersion
	)
	{
		// The first version must be non-null. Callers check dispatcherVersion for null, but pass
		// desiredServerVersion directly once decodeOptions has set it.
		return dispVersion.compareTo(desiredVersion);
	}

	/**
	 * Builds the repository tree, fetches the structure in bulk and creates contents in a fixed
	 * order: folders, ROLAP sources, models and reports, connections, shortcuts. It then fetches
	 * the subset with its dependents, imports them, adds PowerPlay connections and stitchings,
	 * renames accounts and strips empty objects.
	 */
	public MIRDirectoryStructureModel run
	(
		final BridgeOptions options, 
		MIRMixManager xmiManager
	) throws MIRException 
	{
		// Decode the received options 
		decodeOptions(options);
		
		// Remember the XMI manager
		this.xmiManager = xmiManager ;

		// Initialize cache
		initializeCache();
		
		if (doImportModels() && !doImportReports())
		{
			MBI_COGNR.MSG_IMPORTING_MODELS_ONLY.log();
		}

		if (!doImportModels() && doImportReports())
		{
			MBI_COGNR.MSG_IMPORTING_REPORTS_ONLY.log();
		}

		MBI_COGNR.MSG_CONNECTING.log();
		
		driverPool = new CognosDriverPool
			(
				this,
				dispatcherURL,
				logonNamespace, 
				logonUsername, 
				logonPassword
			);
		
		if (!driverPool.isValid())
		{
			throw new MIRException(
				MBI_COGNR.ERR_GENERAL_COMMUNICATION_EXCEPTION.getMessage());
		}

		MBI_COGNR.MSG_WORKER_THREADS.log(this.workerThreads);
		
		CognosDriver driver = null ; 

		try
		{
			driver = driverPool.getDriver() ;
			
			URL serverURL = new URL(dispatcherURL);

			// Create a new directory structure
			directoryStructure = new MIRDirectoryStructureModel();

			directoryStructure.setName(serverURL.getHost());
			directoryStructure.setNativeType(OBJECT_TYPE_REPOSITORY);
			directoryStructure.setImportDate(MIRDate.getCurrentDate());
			directoryStructure.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);
			directoryStructure.addMetadataOrigin(this.generateMetadataOrigin());
			directoryStructure.getMetadataOrigin().setProfileId(
					ProfileIds.COGNOS_BI_REPORTING__REPOSITORY);

			// Create a lookup table for models referenced by their search paths
			HashMap<String, Object> allContents = new HashMap<String, Object>();

			// A list of references found while importing the objects
			List<Reference> references = new ArrayList<Reference>();
			
			// The case when we want to import dependent objects, then we need
			// to populate the reports map...
			if (!importDependentObjects.equals(MBI_COGNR.BP_ADD_DEPENDENT_OBJECTS_ENUM_NONE.getId()))
			{
				// The map must exist before Phase 1.3 fills it and before fetchModels reads it.
				model2ReportsMap = new HashMap<String, List<String>>() ;
			}

			List<String> repositorySubsetPaths =
				convertPathsStringToList(repositorySubset);

			displayMemoryStatus();
			long txn = System.currentTimeMillis();
			
			// We use a temporary file
			connectionsFile = MIRBridgeLib.makeTempFile("CognosConnections",".xml") ;

			// This is the collection of expressions to fetch
			List<String> fetchPaths = new ArrayList<String>() ;
			fetchPaths.add("//account");
			fetchPaths.add("/" + CONTENT_PATH_NAME);
			fetchPaths.add("//folder");
			
			// The "all dependent objects" mode fetches every model and report, so dependents
			// anywhere can be found; other modes fetch only the subset paths. Types gated on
			// dispatcherVersion are skipped when it is null.
			if (importDependentObjects.equals(
				MBI_COGNR.BP_ADD_DEPENDENT_OBJECTS_ENUM_ALL.getId()))
			{
				if (doImportModels())
				{
					fetchPaths.add("//model");
				}
				
				if (doImportReports())
				{
					fetchPaths.add("//report");
					fetchPaths.add("//query");

					// Add interactive report
					if ((null != dispatcherVersion) &&
						compareVersion(dispatcherVersion, Version.V1010) >= 0)
					{
						fetchPaths.add("//interactiveReport");
					}

					if ((null != dispatcherVersion) && 
						(compareVersion(dispatcherVersion, Version.V1107) >= 0))
					{
						fetchPaths.add("//dataSet2");
						fetchPaths.add("//exploration");
					}
				}
			}
			else
			{
				fetchPaths.addAll(repositorySubsetPaths) ;
			}

			fetchPaths.add("//dataSourceConnection");
				
			// ROLAP sources, modules and uploaded files are gated on the desired version, not on
			// the version the dispatcher reports.
			if (compareVersion(getDesiredServerVersion(), Version.V1100)>= 0)
			{
				fetchPaths.add("//rolapDataSource");
				fetchPaths.add("//rolapVirtualDataSource");
				fetchPaths.add("//baseModule");
				fetchPaths.add("//module");
				fetchPaths.add("//uploadedFile");
			}
			if ((null != dispatcherVersion) &&
				compareVersion(dispatcherVersion, Version.V1105) >= 0)
			{
				fetchPaths.add("//dataSourceSchema");
			}
			fetchPaths.add("//shortcut");
	
			// Fetch the repository structure in bulk, we will process the
			// returned objects in several passes
			List<Object> objects = fetchRepositoryStructure(driver, fetchPaths) ;

			// Phase 1.1. Import folders
			for (Object o: objects)
			{
				if (driver.isFolder(o))
				{
					createFolderContent(driver, o);
				}
			}

			// Phase 1.2. Import ROLAP Data Sources -- they can exist without
			// having any package or model under them
			for (Object o: objects)
			{
				if (driver.isRolapDataSource(o))
				{
					createFolderContent(driver, o) ;
				}
			}

			// Phase 1.3. Scan for Models and Reports
			for (Object o: objects)
			{
				if (driver.isModel(o) || 
					driver.isDataModule(o))
				{
					// Base modules and data source schemas are kept only in lists. They are
					// written to the connections file and matched by search path during stitching.
					createFolderContent(driver, o) ;
				}
				else if (driver.isBaseModule(o))
				{
					// Process base module object
					CognosBaseModule baseModule = 
						new CognosBaseModule();
					
					baseModule.setName(driver.getObjectDefaultName(o));
					baseModule.setSearchPath(driver.getObjectSearchPath(o));
					baseModule.setStoreID(driver.getStoreID(o));
					baseModule.setCatalog(driver.getCatalog(o));
					baseModule.setSchema(driver.getSchema(o));
					
					baseModules.add(baseModule);
				}
				else if (driver.isDataSourceSchema(o))
				{
					// Process data source schema object
					CognosDataSourceSchema dataSourceSchema = 
						new CognosDataSourceSchema();
					
					dataSourceSchema.setName(driver.getObjectDefaultName(o));
					dataSourceSchema.setSearchPath(driver.getObjectSearchPath(o));
					dataSourceSchema.setStoreID(driver.getStoreID(o));
					dataSourceSchema.setCatalog(driver.getCatalog(o));
					dataSourceSchema.setSchema(driver.getSchema(o));
					
					dataSourceSchemas.add(dataSourceSchema);
				} 
				else if ((driver.isReport(o) || driver.isDataSet(o) || 
						driver.isExploration(o) ||
						driver.isInteractiveReport(o)))
				{
					createFolderContent(driver, o);

					populateModel2ReportMap(driver, o) ;
				}
			}

			// Phase 1.4. Scan for Connections and Uploaded Files 
			for (Object o: objects)
			{
				// Connections come after models and reports; shortcuts come after everything,
				// because they need their target's content.
				if (driver.isConnection(o))
				{
					createFolderContent(driver, o) ;
				}
				else if (driver.isUploadedFile(o))
				{
					createFolderContent(driver, o) ;
				}
			}

			// Phase 1.5. Scan for shortcuts
			for (Object o: objects)
			{
				if (driver.isShortcut(o))
				{
					createFolderContent(driver, o) ; 
				}
			}
			
			displayMemoryStatus();

			// Collect native IDs of older model versions
			Set<String> managedPaths = new HashSet<String>();
			for (MIRFolderContent content: (SortedSet<MIRFolderContent>) (SortedSet) directoryStructure.getFolderContents())
			{
				if (content.isInstanceOf(MIRElementType.FOLDER)) // MIRFolder
				{
					findOldModelVersions((MIRFolder) content, managedPaths) ;
				}
			}
			
			displayMemoryStatus();

			managedPaths.removeAll(repositorySubsetPaths) ;

			// Phase 2. Fetch the selected subset along with the dependent objects
		 	fetchModels(driver, repositorySubsetPaths, allContents) ;

			displayMemoryStatus();

			MBI_COGNR.MSG_IMPORTING_MODELS_AND_REPORTS.log(
				modelCount, reportCount
			);

			importCognosMetadata(driver, options, allContents, references);

			// Now we have a complete set of objects and models that need to be imported
			// Go through set of connections
			for (Reference r: references)
			{
				if (r.getType() == CognosObject.Type.POWERPLAY_CUBE)
				{
					// This is the reference to the external XMI file
					// with the complete model definition
					MIRStoreContent content = 
						findDynamicStoreContent(driver, r) ;

					String sourceName = r.getDataSourceName();
					TransformerProperties props =
						(TransformerProperties )modelProperties.get(sourceName);

					if (null != props && null != content)
					{

						List<Reference> subRefs = props.getReferences();

						// This model got no connections
						if (content.getClientOfConnections().isEmpty())
						{
							for (Reference subRef: subRefs)
							{
								if (subRef.getType() == CognosObject.Type.CONNECTION)
								{
									String dataSource = subRef.getIdentifier() ;
									DBConnectionInfo dbInfo = subRef.getDBConnectionInfo();

									String connectionName = String.format(
										"%s - %s", 
										sourceName, 
										dataSource);
									
									MIRStoreContent connectionContent =
										pcConnections.get(connectionName);

									if (null == connectionContent)
									{
										MIRDate currentDate = 
											MIRDate.getCurrentDate() ;
										
										connectionContent = new MIRStoreContent();
										connectionContent.setName(connectionName);
										connectionContent.setNativeType("Connection");
										connectionContent.setLastModificationTime(currentDate);

										directoryStructure.addConnectionStoreContentUniqueName(connectionContent);
										
										// Remember the connection in the local list of connections
										pcConnections.put(connectionName, connectionContent);
									}

									// Don't generate the connection model twice...
									if (!subsettedModelContents.contains(connectionContent))
									{
										subsettedModelContents.add(connectionContent) ;

										generateConnectionModel
										(
											connectionContent,
											dbInfo.getStoreType()
										);
									}

									if (subsettedModelContents.contains(connectionContent))
									{
										MIRConnection stitching = 
											generateStitchingRule(
												connectionContent,
												content,
												dataSource) ;
	
										stitching.setMatchingRule((short) 0);
									}
								} else if (subRef.getType() == CognosObject.Type.PACKAGE)
								{
									// The source of measures is indicated by a package name,
									// not by the model name
									String dataSource = subRef.getIdentifier() ;
									// modelContents is keyed by model paths, so the package path
									// is mapped to its model first.
									String reference = getPackage2ModelPath(driver, subRef.getSearchPath());

									if (null != reference)
									{
										MIRStoreContent referencedContent =
											modelContents.get(reference);
										
										if(null != referencedContent)
										{
											if (!subsettedModelContents.contains(referencedContent))
											{
												subsettedModelContents.add(referencedContent);
											}
			
											MIRConnection stitching = 
												generateStitchingRule(
													referencedContent,
													content,
													dataSource);
	
											stitching.setMatchingRule((short) 6);
										}
									}
								} else if (subRef.getType() == CognosObject.Type.REPORT)
								{
									String dataSource = subRef.getIdentifier() ;
									String reference = subRef.getSearchPath() ;

									if (null != reference)
									{
										MIRStoreContent referencedContent =
											modelContents.get(reference);
										
										if(null != referencedContent)
										{
											if (!subsettedModelContents.contains(referencedContent))
											{
												subsettedModelContents.add(referencedContent);
											}
			
											MIRConnection stitching = 
												generateStitchingRule(
													referencedContent,
													content,
													dataSource);
	
											stitching.setMatchingRule((short) 6);
										}
									}
								}
							}	
						}	
	
					}
				} else if (r.getType() == CognosObject.Type.DYNAMIC_CUBE)
				{
					
				}
			}
			
			// This is the phase where we generate stitchings 
			MBI_COGNR.MSG_CREATING_STITCHINGS.log();
			// Runs after all imports, because report stitchings read the properties of the models
			// they use.
			createStitchings(driver, allContents);

			MBI_COGNR.MSG_IMPORT_STATISTICS.log(
				this.importedModelCount, 
				this.importedReportCount, 
				0, // Number of imported packages
				failedModels.size()
			);

			// Accounts are renamed while their folders still exist; stripEmptyObjects may remove
			// unused folders.
			renameAccountFolders(driver);
			stripEmptyObjects();
			
			long execTime = (System.currentTimeMillis() - txn);
			
			MBI_COGNR.TOTAL_EXECUTION_TIME.log(formatTime(execTime));
			MBI_COGNR.MIMB_EXECUTION_TIME.
				log(formatTime(mimbExecutionTime), (int)(100*mimbExecutionTime/execTime));
			MBI_COGNR.XML_DOWNLOAD_TIME.
				log(formatTime(xmlDownloadTime), (int)(100*xmlDownloadTime/execTime));
			
			if (cache != null)
			{
				cache.garbageCollectOldFiles() ;
			}
			
			MIRBiSummarizer summarizer = 
				new MIRBiSummarizer() ;
			summarizer.run(directoryStructure, xmiManager) ;
			
			return directoryStructure;
		} 
		catch( RemoteException re )
		{
			if(null != driver)
			{
				final String msg = 
					driver.getExceptionMessage(re);
				printCognosError
				(
					msg,
					MBI_COGNR.ERR_GENERAL_COMMUNICATION_EXCEPTION.
						generateLogEvent(re)
				);
			}

			throw 
				new MIRException(re.getMessage(), re);
		} 
		catch (IOException e)
		{
			throw new MIRException(
				MBI_COGNR.ERR_GENERAL_EXCEPTION.
					getMessage(e.toString()),
				e
			) ;
		} 
		catch (ParserConfigurationException e)
		{
			throw new MIRException(
				MBI_COGNR.ERR_GENERAL_EXCEPTION.
					getMessage(e.toString()),
				e
			) ;
		} 
		catch (SAXException e)
		{
			throw new MIRException(
				MBI_COGNR.ERR_GENERAL_EXCEPTION.
					getMessage(e.toString()),
				e
			) ;
		} 
		finally
		{
			// Discard the connections file
			if (null != connectionsFile && connectionsFile.exists())
			{
				connectionsFile.delete() ;
			}

			// driverPool was created before the try block, so it is non-null here.
			driverPool.closeAllSessions() ;
		}
	}

	/**
	 * Creates all stitchings in the completed model
	 * 
	 * @param connection Cognos driver
	 * @param fetchedObjects map of imported objects
	 *  
	 * @throws MIRException 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	private void createStitchings
	(
		CognosDriver connection, 
		Map<String, Object> fetchedObjects
	) 
		throws MIRException, 
			ParserConfigurationException, 
			SAXException, 
			IOException
	{
		for (String modelSearchPath: fetchedObjects.keySet())
		{
			createStitchings(connection, 
				fetchedObjects.get(modelSearchPath), 
				modelSearchPath) ;
		}
	}
	
	/**
	 * Creates all stitchings for a single model or report
	 * 
	 * @param driver Cognos driver
	 * @param modelObject Cognos object that is a model or a report
	 * @param modelSearchPath search path of the model
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws MIRException 
	 */
	private void createStitchings
	(
		CognosDriver driver,
		Object modelObject, 
		String modelSearchPath
	) 
		throws MIRException, 
			ParserConfigurationException, 
			SAXException, 
			IOException 
	{
		// Stops when the object has no content or no properties, is not subsetted, or already has
		// stitchings. That last check also ends the recursion into referenced FM models once they
		// are stitched.
		MIRStoreContent modelContent = 
			modelContents.get(modelSearchPath);

		// If no model defined - there is no point in going further
		if (null == modelContent)
		{
			return;
		}
		
		if (modelContent.getClientOfConnectionCount() > 0)
		{
			// Skip this as stitchings have already been generated
			return ;
		}

		if (false == subsettedModelContents.contains(modelContent))
		{
			return ;
		}
		
		ModelProperties mp = modelProperties.get(modelSearchPath);
			
		if (null == mp)
		{
			MBI_COGNR.WRN_NO_MODEL_PROPERTIES.log(modelSearchPath) ;
			return ;
		}
	
		// If the model needs any relational connections, directly generate
		// stitching between the client (model) and every connection 
		if (mp.hasRelationalConnections())
		{
			for (Reference ref: mp.getRelationalConnections())
			{
				DBConnectionInfo dbInfo = ref.getDBConnectionInfo() ;
				String connName = ref.getDataSourceName();
				// Connections are found by a path built from the data source name. A missing one
				// is synthesized, with the technology taken from dbInfo when valid, or the default
				// technology otherwise.
				String connPath = 
					SearchPath.getDataSourceConnectionPath(connName) ;
				
				MIRStoreContent connectionContent =
					connections.get(connPath);

				if (null == connectionContent)
				{
					MBI_COGNR.ERR_CONNECTION_NOT_FOUND.log(connName) ;
					
					connectionContent = createConnection(ref) ;

					if (dbInfo.isValidDataStore() == true)     
					{
						updateConnectionInfo(connectionContent, dbInfo);
					} else
					{ 
						updateConnectionInfo(connectionContent, 
								ConnectionTechnology.defaultConnectionTechnology);
						BLIB.DBG_DEBUG.log(
							"No system type for connection '" + connName + "'. Using default.");
					}
				}

				// Don't generate the connection model twice...
				if (!subsettedModelContents.contains(connectionContent))
				{
					subsettedModelContents.add(connectionContent) ;

					generateConnectionModel(
						connectionContent, 
						(byte) 0);
				}

				if (subsettedModelContents.contains(connectionContent))
				{
					MIRConnection stitching = 
						generateStitchingRule
						(
							connectionContent,
							modelContent,
							ref.getIdentifier()
						);

					stitching.setMatchingRule((short) 1);
				}
			}
		}

		if (mp instanceof ExplorationProperties)
		{
			// Create stitchings between the Exploration and the models it uses
			ExplorationProperties explorationProps = (ExplorationProperties) mp ;
			for (Reference reference : explorationProps.getModelReferences())
			{	
				// The model is found through the published reference matching the store ID;
				// references that do not resolve are skipped.
				Reference dataSource =
					explorationProps.getPublishedReference(reference.getStoreId());
				if (null == dataSource)
				{
					continue ;
				}
				
				Object model = resolveReference(driver, dataSource) ;
				if (null == model)
				{
					continue ;
				}
				String searchPath = driver.getObjectSearchPath(model) ;

				MIRStoreContent sourceContent =
					modelContents.get(searchPath) ;
				if (null == sourceContent)
				{
					continue ;
				}

				if (!subsettedModelContents.contains(sourceContent))
				{
					subsettedModelContents.add(sourceContent);
				}

				MIRConnection enforceStitching = 
					generateStitchingRule
					(
						sourceContent,
						modelContent,
						reference.getIdentifier()
					) ;

				enforceStitching.setMatchingRule((short) 0);
			}
		} else if (mp instanceof ReportProperties)
		{
			createReportStitchings(driver, 
				(ReportProperties) mp, 
				modelContent) ;
		} else if (mp instanceof FMModelProperties)
		{
			// Create stitchings of the model referenced by this model
			FMModelProperties fmProps = (FMModelProperties) mp ;
			if (null != fmProps.getReferencedModel())
			{
				Object referencedModel = 
					resolveReference(driver, fmProps.getReferencedModel()) ;
				if (null != referencedModel)
				{
					createStitchings(driver, 
						referencedModel, 
						driver.getObjectSearchPath(referencedModel)) ;
				}
			}
		} else if (mp instanceof DataModuleProperties)
		{
			for (Reference ref: ((DataModuleProperties) mp).getModelReferences())
			{
				// References can be uploaded files, other data modules, base modules or data
				// source schemas. Base modules and schemas are stitched to their parent
				// connection's content.
				if (ref.getType() == CognosObject.Type.UPLOADED_FILE)
				{
					MIRStoreContent sourceContent = 
						connections.get(ref.getSearchPath());

					if (null == sourceContent)
					{
						// Connection may not exist if we don't fetch all upstream objects
						MBI_COGNR.ERR_CONNECTION_NOT_FOUND.log(
								ref.getSearchPath()) ;
						
						MIRDate lastModDate =
							new MIRDate( Calendar.getInstance() );

						List<SearchPathElement> elements = 
							SearchPath.parseSearchPath(ref.getSearchPath());
						
						// The name comes from the last element's name condition, e.g.
						// .../uploadedFile[@name='sales.csv'] gives sales.csv.
						String sourceName = 
							SearchPath.parsePathCondition
							(
								(SearchPathElement) elements.get(
								elements.size() - 1), 
								"name"
							);
						
						sourceContent = createUploadedFile
							(
								sourceName,
								ref.getSearchPath(),
								new MIRDate(),
								lastModDate
							);
					}
					
					if (!subsettedModelContents.contains(sourceContent))
					{
						subsettedModelContents.add(sourceContent);
						generateConnectionModel
						(
							sourceContent,
							(byte) 2 
						);
					}

					if (subsettedModelContents.contains(sourceContent))
					{
						MIRConnection enforceStitching = 
							generateStitchingRule
							(
								sourceContent,
								modelContent,
								ref.getIdentifier()
							) ;

						enforceStitching.setMatchingRule((short) 1);
					}
				} else if (ref.getType() == CognosObject.Type.DATA_MODULE)
				{
					// One data module is based on another one
					MIRStoreContent sourceContent = 
						modelContents.get(ref.getSearchPath());
					
					// The referenced module might not be in the inventory
					if (null != sourceContent)
					{
						if (!subsettedModelContents.contains(sourceContent))
						{
							subsettedModelContents.add(sourceContent);
						}
									
						MIRConnection enforceStitching = 
							generateStitchingRule
							(
								sourceContent,
								modelContent,
								ref.getIdentifier()
							) ;

						enforceStitching.setMatchingRule((short) 0);
					}
				} else if (ref.getType() == CognosObject.Type.BASE_MODULE)
				{
					String baseModulePath = ref.getSearchPath();
					
					CognosBaseModule baseModule = null;
					
					// Only base modules collected in Phase 1.3 can match.
					for (CognosBaseModule bm: baseModules)
					{
						if (bm.getSearchPath().equals(baseModulePath))
						{
							baseModule = bm;
							break;
						}
					}
					
					if (baseModule != null)
					{
						MIRStoreContent baseModuleContent;
						
						String connPath = baseModule.getSearchPath();
						final String conn = SearchPath.getParentObjectPath(connPath);
						if (conn != null)
						{
							baseModuleContent = connections.get(conn);
							if (null != baseModuleContent)
							{
								if (!subsettedModelContents.contains(baseModuleContent))
								{
									subsettedModelContents.add(baseModuleContent);
									
									generateConnectionModel
									(
										baseModuleContent,
										(byte) 0
									);
								}
					
								if(subsettedModelContents.contains(baseModuleContent))
								{
									MIRConnection enforceStitching = 
										generateStitchingRule
										(
											baseModuleContent,
											modelContent,
											ref.getIdentifier()
										);
									
									enforceStitching.setMatchingRule((short) 1);
								}
							}
						}
					}
				}
				else if (ref.getType() == CognosObject.Type.DATASOURCESCHEMA)
				{
					String dataSourceSchemaPath = ref.getSearchPath();
					
					CognosDataSourceSchema dataSourceSchema = null;
					
					// Only schemas collected in Phase 1.3 can match.
					for (CognosDataSourceSchema dss: dataSourceSchemas)
					{
						if (dss.getSearchPath().equals(dataSourceSchemaPath))
						{
							dataSourceSchema = dss;
							break;
						}
					}
					
					if (dataSourceSchema != null)
					{
						MIRStoreContent dataSourceSchemaContent;
						
						String connPath = dataSourceSchema.getSearchPath();
						final String conn = SearchPath.getParentObjectPath(connPath);
						if (conn != null)
						{
							dataSourceSchemaContent = connections.get(conn);
							if (null != dataSourceSchemaContent)
							{
								if(!subsettedModelContents.contains(dataSourceSchemaContent))
								{
									subsettedModelContents.add(dataSourceSchemaContent);
									
									generateConnectionModel
									(
										dataSourceSchemaContent,
										(byte) 0
									);
								}
								
								if(subsettedModelContents.contains(dataSourceSchemaContent))
								{
									MIRConnection enforceStitching = 
										generateStitchingRule
										(
											dataSourceSchemaContent,
											modelContent,
											ref.getIdentifier()
										);
									
									enforceStitching.setMatchingRule((short) 1);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Finds the content of the model that defines the given namespace,
	 * following referenced models if needed
	 *
	 * @param driver driver connected to Cognos DB
	 * @param namespace name of the namespace
	 * @param searchPath search path of the FM model 
	 * @param props properties of the FM model
	 * 
	 * @return the content or null if none found
	 */
	private MIRStoreContent findContentForNamespace
	(
			CognosDriver driver, 
			String namespace, 
			String searchPath,
			FMModelProperties props
	) 
	{
		// Follows the chain of referenced models until one has an OLAP schema for the namespace.
		// The search stops with null when a referenced model has no stored properties.
		if (props.hasOlapSchema(namespace))
		{
			// OK, this is Upstream schema for this particular namespace
			return modelContents.get(searchPath) ;
		} else
		{
			// Try to retrieve the model which is referenced from this model
			if (null != props.getReferencedModel())
			{
				Object model = 
					resolveReference(
						driver, 
						props.getReferencedModel()) ;
				if (null != model)
				{
					String modelPath = driver.getObjectSearchPath(model) ;
					FMModelProperties referencedProperties = 
						(FMModelProperties) modelProperties.get(modelPath) ;
					if (null != referencedProperties)
					{
						return findContentForNamespace(
							driver, 
							namespace, 
							modelPath, 
							referencedProperties) ;
					}
				}
			}
		}
	
		// Failed to find...
		return null ;
	}

	/**
	 * Creates stitchings between a report and the model it uses
	 *
	 * @param connection Cognos driver
	 * @param mp properties of the report
	 * @param content content corresponding to the report
	 * 
	 * @return true if the referenced model was a Framework Manager model or a Data Module
	 */
	private boolean createReportStitchings
	(
		CognosDriver connection, 
		ReportProperties mp, 
		MIRStoreContent content
	) 
		throws MIRException, 
			ParserConfigurationException, 
			SAXException, 
			IOException 
	{
		// Find the reference to the model that report uses
		Reference modelReference = mp.getReferencedModel() ;

		// Not all reports use models	
		if (null == modelReference)
		{
			// Returns true for FM and data module models even when no stitching is made, and false
			// for reports without a resolvable model.
			return false ;
		}
		
		// Make sure that the model exists in the inventory
		Object model = 
			resolveReference(connection, modelReference) ;

		if (null == model)
		{
			return false ;
		}
		String searchPath = connection.getObjectSearchPath(model) ;

		// Now get the properties of the model...
		ModelProperties modelProps = 
			modelProperties.get(searchPath) ;
	
		if (modelProps instanceof FMModelProperties)
		{
			FMModelProperties fmModelProps = (FMModelProperties) modelProps ;

			List<Reference> logicalReferences = mp.getLogicalConnections() ;
			
			for (Reference r: logicalReferences)
			{
				String identifier = r.getIdentifier() ;
				String connName = r.getDataSourceName() ;

				// Get the reference to the dynamic source declared
				// inside the model
				Reference physicalReference = 
					fmModelProps.getDynamicSource(connName) ;

				// A dynamic source declared in the model takes precedence, and the namespace
				// lookup below is skipped for it even when no content is found.
				if (null != physicalReference)
				{
					// Now find the content associated with the dynamic source
					MIRStoreContent sourceContent = findDynamicStoreContent(
						connection, 
						physicalReference) ;
					if (null != sourceContent)
					{
						MIRConnection enforceStitching = 
							generateStitchingRule
							(
								sourceContent,
								content,
								identifier
							) ;

						enforceStitching.setMatchingRule((short) 6);
						if (physicalReference.getType() == CognosObject.Type.POWERPLAY_CUBE)
						{
							// Add custom properties to the PowerPlay stitching
							StitchingRule rule = new StitchingRule() ;
							rule.addParameter("CLIENT_NATIVE_ID_PROCESSOR", 
								"CognosPowerPlayNativeIdProcessor") ;
							rule.addParameter("dynamicNamespace", 
								connName) ;
							String serializedRule = rule.serialize() ;
							enforceStitching.setRules(serializedRule) ;
						} else if (physicalReference.getType() == CognosObject.Type.DYNAMIC_CUBE)
						{
						}
					}
					continue ;
				}

				MIRStoreContent sourceContent = findContentForNamespace(
					connection, 
					connName, 
					searchPath, 
					fmModelProps) ;
				if (null != sourceContent)
				{
					if (!subsettedModelContents.contains(sourceContent))
					{
						subsettedModelContents.add(sourceContent);
					}

					MIRConnection enforceStitching = 
						generateStitchingRule
						(
							sourceContent,
							content,
							identifier
						) ;
					enforceStitching.setMatchingRule((short) 6);
				}
			}
			
			return true ;
		} else if (modelProps instanceof DataModuleProperties)
		{
			MIRStoreContent sourceContent = 
				modelContents.get(searchPath);
			
			if (null != sourceContent)
			{
				if (!subsettedModelContents.contains(sourceContent))
				{
					subsettedModelContents.add(sourceContent);
				}
				
				// Stitch the report with the Data Module for every connection
				for (Reference r: mp.getDataModuleConnections())
				{
					MIRConnection enforceStitching = 
						generateStitchingRule
						(
							sourceContent,
							content,
							r.getIdentifier()
						);
					
					enforceStitching.setMatchingRule((short) 6);
				}
			}
			
			return true ;
		}
		
		return false ;
	}

	/**
	 * Formats time in a nice looking way
	 * 
	 * @param time Time to format
	 * @return formatted string containing time
	 */
	private String formatTime(long time)
	{
		// Fields are not zero-padded: 3723456 ms gives "1:2:3.456", and 61005 ms gives "0:1:1.5".
		int ms = (int) (time%1000L) ;
		
		time /= 1000L ;
		int s = (int) (time%60L) ;

		time /= 60L ;
		int m = (int) (time%60L) ;

		time /= 60L ;
		int h = (int) time ;

		return "" + h + ":" + m + ":" + s + "." + ms ;
	}

	/**
	 * Finds all models that are not the recent version under any parent
	 * folder available
	 * 
	 * @param folder folder to process
	 * @param assasinationList set to be populated with native IDs of older models
	 */
	private void findOldModelVersions
	(
		MIRFolder folder, 
		Set<String> assasinationList
	) 
	{
		// In each folder, model native IDs are sorted and all but the greatest go into the list.
		// A, B, C yields A and B. Subfolders are processed recursively.
		SortedSet<String> sortedContentIds = new TreeSet<String>() ;
		
		// Collect native IDs of all models in the folder
		for (Iterator<? extends MIRFolderContent> it = folder.getFolderContents().iterator(); 
			it.hasNext();)
		{
			MIRFolderContent content = it.next() ;
			if (false == OBJECT_TYPE_MODEL.equals(content.getNativeType()))
			{
				continue ;
			}
			sortedContentIds.add(content.getNativeId()) ;
		}
		
		for (String id: sortedContentIds)
		{
			// Everything except the last item is an older version
			if (id.equals(sortedContentIds.last()))
			{
				break ;
			}
			
			assasinationList.add(id) ;
		}

		// Process sub-folders
		for (Iterator<? extends MIRFolderContent> it = folder.getFolderContents().iterator(); 
			it.hasNext();)
		{
			MIRFolderContent content = it.next() ;
			if (true == content.isInstanceOf(MIRElementType.FOLDER)) // MIRFolder
			{
				findOldModelVersions((MIRFolder) content, assasinationList) ;
			}
		}
		
	}

	/**
	 * Prints Cognos error to the console.
	 * 
	 * @param compositeText is text containing the entire text of the exception
	 * @param code is the message that uniquely identifies this error
	 */
	protected void printCognosError
	(
		final String compositeText,
		final LogEvent code
	)
	{
		CognosRepositoryUtil.printCognosError(
			compositeText,
			code);
	}

	/**
	 * Uses a single direct connection instead of the pool and imports no models. The fetch set
	 * depends on the browse mode: connections, packages, or the import flags.
	 */
	public MIRDirectoryStructureModel browse
	(
		final String modelBrowserId,
		final BridgeOptions options
	)
		throws MIRException 
	{
		decodeOptions(options);
		
		if (doImportModels() && !doImportReports())
		{
			MBI_COGNR.MSG_IMPORTING_MODELS_ONLY.log();
		}
		if (!doImportModels() && doImportReports())
		{
			MBI_COGNR.MSG_IMPORTING_REPORTS_ONLY.log();
		}
		CognosDriver driver = null ;
		try {
			MBI_COGNR.MSG_CONNECTING.log();
			driver = cognosConnect(
				dispatcherURL, 
				logonNamespace, 
				logonUsername, 
				logonPassword,
				false) ;

			URL serverURL = new URL(dispatcherURL);

			directoryStructure = new MIRDirectoryStructureModel();

			directoryStructure.setName(serverURL.getHost());
			directoryStructure.setNativeType(OBJECT_TYPE_REPOSITORY);
			directoryStructure.setImportDate(MIRDate.getCurrentDate());
			directoryStructure.addMetadataOrigin(this.generateMetadataOrigin());
			directoryStructure.getMetadataOrigin().setProfileId(
				ProfileIds.COGNOS_BI_REPORTING__REPOSITORY);

			// This is the collection of expressions to fetch
			List<String> fetchPaths = new ArrayList<String>() ;
			fetchPaths.add("//account");
			fetchPaths.add("/" + CONTENT_PATH_NAME);
			fetchPaths.add("//folder");
			
			// repositoryBrowseMode must be set by the options; it is compared without a null
			// check.
			if (repositoryBrowseMode.equals(MBI_COGNR.BP_CONTENT_BROWSING_MODE_ENUM_CONNECTIONS.getId()))
			{
				fetchPaths.add("//dataSourceConnection");
				if (compareVersion(getDesiredServerVersion(), Version.V1100) >= 0)
				{
					fetchPaths.add("//uploadedFile");
				}
			} else if (repositoryBrowseMode.equals(MBI_COGNR.BP_CONTENT_BROWSING_MODE_ENUM_PACKAGES.getId()))
			{
				fetchPaths.add("//model");
				if (compareVersion(getDesiredServerVersion(), Version.V1100) >= 0)
				{
					fetchPaths.add("//module");
				}
			}
			else
			{
				if(doImportModels())
				{
					if (compareVersion(getDesiredServerVersion(), Version.V1100) >= 0)
					{
						fetchPaths.add("//rolapDataSource");
						fetchPaths.add("//rolapVirtualDataSource");
						fetchPaths.add("//module");
					}
					fetchPaths.add("//model");
				}
				
				if(doImportReports())
				{
					fetchPaths.add("//report");
					fetchPaths.add("//query");
					if ((null != dispatcherVersion) &&
						compareVersion(dispatcherVersion, Version.V1010) >= 0)
					{
						fetchPaths.add("//interactiveReport");
					}
					if ((null != dispatcherVersion) && 
						(compareVersion(dispatcherVersion, Version.V1107) >= 0))
					{
						fetchPaths.add("//dataSet2");
						fetchPaths.add("//exploration");
					}
				}
			}
			
			fetchPaths.add("//shortcut");
	
			// Fetch the repository structure in bulk, we will process the
			// returned objects in several passes
			List<Object> objects = fetchRepositoryStructure(driver, fetchPaths) ;

			// Phase 1.1. Import folders
			for (Object o: objects)
			{
				if (driver.isFolder(o))
				{
					createFolderContent(driver, o);
				}
			}

			// Phase 1.2. Import ROLAP Data Sources -- they can exist without
			// having any package or model under them
			for (Object o: objects)
			{
				if (driver.isRolapDataSource(o))
				{
					createFolderContent(driver, o) ;
				}
			}
		 
			// Phase 1.3. Scan for Models and Reports
			for (Object co: objects)
			{				
				if(driver.isModel(co) || driver.isDataModule(co))
				{
					createFolderContent(driver, co) ;
				}
				else if(driver.isReport(co) || driver.isDataSet(co) || 
					driver.isExploration(co) ||
					driver.isInteractiveReport(co))
				{
					createFolderContent(driver, co) ;
				}
			}

			// Phase 1.4. Scan for Connections 
			for (Object o: objects)
			{
				if (driver.isConnection(o))
				{
					createFolderContent(driver, o) ;
				}
				else if (driver.isUploadedFile(o))
				{
					createFolderContent(driver, o) ;
				}
			}

			// Phase 1.5. Scan for shortcuts
			for (Object o: objects)
			{
				if(driver.isShortcut(o))
				{
					createFolderContent(driver, o) ;
				} 
			}

			renameAccountFolders(driver);
			
			MIRBridgeLib.stripUnusedFolders(directoryStructure);

			for (MIRStoreContent sc: (SortedSet<MIRStoreContent>) (SortedSet) directoryStructure.getConnectionStoreContents())
			{
				sc.setNativeId("") ; // Reset the native id to an empty string
			}
			
			if(repositoryBrowseMode.equals(MBI_COGNR.BP_CONTENT_BROWSING_MODE_ENUM_CONNECTIONS.getId()))
			{
				ObjectCollector collector = new ObjectCollector
				(
					new short [] { MIRElementType.FOLDER } // MIRFolder
				) ;
				
				directoryStructure.depthTraversal(collector);
				
				for (MIRFolder folder: (Set<MIRFolder>) (Set) collector.getObjects())
				{
					folder.setNativeId("") ; // Reset the native id to an empty string
				}
			}

			return directoryStructure;
		} 
		catch( RemoteException re )
		{
			if(null != driver)
			{
				final String msg = 
					driver.getExceptionMessage(re);
				printCognosError
				(
					msg,
					MBI_COGNR.ERR_GENERAL_COMMUNICATION_EXCEPTION.
						generateLogEvent(re)
				);
			}

			throw 
				new MIRException(re.getMessage(), re);
		} 
		catch (MalformedURLException e)
		{
			throw new MIRException(
				MBI_COGNR.ERR_GENERAL_EXCEPTION.
					getMessage(e.toString()),
				e
			) ;
		} 
		finally
		{
			// Close current user's session
			try
			{
				if (driver != null)
				{
					driver.logoff();
				}
			}
			catch(Exception e)
			{
			}
		}
	}
	
	/**
	 * Function that determines whether the connection can be
	 * established given the provided options
	 * 
	 * @param options user provided options
	 */
	public boolean test(final BridgeOptions options)
		throws MIRException 
	{
		// Decode the received options 
		decodeOptions(options);
		
		// Connects in test mode; a connection failure propagates before the try block.
		MBI_COGNR.MSG_CONNECTING.log() ;
		final CognosDriver driver = cognosConnect(
				dispatcherURL, 
				logonNamespace, 
				logonUsername, 
				logonPassword,
				true) ;
		
		// Nothing more to check if the subset is the default one
		if (this.repositorySubset.equals(MBI_COGNR.BP_REPOSITORY_SUBSET_DEFAULT.getText()))
		{
			return true;
		}
		
		List<String> repositorySubsetPaths =
			convertPathsStringToList(repositorySubset);

		ArrayList<String> searchPaths = new ArrayList<String>() ;

		// Check only the paths other than the root path
		for (final String searchPath: repositorySubsetPaths)
		{
			if (!searchPath.equals("//*"))
			{
				searchPaths.add(searchPath);
			}
		}
		
		try
		{

			if (searchPaths.size() > 0)
			{
				ArrayList objects = 
					CognosRepositoryUtil.fetchCognosObjects(driver, searchPaths, true);

				if(null == objects || objects.size() == 0)
				{
					return false;
				}
			}
			
			return true;
		}
		finally
		{
			// Close current user's session
			try
			{
				if (driver != null)
				{
					driver.logoff();
				}
			}
			catch(Exception e)
			{
			}
		}
	}

	/**
	 * Computes a checksum value for the indicated model.
	 * 
	 * @param model Model for which we need to compute the key 
	 */
	public MixChecksum compute
	(
		final MIRModel model
	) throws MIRException
	{
		// Models other than directory structures give null.
		if (!(model instanceof MIRDirectoryStructureModel))
		{
			// Only directory structure models are supported
			return null ;
		}
		
		return DirectoryChecksum.compute((MIRDirectoryStructureModel) model) ;
	}

}
