/*
 * Binds the JDBC connection to the shared reader converter; the class holds no state, and all
 * reading logic stays in GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.JDBCConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of a JDBC database, through its JDBCConnection.
 */
public class tJDBCInput extends GenericDatabaseReader {

	/**
	 * Builds a new JDBCConnection from the converter on every call; tJDBCOutput returns the same
	 * type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new JDBCConnection(converter);
	}
}
