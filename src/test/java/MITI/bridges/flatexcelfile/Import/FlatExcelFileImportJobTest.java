/*
 * Tests the Excel flat file bridge by running a full import on a temporary home, first laid out by
 * installJars, and a data folder the test fills. The first test writes a workbook with Apache POI
 * and checks that each sheet becomes a flat file under a package for the workbook, which sits
 * under a package named by the directory's absolute path, with typed and positioned columns. The
 * other tests write delimited text files and check the file filter, the dropping of empty
 * subdirectories, and how an empty file is passed over. installJars must run before each import.
 */
package MITI.bridges.flatexcelfile.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRStoreModel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The Excel flat file import runs through ImportAction on a directory holding a workbook the test
 * writes: a sheet is a file of the workbook's folder, its header row names the columns and the
 * rows below give their types.
 */
public class FlatExcelFileImportJobTest {
	/**
	 * A fresh folder per test, so the jars and data of one test never reach another.
	 */
	@TempDir
	Path home;

	/**
	 * The bridge requires its jars in the Java directory of the home folder, as an installation
	 * lays them out; the classes themselves come from the test's class path.
	 */
	public static void installJars(Path home) throws Exception {
		File java = new File(home.toFile(), "java");
		// Only the folders are made here; the MicrosoftExcel one must exist before the jars under
		// it are created below.
		new File(java, "Hadoop").mkdirs();
		new File(java, "MicrosoftExcel").mkdirs();
		// Empty files are enough for the layout check; Files.createFile fails if a file already
		// exists, so this runs once per home.
		for (String jar : new String[] {"FlatExcelFile.jar", "MIREtlBridgeLib.jar", "MIRSummaryUtil.jar", "MIRStitchingUtil.jar",
				"MIRStatisticsUtil.jar", "MicrosoftExcel/poi-3.17.jar", "MicrosoftExcel/poi-ooxml-3.17.jar",
				"MicrosoftExcel/poi-ooxml-schemas-3.17.jar", "MicrosoftExcel/xmlbeans-2.6.0.jar", "MicrosoftExcel/commons-collections4-4.1.jar"})
			Files.createFile(new File(java, jar).toPath());
	}

