package MITI.bridges.spark.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRApacheSpark.MBI_SPRK;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The Spark import runs through ImportAction on a directory holding one PySpark script that reads
 * two CSV files, joins them, selects three columns and writes a CSV file.
 */
class SparkImportJobTest {
	@TempDir
	Path home;
	private String mimbHome;

	/** The code analyzer reads the library mappings of pyspark and Scala from the project's home folder. */
	@BeforeEach
	void projectHome() {
		mimbHome = System.getProperty("mimb.home");
		System.setProperty("mimb.home", "home");
		MIRSetup.deinit();
	}

	@AfterEach
	void restoreHome() {
		if (mimbHome == null)
			System.clearProperty("mimb.home");
		else
			System.setProperty("mimb.home", mimbHome);
		MIRSetup.deinit();
	}

	@Test
	void importHoldsTheFilesReadAndWrittenAndTheirColumnLineage() throws Exception {
		MIRDiModel model = importScripts("src/test/resources/spark");
		assertEquals(Set.of("orders.csv", "customers.csv"), fileNames(model, MIRReaderTransformation.class));
		MIRConnectionDataSet output = written(model);
		assertEquals("order_names.csv", output.getName());
		// each written column comes, through the select and the join, from the files read
		assertEquals(Set.of("name", "amount", "order_id"), names(output));
		assertEquals(Set.of("orders.csv.name", "customers.csv.name"), fileSources(output.getFeature("name"), new TreeSet<>()));
	}

	/** A data frame registered as a temporary view is the source of the SQL query that names it. */
	@Test
	void sqlOverATempViewReadsTheViewsFile() throws Exception {
		MIRDiModel model = importScripts("src/test/resources/sparksql");
		MIRConnectionDataSet output = written(model);
		assertEquals("totals.parquet", output.getName());
		assertEquals(Set.of("orders.parquet.amount"), fileSources(output.getFeature("total"), new TreeSet<>()));
		assertEquals(Set.of("orders.parquet.customer_id"), fileSources(output.getFeature("customer_id"), new TreeSet<>()));
	}

	/**
	 * The "-p" file of the Miscellaneous option gives the entry function of a script and the values
	 * of its parameters: a header line "script path.function", then indented "name: value" lines.
	 */
	@Test
	void parameterFileRunsTheEntryFunctionWithItsValues() throws Exception {
		Path scripts = Files.createDirectories(home.resolve("scripts"));
		Path script = Files.copy(Paths.get("src/test/resources/sparkparams/copy_job.py"), scripts.resolve("copy_job.py"));
		Path parameters = Files.writeString(home.resolve("parameters.txt"),
				script.toAbsolutePath() + ".main\n  source: /landing/events.json\n  target: /curated/events.csv\n");
		MIRDiModel model = importScripts(scripts.toString(), "Miscellaneous", "-p " + parameters.toAbsolutePath());
		assertEquals(Set.of("events.json"), fileNames(model, MIRReaderTransformation.class));
		MIRConnectionDataSet output = written(model);
		assertEquals("events.csv", output.getName());
		assertEquals(Set.of("events.json.kind"), fileSources(output.getFeature("kind"), new TreeSet<>()));
	}

	/** A Scala script and a PySpark script name a column: the written column comes from the one read. */
	@Test
	void aColumnNamedByItsAliasComesFromTheColumnRead() throws Exception {
		for (String[] script : new String[][] { { "src/test/resources/sparkscala", "Scala" }, { "src/test/resources/sparkalias", "Python" } }) {
			MIRConnectionDataSet output = written(importScripts(script[0], "Language", script[1]));
			assertEquals("order_totals.csv", output.getName());
			assertEquals(Set.of("order_id", "total"), names(output), script[1]);
			assertEquals(Set.of("orders.csv.amount"), fileSources(output.getFeature("total"), new TreeSet<>()), script[1]);
		}
	}

