/*
 * Binds the PostgreSQL connection to the shared writer converter; it has no fields, so only the
 * connection choice differs from GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.PostgresqlConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of PostgreSQL, through its PostgresqlConnection.
 */
public class tPostgresqlOutput extends GenericDatabaseWriter {

	/**
	 * Returns a new PostgresqlConnection on each call, the same type tPostgresqlInput and
	 * tPostgresqlSCD return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new PostgresqlConnection(converter);
	}
}