	@Test
	void importReadsEachSheetAsAFileWithTypedColumns() throws Exception {
		installJars(home);
		File data = new File(home.toFile(), "data");
		data.mkdirs();
		// Both the workbook and the stream close at the end of the block, so the .xlsx is complete
		// on disk before the import reads it.
		try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(new File(data, "customers.xlsx"))) {
			Sheet sheet = workbook.createSheet("Customers");
			// Row 0 is the header; rows 1 and 2 mix numbers, strings and booleans so that each
			// column gets its own type.
			Object[][] rows = {{"id", "name", "balance", "active"}, {1, "Ann", 12.5, true}, {2, "Bob", 7.25, false}};
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) {
					Object value = rows[r][c];
					// POI stores every number as a double, so the ids 1 and 2 become 1.0 and 2.0;
					// this is why id is typed DECIMAL below.
					if (value instanceof Number)
						row.createCell(c).setCellValue(((Number) value).doubleValue());
					else if (value instanceof Boolean)
						row.createCell(c).setCellValue((Boolean) value);
					else
						row.createCell(c).setCellValue((String) value);
				}
			}
			// a header row with an empty cell names no column: they are numbered instead
			Sheet raw = workbook.createSheet("Raw");
			// Row 0 has only cell 0 while row 1 fills cells 0 and 1, so column 1 has no header
			// name.
			raw.createRow(0).createCell(0).setCellValue("code");
			Row first = raw.createRow(1);
			first.createCell(0).setCellValue("A");
			first.createCell(1).setCellValue(3);
			workbook.write(out);
		}

		// runImport takes the home, the bridge name and then parameter name/value pairs.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "FlatExcelFile", "Directory", data.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		// The directory's package is looked up by its absolute path; inside it, the workbook is a
		// package and each sheet a flat file named after the sheet.
		MIRDesignPackage root = model.getDesignPackage(data.getAbsolutePath());
		assertNotNull(root);
		MIRDesignPackage workbook = (MIRDesignPackage) root.getNamespaceElement("customers.xlsx");
		MIRFlatTextFile sheet = (MIRFlatTextFile) workbook.getNamespaceElement("Customers");
		// One feature for each of the four header cells.
		assertEquals(4, sheet.getFeatureCount());
		// Excel numbers are read as doubles: whole numbers too come out with one decimal
		assertEquals("DECIMAL", ((MIRAttribute) sheet.getFeature("id")).getType().getNativeDataType());
		assertEquals("STRING", ((MIRAttribute) sheet.getFeature("name")).getType().getNativeDataType());
		assertEquals("DECIMAL", ((MIRAttribute) sheet.getFeature("balance")).getType().getNativeDataType());
		assertEquals("BOOLEAN", ((MIRAttribute) sheet.getFeature("active")).getType().getNativeDataType());
		// Positions count from 1: id, the first column, is at 1.
		assertEquals(1, sheet.getFeature("id").getPosition());
		// The native type keeps the bridge's own name, such as STRING, while the data type takes
		// the SQL_ form.
		assertTrue(((MIRAttribute) sheet.getFeature("name")).getType().getDataType().startsWith("SQL_"));
		MIRFlatTextFile raw = (MIRFlatTextFile) workbook.getNamespaceElement("Raw");
		// All of Raw's columns are numbered from 0, so the header text "code" is not kept as a
		// name; column 0 holds only strings.
		assertEquals("STRING", ((MIRAttribute) raw.getFeature("Column 0")).getType().getNativeDataType());
		assertNotNull(raw.getFeature("Column 1"));
	}

	/**
	 * Delimited files are read through the file filter, in the subdirectories too; a directory left
	 * with no file is dropped.
	 */
	@Test
	void importReadsTheFilteredDelimitedFilesOfTheSubdirectories() throws Exception {
		installJars(home);
		File data = new File(home.toFile(), "data");
		File sales = new File(data, "sales");
		sales.mkdirs();
		new File(data, "empty").mkdirs();
		// From text, 1 and 2 read as INTEGER, unlike the Excel doubles; amount mixes 2.50 and 10
		// and so is DECIMAL.
		Files.write(new File(sales, "orders.csv").toPath(), "id,item,amount\n1,pen,2.50\n2,ink,10\n".getBytes("UTF-8"));
		// notes.txt fails the *.csv filter, and the empty folder holds nothing, so neither may
		// appear in the model.
		Files.write(new File(data, "notes.txt").toPath(), "a,b\n1,2\n".getBytes("UTF-8"));

		ImportAction action = FileImportJobs.runImport(home.toFile(), "FlatExcelFile", "Directory", data.getPath(), "File filter", "*.csv");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDesignPackage root = FileImportJobs.model(action).getDesignPackage(data.getAbsolutePath());
		assertNull(root.getNamespaceElement("notes.txt"));
		assertNull(root.getNamespaceElement("empty"));
		MIRFlatTextFile orders = (MIRFlatTextFile) ((MIRDesignPackage) root.getNamespaceElement("sales")).getNamespaceElement("orders.csv");
		assertEquals("INTEGER", ((MIRAttribute) orders.getFeature("id")).getType().getNativeDataType());
		assertEquals("STRING", ((MIRAttribute) orders.getFeature("item")).getType().getNativeDataType());
		assertEquals("DECIMAL", ((MIRAttribute) orders.getFeature("amount")).getType().getNativeDataType());
	}

	/** An empty delimited file is passed over: the other files of the directory are still read. */
	@Test
	void anEmptyDelimitedFileIsPassedOver() throws Exception {
		installJars(home);
		File data = new File(home.toFile(), "data");
		data.mkdirs();
		// A zero-byte file has no header row to read columns from.
		Files.write(new File(data, "empty.csv").toPath(), new byte[0]);
		Files.write(new File(data, "orders.csv").toPath(), "id,item\n1,pen\n".getBytes("UTF-8"));

		// No filter is given, so both .csv files are candidates, and the empty one must not stop
		// orders.csv.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "FlatExcelFile", "Directory", data.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDesignPackage root = FileImportJobs.model(action).getDesignPackage(data.getAbsolutePath());
		MIRFlatTextFile orders = (MIRFlatTextFile) root.getNamespaceElement("orders.csv");
		assertEquals("INTEGER", ((MIRAttribute) orders.getFeature("id")).getType().getNativeDataType());
	}
}
