/*
 * Tests the SAP ERP import against a repository folder named by the system property
 * jco.server.dir. Each test sets that property from the test resources before it runs and clears
 * it after, so the import reads the folder as its server. One test runs main with the logon
 * options as "name=value" arguments and searches what main prints. The other two turn the same
 * options into MimbOptions, call run directly, and check either the destination files left in the
 * working folder or the model run returns.
 */
package MITI.bridges.SapR3.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRSapR3.MBI_SAPR3;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The SAP ERP import as its main runs it, through the JCo stand-in whose system is the folder of
 * repository tables in src/test/resources/SapR3/server.
 */
class SapR3ImportTest
{
	/**
	 * Logon options in the "name=value" form main takes as arguments. The tests that call run
	 * split each one at its first '=', so a value may itself hold '='.
	 */
	static final String[] LOGON = { "Application server=sapdev", "System number=00", "Client=800", "User=ann", "Password=secret", "Language=EN" };

	@BeforeEach
	void server() throws Exception
	{
		// The resource URL goes through toURI and Paths so that the property holds a plain file
		// path, not a URL with escaped characters.
		System.setProperty("jco.server.dir", Paths.get(getClass().getResource("/SapR3/server").toURI()).toString());
	}

	@AfterEach
	void noServer()
	{
		// Cleared so that no later test in the same JVM reads this folder as its server.
		System.clearProperty("jco.server.dir");
	}

	@Test
	void mainImportsTheRepositoryOfTheServer() throws Exception
	{
		// System.out is swapped for a buffer so the status messages main prints can be searched.
		// The finally block puts the old stream back even if main throws; otherwise later output
		// would go into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is true, so each println reaches the buffer before it is read.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try
		{
			MIRSapR3Import.main(LOGON);
		}
		finally
		{
			System.setOut(out);
		}
		String log = printed.toString("UTF-8");
		// The whole log is the assertion message, so a failure shows everything main printed. A
		// line with ERROR fails the test even when both status messages appear.
		assertTrue(log.contains(MBI_SAPR3.STS_IMPORT_TRANSACTIONS.getMessage()), log);
		assertTrue(log.contains(MBI_SAPR3.STS_COMPLETED.getMessage()), log);
		assertFalse(log.contains("ERROR"), log);
	}

	/** The destination file the connection writes in the working folder holds the password. */
	@Test
	void onlyItsOwnerReadsTheDestinationFile() throws Exception
	{
		// Destination files already in the working folder are recorded first, so only the files
		// this run writes are checked.
		Set<Path> before = destinationFiles();
		MimbOptions options = new MimbOptions();
		// Each option splits at its first '=': "Client=800" gives the name Client and the value
		// 800.
		for (String logon : LOGON)
			options.addOption(logon.substring(0, logon.indexOf('=')), logon.substring(logon.indexOf('=') + 1), "");
		new MIRSapR3Import().run(new BridgeOptions(options));
		Set<Path> written = destinationFiles();
		written.removeAll(before);
		// If no file were new, the loop below would pass with nothing checked, so at least one new
		// file is required.
		assertFalse(written.isEmpty());
		for (Path file : written)
			assertEquals(PosixFilePermissions.fromString("rw-------"), Files.getPosixFilePermissions(file), file.toString());
	}

	private static Set<Path> destinationFiles() throws Exception
	{
		// try-with-resources closes the stream Files.list opens. Only the working folder itself is
		// listed, not its subfolders.
		try (Stream<Path> files = Files.list(Paths.get(".")))
		{
			return files.filter(file -> file.toString().endsWith(".jcoDestination")).collect(Collectors.toSet());
		}
	}

