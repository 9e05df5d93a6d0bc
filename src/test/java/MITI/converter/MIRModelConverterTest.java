/*
 * Builds a report-type store model holding two database connections, writes it to the model file
 * of a JUnit temp directory with MIRMixManager, runs a converter over that directory and then
 * reloads or inspects what it left there. Every conversion starts from a freshly written report
 * model, because convertWithSubset rewrites it before each run, including each pass of a loop.
 * Both connections put their tables in a package named dbo, so the table names found in the
 * converted dbo package tell which connection the converter kept.
 */
package MITI.converter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

/**
 * The model layout and the connection a converter keeps when it turns a report model into the
 * relational model an ER export takes.
 */
class MIRModelConverterTest {
	@TempDir
	File dir;

	/**
	 * A report model (store type 4) with two relational connections: A holding one table, B two.
	 */
	private void writeReportModel() throws Exception {
		MIRStoreModel model = new MIRStoreModel();
		model.setName("Report");
		model.setStoreType(MIRStoreType.REPORT);
		addConnection(model, "A", "Orders");
		addConnection(model, "B", "Customers", "Products");
		new MIRMixManager(dir).writeFile(MIRMixManager.getModelFile(dir), model);
	}

	/**
	 * Adds one connection of store type DATABASE with a single dbo package holding one MIRClass
	 * per name given; with no names the package stays empty.
	 */
	private static void addConnection(MIRStoreModel model, String name, String... tables) {
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setName(name);
		connection.setStoreType(MIRStoreType.DATABASE);
		model.addStoreConnection(connection);
		MIRConnectionPackage schema = new MIRConnectionPackage();
		schema.setName("dbo");
		connection.addConnectionPackage(schema);
		for (String table : tables) {
			MIRClass mirClass = new MIRClass();
			mirClass.setName(table);
			schema.addNamespaceElement(mirClass);
		}
	}

	/**
	 * Writes the report model, converts it with MIRErModelConverter under the given subset,
	 * asserts that run succeeded and that the reloaded model is of type DATABASE, then returns its
	 * dbo package for the caller to look up tables in.
	 */
	private MIRDesignPackage convertWithSubset(String subset) throws Exception {
		writeReportModel();
		MIRModelConverter converter = new MIRErModelConverter();
		converter.setSubsetValue(subset);
		assertTrue(converter.run(dir));
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(dir));
		assertTrue(model.getStoreType() == MIRStoreType.DATABASE);
		return model.getDesignPackage("dbo");
	}

	@Test
	void subsetChoosesTheConnectionByName() throws Exception {
		MIRDesignPackage schema = convertWithSubset("A");
		assertNotNull(schema.getNamespaceElement("Orders"));
		assertNull(schema.getNamespaceElement("Customers"));
	}

	@Test
	void withoutSubsetOrWithAnUnknownOneTheLargestConnectionIsKept() throws Exception {
		// Both an empty subset and a name matching no connection keep B, whose two tables
		// outnumber A's one.
		for (String subset : new String[] { "", "Z" }) {
			MIRDesignPackage schema = convertWithSubset(subset);
			assertNotNull(schema.getNamespaceElement("Customers"));
			assertNotNull(schema.getNamespaceElement("Products"));
			assertNull(schema.getNamespaceElement("Orders"));
		}
	}

	@Test
	void aMultiModelConverterWrapsASingleModel() throws Exception {
		writeReportModel();
		assertTrue(new MIRMultiModelConverter().run(dir));
		assertTrue(MIRMixManager.getMultiModelFile(dir).exists());
		assertFalse(MIRMixManager.getModelFile(dir).exists());
	}
}
