/*
 * Carries a parsed LOAD statement with its own directory statement, flags, dataset name and
 * filedsFound; hasSource starts false.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

public class QlikSenseLoadStatement extends QlikSenseStatement {

	public QlikSenseDirectoryStatement directoryStatement=new QlikSenseDirectoryStatement();
	public boolean semantic;
	public boolean mapping;
	public String datasetName;
	public String filedsFound;
	public boolean hasSource;
	public QlikSenseLoadStatement() {
		super(STATEMENT_TYPE.LOAD);
		hasSource=false;
	}

}
