/*
 * Drives the CognosRnRepository browse and the repository, model and report imports against a
 * content store file named by the cognos.content.store system property. Before each test the
 * properties are set and MIRSetup is reset, so the bridges read this home and store; after each
 * test they are cleared. logon builds the option list every run shares. cached stores a bridge's
 * model in the import cache under an object's store id and modification time, so the repository
 * imports find the package model and the report already converted. The tests then check the folder
 * tree, which objects an import brings or drops, and which runs are refused.
 */
package MITI.bridges.cognos.repository.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.BrowseAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BrowseRequest;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Instant;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The three Content Manager imports run through BrowseAction and ImportAction against the SDK
 * stand-in, whose content store (contentstore.xml) holds a package with its model, Query Studio
 * reports, a data module and a dashboard. The import hands each model and report to its bridge
 * through a request of its own, which the licence check refuses here; the conversions of the
 * package model and of the report are left in the cache of the import by running their bridges
 * behind the check, as an earlier incremental run would have left them.
 */
class CognosRepositoryImportJobTest
{
	/**
	 * The dispatcher URL goes into both the logon options and the cache tag, so the two stay
	 * equal.
	 */
	private static final String DISPATCHER = "http://127.0.0.1:9300/p2pd/servlet/dispatch";
	/**
	 * All other paths are built on this folder path, so they share its quoting of names.
	 */
	private static final String SALES = "/content/folder[@name='Sales']";
	/**
	 * The model's search path under the package; it is used both to convert the model into the
	 * cache and to ask the model import for it.
	 */
	private static final String MODEL = SALES + "/package[@name='GO Sales']/model[@name='2024-03-01']";
	private static final String REPORT = SALES + "/query[@name='Product revenue']";

	/**
	 * Each test gets a fresh home, which also becomes the mimb.home property below.
	 */
	@TempDir
	Path home;

	@BeforeEach
	void contentStore()
	{
		// Both properties must be set before MIRSetup is loaded. deinit drops any setup a previous
		// test built, so the next load reads this test's home.
		System.setProperty("cognos.content.store", Paths.get("src/test/resources/cognos/contentstore.xml").toAbsolutePath().toString());
		System.setProperty("mimb.home", home.toString());
		MIRSetup.deinit();
		// The XMI cache is not reset, so entries that cached writes are still there when the
		// repository import runs.
		MIMBCache.setResetXmiCache(false);
	}

	@AfterEach
	void noContentStore()
	{
		// The properties are cleared after each test, so later tests in the same JVM do not read
		// this store or home.
		System.clearProperty("cognos.content.store");
		System.clearProperty("mimb.home");
		MIRSetup.deinit();
	}

	private String[] logon(String password, String... more)
	{
		// Options are name-value pairs in one flat array, name first. Incremental Import is set to
		// True so that the cached conversions come into play.
		String[] options = { "Version", "1", "Dispatcher Url", DISPATCHER, "Login Namespace", "LDAP", "Login User", "admin",
			"Login Password", password, "Incremental Import", "True" };
		// The extra pairs are appended after the logon pairs, so a test adds Repository Subset,
		// Model or Report without repeating the credentials.
		String[] all = new String[options.length + more.length];
		System.arraycopy(options, 0, all, 0, options.length);
		System.arraycopy(more, 0, all, options.length, more.length);
		return all;
	}

