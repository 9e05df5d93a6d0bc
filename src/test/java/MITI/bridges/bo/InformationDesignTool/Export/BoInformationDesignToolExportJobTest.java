/*
 * Runs the universe export bridge end to end. A DDL script is imported into a model, the model is
 * written as a model file under a temporary home, and ExportAction exports it with a connection
 * file. The written .unx is then loaded back to check its tables, joins and business layer
 * objects. Two tests feed the export from other imports through FileImportJobs, one of them from a
 * live PostgreSQL schema. Log events are buffered for each test and passed as assertion messages,
 * so a failure shows the bridge log.
 */
package MITI.bridges.bo.InformationDesignTool.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.bo.BoClient;
import MITI.bridges.ddlscript.Import.MIRDdlScriptImportBase;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.ddl.parser.DdlParser;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sap.sl.sdk.authoring.businesslayer.BlItem;
import com.sap.sl.sdk.authoring.businesslayer.Folder;
import com.sap.sl.sdk.authoring.businesslayer.Measure;
import com.sap.sl.sdk.authoring.businesslayer.RelationalBusinessLayer;
import com.sap.sl.sdk.authoring.local.LocalResourceService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The Information Design Tool export runs through ExportAction on the model of a small DDL script
 * and writes a universe the semantic layer SDK stand-in reads back.
 */
class BoInformationDesignToolExportJobTest {
	/**
	 * A new folder for each test, holding the setup, model and universes folders.
	 */
	@TempDir
	Path home;

	/**
	 * Collects every event logged between listen and stop; logged() joins their text.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void listen() throws Exception {
		BoClient.layOut("14.2.4");
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stop() {
		MIRLogger.getLogger().removeHandler(events);
	}

	/**
	 * The anonymous subclass fixes both the system type and the parser dialect to PostgreSQL. The
	 * model is named "sales", which is why the export writes universes/sales.unx.
	 */
	private static MIRStoreModel importDdl() throws Exception {
		MimbOptions options = new MimbOptions();
		options.addOption("File", new File("src/test/resources/bo/idt/sales.sql").getAbsolutePath(), "");
		MIRStoreModel model = new MIRDdlScriptImportBase() {
			@Override
			protected void setSystemType(MIRStoreModel model) {
				model.setSystemType("POSTGRESQL");
			}

			@Override
			protected DdlParser.DatabaseType getDbType() {
				return DdlParser.DatabaseType.POSTGRESQL;
			}
		}.run(new BridgeOptions(options));
		model.setName("sales");
		return model;
	}

	private ExportAction export(File connectionFile) throws Exception {
		// The setup is loaded from the temporary home, so bridges and settings resolve under it.
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		File dir = home.resolve("model").toFile();
		dir.mkdirs();
		// The model is stored in the model folder, and setDirectory below points the export at
		// that folder.
		new MIRMixManager().writeFile(MIRMixManager.getModelFile(dir), importDdl());
		MimbOptions options = new MimbOptions();
		options.addOption("Directory", home.resolve("universes").toString(), "");
		options.addOption("Connection File", connectionFile.getAbsolutePath(), "");
		BridgeRunRequest request = new BridgeRunRequest();
		// The bridge id selects the universe export, and the user options must use the names that
		// bridge declares.
		request.setBridgeId("BoInformationDesignToolUnx");
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		ExportAction export = new ExportAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(setup.getHomeDirectory()),
			request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		export.setDirectory(dir);
		// A bridge failure is reported through getResult and the log, which the tests check, not
		// through an exception.
		export.execute();
		return export;
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	private static List<String> names(Folder folder) {
		// Measures get the prefix "measure " so one list shows both name and kind, for example
		// ["sale_id", "measure amount"].
		return folder.getChildren().stream().map(item -> (item instanceof Measure ? "measure " : "") + item.getName()).collect(Collectors.toList());
	}

	@Test
	void exportWritesTheTablesJoinsAndBusinessLayer() throws Exception {
		ExportAction export = export(new File("src/test/resources/bo/idt/efashion.cnx"));
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult(), logged());

		RelationalBusinessLayer universe = (RelationalBusinessLayer) new LocalResourceService().load(home.resolve("universes/sales.unx").toString());
		assertEquals("PostgreSQL 9", universe.getDataFoundation().getConnection().getDatabaseType());
		assertEquals(List.of("sale", "store"), universe.getDataFoundation().getTables().stream().map(table -> table.getName()).collect(Collectors.toList()));
		assertEquals("sale.store_id = store.store_id", universe.getDataFoundation().getJoins().get(0).getExpression());
		// The first child of the root folder is the folder made for the table sale.
		Folder sale = (Folder) universe.getRootFolder().getChildren().get(0);
		// Only the numeric amount column becomes a measure, and the items keep the column order.
		assertEquals(List.of("sale_id", "store_id", "measure amount", "sold_on"), names(sale));
		BlItem amount = sale.getChildren().get(2);
		// A measure selects the sum of its column, here sale.amount.
		assertEquals("sum(sale.amount)", amount.getSelect());
		assertEquals("Date", sale.getChildren().get(3).getDataType());
	}

