/*
 * Exports a one-time Talend import's lineage with the IbmOpenIgc bridge to a local HTTPS server
 * and checks the requests the server records. startCatalog runs once: it sets mimb.home, installs
 * the loopback certificate trust and starts the server. The server's single handler checks Basic
 * authentication, records each accepted request in requests and answers with JSON. startCatalog
 * then runs the Talend import into imported. Each test copies that import into its own home and
 * exports it through export, then reads the recorded requests with body and id. forget empties
 * requests around every test, and stopCatalog undoes the server, the trust and the property.
 */
package MITI.bridges.ibm.openIgc.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.LoopbackTls;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.util.file.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

/**
 * A Talend import's lineage exported to the Information Governance Catalog through its OpenIGC
 * REST API: the stand-in is an HTTPS server the test starts on 127.0.0.1 (the export speaks
 * HTTPS only), with a certificate keytool makes; it records the requests it receives and answers
 * them as the catalog does, refusing a wrong password.
 */
class OpenIgcExportJobTest
{
	/**
	 * Static, because it holds the Talend import that startCatalog makes once for all tests.
	 */
	@TempDir
	static Path keys;

	/** The Talend import, made once. */
	static File imported;

	@TempDir
	Path home;

	/**
	 * Static, because the server is started once in startCatalog and its port is read by every
	 * export.
	 */
	static HttpsServer server;
	/**
	 * Filled from the server's handler threads, so additions are made under its lock.
	 */
	static final List<String[]> requests = new ArrayList<String[]>();

