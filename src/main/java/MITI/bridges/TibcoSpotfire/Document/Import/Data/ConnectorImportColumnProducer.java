/*
 * Reads a column producer that imports through a data connection. After the DataColumnProducer
 * base fields, parse looks up DataConnectionReference, TableSchema and VirtualJoinViewId. It
 * stores each one that is present as a ManagedDataConnection, ImmutableDataTableSchema or
 * SystemGuid.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class ConnectorImportColumnProducer extends DataColumnProducer
{
	/**
	 * Filled from the DataConnectionReference child, not from a child named after the field.
	 */
	private ManagedDataConnection dataConnection;
	private ImmutableDataTableSchema tableSchema;
	/**
	 * Stays null when the element has no VirtualJoinViewId child.
	 */
	private SystemGuid virtualJoinViewId;
	
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		// The base parse runs first, so the inherited producer fields are in place before the
		// optional children are read. A missing child leaves the matching field unchanged.
		super.parse(object, domUtil);

		MIRDOMElement mir_dataConnection = domUtil.getChildFieldObject(object, "DataConnectionReference");	// <DataConnectionReference>		
		if (mir_dataConnection != null)
			dataConnection = (ManagedDataConnection) domUtil.parseObject(mir_dataConnection);
		
		MIRDOMElement mir_tableSchema = domUtil.getChildFieldObject(object, "TableSchema");					// <TableSchema>
		if (mir_tableSchema != null)
			tableSchema = (ImmutableDataTableSchema) domUtil.parseObject(mir_tableSchema);

		MIRDOMElement mir_virtualJoinViewId = domUtil.getChildFieldObject(object, "VirtualJoinViewId");		// <VirtualJoinViewId>
		if (mir_virtualJoinViewId != null)
			virtualJoinViewId = (SystemGuid) domUtil.parseObject(mir_virtualJoinViewId);
	}

	public ManagedDataConnection getDataConnection()
	{
		return dataConnection;
	}

	public void setDataConnection(ManagedDataConnection dataConnection)
	{
		this.dataConnection = dataConnection;
	}

	public ImmutableDataTableSchema getTableSchema()
	{
		return tableSchema;
	}

	public void setTableSchema(ImmutableDataTableSchema tableSchema)
	{
		this.tableSchema = tableSchema;
	}
	
	public SystemGuid getVirtualJoinViewId()
	{
		return virtualJoinViewId;
	}

	public void setVirtualJoinViewId(SystemGuid virtualJoinViewId)
	{
		this.virtualJoinViewId = virtualJoinViewId;
	}
}
