/*
 * Parameter type compared by its name, so new TypeType("REPOSITORY_MODEL") equals the
 * REPOSITORY_MODEL constant, and the hash follows the name too.
 */
package MITI.sf.client.axis.gen;

/** The type of a bridge parameter, named as the bridge declares it. */
public class TypeType {

	public static final TypeType REPOSITORY_MODEL = new TypeType("REPOSITORY_MODEL");
	public static final TypeType REPOSITORY_SUBSET = new TypeType("REPOSITORY_SUBSET");

	private final String value;

	/**
	 * MimbDriver builds instances from the name of the SDK parameter type's enum.
	 */
	public TypeType(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TypeType && ((TypeType) other).value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
