/*
 * A single validation level; the drivers map BASIC to the SDK's BASIC level.
 */
package MITI.sf.client.axis.gen;

/** How a model is validated between import and export. */
public enum ValidationLevelType {
	BASIC
}
