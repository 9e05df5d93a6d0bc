/*
 * Binds the PostgreSQL connection to the shared reader converter; the class has no fields and
 * inherits every other step from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.PostgresqlConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of PostgreSQL, through its PostgresqlConnection.
 */
public class tPostgresqlInput extends GenericDatabaseReader {

	/**
	 * Builds a new PostgresqlConnection from the converter on each call; tPostgresqlOutput and
	 * tPostgresqlSCD build the same type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new PostgresqlConnection(converter);
	}
}
