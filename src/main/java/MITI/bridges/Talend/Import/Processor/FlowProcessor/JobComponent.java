/*
 * Wraps one job node with an id, type and label that can be overridden, plus a flag marking the
 * reader copy.
 */
package MITI.bridges.Talend.Import.Processor.FlowProcessor;

import MITI.bridges.Talend.Common.Wrappers.INodeType;

/**
 * A node of a job as it is converted into a transformation. By default it takes the node's id
 * and component name; the label stays null so that the node's label is used. A writer is also
 * collected a second time, as its reader copy (ForceReaderTransformation).
 */
public class JobComponent {

	/**
	 * Public and mutable; it stays false unless set.
	 */
	public boolean ForceReaderTransformation = false;

	private final INodeType _node;
	/**
	 * Stays null until setLabel is called.
	 */
	private String _label;
	private String _nativeId;
	private String _nativeType;

	/**
	 * The id and component name are copied once, so later changes on the node do not show through;
	 * the setters replace the copies.
	 */
	public JobComponent(INodeType node) {
		_node = node;
		_nativeId = node.getId();
		_nativeType = node.getComponentName();
	}

	public INodeType getNode() {
		return _node;
	}

	public String getLabel() {
		return _label;
	}

	public void setLabel(String label) {
		_label = label;
	}

	public String getNativeId() {
		return _nativeId;
	}

	public void setNativeId(String nativeId) {
		_nativeId = nativeId;
	}

	public String getNativeType() {
		return _nativeType;
	}

	public void setNativeType(String nativeType) {
		_nativeType = nativeType;
	}
}
