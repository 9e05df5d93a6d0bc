/*
 * Base for parsed script statements: a kind fixed at construction and the statement's text.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

/**
 * A statement of a load script that the import maps: its kind and its text.
 */
public class QlikSenseStatement {

	/**
	 * Each subclass passes its own kind here, and the rename subclass passes either of the two
	 * rename kinds.
	 */
	public enum STATEMENT_TYPE {
		CONNECT,
		LOAD,
		SQL,
		RENAME_TABLE,
		RENAME_FIELD,
		BINARY,
		DIRECTORY
	}

	public STATEMENT_TYPE type;

	/** The statement's text, without its closing semicolon */
	public String statement = "";

	public QlikSenseStatement(STATEMENT_TYPE type) {
		this.type = type;
	}
}
