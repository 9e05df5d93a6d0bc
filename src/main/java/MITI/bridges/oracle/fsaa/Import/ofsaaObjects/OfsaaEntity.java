/*
 * Holds an entity with logical and physical names, plus the columns read from Object nodes nested
 * under an Attributes node. Columns are indexed by physical name, so callers can fetch one
 * directly with getColumn or take them all as a copied set.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OfsaaEntity extends BaseOfsaaObject{

	@OfsaaAttributeAnnotation(attributeName="logicalName")
	String logicalName;

	public String getLogicalName() {
		return logicalName;
	}

	@OfsaaAttributeAnnotation(attributeName="physicalName")
	String physicalName;

	public String getPhysicalName() {
		return physicalName;
	}

	/**
	 * Matched only when the node is named Object and the enclosing node on the loader's stack is
	 * Attributes, so Object nodes elsewhere are not turned into columns.
	 */
	@OfsaaNodeAnnotation(nodeName="Object", parentNodeName="Attributes")
	public static class Column{
		public static final String ofsaaType = "Columns";

		@OfsaaAttributeAnnotation(attributeName="id")
		String id;
		public String getId() {
			return id;
		}

		@OfsaaAttributeAnnotation(attributeName="type")
		String type;
		public String getType() {
			return type;
		}

		@OfsaaAttributeAnnotation(attributeName="logicalName")
		String logicalName;
		public String getLogicalName() {
			return logicalName;
		}

		@OfsaaAttributeAnnotation(attributeName="physicalName")
		String physicalName;
		public String getPhysicalName() {
			return physicalName;
		}

		@OfsaaAttributeAnnotation(attributeName="dataType")
		String dataType;
		public String getDataType() {
			return dataType;
		}
	}

	/**
	 * Keyed by physical name. A later column with the same physical name replaces the earlier one.
	 */
	Map<String, Column> columns = new HashMap<String, Column>();

	/**
	 * The loader compares className with the sub item's simple class name, so only Column
	 * instances reach this method for Object nodes.
	 */
	@OfsaaMethodAnnotation(methodName="Object", className="Column")
	void addField(Column f) {
		// Columns with a null or empty physical name are dropped, because that name is the map
		// key.
		if(f!=null && f.physicalName!=null && !f.physicalName.isEmpty()) {
			columns.put(f.physicalName, f);
		}
	}

	public Set<Column> getColumns()
	{
		return new HashSet<Column>(columns.values());
	}

	public Column getColumn(String physicalName)
	{
		// Returns null when no column has this physical name.
		return columns.get(physicalName);
	}
}
