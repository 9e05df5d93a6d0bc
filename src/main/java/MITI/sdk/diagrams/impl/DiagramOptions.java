/*
 * Immutable holder of the build options, set once through the constructor and read through
 * useForeignKeys.
 */
package MITI.sdk.diagrams.impl;

/**
 * Options of a diagram build.
 */
public class DiagramOptions {

	private final boolean useForeignKeys;

	/**
	 * @param useForeignKeys whether a relationship shown for a foreign key takes the key's identifier
	 */
	public DiagramOptions(boolean useForeignKeys) {
		this.useForeignKeys = useForeignKeys;
	}

	public boolean useForeignKeys() {
		return useForeignKeys;
	}
}
