/*
 * Schema attached to a node: owning node, connector, label, columns and raw attributes.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.List;

public interface IMetadata {
	INodeType getOwnerNode();
	String getName();		
	String getConnector();
	String getLabel();
	
	List<IColumn> getColumns();
	
	String getAttribute(String property);
}
