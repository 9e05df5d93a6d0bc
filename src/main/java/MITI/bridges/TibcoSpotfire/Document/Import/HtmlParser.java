/*
 * Two static helpers that each parse the given HTML into a full jsoup document: one returns its
 * plain text, the other collects the ids of its SpotfireControl elements. They share no state, so
 * each call parses the string afresh.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Reads the HTML content of a text area with jsoup: its text without markup, and the controls it
 * places with SpotfireControl elements.
 */
public class HtmlParser {

	/**
	 * The text of the HTML, its tags removed and its white space collapsed. For example,
	 * "&lt;p&gt;Sales &lt;b&gt;by&lt;/b&gt; region&lt;/p&gt;" gives "Sales by region".
	 */
	public static String removeHtmlFormatting(String html) {
		return Jsoup.parse(html).text();
	}

	/**
	 * The id attributes of the SpotfireControl elements, in document order. An element without an
	 * id is skipped.
	 */
	public static List<String> parseSpotfireControls(String html) {
		List<String> controlIds = new ArrayList<String>();
		for (Element control : Jsoup.parse(html).getElementsByTag("SpotfireControl")) {
			String id = control.attr("id");
			// jsoup's attr returns an empty string for a missing attribute, so this test drops
			// elements without an id as well as those with an empty one.
			if (!id.isEmpty()) {
				controlIds.add(id);
			}
		}
		return controlIds;
	}
}
