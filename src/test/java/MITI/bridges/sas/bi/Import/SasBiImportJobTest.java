/*
 * Checks the SAS BI import end to end. Before each test, serve builds a metadata repository of
 * linked Root objects and registers it with MdOMRConnection.serve under a host, port, user and
 * password. Each test then runs FileImportJobs.runImport with matching connection options and
 * reads the produced directory back through MIRMixManager. stop undoes the registration after each
 * test and detaches the log handler that serve attached. One test walks the folders, the report's
 * connection and the server model; the other checks that a wrong password ends in ERROR_IMPORT
 * with the connection error logged.
 */
package MITI.bridges.sas.bi.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRSas.MBI_SASBI;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sas.metadata.remote.CMetadata;
import com.sas.metadata.remote.MdOMRConnection;
import com.sas.metadata.remote.Root;
import com.sas.metadata.remote.SASLibrary;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.stream.Collectors;

/**
 * The SAS BI import, run through ImportAction on the metadata of a server that the SAS metadata
 * client stand-in serves: folders, a server context with a library, its tables and columns, an
 * unused database connection, and a report reading one of the tables.
 */
class SasBiImportJobTest
{
	/**
	 * A new directory for each test; importFromServer passes it both as the job's home and as the
	 * SAS VJR folder option, so no output carries over between tests.
	 */
	@TempDir
	Path home;

	/**
	 * Collects every log event while a test runs. logged() joins these messages so a failed
	 * assertion shows what the import reported. It is attached in serve and removed in stop, so it
	 * only holds this test's output.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void serve()
	{
		MIRLogger.getLogger().addHandler(events);
		// Objects are linked by named associations. Shared Data points to the root through
		// SoftwareComponents and Reports points to Shared Data through ParentTree, giving the SAS
		// Folders, Shared Data, Reports path the first test walks.
		Root folders = new Root("SoftwareComponent", "A5X7Y8Z9.AA000001", "SAS Folders").attribute("PublicType", "RootFolder");
		Root shared = new Root("Tree", "A5X7Y8Z9.AB000001", "Shared Data").attribute("PublicType", "Folder").associate("SoftwareComponents", folders);
		Root reports = new Root("Tree", "A5X7Y8Z9.AB000002", "Reports").attribute("PublicType", "Folder").associate("ParentTree", shared);
		Root sasApp = new Root("ServerContext", "A5X7Y8Z9.AC000001", "SASApp").attribute("PublicType", "LogicalServer");
		// The library is deployed to SASApp and filed under Shared Data. SASApp also lists it back
		// under DataPackages, so the link exists from both sides.
		SASLibrary library = new SASLibrary("A5X7Y8Z9.B0000001", "Sales Library");
		library.attribute("Libref", "SALES").attribute("Engine", "BASE").attribute("PublicType", "Library").associate("DeployedComponents", sasApp)
			.associate("Trees", shared);
		sasApp.associate("DataPackages", library);
		// table adds each table to the library's Tables itself, so ORDERS needs no variable.
		// CUSTOMERS is kept because the report's custom association points at it.
		Root customers = table("A5X7Y8Z9.B1000001", "CUSTOMERS", library, column("ID", "N", "8"), column("NAME", "C", "40"));
		table("A5X7Y8Z9.B1000002", "ORDERS", library, column("ORDER_ID", "N", "8"));
		// This connection is associated with no other object, and the first test asserts it does
		// not appear in the imported directory.
		Root warehouse = new Root("SASClientConnection", "A5X7Y8Z9.AD000001", "Oracle DW").attribute("PublicType", "Connection");
		// The first test expects the report's connection to be named customers, taken from this
		// custom association, and the report's author to be the name of the ResponsibleParty whose
		// role is Created By.
		Root report = new Root("Transformation", "A5X7Y8Z9.C0000001", "Customer list").attribute("PublicType", "Report.BI")
			.associate("Trees", reports)
			.associate("CustomAssociations", new Root("CustomAssociation", "A5X7Y8Z9.C1000001", "table=customers").associate("AssociatedObjects", customers))
			.associate("ResponsibleParties", new Root("ResponsibleParty", "A5X7Y8Z9.C2000001", "sasdemo").attribute("Role", "Created By"));
		// Every object must be listed here as well as linked. A connection with another password
		// is refused, which the wrong-password test relies on.
		MdOMRConnection.serve("localhost", "8561", "sasdemo", "secret",
			new CMetadata("A5X7Y8Z9", "Foundation", folders, shared, reports, sasApp, library, customers, warehouse, report));
	}

	/**
	 * The id is a fixed prefix plus the column name, so column names must be unique across the
	 * whole repository. Type and length are strings; NAME is C with length 40, which the first
	 * test reads back as native type Character.
	 */
	private static Root column(String name, String type, String length)
	{
		return new Root("Column", "A5X7Y8Z9.B2" + name, name).attribute("SASColumnName", name).attribute("SASColumnType", type)
			.attribute("SASColumnLength", length);
	}

