/*
 * Generic over the detail type T, so each object class names its own detail structure while
 * callers clear details the same way.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

/**
 * A BW object whose details (dimensions, attributes ...) are read with it and may be dropped once
 * it is imported.
 */
public interface IBWObjectWithDetails<T>
{
	/** Null once cleared. */
	T getDetails();

	void clearDetails();
}
