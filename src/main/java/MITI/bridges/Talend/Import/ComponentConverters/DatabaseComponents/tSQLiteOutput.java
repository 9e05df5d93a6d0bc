/*
 * Plugs SQLite into the generic database writing conversion by answering the connection hook of
 * GenericDatabaseWriter with a SQLiteConnection over the given converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SQLiteConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of SQLite, through its SQLiteConnection.
 */
public class tSQLiteOutput extends GenericDatabaseWriter {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// Each call builds a fresh connection object from the converter passed in; this class
		// holds no state.
		return new SQLiteConnection(converter);
	}
}
