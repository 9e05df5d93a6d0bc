/*
 * Models one data table read from a document node. parse fills the base fields, then reads the
 * name, the table id, the column collection, the column producers and an in-database connection,
 * each from its own child field. Every child is optional: an absent one leaves its field null, or
 * the producers list empty. toString returns the name, so a table prints as its name.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataTable extends DocumentNode {

	private String name;
	private SystemGuid tableId;
	private DataColumnCollection columns;
	/**
	 * parse fills this from the "ColumnProducers" array by appending to the existing list rather
	 * than replacing it.
	 */
	private List<DataColumnProducer> producers = new ArrayList<DataColumnProducer>();
	/**
	 * Read separately from the single "ColumnProducer" child and independent of the producers
	 * list, so both may be set after parse.
	 */
	private DataColumnProducer producer;
	private ManagedDataConnection inDbConnection;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		name = util.getFieldStringValue(data, "Name");

		MIRDOMElement child = util.getChildFieldObject(data, "Id");
		if (child != null)
			tableId = (SystemGuid)util.parseObject(child);

		child = util.getChildFieldObject(data, "Columns");
		if (child != null)
			columns = (DataColumnCollection)util.parseObject(child);

		child = util.getChildFieldObject(data, "ColumnProducers");
		if (child != null) {
			// Each array element is parsed on its own and kept only when parseObject returns a
			// non-null object, so elements that yield null are skipped without stopping the loop.
			List<MIRDOMElement> producersChild = util.getArrayElements(child);
			if (producersChild != null) {
				for(MIRDOMElement producerChild : producersChild) {
					DataColumnProducer columnProducer = (DataColumnProducer)util.parseObject(producerChild);
					if (columnProducer != null)
						producers.add(columnProducer);
				}
			}
		}
		child = util.getChildFieldObject(data, "ColumnProducer");
		if (child != null)
			producer = (DataColumnProducer)util.parseObject(child);

		child = util.getChildFieldObject(data, "InDbConnection");
		if (child != null)
			inDbConnection = (ManagedDataConnection)util.parseObject(child);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataColumnCollection getColumns() {
		return columns;
	}

	public void setColumns(DataColumnCollection columns) {
		this.columns = columns;
	}

	public DataColumnProducer getProducer() {
		return producer;
	}

	public List<DataColumnProducer> getProducers() {
		return producers;
	}

	@Override
	public String toString() {
		return name;
	}

	public SystemGuid getTableId() {
		return tableId;
	}

	public void setTableId(SystemGuid tableId) {
		this.tableId = tableId;
	}

	public ManagedDataConnection getInDbConnection() {
		return inDbConnection;
	}

	public void setInDbConnection(ManagedDataConnection inDbConnection) {
		this.inDbConnection = inDbConnection;
	}

}
