/*
 * Holds an immutable column type description: name, display name, size and scale. BYTES is one
 * shared instance, with size and scale 0, that every Column uses.
 */
package MITI.bridges.hbase.imp.objects;

/**
 * Data type of an HBase column. HBase keeps every cell value as an array of bytes, so a column
 * has the byte array type unless another one is given.
 */
public class Type {

	public static final Type BYTES = new Type("bytes", "bytes", 0, 0);

	private final String name;
	private final String displayName;
	private final int size;
	private final int scale;

	public Type(String name, String displayName, int size, int scale) {
		this.name = name;
		this.displayName = displayName;
		this.size = size;
		this.scale = scale;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getSize() {
		return size;
	}

	public int getScale() {
		return scale;
	}
}
