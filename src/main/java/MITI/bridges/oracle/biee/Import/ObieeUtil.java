/*
 * Helpers for classifying catalog contents and for collecting the catalog paths a dashboard page
 * refers to. parseDashboardPageXml parses a downloaded dashboard page file and gathers the path
 * attributes of report references and folder views. It also adds page references pulled from links
 * in embedded HTML, returning everything as a set so duplicates collapse. Each HTML link carrying
 * both portal path and page parameters is URL-decoded and turned into a portal-path/page string by
 * addDashboardPageRef.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ObieeUtil {

	private static final String PARAM_PORTAL_PATH = "&PortalPath";
	private static final String PARAM_PAGE = "&Page";

	public static boolean isEmpty(NodeList list) {
		return (list == null || list.getLength() == 0);
	}

	// parse the raw HTML from dashboard page xml
	private static void parseDashboardRefs(Element element, Set<String> refs) throws Exception {

		String rawHtml = element.getTextContent();
		if (rawHtml == null || rawHtml.isEmpty()) {
			BLIB.DBG_DEBUG.log("Html node is empty: " + element.getNodeName());
			return;
		}

		org.jsoup.nodes.Document doc = Jsoup.parse(rawHtml);

		Elements links = doc.select("a[href]");
		StringBuilder sb = new StringBuilder();

		for (org.jsoup.nodes.Element link : links) {

			String href = link.attr("href");

			if (href == null)
				continue;

			// Links where "&Page" comes before "&PortalPath" are skipped, since the substrings in
			// addDashboardPageRef rely on that order.
			if (href.indexOf(PARAM_PORTAL_PATH) >= 0 && href.indexOf(PARAM_PAGE) > 0) {

				try {
					// A malformed percent escape makes decode throw IllegalArgumentException,
					// which is logged and skips only this link.
					href = URLDecoder.decode(href.trim(), "UTF-8");
					addDashboardPageRef(refs, href, sb);
				} catch (IllegalArgumentException exc) {
					BLIB.DBG_DEBUG.log(exc, "Error decoding url: " + href.trim());
				}
			}
		}

	}

	/**
	 * Builds the reference from the text between &PortalPath and &Page plus the text after &Page,
	 * dropping a leading '=' from each. For example, '...&PortalPath=/shared/Sales&Page=Overview'
	 * yields '/shared/Sales/Overview', and anything after &Page, including further parameters, is
	 * kept. The shared builder is cleared first so one instance can serve every link.
	 */
	private static void addDashboardPageRef(Set<String> refs, String href, StringBuilder sb) {

		sb.setLength(0);
		int idx = href.indexOf(PARAM_PORTAL_PATH) + PARAM_PORTAL_PATH.length();
		int idxPage = href.indexOf(PARAM_PAGE);
		// Guards against &Page appearing before the end of &PortalPath, which would give an
		// invalid substring range.
		if (idxPage < idx)
			return;

		String str = href.substring(idx, idxPage).trim();
		// remove '='
		if (str.startsWith("="))
			str = str.substring(1);
		sb.append(str);

		idx = idxPage + PARAM_PAGE.length();
		str = href.substring(idx).trim();
		if (str.startsWith("="))
			str = str.substring(1);
		sb.append("/").append(str);

		refs.add(sb.toString());
	}

	public static Set<String> parseDashboardPageXml(File file) throws Exception {

		MIRLogger logger = MIRLogger.getLogger();
		Document xmlDoc = MIRBridgeLib.parseXmlFile(file, logger);
		Element root = xmlDoc.getDocumentElement();

		Set<String> refs = new HashSet<String>();
		NodeList nodes = null;

		// find all report refs and add the path to the list
		nodes = root.getElementsByTagName("sawd:reportRef");
		if (!ObieeUtil.isEmpty(nodes)) {
			int count = nodes.getLength();
			for (int i = 0; i < count; i++) {
				Element element = (Element) nodes.item(i);
				refs.add(element.getAttribute("path"));
			}
		}

		// find all html elements, parse all links
		nodes = root.getElementsByTagName("sawd:HTML");
		if (!ObieeUtil.isEmpty(nodes)) {
			int count = nodes.getLength();
			for (int i = 0; i < count; i++) {
				parseDashboardRefs((Element) nodes.item(i), refs);
			}
		}

		// find all the folderView elements, add the path to the list
		nodes = root.getElementsByTagName("sawd:folderView");
		if (!ObieeUtil.isEmpty(nodes)) {
			int count = nodes.getLength();
			for (int i = 0; i < count; i++) {
				Element element = (Element) nodes.item(i);
				refs.add(element.getAttribute("path"));
			}
		}

		return refs;
	}

	public static boolean isReport(MIRFolderContent content) {
		// Reports and KPIs must be MIRStoreContent, while dashboard pages and folders must be
		// MIRFolder. A matching native type on the other kind of content returns false.
		return (content instanceof MIRStoreContent && (content.getNativeType().equals(ObieeConstants.NATIVE_TYPE_REPORT) || content.getNativeType().equals(ObieeConstants.NATIVE_TYPE_KPI)));
	}

	public static boolean isDashboardPage(MIRFolderContent content) {
		return (content instanceof MIRFolder && content.getNativeType().equals(ObieeConstants.NATIVE_TYPE_DASHBOARD_PAGE));
	}

	public static boolean isFolder(MIRFolderContent content) {
		return (content instanceof MIRFolder && content.getNativeType().equals(ObieeConstants.NATIVE_TYPE_FOLDER));
	}

}