	/**
	 * The library mappings: in PySpark the functions col, upper, concat and lit name and trace the
	 * columns a select and a withColumn give; in Scala a join on a column name and a join on a
	 * condition (===) reach both of their inputs, and withColumn traces the column it adds.
	 */
	@Test
	void functionsJoinsAndAddedColumnsAreTraced() throws Exception {
		MIRConnectionDataSet output = written(importScripts("src/test/resources/sparkfunctions"));
		assertEquals(Set.of("staff_key", "department", "full_name"), names(output));
		assertEquals(Set.of("emp.csv.emp_id"), fileSources(output.getFeature("staff_key"), new TreeSet<>()));
		assertEquals(Set.of("emp.csv.dept_label"), fileSources(output.getFeature("department"), new TreeSet<>()));
		assertEquals(Set.of("emp.csv.given", "emp.csv.family"), fileSources(output.getFeature("full_name"), new TreeSet<>()));

		MIRDiModel model = importScripts("src/test/resources/sparkjoin", "Language", "Scala");
		output = written(model);
		// a column of a joined frame may come from any of its inputs
		assertEquals(Set.of("emp.csv.city", "dept.csv.city", "site.csv.city"), fileSources(output.getFeature("city"), new TreeSet<>()));
		assertEquals(Set.of("emp.csv.salary", "dept.csv.salary", "site.csv.salary"), fileSources(output.getFeature("pay"), new TreeSet<>()));
		Set<String> conditions = new TreeSet<>();
		for (MIRTransformation transformation : model.getTransformations())
			if (transformation instanceof MIRJoinTransformation)
				fileSources(((MIRJoinTransformation) transformation).getOutputTransformationDataSet().getFeature("SQL CONDITION"), conditions);
		assertEquals(Set.of("emp.csv.dept_no", "dept.csv.dept_no", "emp.csv.site_no", "dept.csv.site_no", "site.csv.site_no"), conditions);
	}

	/**
	 * Scala with import org.apache.spark.sql.functions._: col names a column, .as renames it, upper and
	 * concat with lit trace the columns they take.
	 */
	@Test
	void scalaFunctionsNameAndTraceTheirColumns() throws Exception {
		MIRConnectionDataSet output = written(importScripts("src/test/resources/sparkscalafunctions", "Language", "Scala"));
		assertEquals(Set.of("order_key", "region", "line"), names(output));
		assertEquals(Set.of("orders.csv.order_no"), fileSources(output.getFeature("order_key"), new TreeSet<>()));
		assertEquals(Set.of("orders.csv.region"), fileSources(output.getFeature("region"), new TreeSet<>()));
		assertEquals(Set.of("orders.csv.city", "orders.csv.street"), fileSources(output.getFeature("line"), new TreeSet<>()));
	}

	/**
	 * In Scala and PySpark, each expression a select names is a column of its own, from all the columns
	 * it reads, though several start with one column: an expression with no alias is named by its
	 * first column.
	 */
	@Test
	void eachSelectedExpressionIsAColumnFromAllItReads() throws Exception {
		for (String[] script : new String[][] { { "src/test/resources/sparkselectscala", "Scala" }, { "src/test/resources/sparkselect", "Python" } }) {
			MIRDiModel model = importScripts(script[0], "Language", script[1]);
			MIRConnectionDataSet zones = written(model, "zones.csv"), routes = written(model, "routes.csv");
			assertEquals(Set.of("zone", "zone_uc", "zone_lc", "lane"), names(zones), script[1]);
			for (String zone : new String[] { "zone", "zone_uc", "zone_lc" })
				assertEquals(Set.of("picks.csv.zone"), fileSources(zones.getFeature(zone), new TreeSet<>()), script[1] + " " + zone);
			assertEquals(Set.of("picks.csv.lane"), fileSources(zones.getFeature("lane"), new TreeSet<>()), script[1]);
			assertEquals(Set.of("route", "zone", "sel_concat2"), names(routes), script[1]);
			assertEquals(Set.of("picks.csv.depot_code", "picks.csv.zone"), fileSources(routes.getFeature("route"), new TreeSet<>()), script[1]);
			assertEquals(Set.of("picks.csv.zone", "picks.csv.lane"), fileSources(routes.getFeature("zone"), new TreeSet<>()), script[1]);
			assertEquals(Set.of("picks.csv.zone", "picks.csv.lane"), fileSources(routes.getFeature("sel_concat2"), new TreeSet<>()), script[1]);
		}
	}

