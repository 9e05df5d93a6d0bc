// Stand-in for the column metadata of the Spotfire SBDF library, which no registry serves: the name
// and value type of a column of the table.
package com.spotfire.sbdf;

public class ColumnMetadata {

	private final String name;
	private final ValueType dataType;

	ColumnMetadata(String name, ValueType dataType) {
		this.name = name;
		this.dataType = dataType;
	}

	public String getName() {
		return name;
	}

	public ValueType getDataType() {
		return dataType;
	}
}
