/*
 * Plugs Teradata into the generic database reading conversion: GenericDatabaseReader asks
 * getConnectionProperties for the connection, and this class answers with a TeradataConnection
 * built on the current converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.TeradataConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Teradata, through its TeradataConnection.
 */
public class tTeradataInput extends GenericDatabaseReader {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// A new TeradataConnection is made on each call, so nothing is cached or shared between
		// converters.
		return new TeradataConnection(converter);
	}
}
