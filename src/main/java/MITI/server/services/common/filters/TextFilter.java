/*
 * Pairs a search text with an integer attribute scope, both fixed by the constructor and only read
 * back through the getters; nothing here checks the scope's range.
 */
package MITI.server.services.common.filters;

import MITI.server.services.common.mir.SearchText;

/**
 * Keeps the objects whose attributes of the given scope match a text.
 */
public class TextFilter {
	private SearchText text;
	private int attributeScope;

	public TextFilter(SearchText text, int attributeScope) {
		this.text = text;
		this.attributeScope = attributeScope;
	}

	public SearchText getText() {
		return text;
	}

	public int getAttributeScope() {
		return attributeScope;
	}
}
