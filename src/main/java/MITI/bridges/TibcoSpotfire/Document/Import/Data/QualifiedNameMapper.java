/*
 * Reads a qualified-name mapper into six lists of references: columns, hierarchies, column
 * properties, table properties, document properties and tables. parse visits each named field in
 * turn. When both the field and its array elements are present, it hands those elements and the
 * target list to util.parseKeyValuePairs. The sections do not depend on each other, so a missing
 * field leaves only its own list empty and the others still load. The three property sections are
 * read from the field names ending in 2.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

// Spotfire.Dxp.Data.QualifiedNameMapper
public class QualifiedNameMapper extends DocumentNode {

	/**
	 * Columns and hierarchies share the DataColumnReference type, so only the field they were read
	 * from tells them apart.
	 */
	private List<DataColumnReference> columns;
	private List<DataColumnReference> hierarchies;
	/**
	 * All three property lists hold PropertyReference; they differ only in the source field
	 * (column, table or document).
	 */
	private List<PropertyReference> columnProperties;
	private List<PropertyReference> tableProperties;
	private List<PropertyReference> documentProperties;
	private List<DataTableReference> tables;

	/**
	 * Every list is created here, so each getter returns a non-null list, even before parse runs
	 * or when a field is missing.
	 */
	public QualifiedNameMapper(){
		columns = new ArrayList<DataColumnReference>();
		hierarchies = new ArrayList<DataColumnReference>();
		columnProperties = new ArrayList<PropertyReference>();
		tableProperties = new ArrayList<PropertyReference>();
		documentProperties = new ArrayList<PropertyReference>();
		tables = new ArrayList<DataTableReference>();
	}
	
	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		
		//Columns
		MIRDOMElement columnsObject = util.getChildFieldObject(jsonObject, "Columns");
		// Both the field and its array elements are null-checked; if either is missing, the
		// section is skipped.
		if (columnsObject != null) {
			List<MIRDOMElement> arrayElements = util.getArrayElements(columnsObject);
			if (arrayElements != null) {
				util.parseKeyValuePairs(arrayElements, columns);
			}
		}
		
		//Hierarchies
		MIRDOMElement hierarchiesObject = util.getChildFieldObject(jsonObject, "Hierarchies");
		if (hierarchiesObject != null) {
			List<MIRDOMElement> arrayElements = util.getArrayElements(hierarchiesObject);
			if (arrayElements != null) {
				util.parseKeyValuePairs(arrayElements, hierarchies);
			}
		}
		
		//ColumnProperties
		MIRDOMElement columnPropertiesObject = util.getChildFieldObject(jsonObject, "ColumnProperties2");
		// Column properties come from ColumnProperties2, not ColumnProperties. A document that
		// carries only the unsuffixed field leaves this list empty.
		if (columnPropertiesObject != null) {
			List<MIRDOMElement> arrayElements = util.getArrayElements(columnPropertiesObject);
			if (arrayElements != null) {
				util.parseKeyValuePairs(arrayElements, columnProperties);
			}
		}
		
		//TableProperties
		MIRDOMElement tablePropertiesObject = util.getChildFieldObject(jsonObject, "TableProperties2");
		// Table properties likewise use the suffixed field, TableProperties2.
		if (tablePropertiesObject != null) {
			List<MIRDOMElement> arrayElements = util.getArrayElements(tablePropertiesObject);
			if (arrayElements != null) {
				util.parseKeyValuePairs(arrayElements, tableProperties);
			}
		}
		
		//DocumentProperties
		MIRDOMElement documentPropertiesObject = util.getChildFieldObject(jsonObject, "DocumentProperties2");
		if (documentPropertiesObject != null) {
			List<MIRDOMElement> arrayElements = util.getArrayElements(documentPropertiesObject);
			if (arrayElements != null) {
				util.parseKeyValuePairs(arrayElements, documentProperties);
			}
		}
		
		//ImplicitDocumentProperties
		MIRDOMElement implicitDocumentPropertiesObject = util.getChildFieldObject(jsonObject, "ImplicitDocumentProperties");
		if (implicitDocumentPropertiesObject != null) {
			List<MIRDOMElement> arrayElements = util.getArrayElements(implicitDocumentPropertiesObject);
			if (arrayElements != null) {
				//TODO parse array
			}
		}
		
		//Tables
		MIRDOMElement tablesObject = util.getChildFieldObject(jsonObject, "Tables");
		// Tables go into a DataTableReference list, the same element type that TableMapper uses
		// for its Items.
		if (tablesObject != null) {
			List<MIRDOMElement> arrayElements = util.getArrayElements(tablesObject);
			if (arrayElements != null) {
				util.parseKeyValuePairs(arrayElements, tables);
			}
		}
		
		//ColumnSearchTables
		MIRDOMElement columnSearchTablesObject = util.getChildFieldObject(jsonObject, "ColumnSearchTables");
		if (columnSearchTablesObject != null) {
			List<MIRDOMElement> arrayElements = util.getArrayElements(columnSearchTablesObject);
			if (arrayElements != null) {
				//TODO parse array
			}
		}
		
		//FunctionReferences
		MIRDOMElement functionReferencesObject = util.getChildFieldObject(jsonObject, "FunctionReferences");
		if (functionReferencesObject != null) {
			List<MIRDOMElement> arrayElements = util.getArrayElements(functionReferencesObject);
			if (arrayElements != null) {
				//TODO parse array
			}
		}
		
	}

	/**
	 * The getters return the live lists, not copies, so a change made by one caller is seen by
	 * every other holder of this mapper.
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
