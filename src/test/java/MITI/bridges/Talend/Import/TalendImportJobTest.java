package MITI.bridges.Talend.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.FileImportJobs;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.profiles.ProfileIds;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.file.FileUtil;
import MITI.util.log.BufferedLogEventHandler;
import MITI.server.services.common.LogEvent;
import MITI.util.log.MIRLogger;

/**
 * The Talend import runs through ImportAction on a project folder of one job
 * (tFileInputDelimited -> tMap -> tFileOutputDelimited) and of one writing a table (tPostgresqlOutput); the project JavaScript is read from the
 * program's home (conf/MIRModelBridgeTemplate/Talend/js).
 */
class TalendImportJobTest {
	@TempDir
	Path home;

	@BeforeAll
	static void programHome() {
		System.setProperty("mimb.home", Paths.get("home").toAbsolutePath().toString());
		MIRSetup.deinit();
	}

	@AfterAll
	static void clearHome() {
		System.clearProperty("mimb.home");
		MIRSetup.deinit();
	}

	/** The feature map into feature, whose sources are the features it reads. */
	static MIRFeatureMap into(MIRClassifier dataSet, String feature) {
		MIRFeature f = dataSet.getFeature(feature);
		assertNotNull(f, dataSet.getName() + "." + feature);
		return f.getDestinationOfFeatureMap();
	}

	static String source(MIRFeatureMap map) {
		MIRFeature f = map.getSourceFeatures().first();
		return f.getClassifier().getName() + "." + f.getName();
	}

