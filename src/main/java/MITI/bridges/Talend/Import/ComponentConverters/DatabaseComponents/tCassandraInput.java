/*
 * Binds the Cassandra connection to the shared reader converter; it has no fields and leaves all
 * reading steps to GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.CassandraConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Cassandra, through its CassandraConnection.
 */
public class tCassandraInput extends GenericDatabaseReader {

	/**
	 * Builds a new CassandraConnection from the converter on every call; tCassandraOutput returns
	 * the same type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new CassandraConnection(converter);
	}
}