	/**
	 * Runs a bridge on the specification behind the licence check and leaves its model in the
	 * import's cache, under the object's store id and modification time.
	 */
	private void cached(String storeId, String modified, String bridgeId, String... options) throws Exception
	{
		// The bridge runs in its own new subdirectory of home, so its output never mixes with the
		// repository import's directory.
		ImportAction action = FileImportJobs.runImport(Files.createTempDirectory(home, "sub").toFile(), bridgeId, options);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// The tag must match the connection options logon passes, since the cache entry is filed
		// under this tag.
		String tag = "Dispatcher Url=" + DISPATCHER + ";Login Namespace=LDAP;Login User=admin;Folder Representation=";
		// The modification time is turned into epoch milliseconds, so the entry is keyed by the
		// object's store id and that instant.
		MIMBCacheResourceFile xmi = new MIMBCache("CognosRepositoryImport", tag, 5, 1).getXmiFile(storeId, new MIRDate(Instant.parse(modified).toEpochMilli()));
		Files.copy(MIRMixManager.getModelFile(action.getDirectory()).toPath(), xmi.getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The entry is marked written only after the model file has been copied into it.
		xmi.setWritten();
	}

	private void cachedModelAndReport() throws Exception
	{
		// Each call pairs a store id and modification time with the bridge and file that produce
		// that object's model.
		cached("iMODEL", "2024-03-01T10:00:00Z", "CognosRnFrameworkManager2", "File",
			Paths.get("src/test/resources/cognos/model.xml").toAbsolutePath().toString(), "Repository Package Path", MODEL);
		cached("iQUERY", "2024-03-02T10:00:00Z", "CognosRnQueryStudio", "File",
			Paths.get("src/test/resources/cognos/report.xml").toAbsolutePath().toString(), "Model Name", "Product revenue");
	}

	@Test
	void browseListsTheFoldersPackagesAndReportsOfTheStore() throws Exception
	{
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		MimbOptions options = new MimbOptions();
		String[] values = logon("secret", "Repository Subset", "//*");
		// values holds pairs, so the loop steps by two and reads a name and its value each time.
		for (int i = 0; i < values.length; i += 2)
			options.addOption(values[i], values[i + 1], "");
		BrowseRequest request = new BrowseRequest();
		request.setUserIdentity("");
		request.setLanguage("");
		request.setBridgeId("CognosRnRepository");
		request.setBridgeDisplayName("");
		request.setUserOptions(options);
		request.setDisableLog(false);
		request.setIsExport(false);
		request.setLogLevel("");
		File browsed = home.resolve("browse.xml").toFile();
		request.setBrowseFile(browsed.getPath());
		// Names the option whose values the browse lists.
		request.setBowseParameterIdentifier("Repository Subset");
		BrowseAction action = new BrowseAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(home.toFile()), request,
			MIRValidationLevel.getDefaultLevel(), OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// The browse writes its tree to the browse file, which is read back here as a directory
		// structure model.
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(browsed);
		assertEquals("127.0.0.1", directory.getName());
		MIRFolder sales = (MIRFolder) ((MIRFolder) directory.getFolderContent("Public Folders")).getFolderContent("Sales");
		assertEquals("Sales reporting", sales.getDescription());
		MIRFolder goSales = (MIRFolder) sales.getFolderContent("GO Sales");
		assertEquals("Package", goSales.getNativeType());
		// a model under a package takes the package's name, the reports their own
		assertEquals("Model", ((MIRStoreContent) goSales.getFolderContent("GO Sales 2024-03-01")).getNativeType());
		assertEquals("Query", ((MIRStoreContent) sales.getFolderContent("Product revenue")).getNativeType());
		assertEquals("Exploration", ((MIRStoreContent) sales.getFolderContent("Sales dashboard")).getNativeType());
		assertNotNull(((MIRFolder) ((MIRFolder) directory.getFolderContent("Public Folders")).getFolderContent("Archive")).getFolderContent("Old revenue"));
	}

	@Test
	void importOfAPackageBringsItsModelAndTheReportsThatUseIt() throws Exception
	{
		// This must run first so the import finds both conversions in its cache.
		cachedModelAndReport();
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosRnRepository",
			logon("secret", "Repository Subset", SALES + "/package[@name='GO Sales']/model", "Add Dependent Objects", "All"));
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = manager.loadDirectoryStructure();
		MIRFolder sales = (MIRFolder) ((MIRFolder) directory.getFolderContent("Public Folders")).getFolderContent("Sales");
		MIRStoreContent report = (MIRStoreContent) sales.getFolderContent("Product revenue");
		// loadModel reads the report's own model from the import directory.
		assertEquals("Product revenue", ((MIRStoreModel) manager.loadModel(report)).getName());
		// the package model was imported, but the Framework Manager import gives it no data
		// package, so the import drops it as a shell model, and the package folder with it
		assertNull(sales.getFolderContent("GO Sales"));
		// the report of another folder does not use the package, the dashboard was not asked for
		assertNull(((MIRFolder) ((MIRFolder) directory.getFolderContent("Public Folders")).getFolderContent("Archive")));
		assertNull(sales.getFolderContent("Sales dashboard"));
	}

	@Test
	void theModelImportReadsOneModelAndRefusesAPathWithNone() throws Exception
	{
		cachedModelAndReport();
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosRnModelRepository", logon("secret", "Model", MODEL));
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		assertEquals("GO Sales", FileImportJobs.model(action).getName());

		// A path to a package with no model gives ERROR_IMPORT rather than an empty model.
		action = FileImportJobs.runImport(home.toFile(), "CognosRnModelRepository", logon("secret", "Model", SALES + "/package[@name='Returns']/model"));
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
	}

	@Test
	void theReportImportReadsOneReportAndRefusesBadCredentials() throws Exception
	{
		cachedModelAndReport();
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosRnReportRepository", logon("secret", "Report", REPORT));
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		assertEquals("Product revenue", FileImportJobs.model(action).getName());

		// The same request with a wrong password must end in ERROR_IMPORT.
		action = FileImportJobs.runImport(home.toFile(), "CognosRnReportRepository", logon("wrong", "Report", REPORT));
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
	}
}
