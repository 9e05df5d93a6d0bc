/*
 * Validates models at each MIRValidationLevel and compares the codes of the errors they log.
 * Before each test MIRLogger is routed into a buffer, and afterwards the default logger is
 * restored, so the buffer holds only this test's events. Models are built with SdkTestSupport or
 * taken from a resource. Built models are first written with MIRMixManager, and every model is
 * then loaded with MIRMIXImport.load, so validation sees the model as a file carries it.
 */
package MITI.sdk.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.SdkTestSupport;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MIRValidationTest {

	@TempDir
	Path dir;

	/**
	 * JUnit creates a new test instance per test method, so each test gets its own buffer.
	 */
	private final BufferedLogEventHandler log = new BufferedLogEventHandler();

	@BeforeEach
	void logToBuffer() {
		MIRLogger.init(log);
	}

	@AfterEach
	void restoreLog() {
		MIRLogger.init();
	}

	/** Codes of the error messages logged by a validation at the given level. */
	private Set<String> errors(MIRObject model, MIRValidationLevel.Enum level, boolean valid) {
		// Cleared first so codes from an earlier validation of the same model do not carry into
		// this one; only events at level 3 or below are kept, and the TreeSet drops repeats and
		// sorts the codes.
		log.clear();
		// The boolean that validate returns must equal valid, with the level name as the failure
		// message.
		assertEquals(valid, MIRValidation.validate(model, level), level.getName());
		Set<String> codes = new TreeSet<String>();
		for (LogEvent event : log.getEvents()) {
			if (event.getLevel() <= 3) {
				codes.add(event.getCode());
			}
		}
		return codes;
	}

	@Test
	void soundModelReadFromFilePassesEveryLevel() throws Exception {
		File file = new File(dir.toFile(), "model.xml");
		new MIRMixManager().writeFile(file, SdkTestSupport.buildSalesModel());
		MIRObject model = MIRMIXImport.load(file);

		// Every level from none to advanced must return true and log nothing at level 3 or below.
		for (String level : new String[] { "none", "basic", "browse", "advanced" }) {
			assertEquals(Set.of(), errors(model, MIRValidationLevel.getByName(level), true), level);
		}
		// validateModel at ADVANCED with false must return without throwing.
		MIRValidation.validateModel((MIRModel) model, MIRValidationLevel.ADVANCED, false);
	}

	@Test
	void autoincrementInAForeignKeyReadFromFileIsReported() throws Exception {
		MIRStoreModel sales = SdkTestSupport.buildSalesModel();
		MIRDesignPackage pkg = sales.getDesignPackage("Orders");
		MIRClass customer = (MIRClass) pkg.getNamespaceElement("Customer");
		MIRClass order = (MIRClass) pkg.getNamespaceElement("Order");
		// An AUTOINCREMENT base type is given to a new Order attribute that then becomes the only
		// column of FK_CUSTOMER, so the foreign key holds an autoincrement column.
		MIRBaseType serial = new MIRBaseType();
		serial.setName("SERIAL");
		serial.setDataType("AUTOINCREMENT");
		sales.addType(serial);
		MIRAttribute reference = new MIRAttribute();
		reference.setName("CUSTOMER_SERIAL");
		reference.setPosition((short) 3);
		order.addFeature(reference);
		reference.addType(serial);
		MIRCandidateKey pk = new MIRCandidateKey();
		pk.setName("PK_CUSTOMER");
		customer.addKey(pk);
		pk.addAttribute((MIRAttribute) customer.getFeature("ID"));
		MIRForeignKey fk = new MIRForeignKey();
		fk.setName("FK_CUSTOMER");
		order.addKey(fk);
		fk.addAttribute(reference);
		fk.addCandidateKey(pk);
		File file = new File(dir.toFile(), "model.xml");
		new MIRMixManager().writeFile(file, sales);

		Set<String> advanced = errors(MIRMIXImport.load(file), MIRValidationLevel.ADVANCED, false);
		assertTrue(advanced.contains("MVLD_VALID_AUTOINCREMENT_IN_KEY"), advanced.toString());
	}

	@Test
	void faultyModelReadFromFileIsReported() throws Exception {
		MIRObject model = MIRMIXImport.load(new File(getClass().getResource("/sdk/faulty-model.xml").toURI()));

		assertEquals(Set.of(), errors(model, MIRValidationLevel.NONE, true));
		// the orphan type of Person.ID; the generalization loop (which the aggregation search
		// follows through the supertypes too) is reported without failing
		assertEquals(Set.of("MVLD_VALID_MISSING_PARENT", "MVLD_VALID_GENERALIZATION_LOOP", "MVLD_VALID_ASSOCIATION_LOOP"),
				errors(model, MIRValidationLevel.BASIC, false));
		// For this model, BROWSE reports exactly the codes that BASIC reports.
		assertEquals(errors(model, MIRValidationLevel.BASIC, false), errors(model, MIRValidationLevel.BROWSE, false));
		// the semantic rules add the role without class and the association with one role
		Set<String> advanced = errors(model, MIRValidationLevel.ADVANCED, false);
		assertTrue(advanced.containsAll(Set.of("MVLD_VALID_MISSING_PARENT", "MVLD_VALID_GENERALIZATION_LOOP",
				"MVLD_VALID_ASSOC_ROLE_TO_CLASS", "MVLD_VALID_ASSOCIATION_TO_ASSOC_ROLES")), advanced.toString());

		// With true, validateModel throws MIRException for this model at BASIC.
		assertThrows(MIRException.class, () -> MIRValidation.validateModel((MIRModel) model, MIRValidationLevel.BASIC, true));
		// At DISABLED the same call returns without throwing.
		MIRValidation.validateModel((MIRModel) model, MIRValidationLevel.DISABLED, true);
		// The buffer has not been cleared since the last errors call, so this check also counts
		// events logged earlier in this test.
		assertFalse(log.getEvents().isEmpty());
	}

	@Test
	void levelOptionNames() {
		assertEquals(MIRValidationLevel.ADVANCED, MIRValidationLevel.getByName("Advanced"));
		// An unknown name falls back to the default level instead of failing.
		assertEquals(MIRValidationLevel.getDefaultLevel(), MIRValidationLevel.getByName("unknown"));
	}
}
