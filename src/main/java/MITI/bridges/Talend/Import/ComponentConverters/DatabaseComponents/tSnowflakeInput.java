/*
 * Plugs Snowflake into the generic database reading conversion: GenericDatabaseReader asks
 * getConnectionProperties for the connection, and this class answers with a SnowflakeConnection
 * built on the current converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SnowflakeConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Snowflake, through its SnowflakeConnection.
 */
public class tSnowflakeInput extends GenericDatabaseReader {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// A new SnowflakeConnection is made on each call, so nothing is cached or shared between
		// converters.
		return new SnowflakeConnection(converter);
	}
}
