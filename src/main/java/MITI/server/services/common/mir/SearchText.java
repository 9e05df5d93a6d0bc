/*
 * Wraps a search string and tests values against it with a case-insensitive substring check.
 */
package MITI.server.services.common.mir;

/**
 * The text a search looks for; it matches a value that contains it, in any case.
 */
public class SearchText {
	private String text;

	public SearchText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public boolean matches(String value) {
		// Both sides are lowercased on every call. A null value never matches, a null text throws,
		// and an empty text matches every non-null value.
		return value != null && value.toLowerCase().contains(text.toLowerCase());
	}

	@Override
	public String toString() {
		return text;
	}
}
