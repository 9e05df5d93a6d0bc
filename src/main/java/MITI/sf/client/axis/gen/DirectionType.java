/*
 * Bridge direction; the drivers treat only EXPORT as an export.
 */
package MITI.sf.client.axis.gen;

/** The direction of a bridge. */
public enum DirectionType {
	IMPORT, EXPORT
}
