/*
 * Tests the HBase import end to end through FileImportJobs. The test writes a tab-separated cells
 * file and an hbase-site.xml that names Store as the client connection and points TABLES_FILE at
 * that file. It then runs the import with an empty Hadoop driver folder and the config folder.
 * Store loads all cells once, at construction, into nested sorted maps and serves each table's
 * scan from them, while a scan of hbase:meta yields one row per table. Table, TableBuilder and
 * ResultScanner are dynamic proxies that answer only the calls a scan needs. listen saves two
 * system properties and stop puts them back.
 */
package MITI.bridges.hbase.imp.javapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRStoreModel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.Cell;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.BufferedMutator;
import org.apache.hadoop.hbase.client.BufferedMutatorParams;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.RegionLocator;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.client.TableBuilder;
import org.apache.hadoop.hbase.security.User;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

/**
 * The HBase import runs through ImportAction and the HBase client library against a stand-in of
 * the cluster at the client's own seam: the hbase-site.xml of the client configuration folder
 * names Store as the client's connection (hbase.client.connection.impl), and Store scans the
 * catalog table hbase:meta and the rows of the tables the test gives it. The bridge runs in a Java
 * process of its own (its Hadoop driver folder is on its class path), so the tables reach Store
 * through a file that hbase-site.xml names (TABLES_FILE): a line a cell, "table TAB row TAB
 * family:qualifier TAB value".
 */
class HBaseImportJobTest
{
	/**
	 * The name Store looks up in the client Configuration; it must match the property name written
	 * into hbase-site.xml.
	 */
	static final String TABLES_FILE = "mimb.test.hbase.tables";

	@TempDir
	Path home;

	/**
	 * Log events of a run, searched by their text in the failure test.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/**
	 * The saved values of the two system properties, null for those that were unset, so stop can
	 * restore or clear each one.
	 */
	private final Map<String, String> properties = new TreeMap<>();

	@BeforeEach
	void listen()
	{
		MIRLogger.getLogger().addHandler(events);
		// the bridge points these at its Hadoop driver folder
		for (String name : new String[] { "hadoop.home.dir", "java.library.path" })
			properties.put(name, System.getProperty(name));
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		// A null value means the property was unset before the test, so it is cleared;
		// System.setProperty would refuse a null value.
		properties.forEach((name, value) -> {
			if (value == null)
				System.clearProperty(name);
			else
				System.setProperty(name, value);
		});
	}

	/** The connection of the HBase client, over the tables of the test. */
	public static class Store implements Connection
	{
		/**
		 * Kept so getConfiguration can return the configuration this connection was built with.
		 */
		private final Configuration configuration;

		/** table, row, "family:qualifier", value */
		private final Map<String, Map<String, Map<String, String>>> tables = new TreeMap<>();

		/**
		 * pool, user and attributes are not used. Each line of the cells file must have four
		 * tab-separated parts, or indexing the split fails, and a repeated table, row and column
		 * keeps the last value.
		 */
		public Store(Configuration configuration, ExecutorService pool, User user, Map<String, byte[]> attributes) throws IOException
		{
			this.configuration = configuration;
			// If hbase-site.xml names no TABLES_FILE, Configuration.get returns null and Path.of
			// throws, so construction fails.
			for (String line : Files.readAllLines(Path.of(configuration.get(TABLES_FILE))))
			{
				String[] cell = line.split("\t");
				// For example, customers TAB c1 TAB info:name TAB Ann stores Ann under table
				// customers, row c1, column info:name; the TreeMaps keep tables, rows and columns
				// sorted.
				tables.computeIfAbsent(cell[0], table -> new TreeMap<>()).computeIfAbsent(cell[1], row -> new TreeMap<>()).put(cell[2], cell[3]);
			}
		}

		/**
		 * Builds, on every call, the list of Results a scan of the named table returns.
		 */
		private List<Result> rows(String table)
		{
			List<Result> results = new ArrayList<>();
			// The table names come from the cells file, so shop:products gives row key
			// shop:products,,1, and the info:regioninfo value is empty bytes.
			if (table.equals("hbase:meta"))
				// a row a region, keyed "table,start key,region id"
				for (String name : tables.keySet())
					results.add(Result.create(List.of(new KeyValue((name + ",,1").getBytes(StandardCharsets.UTF_8), "info".getBytes(StandardCharsets.UTF_8),
						"regioninfo".getBytes(StandardCharsets.UTF_8), new byte[0]))));
			else
				tables.getOrDefault(table, Map.of()).forEach((row, cells) -> {
					List<Cell> list = new ArrayList<>();
					cells.forEach((column, value) -> list.add(new KeyValue(row.getBytes(StandardCharsets.UTF_8), column.split(":")[0].getBytes(StandardCharsets.UTF_8),
						column.split(":")[1].getBytes(StandardCharsets.UTF_8), value.getBytes(StandardCharsets.UTF_8))));
					results.add(Result.create(list));
				});
			return results;
		}

