/*
 * Imports a whole repository as a directory structure of folders and contents, importing each
 * document or universe into its own model file. run decodes the options into fields and signs on.
 * browseRepository then builds the folder tree and fills nativeIds with each content's import key,
 * and saveConnections writes the repository's connection types to a work directory for the
 * per-object imports. A content whose cached model is already written is copied from the cache.
 * The rest become BoMIMBTask runs on a thread pool, after which successes are copied and failures
 * are deleted from the tree. decodeOptions and logon must come before any query.
 */
package MITI.bridges.bo.repository.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.bo.common.ConnectionList;
import MITI.bridges.bo.common.DatabaseMapping;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.concurrent.Task;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRBoDesigner.MBI_BODSR;
import MITI.messages.MIRBoInformationDesignToolCommon.MBI_BOIDT;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.properties.IProperty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Imports the objects of a BusinessObjects Enterprise repository: signs on to its Central
 * Management Server, lays out its folders with their Web Intelligence documents, Crystal reports,
 * Analytic reports and universes, and imports each object with the bridge of its kind (one MIMB
 * call a object, through BoMIMBTask), the connections of the repository giving each document's
 * data sources their data store type.
 */
public class MIRBoRepositoryImport extends JavaBridge implements MultiModelImport, Browse, ModelTest {

	/** Kinds of the repository's objects and the native types their contents get */
	private static final Map<String, String> NATIVE_TYPES = new LinkedHashMap<String, String>();

	static {
		NATIVE_TYPES.put("Webi", "WebIntelligence Document");
		NATIVE_TYPES.put("CrystalReport", "Crystal Report");
		NATIVE_TYPES.put("Analytic", "Analytic");
		NATIVE_TYPES.put("Universe", "Universe");
		NATIVE_TYPES.put("DSL.Universe", "Universe (information design tool)");
	}

	private final MIRLogger logger = MIRLogger.getLogger();

	/**
	 * Filled by decodeOptions at the start of run, browse and test, then read when signing on and
	 * building tasks.
	 */
	private String version;
	private String server;
	private String clusterName;
	private String authenticationMode;
	private String authentication;
	private String user;
	private String password;
	private String javaApiPath;
	private String classRepresentation;
	private Integer crystalPort;
	private boolean joins;
	private boolean hierarchies;
	private boolean incrementalImport;
	private String miscellaneous;
	/**
	 * Folder paths, each ending with '/'; an empty list puts every object in the subset.
	 */
	private List<String> subset = new ArrayList<String>();
	/**
	 * Pool size from MIRThreadPoolManager, using the worker threads option only when it is set.
	 */
	private int workerThreads;

	/**
	 * Live only between logon and logoff; query reads infoStore, so it works only inside that
	 * window.
	 */
	private IEnterpriseSession session = null;
	private IInfoStore infoStore = null;

	/** The native id of each content */
	private final Map<MIRStoreContent, String> nativeIds = new LinkedHashMap<MIRStoreContent, String>();