	/**
	 * Links the table to its library through TablePackage and adds it to the library's Tables. All
	 * the varargs columns go into a single Columns association.
	 */
	private static Root table(String id, String name, SASLibrary library, Root... columns)
	{
		Root table = new Root("PhysicalTable", id, name).attribute("SASTableName", name).attribute("PublicType", "Table").associate("TablePackage", library)
			.associate("Columns", columns);
		library.associate("Tables", table);
		return table;
	}

	@AfterEach
	void stop()
	{
		// Registers no metadata under the same host and port, undoing serve's registration. The
		// log handler is removed only after this step.
		MdOMRConnection.serve("localhost", "8561", null, null, (CMetadata[]) null);
		MIRLogger.getLogger().removeHandler(events);
	}

	/**
	 * Host, port and user always match serve; only the password varies between tests. Options are
	 * passed as name, value pairs.
	 */
	private ImportAction importFromServer(String password) throws Exception
	{
		return FileImportJobs.runImport(home.toFile(), "SasBi", "Host", "localhost", "Port", "8561", "User", "sasdemo", "Password", password,
			"SAS VJR folder", home.toString());
	}

	private String logged()
	{
		return events.getEvents().stream().map(LogEvent::getMessage).collect(Collectors.joining("\n"));
	}

	@Test
	void importsFoldersLibrariesTablesAndAReport() throws Exception
	{
		ImportAction action = importFromServer("secret");
		// The joined log is the failure message, so a failed import shows its reason.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = mix.loadDirectoryStructure();

		// the report in its folder, made by sasdemo, reads the table through the server its library is deployed to
		MIRFolder reports = (MIRFolder) ((MIRFolder) ((MIRFolder) directory.getFolderContent("SAS Folders")).getFolderContent("Shared Data"))
			.getFolderContent("Reports");
		MIRStoreContent report = (MIRStoreContent) reports.getFolderContent("Customer list");
		assertEquals("sasdemo", report.getAuthor());
		// The report's single client connection is supplied by SASApp, the server context the
		// library is deployed to, so the library's tables are reached through that server's model.
		MIRConnection connection = report.getClientOfConnections().first();
		assertEquals("customers", connection.getName());
		MIRStoreContent sasApp = connection.getSupplierStoreContent();
		assertEquals("SASApp", sasApp.getName());

		// the server's model holds the library with its tables and columns; the connection no report uses is left out
		MIRStoreModel server = (MIRStoreModel) mix.loadModel(sasApp);
		// The data package is looked up by the libref SALES, not by the library's display name.
		MIRClass customers = (MIRClass) server.getDataPackage("SALES").getNamespaceElement("CUSTOMERS");
		// The two features are ID and NAME, the columns given to CUSTOMERS in serve.
		assertEquals(2, customers.getFeatureCount());
		assertEquals("Character", customers.getFeature("NAME").getType().getNativeDataType());
		assertNotNull(server.getDataPackage("SALES").getNamespaceElement("ORDERS"));
		assertNull(directory.getConnectionStoreContent("Oracle DW"));
	}

	@Test
	void aWrongPasswordIsRefusedByTheMetadataServer() throws Exception
	{
		ImportAction action = importFromServer("wrong");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		// The expected text is built from the host and the refusal message. The full log is the
		// failure message.
		assertTrue(logged().contains(MBI_SASBI.ERROR_CONNECTING_TO_SERVER.getMessage("localhost", "Access denied for sasdemo")), logged());
	}
}
