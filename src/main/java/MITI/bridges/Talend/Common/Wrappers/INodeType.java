/*
 * Contract for one job component node. It covers identity and enabled state, the owning process,
 * and input and output schemas, optionally narrowed by schema and connector name. It also covers
 * the activity and data connections entering or leaving the node, target-node lookup by debug id,
 * and parameter access by name or tag.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.List;

public interface INodeType {
	String getId();
	String getLabel();
	String getDebugId();
	String getComponentName();
	boolean isEnabled();
	
	ProcessTypeWrapper getProcess();
	
	IMetadata getInputMetadata();
	List<IMetadata> getInputMetadataList();
	IMetadata getOutputMetadataType(String schema);
	IMetadata getOutputMetadataType(String schema, String connectorName);	
	List<IMetadata> getOutputMetadataList();
	List<IMetadata> getOutputMetadataList(String connectorName);
	
	INodeType getTargetNode(String debugId);
	INodeType getTargetNode(String debugId, int index);
	
	List<ConnectionTypeWrapper> getOutputActivityConnections();
	List<ConnectionTypeWrapper> getOutputDataConnections();
	List<ConnectionTypeWrapper> getInputDataConnections();
	
	boolean isParameterExists(String name);
	INodeParameter getParameter(String name);
	List<INodeParameter> getElementsByTag(String tag);
}
