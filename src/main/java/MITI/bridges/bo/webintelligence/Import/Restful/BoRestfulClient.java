/*
 * Talks to the RESTful services over HTTP with XML. login posts the credentials to /logon/long and
 * keeps the token from the response header. Every later request goes through open, which adds that
 * token. get pairs open with read and always disconnects. read turns any status other than 200
 * into an MIRException that carries the server's own message. logout posts /logoff and clears the
 * token. The document getters only build paths under the document's raylight root, so login must
 * succeed before they are called.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import MITI.MIRException;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.util.XmlUtil;
import MITI.util.rest.RestUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Client of the BusinessObjects RESTful web services: signs on with a long logon and reads a Web
 * Intelligence document's parts (data providers, their query specifications, variables, links,
 * reports) and the info store's objects as XML.
 */
public class BoRestfulClient {

	private static final String LOGON_TOKEN = "X-SAP-LogonToken";

	/** The services' root, such as http://host:6405/biprws */
	private final String serverUrl;

	/** The logon token, quoted as the services expect it back; null until login */
	private String token = null;

	public BoRestfulClient(String serverUrl) {
		this.serverUrl = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
	}

	/**
	 * The server's description, or null when it gives none.
	 */
	public String getAbout() {
		// Any failure, including a refusal before login, gives null. open adds the token only once
		// it is set.
		try {
			return get("/raylight/v1/about");
		} catch (MIRException e) {
			return null;
		}
	}

