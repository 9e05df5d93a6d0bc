/*
 * Plain data holder whose four tests read only its own strings: a table is an alias, or has a
 * dynamic name, when the matching id is non-empty, and its kind comes from comparing tableType
 * ignoring case.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import MITI.sdk.MIRConnectionPackage;

import java.util.ArrayList;

/**
 * A physical table: an alias names the table it copies (sourceTableId), a table whose name a
 * variable gives names that variable (variableId), and a select or stored procedure table holds
 * its SQL for each database type (dbSqls).
 */
public class OBITable extends OBIObject {

	public static final String TABLE_TYPE_SELECT = "SELECT";
	public static final String TABLE_TYPE_STORED_PROCEDURE = "STORED PROC";

	/**
	 * addTable in OBIParsedObjects registers these columns and sets their table, so this list must
	 * be filled before the table is added.
	 */
	public ArrayList<OBIColumn> columns = new ArrayList<OBIColumn>();
	public OBIExpressionList dbSqls = new OBIExpressionList();
	public String tableType = "";
	public String sourceTableId = "";
	public String variableId = "";
	public MIRConnectionPackage connectionPackage = null;
	public int x = 0;
	public int y = 0;

	public OBITable(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_TABLE, id, name);
	}

	public boolean isAlias() {
		return !sourceTableId.isEmpty();
	}

	public boolean hasDynamicName() {
		return !variableId.isEmpty();
	}

	public boolean isSelect() {
		// Matches select in any case; any other type, including the empty default, is neither a
		// select nor a stored procedure.
		return tableType.equalsIgnoreCase(TABLE_TYPE_SELECT);
	}

	public boolean isStoredProcedure() {
		// The space is part of the match, so STORED_PROC or STOREDPROC does not count.
		return tableType.equalsIgnoreCase(TABLE_TYPE_STORED_PROCEDURE);
	}
}
