/*
 * Base for Tableau server connections, with a factory that picks an XML or a REST subclass, plus
 * HTTP helpers the subclasses share. getConnection first probes the server with the XML client and
 * keeps it only for product versions before 9.3; otherwise it authenticates with REST. An empty
 * host gives an XML connection with an all-empty user. setServer builds one SSLContext for an
 * https server, and getConnection(URL) applies it to each https connection opened. The other
 * helpers derive a download's file name from Content-Disposition, log the download size, and parse
 * XML responses with SAX, with external entities turned off.
 */
package MITI.bridges.Tableau.Import.server.http;

import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.Tableau.Import.server.rest.TableauServerConnectionRest;
import MITI.bridges.Tableau.Import.server.xml.CookieManager;
import MITI.bridges.Tableau.Import.server.xml.TableauServerConnectionXml;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public abstract class TableauServerConnectionBase {
	public interface ResponseWriter {
		InputStream write(InputStream response) throws IOException;
	}

	/**
	 * MIRException that carries the HTTP status code of a failed request.
	 */
	public static class TableauHttpException extends MIRException {
		private static final long serialVersionUID = 1L;
		private final int httpCode;

		public TableauHttpException(String message, int httpCode) {
			super(message);
			this.httpCode = httpCode;
		}

		public int getHttpCode() {
			return httpCode;
		}
	}

	/**
	 * An IOException from the XML probe is only logged before REST is tried; errors from REST
	 * authentication propagate to the caller.
	 */
	public static TableauServerConnectionBase getConnection(String httpHost, String httpSite, String httpUser,
			String httpPass) throws MIRException {
		if (httpHost != null && !httpHost.isEmpty()) {
			try {
				TableauServerConnectionXml conn = new TableauServerConnectionXml(httpHost);
				conn.init();
				// The XML client authenticates only when the product version it reports is before
				// 9.3.
				if (useXmlConnection(conn.product_version)) {
					conn.currentUser = conn.authenticate(httpUser, httpPass, httpSite);
					return conn;
				}
			} catch (IOException xmlexc) {
				MBI_TABLEAU.DBG_GENERAL.log(xmlexc.getMessage());
			}
			TableauServerConnectionRest rest = new TableauServerConnectionRest(httpHost);
			try {
				rest.currentUser = rest.authenticate(httpUser, httpPass, httpSite);
				if (rest.currentUser != null)
					MBI_TABLEAU.DBG_SERVER_REST_IDENTIFIED.log();
			} catch (TableauHttpException restEx) {
				throw restEx;
			}
			return rest;
		}
		// No server is contacted; the connection's user has empty strings for every field.
		TableauServerConnectionXml conn = new TableauServerConnectionXml(httpHost);
		conn.currentUser = new TableauUser("", "", "", "");
		return conn;
	}

	/**
	 * "9.2" and "9" give true, "9.3" and "10" give false; for "9.3.1" only "3" is read as the
	 * minor part, so it gives false.
	 */
	private static boolean useXmlConnection(String product_version) {
		if (product_version == null || product_version.isEmpty())
			return false;
		int versionMajor = 0, versionMinor = 0;
		int dot = product_version.indexOf('.');
		try {
			// dot > 0 also rules out a leading dot: a value such as .5 goes to the else branch,
			// fails to parse and gives false.
			if (dot > 0) {
				versionMajor = Integer.valueOf(product_version.substring(0, dot));
				int end = product_version.indexOf('.', dot + 1);
				versionMinor = Integer.valueOf(product_version.substring(dot + 1, end > 0 ? end : product_version.length()));
			} else
				versionMajor = Integer.valueOf(product_version);
			// Any major below 9 qualifies, e.g. 8.3 has major 8 and gives true.
			if (versionMajor < 9 || (versionMajor == 9 && versionMinor < 3))
				return true;
		} catch (NumberFormatException e) {
			// not a numeric version
		}
		return false;
	}

	private String _server;
	/**
	 * Null for a server that is not https; otherwise built on each setServer call and used by
	 * every connection this object opens.
	 */
	private SSLContext context;
	protected TableauUser currentUser;
	/**
	 * Read by the factory to choose between the XML and REST clients; null or empty selects REST.
	 */
	protected String product_version;

	protected TableauServerConnectionBase(String server) throws MIRException {
		setServer(server);
	}

	protected String getServer() {
		return _server;
	}

	protected void setServer(String server) throws MIRException {
		_server = server;
		try {
			// new URL also checks the address; a malformed URL, or a null server that fails on
			// isEmpty, surfaces as MIRException from the catch below.
			if (server.isEmpty() || !"https".equalsIgnoreCase(new URL(server).getProtocol()))
				this.context = null;
			else
				this.context = SSLManager.buildContext(server);
		} catch (Exception e) {
			throw new MIRException(e);
		}
	}

	public TableauUser getCurrentUser() {
		return currentUser;
	}

	public abstract Collection<TableauBrowseObjectBase.TableauBrowseDatasource> queryDatasources(File tmpFolder,
			ResponseWriter writer) throws MIRException;

	public abstract Collection<TableauBrowseObjectBase.TableauBrowseDatasource> queryDatasources(File tmpFolder,
			ResponseWriter writer, TableauDataStoreTypes types) throws MIRException;

	public abstract Collection<TableauBrowseObjectBase.TableauBrowseWorkbook> queryWorkbooks(File tmpFolder,
			ResponseWriter writer) throws MIRException;

	public abstract boolean downloadDatasource(TableauBrowseObjectBase.TableauBrowseDatasource d, File indexFile,
			int daysBehind, MIRTableauImport.TableauInputType inputType) throws Exception;

	public abstract boolean downloadWorkbook(TableauBrowseObjectBase.TableauBrowseWorkbook wb, File indexFile,
			int daysBehind) throws Exception;

	protected abstract TableauUser authenticate(String username, String password, String site) throws MIRException;

	/**
	 * Returns the decoded filename* value, else the plain filename, else the request URL, after
	 * logging every response header.
	 */
	protected String getDownloadingFileName(HttpURLConnection con, String url) throws UnsupportedEncodingException {
		String fileName;
		Map<String, String> fields = CookieManager.getHeaderFields(con, "Content-Disposition");
		if(fields != null) {
			//first we look for 'filename*', which is defined as:
			//  ext-value = charset  "'" [ language ] "'" value-chars
			//and can have different charset and language, e.g.:
			//
			//  Content-Disposition: attachment; filename="fallback.jpg"; filename*=UTF-8'en'%c2%a3%20and%20%e2%82%ac%20rates
			//
			//where the decoded file name is '£ and € rates'.
			//The value is decoded as UTF-8 after skipping the charset and language parts.
			
			fileName = processHttpHeaderExtValue(fields.get("filename*"));
			if(fileName == null || fileName.length() == 0) {
				fileName = fields.get("filename");
			} else {
				// Only filename* is percent-decoded as UTF-8, and URLDecoder also turns + into a
				// space; the plain filename is used as sent.
				fileName = URLDecoder.decode(fileName, "UTF-8");
			}
			if(fileName != null && !fileName.isEmpty()) {
				MBI_TABLEAU.DBG_SERVER_FILE.log(fileName);
				return fileName;
			}
		}
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, List<String>> entry : con.getHeaderFields().entrySet()) {
			builder.append(entry.getKey() + ": ");
			List<String> headerValues = entry.getValue();
			for (String value : headerValues) {
				builder.append(value + "; ");
			}
			builder.append("\n");
		}
		MBI_TABLEAU.DBG_SERVER_FILE_UNDEFINED.log(url, builder.toString());
		return url;
	}

	// HTTP Header ext-value is defined as charset  "'" [ language ] "'" value-chars
	private String processHttpHeaderExtValue(String headerExtValue) {
		if(headerExtValue == null || headerExtValue.length() <= 0) {
			return headerExtValue;
		}
		// Scans to the second single quote: for UTF-8'en'%c2%a3 it stops at index 8 and returns
		// %c2%a3. With fewer than two quotes, or with the second quote as the last character, the
		// raw value is returned.
		char[] chars = headerExtValue.toCharArray();
		int i = 0;
		int foundQuotes = 0;
		while (i < chars.length) {
			if (chars[i] == '\'') {
				if (foundQuotes != 0) {
					break;
				} else {
					foundQuotes++;
				}
			}
			i++;
		}
		if (i > 0 && i+1 < headerExtValue.length()) {
			// skipping charset  "'" [ language ] "'"
			return headerExtValue.substring(i+1);
		} else {
			return headerExtValue;
		}
	}

	protected void printDownloadDetailsMessage(String message, HttpURLConnection con) throws IOException {
		String size = null;
		// The size is taken as the first key of the helper's map; a missing or empty value is
		// logged as unknown.
		Map<String, String> fields = CookieManager.getHeaderFields(con, "Content-Length");
		if (fields != null && fields.size() > 0)
			size = fields.keySet().iterator().next();
		if (size == null || size.isEmpty())
			size = "unknown";
		MBI_TABLEAU.STS_SERVER_DOWNLOAD_PACKAGE_DETAILS.log(message);
		MBI_TABLEAU.DBG_SERVER_DOWNLOAD_PACKAGE_PRINT_SIZE.log(size);
	}

	protected HttpURLConnection getConnection(URL url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		// Only https connections get the custom socket factory; otherwise the platform default
		// applies.
		if (context != null && con instanceof HttpsURLConnection) {
			((HttpsURLConnection) con).setSSLSocketFactory(context.getSocketFactory());
		}
		return con;
	}

	/**
	 * A null stream is ignored. A MIRException that a handler raised inside a SAXException is
	 * rethrown as itself, so callers see the handler's own error.
	 */
	protected void parseXmlResponse(InputStream response, DefaultHandler handler) throws MIRException {
		if (response == null)
			return;

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// no external entities or DTDs in server responses
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser;
			saxParser = factory.newSAXParser();
			// Installed on the parser's reader, so SAX warnings and errors go to the logger.
			SAXErrorHandler errHandler = new SAXErrorHandler(MIRLogger.getLogger());
			XMLReader xr = saxParser.getXMLReader();
			xr.setErrorHandler(errHandler);
			saxParser.parse(response, handler);
		} catch (IOException e) {
			throw new MIRException(e);
		} catch (ParserConfigurationException e) {
			throw new MIRException(e);
		} catch (SAXException e) {
			if (e.getException() instanceof MIRException)
				throw (MIRException) e.getException();
			throw new MIRException(e);
		}
	}
}
