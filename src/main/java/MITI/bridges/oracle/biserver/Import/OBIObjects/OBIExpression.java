/*
 * Plain pair of database type and text; the constructor turns null into an empty string so callers
 * can test emptiness without null checks.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A text written for one database type, such as the SELECT of a physical table; an empty type
 * stands for any database.
 */
public class OBIExpression {

	public String dbType = "";
	public String expr = "";

	public OBIExpression(String dbType, String expr) {
		this.dbType = dbType == null ? "" : dbType;
		this.expr = expr == null ? "" : expr;
	}
}
