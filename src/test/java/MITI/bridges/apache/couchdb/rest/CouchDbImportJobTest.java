/*
 * Runs the ApacheCouchDb import through FileImportJobs.runImport against an HTTP server on the
 * loopback address that serves two databases, sales and staff, from a map of fixed JSON answers
 * keyed by request path. Only requests carrying the Basic login of ann with password secret get an
 * answer; anything else gets 404. installJars() creates the empty jar files the bridge expects
 * under the home's java directory, and both it and startServer() must run before the import. The
 * test then loads the directory structure and each database's store model and checks the types
 * inferred from the document values.
 */
package MITI.bridges.apache.couchdb.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import MITI.bridges.FileImportJobs;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;

import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CouchDB import runs through ImportAction against a small HTTP server of the test on
 * 127.0.0.1 serving two databases with a few JSON documents to the user it requires.
 */
class CouchDbImportJobTest
{
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * The server is still null when a test fails before startServer(), so it is stopped only if it
	 * exists.
	 */
	@AfterEach
	void stop()
	{
		if (server != null)
			server.stop(0);
	}

	private void startServer()
	{
		// Each path holds the body CouchDB would return: the database list, the ids of a
		// database's documents, and each document.
		Map<String, String> answers = new HashMap<>();
		answers.put("/_all_dbs", "[\"sales\", \"staff\"]\n");
		answers.put("/sales/_all_docs", "{\"total_rows\":2,\"offset\":0,\"rows\":[{\"id\":\"o1\",\"key\":\"o1\",\"value\":{}},{\"id\":\"o2\",\"key\":\"o2\",\"value\":{}}]}\n");
		answers.put("/sales/o1", "{\"_id\":\"o1\",\"_rev\":\"1-a\",\"kind\":\"order\",\"amount\":12.5,\"paid\":true}\n");
		answers.put("/sales/o2", "{\"_id\":\"o2\",\"_rev\":\"1-b\",\"kind\":\"order\",\"amount\":7.25,\"paid\":false}\n");
		answers.put("/staff/_all_docs", "{\"total_rows\":1,\"offset\":0,\"rows\":[{\"id\":\"e1\",\"key\":\"e1\",\"value\":{}}]}\n");
		answers.put("/staff/e1", "{\"_id\":\"e1\",\"_rev\":\"1-c\",\"name\":\"Ann\",\"age\":41}\n");
		try
		{
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		}
		catch (java.io.IOException e)
		{
			// HttpServer.create throws a checked IOException, which this method does not declare.
			throw new IllegalStateException(e);
		}
		server.createContext("/", exchange -> {
			// the server requires the login of ann
			String login = "Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes(StandardCharsets.UTF_8));
			// A wrong or missing Authorization header, or a path with no answer, yields null and
			// so a 404 with an error body.
			String answer = login.equals(exchange.getRequestHeaders().getFirst("Authorization")) ? answers.get(exchange.getRequestURI().getPath()) : null;
			byte[] body = (answer == null ? "{\"error\":\"not_found\"}" : answer).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}

	private void installJars() throws Exception
	{
		File java = new File(home.toFile(), "java");
		List<String> jars = new ArrayList<>(List.of("FileSystem.jar", "JsonCommon.jar", "Json.jar", "CouchDb.jar"));
		// The Hadoop and JSON dependency jar names come from FileImportBridgeInterfaceCommon, so
		// the list follows the names the bridge uses.
		jars.addAll(List.of(FileImportBridgeInterfaceCommon.localFsHadoopDependencies));
		jars.addAll(List.of(FileImportBridgeInterfaceCommon.jsonThirdPartyDependencies));
		for (String jar : jars)
		{
			File file = new File(java, jar);
			file.getParentFile().mkdirs();
			// createFile throws if the file already exists, so this runs once per temporary home.
			Files.createFile(file.toPath());
		}
	}

	@Test
	void importReadsTheDatabasesOfTheServer() throws Exception
	{
		installJars();
		startServer();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();

		// User and password must match the server's check, or every call gets 404.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "ApacheCouchDb", "URL", url, "User", "ann", "Password", "secret");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		// a folder a database, a store model of its documents, a class a kind with typed fields
		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		// Each database is a folder holding a content of the same name, whose store model is the
		// schema read from its documents.
		MIRStoreModel sales = (MIRStoreModel) mix.loadModel((MIRContent) ((MIRFolder) directory.getFolderContent("sales")).getFolderContent("sales"));
		// A database's documents become one class named after the database with a .json suffix,
		// inside a package of that name.
		MIRClass order = (MIRClass) sales.getDesignPackage("sales.json").getNamespaceElement("sales.json");
		// Types follow the JSON values: 12.5 and 7.25 give DOUBLE, true and false give BOOLEAN,
		// the string order gives STRING.
		assertEquals("DOUBLE", ((MIRAttribute) order.getFeature("amount")).getType().getName());
		assertEquals("BOOLEAN", ((MIRAttribute) order.getFeature("paid")).getType().getName());
		assertEquals("STRING", ((MIRAttribute) order.getFeature("kind")).getType().getName());
		MIRStoreModel staff = (MIRStoreModel) mix.loadModel((MIRContent) ((MIRFolder) directory.getFolderContent("staff")).getFolderContent("staff"));
		MIRClass employee = (MIRClass) staff.getDesignPackage("staff.json").getNamespaceElement("staff.json");
		assertEquals("LONG", ((MIRAttribute) employee.getFeature("age")).getType().getName());
		// e1 has four fields, _id, _rev, name and age, and each becomes a feature, age typed LONG
		// from 41.
		assertEquals(4, employee.getFeatureCount());
	}
}
