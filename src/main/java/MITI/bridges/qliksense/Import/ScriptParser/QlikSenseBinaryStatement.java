/*
 * Holds the file name of a binary statement, which stays empty until it is set.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

/**
 * A BINARY statement: the app or QlikView document whose data model the script loads first.
 */
public class QlikSenseBinaryStatement extends QlikSenseStatement {

	public String fileName = "";

	public QlikSenseBinaryStatement() {
		super(STATEMENT_TYPE.BINARY);
	}
}
