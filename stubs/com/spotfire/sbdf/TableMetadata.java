// Stand-in for the table metadata of the Spotfire SBDF library, which no registry serves: the
// section after the file header that describes the table and its columns.
package com.spotfire.sbdf;

import java.nio.charset.StandardCharsets;

public class TableMetadata {

	static final int SECTION = 0x2;

	private final ColumnMetadata[] columns;

	private TableMetadata(ColumnMetadata[] columns) {
		this.columns = columns;
	}

	/**
	 * Reads the table metadata section: the table's properties (name, value type, value), the
	 * column count, the definitions of the column properties (name, value type, whether a default
	 * value follows, the default), then for each column and each definition a flag and, when it is
	 * set, the value. The Name property (a String) names a column; its DataType property (Binary)
	 * holds the id of its value type.
	 */
	public static TableMetadata read(BinaryReader reader) {
		reader.readSectionStart(SECTION);
		int tableProperties = reader.readInt();
		for (int i = 0; i < tableProperties; i++) {
			reader.readString();
			ValueType.of(reader.readByte()).readValue(reader);
		}
		int columnCount = reader.readInt();
		int definitions = reader.readInt();
		String[] names = new String[definitions];
		ValueType[] types = new ValueType[definitions];
		for (int d = 0; d < definitions; d++) {
			names[d] = reader.readString();
			types[d] = ValueType.of(reader.readByte());
			if (reader.readByte() != 0)
				types[d].readValue(reader);
		}
		ColumnMetadata[] columns = new ColumnMetadata[columnCount];
		for (int c = 0; c < columnCount; c++) {
			String name = null;
			ValueType dataType = null;
			for (int d = 0; d < definitions; d++) {
				if (reader.readByte() == 0)
					continue;
				byte[] value = types[d].readValue(reader);
				if (names[d].equals("Name"))
					name = new String(value, StandardCharsets.UTF_8);
				else if (names[d].equals("DataType") && types[d].getId() == ValueType.BINARY && value.length > 0)
					dataType = ValueType.of(value[0]);
			}
			if (name == null || dataType == null)
				throw new IllegalArgumentException("Column " + (c + 1) + " of the binary data file has no name or data type");
			columns[c] = new ColumnMetadata(name, dataType);
		}
		return new TableMetadata(columns);
	}

	public ColumnMetadata[] getColumns() {
		return columns;
	}
}
