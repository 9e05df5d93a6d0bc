/*
 * Runs the file-format import bridges on small sample files and checks the single record each one
 * produces. Each test makes or picks an input file and hands its path to importRecord.
 * importRecord wraps the path in bridge options, runs an ImportAction for the named bridge and
 * loads the model it writes back from the action's folder. It then returns the one class in that
 * model's first design package. setUp builds a fresh setup, bridge list and loader in each test's
 * own temporary home, so tests share no state, and typeOf reads a field's type name for the type
 * assertions.
 */
package MITI.bridges.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;
import org.apache.hadoop.conf.Configuration;
import org.apache.orc.OrcFile;
import org.apache.orc.TypeDescription;
import org.apache.orc.Writer;
import org.apache.parquet.example.data.simple.SimpleGroupFactory;
import org.apache.parquet.hadoop.ParquetWriter;
import org.apache.parquet.hadoop.example.ExampleParquetWriter;
import org.apache.parquet.schema.MessageType;
import org.apache.parquet.schema.MessageTypeParser;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The delimited, Avro, Parquet, ORC and Excel file imports run through ImportAction, built as
 * generateRequestActions builds it, on small files made for the test (the binary ones written here
 * with each format's library).
 */
class FileFormatImportJobsTest
{
	/**
	 * A new program home for each test, which MIRSetup.loadSetup reads in setUp.
	 */
	@TempDir
	Path home;

	/**
	 * A separate temporary folder for the files the tests write, kept apart from the program home.
	 */
	@TempDir
	Path data;

	private MIRSetup setup;
	private MIRModelBridges bridges;
	private BridgeLoader loader;

	@BeforeEach
	void setUp() throws Exception
	{
		// The setup must be loaded first, because the bridge list and the loader are both built
		// from its directories.
		setup = MIRSetup.loadSetup(home.toFile());
		bridges = MIRModelBridges.load(setup.getHomeDirectory());
		loader = new BridgeLoader(setup.getJavaDirectory());
	}

	/**
	 * Shorthand for an import with only a file path and no extra options.
	 */
	private MIRClass importRecord(String bridgeId, File file) throws Exception
	{
		return importRecord(bridgeId, file.getPath());
	}

	/**
	 * Each entry of miscellaneous becomes a Miscellaneous option of its own, added after File
	 * Path; with none, only the path is passed.
	 */
	private MIRClass importRecord(String bridgeId, String path, String... miscellaneous) throws Exception
	{
		MimbOptions options = new MimbOptions();
		options.addOption("File Path", path, "");
		for (String misc : miscellaneous)
			options.addOption("Miscellaneous", misc, "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId(bridgeId);
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		// The default validation level, the two empty strings and OEMCode.NOT_OEM fill the
		// remaining constructor arguments; execute runs the bridge and writes its model into the
		// action's directory.
		ImportAction action = new ImportAction(loader, setup, bridges, request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		action.execute();
		// Stops the test on a failed run before it tries to load a model that may not have been
		// written.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(action.getDirectory()));
		MIRDesignPackage folder = model.getDesignPackages().first();
		// Every import here is expected to give exactly one record, so the first namespace element
		// is that record.
		assertEquals(1, folder.getNamespaceElementCount());
		return (MIRClass) folder.getNamespaceElements().first();
	}

	private static String typeOf(MIRClass record, String field)
	{
		// getFeature returns null for a field it does not find (see the assertNull in
		// aFirstRowOfTheSameTypesAsTheDataIsNoHeader), so a wrong field name ends in an exception
		// here, not in a returned name.
		return ((MIRAttribute) record.getFeature(field)).getType().getName();
	}

	private static File flatFile(String name)
	{
		// Resolved against the working folder and made absolute, so the bridge is given a full
		// path.
		return Paths.get("src/test/resources/file/flatfile", name).toAbsolutePath().toFile();
	}

	@Test
	void flatFileImportHoldsTheRecordWithItsHeaderFieldsAndTypes() throws Exception
	{
		MIRClass customers = importRecord("FlatFile", flatFile("customers.csv"));
		// The flat-file record takes its name from the file, extension included.
		assertEquals("customers.csv", customers.getName());
		assertEquals(4, customers.getFeatureCount());
		MIRAttribute id = (MIRAttribute) customers.getFeature("id");
		// Field positions count from 1.
		assertEquals(1, id.getPosition());
		assertEquals("INTEGER", id.getType().getName());
		// a string type is named with its length: strings of other lengths are types apart. The
		// sampled rows are read in turn: the 5 characters of row 2, the decimals of rows 2 and 3
		assertEquals("STRING(5)", typeOf(customers, "name"));
		assertEquals("FLOAT", typeOf(customers, "balance"));
		// the detected delimiter is ';', and the quoted value holding one stays one field
		assertEquals(4, ((MIRAttribute) customers.getFeature("city")).getPosition());
	}

	@Test
	void aPathEndingInASeparatorImportsItsFile() throws Exception
	{
		// The path string ends in "/" after the file name, and the record still holds all 4
		// fields.
		assertEquals(4, importRecord("FlatFile", flatFile("customers.csv") + "/").getFeatureCount());
	}

	@Test
	void nonNumericProfilingLimitsAreIgnoredAndTheImportRuns() throws Exception
	{
		// All four profiling limits go in one Miscellaneous string with non-numeric values.
		assertEquals(4, importRecord("FlatFile", flatFile("customers.csv").getPath(), "-dp many -dps some -dpv big -dpt long").getFeatureCount());
	}

	@Test
	void aFirstRowOfTheSameTypesAsTheDataIsNoHeader() throws Exception
	{
		// The first row's types match the data, so it is read as data and the fields get generated
		// names (Field1 to Field3) instead of its values.
		MIRClass readings = importRecord("FlatFile", flatFile("readings.txt"));
		assertEquals(3, readings.getFeatureCount());
		assertNull(readings.getFeature("1"));
		assertEquals(3, ((MIRAttribute) readings.getFeature("Field3")).getPosition());
	}

	@Test
	void avroImportReadsTheSchemaOfTheContainer() throws Exception
	{
		Schema schema = SchemaBuilder.record("Person").fields().requiredLong("id").requiredString("name").optionalDouble("score").endRecord();
		File file = data.resolve("people.avro").toFile();
		try (DataFileWriter<GenericRecord> writer = new DataFileWriter<GenericRecord>(new GenericDatumWriter<GenericRecord>(schema)))
		{
			// create writes the schema into the container header, which the import reads; the
			// single record only makes the file non-empty.
			writer.create(schema, file);
			GenericRecord person = new GenericData.Record(schema);
			person.put("id", 1L);
			person.put("name", "Ada");
			person.put("score", 9.5);
			writer.append(person);
		}
		MIRClass record = importRecord("Avro", file);
		assertEquals(3, record.getFeatureCount());
		assertNotNull(record.getFeature("name"));
		assertNotNull(record.getFeature("score"));
		// The Avro record is named after the schema's record name, not after the file.
		assertEquals("Person", record.getName());
		assertEquals("LONG", typeOf(record, "id"));
		// a base type the DDL exports write as BIGINT, not undefined
		assertEquals("SQL_BIGINT", ((MIRAttribute) record.getFeature("id")).getType().getDataType());
	}

	@Test
	void parquetImportReadsTheSchemaOfTheFile() throws Exception
	{
		MessageType schema = MessageTypeParser.parseMessageType("message sale { required int32 qty; required binary item (UTF8); optional double price; }");
		File file = data.resolve("sales.parquet").toFile();
		// The Hadoop writer takes a Hadoop Path, built here from the file's URI.
		try (ParquetWriter<org.apache.parquet.example.data.Group> writer = ExampleParquetWriter.builder(new org.apache.hadoop.fs.Path(file.toURI()))
				.withType(schema).withConf(new Configuration()).build())
		{
			writer.write(new SimpleGroupFactory(schema).newGroup().append("qty", 2).append("item", "pen").append("price", 1.5));
		}
		MIRClass record = importRecord("Parquet", file);
		assertEquals(3, record.getFeatureCount());
		assertNotNull(record.getFeature("item"));
		assertNotNull(record.getFeature("price"));
		// The type name is the Parquet physical type of the column.
		assertEquals("INT32", typeOf(record, "qty"));
	}

	@Test
	void orcImportReadsTheSchemaOfTheFile() throws Exception
	{
		TypeDescription schema = TypeDescription.fromString("struct<code:int,city:string>");
		File file = data.resolve("places.orc").toFile();
		Writer writer = OrcFile.createWriter(new org.apache.hadoop.fs.Path(file.toURI()), OrcFile.writerOptions(new Configuration()).setSchema(schema));
		// The writer is closed with no rows written: the schema stored on close is all the import
		// needs to find the 2 fields.
		writer.close();
		MIRClass record = importRecord("ApacheOrc", file);
		assertEquals(2, record.getFeatureCount());
		assertNotNull(record.getFeature("city"));
		// Unlike Avro, the ORC record takes the file's name.
		assertEquals("places.orc", record.getName());
	}

	@Test
	void excelImportReadsTheHeaderAndTypesOfEachSheet() throws Exception
	{
		File file = data.resolve("stock.xlsx").toFile();
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file))
		{
			Sheet sheet = workbook.createSheet("Stock");
			Row header = sheet.createRow(0);
			header.createCell(0).setCellValue("sku");
			header.createCell(1).setCellValue("count");
			Row row = sheet.createRow(1);
			row.createCell(0).setCellValue("A-1");
			// A numeric cell of 12 is typed INTEGER, and the 3 characters of "A-1" give STRING(3).
			row.createCell(1).setCellValue(12);
			workbook.write(out);
		}
		MIRClass record = importRecord("ExcelFile", file);
		// The record is named after its sheet, not after the workbook file.
		assertEquals("Stock", record.getName());
		assertEquals("STRING(3)", typeOf(record, "sku"));
		assertEquals("INTEGER", typeOf(record, "count"));
	}
}
