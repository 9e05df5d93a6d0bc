/*
 * A named, described connector. It gathers two kinds of child nodes into separate sets: EDD nodes,
 * each with an id, source and type, and Map nodes, each tying a source id and field to a table and
 * column.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.util.HashSet;
import java.util.Set;

public class OfsaaConnector extends BaseOfsaaObject implements IOfsaaNamedObject
{
	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	@Override public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;

	public String getDescription() {
		return description;
	}

	/**
	 * Only the id, source and type of the EDD node are kept; the node is not resolved to another
	 * object here.
	 */
	@OfsaaNodeAnnotation(nodeName="EDD")
	public static class EDDRef{
		@OfsaaAttributeAnnotation(attributeName="id")
		String id;
		public String getId() {
			return id;
		}

		@OfsaaAttributeAnnotation(attributeName="source")
		String source;
		public String getSource() {
			return source;
		}

		@OfsaaAttributeAnnotation(attributeName="type")
		String type;
		public String getType() {
			return type;
		}
	}

	/**
	 * Shares the node name Map with OfsaaClassificationRule.Mapping. The method that receives the
	 * node decides which class it becomes, and here that class is ConnectorMapping.
	 */
	@OfsaaNodeAnnotation(nodeName="Map")
	public static class ConnectorMapping{
		@OfsaaAttributeAnnotation(attributeName="sourceId")
		String sourceId;
		public String getSourceId() {
			return sourceId;
		}

		@OfsaaAttributeAnnotation(attributeName="sourceField")
		String sourceField;
		public String getSourceField() {
			return sourceField;
		}

		@OfsaaAttributeAnnotation(attributeName="tableName")
		String tableName;
		public String getTableName() {
			return tableName;
		}

		@OfsaaAttributeAnnotation(attributeName="columnName")
		String columnName;
		public String getColumnName() {
			return columnName;
		}
	}

	/**
	 * Neither child class overrides equals, so duplicate nodes are all kept. Both getters return
	 * unordered copies.
	 */
	Set<EDDRef> edds = new HashSet<EDDRef>();

	@OfsaaMethodAnnotation(methodName="EDD")
	void addEdd(EDDRef e) {
		edds.add(e);
	}

	public Set<EDDRef> getEdds() {
		return new HashSet<EDDRef>(edds);
	}

	Set<ConnectorMapping> maps = new HashSet<ConnectorMapping>();

	@OfsaaMethodAnnotation(methodName="Map")
	void addMap(ConnectorMapping m) {
		maps.add(m);
	}

	public Set<ConnectorMapping> getMappings() {
		return new HashSet<ConnectorMapping>(maps);
	}
}
