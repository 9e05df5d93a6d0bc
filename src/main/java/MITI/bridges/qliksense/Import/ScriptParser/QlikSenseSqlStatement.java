/*
 * Carries a parsed SQL statement; each instance starts with a fresh QlikSenseConnectStatement, so
 * its dbType reads "ODBC" until changed.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

public class QlikSenseSqlStatement extends QlikSenseStatement {

	public QlikSenseConnectStatement connect=new QlikSenseConnectStatement();
	public boolean semantic;
	public boolean mapping;
	public String datasetName;
	public String filedsFound;
	
	public QlikSenseSqlStatement() {
		super(STATEMENT_TYPE.SQL);
	}

}
