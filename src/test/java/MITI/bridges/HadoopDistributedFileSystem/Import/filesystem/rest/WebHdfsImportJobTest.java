/*
 * Runs the WebHDFS import bridge against a fake server built on the JDK's HttpServer, on a free
 * loopback port. start fills home/hdfs with a CSV file, an XML file and a one-row Parquet file,
 * and serves that folder. A path after /webhdfs/v1 maps to a local file: op=OPEN returns its
 * bytes, any other query returns a FileStatuses JSON listing, and a missing path gets a 404.
 * importFolder points the bridge at this server through FileImportJobs.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.bridges.FileImportJobs;
import MITI.bridges.HadoopDistributedFileSystem.Import.options.ImportOptions;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.hadoop.conf.Configuration;
import org.apache.parquet.example.data.Group;
import org.apache.parquet.example.data.simple.SimpleGroupFactory;
import org.apache.parquet.hadoop.ParquetWriter;
import org.apache.parquet.hadoop.example.ExampleParquetWriter;
import org.apache.parquet.schema.MessageType;
import org.apache.parquet.schema.MessageTypeParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;

/**
 * The WebHDFS import runs through ImportAction against a small HTTP server of the test, on
 * 127.0.0.1, that answers LISTSTATUS and OPEN from a local folder: a delimited file, a Parquet file
 * and an XML file, each read by the processor of its format.
 */
class WebHdfsImportJobTest
{
	/**
	 * Each test gets a fresh folder, which holds both the served files and the bridge's setup
	 * home.
	 */
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * This is the hdfs folder, the parent of hdfs/sales, so the URL path /sales maps to
	 * home/hdfs/sales.
	 */
	private File root;

	private static void answer(HttpExchange exchange, int code, byte[] body) throws java.io.IOException
	{
		// A length of -1 tells HttpServer there is no body, which the 404 answer needs; a length
		// of 0 would mean a chunked body of unknown length.
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	@BeforeEach
	void start() throws Exception
	{
		root = Files.createDirectories(home.resolve("hdfs/sales")).getParent().toFile();
		Files.copy(Paths.get("src/test/resources/file/filesystem/sales/orders.csv"), home.resolve("hdfs/sales/orders.csv"));
		Files.writeString(home.resolve("hdfs/model.xml"), "<?xml version=\"1.0\"?>\n<model><entity><name>Order</name><owner>sales</owner></entity></model>\n");
		// The schema has two required fields, so the Parquet processor should report two features,
		// qty and item.
		MessageType schema = MessageTypeParser.parseMessageType("message sale { required int32 qty; required binary item (UTF8); }");
		try (ParquetWriter<Group> writer = ExampleParquetWriter.builder(new org.apache.hadoop.fs.Path(home.resolve("hdfs/sales/sales.parquet").toUri()))
				.withType(schema).withConf(new Configuration()).build())
		{
			writer.write(new SimpleGroupFactory(schema).newGroup().append("qty", 2).append("item", "pen"));
		}
		// the local file system's checksum file is no file of the served folder
		Files.delete(home.resolve("hdfs/sales/.sales.parquet.crc"));
		// Port 0 lets the system pick a free port, which is read back through getAddress when the
		// URL is built.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/webhdfs/v1", exchange -> {
			// For example, /webhdfs/v1/sales/orders.csv resolves to root/sales/orders.csv, and
			// /webhdfs/v1/ resolves to root itself.
			File file = new File(root, exchange.getRequestURI().getPath().substring("/webhdfs/v1".length()));
			String query = exchange.getRequestURI().getQuery();
			if (!file.exists())
				answer(exchange, 404, new byte[0]);
			else if ("op=OPEN".equals(query))
				answer(exchange, 200, Files.readAllBytes(file.toPath()));
			else
			{
				StringBuilder json = new StringBuilder("{\"FileStatuses\":{\"FileStatus\":[");
				// A comma goes before every entry except the first, which is found by the builder
				// still ending in [; two children give [{...},{...}].
				for (File child : file.listFiles())
					json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"pathSuffix\":\"").append(child.getName())
							.append("\",\"type\":\"").append(child.isDirectory() ? "DIRECTORY" : "FILE").append("\",\"length\":").append(child.length())
							.append(",\"storagePolicy\":0}");
				answer(exchange, 200, json.append("]}}").toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
	}

	@AfterEach
	void stop()
	{
		// Stops at once, without waiting for open exchanges, so each test's server and port are
		// released.
		server.stop(0);
	}

	private ImportAction importFolder(String folder) throws Exception
	{
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/webhdfs/v1";
		// the JSON library is the folder of the jackson jar on this class path; HTTP goes through the JDK's client
		String json = new File(ObjectMapper.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
		File http = Files.createDirectories(home.resolve("http")).toFile();
		return FileImportJobs.runImport(home.toFile(), "ApacheHdfsWeb", "WebHDFS URL", url, "Root Folder", folder,
				"HTTP Library Directory", http.getPath(), "JSON Library Directory", json);
	}

	@Test
	void importListsTheFoldersAndTheFieldsOfTheirFiles() throws Exception
	{
		ImportAction action = importFolder("/");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		Set<String> folders = new TreeSet<String>();
		MIRDesignPackage sales = null;
		// Each served folder becomes a design package named by its path, so importing / gives /
		// and /sales.
		for (MIRDesignPackage folder : model.getDesignPackages())
		{
			folders.add(folder.getName());
			if (folder.getName().equals("/sales"))
				sales = folder;
		}
		assertEquals(Set.of("/", "/sales"), folders);
		MIRClass orders = (MIRClass) sales.getNamespaceElement("orders.csv");
		assertEquals(3, orders.getFeatureCount());
		assertNotNull(orders.getFeature("shipped"));
		// each file is read by the processor of its format
		MIRClass parquet = (MIRClass) sales.getNamespaceElement("sales.parquet");
		assertEquals(2, parquet.getFeatureCount());
		assertNotNull(parquet.getFeature("item"));
		MIRClass xml = (MIRClass) model.getDesignPackage("/").getNamespaceElement("model.xml");
		assertNotNull(xml.getFeature("owner"));
	}

	@Test
	void aFolderTheServerDoesNotHaveFailsTheImport() throws Exception
	{
		// /missing gets a 404 from the server, and that must end the import with a return code
		// other than SUCCESS.
		assertNotEquals(MIMBReturnCode.SUCCESS, importFolder("/missing").getResult());
	}

	@Test
	void theRootFolderListIsSplitAndTooComplexFoldersAreDropped()
	{
		ImportOptions options = new ImportOptions("http://host/webhdfs/v1");
		// Entries are split at ; and at commas, trimmed, and empty ones dropped; entries holding *
		// [ ] or ? are removed, so /d*[x] and /e? go and /a, /b and /c remain.
		options.setDirectories(" /a; /b ,,/c;/d*[x];/e?");
		assertEquals(Set.of("/a", "/b", "/c"), options.getDirectories());
	}
}
