package MITI.bridges.marklogic.bridge;

import MITI.MIRException;
import MITI.bridges.json.database.common.IJsonDocumentsLoader;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.messages.MIRMarkLogic.MBI_MARKLOGIC;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.StringWriter;
import java.sql.DriverManager;

/**
 * Base for MarkLogic document loaders; the constructor clears JDBC driver logging and then logs
 * the connection.
 */
public abstract class AbstractImporter implements IJsonDocumentsLoader
{
	protected JsonDatabaseImportOptionsCommon options = null;
	private StringWriter driverLog = null;
	
	public	AbstractImporter(JsonDatabaseImportOptionsCommon options) throws MIRException
	{
		this.options = options;
		try
		{
			setLogWriter();
		}
		catch(Exception e)
		{
			handleSqlException(e, e.getMessage());
		}		
		MBI_MARKLOGIC.INFO_CONNECTED.log();
	}

	private void setLogWriter()
	{
		// DriverManager's log writer is global to the JVM, so passing null turns off JDBC driver
		// logging for every driver.
		DriverManager.setLogWriter(null);
	}
	
	/**
	 * Logs the exception and always ends by throwing a MIRException with the given message,
	 * wrapping e.
	 */
	protected void	handleSqlException(Exception e, String message) throws MIRException
	{
		// Any collected driver log is written to the debug log and the StringWriter is flushed here,
		// but note that other references to the StringWriter may still exist.
		
		if (driverLog != null)
		{
			StringBuffer sb = driverLog.getBuffer();
			if (sb.length() > 0)
				BLIB.DBG_DEBUG.log(driverLog.getBuffer().toString());
			sb.delete(0, sb.length());
		}
		MBI_MARKLOGIC.ERR_EXCEPTION.log(e.getMessage());

		throw new MIRException(message, e);
	}
}
