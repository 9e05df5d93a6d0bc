/*
 * Read-only view of one schema column: names, type, size, pattern and raw attributes.
 */
package MITI.bridges.Talend.Common.Wrappers;

public interface IColumn {

	String getComment();
	int getLength();
	String getName();
	String getOriginalDbColumnName();
	String getPattern();
	int getPrecision();
	String getType();
	
	String getAttribute(String property);
}
