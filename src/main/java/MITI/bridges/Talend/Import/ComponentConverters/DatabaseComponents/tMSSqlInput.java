/*
 * Binds the SQL Server connection to the shared reader converter; the class has no fields and
 * inherits every other step from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MSSQLConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Microsoft SQL Server, through its MSSQLConnection.
 */
public class tMSSqlInput extends GenericDatabaseReader {

	/**
	 * Builds a new MSSQLConnection on each call; tMSSqlOutput and tMSSqlSCD build the same type
	 * from their converter.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new MSSQLConnection(converter);
	}
}
