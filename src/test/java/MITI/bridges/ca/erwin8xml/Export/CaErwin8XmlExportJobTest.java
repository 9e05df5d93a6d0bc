package MITI.bridges.ca.erwin8xml.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;

import MITI.bridges.FileImportJobs;
import MITI.bridges.ddlscript.Import.MIRDdlScriptImportBase;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.ddl.parser.DdlParser;
import MITI.messages.MIRCaErwin8Xml.MBE_ER8;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.XmlUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The ERwin 8 XML export runs through ExportAction on the model of a small DDL script: entities,
 * their attributes, key groups and the relationships of the foreign keys.
 */
class CaErwin8XmlExportJobTest {
	@TempDir
	Path home;

	private static MIRStoreModel importDdl() throws Exception {
		MimbOptions options = new MimbOptions();
		options.addOption("File", Paths.get("src/test/resources/erwin/shop.sql").toAbsolutePath().toString(), "");
		return new MIRDdlScriptImportBase() {
			@Override
			protected void setSystemType(MIRStoreModel model) {
				model.setSystemType("ORACLE");
			}

			@Override
			protected DdlParser.DatabaseType getDbType() {
				return DdlParser.DatabaseType.ORACLE;
			}
		}.run(new BridgeOptions(options));
	}

	private static List<String> values(Element parent, String tag) {
		List<String> values = new ArrayList<>();
		for (int i = 0; i < parent.getElementsByTagNameNS("*", tag).getLength(); i++)
			values.add(parent.getElementsByTagNameNS("*", tag).item(i).getTextContent());
		return values;
	}

	private static Element named(Element parent, String tag, String name) {
		for (int i = 0; i < parent.getElementsByTagNameNS("*", tag).getLength(); i++) {
			Element element = (Element) parent.getElementsByTagNameNS("*", tag).item(i);
			if (element.getAttribute("name").equals(name))
				return element;
		}
		return null;
	}

	@Test
	void exportWritesEntitiesAttributesKeysAndRelationships() throws Exception {
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		File dir = home.resolve("model").toFile();
		new MIRMixManager().writeFile(MIRMixManager.getModelFile(dir), importDdl());
		File output = home.resolve("shop.xml").toFile();
		MimbOptions options = new MimbOptions();
		options.addOption("File", output.getPath(), "");
		options.addOption("Target Database", "Oracle 10.x", "");
		options.addOption("XML Indentation (pretty printing)", "2", "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("CaErwin8Xml");
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		ExportAction export = new ExportAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(setup.getHomeDirectory()),
				request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		export.setDirectory(dir);
		export.execute();
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());

		Document doc = XmlUtil.getDocumentBuilder().parse(output);
		Element erwin = doc.getDocumentElement();
		assertEquals("8.2", erwin.getAttribute("FileVersion"));
		assertEquals(List.of("3"), values(erwin, "Type"));
		assertEquals(List.of("Oracle 10.x"), values(erwin, "Target_Server"));
		Element customer = named(erwin, "Entity", "customer");
		Element email = named(customer, "Attribute", "email");
		assertEquals(List.of("VARCHAR(80)"), values(email, "Physical_Data_Type"));
		assertEquals(List.of("1"), values(email, "Null_Option_Type"));
		assertEquals(List.of("2"), values(email, "Order"));
		assertEquals(List.of("PK", "AK1"), values(customer, "Key_Group_Type"));
		Element alternate = named(customer, "Key_Group", "ak_customer_email");
		assertEquals(List.of(email.getAttribute("id")), values(alternate, "Attribute_Ref"));
		Element orders = named(erwin, "Entity", "orders");
		assertEquals(List.of("PK", "IF1"), values(orders, "Key_Group_Type"));
		// a foreign key inside the child's primary key makes an identifying relationship (2),
		// another a non-identifying one (7)
		Element placed = named(erwin, "Relationship", "fk_orders_customer");
		assertEquals(List.of("7"), values(placed, "Relationship_Type"));
		assertEquals(List.of(customer.getAttribute("id")), values(placed, "Parent_Entity_Ref"));
		assertEquals(List.of(orders.getAttribute("id")), values(placed, "Child_Entity_Ref"));
		assertEquals(List.of("2"), values(named(erwin, "Relationship", "fk_line_order"), "Relationship_Type"));
	}

	/**
	 * A database import names its types without their length ("varchar"): the physical data type
	 * adds it, or the precision and scale.
	 */
	@Test
	void thePhysicalDataTypeHoldsTheLengthOrPrecision() throws Exception {
		String url = System.getenv("MIMB_TEST_PG_URL"), user = System.getenv("MIMB_TEST_PG_USER"), password = System.getenv("MIMB_TEST_PG_PASSWORD");
		try (Connection connection = DriverManager.getConnection(url, user, password); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS erwinshop CASCADE");
			statement.execute("CREATE SCHEMA erwinshop");
			statement.execute("CREATE TABLE erwinshop.item (id INTEGER PRIMARY KEY, name VARCHAR(30), price NUMERIC(8,2))");
			ImportAction imported = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
					Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
					"Driver class", "org.postgresql.Driver", "URL", url, "User", user, "Password", password, "Schema", "erwinshop");
			assertEquals(MIMBReturnCode.SUCCESS, imported.getResult());
			File output = home.resolve("item.xml").toFile();
			assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), imported.getDirectory(), "CaErwin8Xml", "File", output.getPath()).getResult());
			Element item = named(XmlUtil.getDocumentBuilder().parse(output).getDocumentElement(), "Entity", "item");
			assertEquals(List.of("int4", "varchar(30)", "numeric(8,2)"), values(item, "Physical_Data_Type"));
			statement.execute("DROP SCHEMA erwinshop CASCADE");
		}
	}

	/**
	 * An .erwin file is converted from the XML by the ERwin XML script; without it (here) the
	 * export fails and writes nothing.
	 */
	@Test
	void anErwinModelFailsWithoutTheErwinXmlScript() throws Exception {
		String mimbHome = System.getProperty("mimb.home");
		System.setProperty("mimb.home", home.toString());
		MIRSetup.deinit();
		try {
			File output = home.resolve("shop.erwin").toFile();
			MimbOptions options = new MimbOptions();
			options.addOption("File", output.getPath(), "");
			MIRException failed = assertThrows(MIRException.class,
					() -> new MIRCaErwin8XmlExport().run(importDdl(), new BridgeOptions(options), null));
			assertTrue(failed.getMessage().contains("could not be converted"), failed.getMessage());
			assertFalse(output.exists());
		} finally {
			if (mimbHome == null)
				System.clearProperty("mimb.home");
			else
				System.setProperty("mimb.home", mimbHome);
			MIRSetup.deinit();
		}
	}

	/** With "Validate XML" the file written is read back: a name holding a control character fails it. */
	@Test
	void validateXmlRefusesAFileThatIsNoWellFormedXml() throws Exception {
		MIRStoreModel model = importDdl();
		model.getDataPackage("shop").getNamespaceElement("customer").setName("cust\u0001omer");
		MimbOptions options = new MimbOptions();
		options.addOption("File", home.resolve("shop.xml").toString(), "");
		new MIRCaErwin8XmlExport().run(model, new BridgeOptions(options), null);
		options.addOption("Validate XML", "true", "");
		MIRException invalid = assertThrows(MIRException.class, () -> new MIRCaErwin8XmlExport().run(model, new BridgeOptions(options), null));
		assertEquals(MBE_ER8.ERW8_E_INVALID_XML.getMessage(home.resolve("shop.xml").toString(), invalid.getCause().getMessage()), invalid.getMessage());
	}
}