	/** A file import names its model by the file's path: the universe is named by its last part. */
	@Test
	void theUniverseOfAFileImportIsNamedByTheFile() throws Exception {
		// The flat file import names its model by the file path, so the universe written below is
		// customers.csv.unx.
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "FlatFile", "File Path",
				new File("src/test/resources/file/flatfile/customers.csv").getAbsolutePath());
		assertEquals(MIMBReturnCode.SUCCESS, imported.getResult());
		ExportAction export = FileImportJobs.runExport(home.toFile(), imported.getDirectory(), "BoInformationDesignToolUnx",
				"Directory", home.resolve("universes").toString(), "Connection File", new File("src/test/resources/bo/idt/efashion.cnx").getAbsolutePath());
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult(), logged());
		RelationalBusinessLayer universe = (RelationalBusinessLayer) new LocalResourceService().load(home.resolve("universes/customers.csv.unx").toString());
		assertEquals(1, universe.getDataFoundation().getTables().size());
	}

	/** A PostgreSQL boolean, read by the Jdbc import as a bit, is a dimension: the database sums no boolean. */
	@Test
	void aBooleanColumnIsADimension() throws Exception {
		// Needs a reachable PostgreSQL server given by these environment variables.
		String url = System.getenv("MIMB_TEST_PG_URL"), user = System.getenv("MIMB_TEST_PG_USER"), password = System.getenv("MIMB_TEST_PG_PASSWORD");
		try (Connection connection = DriverManager.getConnection(url, user, password); Statement statement = connection.createStatement()) {
			// Drops any schema left by an earlier run so that CREATE SCHEMA succeeds.
			statement.execute("DROP SCHEMA IF EXISTS kitchen CASCADE");
			statement.execute("CREATE SCHEMA kitchen");
			statement.execute("CREATE TABLE kitchen.recipe (id INTEGER PRIMARY KEY, servings INTEGER, organic BOOLEAN)");
			// The driver location is the jar or folder the PostgreSQL driver class was loaded
			// from.
			ImportAction imported = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
					Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
					"Driver class", "org.postgresql.Driver", "URL", url, "User", user, "Password", password, "Schema", "kitchen");
			assertEquals(MIMBReturnCode.SUCCESS, imported.getResult());
			ExportAction export = FileImportJobs.runExport(home.toFile(), imported.getDirectory(), "BoInformationDesignToolUnx",
					"Directory", home.resolve("universes").toString(), "Connection File", new File("src/test/resources/bo/idt/efashion.cnx").getAbsolutePath());
			assertEquals(MIMBReturnCode.SUCCESS, export.getResult(), logged());
			// Reached only when both assertions pass; otherwise the schema stays and the next
			// run's initial drop removes it.
			statement.execute("DROP SCHEMA kitchen CASCADE");
		}
		// The universe's name follows the imported model's name, so it is taken from the only file
		// in the folder.
		File[] written = home.resolve("universes").toFile().listFiles();
		RelationalBusinessLayer universe = (RelationalBusinessLayer) new LocalResourceService().load(written[0].getPath());
		Folder recipe = (Folder) universe.getRootFolder().getChildren().get(0);
		// The integer servings becomes a measure, while the boolean organic stays a plain item.
		assertEquals(List.of("id", "measure servings", "organic"), names(recipe));
		// A dimension selects the bare column, with no aggregate around it.
		assertEquals("recipe.organic", recipe.getChildren().get(2).getSelect());
	}

	@Test
	void aConnectionFileThatIsNotThereIsRefused() throws Exception {
		File missing = home.resolve("missing.cnx").toFile();
		// The export still runs with a missing connection file. The refusal shows up as
		// ERROR_EXPORT and a logged message naming the absolute path.
		ExportAction export = export(missing);
		assertEquals(MIMBReturnCode.ERROR_EXPORT, export.getResult());
		assertTrue(logged().contains(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(missing.getAbsolutePath())), logged());
	}
}
