/*
 * Runs the HBase REST import bridge in the test's own process against a loopback WebHDFS server.
 * start lays out an HBase root folder under home/hdfs/hbase/data as namespace, table, region and
 * family folders, plus entries that are no families: .tabledesc, recovered.edits, a .regioninfo
 * file and the hbase namespace. The server lists any folder under home/hdfs. The test points
 * hbase-site.xml at the root folder and hdfs-site.xml at the server, runs ImportBridge with a
 * table filter, and checks that only the filtered tables appear, each with one feature per family.
 */
package MITI.bridges.hbase.imp.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRHBase.MBI_HBASE;
import MITI.messages.MIRHBase.MBI_HBASECOM;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRStoreModel;

import com.sun.net.httpserver.HttpServer;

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
import java.util.List;
import java.util.stream.Collectors;

/**
 * No bridge entry starts the HBase REST import, so its own code runs here: the import bridge and
 * its metadata loader read the root folder of HBase from a small WebHDFS server of the test on
 * 127.0.0.1, which answers LISTSTATUS from a local folder laid out as HBase keeps its tables.
 */
class HBaseRestImportBridgeTest
{
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * The SDK's case sensitivity before the test, put back in stop.
	 */
	private boolean sdkCaseSensitive;

	@BeforeEach
	void start() throws Exception
	{
		sdkCaseSensitive = MIRObjectCollections.__getSdkCaseSensitive();
		// customers has two region folders, and both hold info, so a family found in several
		// regions must come out only once.
		for (String folder : new String[] { "default/customers/.tabledesc", "default/customers/5f1c/info", "default/customers/5f1c/orders",
			"default/customers/5f1c/recovered.edits", "default/customers/a9e2/info", "default/audit/77aa/e", "shop/products/0b3d/d",
			"hbase/meta/1588230740/info" })
			Files.createDirectories(home.resolve("hdfs/hbase/data/" + folder));
		Files.writeString(home.resolve("hdfs/hbase/data/default/customers/5f1c/.regioninfo"), "");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/webhdfs/v1", exchange -> {
			// The part of the request path after /webhdfs/v1 is taken under home/hdfs; for
			// example, /webhdfs/v1/hbase/data lists home/hdfs/hbase/data.
			File folder = home.resolve("hdfs" + exchange.getRequestURI().getPath().substring("/webhdfs/v1".length())).toFile();
			// Only a folder asked for with the query exactly op=LISTSTATUS is listed, each child
			// with its name and DIRECTORY or FILE; anything else gets a FileNotFoundException
			// body.
			String json = folder.isDirectory() && "op=LISTSTATUS".equals(exchange.getRequestURI().getQuery())
				? List.of(folder.listFiles()).stream().map(child -> "{\"pathSuffix\":\"" + child.getName() + "\",\"type\":\""
					+ (child.isDirectory() ? "DIRECTORY" : "FILE") + "\",\"permission\":\"755\",\"length\":0}").collect(Collectors.joining(",",
						"{\"FileStatuses\":{\"FileStatus\":[", "]}}"))
				: "{\"RemoteException\":{\"exception\":\"FileNotFoundException\"}}";
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			// The status follows the body: 200 for a listing, 404 otherwise.
			exchange.sendResponseHeaders(json.startsWith("{\"FileStatuses") ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}

	@AfterEach
	void stop()
	{
		// the bridge, run here in the test's process, sets the SDK's name comparison for itself
		MIRObjectCollections.__setSdkCaseSensitive(sdkCaseSensitive);
		server.stop(0);
	}

	@Test
	void importReadsTheColumnFamiliesOfTheTablesInTheRootFolder() throws Exception
	{
		Path config = Files.createDirectories(home.resolve("conf"));
		Files.writeString(config.resolve("hbase-site.xml"),
			"<configuration><property><name>hbase.rootdir</name><value>hdfs://127.0.0.1:8020/hbase</value></property></configuration>");
		// dfs.namenode.http-address sends the WebHDFS calls to the test server, while
		// hbase.rootdir supplies the root path /hbase.
		Files.writeString(config.resolve("hdfs-site.xml"), "<configuration><property><name>dfs.namenode.http-address</name><value>127.0.0.1:"
			+ server.getAddress().getPort() + "</value></property></configuration>");
		MimbOptions options = new MimbOptions();
		options.addOption(MBI_HBASE.BP_HBASE_CLIENT_CONFIG_DIR.getParameterId(), config.toString(), null);
		options.addOption(MBI_HBASECOM.BP_TABLES_FILTER.getParameterId(), "customers;shop:products", null);

		MIRStoreModel model = new ImportBridge().run(new BridgeOptions(options));

		// The model is named after the root folder's URI.
		assertEquals("hdfs://127.0.0.1:8020/hbase", model.getName());
		MIRClass customers = (MIRClass) model.getDataPackage("default").getNamespaceElement("customers");
		// Each family becomes one feature named after the family with a trailing colon and no
		// qualifier.
		assertEquals(List.of("info:", "orders:"), customers.getFeatures().stream().map(f -> f.getName()).sorted().collect(Collectors.toList()));
		MIRClass products = (MIRClass) model.getDataPackage("shop").getNamespaceElement("products");
		assertEquals(List.of("d:"), products.getFeatures().stream().map(f -> f.getName()).collect(Collectors.toList()));
		assertNull(model.getDataPackage("default").getNamespaceElement("audit"));
		// The system namespace hbase is left out.
		assertNull(model.getDataPackage("hbase"));
	}
}
