/*
 * Runs the repository import end to end through FileImportJobs.runImport under a temporary home,
 * where install() writes a pmrep script that runs the PmRep class on the test data. The output
 * directory is then loaded with MIRMixManager to check folders, lineage and keys. runFileImport
 * drives the file import of single folder exports the same way, to check the conditions it builds
 * from Source Qualifier and Filter ports and SQL. Each test attaches its own log buffer in
 * listen() and detaches it in stopListening(), so log() holds only that test's events, including
 * the lines the bridge process prints.
 */
package MITI.bridges.Informatica.PowerCenterRepository.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The PowerCenter repository import through ImportAction, against the pmrep stand-in: a shell
 * script "pmrep" in the binary folder runs it on the repositories of the test data (folders Sales
 * and Finance of DEV_REPO, user admin). The bridge runs in a process of its own, as its jars are
 * laid out in the home's Java folder.
 */
public class PowerCenterRepositoryImportJobTest
{
	/**
	 * The import's home: java holds the jar files, bin holds pmrep, and the import's output also
	 * ends up here.
	 */
	@TempDir
	Path home;

	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty buffer.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void listen()
	{
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stopListening()
	{
		MIRLogger.getLogger().removeHandler(events);
	}

	/**
	 * All logged texts joined by line breaks, used as the message of failing assertions.
	 */
	private String log()
	{
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	/** The bridge's jars, empty, and the pmrep launcher of the stand-in. */
	private File install() throws Exception
	{
		// Called once per test through runImport; a second call in the same test would fail at
		// createFile because the jar already exists.
		File java = home.resolve("java").toFile();
		java.mkdirs();
		Files.createFile(new File(java, "InformaticaPowerCenterRepository.jar").toPath());
		File bin = home.resolve("bin").toFile();
		bin.mkdirs();
		File pmrep = new File(bin, "pmrep");
		// The script runs the same JVM with this test's class path and passes the absolute path of
		// the test repositories; the paths are in single quotes so that spaces in them survive the
		// shell.
		Files.write(pmrep.toPath(), ("#!/bin/sh\nexec '" + Paths.get(System.getProperty("java.home"), "bin", "java") + "' -cp '"
			+ System.getProperty("java.class.path") + "' com.informatica.powercenter.pmrep.PmRep '"
			+ Paths.get("src/test/resources/MITI/bridges/Informatica/PowerCenterRepository").toAbsolutePath() + "'\n").getBytes("UTF-8"));
		// Without the executable bit the import could not start pmrep.
		pmrep.setExecutable(true);
		// The bin folder is what runImport gives as the path to the binary files.
		return bin;
	}

	private ImportAction runImport(String password, String miscellaneous) throws Exception
	{
		// Option names and values alternate; only the password and the Miscellaneous options
		// change between tests.
		return FileImportJobs.runImport(home.toFile(), "InformaticaPowerCenterRepository", "Repository Name", "DEV_REPO", "Informatica Domain",
			"Domain_Dev", "Repository User Name", "admin", "Repository User Password", password, "Path To The Informatica Binary Files",
			install().getPath(), "Miscellaneous", miscellaneous);
	}

	/** The source columns a target column is loaded from, following the feature maps back. */
	private static Set<String> lineage(MIRFeature feature)
	{
		// Walks the maps back recursively until it reaches columns of connection data sets, so
		// intermediate transformation ports never appear; the set merges a source reached along
		// two paths.
		Set<String> sources = new HashSet<String>();
		for (MIRFeatureMap map : feature.getDestinationOfFeatureMaps())
		{
			for (MIRFeature source : map.getSourceFeatures())
			{
				if (source.getClassifier() instanceof MIRConnectionDataSet)
					sources.add(source.getClassifier().getName() + "." + source.getName());
				else
					sources.addAll(lineage(source));
			}
		}
		return sources;
	}

	@Test
	void importsTheFoldersOfTheRepositoryWithTheLineageOfTheirMappings() throws Exception
	{
		// With -if and the right password the import succeeds; the log is shown if it does not.
		ImportAction action = runImport("secret", "-if");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), log());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = manager.loadDirectoryStructure();
		// Both folders of DEV_REPO are imported: Sales is checked in depth and Finance only for
		// being there.
		MIRFolder sales = (MIRFolder) directory.getFolderContent("Sales");
		assertNotNull(directory.getFolderContent("Finance"));

		MIRDiDesignContent mapping = (MIRDiDesignContent) ((MIRFolder) sales.getFolderContent("Mappings")).getFolderContent("m_load_customer");
		MIRDiModel model = (MIRDiModel) manager.loadModel(mapping);
		MIRTransformation writer = model.getTransformation("DIM_CUSTOMER");
		// The target store connection is looked up by the name "Design:Oracle", and its first
		// package holds the table.
		MIRStoreConnection target = model.getStoreConnection("Design:Oracle");
		MIRConnectionDataSet table = (MIRConnectionDataSet) target.getConnectionPackages().first().getClassifier("DIM_CUSTOMER");
		assertNotNull(writer);
		// CUSTOMER_ID traces back to a single source column, while FULL_NAME traces back to the
		// two columns its expression joins.
		assertEquals(Set.of("CUSTOMERS.ID"), lineage(table.getFeature("CUSTOMER_ID")));
		assertEquals(Set.of("CUSTOMERS.FIRST_NAME", "CUSTOMERS.LAST_NAME"), lineage(table.getFeature("FULL_NAME")));

		// the targets are tables of a store, the foreign key found from the referenced table
		MIRStoreContent targets = (MIRStoreContent) ((MIRFolder) sales.getFolderContent("Targets")).getFolderContent("Design:Oracle");
		MIRStoreModel store = (MIRStoreModel) manager.loadModel(targets);
		MIRClass visit = (MIRClass) store.getDataPackages().first().getNamespaceElement("FACT_VISIT");
		// The test passes if any key of FACT_VISIT is a foreign key.
		boolean foreignKey = false;
		for (MIRKey key : visit.getKeys())
			foreignKey |= key instanceof MIRForeignKey;
		assertTrue(foreignKey);
	}

