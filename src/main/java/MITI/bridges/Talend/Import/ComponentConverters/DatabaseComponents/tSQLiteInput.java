/*
 * Plugs SQLite into the generic database reading conversion: GenericDatabaseReader asks
 * getConnectionProperties for the connection, and this class answers with a SQLiteConnection built
 * on the current converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SQLiteConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of SQLite, through its SQLiteConnection.
 */
public class tSQLiteInput extends GenericDatabaseReader {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// A new SQLiteConnection is made on each call, so nothing is cached or shared between
		// converters.
		return new SQLiteConnection(converter);
	}
}
