/*
 * Collects the name references an expression uses, sorted into six lists: columns, hierarchies,
 * column properties, table properties, document properties and tables. Each list is filled from an
 * optional child holding an array of key/value pairs, which DOMUtil.parseKeyValuePairs parses into
 * the matching list. Every list starts empty and has no setter, and the getters return those same
 * lists. Callers therefore get an empty list, never null, for an absent child. ManagedExpression
 * holds one of these as its NameMapper.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class NameMapper extends DocumentNode {
	/**
	 * Columns and hierarchies both hold DataColumnReference items, so a hierarchy is told apart
	 * from a column only by which list it sits in.
	 */
	private List<DataColumnReference> columns = new ArrayList<DataColumnReference>();
	private List<DataColumnReference> hierarchies = new ArrayList<DataColumnReference>();
	private List<PropertyReference> columnProperties = new ArrayList<PropertyReference>();
	private List<PropertyReference> tableProperties = new ArrayList<PropertyReference>();
	private List<PropertyReference> documentProperties = new ArrayList<PropertyReference>();
	private List<DataTableReference> tables = new ArrayList<DataTableReference>();

	public NameMapper() {

	}

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		// Each block below follows one pattern: skip when the child or its array is missing,
		// otherwise parse the pairs into the list. The order of the blocks does not matter, since
		// no block reads another's result.
		MIRDOMElement oColumns = u.getChildFieldObject(o, "Columns");
		if (oColumns != null) {
			List<MIRDOMElement> oColumnList = u.getArrayElements(oColumns);
			if (oColumnList != null) {
				u.parseKeyValuePairs(oColumnList, columns);
			}
		}

		MIRDOMElement oHierarchies = u.getChildFieldObject(o, "Hierarchies");
		if (oHierarchies != null) {
			List<MIRDOMElement> oHierarchyList = u.getArrayElements(oHierarchies);
			if (oHierarchyList != null) {
				u.parseKeyValuePairs(oHierarchyList, hierarchies);
			}
		}

		// The property children are looked up under names ending in 2, so children named without
		// that suffix are not read into these lists.
		MIRDOMElement oColumnProperties = u.getChildFieldObject(o, "ColumnProperties2");
		if (oColumnProperties != null) {
			List<MIRDOMElement> oColumnPropertyList = u.getArrayElements(oColumnProperties);
			if (oColumnPropertyList != null) {
				u.parseKeyValuePairs(oColumnPropertyList, columnProperties);
			}
		}

		MIRDOMElement oTableProperties = u.getChildFieldObject(o, "TableProperties2");
		if (oTableProperties != null) {
			List<MIRDOMElement> oTablePropertyList = u.getArrayElements(oTableProperties);
			if (oTablePropertyList != null) {
				u.parseKeyValuePairs(oTablePropertyList, tableProperties);
			}
		}

		MIRDOMElement oDocumentProperties = u.getChildFieldObject(o, "DocumentProperties2");
		if (oDocumentProperties != null) {
			List<MIRDOMElement> oDocumentPropertyList = u.getArrayElements(oDocumentProperties);
			if (oDocumentPropertyList != null) {
				u.parseKeyValuePairs(oDocumentPropertyList, documentProperties);
			}
		}

		MIRDOMElement oImplicitDocumentProperties = u.getChildFieldObject(o, "ImplicitDocumentProperties");
		if (oImplicitDocumentProperties != null) {
			List<MIRDOMElement> oImplicitDocumentPropertyList = u.getArrayElements(oImplicitDocumentProperties);
			if (oImplicitDocumentPropertyList != null) {
				// do nothing ?!
			}
		}

		// Tables fill DataTableReference items, the only list of that type.
		MIRDOMElement oTables = u.getChildFieldObject(o, "Tables");
		if (oTables != null) {
			List<MIRDOMElement> oTableList = u.getArrayElements(oTables);
			if (oTableList != null) {
				u.parseKeyValuePairs(oTableList, tables);
			}
		}

		MIRDOMElement oColumnSearchTables = u.getChildFieldObject(o, "ColumnSearchTables");
		if (oColumnSearchTables != null) {
			List<MIRDOMElement> oColumnSearchTableList = u.getArrayElements(oColumnSearchTables);
			if (oColumnSearchTableList != null) {
				// do nothing ?!
			}
		}

		MIRDOMElement oFunctionReferences = u.getChildFieldObject(o, "FunctionReferences");
		if (oFunctionReferences != null) {
			List<MIRDOMElement> oFunctionReferenceList = u.getArrayElements(oFunctionReferences);
			if (oFunctionReferenceList != null) {
				// do nothing ?!
			}
		}
	}

	/**
	 * The getters expose the live lists, so changes a caller makes alter this mapper's state.
	 */
	public List<DataColumnReference> getColumns() {
		return columns;
	}

	public List<DataColumnReference> getHierarchies() {
		return hierarchies;
	}

	public List<PropertyReference> getColumnProperties() {
		return columnProperties;
	}

	public List<PropertyReference> getTableProperties() {
		return tableProperties;
	}

	public List<PropertyReference> getDocumentProperties() {
		return documentProperties;
	}

	public List<DataTableReference> getTables() {
		return tables;
	}
}