	private void decodeOptions(BridgeOptions options) throws MIRException {
		version = options.getValue(MBI_BOREP.BP_VERSION11, false);
		String repository = options.getValue(MBI_BOREP.BP_REPOSITORY11_NAME, true);
		// A repository of a cluster is named server@cluster.
		int at = repository.indexOf('@');
		// A name without '@' is the server alone with an empty cluster name; "cms01@prod" gives
		// server cms01 and cluster prod.
		server = at < 0 ? repository : repository.substring(0, at);
		clusterName = at < 0 ? "" : repository.substring(at + 1);
		authenticationMode = options.getValue(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE, true);
		// authenticationMode keeps the option's id, passed on to the per-object imports, while
		// authentication holds the name logon passes to the session manager.
		if (authenticationMode.equals(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE.getId())) {
			authentication = "secEnterprise";
		} else if (authenticationMode.equals(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP.getId())) {
			authentication = "secLDAP";
		} else if (authenticationMode.equals(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD.getId())) {
			authentication = "secWinAD";
		} else {
			throw new MIRException(MBI_BOREP.WRONG_AUTH_METHOD.getMessage(authenticationMode));
		}
		user = options.getValue(MBI_BOREP.BP_REPOSITORY11_USER_NAME, true);
		password = options.getValue(MBI_BOREP.BP_REPOSITORY11_USER_PASSWORD, false);
		javaApiPath = options.getValue(MBI_BOREP.BP_JAVA_API_PATH, false);
		classRepresentation = options.getValue(MBI_BODSR.BP_CLASS_REPRESENTATION, false);
		String port = options.getValue(MBI_BOCRST.BP_CRYSTAL_CORBA_PORT, false).trim();
		// An empty port gives null; a non-numeric one throws NumberFormatException from
		// Integer.valueOf.
		crystalPort = port.isEmpty() ? null : Integer.valueOf(port);
		joins = options.getBooleanValue(MBI_BODSR.BP_IMPORT_JOINS);
		hierarchies = options.getBooleanValue(MBI_BODSR.BP_IMPORT_HIERARCHIES);
		incrementalImport = options.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);
		miscellaneous = options.getValue(MBI_BOIDT.BP_MISCELLANEOUS, false);
		// The subset names folders or objects by their path, such as /Sales;/Finance/Budget.
		subset.clear();
		for (String path : options.getValue(MBI_BOREP.BP_REPOSITORY_SUBSET11, false).split(";")) {
			if (!path.trim().isEmpty()) {
				// Each entry is trimmed and given a trailing slash, so " /Sales " becomes
				// "/Sales/" and the prefix test in inSubset cannot match /SalesArchive.
				subset.add(path.trim().endsWith("/") ? path.trim() : path.trim() + "/");
			}
		}
		// Null when the option is absent, leaving the count to computeWorkerThreadsCount.
		workerThreads = MIRThreadPoolManager.computeWorkerThreadsCount(
			options.hasValue(BLIB.BP_WORKER_THREADS) ? options.getValue(BLIB.BP_WORKER_THREADS, false) : null, false);
	}

	private void logon() throws MIRException {
		try {
			// Only the server part of the repository name is used to sign on.
			session = CrystalEnterprise.getSessionMgr().logon(user, password, server, authentication);
			infoStore = (IInfoStore) session.getService("InfoStore");
		} catch (SDKException e) {
			throw new MIRException(MBI_BOREP.LOGIN_ERROR.getMessage(server, e.getMessage()), e);
		}
	}

	private void logoff() {
		if (session != null) {
			session.logoff();
			session = null;
			// infoStore was obtained from the session, so it is dropped with it.
			infoStore = null;
		}
	}

	private static String value(IInfoObject object, String property) {
		IProperty value = object.properties().getProperty(property);
		// A missing property or a null value reads as "", so callers test for empty rather than
		// null.
		return value == null || value.getValue() == null ? "" : value.getValue().toString();
	}

	private List<IInfoObject> query(String query) throws MIRException {
		try {
			IInfoObjects objects = infoStore.query(query);
			List<IInfoObject> list = new ArrayList<IInfoObject>();
			// The SDK collection is copied into a list so callers can use a for-each loop.
			for (int i = 0; i < objects.size(); i++) {
				list.add((IInfoObject) objects.get(i));
			}
			return list;
		} catch (SDKException e) {
			throw new MIRException(MBI_BOREP.EXCEPTION.getMessage(e.getMessage()), e);
		}
	}

	/**
	 * The repository's folders and objects as a directory structure, each object a content of its
	 * folder (a folder the repository does not list holds the objects at the root).
	 */
	private MIRDirectoryStructureModel browseRepository() throws MIRException {
		MIRDirectoryStructureModel repository = new MIRDirectoryStructureModel();
		repository.setName(server);
		repository.setNativeType("Repository");
		repository.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);
		repository.addMetadataOrigin(generateMetadataOrigin());

		Map<String, IInfoObject> folderObjects = new LinkedHashMap<String, IInfoObject>();
		// Folders from both tables go into one map keyed by SI_ID; a later folder with the same id
		// replaces the earlier one.
		for (String table : new String[] { "CI_INFOOBJECTS", "CI_APPOBJECTS" }) {
			for (IInfoObject folder : query("Select SI_ID, SI_NAME, SI_PARENTID From " + table + " Where SI_KIND='Folder'")) {
				folderObjects.put(value(folder, "SI_ID"), folder);
			}
		}
		Map<String, MIRFolder> folders = new LinkedHashMap<String, MIRFolder>();
		// Every MIRFolder exists before any parent link is made, so a child listed before its
		// parent still finds it.
		for (Map.Entry<String, IInfoObject> entry : folderObjects.entrySet()) {
			MIRFolder folder = new MIRFolder();
			folder.setName(entry.getValue().getTitle());
			folder.setNativeId(entry.getKey());
			folder.setNativeType("Folder");
			folders.put(entry.getKey(), folder);
		}
		for (Map.Entry<String, MIRFolder> entry : folders.entrySet()) {
			// A folder whose parent id is not a listed folder goes at the root.
			MIRFolder parent = folders.get(value(folderObjects.get(entry.getKey()), "SI_PARENTID"));
			if (parent != null) {
				parent.addFolderContentUniqueName(entry.getValue());
			} else {
				repository.addFolderContentUniqueName(entry.getValue());
			}
		}
		Map<String, String> paths = new LinkedHashMap<String, String>();
		for (String id : folders.keySet()) {
			String path = "";
			// The path grows by walking parent ids up to a folder not in the map, and the
			// 4096-character bound stops the walk if parent ids form a loop; Finance under Sales
			// gives /Sales/Finance.
			for (String folder = id; folders.containsKey(folder) && path.length() < 4096; folder = value(folderObjects.get(folder), "SI_PARENTID")) {
				path = "/" + folders.get(folder).getName() + path;
			}
			paths.put(id, path);
		}

		// A quoted list of the mapped kinds, such as 'Webi','CrystalReport'; only objects of these
		// kinds are read.
		String kinds = "'" + String.join("','", NATIVE_TYPES.keySet()) + "'";
		nativeIds.clear();
		for (String table : new String[] { "CI_INFOOBJECTS", "CI_APPOBJECTS" }) {
			for (IInfoObject object : query("Select SI_ID, SI_CUID, SI_NAME, SI_KIND, SI_PARENTID, SI_UPDATE_TS From " + table
				+ " Where SI_KIND In (" + kinds + ") And SI_INSTANCE=0")) {
				MIRFolder parent = folders.get(value(object, "SI_PARENTID"));
				// An object whose parent is not a known folder gets "/" plus its title, as at the
				// root; report Q1 under /Sales gives /Sales/Q1.
				String path = (parent == null ? "" : paths.get(value(object, "SI_PARENTID"))) + "/" + object.getTitle();
				// Objects outside the subset go neither into the tree nor into nativeIds, so they
				// are neither shown nor imported.
				if (!inSubset(path)) {
					continue;
				}
				MIRStoreContent content = new MIRStoreContent();
				content.setName(object.getTitle());
				content.setNativeType(NATIVE_TYPES.get(value(object, "SI_KIND")));
				// The CUID is the native id when present, else SI_ID; run keys the cache by this
				// id.
				content.setNativeId(value(object, "SI_CUID").isEmpty() ? value(object, "SI_ID") : value(object, "SI_CUID"));
				// Together with the native id, this time is what run looks the cached model up by.
				content.setLastModificationTime(getDate(value(object, "SI_UPDATE_TS")));
				if (parent != null) {
					parent.addFolderContentUniqueName(content);
				} else {
					repository.addFolderContentUniqueName(content);
				}
				// A Designer universe is imported by its repository path, an information design
				// tool universe by its CUID, the documents by their id.
				String kind = value(object, "SI_KIND");
				nativeIds.put(content, kind.equals("Universe") ? path : kind.equals("DSL.Universe") ? content.getNativeId() : value(object, "SI_ID"));
			}
		}
		MBI_BOREP.OBJECTS_FOUND.log(logger, nativeIds.size(), server);
		return repository;
	}

	/**
	 * The time an object was last changed, or now when the repository does not tell.
	 */
	private static MIRDate getDate(String timestamp) {
		try {
			MIRDate date = new MIRDate(timestamp);
			// Both a null date and one the MIRDate constructor rejects give the current date.
			return date.isNull() ? MIRDate.getCurrentDate() : date;
		} catch (IllegalArgumentException e) {
			return MIRDate.getCurrentDate();
		}
	}

	private boolean inSubset(String path) {
		if (subset.isEmpty()) {
			return true;
		}
		for (String folder : subset) {
			// Adding '/' lets an entry name the object itself: /Sales/Q1 becomes /Sales/Q1/,
			// matched by entry /Sales/Q1/ as well as by /Sales/.
			if ((path + "/").startsWith(folder)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The repository's connections with the data store type of their database (or network layer),
	 * for the imports of the documents.
	 */
	private File saveConnections(File directory) throws MIRException {
		ConnectionList connections = new ConnectionList();
		for (IInfoObject connection : query("Select SI_ID, SI_CUID, SI_NAME, SI_DATABASE, SI_NETWORKLAYER From CI_APPOBJECTS"
			+ " Where SI_KIND='CCIS.DataConnection'")) {
			String database = value(connection, "SI_DATABASE");
			// The database name is tried first, and the network layer only when that gave no
			// mapping, so a connection with both uses its database.
			DatabaseMapping mapping = database.isEmpty() ? null : DatabaseMapping.findDatabaseMapping(database);
			// Unknown names are reported through DatabaseMapping, and a connection with no mapping
			// is left out of the list.
			if (mapping == null && !database.isEmpty()) {
				DatabaseMapping.complainUnknownDatabaseType(database);
			}
			String networkLayer = value(connection, "SI_NETWORKLAYER");
			if (mapping == null && !networkLayer.isEmpty()) {
				mapping = DatabaseMapping.findNetworkLayer(networkLayer);
				if (mapping == null) {
					DatabaseMapping.complainUnknownNetworkLayer(networkLayer);
				}
			}
			if (mapping != null) {
				// Each entry holds the connection's CUID and the data store type of its mapping.
				connections.addConnection(value(connection, "SI_CUID"), mapping.getDataStoreType());
			}
		}
		// Written into run's work directory, which run deletes with its files at the end.
		File file = new File(directory, "connections.xml");
		connections.saveToFile(file);
		return file;
	}

	/**
	 * An information design tool universe is imported by its repository bridge, with the options
	 * of the repository import.
	 */
	private void prepareUniverseImport(BoMIMBTask task, String universeId) {
		// Sets this task's import bridge; the options below name the same repository and
		// credentials and give the universe's CUID as its id.
		task.setImportBridge("BoInformationDesignToolRepo");
		task.addImportOption(MBI_BOIDT.BP_REPOSITORY_NAME.getParameterId(), server);
		task.addImportOption(MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE.getParameterId(), authenticationMode);
		task.addImportOption(MBI_BOIDT.BP_REPOSITORY_USER_NAME.getParameterId(), user);
		task.addImportOption(MBI_BOIDT.BP_REPOSITORY_USER_PASSWORD.getParameterId(), password);
		task.addImportOption(MBI_BOIDT.BP_UNX_ID.getParameterId(), universeId);
		// Booleans are passed as the bridge's enumeration ids for true and false.
		task.addImportOption(MBI_BOIDT.BP_IMPORT_JOINS.getParameterId(), joins ? BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId() : BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());
		task.addImportOption(MBI_BOIDT.BP_IMPORT_HIERARCHIES.getParameterId(),
			hierarchies ? BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId() : BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());
		task.addImportOption(MBI_BOIDT.BP_MISCELLANEOUS.getParameterId(), miscellaneous);
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
		decodeOptions(options);
		// logon comes before the try, so a failed sign-on leaves no session to end and no work
		// directory to remove.
		logon();
		File work = null;
		try {
			MIRDirectoryStructureModel repository = browseRepository();
			// A temporary file name is reserved, deleted and made again as a directory to hold
			// connections.xml.
			work = MIRBridgeLib.makeTempFile("BoRepository", "");
			work.delete();
			work.mkdirs();
			File connections = saveConnections(work);

			// A full import resets both caches so no earlier model is reused; an incremental one
			// keeps them.
			if (!incrementalImport) {
				MIMBCache.setResetXmiCache(true);
				MIMBCache.setResetNativeCache(true);
			}
			// The cache key holds the server and the options that shape an imported model, so
			// changing class representation, joins or hierarchies uses other cache entries.
			MIMBCache cache = new MIMBCache("BusinessObjects", server + ";" + classRepresentation + ";" + joins + ";" + hierarchies, 14, 0);
			Map<BoMIMBTask, MIRStoreContent> tasks = new LinkedHashMap<BoMIMBTask, MIRStoreContent>();
			Map<BoMIMBTask, MIMBCacheResourceFile> xmiFiles = new LinkedHashMap<BoMIMBTask, MIMBCacheResourceFile>();
			for (Map.Entry<MIRStoreContent, String> object : nativeIds.entrySet()) {
				MIRStoreContent content = object.getKey();
				// Looked up by native id and last modification time; a written file is copied at
				// once and the object gets no task.
				MIMBCacheResourceFile xmi = cache.getXmiFile(content.getNativeId(), content.getLastModificationTime());
				if (xmi.isWritten()) {
					copyModel(mixManager, content, xmi);
					continue;
				}
				// object.getValue() is the key from nativeIds, a path, a CUID or an SI_ID by kind.
				BoMIMBTask task = new BoMIMBTask(content, null, xmi, object.getValue(), version, server, clusterName, authenticationMode, user, password,
					javaApiPath, classRepresentation, "", crystalPort, "", "", joins, hierarchies, connections);
				// Only information design tool universes go through prepareUniverseImport.
				if (content.getNativeType().equals(NATIVE_TYPES.get("DSL.Universe"))) {
					prepareUniverseImport(task, object.getValue());
				}
				tasks.put(task, content);
				xmiFiles.put(task, xmi);
			}
			if (!tasks.isEmpty()) {
				// Results are read only after invokeTasks returns.
				new MIRThreadPoolManager("mimb", workerThreads, logger).invokeTasks(new ArrayList<Task>(tasks.keySet()));
			}
			int failed = 0;
			for (Map.Entry<BoMIMBTask, MIRStoreContent> task : tasks.entrySet()) {
				if (task.getKey().isSuccessful()) {
					copyModel(mixManager, task.getValue(), xmiFiles.get(task.getKey()));
				} else {
					// An object whose import failed leaves the repository's model.
					failed++;
					task.getValue().delete();
				}
			}
			// Cached copies count as imported, so 10 objects with 2 failed tasks log 8 imported
			// and 2 failed.
			MBI_BOREP.OBJECTS_IMPORTED.log(logger, nativeIds.size() - failed, failed);
			// Runs after failed contents are deleted, before the structure is saved.
			MIRBridgeLib.stripUnusedFolders(repository);
			mixManager.saveDirectoryStructure(repository);
			new MIRBiSummarizer().run(repository, mixManager);
			return repository;
		} finally {
			logoff();
			if (work != null) {
				// Only the files directly in work are deleted, then the directory itself.
				for (File file : work.listFiles()) {
					file.delete();
				}
				work.delete();
			}
		}
	}

	private static void copyModel(MIRMixManager mixManager, MIRStoreContent content, MIMBCacheResourceFile xmi) throws MIRException {
		// The model key is the cached file's modification time as a string, set before the copy.
		content.setModelKey(String.valueOf(MIRBridgeLib.getLastModificationTime(xmi.getFile())));
		try {
			// A false from copyFile becomes an IOException, which, like any other IOException
			// here, is rethrown as a MIRException.
			if (!MIRBridgeLib.copyFile(xmi.getFile(), mixManager.getFile(content))) {
				throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(xmi.getFile().getPath(), mixManager.getFile(content).getPath()));
			}
		} catch (IOException e) {
			throw new MIRException(e.getMessage(), e);
		}
	}

	/**
	 * The repository's folders and objects, imported none.
	 */
	@Override
	public MIRDirectoryStructureModel browse(String path, BridgeOptions options) throws MIRException {
		// The same decoding and sign-on as run, but no cache, task or model file is touched.
		decodeOptions(options);
		logon();
		try {
			return browseRepository();
		} finally {
			logoff();
		}
	}

	/**
	 * Signs on to the repository, then tests the connections of the Web Intelligence and Crystal
	 * Reports imports.
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		decodeOptions(options);
		logon();
		// The session only checks the sign-on and ends at once; the Web Intelligence and Crystal
		// tests are then given the same options.
		logoff();
		BoMIMBTestTask test = new BoMIMBTestTask(logger, MIRSetup.getDefault(), version, server, clusterName, authenticationMode, user, password,
			javaApiPath, crystalPort, "");
		// testWebi runs first into a local, so the && below can never skip it and both tests
		// always run.
		boolean webi = test.testWebi();
		return test.testCrystal() && webi;
	}

}
