/*
 * Plugs Redshift into the generic database reading conversion: GenericDatabaseReader asks
 * getConnectionProperties for the connection, and this class answers with a RedShiftConnection
 * built on the current converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.RedShiftConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Redshift, through its RedShiftConnection.
 */
public class tRedShiftInput extends GenericDatabaseReader {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// A new RedShiftConnection is made on each call, so nothing is cached or shared between
		// converters.
		return new RedShiftConnection(converter);
	}
}
