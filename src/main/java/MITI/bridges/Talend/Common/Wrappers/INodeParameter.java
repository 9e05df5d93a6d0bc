/*
 * Uniform read access to a component parameter, implemented here over both DOM elements and JSON
 * nodes.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.List;

public interface INodeParameter {
	String getAttribute(String name);
	String getValue();
	
	List<INodeParameter> getSubElementsByTagName(String tagName);
	INodeParameter getSubElement(String tagName);
	
	boolean isInteger();
	int asInteger();
	
	boolean asBool();
}
