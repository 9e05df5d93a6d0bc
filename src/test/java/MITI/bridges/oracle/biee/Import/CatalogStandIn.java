/*
 * An HttpServer on a free loopback port serves one context, and handle parses each posted SOAP
 * envelope, takes the first element in the v6 namespace as the operation, and answers logon,
 * logoff, getSubItems and readObjects from files under the given folder. Every request's query
 * string and operation name go into calls, so tests can check which service was hit. Logon hands
 * out the single session ID S1, and every other call except logoff must carry it. Any exception
 * becomes a status 500 SOAP fault in the envelope version the request used.
 */
package MITI.bridges.oracle.biee.Import;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A stand-in for the BI EE web services on 127.0.0.1, answering the SOAP calls of the client
 * proxies from a folder: the catalogue folder /shared/Sales holds the folder's .xml files, each an
 * analysis, and its subfolders. One user may log on; a wrong password gets a SOAP fault.
 */
class CatalogStandIn implements AutoCloseable {
	/**
	 * Catalogue path mapped onto the folder; file strips this prefix to get the path inside the
	 * folder.
	 */
	static final String ROOT = "/shared/Sales";
	private static final String NS = "urn://oracle.bi.webservices/v6";

	private final File folder;
	private final HttpServer server;
	/**
	 * Each entry is the request's query string, a space and the operation name, such as
	 * "SoapImpl=nQSessionService logoff".
	 */
	final List<String> calls = new ArrayList<String>();

	CatalogStandIn(File folder) throws IOException {
		this.folder = folder;
		// Port 0 lets the system pick a free port and backlog 0 takes the default; url reads the
		// chosen port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/analytics-ws/saw.dll", this::handle);
		server.start();
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/analytics-ws/saw.dll";
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private File file(String path) {
		// A path outside ROOT gives null; /shared/Sales/Brand_Revenue.xml maps to
		// Brand_Revenue.xml in the folder.
		return path.startsWith(ROOT) ? new File(folder, path.substring(ROOT.length())) : null;
	}

	private static String param(Element operation, String name) {
		// Matches direct children by local name only, ignoring their namespace; a missing
		// parameter yields an empty value, which fails the logon and session checks.
		for (Node child = operation.getFirstChild(); child != null; child = child.getNextSibling())
			if (name.equals(child.getLocalName()))
				return child.getTextContent();
		return "";
	}

	private static String escape(String text) {
		// Ampersands are replaced first so that the entities added after are not escaped twice.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String item(String path, File file) {
		String type = file.isDirectory() ? "Folder" : "Object";
		// The caption drops a trailing .xml, so Brand_Revenue.xml is listed as Brand_Revenue.
		String caption = file.getName().replaceFirst("\\.xml$", "");
		return "<v6:return><v6:path>" + escape(path) + "</v6:path><v6:type>" + type + "</v6:type><v6:caption>" + escape(caption)
				+ "</v6:caption></v6:return>";
	}

	private void handle(HttpExchange exchange) throws IOException {
		String result;
		int status = 200;
		// Used when the body cannot be parsed, so such faults take the SOAP 1.1 form.
		String soap = "http://schemas.xmlsoap.org/soap/envelope/";
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			// Replies use the namespace of the request, SOAP 1.1 or 1.2.
			soap = envelope.getNamespaceURI();
			// The first v6 element in document order is the operation inside Body; its children
			// are its parameters.
			Element operation = (Element) envelope.getElementsByTagNameNS(NS, "*").item(0);
			String name = operation.getLocalName();
			calls.add(exchange.getRequestURI().getQuery() + " " + name);
			StringBuilder body = new StringBuilder();
			// The checks are chained: logon checks the password and returns S1; any other call
			// except logoff without session S1 throws; only then do getSubItems and readObjects
			// fill the body, and logoff answers with an empty result.
			if (name.equals("logon")) {
				if (!param(operation, "password").equals("secret"))
					throw new IllegalArgumentException("Authentication error: invalid user name or password");
				body.append("<v6:sessionID>S1</v6:sessionID>");
			} else if (!name.equals("logoff") && !param(operation, "sessionID").equals("S1"))
				throw new IllegalArgumentException("Invalid session ID");
			else if (name.equals("getSubItems")) {
				String path = param(operation, "path");
				// A path outside ROOT, or one that is not a folder, yields no items instead of a
				// fault.
				File[] files = file(path) == null ? null : file(path).listFiles();
				for (File child : files == null ? new File[0] : files)
					body.append(item(path + "/" + child.getName().replaceFirst("\\.xml$", ""), child));
			} else if (name.equals("readObjects")) {
				// Each child of paths gets one return element, in order: the escaped file content
				// as catalogObject, or errorInfo saying Path not found.
				for (Node path = ((Element) operation.getElementsByTagNameNS(NS, "paths").item(0)).getFirstChild(); path != null; path = path.getNextSibling()) {
					// Catalogue paths have no extension, so .xml is added; /shared/Sales/Gone
					// looks for a Gone.xml that does not exist.
					File file = file(path.getTextContent() + ".xml");
					body.append("<v6:return>").append(file != null && file.isFile()
							? "<v6:catalogObject>" + escape(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) + "</v6:catalogObject>"
							: "<v6:errorInfo>Path not found (" + escape(path.getTextContent()) + ")</v6:errorInfo>").append("</v6:return>");
				}
			}
			// The result element is the operation name plus Result, such as logonResult holding
			// the session ID.
			result = "<v6:" + name + "Result xmlns:v6=\"" + NS + "\">" + body + "</v6:" + name + "Result>";
		} catch (Exception e) {
			status = 500;
			// SOAP 1.2 envelope namespaces end in soap-envelope and carry Code and Reason;
			// otherwise the SOAP 1.1 faultcode and faultstring form is used, and both carry the
			// exception message.
			String code = soap.endsWith("soap-envelope") ? "<soapenv:Code><soapenv:Value>soapenv:Receiver</soapenv:Value></soapenv:Code><soapenv:Reason><soapenv:Text xml:lang=\"en\">"
					+ escape(e.getMessage()) + "</soapenv:Text></soapenv:Reason>" : "<faultcode>soapenv:Server</faultcode><faultstring>" + escape(e.getMessage()) + "</faultstring>";
			result = "<soapenv:Fault>" + code + "</soapenv:Fault>";
		}
		byte[] response = ("<soapenv:Envelope xmlns:soapenv=\"" + soap + "\"><soapenv:Body>" + result + "</soapenv:Body></soapenv:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		// SOAP 1.2 uses application/soap+xml and SOAP 1.1 uses text/xml.
		exchange.getResponseHeaders().set("Content-Type", soap.endsWith("soap-envelope") ? "application/soap+xml; charset=UTF-8" : "text/xml; charset=UTF-8");
		// Passing the byte count sends a fixed Content-Length; closing the body stream completes
		// the exchange.
		exchange.sendResponseHeaders(status, response.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(response);
		}
	}
}
