/*
 * Finds HBase tables and column families by listing folders over WebHDFS. The constructor derives
 * the data folder's URL from two configuration files. loadTables walks the namespace and table
 * folders and keeps the names the filter allows, and loadColumnFamilies walks each kept table's
 * region folders to add one column per family. Every listing goes through listStatus, which
 * returns null on failure so callers skip that folder.
 */
package MITI.bridges.hbase.imp.rest;

import MITI.MIRException;
import MITI.bridges.hbase.imp.AbstractMetadataLoader;
import MITI.bridges.hbase.imp.objects.Column;
import MITI.bridges.hbase.imp.options.ImportOptions;
import MITI.bridges.hbase.imp.rest.objects.StatusList;
import MITI.bridges.hbase.imp.rest.objects.StatusListItem;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads the tables of HBase from its root folder in HDFS (hbase.rootdir of hbase-site.xml) with
 * the LISTSTATUS call of the WebHDFS REST API: the folder data/namespace/table/region/family holds
 * the files of a column family of a table. The namenode's web address is dfs.namenode.http-address
 * of hdfs-site.xml, else port 9870 of the root folder's host. The cells are in files this loader
 * doesn't read, so a table gets one column a column family, with an empty qualifier ("family:", as
 * HBase names a whole family).
 */
public class MetadataLoader extends AbstractMetadataLoader {

	/**
	 * Unknown JSON properties are ignored, so reply fields that StatusList doesn't declare don't
	 * fail the read.
	 */
	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/** The WebHDFS URL of the data folder of the root folder */
	private final String dataUrl;

	public MetadataLoader(ImportOptions options) throws MIRException {
		super(options);
		// The false argument loads no default resources, so only the two files added below supply
		// values.
		Configuration config = new Configuration(false);
		config.addResource(new Path(options.getHBaseConfigDir(), "hbase-site.xml"));
		config.addResource(new Path(options.getHdfsConfigDir(), "hdfs-site.xml"));
		URI root = URI.create(config.get("hbase.rootdir", "/hbase"));
		String webAddress = config.get("dfs.namenode.http-address", root.getHost() + ":9870");
		name = config.get("hbase.rootdir");
		// Example: a rootdir on host nn with path /hbase and no http-address gives the web address
		// nn:9870 and a URI ending in /webhdfs/v1/hbase, to which dataUrl then adds /data.
		uri = "http://" + webAddress + "/webhdfs/v1" + root.getPath();
		dataUrl = uri + (uri.endsWith("/") ? "" : "/") + "data";
		BLIB.DBG_DEBUG.log("WebHDFS folder of the tables: " + dataUrl);
	}

	@Override
	public boolean test() {
		return listStatus("") != null;
	}

	/** The tables of each namespace but hbase, the namespace of the system tables */
	@Override
	public void loadTables() {
		StatusListItem namespaces = listStatus("");
		if (namespaces == null) {
			return;
		}
		for (String namespace : namespaces.getDirectories()) {
			StatusListItem tables = namespace.equals("hbase") ? null : listStatus("/" + namespace);
			if (tables == null) {
				continue;
			}
			for (String table : tables.getDirectories()) {
				// Tables of the default namespace keep their bare name and others are prefixed, so
				// table t in ns becomes ns:t; loadColumnFamilies splits these names back apart.
				String tableName = namespace.equals("default") ? table : namespace + ":" + table;
				if (options.getSchemaPrinter().isPrinted(tableName)) {
					addTable(tableName);
				} else {
					BLIB.DBG_DEBUG.log("filtered table '" + tableName + "'");
				}
			}
		}
	}

	/** The column families: the folders of the regions of each table */
	@Override
	protected void loadColumnFamilies(HashSet<String> tables) {
		for (String table : tables) {
			String namespace = table.contains(":") ? table.substring(0, table.indexOf(':')) : "default";
			// With no colon, indexOf gives -1, so the substring starts at 0 and keeps the whole
			// name: t gives the folder default/t and ns:t gives ns/t.
			String qualifier = table.substring(table.indexOf(':') + 1);
			String tableFolder = "/" + namespace + "/" + qualifier;
			StatusListItem regions = listStatus(tableFolder);
			// An unreadable folder gives null and is read as empty, so that table or region simply
			// adds no columns.
			for (String region : regions == null ? List.<String>of() : regions.getDirectories()) {
				StatusListItem families = region.startsWith(".") ? null : listStatus(tableFolder + "/" + region);
				for (String family : families == null ? List.<String>of() : families.getDirectories()) {
					if (!family.startsWith(".") && !family.equals("recovered.edits")) {
						// A family found in several regions gives equal Columns, since they
						// compare by full name and share the same empty qualifier.
						addColumn(new Column(namespace, qualifier, family, ""));
					}
				}
			}
		}
	}

	/**
	 * The listing of a folder under the data folder, or null, the error logged, when it can't be
	 * read.
	 */
	private StatusListItem listStatus(String folder) {
		// This unencoded form is used only in the error message.
		String url = dataUrl + folder + "?op=LISTSTATUS";
		// URLEncoder turns / into %2F and a space into +, so both are put back for a path: /my ns
		// becomes /my%20ns.
		try (InputStream in = URI.create(dataUrl + URLEncoder.encode(folder, "UTF-8").replace("%2F", "/").replace("+", "%20")
			+ "?op=LISTSTATUS").toURL().openStream()) {
			StatusList list = mapper.readValue(in, StatusList.class);
			// This is a static field overwritten by each successful listing, so it holds the URL
			// of the last folder read across all loaders.
			StatusList.basePath = dataUrl + folder;
			return list.FileStatuses;
		} catch (IOException | IllegalArgumentException e) {
			BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.log(url, e.toString());
			return null;
		}
	}
}
