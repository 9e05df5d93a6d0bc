/*
 * Holds a variable as either parser reads it: its value text, its initialization block and its
 * position there.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A repository or session variable: its value (expression), and the initialization block that
 * sets it, with its position there; a variable of no block is static.
 */
public class OBIVariable extends OBIObject {

	public String expression = "";
	public OBIVariableInitBlock block = null;
	public int position = 0;

	public OBIVariable(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_VARIABLE, id, name);
		// An empty qualified id, or one not starting with a quote, is replaced by the quoted name,
		// so name Foo gives "Foo".
		if (qualifiedNameId.id.isEmpty() || !qualifiedNameId.id.startsWith("\""))
			qualifiedNameId = new OBIObjectID("\"" + this.name + "\"");
	}
}
