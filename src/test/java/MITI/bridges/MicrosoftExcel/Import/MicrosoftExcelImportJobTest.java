/*
 * Covers the Excel metadata import two ways: as a separate JVM, where it is refused for lack of a
 * licence, and in-process through MIRMicrosoftExcelImport.run on workbooks built with POI. sheet
 * and model lay out rows the way the import reads them, write saves the workbook, and
 * importWorkbook runs the import with the JVM settings it changes saved and restored. content
 * finds a written model by name, so each test can load it and check the keys, types, rules,
 * indexes or lineage the import derived from the sheets.
 */
package MITI.bridges.MicrosoftExcel.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The Excel metadata import, the command MIRMicrosoftExcelImport.main: no bridge-list entry runs
 * it, so its command is run as the README gives it (refused without a licence), and the import
 * behind its licence check on workbooks the test writes in the layout the sheets read: the
 * version in A1, the captions in row 2, a defined name a caption on its sheet, and a defined
 * name a sheet (Models_Sheet ...).
 */
class MicrosoftExcelImportJobTest
{
	/**
	 * A fresh folder per test that serves as mimb.home during the import and as the parent of the
	 * workbooks and the model folder.
	 */
	@TempDir
	Path home;

	/** Adds a sheet: its version, captions and rows ("" for an empty cell). */
	private static void sheet(XSSFWorkbook workbook, String name, String version, String[] captions, String[]... rows)
	{
		// Row 0 holds the version and is left out when version is null. Row 1 holds the captions,
		// and data rows start at index 2, where "" leaves the cell uncreated.
		Sheet sheet = workbook.createSheet(name);
		if (version != null)
			sheet.createRow(0).createCell(0).setCellValue(version);
		Row captionRow = sheet.createRow(1);
		for (int c = 0; c < captions.length; c++)
		{
			captionRow.createCell(c).setCellValue(captions[c]);
			// Each caption gets a defined name scoped to its own sheet that points at its row-2
			// cell. Because these names are sheet-scoped, several sheets can reuse "Model_Name".
			Name caption = workbook.createName();
			caption.setNameName(captions[c]);
			caption.setSheetIndex(workbook.getSheetIndex(sheet));
			caption.setRefersToFormula("'" + name + "'!$" + CellReference.convertNumToColString(c) + "$2");
		}
		for (int r = 0; r < rows.length; r++)
		{
			Row row = sheet.createRow(r + 2);
			for (int c = 0; c < rows[r].length; c++)
				if (!rows[r][c].isEmpty())
					row.createCell(c).setCellValue(rows[r][c]);
		}
		// A workbook-scoped name "<sheet>_Sheet" at A1 marks the sheet itself.
		Name range = workbook.createName();
		range.setNameName(name + "_Sheet");
		range.setRefersToFormula("'" + name + "'!$A$1");
	}

	private static File write(XSSFWorkbook workbook, File file) throws Exception
	{
		try (FileOutputStream out = new FileOutputStream(file))
		{
			workbook.write(out);
		}
		return file;
	}

	private static final String[] MODEL_CAPTIONS = { "Model_Name", "Model_Type", "Schema_Name", "Package_Level_1", "Entity_Name", "Attribute_Name",
		"Primary_Key", "Constraint_1", "Data_Type", "Data_Type_Length", "Data_Type_Scale", "Data_Type_Name", "Entity_Business_Name", "Attribute_Business_Name" };

	/** A row of the Models sheet, whose business names are its physical names. */
	private static String[] model(String... cells)
	{
		// Pads the cells to the 14 captions with "", then copies the entity (index 4) and
		// attribute (index 5) into the two business-name columns. At least six cells are needed:
		// model("SALES", "Oracle", "SALES", "", "ORDERS", "ID") gives 14 cells with 6 to 11 empty,
		// 12 "ORDERS" and 13 "ID".
		String[] row = java.util.Arrays.copyOf(cells, MODEL_CAPTIONS.length);
		java.util.Arrays.fill(row, cells.length, row.length, "");
		row[row.length - 2] = cells[4];
		row[row.length - 1] = cells[5];
		return row;
	}

