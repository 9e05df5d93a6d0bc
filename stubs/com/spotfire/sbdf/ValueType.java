// Stand-in for the value types of the Spotfire SBDF library, which no registry serves: the type of
// the values of a column or metadata property, and how a value of it is stored.
package com.spotfire.sbdf;

public final class ValueType {

	private static final String[] NAMES = { null, "Bool", "Int", "Long", "Float", "Double", "DateTime", "Date",
		"Time", "TimeSpan", "String", null, "Binary", "Decimal" };
	/** Bytes of a value of each fixed-size type; -1 for the types stored with their length first. */
	private static final int[] SIZES = { 0, 1, 4, 8, 4, 8, 8, 8, 8, 8, -1, 0, -1, 16 };

	static final int BINARY = 0xC;

	private final int id;

	private ValueType(int id) {
		this.id = id;
	}

	/** The type of a type id as the file stores it. */
	static ValueType of(int id) {
		if (id < 0 || id >= NAMES.length || NAMES[id] == null)
			throw new IllegalArgumentException("Unknown value type " + id + " in the binary data file");
		return new ValueType(id);
	}

	int getId() {
		return id;
	}

	/** Reads a value of this type: fixed-size values as they are, others after their length. */
	byte[] readValue(BinaryReader reader) {
		int size = SIZES[id];
		return reader.readBytes(size < 0 ? reader.readInt() : size);
	}

	/** The name of the type, such as String or Double. */
	@Override
	public String toString() {
		return NAMES[id];
	}
}
