/*
 * Runs an import and then the glossary export over its output directory through FileImportJobs,
 * and checks the text the export writes. One test imports a DDL script with a table and a view,
 * and checks that the view's columns become terms but its WHERE condition does not. It then
 * imports a file system folder and checks that the folder's path appears only once in the export.
 */
package MITI.bridges.MetaIntegrationGlossary.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The glossary export, through ExportAction, of a DDL script's tables and view and of a folder
 * import.
 */
class GlossaryExportJobTest {
	@TempDir
	Path home;

	/**
	 * Fails first if the import did not succeed, so an export error is never blamed on a failed
	 * import; it writes the glossary to the named file in home and returns its text.
	 */
	private String export(ImportAction imported, String file) throws Exception {
		assertEquals(MIMBReturnCode.SUCCESS, imported.getResult());
		File glossary = home.resolve(file).toFile();
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), imported.getDirectory(), "MetaIntegrationGlossary", "File", glossary.getPath()).getResult());
		return Files.readString(glossary.toPath());
	}

	@Test
	void aViewsConditionIsNoTermAndAFileDirectoryNoEmptyCategory() throws Exception {
		// One table and one view over it, with a WHERE clause that gives the view a condition.
		Path script = Files.writeString(home.resolve("shop.sql"),
				"CREATE TABLE orders (id INTEGER, total NUMERIC(10,2));\nCREATE VIEW big_orders AS SELECT id, total FROM orders WHERE total > 100;\n");
		String csv = export(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()), "shop.csv");
		// The view's column total is a term in the /big_orders category.
		assertTrue(csv.contains("\"/big_orders\",\"total\""), csv);
		// The view's WHERE clause must not show up as a term.
		assertFalse(csv.contains("SQL CONDITION"), csv);

		// the folder's file directory only refers to the records of its design package: one category
		Path folder = Files.createDirectories(home.resolve("fs/people"));
		Files.writeString(folder.resolve("people.csv"), "id,name\n1,Bob\n");
		String xml = export(FileImportJobs.runImport(home.toFile(), "FileSystem", "Root Directory", folder.getParent().toString()), "fs.xml");
		// The folder's absolute path after an opening quote must occur exactly once: indexOf
		// equals lastIndexOf only when there is a single match.
		String name = "\"" + folder;
		assertTrue(xml.indexOf(name) >= 0 && xml.indexOf(name) == xml.lastIndexOf(name), xml);
	}
}