	@Test
	void withoutFolderByFolderTheFileBridgeRequestIsRefusedByTheLicenceCheck() throws Exception
	{
		// Same password, but an empty Miscellaneous option: the import must fail and log that the
		// folders could not be imported.
		ImportAction action = runImport("secret", "");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(log().contains("could not be imported"), log());
	}

	/** The file import of a folder's export, in a process of its own (its jar laid out), as the import keeps its state in statics. */
	private ImportAction runFileImport(String export) throws Exception
	{
		// createDirectories accepts a java folder that already exists, but createFile does not, so
		// this too may run once per test.
		Files.createDirectories(home.resolve("java"));
		Files.createFile(home.resolve("java").resolve("InformaticaPowerCenter.jar"));
		return FileImportJobs.runImport(home.toFile(), "InformaticaPowerCenter", "File",
			Paths.get("src/test/resources/MITI/bridges/Informatica", export).toAbsolutePath().toString());
	}

	/**
	 * Without -if each folder's export goes to the file import by its id, which an entry holds: here
	 * the Sales export.
	 */
	@Test
	void aFolderExportRunsUnderTheIdTheRepositoryImportHandsItTo() throws Exception
	{
		// A folder's export taken from the repository test data imports on its own and gives the
		// same Mappings folder and mapping.
		ImportAction action = runFileImport("PowerCenterRepository/DEV_REPO/Sales/sales.xml");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), log());
		MIRDirectoryStructureModel directory = new MIRMixManager(action.getDirectory()).loadDirectoryStructure();
		assertNotNull(((MIRFolder) ((MIRFolder) directory.getFolderContent("Sales")).getFolderContent("Mappings")).getFolderContent("m_load_customer"));
	}

	/**
	 * A Source Qualifier's Source Filter and User Defined Join, and a Filter's Filter Condition, are
	 * conditions of their transformation's output, read from the ports they name.
	 */
	@Test
	void filtersAndJoinsAreConditionsOfTheOutputReadFromTheirPorts() throws Exception
	{
		ImportAction action = runFileImport("PowerCenter/orders.xml");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), log());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRFolder orders = (MIRFolder) manager.loadDirectoryStructure().getFolderContent("Orders");
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRDiDesignContent) ((MIRFolder) orders.getFolderContent("Mappings")).getFolderContent("m_open_orders"));
		MIRTransformationDataSet qualifier = model.getTransformation("SQ_ORDERS").getOutputTransformationDataSets().first();
		// The conditions are features named FILTER CONDITION and JOIN CONDITION, each loaded
		// directly from the ports their text names.
		assertEquals(Set.of("STATUS"), reads(qualifier.getFeature("FILTER CONDITION")));
		assertEquals(Set.of("CUSTOMER_ID", "ID"), reads(qualifier.getFeature("JOIN CONDITION")));
		assertEquals(Set.of("QTY"), reads(model.getTransformation("FIL_QTY").getOutputTransformationDataSets().first().getFeature("FILTER CONDITION")));
	}

	/**
	 * A Source Qualifier's User Defined Join and Source Filter are SQL over its source tables: with a
	 * port a source column, as Designer makes them (VESSELS.VESSEL_ID into VESSEL_ID1), each reads the
	 * column of the table it names, and nothing is logged as lost.
	 */
	@Test
	void aSourceQualifiersJoinAndFilterReadTheColumnsOfTheTablesTheyName() throws Exception
	{
		ImportAction action = runFileImport("PowerCenter/calls.xml");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), log());
		// Nothing may be logged: no event at level 4 or below whose code does not start with
		// BLIB_, and no higher event that is a line of process output starting with WARNING, ERROR
		// or FATAL; (?s) lets the pattern match texts that run over several lines.
		assertEquals(Set.of(), events.getEvents().stream().filter(e -> e.getLevel() <= 4 ? !e.getCode().startsWith("BLIB_")
			: e.getText().matches("(?s)Process output: (WARNING|ERROR|FATAL).*")).map(LogEvent::getText).collect(Collectors.toSet()));
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRFolder port = (MIRFolder) manager.loadDirectoryStructure().getFolderContent("Port");
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRDiDesignContent) ((MIRFolder) port.getFolderContent("Mappings")).getFolderContent("m_vessel_calls"));
		MIRTransformationDataSet qualifier = model.getTransformation("SQ_CALLS").getOutputTransformationDataSets().first();
		// Even though the port was renamed VESSEL_ID1, the join reads the column of both tables it
		// names in its text.
		assertEquals(Set.of("CALLS.VESSEL_ID", "VESSELS.VESSEL_ID"), lineage(qualifier.getFeature("JOIN CONDITION")));
		assertEquals(Set.of("VESSELS.VESSEL_ID"), lineage(qualifier.getFeature("FILTER CONDITION")));
	}

	/** A Source Qualifier's SQL predicates IN, IS NULL, LIKE and BETWEEN read the columns they name, nothing logged. */
	@Test
	void aSourceQualifiersJoinAndFilterAreReadAsTheSqlOfItsSources() throws Exception
	{
		ImportAction action = runFileImport("PowerCenter/picks.xml");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), log());
		// No text in the whole log may contain ERROR.
		assertFalse(log().contains("ERROR"), log());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRFolder orchard = (MIRFolder) manager.loadDirectoryStructure().getFolderContent("Orchard");
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRDiDesignContent) ((MIRFolder) orchard.getFolderContent("Mappings")).getFolderContent("m_block_picks"));
		MIRTransformationDataSet qualifier = model.getTransformation("SQ_PICKS").getOutputTransformationDataSets().first();
		// Three columns: the join reads the block ids of both tables and the GRADED column of
		// PICKS.
		assertEquals(Set.of("BLOCKS.BLOCK_ID", "PICKS.BLOCK_ID", "PICKS.GRADED"), lineage(qualifier.getFeature("JOIN CONDITION")));
		assertEquals(Set.of("BLOCKS.VARIETY", "PICKS.CRATES"), lineage(qualifier.getFeature("FILTER CONDITION")));
	}

	/** Over SQL Server sources, CONVERT(type, value[, style]) reads the columns of its value, nothing logged. */
	@Test
	void aSourceQualifierOverSqlServerReadsItsConvert() throws Exception
	{
		ImportAction action = runFileImport("PowerCenter/colonies.xml");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), log());
		assertFalse(log().contains("ERROR"), log());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRFolder apiary = (MIRFolder) manager.loadDirectoryStructure().getFolderContent("Apiary");
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRDiDesignContent) ((MIRFolder) apiary.getFolderContent("Mappings")).getFolderContent("m_colonies"));
		MIRTransformationDataSet qualifier = model.getTransformation("SQ_COLONIES").getOutputTransformationDataSets().first();
		// Both columns in the CONVERT value are traced back, and the type and style arguments are
		// not.
		assertEquals(Set.of("COLONIES.COLONY_ID", "COLONIES.INSTALLED"), lineage(qualifier.getFeature("FILTER CONDITION")));
	}

	/**
	 * Unlike lineage, goes back only one map and keeps plain feature names without their data set.
	 */
	private static Set<String> reads(MIRFeature condition)
	{
		return condition.getDestinationOfFeatureMap().getSourceFeatures().stream().map(MIRFeature::getName).collect(Collectors.toSet());
	}

	@Test
	void aWrongPasswordStopsTheImport() throws Exception
	{
		// pmrep rejects this password, and the run must fail and log the REP_57060 code.
		ImportAction action = runImport("wrong", "-if");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(log().contains("REP_57060"), log());
		// When the login fails, no multiModel.xml is written to the output directory.
		assertFalse(new File(action.getDirectory(), "multiModel.xml").isFile());
	}
}
