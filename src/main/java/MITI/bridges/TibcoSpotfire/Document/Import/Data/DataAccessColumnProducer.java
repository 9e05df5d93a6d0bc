/*
 * Reads a column producer backed by data access. After the DataColumnProducer base fields, parse
 * reads the VirtualJoinViewId, TableSchema and DataConnectionReference children in that order. It
 * keeps each one that is present as a SystemGuid, ImmutableDataTableSchema or
 * ManagedDataConnection.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class DataAccessColumnProducer extends DataColumnProducer
{
	private SystemGuid virtualJoinViewId;
	private ImmutableDataTableSchema tableSchema;
	/**
	 * Set from the DataConnectionReference child. Unlike in ConnectorImportColumnProducer, this
	 * field keeps the child's name.
	 */
	private ManagedDataConnection dataConnectionReference;
	
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		// Base state first. Any absent child leaves its field null, or at a value set earlier
		// through a setter.
		super.parse(object, domUtil);
		
		MIRDOMElement mir_virtualJoinViewId = domUtil.getChildFieldObject(object, "VirtualJoinViewId");				// <VirtualJoinViewId>
		if (mir_virtualJoinViewId != null)
			virtualJoinViewId = (SystemGuid) domUtil.parseObject(mir_virtualJoinViewId);
		
		MIRDOMElement mir_tableSchema = domUtil.getChildFieldObject(object, "TableSchema");								// <TableSchema>
		if (mir_tableSchema != null)
			tableSchema = (ImmutableDataTableSchema) domUtil.parseObject(mir_tableSchema);
		
		MIRDOMElement mir_dataConnectionReference = domUtil.getChildFieldObject(object, "DataConnectionReference");		// <DataConnectionReference>
		// A parsed object of another class makes the cast throw ClassCastException.
		if (mir_dataConnectionReference != null)
			dataConnectionReference = (ManagedDataConnection) domUtil.parseObject(mir_dataConnectionReference);	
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

	public ManagedDataConnection getDataConnectionReference()
	{
		return dataConnectionReference;
	}

	public void setDataConnectionReference(ManagedDataConnection dataConnectionReference)
	{
		this.dataConnectionReference = dataConnectionReference;
	}	
}