	/** A plain column and unaliased expressions that start with it are each a column of their own. */
	@Test
	void aPlainColumnIsNotReplacedByAnExpressionOfIt() throws Exception {
		MIRConnectionDataSet output = written(importScripts("src/test/resources/sparkselectplain"));
		assertEquals(3, output.getFeatureCount());
		assertEquals(Set.of("bins.csv.aisle"), fileSources(output.getFeature("aisle"), new TreeSet<>()));
		Set<Set<String>> expressions = new HashSet<>();
		output.getFeatures().forEach(f -> expressions.add(fileSources(f, new TreeSet<>())));
		assertEquals(Set.of(Set.of("bins.csv.aisle"), Set.of("bins.csv.aisle", "bins.csv.shelf")), expressions);
	}

	/** In Scala a Column is renamed by .alias as by .as. */
	@Test
	void scalaAliasNamesTheColumn() throws Exception {
		MIRConnectionDataSet output = written(importScripts("src/test/resources/sparkscalaalias", "Language", "Scala"));
		assertEquals(Set.of("berth_lc", "quay_id"), names(output));
		assertEquals(Set.of("berths.csv.berth"), fileSources(output.getFeature("berth_lc"), new TreeSet<>()));
	}

	/** The parameter file names a function of a Scala object as file.function and gives its values. */
	@Test
	void parameterFileRunsAFunctionOfAScalaObject() throws Exception {
		Path script = Paths.get("src/test/resources/sparkscalaobject/Berths.scala").toAbsolutePath();
		Path parameters = Files.writeString(home.resolve("parameters.txt"),
				script + ".run\n  src: /landing/berths.csv\n  dst: /curated/berth_ids.csv\n");
		MIRDiModel model = importScripts(script.getParent().toString(), "Language", "Scala", "Miscellaneous", "-p " + parameters);
		MIRConnectionDataSet output = written(model);
		assertEquals("berth_ids.csv", output.getName());
		assertEquals(Set.of("berths.csv.berth"), fileSources(output.getFeature("berth"), new TreeSet<>()));
	}

