/*
 * Binds the Cassandra connection to the shared writer converter; it has no fields and leaves all
 * writing steps to GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.CassandraConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Cassandra, through its CassandraConnection.
 */
public class tCassandraOutput extends GenericDatabaseWriter {

	/**
	 * Builds a new CassandraConnection from the converter on every call, matching tCassandraInput.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new CassandraConnection(converter);
	}
}
