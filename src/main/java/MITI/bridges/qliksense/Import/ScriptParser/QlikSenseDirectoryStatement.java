/*
 * Holds the folder that a directory statement names; the statement is typed as DIRECTORY when it
 * is created.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

/**
 * A DIRECTORY statement: the folder relative file names of the following loads are read from.
 */
public class QlikSenseDirectoryStatement extends QlikSenseStatement {

	/** Empty when no DIRECTORY statement precedes the load, else the folder ending with a backslash */
	public String path = "";

	public QlikSenseDirectoryStatement() {
		super(STATEMENT_TYPE.DIRECTORY);
	}
}
