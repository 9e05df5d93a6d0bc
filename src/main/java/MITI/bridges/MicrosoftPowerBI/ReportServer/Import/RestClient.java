/*
 * Reads Power BI Report Server metadata and content through its REST API and turns the JSON
 * replies into catalog objects. getSystemInfo and getCatalogItems download into temporary files
 * that are deleted when the JVM exits. The per-report, per-dataset and per-data-source methods
 * instead go through the shared MIMBCache, keyed by URL or item id plus the item's modified date,
 * and download only when the cached file is not yet written. A reply's "value" array becomes
 * objects, and where an "error" object is checked its code and message are raised as an
 * MIRException.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Common.JsonUtil;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.util.DateUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class RestClient extends MITI.bridges.MicrosoftPowerBI.Common.RestClient {

	private MIRLogger logger;
	private MIMBCache cache;
	private static final String POWERBI_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
	/**
	 * Every instance shares this formatter; the pattern expects milliseconds and an ISO zone
	 * offset such as "+02:00" or "Z".
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(POWERBI_DATE_FORMAT);

	public RestClient(String serverUrl, String user, String password, MIRLogger logger, MIMBCache cache) throws MIRException {
		super(serverUrl, user, password, null);
		this.logger = logger;
		this.cache = cache;
	}

	/**
	 * Turns a catalog item's modified-date text into the date that the cache compares, so an item
	 * edited on the server gets a new cache entry.
	 */
	public MIRDate convertDate(String date) {
		Date javaDate = DateUtil.parseDate(date, dateFormat);
		return new MIRDate(javaDate);
	}

	public SystemInfo getSystemInfo() throws MIRException {
		// execute rest API "/api/v2.0/System"
		String url = prepareUrl("/api/v2.0/System");
		File file = MIRBridgeLib.makeTempFile("System", ".json");
		file.deleteOnExit();
		try {
			try {
				// A failed request is only logged at debug level, and the method goes on to parse
				// whatever the file holds.
				executeGetRequest(url, file);
			} catch (MIRException e) {
				BLIB.DBG_DEBUG.log(this.logger, e, e.getMessage());
			}
		} finally {
			
		}
		JSONObject jobj = JsonUtil.parseJsonTemporaryFile(file, url);
		// When no JSON object is parsed from the file, the caller gets null instead of an
		// exception.
		if (jobj != null) {
			return new SystemInfo(jobj);
		}
		return null;
	}

	public List<CatalogItem> getCatalogItems() throws MIRException {
		List<CatalogItem> catalogItems = new ArrayList<>();
		// execute rest API "/api/v2.0/CatalogItems"
		String url = prepareUrl("/api/v2.0/CatalogItems");
		File file = MIRBridgeLib.makeTempFile("CatalogItems", ".json");
		file.deleteOnExit();
		try {
			try {
				executeGetRequest(url, file);
			} catch (MIRException e) {
				BLIB.DBG_DEBUG.log(this.logger, e, e.getMessage());
			}
		} finally {
			
		}
		JSONObject jobj = JsonUtil.parseJsonTemporaryFile(file, url);
		if (jobj != null) {
			Object obj = jobj.get("value");
			// A reply without a "value" array yields no items, but its "error" object is still
			// checked below.
			if (obj != null && obj instanceof JSONArray) {
				JSONArray jarray = (JSONArray) obj;
				for (Object value : jarray) {
					if (value instanceof JSONObject) {
						CatalogItem catalogItem = null;
						String type = (String) ((JSONObject) value).get("Type");
						// Only these four Type values produce items; any other type leaves
						// catalogItem null and is dropped by the check below.
						if (type.equals("Folder")) {
							// create Folder object
							catalogItem = new Folder((JSONObject) value);
						} else if (type.equals("PowerBIReport")) {
							// create PowerBIReport object
							catalogItem = new PowerBIReport((JSONObject) value);
						} else if (type.equals("DataSet")) {
							// create DataSet object
							catalogItem = new DataSet((JSONObject) value);
						} else if (type.equals("DataSource")) {
							// create DataSource object
							catalogItem = new DataSource((JSONObject) value);
						}
						if (catalogItem != null) {
							catalogItems.add(catalogItem);
						}
					}
				}
			}
			// The error check runs after the items are built, so an error reply discards any items
			// by throwing.
			obj = jobj.get("error");
			if (obj != null) {
				String code = (String) ((JSONObject) obj).get("code");
				String message = (String) ((JSONObject) obj).get("message");
				// The detail text joins the server's code and message as "code: message".
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message));
			}
		}
		return catalogItems;
	}

	public List<DataSource> getPowerBIReportDataSources(PowerBIReport report) throws MIRException {
		List<DataSource> dataSources = new ArrayList<>();
		// execute rest API "/api/v2.0/PowerBIReports({Id})/DataSources"
		String url = prepareUrl("/api/v2.0/PowerBIReports(" + report.getId() + ")/DataSources");
		MIRDate dbModDate = convertDate(report.getModifiedDate());
		// This cache entry is keyed by the full request URL; content downloads below may key by
		// item id instead.
		MIMBCacheResourceFile file = cache.getNativeFile(url, dbModDate, "json");
		// Marked written only after the request returns, so a request that throws leaves the entry
		// unwritten and the next call downloads again.
		if (!file.isWritten()) {
			executeGetRequest(url, file.getFile());
			try {
				file.setWritten();
			} catch (IOException e) {
				throw new MIRException(e.getMessage(), e);
			}
		}
		JSONParser parser = new JSONParser();
		JSONObject jobj = null;

		FileReader reader = null;
		try {
			// The cached reply is read as UTF-8 whether it was just downloaded or was already in
			// the cache.
			reader = new FileReader(file.getFile(), StandardCharsets.UTF_8);
			Object rawObj = parser.parse(reader);
			if (rawObj instanceof JSONObject)
				jobj = (JSONObject) rawObj;
		} catch (IOException | ParseException e) {
			throw new MIRException(MBI_PWBI.ERROR_PARSING_RESPONSE_FROM_URL.getMessage(url, e.getMessage()), e);
		} finally {
			// Runs on every path, so the reader is released even when parsing fails.
			MIRMicrosoftPowerBIReportServerImport.cleanup(reader, null);
		}

		if (jobj != null) {
			Object obj = jobj.get("value");
			if (obj != null && obj instanceof JSONArray) {
				JSONArray jarray = (JSONArray) obj;
				for (Object value : jarray) {
					if (value instanceof JSONObject) {
						JSONObject dsObj = (JSONObject) value;
						dataSources.add(new DataSource(dsObj));
					}
				}
			}
			obj = jobj.get("error");
			if (obj != null) {
				String code = (String) ((JSONObject) obj).get("code");
				String message = (String) ((JSONObject) obj).get("message");
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message));
			}
		}
		return dataSources;
	}

	public MIMBCacheResourceFile getPowerBIReportContent(PowerBIReport report) throws MIRException {
		// execute rest API "/api/v2.0/PowerBIReports({Id})/Content/$value"
		String url = prepareUrl("/api/v2.0/PowerBIReports(" + report.getId() + ")/Content/$value");
		MIRDate dbModDate = convertDate(report.getModifiedDate());
		// The .pbix entry is keyed by report id, not by URL, so it stays separate from this
		// report's data-source JSON entry.
		MIMBCacheResourceFile file = cache.getNativeFile(report.getId(), dbModDate, "pbix");
		if (!file.isWritten()) {
			executeGetRequest(url, file.getFile());
			try {
				file.setWritten();
			} catch (IOException e) {
				throw new MIRException(e.getMessage(), e);
			}
		}
		// The caller receives the cache entry itself and reads the file from it.
		return file;
	}

	public MIMBCacheResourceFile getDataSetContent(DataSet dataSet) throws MIRException {
		// execute rest API "/api/v2.0/DataSets({Id})/Content/$value"
		String url = prepareUrl("/api/v2.0/DataSets(" + dataSet.getId() + ")/Content/$value");
		MIRDate dbModDate = convertDate(dataSet.getModifiedDate());
		// Dataset content is keyed by its URL and stored with the xml extension.
		MIMBCacheResourceFile file = cache.getNativeFile(url, dbModDate, "xml");
		if (!file.isWritten()) {
			executeGetRequest(url, file.getFile());
			try {
				file.setWritten();
			} catch (IOException e) {
				throw new MIRException(e.getMessage(), e);
			}
		}
		return file;
	}

	public MIMBCacheResourceFile getDataSourceContent(DataSource dataSource) throws MIRException {
		// execute rest API "/api/v2.0/DataSources({Id})/Content/$value"
		String url = prepareUrl("/api/v2.0/DataSources(" + dataSource.getId() + ")/Content/$value");
		MIRDate dbModDate = convertDate(dataSource.getModifiedDate());
		// Data-source content is keyed by item id, unlike the dataset content above.
		MIMBCacheResourceFile file = cache.getNativeFile(dataSource.getId(), dbModDate, "xml");
		if (!file.isWritten()) {
			executeGetRequest(url, file.getFile());
			try {
				file.setWritten();
			} catch (IOException e) {
				throw new MIRException(e.getMessage(), e);
			}
		}
		return file;
	}

}
