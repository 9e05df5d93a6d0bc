/*
 * Binds the generic DBConnection to the shared writer converter; it has no fields, and every step
 * but the connection choice comes from GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DBConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of a database, through its DBConnection.
 */
public class tDBOutput extends GenericDatabaseWriter {

	/**
	 * Builds a new DBConnection from the converter on each call, as tDBInput does.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new DBConnection(converter);
	}
}