	/** Runs the import, as the command does once the licence is checked. */
	private MIRMixManager importWorkbook(File workbook) throws Exception
	{
		// The model folder is handed to MIRMixManager as the place the written models go.
		File folder = home.resolve("model").toFile();
		folder.mkdirs();
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_EXCL.BP_FILE, workbook.getPath());
		MIRMixManager manager = new MIRMixManager(folder);
		// the import looks for the add-in among the bridge templates of its home
		String mimbHome = System.getProperty("mimb.home");
		// mimb.home is switched to the test home, and MIRSetup.deinit is called both after the
		// switch and after the restore in finally, so the setup is rebuilt for whichever home is
		// current.
		System.setProperty("mimb.home", home.toString());
		MIRSetup.deinit();
		// the command's process is the import's own: the SDK setting it makes stays in it
		boolean caseSensitive = MIRObjectCollections.__getSdkCaseSensitive();
		try
		{
			// The SDK case-sensitivity setting the import changes is put back in finally, even
			// when the run throws, so later tests in this JVM see the value they started with.
			new MIRMicrosoftExcelImport().run(options, manager);
		}
		finally
		{
			MIRObjectCollections.__setSdkCaseSensitive(caseSensitive);
			if (mimbHome == null)
				System.clearProperty("mimb.home");
			else
				System.setProperty("mimb.home", mimbHome);
			MIRSetup.deinit();
		}
		return manager;
	}

	private static MIRContent content(MIRMixManager manager, String name) throws Exception
	{
		// A linear search by content name that returns null when no model of that name was
		// written, which the mapping test relies on.
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(manager.loadDirectoryStructure()))
			if (content.getName().equals(name))
				return content;
		return null;
	}

	@Test
	void theCommandIsRefusedWithoutALicence() throws Exception
	{
		// Starts a new JVM on the same classpath with mimb.home set to the empty temp home, so no
		// licence is found. The workbook path is never created, and stderr is merged so the
		// refusal text is captured.
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Dmimb.home=" + home, "-cp",
			System.getProperty("java.class.path"), MIRMicrosoftExcelImport.class.getName(), home.resolve("book.xlsx").toString(),
			home.resolve("out").toString()).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Exit code 1, a message naming mimb.lic and no multiModel.xml show the command stopped
		// before importing.
		assertEquals(1, process.waitFor(), output);
		assertTrue(output.contains("mimb.lic"), output);
		assertFalse(home.resolve("out/multiModel.xml").toFile().exists());
	}

	@Test
	void aDataModelWorkbookGivesTheStoreModelWithItsKeysDomainsConstraintsAndRelationships() throws Exception
	{
		XSSFWorkbook workbook = new XSSFWorkbook();
		// The Constraints, Enumerations, Domains and Packages sheets are written before Models, so
		// the assertions do not depend on sheet order. Rows with a blank model and entity continue
		// the entity above them, which is how ORDERS gets CUSTOMER_ID, AMOUNT and STATUS.
		sheet(workbook, "Constraints", null, new String[] { "Model_Name", "Constraint_Name", "Constraint_Type", "Constraint_Value" },
			new String[] { "SALES", "POSITIVE", "Validation", "AMOUNT > 0" });
		sheet(workbook, "Enumerations", null, new String[] { "Model_Name", "Enumeration_Name", "Enumeration_Value" },
			new String[] { "SALES", "STATUS_VALUES", "OPEN" }, new String[] { "SALES", "STATUS_VALUES", "CLOSED" });
		sheet(workbook, "Domains", null, new String[] { "Model_Name", "Domain_Name", "Data_Type", "Data_Type_Length", "Domain_Enumeration" },
			new String[] { "SALES", "STATUS_T", "VARCHAR2", "6", "STATUS_VALUES" });
		sheet(workbook, "Models", "Models-v4.2", MODEL_CAPTIONS,
			model("SALES", "Oracle", "SALES", "Orders", "CUSTOMERS", "ID", "PK_CUSTOMERS", "", "NUMBER", "10", "0", ""),
			model("", "", "", "", "", "NAME", "", "", "VARCHAR2", "40", "", ""),
			model("SALES", "Oracle", "SALES", "Orders", "ORDERS", "ID", "PK_ORDERS", "", "NUMBER", "10", "0", ""),
			model("", "", "", "", "", "CUSTOMER_ID", "", "", "NUMBER", "10", "0", ""),
			model("", "", "", "", "", "AMOUNT", "", "POSITIVE", "NUMBER", "12", "2", ""),
			model("", "", "", "", "", "STATUS", "", "", "", "", "", "STATUS_T"));
		sheet(workbook, "Relationships", null, new String[] { "Model_Name", "Relationship_Name", "Relationship_Type", "Parent_Entity",
			"Child_Entity", "Parent_Attribute", "Child_Attribute" },
			new String[] { "SALES", "FK_ORDERS_CUSTOMERS", "Association", "CUSTOMERS", "ORDERS", "ID", "CUSTOMER_ID" });
		sheet(workbook, "Packages", null, new String[] { "Model_Name", "Package_Path", "Package_Description" },
			new String[] { "SALES", "Orders", "The order tables" });
		MIRMixManager manager = importWorkbook(write(workbook, home.resolve("sales.xlsx").toFile()));

		MIRStoreModel sales = (MIRStoreModel) manager.loadModel(content(manager, "SALES"));
		assertEquals("The order tables", sales.getDesignPackage("Orders").getDescription());
		MIRClass orders = (MIRClass) sales.getDesignPackage("Orders").getNamespaceElement("ORDERS");
		assertEquals("PK_ORDERS", orders.getPrimaryCandidateKey().getName());
		MIRForeignKey foreignKey = null;
		for (MIRKey key : orders.getKeys())
			if (key instanceof MIRForeignKey)
				foreignKey = (MIRForeignKey) key;
		// The Relationships row ties ORDERS.CUSTOMER_ID to the primary key of CUSTOMERS.
		assertEquals("PK_CUSTOMERS", foreignKey.getCandidateKey().getName());
		assertEquals("CUSTOMER_ID", foreignKey.getAttributes().first().getName());
		MIRBusinessRule positive = sales.getBusinessRule("POSITIVE");
		assertEquals("AMOUNT > 0", positive.getValue());
		assertTrue(((MIRAttribute) orders.getFeature("AMOUNT")).getAssociatedBusinessRules().contains(positive));
		// STATUS has no data type of its own, so its type comes from the STATUS_T domain and
		// carries the values of STATUS_VALUES.
		MIRDerivedType status = (MIRDerivedType) ((MIRAttribute) orders.getFeature("STATUS")).getType();
		assertEquals("STATUS_T", status.getName());
		assertEquals(Set.of("OPEN", "CLOSED"), status.getTypeValues().stream().map(v -> v.getValue()).collect(Collectors.toSet()));
		assertEquals("SQL_NUMERIC", ((MIRAttribute) orders.getFeature("AMOUNT")).getType().getDataType());
	}

	/** A number typed in a cell is read whole, past the range of a short too. */
	@Test
	void aLengthTypedAsANumberIsReadWhole() throws Exception
	{
		XSSFWorkbook workbook = new XSSFWorkbook();
		sheet(workbook, "Models", "Models-v4.2", MODEL_CAPTIONS, model("SALES", "Oracle", "SALES", "Orders", "NOTES", "BODY", "", "", "VARCHAR2", "", "", ""));
		// Column 9 is Data_Type_Length, written as a numeric cell whose value, 40000, is above the
		// largest short (32767).
		workbook.getSheet("Models").getRow(2).createCell(9).setCellValue(40000);
		MIRMixManager manager = importWorkbook(write(workbook, home.resolve("notes.xlsx").toFile()));

		MIRClass notes = (MIRClass) ((MIRStoreModel) manager.loadModel(content(manager, "SALES"))).getDesignPackage("Orders").getNamespaceElement("NOTES");
		assertEquals(40000, ((MIRAttribute) notes.getFeature("BODY")).getType().getLength());
	}

	/** A sort order after an index name is not part of the name: the rows of one index make one index. */
	@Test
	void anIndexWithASortOrderKeepsTheMembersOfItsName() throws Exception
	{
		// Adds an Index_1 column past the standard captions; both rows name IX_ORDERS, the second
		// with a sort order after it.
		String[] captions = java.util.Arrays.copyOf(MODEL_CAPTIONS, MODEL_CAPTIONS.length + 1);
		captions[MODEL_CAPTIONS.length] = "Index_1";
		String[] id = java.util.Arrays.copyOf(model("SALES", "Oracle", "SALES", "Orders", "ORDERS", "ID", "", "", "NUMBER", "10", "0", ""), captions.length);
		String[] placed = java.util.Arrays.copyOf(model("", "", "", "", "", "PLACED", "", "", "DATE", "", "", ""), captions.length);
		id[MODEL_CAPTIONS.length] = "IX_ORDERS";
		placed[MODEL_CAPTIONS.length] = "IX_ORDERS Desc";
		XSSFWorkbook workbook = new XSSFWorkbook();
		sheet(workbook, "Models", "Models-v4.2", captions, id, placed);
		MIRMixManager manager = importWorkbook(write(workbook, home.resolve("index.xlsx").toFile()));

		MIRClass orders = (MIRClass) ((MIRStoreModel) manager.loadModel(content(manager, "SALES"))).getDesignPackage("Orders").getNamespaceElement("ORDERS");
		assertEquals(2, orders.getIndex("IX_ORDERS").getIndexMemberCount());
	}

	/** The source columns a target column of the query is loaded from. */
	private static Set<String> sources(MIRFeature target)
	{
		// Returns the source features of a target's feature map as "Table.Column" strings; Set
		// equality in the asserts ignores the TreeSet's order.
		return target.getDestinationOfFeatureMap().getSourceFeatures().stream().map(f -> f.getClassifier().getName() + "." + f.getName())
			.collect(Collectors.toCollection(TreeSet::new));
	}

	@Test
	void aMappingWorkbookGivesTheLineageOfItsMappingWithItsJoinAndFilter() throws Exception
	{
		XSSFWorkbook workbook = new XSSFWorkbook();
		sheet(workbook, "Models", "Models-v4.2", MODEL_CAPTIONS,
			model("SALES", "Oracle", "SALES", "", "ORDERS", "ID", "PK_ORDERS", "", "NUMBER", "10", "0", ""),
			model("", "", "", "", "", "CUSTOMER_ID", "", "", "NUMBER", "10", "0", ""),
			model("", "", "", "", "", "AMOUNT", "", "", "NUMBER", "12", "2", ""),
			model("SALES", "Oracle", "SALES", "", "CUSTOMERS", "ID", "PK_CUSTOMERS", "", "NUMBER", "10", "0", ""),
			model("", "", "", "", "", "NAME", "", "", "VARCHAR2", "40", "", ""),
			model("DW", "Oracle", "DW", "", "ORDER_FACTS", "ORDER_ID", "PK_FACTS", "", "NUMBER", "10", "0", ""),
			model("", "", "", "", "", "CUSTOMER_NAME", "", "", "VARCHAR2", "40", "", ""),
			model("", "", "", "", "", "TOTAL", "", "", "NUMBER", "14", "2", ""));
		// Mapping rows with a blank map name and target table continue LoadFacts and ORDER_FACTS.
		// The third row also names its own source table, CUSTOMERS.
		sheet(workbook, "Mappings", "Mappings-v4.2", new String[] { "Map_Name", "Tgt_Model", "Tgt_Schema", "Tgt_Table", "Tgt_Column", "Src_Model",
			"Src_Schema", "Src_Table", "Src_Column", "Map_Spec_Expr" },
			new String[] { "LoadFacts", "DW", "DW", "ORDER_FACTS", "ORDER_ID", "SALES", "SALES", "ORDERS", "ID", "" },
			new String[] { "", "", "", "", "TOTAL", "", "", "", "AMOUNT", "AMOUNT * 1.2" },
			new String[] { "", "", "", "", "CUSTOMER_NAME", "", "", "CUSTOMERS", "NAME", "" });
		sheet(workbook, "Filters", null, new String[] { "Map_Name", "Filter_Condition" }, new String[] { "LoadFacts", "ORDERS.AMOUNT > 0" });
		sheet(workbook, "Joins", null, new String[] { "Map_Name", "Join_Type", "Left_Table", "Right_Table", "Join_Condition" },
			new String[] { "LoadFacts", "Left Outer", "ORDERS", "CUSTOMERS", "ORDERS.CUSTOMER_ID = CUSTOMERS.ID" });
		MIRMixManager manager = importWorkbook(write(workbook, home.resolve("load.xlsx").toFile()));

		MIRDiModel mapping = (MIRDiModel) manager.loadModel(content(manager, "LoadFacts"));
		MIRSqlQuery query = mapping.getSqlQuery();
		MIRQueryTable facts = (MIRQueryTable) query.getOutputTransformationDataSet("ORDER_FACTS");
		assertEquals(Set.of("ORDERS.ID"), sources(facts.getFeature("ORDER_ID")));
		assertEquals(Set.of("ORDERS.AMOUNT"), sources(facts.getFeature("TOTAL")));
		assertEquals("AMOUNT * 1.2", facts.getFeature("TOTAL").getDestinationOfFeatureMap().getOperation());
		assertEquals(Set.of("CUSTOMERS.NAME"), sources(facts.getFeature("CUSTOMER_NAME")));
		MIRQueryJoin join = null;
		// The join is found as a MIRQueryJoin among the target table's features, and the last one
		// found is kept.
		for (MIRFeature feature : facts.getFeatures())
			if (feature instanceof MIRQueryJoin)
				join = (MIRQueryJoin) feature;
		assertNotNull(join);
		assertEquals("ORDERS", join.getLeftQueryTable().getName());
		assertEquals("ORDERS.CUSTOMER_ID = CUSTOMERS.ID", join.getDestinationOfFeatureMap().getOperation());
		assertNotNull(facts.getFeature("Filter"));
		// a mapping import keeps the mappings only
		assertNull(content(manager, "SALES"));
	}

	@Test
	void aWorkbookOfAnOldVersionIsNotImported() throws Exception
	{
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try
		{
			XSSFWorkbook workbook = new XSSFWorkbook();
			// A Models sheet whose version row reads "Models-v3.0" is expected to be rejected: no
			// multi-model file is written, and the log names that version.
			sheet(workbook, "Models", "Models-v3.0", MODEL_CAPTIONS, model("SALES", "Oracle", "SALES", "", "ORDERS", "ID"));
			MIRMixManager manager = importWorkbook(write(workbook, home.resolve("old.xlsx").toFile()));
			assertFalse(manager.getMultiModelFile().exists());
			assertTrue(events.getEvents().stream().map(LogEvent::getText).anyMatch(text -> text.contains("Models-v3.0")));
		}
		finally
		{
			// Removed in finally so a failed assertion cannot leave the handler on the shared
			// logger.
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