	@Test
	void importsTheJobWithItsDataSetsAndColumnLineage() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "Talend",
				"Project Folder", Paths.get("src/test/resources/Talend/project").toAbsolutePath().toString(),
				"Jobs To Import", "process/customers;process/load");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager models = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = models.loadDirectoryStructure();
		MIRDiModel job = null;
		for (Object content : new ObjectCollector<>(MIRElementType.CONTENT).collect(directory))
			if (((MIRContent) content).getName().equals("customers"))
				job = (MIRDiModel) models.loadModel((MIRContent) content);
		assertNotNull(job);

		List<String> steps = job.getTransformations().stream().map(MIRTransformation::getName).sorted().toList();
		assertEquals(List.of("Upper names", "tFileInputDelimited_1", "tFileOutputDelimited_1"), steps);
		MIRTransformation reader = job.getTransformation("tFileInputDelimited_1");
		MIRTransformation map = job.getTransformation("Upper names");
		MIRTransformation writer = job.getTransformation("tFileOutputDelimited_1");

		// file column -> reader output -> map input (the row) -> map output by expression -> file
		MIRClassifier readerOutput = reader.getOutputTransformationDataSet("tFileInputDelimited_1");
		assertEquals("customers.csv.name", source(into(readerOutput, "name")));
		MIRClassifier row = (MIRClassifier) map.getInputTransformationDataSets().first();
		assertEquals("row1", row.getName());
		assertEquals("tFileInputDelimited_1.name", source(into(row, "name")));
		MIRFeatureMap upper = into(map.getOutputTransformationDataSet("out1"), "NAME");
		assertEquals("row1.name.toUpperCase()", upper.getOperation());
		assertEquals("row1.name", source(upper));
		MIRClassifier target = writer.getClassifierMaps().first().getDestinationClassifier();
		assertEquals("customers_upper.csv", target.getName());
		assertEquals("out1.NAME", source(into(target, "NAME")));
		assertEquals("inputDir", job.getParameterDefinition("inputDir").getName());

		// the job run: its runtime model is the job's, with the runtime job profile
		MIRDiModel run = null;
		for (Object content : new ObjectCollector<>(MIRElementType.DI_RUNTIME_CONTENT).collect(directory))
			if (((MIRContent) content).getName().equals("customers"))
				run = (MIRDiModel) models.loadModel((MIRContent) content);
		assertNotNull(run);
		assertEquals(ProfileIds.TALEND__RUNTIME_JOB, run.getMetadataOrigin().getProfileId());
		assertEquals(steps, run.getTransformations().stream().map(MIRTransformation::getName).sorted().toList());
		assertEquals("out1.NAME", source(into(run.getTransformation("tFileOutputDelimited_1").getClassifierMaps().first().getDestinationClassifier(), "NAME")));

		// the job "load" writes a table: its input columns land in the columns of the table its query names
		MIRDiModel load = null;
		for (Object content : new ObjectCollector<>(MIRElementType.CONTENT).collect(directory))
			if (((MIRContent) content).getName().equals("load"))
				load = (MIRDiModel) models.loadModel((MIRContent) content);
		MIRConnectionDataSet table = (MIRConnectionDataSet) load.getTransformation("tPostgresqlOutput_1").getClassifierMaps().first().getDestinationClassifier();
		assertEquals("customers", table.getName());
		assertEquals("public", table.getConnectionDataPackage().getName());
		assertEquals("tFileInputDelimited_1.id", source(into(table, "id")));
		assertEquals("tFileInputDelimited_1.name", source(into(table, "name")));
	}

	/**
	 * A pre-command that writes more than a pipe holds, to its output and its error, runs to its end
	 * before the import (in a process of its own, as below).
	 */
	@Test
	void aPreCommandWithMuchOutputRunsToItsEnd() throws Exception {
		FileUtil.copy(Paths.get("home/conf/MIRModelBridgeTemplate/Talend").toFile(), home.resolve("conf/MIRModelBridgeTemplate/Talend").toFile());
		Files.createDirectories(home.resolve("java"));
		Files.createFile(home.resolve("java/Talend.jar"));
		Path script = home.resolve("pre.sh");
		Files.writeString(script, "seq 1 20000\nseq 1 20000 >&2\n");
		ImportAction action = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> FileImportJobs.runImport(home.toFile(), "Talend",
				"Project Folder", Paths.get("src/test/resources/Talend/project").toAbsolutePath().toString(),
				"Jobs To Import", "process/customers", "Miscellaneous", "-pre \"sh " + script + "\""));
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
	}

	/**
	 * Runs the import on one job of the project and gives the job's model, with what it logged. The
	 * import keeps state between runs: it runs in a process of its own, as its jar is laid out, with
	 * its project JavaScript from that home.
	 */
	private MIRDiModel importInItsOwnProcess(String job, BufferedLogEventHandler events) throws Exception {
		FileUtil.copy(Paths.get("home/conf/MIRModelBridgeTemplate/Talend").toFile(), home.resolve("conf/MIRModelBridgeTemplate/Talend").toFile());
		Files.createDirectories(home.resolve("java"));
		Files.createFile(home.resolve("java/Talend.jar"));
		MIRLogger.getLogger().addHandler(events);
		ImportAction action;
		try {
			action = FileImportJobs.runImport(home.toFile(), "Talend",
					"Project Folder", Paths.get("src/test/resources/Talend/project").toAbsolutePath().toString(),
					"Jobs To Import", "process/" + job);
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager models = new MIRMixManager(action.getDirectory());
		for (Object content : new ObjectCollector<>(MIRElementType.CONTENT).collect(models.loadDirectoryStructure()))
			if (((MIRContent) content).getName().equals(job))
				return (MIRDiModel) models.loadModel((MIRContent) content);
		throw new AssertionError(job);
	}

	/**
	 * A tMap with a lookup: the lookup's join key and the output's filter are conditions of the
	 * output, mapped from the columns they name.
	 */
	@Test
	void theLookupJoinKeyAndTheOutputFilterAreConditionsOfTheOutput() throws Exception {
		MIRDiModel job = importInItsOwnProcess("emps", new BufferedLogEventHandler());
		MIRClassifier output = job.getTransformation("tMap_1").getOutputTransformationDataSet("out1");
		MIRFeatureMap join = into(output, "JOIN CONDITION");
		assertEquals("depts.dept_no == emps.dept_no", join.getOperation());
		assertEquals(List.of("depts.dept_no", "emps.dept_no"), join.getSourceFeatures().stream()
				.map(f -> f.getClassifier().getName() + "." + f.getName()).sorted().toList());
		MIRFeatureMap filter = into(output, "FILTER CONDITION");
		assertEquals("emps.salary > 1000", filter.getOperation());
		assertEquals("emps.salary", source(filter));
	}

	/**
	 * Two lookups: their join keys are one Java condition, read with no syntax error; a filter
	 * switched off (activateExpressionFilter="false") is no condition.
	 */
	@Test
	void theJoinKeysOfTwoLookupsAreOneConditionAndASwitchedOffFilterNone() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRDiModel job = importInItsOwnProcess("sales", events);
		MIRClassifier output = job.getTransformation("tMap_1").getOutputTransformationDataSet("out1");
		MIRFeatureMap join = into(output, "JOIN CONDITION");
		assertEquals("custs.cust_no == sales.cust_no && prods.prod_no == sales.prod_no", join.getOperation());
		assertEquals(List.of("custs.cust_no", "prods.prod_no", "sales.cust_no", "sales.prod_no"), join.getSourceFeatures().stream()
				.map(f -> f.getClassifier().getName() + "." + f.getName()).sorted().toList());
		assertNull(output.getFeature("FILTER CONDITION"));
		assertEquals(List.of(), events.getEvents().stream().map(LogEvent::getText).filter(t -> t.contains("Syntax error")).toList());
	}

	/**
	 * A tMap variable (Var.dbl = tk.cap_kg * 2) read by an output column (cap2 = Var.dbl): the column
	 * comes from the input columns the variable reads, and the import warns of nothing.
	 */
	@Test
	void anOutputColumnThatReadsAVariableComesFromTheColumnsTheVariableReads() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRDiModel job = importInItsOwnProcess("trucks", events);
		// what the import's own process logs comes as its output; the libraries its class path names
		// are not laid out under the test's home
		assertEquals(List.of(), events.getEvents().stream().filter(e -> e.getLevel() <= 4 ? !e.getCode().startsWith("BLIB_")
				: e.getText().matches("(?s)Process output: (WARNING|ERROR|FATAL).*")).map(LogEvent::getText).toList());
		MIRTransformation map = job.getTransformation("tMap_1");
		MIRFeatureMap cap2 = into(map.getOutputTransformationDataSet("out1"), "cap2");
		assertEquals("Var.dbl", cap2.getOperation());
		assertEquals("Var.dbl", source(cap2));
		MIRFeatureMap variable = into(map.getOutputTransformationDataSet("Var"), "dbl");
		assertEquals("tk.cap_kg * 2", variable.getOperation());
		assertEquals("tk.cap_kg", source(variable));
		// and so the written file's column from the read file's
		MIRFeature column = job.getTransformation("tFileOutputDelimited_1").getClassifierMaps().first().getDestinationClassifier().getFeature("cap2");
		while (column.getDestinationOfFeatureMap() != null)
			column = column.getDestinationOfFeatureMap().getSourceFeatures().first();
		assertEquals("trucks.csv.cap_kg", column.getClassifier().getName() + "." + column.getName());
	}

	/**
	 * A tMap variable that reads another (Var.total_fee = Var.length_fee + tar.flat_fee), read by an
	 * output column: the column comes from what both variables read, and nothing is not found.
	 */
	@Test
	void aVariableThatReadsAnotherReadsWhatThatOneReads() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRDiModel job = importInItsOwnProcess("fees", events);
		assertEquals(List.of(), events.getEvents().stream().filter(e -> e.getLevel() <= 4 ? !e.getCode().startsWith("BLIB_")
				: e.getText().matches("(?s)Process output: (WARNING|ERROR|FATAL).*")).map(LogEvent::getText).toList());
		MIRFeatureMap total = into(job.getTransformation("tMap_1").getOutputTransformationDataSet("Var"), "total_fee");
		assertEquals(List.of("Var.length_fee", "tar.flat_fee"), total.getSourceFeatures().stream()
				.map(f -> f.getClassifier().getName() + "." + f.getName()).sorted().toList());
		List<MIRFeature> columns = List.of(job.getTransformation("tFileOutputDelimited_1").getClassifierMaps().first().getDestinationClassifier().getFeature("fee_eur"));
		while (columns.stream().anyMatch(c -> c.getDestinationOfFeatureMap() != null))
			columns = columns.stream().flatMap(c -> c.getDestinationOfFeatureMap() == null ? java.util.stream.Stream.of(c)
					: c.getDestinationOfFeatureMap().getSourceFeatures().stream()).toList();
		assertEquals(List.of("tariffs.csv.flat_fee", "tariffs.csv.length_m"), columns.stream()
				.map(c -> c.getClassifier().getName() + "." + c.getName()).sorted().toList());
	}

	/** Java's null in a tMap filter is a constant, not a column: the filter reads the column it names, and nothing is not found. */
	@Test
	void aNullInATMapFilterIsNoColumn() throws Exception {
		FileUtil.copy(Paths.get("home/conf/MIRModelBridgeTemplate/Talend").toFile(), home.resolve("conf/MIRModelBridgeTemplate/Talend").toFile());
		Files.createDirectories(home.resolve("java"));
		Files.createFile(home.resolve("java/Talend.jar"));
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		ImportAction action;
		try {
			action = FileImportJobs.runImport(home.toFile(), "Talend", "Project Folder",
					Paths.get("src/test/resources/Talend/nullfilter").toAbsolutePath().toString(), "Jobs To Import", "process/nulls");
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager models = new MIRMixManager(action.getDirectory());
		MIRContent content = (MIRContent) new ObjectCollector<>(MIRElementType.CONTENT).collect(models.loadDirectoryStructure()).iterator().next();
		MIRFeatureMap filter = into(((MIRDiModel) models.loadModel(content)).getTransformation("tMap_1").getOutputTransformationDataSet("out1"), "FILTER CONDITION");
		assertEquals(List.of("emps.name"), filter.getSourceFeatures().stream().map(f -> f.getClassifier().getName() + "." + f.getName()).toList());
		assertEquals(List.of(), events.getEvents().stream().map(LogEvent::getText).filter(t -> t.contains(" is not found")).toList());
	}
}