	/**
	 * Signs on with the authentication named as the server names it (secEnterprise, secLDAP,
	 * secWinAD).
	 */
	public void login(String username, String password, String auth) throws MIRException {
		// Each value is escaped, so a password containing "<" or "&" cannot break the XML body.
		String body = "<attrs xmlns=\"http://www.sap.com/rws/bip\">"
			+ "<attr name=\"userName\" type=\"string\">" + XmlUtil.escapeXml(username) + "</attr>"
			+ "<attr name=\"password\" type=\"string\">" + XmlUtil.escapeXml(password) + "</attr>"
			+ "<attr name=\"auth\" type=\"string\">" + XmlUtil.escapeXml(auth) + "</attr>"
			+ "</attrs>";
		HttpURLConnection connection = null;
		String logonToken;
		try {
			connection = open("/logon/long", "POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/xml");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			// read throws on any status other than 200, so a refused logon is reported through the
			// handler below with the server's message. The token header is only read after a 200.
			read(connection);
			logonToken = connection.getHeaderField(LOGON_TOKEN);
		} catch (IOException | GeneralSecurityException e) {
			throw new MIRException(MBI_BOWEB.LOGIN_ERROR.getMessage(serverUrl, e.getMessage()), e);
		} catch (MIRException e) {
			throw new MIRException(MBI_BOWEB.LOGIN_ERROR.getMessage(serverUrl, e.getMessage()), e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// A 200 answer that carries no token still counts as a failed login.
		if (logonToken == null || logonToken.isEmpty()) {
			throw new MIRException(MBI_BOWEB.LOGIN_ERROR.getMessage(serverUrl, "no logon token"));
		}
		// The token is quoted once, so "abc" is sent back as "\"abc\"", while a token that already
		// starts with a quote is kept as it is.
		token = logonToken.startsWith("\"") ? logonToken : "\"" + logonToken + "\"";
	}

	/**
	 * Ends the session; a failure is of no consequence to the import.
	 */
	public void logout() {
		// Nothing is sent when login never succeeded or logout already ran.
		if (token == null) {
			return;
		}
		try {
			HttpURLConnection connection = open("/logoff", "POST");
			// Asking for the response code makes the request go out. The status itself is ignored.
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException | GeneralSecurityException e) {
			// the session expires on the server
		}
		// The token is cleared even when the logoff failed, so later requests carry no token and a
		// second logout does nothing.
		token = null;
	}

	public String getObjectInfoById(String id) throws MIRException {
		return get("/infostore/" + id);
	}

	public String getDocumentProperties(String documentId) throws MIRException {
		return get(document(documentId) + "/properties");
	}

	public String getDataProviders(String documentId) throws MIRException {
		return get(document(documentId) + "/dataproviders");
	}

	public String getDataProvider(String documentId, String dataProviderId) throws MIRException {
		return get(document(documentId) + "/dataproviders/" + dataProviderId);
	}

	public String getDataProviderSpecification(String documentId, String dataProviderId) throws MIRException {
		return get(document(documentId) + "/dataproviders/" + dataProviderId + "/specification");
	}

	public String getDocumentVariables(String documentId) throws MIRException {
		return get(document(documentId) + "/variables");
	}

	public String getDocumentVariable(String documentId, String variableId) throws MIRException {
		return get(document(documentId) + "/variables/" + variableId);
	}

	public String getDocumentLinks(String documentId) throws MIRException {
		return get(document(documentId) + "/links");
	}

	public String getDocumentLink(String documentId, String linkId) throws MIRException {
		return get(document(documentId) + "/links/" + linkId);
	}

	public String getDocumentReports(String documentId) throws MIRException {
		return get(document(documentId) + "/reports");
	}

	public String getDocumentReport(String documentId, String reportId) throws MIRException {
		return get(document(documentId) + "/reports/" + reportId + "/specification");
	}

	public String getDocumentReportElements(String documentId, String reportId) throws MIRException {
		return get(document(documentId) + "/reports/" + reportId + "/elements");
	}

	/**
	 * Turns the XML escapes of a text (such as a query embedded in a data provider) back into
	 * their characters.
	 */
	public String unescapeXml(String text) {
		if (text == null) {
			return null;
		}
		// "&amp;" is replaced last, so an escaped escape is undone only once: "&amp;lt;" becomes
		// "&lt;", not "<".
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&#39;", "'")
			.replace("&amp;", "&");
	}

	private static String document(String documentId) {
		return "/raylight/v1/documents/" + documentId;
	}

	private HttpURLConnection open(String path, String method) throws IOException, GeneralSecurityException {
		HttpURLConnection connection = RestUtil.openConnection(new URL(serverUrl + path));
		connection.setRequestMethod(method);
		connection.setRequestProperty("Accept", "application/xml");
		if (token != null) {
			// Once the client is logged in, every request, including logoff, carries the token in
			// this header.
			connection.setRequestProperty(LOGON_TOKEN, token);
		}
		return connection;
	}

	private String get(String path) throws MIRException {
		HttpURLConnection connection = null;
		try {
			connection = open(path, "GET");
			return read(connection);
		} catch (IOException | GeneralSecurityException e) {
			// Network and security failures are reported with the full URL requested, root and
			// path together.
			throw new MIRException(MBI_BOWEB.REQUEST_FAILED.getMessage(serverUrl + path, e.getMessage()), e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * The answer's text; an answer other than 200 throws with the message of the server's error.
	 */
	private String read(HttpURLConnection connection) throws IOException, MIRException {
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			// The error body is parsed and the text of its first "message" element is used. If
			// there is no such element, or the body is not XML, the raw body is used instead. An
			// empty body leaves the HTTP reason phrase. For example, a 404 whose body is
			// <error><message>Not found</message></error> is reported as "404 Not found".
			String error = RestUtil.readStream(connection.getErrorStream(), "UTF-8");
			String message = connection.getResponseMessage();
			if (error != null && !error.isEmpty()) {
				try {
					Document errorDocument = BoXmlParser.parseXMLString(error);
					NodeList messages = errorDocument.getElementsByTagName("message");
					message = messages.getLength() > 0 ? messages.item(0).getTextContent() : error;
				} catch (MIRException e) {
					message = error;
				}
			}
			throw new MIRException(MBI_BOWEB.REQUEST_FAILED.getMessage(connection.getURL().toString(), status + " " + message));
		}
		// The answer's body is read as UTF-8 whatever charset the server declares.
		return RestUtil.readStream(connection.getInputStream(), "UTF-8");
	}
}
