/*
 * Immutable data type of a column: an interned name and display name plus size and scale, all
 * fixed by the constructor since there are no setters.
 */
package MITI.bridges.hive.Import.objects;

/**
 * Data type of a column with its size and scale.
 */
public class Type extends DbObject {
	private String name = null;
	private String displayName = null;
	private int size = 0;
	private int scale = 0;

	public Type(String name, String displayName, int size, int scale) {
		this.name = getNameString(name);
		this.displayName = getNameString(displayName);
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
