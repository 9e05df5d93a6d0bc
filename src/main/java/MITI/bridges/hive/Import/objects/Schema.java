/*
 * Holds a database by its interned name, with a comment and a system flag set after construction.
 */
package MITI.bridges.hive.Import.objects;

/**
 * A Hive database (schema).
 */
public class Schema extends DbObject {
	private String name = null;
	private String comment = null;
	private boolean system = false;

	public Schema(String name) {
		this.name = getNameString(name);
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isSystem() {
		return system;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	@Override
	public String toString() {
		// Gives the bare name, which is null when the Schema was built with a null name.
		return name;
	}
}