	@Test
	void importsComponentsPackagesTablesViewsAndTheirUsers() throws Exception
	{
		MimbOptions options = new MimbOptions();
		for (String logon : LOGON)
			options.addOption(logon.substring(0, logon.indexOf('=')), logon.substring(logon.indexOf('=') + 1), "");
		MIRStoreModel model = new MIRSapR3Import().run(new BridgeOptions(options));
		assertEquals("DEV", model.getName());
		assertEquals("740", model.getMetadataOrigin().getToolVersion());

		// the application hierarchy (the first listed) nests FI-GL in FI, and the package FBAS
		// (listed after its child FBAS_TAX) in FI-GL; the empty package ZEMPTY is cleaned up
		MIRDesignPackage fi = model.getDesignPackages().first();
		assertEquals("FI", fi.getName());
		MIRDesignPackage fbas = (MIRDesignPackage) ((MIRDesignPackage) fi.getNamespaceElement("FI-GL")).getNamespaceElement("FBAS");
		MIRDesignPackage tax = (MIRDesignPackage) fbas.getNamespaceElement("FBAS_TAX");
		// Only FI is left at the top level, so the count of top-level design packages is 1.
		assertEquals(1, model.getDesignPackages().size());

		// tables with their data element types, keys, index and foreign key
		MIRDataPackage schema = model.getDataPackage("");
		MIRClass t001 = (MIRClass) schema.getNamespaceElement("T001");
		MIRClass tcurc = (MIRClass) schema.getNamespaceElement("TCURC");
		// A package lists the tables its objects use among its imported elements: T001 under FBAS,
		// and TCURC under its child FBAS_TAX.
		assertTrue(fbas.getImportedNamespaceElements().contains(t001));
		assertTrue(tax.getImportedNamespaceElements().contains(tcurc));
		MIRDerivedType bukrs = (MIRDerivedType) t001.getFeature("BUKRS").getType();
		// The type's description joins the data element's text lines with newlines.
		assertEquals("Company Code\nThe smallest organizational unit\nof external accounting.", bukrs.getDescription());
		assertEquals("BUKRS", bukrs.getDerivedFromConcreteType().getName());
		assertEquals(2, t001.getPrimaryCandidateKey().getAttributeCount());
		assertEquals(1, t001.getIndex("T001~Z01").getIndexMemberCount());
		// The foreign key T001-WAERS points at the primary key of TCURC, so T001's currency field
		// refers to that table.
		assertEquals(tcurc.getPrimaryCandidateKey(), ((MIRForeignKey) t001.getKey("T001-WAERS")).getCandidateKey());

		// the view's fields come from both tables
		MIRSQLViewEntity view = (MIRSQLViewEntity) schema.getNamespaceElement("V_T001");
		MIRAttribute waers = (MIRAttribute) tcurc.getFeature("WAERS");
		assertTrue(view.getFeature("WAERS").getDestinationOfFeatureMap().getSourceFeatures().contains(waers));
		// The view statement keeps the join operator EQ as written, not the SQL "=".
		assertEquals("SELECT T001.BUKRS AS BUKRS, TCURC.WAERS AS WAERS FROM T001, TCURC WHERE T001.WAERS EQ TCURC.WAERS", view.getViewStatement());

		// programs, classes and function groups use tables and views; a transaction starts a program
		MIRDesignPackage report = (MIRDesignPackage) fbas.getNamespaceElement("ZREPORT_COMPANIES");
		// The report imports exactly three elements.
		assertEquals(3, report.getImportedNamespaceElementCount());
		assertTrue(((MIRDesignPackage) fbas.getNamespaceElement("ZCL_COMPANY")).getImportedNamespaceElements().contains(t001));
		MIRDesignPackage tools = (MIRDesignPackage) fbas.getNamespaceElement("FBAS_TOOLS");
		assertEquals("Company code tools\nReads company codes.", tools.getDescription());
		assertNotNull(schema.getNamespaceElement("Z_READ_COMPANY"));
		assertTrue(((MIRDesignPackage) fbas.getNamespaceElement("ZCOMP")).getImportedNamespaceElements().contains(report));
		// IDoc types go into their own data package, IDoctypes, with each segment as a feature of
		// the type's class.
		assertNotNull(((MIRClass) model.getDataPackage("IDoctypes").getNamespaceElement("ORDERS05")).getFeature("E1EDK01"));
		assertNull(schema.getNamespaceElement("ZTEMP"));
	}
}
