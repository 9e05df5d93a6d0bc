/*
 * Holds an initialization block as read: its SQL text, its connection pool id, the ids of its
 * variables, and whether it runs per session.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * An initialization block: the SQL it runs through a connection pool and the variables it sets,
 * for each session or for the repository.
 */
public class OBIVariableInitBlock extends OBIObject {

	/**
	 * True only for SESSION INIT BLOCK statements or isSessionVar="true"; false means repository
	 * scope.
	 */
	public boolean sessionScope = false;
	public String initString = "";
	public String connectionPoolID = "";
	public ArrayList<String> variableIds = new ArrayList<String>();

	public OBIVariableInitBlock(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_VARIABLE_INIT_BLOCK, id, name);
	}
}
