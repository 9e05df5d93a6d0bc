/*
 * Holds the old and new names of a rename. The caller chooses table or field by the type it passes
 * in.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

/**
 * A RENAME TABLE or RENAME FIELD statement: the old name and the new one.
 */
public class QlikSenseRenameStatement extends QlikSenseStatement {

	public String oldName = "";
	public String newName = "";

	public QlikSenseRenameStatement(STATEMENT_TYPE type) {
		super(type);
	}
}