	/**
	 * A path that an entry function is given no value for is left out: the Python run has no src and
	 * the Scala main no args, and the other files the folder's scripts read and write keep their lineage.
	 */
	@Test
	void aPathWithNoValueIsLeftOut() throws Exception {
		Path folder = Paths.get("src/test/resources/sparknopath").toAbsolutePath();
		Path parameters = Files.writeString(home.resolve("parameters.txt"), folder.resolve("py/spray.py") + ".run\n  dst: /curated/sprays.csv\n"
				+ folder.resolve("scala/Sorting.scala") + ".main\n");
		for (String[] script : new String[][] { { "py", "Python", "tank" }, { "scala", "Scala", "quay" } }) {
			ImportAction action = FileImportJobs.runImport(home.toFile(), "ApacheSpark", "Directory Path", folder.resolve(script[0]).toString(),
					"Language", script[1], "Miscellaneous", "-p " + parameters);
			assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), script[1]);
			MIRMixManager manager = new MIRMixManager(action.getDirectory());
			Set<String> written = new TreeSet<>();
			for (MIRFolderContent content : manager.loadDirectoryStructure().getFolderContents())
				for (MIRTransformation transformation : ((MIRDiModel) manager.loadModel((MIRContent) content)).getTransformations())
					if (transformation instanceof MIRWriterTransformation)
						for (MIRConnectionDataSet d : ((MIRConnectedTransformation) transformation).getConnectionDataSets())
							d.getFeatures().forEach(f -> written.add(d.getName() + "." + f.getName() + " " + fileSources(f, new TreeSet<>())));
			assertEquals(Set.of(script[2] + "_ids.csv." + script[2] + " [" + script[2] + "s.csv." + script[2] + "]"), written, script[1]);
		}
	}

	/** A join over a read of a path given no value is left out, and the script's other writes keep their lineage. */
	@Test
	void aJoinOverAPathWithNoValueIsLeftOut() throws Exception {
		Path script = Files.writeString(Files.createDirectories(home.resolve("scripts")).resolve("flowers.py"), "from pyspark.sql import SparkSession\n"
				+ "from pyspark.sql.functions import upper\n\ndef run(flowers, bloom):\n    spark = SparkSession.builder.getOrCreate()\n"
				+ "    f = spark.read.csv(flowers)\n    b = spark.read.csv(bloom)\n    f.join(b, f.flower == b.flower).write.csv(\"/curated/seasons.csv\")\n"
				+ "    f.select(upper(f.colour).alias(\"colour_uc\")).write.csv(\"/curated/colours.csv\")\n");
		Path parameters = Files.writeString(home.resolve("parameters.txt"), script + ".run\n  flowers: /landing/flowers.csv\n");
		MIRConnectionDataSet output = written(importScripts(script.getParent().toString(), "Miscellaneous", "-p " + parameters), "colours.csv");
		assertEquals(Set.of("flowers.csv.colour"), fileSources(output.getFeature("colour_uc"), new TreeSet<>()));
	}

	/**
	 * What the analyzer cannot work out is passed over, and the script's other writes keep their lineage:
	 * arithmetic on a decimal, a floor division of ints counted in a list, a JDBC write to a url and
	 * table given no value, a cross join and a subtract over a read of a path given no value.
	 */
	@Test
	void whatCannotBeWorkedOutIsPassedOver() throws Exception {
		Path script = Files.writeString(Files.createDirectories(home.resolve("scripts")).resolve("plants.py"), "from pyspark.sql import SparkSession\n\n"
				+ "def run(plants, soil, url, table):\n    spark = SparkSession.builder.getOrCreate()\n    share = 0.5 * 2\n    sizes = [1, 2]\n    sizes.count(7 // 2)\n"
				+ "    p = spark.read.csv(plants)\n    s = spark.read.csv(soil)\n    p.crossJoin(s).write.csv(\"/curated/beds.csv\")\n    p.subtract(s).write.csv(\"/curated/rest.csv\")\n"
				+ "    p.write.jdbc(url, table)\n    p.select(\"genus\").write.csv(\"/curated/genera.csv\")\n");
		Path parameters = Files.writeString(home.resolve("parameters.txt"), script + ".run\n  plants: /landing/plants.csv\n");
		MIRConnectionDataSet output = written(importScripts(script.getParent().toString(), "Miscellaneous", "-p " + parameters), "genera.csv");
		assertEquals(Set.of("plants.csv.genus"), fileSources(output.getFeature("genus"), new TreeSet<>()));
	}

	/** A class of the script with several functions, and strings with a prefix (r, f), are read as Python reads them. */
	@Test
	void aClassOfSeveralFunctionsAndPrefixedStringsAreRead() throws Exception {
		Path script = Files.writeString(Files.createDirectories(home.resolve("scripts")).resolve("barks.py"), "from pyspark.sql import SparkSession\n\n"
				+ "class Copy:\n    def read(spark):\n        return spark.read.csv(r\"trees.csv\")\n\n"
				+ "    def write(df):\n        df.select(\"bark\").write.csv(f\"barks.csv\")\n\n"
				+ "Copy.write(Copy.read(SparkSession.builder.getOrCreate()))\n");
		MIRConnectionDataSet output = written(importScripts(script.getParent().toString()));
		assertEquals("barks.csv", output.getName());
		assertEquals(Set.of("trees.csv.bark"), fileSources(output.getFeature("bark"), new TreeSet<>()));
	}

	/** A join on one column name has that column of both frames as its condition. */
	@Test
	void aJoinOnOneColumnNameHasItAsCondition() throws Exception {
		Path script = Files.writeString(Files.createDirectories(home.resolve("scripts")).resolve("beds.py"), "from pyspark.sql import SparkSession\n\n"
				+ "spark = SparkSession.builder.getOrCreate()\nbeds = spark.read.csv(\"/landing/beds.csv\")\n"
				+ "beds.join(spark.read.csv(\"/landing/plots.csv\"), \"plot\").write.csv(\"/curated/sites.csv\")\n");
		Set<String> conditions = new TreeSet<>();
		for (MIRTransformation transformation : importScripts(script.getParent().toString()).getTransformations())
			if (transformation instanceof MIRJoinTransformation)
				fileSources(((MIRJoinTransformation) transformation).getOutputTransformationDataSet().getFeature("SQL CONDITION"), conditions);
		assertEquals(Set.of("beds.csv.plot", "plots.csv.plot"), conditions);
	}

	/** Several imports on one line, in a Scala import clause or in Python statements apart by ";", are all read. */
	@Test
	void everyImportOfALineIsRead() throws Exception {
		String read = "spark.read.csv(\"/landing/orders.csv\").select(upper(col(\"region\")).%s(\"region_uc\")).write.csv(\"/curated/regions.csv\")\n";
		for (String[] script : new String[][] {
				{ "Scala", "regions.scala", "import org.apache.spark.sql.SparkSession, org.apache.spark.sql.functions._\n"
						+ "val spark = SparkSession.builder().getOrCreate()\n" + String.format(read, "as") },
				{ "Python", "regions.py", "from pyspark.sql import SparkSession; from pyspark.sql.functions import col, upper\n"
						+ "spark = SparkSession.builder.getOrCreate()\n" + String.format(read, "alias") } }) {
			Path folder = Files.createDirectories(home.resolve(script[0]));
			Files.writeString(folder.resolve(script[1]), script[2]);
			MIRConnectionDataSet output = written(importScripts(folder.toString(), "Language", script[0]));
			assertEquals(Set.of("orders.csv.region"), fileSources(output.getFeature("region_uc"), new TreeSet<>()), script[0]);
		}
	}

	/** The bridge's test accepts an existing script directory only. */
	@Test
	void testRefusesAMissingScriptDirectory() throws Exception {
		for (String directory : new String[] {"", home.resolve("missing").toString()}) {
			MimbOptions options = new MimbOptions();
			options.addOption(MBI_SPRK.BP_DIRECTORY_PATH.getParameterId(), directory, "");
			assertFalse(new MIRSparkImportInterface().test("ApacheSpark", options, null, MIRLogger.getLogger()));
		}
		MimbOptions options = new MimbOptions();
		options.addOption(MBI_SPRK.BP_DIRECTORY_PATH.getParameterId(), home.toString(), "");
		assertTrue(new MIRSparkImportInterface().test("ApacheSpark", options, null, MIRLogger.getLogger()));
	}

	private MIRDiModel importScripts(String directory, String... options) throws Exception {
		List<String> nameValues = new ArrayList<>(List.of("Directory Path", Paths.get(directory).toAbsolutePath().toString()));
		nameValues.addAll(List.of(options));
		if (!nameValues.contains("Language"))
			nameValues.addAll(List.of("Language", "Python"));
		ImportAction action = FileImportJobs.runImport(home.toFile(), "ApacheSpark", nameValues.toArray(new String[0]));
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRContent script = (MIRContent) manager.loadDirectoryStructure().getFolderContents().iterator().next();
		return (MIRDiModel) manager.loadModel(script);
	}

	private static Set<String> fileNames(MIRDiModel model, Class<? extends MIRConnectedTransformation> kind) {
		Set<String> names = new TreeSet<>();
		for (MIRTransformation transformation : model.getTransformations())
			if (kind.isInstance(transformation))
				((MIRConnectedTransformation) transformation).getConnectionDataSets().forEach(d -> names.add(d.getName()));
		return names;
	}

	/** The one data set that the script's file writer ("Save" in PySpark, "write" in Scala) writes. */
	private static MIRConnectionDataSet written(MIRDiModel model) {
		return written(model, null);
	}

	/** The one data set of that name, if given, that the script's file writers write. */
	private static MIRConnectionDataSet written(MIRDiModel model, String name) {
		MIRConnectionDataSet output = null;
		for (MIRTransformation transformation : model.getTransformations())
			if (transformation instanceof MIRWriterTransformation && transformation.getName().matches("(Save|write) .*"))
				for (MIRConnectionDataSet d : ((MIRConnectedTransformation) transformation).getConnectionDataSets()) {
					if (name != null && !name.equals(d.getName()))
						continue;
					assertEquals(null, output);
					output = d;
				}
		return output;
	}

	private static Set<String> names(MIRClassifier classifier) {
		Set<String> names = new TreeSet<>();
		classifier.getFeatures().forEach(f -> names.add(f.getName()));
		return names;
	}

	/** The columns of the files read that a feature's data flows from. */
	private static Set<String> fileSources(MIRFeature feature, Set<String> found) {
		if (feature.getClassifier() instanceof MIRConnectionDataSet && feature.getDestinationOfFeatureMapCount() == 0)
			found.add(feature.getClassifier().getName() + "." + feature.getName());
		for (MIRFeatureMap map : feature.getDestinationOfFeatureMaps())
			for (MIRFeature source : map.getSourceFeatures())
				if (source != feature)
					fileSources(source, found);
		return found;
	}
}
