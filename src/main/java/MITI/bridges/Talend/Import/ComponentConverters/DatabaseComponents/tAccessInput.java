/*
 * Reads Access tables or query results with GenericDatabaseReader; the only Access-specific choice
 * is AccessConnection for the connection properties.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AccessConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Access, through its AccessConnection.
 */
public class tAccessInput extends GenericDatabaseReader {

	/**
	 * Builds a new AccessConnection from the converter each time it is called.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new AccessConnection(converter);
	}
}
