/*
 * A named, described source entity with its Field child nodes, each holding a name and data type.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

public class OfsaaSourceEntity extends BaseOfsaaObject implements IOfsaaNamedObject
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

	@OfsaaNodeAnnotation(nodeName="Field")
	public static class Field{
		@OfsaaAttributeAnnotation(attributeName="name")
		String name;
		public String getName() {
			return name;
		}

		@OfsaaAttributeAnnotation(attributeName="dataType")
		String dataType;
		public String getDataType() {
			return dataType;
		}
	}

	/**
	 * Fields are keyed by name, so a later Field with the same name replaces the earlier one while
	 * keeping that key's first position. Fields without a name share the null key.
	 */
	Map<String, Field> fields = new LinkedHashMap<String, Field>();

	@OfsaaMethodAnnotation(methodName="Field")
	void addField(Field f) {
		fields.put(f.name, f);
	}

	/**
	 * The copy is a HashSet, so the map's insertion order is lost.
	 */
	public Set<Field> getFields() {
		return new HashSet<Field>(fields.values());
	}
}
