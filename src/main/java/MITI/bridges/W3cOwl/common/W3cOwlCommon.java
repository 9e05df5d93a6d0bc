/*
 * Splits and joins URIs at their last '#' or '/'; all methods are static and stateless, and all
 * but addSeparator return an empty string for a null URI.
 */
package MITI.bridges.W3cOwl.common;

/**
 * URI helpers of the OWL bridge. A URI such as http://example.org/onto#Person splits at its last
 * '#' or '/' into a base (http://example.org/onto#) and a fragment (Person).
 */
public class W3cOwlCommon {

	private static int separatorIndex(String uri) {
		return Math.max(uri.lastIndexOf('#'), uri.lastIndexOf('/'));
	}

	/**
	 * The text after the last separator, or the whole URI when it has none.
	 */
	public static String getUriFragment(String uri) {
		if (uri == null) {
			return "";
		}
		return uri.substring(separatorIndex(uri) + 1);
	}

	/**
	 * The text up to the last separator, that separator included unless removeSeparator is set;
	 * empty when the URI has no separator.
	 */
	public static String getUriBase(String uri, boolean removeSeparator) {
		if (uri == null) {
			return "";
		}
		int index = separatorIndex(uri);
		if (index < 0) {
			return "";
		}
		return uri.substring(0, removeSeparator ? index : index + 1);
	}

	/**
	 * The URI without a trailing '#' or '/'.
	 */
	public static String removeSeparator(String uri) {
		if (uri == null) {
			return "";
		}
		if (uri.endsWith("#") || uri.endsWith("/")) {
			return uri.substring(0, uri.length() - 1);
		}
		return uri;
	}

	/**
	 * The URI followed by a '#', unless it already ends with '#' or '/'.
	 */
	public static String addSeparator(String uri) {
		// uri must not be null here, since endsWith on null throws NullPointerException.
		if (uri.endsWith("#") || uri.endsWith("/")) {
			return uri;
		}
		return uri + "#";
	}
}