		private ResultScanner scanner(String table)
		{
			// The row list is taken once, when the scanner is made. Each next() returns the
			// following Result, and null once the rows run out, which ends the scan; every other
			// method, close included, does nothing and returns null.
			Iterator<Result> results = rows(table).iterator();
			return (ResultScanner) Proxy.newProxyInstance(Store.class.getClassLoader(), new Class<?>[] { ResultScanner.class },
				(proxy, method, args) -> method.getName().equals("next") ? (results.hasNext() ? results.next() : null) : null);
		}

		@Override
		public TableBuilder getTableBuilder(TableName name, ExecutorService pool)
		{
			// Only getScanner, which builds a new scanner on every call, and getName are answered;
			// every other Table method returns null.
			Table table = (Table) Proxy.newProxyInstance(Store.class.getClassLoader(), new Class<?>[] { Table.class },
				(proxy, method, args) -> method.getName().equals("getScanner") ? scanner(name.getNameAsString())
					: method.getName().equals("getName") ? name : null);
			// Every builder setter returns the proxy itself so calls can be chained, and build
			// returns the table made above.
			return (TableBuilder) Proxy.newProxyInstance(Store.class.getClassLoader(), new Class<?>[] { TableBuilder.class },
				(proxy, method, args) -> method.getName().equals("build") ? table : proxy);
		}

		@Override
		public Configuration getConfiguration()
		{
			return configuration;
		}

		@Override
		public BufferedMutator getBufferedMutator(TableName name)
		{
			// Store supports no writes, region lookups or admin, so these calls throw.
			throw new UnsupportedOperationException();
		}

		@Override
		public BufferedMutator getBufferedMutator(BufferedMutatorParams params)
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public RegionLocator getRegionLocator(TableName name)
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void clearRegionLocationCache()
		{
		}

		@Override
		public org.apache.hadoop.hbase.client.Admin getAdmin()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void close()
		{
		}

		@Override
		public boolean isClosed()
		{
			return false;
		}

		@Override
		public void abort(String why, Throwable e)
		{
		}

		@Override
		public boolean isAborted()
		{
			return false;
		}
	}

	/**
	 * Builds the common options: an empty hadoop folder under home as the driver folder, plus the
	 * given config folder; more adds further name and value pairs.
	 */
	private ImportAction runImport(String configDir, String... more) throws Exception
	{
		// createDirectories does nothing when the folder already exists.
		Files.createDirectories(home.resolve("hadoop"));
		List<String> options = new ArrayList<>(List.of("Hadoop Driver Dir", home.resolve("hadoop").toString(), "Hbase Client Config Dir", configDir));
		options.addAll(List.of(more));
		return FileImportJobs.runImport(home.toFile(), "HBase", options.toArray(new String[0]));
	}

	@Test
	void importReadsTheColumnFamiliesOfEachTable() throws Exception
	{
		Path config = Files.createDirectories(home.resolve("conf"));
		// Three tables: customers spreads four columns over rows c1 and c2, shop:products lies in
		// namespace shop, and audit is one the filter leaves out.
		Path tables = Files.write(home.resolve("tables.tsv"), List.of("customers\tc1\tinfo:name\tAnn", "customers\tc1\tinfo:city\tOslo",
			"customers\tc1\torders:last\to7", "customers\tc2\tinfo:name\tBob", "customers\tc2\tinfo:phone\t555",
			"shop:products\tp1\td:title\tLamp", "shop:products\tp1\td:price\t12.5", "audit\ta1\te:what\tlogin"));
		// Names Store as the connection class and passes the path of the cells file through
		// TABLES_FILE.
		Files.writeString(config.resolve("hbase-site.xml"), "<configuration><property><name>hbase.client.connection.impl</name><value>"
			+ Store.class.getName() + "</value></property><property><name>" + TABLES_FILE + "</name><value>" + tables
			+ "</value></property><property><name>hbase.rootdir</name><value>hdfs://cluster/hbase</value></property></configuration>");

		// The filter separates tables with ; and writes a table in a namespace as namespace:table.
		ImportAction action = runImport(config.toString(), "Tables Filter", "customers;shop:products");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRStoreModel model = FileImportJobs.model(action);
		// A table given without a namespace lands in the package default.
		MIRClass customers = (MIRClass) ((MIRDatabaseSchema) model.getDataPackage("default")).getNamespaceElement("customers");
		// Columns are the union over all rows: c1 gives city, name and last, and c2 adds phone;
		// the names are sorted here, so the import's own order is not checked.
		assertEquals(List.of("info:city", "info:name", "info:phone", "orders:last"),
			customers.getFeatures().stream().map(f -> f.getName()).sorted().collect(Collectors.toList()));
		assertNotNull(((MIRClass) ((MIRDatabaseSchema) model.getDataPackage("shop")).getNamespaceElement("products")).getFeature("d:price"));
		// audit is in the cells file but not in the filter.
		assertNull(((MIRDatabaseSchema) model.getDataPackage("default")).getNamespaceElement("audit"));
	}

	@Test
	void aMissingClientConfigFolderIsRefused() throws Exception
	{
		// This folder is never created, so the run must refuse it by that path.
		String missing = home.resolve("missing").toString();
		ImportAction action = runImport(missing);
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// The log must hold the bridge's missing-file message for that exact path.
		assertTrue(logged.contains(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(missing)), logged);
	}
}
