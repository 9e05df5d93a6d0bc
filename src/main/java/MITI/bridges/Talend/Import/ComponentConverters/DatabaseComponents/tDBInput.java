/*
 * Binds the generic DBConnection to the shared reader converter; it has no fields, and every step
 * but the connection choice comes from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DBConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of a database, through its DBConnection.
 */
public class tDBInput extends GenericDatabaseReader {

	/**
	 * Builds a new DBConnection from the converter on each call; tDBOutput returns the same type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new DBConnection(converter);
	}
}
