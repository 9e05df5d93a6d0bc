/*
 * Runs the CobolCopybook bridge on copybook files, either test resources or text written into the
 * temporary home, and checks the record classes and field types of the imported model. recordClass
 * picks a class by name from every class in the model, and type reads an attribute's type. One
 * test also exports the imported directory to a PostgreSQL DDL file and searches its text.
 */
package MITI.bridges.cobolcopybook.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.util.ObjectCollector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * The COBOL copybook import run through ImportAction on src/test/resources/cobol/customer.cfd.
 */
class CobolCopybookImportJobTest {
	/**
	 * The path is resolved against the working directory, so these tests must run from the project
	 * root; the bridge gets it as an absolute path.
	 */
	private static final String COPYBOOK = Paths.get("src/test/resources/cobol/customer.cfd").toAbsolutePath().toString();

	@TempDir
	Path home;

	private static MIRClass recordClass(MIRStoreModel model, String name) {
		// Returns the first class with that name, or null when there is none, so a wrong name
		// fails later at the first feature lookup.
		for (MIRClass record : new ObjectCollector<MIRClass>(MIRElementType.CLASS).collect(model))
			if (record.getName().equals(name))
				return record;
		return null;
	}

	private static MIRType type(MIRClass record, String feature) {
		// The cast requires the feature to be an attribute, which holds for the fields checked
		// here, group fields included.
		return ((MIRAttribute) record.getFeature(feature)).getType();
	}

	@Test
	void importWritesTheRecordWithTypedFieldsAndGroups() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CobolCopybook", "File Path", COPYBOOK);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRClass record = recordClass(FileImportJobs.model(action), "CUSTOMER-RECORD");
		assertEquals(6, type(record, "CUST-ID").getLength());
		// PIC S9(7)V99 has 7 integer digits and 2 decimal digits, so the length is 9 digits with a
		// scale of 2; COMP-3 keeps the picture's name but not its byte size.
		assertEquals("PIC S9(7)V99 COMP-3", type(record, "BALANCE").getName());
		assertEquals("SQL_DECIMAL", type(record, "BALANCE").getDataType());
		assertEquals(9, type(record, "BALANCE").getLength());
		assertEquals(2, type(record, "BALANCE").getScale());
		assertEquals(30, type(record, "CUST-NAME").getLength());
		// the group is an object of its own; the 88 condition and the FILLER are no fields
		MIRClass address = ((MIRClassType) type(record, "ADDRESS")).getAssociatedClass();
		assertNotNull(address.getFeature("CITY"));
		assertEquals("Array Field", record.getFeature("PHONE").getNativeType());
		assertNull(record.getFeature("FILLER"));
		assertNull(record.getFeature("ACTIVE"));
		assertEquals(5, record.getFeature("PHONE").getPosition());
	}

	@Test
	void anIntegerPictureTakesTheIntegerTypeThatHoldsItsDigitsAndTheDdlWritesIt() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CobolCopybook", "File Path",
				Paths.get("src/test/resources/cobol/ledger.cfd").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRClass record = recordClass(FileImportJobs.model(action), "LEDGER-RECORD");
		String types = "";
		for (String field : new String[] { "LED-KEY", "LED-SEQ", "LED-BRANCH", "LED-COUNT", "LED-REF" })
			types += " " + type(record, field).getDataType();
		// The five data types are joined in field order, each after a space, so one assertion
		// shows all of them.
		assertEquals(" SQL_BIGINT SQL_BIGINT SQL_INTEGER SQL_INTEGER SQL_BIGINT", types);
		Path ddl = home.resolve("ledger.sql");
		// The export reads the import's output directory, so both runs share it; the DDL text is
		// printed if the check fails.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), action.getDirectory(), "DdlPostgreSql", "File", ddl.toString()).getResult());
		assertTrue(Files.readString(ddl).contains("\"LED-KEY\" BIGINT"), Files.readString(ddl));
	}

	@Test
	void fillersAndExpandedOccursAreImportedWhenAskedFor() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CobolCopybook", "File Path", COPYBOOK,
				"Import Fillers", "True", "Expand Multiply Occuring Records", "True");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRClass record = recordClass(FileImportJobs.model(action), "CUSTOMER-RECORD");
		assertEquals(4, type(record, "FILLER").getLength());
		assertEquals(10, type(record, "PHONE_3").getLength());
		assertNull(record.getFeature("PHONE"));
	}

	@Test
	void itemsBeforeAnyRecordFormARecordNamedAfterTheFile() throws Exception {
		Path copybook = home.resolve("loose.txt");
		// The first line has a sequence number before its level, the second is a comment line, and
		// the third starts at column one. AMOUNT, PIC 9(5)V9(2), gives 5 + 2 = 7 digits with scale
		// 2, and VALUE ZERO adds no field, so only 2 features remain.
		Files.write(copybook, List.of("000100     05  ACCOUNT-NO  PIC X(8).", "* a comment of a free-form copybook",
				"05 AMOUNT PIC 9(5)V9(2) COMP-3 VALUE ZERO."));
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CobolCopybook", "File Path", copybook.toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// With no 01 level in the file, the items form a record that takes the file name,
		// extension included.
		MIRClass record = recordClass(FileImportJobs.model(action), "loose.txt");
		assertEquals(8, type(record, "ACCOUNT-NO").getLength());
		assertEquals(7, type(record, "AMOUNT").getLength());
		assertEquals(2, type(record, "AMOUNT").getScale());
		assertEquals(2, record.getFeatureCount());
	}

	@Test
	void anItemNamedLikeAUsageKeepsItsName() throws Exception {
		Path copybook = home.resolve("company.cpy");
		// COMPANY-RECORD and COMPANY-NAME begin with COMP, the text of a usage, yet keep their
		// full names; PIC X(20) gives a length of 20.
		Files.write(copybook, List.of("       01  COMPANY-RECORD.", "           05  COMPANY-NAME  PIC X(20)."));
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CobolCopybook", "File Path", copybook.toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		assertEquals(20, type(recordClass(FileImportJobs.model(action), "COMPANY-RECORD"), "COMPANY-NAME").getLength());
	}
}
