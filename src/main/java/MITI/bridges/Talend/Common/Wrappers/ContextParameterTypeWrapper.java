/*
 * Reads one context parameter element's repositoryContextId, type, value and name attributes
 * straight from the DOM; getRawValue returns the value attribute as stored, and absent attributes
 * read as empty strings.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

public class ContextParameterTypeWrapper {
	protected Element element;

	public ContextParameterTypeWrapper(Element element) {
		this.element = element;
	}

	public String getRepositoryContextId() {
		return element.getAttribute("repositoryContextId");
	}

	public String getType() {
		return element.getAttribute("type");
	}

	public String getRawValue() {
		return element.getAttribute("value");
	}

	public String getName() {
		return element.getAttribute("name");
	}

}
