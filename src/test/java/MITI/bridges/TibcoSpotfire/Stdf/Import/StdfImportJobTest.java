/*
 * Runs the text data file import class directly on a file written into a temporary folder, with
 * options that set only the file parameter. One test checks the columns and types it gives, and
 * the other checks the refusal of a file without the version header.
 */
package MITI.bridges.TibcoSpotfire.Stdf.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * No bridge entry starts the text data file import (its interface names the entry of the analysis
 * file import, which holds that place), so its own class runs here on an .stdf file of the test.
 */
class StdfImportJobTest
{
	@TempDir
	Path home;

	/**
	 * The model comes back from run instead of through an import action, so a refused file
	 * surfaces as a thrown MIRException.
	 */
	private MIRStoreModel runImport(String content) throws Exception
	{
		File file = home.resolve("orders.stdf").toFile();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		MimbOptions options = new MimbOptions();
		options.addOption(MBI_TISF.BP_FILE.getParameterId(), file.getPath(), null);
		return new MIRTibcoSpotfireStdfImport().run(new BridgeOptions(options));
	}

	@Test
	void importGivesTheColumnsOfTheHeaderWithTheirTypes() throws Exception
	{
		// After the definition lines, each kept property takes one line with a value per column,
		// in the order the properties were defined: names, then data types, then empty axes
		// values. The line after those is data.
		MIRStoreModel model = runImport("\\! filetype=Spotfire.DataFormat.Text; version=2.0\n"
			+ "\\! property=Name; category=Column; type=String\n"
			+ "\\! property=Comment; category=Table\n"
			+ "\\! property=DataType; category=Column; type=String\n"
			+ "\\! property=axes; category=Column; type=String\n"
			+ "ORDER_ID;AMOUNT;REGION;ORDERED;\n"
			+ "Integer;Real;String;DateTime;\n"
			+ ";;;;\n"
			+ "1;2.5;North;2024-01-02 10:00:00;\n");
		// The table is named after the file and sits in the package named by the home folder's
		// path.
		MIRClassifier table = (MIRClassifier) model.getDesignPackage(home.toString()).getNamespaceElement("orders.stdf");
		List<String> columns = new ArrayList<>();
		for (MIRFeature column : table.getFeatureByPosition())
			columns.add(column.getName() + " " + ((MIRAttribute) column).getType().getDataType());
		// The Comment definition has no type and is dropped, so it takes no value line.
		assertEquals(List.of("ORDER_ID SQL_INTEGER", "AMOUNT SQL_DOUBLE", "REGION SQL_WVARCHAR", "ORDERED SQL_TIMESTAMP"), columns);
	}

	@Test
	void aFileWithoutTheVersionTwoHeaderIsRefused() throws Exception
	{
		// Semicolon-separated text without the header line is refused, and the message names the
		// file's path.
		MIRException refused = assertThrows(MIRException.class, () -> runImport("ORDER_ID;AMOUNT\n1;2.5\n"));
		assertEquals(MBI_TISF.NOT_STDF_FORMAT.getMessage(home.resolve("orders.stdf").toString()), refused.getMessage());
	}
}