	@BeforeAll
	static void startCatalog() throws Exception
	{
		// Set before deinit here and cleared before deinit in stopCatalog, so the setup is reset
		// around the whole class with the matching home property.
		System.setProperty("mimb.home", Paths.get("home").toAbsolutePath().toString());
		MIRSetup.deinit();
		LoopbackTls.trust();
		// Port 0 lets the system pick a free port; export reads it back through getAddress.
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(LoopbackTls.context()));
		server.createContext("/", exchange -> {
			String expected = "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes(StandardCharsets.UTF_8));
			// The REST prefix is stripped, so recorded requests read as short keys such as "GET
			// bundles/".
			String path = exchange.getRequestURI().getPath().replace("/ibm/iis/igc-rest/v1/", "");
			byte[] body = exchange.getRequestBody().readAllBytes();
			byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
			int status = 200;
			// A request without the expected Basic credentials gets 401 and is not recorded;
			// aWrongPasswordIsRefusedByTheCatalog relies on that when it finds requests empty.
			if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization")))
				status = 401;
			else
			{
				synchronized (requests)
				{
					// ISO-8859-1 maps each byte to one character, so the zipped bundle body can be
					// turned back into the same bytes in the first test.
					requests.add(new String[] { exchange.getRequestMethod() + " " + path, new String(body, StandardCharsets.ISO_8859_1) });
				}
				// The bundle list holds only another bundle, so the export finds its own bundle
				// missing and registers it.
				if (path.equals("bundles/") && exchange.getRequestMethod().equals("GET"))
					answer = "[\"OtherBundle\"]".getBytes(StandardCharsets.UTF_8);
			}
			// The answer's length is sent in the headers before the body is written.
			exchange.sendResponseHeaders(status, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		// the Talend import keeps state between runs: it runs in a process of its own, as its jar is
		// laid out, with its project JavaScript from the program's home
		FileUtil.copy(Paths.get("home/conf/MIRModelBridgeTemplate/Talend").toFile(), keys.resolve("conf/MIRModelBridgeTemplate/Talend").toFile());
		keys.resolve("java").toFile().mkdirs();
		Files.createFile(keys.resolve("java/Talend.jar"));
		ImportAction action = FileImportJobs.runImport(keys.toFile(), "Talend", "Project Folder",
			Paths.get("src/test/resources/Talend/project").toAbsolutePath().toString(), "Jobs To Import", "process/customers");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// Each test copies this folder rather than importing again.
		imported = action.getDirectory();
	}

	@AfterAll
	static void stopCatalog()
	{
		server.stop(0);
		LoopbackTls.restore();
		System.clearProperty("mimb.home");
		MIRSetup.deinit();
	}

	/**
	 * Runs both before and after each test, so no test sees requests left by another.
	 */
	@BeforeEach
	@AfterEach
	void forget()
	{
		requests.clear();
	}

	private ExportAction export(String password, File saved) throws Exception
	{
		File model = home.resolve("model").toFile();
		// Each export works on its own copy in the test's home, leaving the shared import
		// untouched.
		FileUtil.copy(imported, model);
		return FileImportJobs.runExport(home.toFile(), model, "IbmOpenIgc", "URL", "https://127.0.0.1:" + server.getAddress().getPort(),
			"User", "admin", "Password", password, "Miscellaneous", "-igcod " + saved.getPath());
	}

	private String body(String request)
	{
		// Returns the body of the first recorded request with exactly this method and path, or
		// null if none was received.
		for (String[] received : requests)
			if (received[0].equals(request))
				return received[1];
		return null;
	}

	/** The ID of the asset of this name in a flow document. */
	private static String id(String flows, String name)
	{
		// Group 1 is the asset ID: "a" followed by digits; the name is inserted into the pattern
		// as written.
		Matcher asset = Pattern.compile("<asset ID=\"(a\\d+)\" class=\"[^\"]*\" repr=\"" + name + "\"").matcher(flows);
		return asset.find() ? asset.group(1) : null;
	}

	@Test
	void exportRegistersTheBundleThenSendsTheAssetsAndFlowsOfTheLineage() throws Exception
	{
		File saved = home.resolve("igc").toFile();
		saved.mkdirs();
		ExportAction action = export("secret", saved);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		// the bundle was not listed: it is registered with a POST of its asset type descriptor
		assertEquals("GET bundles/", requests.get(0)[0]);
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body("POST bundles/").getBytes(StandardCharsets.ISO_8859_1))))
		{
			assertEquals("asset_type_descriptor.xml", zip.getNextEntry().getName());
			assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("bundleId=\"MitiDataIntegration_v_1_0\""));
		}
		String assets = body("POST bundles/assets/");
		assertTrue(assets.contains("class=\"$MitiDataIntegration_v_1_0-DiRuntimeContent\""), assets);
		String flows = body("POST flows/upload/");
		// The flow must link the pin of the reading component's asset to the pin of the
		// Upper_names asset.
		assertTrue(flows.contains("class=\"data_file_record\"") && flows.contains("sourceIDs=\"Pin_" + id(flows, "tFileInputDelimited_1")
			+ "\" targetIDs=\"Pin_" + id(flows, "Upper_names") + "\""), flows);
		assertTrue(flows.contains("Reader: tFileInputDelimited_1.customers.csv") && flows.contains("Writer: tFileOutputDelimited_1.customers_upper.csv"), flows);
		// -igcod keeps a copy of each request
		assertTrue(new File(saved, "MitiDataIntegration_v_1_0_asset_type_descriptor.zip").isFile());
		assertEquals(1, saved.list((dir, name) -> name.endsWith(".flow.xml")).length);
	}

	@Test
	void aWrongPasswordIsRefusedByTheCatalog() throws Exception
	{
		ExportAction action = export("wrong", home.resolve("igc").toFile());
		assertEquals(MIMBReturnCode.ERROR_EXPORT, action.getResult());
		assertTrue(requests.isEmpty());
	}

	@Test
	void aCatalogWhoseCertificateJavaDoesNotTrustIsRefused() throws Exception
	{
		File saved = home.resolve("igc").toFile();
		saved.mkdirs();
		// Without the loopback trust the TLS handshake fails, so no request reaches the handler;
		// the finally block reinstates the trust for the other tests.
		LoopbackTls.restore();
		try
		{
			assertEquals(MIMBReturnCode.ERROR_EXPORT, export("secret", saved).getResult());
			assertTrue(requests.isEmpty());
		}
		finally
		{
			LoopbackTls.trust();
		}
	}
}
