/*
 * Describes a custom attribute: an int id fixed at construction, plus a name, scopes, data type,
 * default value and possible values set afterwards. Until set, these start as "", an empty scope
 * list, STRING and null.
 */
package MITI.server.services.common.external;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom attribute (user defined property): its name, the entity types it applies to, its data
 * type, its default value and the values it may take.
 */
public class CustomAttribute {

	/** The data types a custom attribute may have. */
	public enum DataType {
		STRING("String"), INTEGER("Integer"), DOUBLE("Double"), BOOLEAN("Boolean"), DATE("Date"), ENUMERATION("Enumeration");

		private final String name;

		DataType(String name) {
			this.name = name;
		}

		/** @return The data type of that name, in any case, or null. */
		public static DataType fromString(String name) {
			// Compares with equalsIgnoreCase, so "integer" and "INTEGER" both give INTEGER. An
			// unknown or null name matches nothing and gives null.
			for (DataType type : values()) {
				if (type.name.equalsIgnoreCase(name)) {
					return type;
				}
			}
			return null;
		}

		@Override
		public String toString() {
			// Returns the mixed-case name, as "Integer", which fromString reads back.
			return name;
		}
	}

	private int id;
	private String name = "";
	private List<EntityType> scopes = new ArrayList<EntityType>();
	private DataType dataType = DataType.STRING;
	private String defaultValue = "";
	private String[] possibleValues = null;

	public CustomAttribute(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EntityType[] getScopes() {
		// Copies the list into a new array, so changing the result leaves the scopes alone.
		// addScope keeps duplicates.
		return scopes.toArray(new EntityType[scopes.size()]);
	}

	public void addScope(EntityType scope) {
		scopes.add(scope);
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String[] getPossibleValues() {
		// Returns the array itself, so changes to its elements reach this object; null means none
		// were set.
		return possibleValues;
	}

	public void setPossibleValues(String[] possibleValues) {
		this.possibleValues = possibleValues;
	}
}
