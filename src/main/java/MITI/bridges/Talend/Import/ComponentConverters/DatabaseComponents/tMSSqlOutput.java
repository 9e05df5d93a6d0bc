/*
 * Binds the SQL Server connection to the shared writer converter; it has no fields, so only the
 * connection choice differs from GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MSSQLConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Microsoft SQL Server, through its MSSQLConnection.
 */
public class tMSSqlOutput extends GenericDatabaseWriter {

	/**
	 * Returns a new MSSQLConnection on each call, the same type tMSSqlInput and tMSSqlSCD return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new MSSQLConnection(converter);
	}
}
