/*
 * Carries a parsed CONNECT statement's database type (default "ODBC"), its data source name and
 * connectonName.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

public class QlikSenseConnectStatement extends QlikSenseStatement {

	public String dbType="ODBC";
	public String dataSourceName="";
	public String connectonName="";
	
	public QlikSenseConnectStatement() {
		super(STATEMENT_TYPE.CONNECT);
	}

}
