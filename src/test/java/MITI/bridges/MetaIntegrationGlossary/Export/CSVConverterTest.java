/*
 * Builds a store model with two packages, each holding one class, with names that differ only in
 * case, Customer and CUSTOMER, each with an attribute id that has no description. It runs
 * CSVConverter into a temporary file with the given options and checks the written lines. The
 * checks cover the plain layout, merging by name with and without case sensitivity, and skipping
 * objects with no description at a physical design level.
 */
package MITI.bridges.MetaIntegrationGlossary.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The CSV glossary: one row a term, merged by name when asked, physical objects skipped when asked.
 */
class CSVConverterTest {
	@TempDir
	File dir;

	/**
	 * designLevel is stored on the model; the last test shows that at level 2 objects with no
	 * description are skipped and at level 0 they are not.
	 */
	private static MIRStoreModel model(byte designLevel) {
		MIRStoreModel model = new MIRStoreModel();
		model.setName("Shop");
		model.setDesignLevel(designLevel);
		addClass(model, "Sales", "Customer", "A buyer.");
		addClass(model, "Support", "CUSTOMER", "A caller.");
		return model;
	}

	/**
	 * Each class gets its own package, so the two classes end up in different categories.
	 */
	private static void addClass(MIRStoreModel model, String packageName, String className, String description) {
		MIRDesignPackage designPackage = new MIRDesignPackage();
		designPackage.setName(packageName);
		model.addDesignPackage(designPackage);
		MIRClass mirClass = new MIRClass();
		mirClass.setName(className);
		mirClass.setDescription(description);
		designPackage.addNamespaceElement(mirClass);
		MIRAttribute attribute = new MIRAttribute();
		attribute.setName("id");
		mirClass.addFeature(attribute);
	}

	/**
	 * The options are passed in the order skip, case-sensitive, merge; the first boolean stays
	 * false in every test, and the lines are read back from the written file.
	 */
	private List<String> convert(MIRStoreModel model, boolean skipPhysicalNoDescription, boolean caseSensitive, boolean merge) throws Exception {
		File csv = new File(dir, "glossary.csv");
		new CSVConverter(csv, false, skipPhysicalNoDescription, caseSensitive, merge).convert(model, null);
		return Files.readAllLines(csv.toPath());
	}

	@Test
	void eachTermIsARowUnderItsCategory() throws Exception {
		List<String> rows = convert(model((byte) 0), false, false, false);
		assertEquals("\"Category\",\"Term\",\"Description\"", rows.get(0));
		// The category is package/class, and the attribute id is a term of its class's category
		// with an empty description.
		assertEquals(List.of("\"Sales/Customer\",\"Customer\",\"A buyer.\"", "\"Sales/Customer\",\"id\",\"\"",
				"\"Support/CUSTOMER\",\"CUSTOMER\",\"A caller.\"", "\"Support/CUSTOMER\",\"id\",\"\""), rows.subList(1, rows.size()));
	}

	@Test
	void mergedTermsJoinTheirDescriptionsUnlessCaseSensitive() throws Exception {
		// Merging ignores case by default: CUSTOMER joins Customer, and the two descriptions are
		// joined by a line break inside one quoted field, so readAllLines splits that row into two
		// lines; the two id terms merge into one.
		assertEquals(List.of("\"Sales/Customer\",\"Customer\",\"A buyer.", "A caller.\"", "\"Sales/Customer\",\"id\",\"\""),
				convert(model((byte) 0), false, false, true).subList(1, 4));
		// Four lines when merging is case sensitive: the header, Customer, CUSTOMER and a single
		// merged id, since both id terms have the same case.
		assertEquals(4, convert(model((byte) 0), false, true, true).size());
	}

	@Test
	void physicalObjectsWithoutDescriptionAreSkippedWhenAsked() throws Exception {
		// At design level 2 the two id attributes have no description and are skipped, leaving the
		// header and the two class rows.
		assertEquals(3, convert(model((byte) 2), true, false, false).size());
		// At level 0 nothing is skipped: the header and four rows.
		assertEquals(5, convert(model((byte) 0), true, false, false).size());
	}
}
