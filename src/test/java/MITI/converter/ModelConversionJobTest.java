/*
 * Imports test resources through FileImportJobs.runImport, exports each import's directory with
 * another bridge into one file of a fresh temp directory, and checks the exported text for the
 * objects the conversion between the two must have produced. Each test pairs one import bridge
 * with one export bridge: FileSystem with DdlPostgreSql, FlatExcelFile with CaErwin8Xml, and
 * SqlScript and IbmRationalSoftwareArchitect with OmgUml2Xmi.
 */
package MITI.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.flatexcelfile.Import.FlatExcelFileImportJobTest;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The conversion before an export hands it the objects it writes, from ImportAction to ExportAction:
 * the records of a file system's files, the sheets of a folder of flat files, the tables of a SQL
 * script's multi-model, the typed attributes of a UML model.
 */
class ModelConversionJobTest {
	@TempDir
	Path home;

	/**
	 * Absolute path of a test resource, resolved against the working directory, in the form the
	 * bridges' path options take.
	 */
	private static String path(String resource) {
		return Paths.get("src/test/resources", resource).toAbsolutePath().toString();
	}

	/**
	 * Fails unless the import succeeded, exports its directory through bridgeId into the file
	 * named exported under home, fails unless that export succeeded, and returns the written text.
	 */
	private String export(ImportAction imported, String bridgeId) throws Exception {
		assertEquals(MIMBReturnCode.SUCCESS, imported.getResult());
		File file = home.resolve("exported").toFile();
		ExportAction export = FileImportJobs.runExport(home.toFile(), imported.getDirectory(), bridgeId, "File", file.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());
		return Files.readString(file.toPath());
	}

	@Test
	void aFileSystemsRecordsBecomeTables() throws Exception {
		String ddl = export(FileImportJobs.runImport(home.toFile(), "FileSystem", "Root Directory", path("file/filesystem")), "DdlPostgreSql");
		assertTrue(ddl.contains("CREATE TABLE \"orders.csv\" (\n  \"order_id\" INTEGER"), ddl);
		assertTrue(ddl.contains("CREATE TABLE \"codes.txt\" ("), ddl);
	}

	@Test
	void flatFilesBecomeEntities() throws Exception {
		FlatExcelFileImportJobTest.installJars(home);
		String erwin = export(FileImportJobs.runImport(home.toFile(), "FlatExcelFile", "Directory", path("file/filesystem")), "CaErwin8Xml");
		assertTrue(erwin.contains("name=\"orders.csv\"><EntityProps>"), erwin);
		assertTrue(erwin.contains("<Attribute id=\"{") && erwin.contains("name=\"shipped\"><AttributeProps>"), erwin);
	}

	@Test
	void aSqlScriptsTablesBecomeClasses() throws Exception {
		String xmi = export(FileImportJobs.runImport(home.toFile(), "SqlScript", "Directory", path("sqlscript"), "Language", "Oracle"), "OmgUml2Xmi");
		// (?s) lets .* cross lines, so CUSTOMER may stand anywhere, but its first owned attribute
		// must be a uml:Property with a numeric generated id, named ID.
		assertTrue(xmi.matches("(?s).*name=\"CUSTOMER\" visibility=\"public\"><ownedAttribute xmi:type=\"uml:Property\" xmi:id=\"_\\d+\" name=\"ID\".*"), xmi);
		assertTrue(xmi.contains("name=\"ORDER_FACTS\""), xmi);
	}

	@Test
	void umlAttributesKeepTheirTypes() throws Exception {
		String xmi = export(FileImportJobs.runImport(home.toFile(), "IbmRationalSoftwareArchitect", "File", path("rsa/Sales.emx"),
				"Rational Software Architect Install Directory", home.toString()), "OmgUml2Xmi");
		// The whole text matches, so replaceAll leaves only the captured id of the int data type;
		// if none was written the text stays whole and the next check fails.
		String integer = xmi.replaceAll("(?s).*<packagedElement xmi:type=\"uml:DataType\" xmi:id=\"(_\\d+)\" name=\"int\".*", "$1");
		assertTrue(xmi.contains("name=\"id\" visibility=\"public\" type=\"" + integer + "\"/>"), xmi);
		assertTrue(xmi.contains("name=\"customer\" visibility=\"public\" type=\"_customer\"/>"), xmi);
	}
}
