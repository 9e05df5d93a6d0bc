/*
 * Binds the PostgreSQL connection to GenericSCD; the class keeps no state and overrides only the
 * method that picks the connection.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.PostgresqlConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericSCD;

/**
 * Maintains a slowly changing dimension table of PostgreSQL, through its PostgresqlConnection.
 */
public class tPostgresqlSCD extends GenericSCD {

	/**
	 * Builds a new PostgresqlConnection on each call, the same type the PostgreSQL reader and
	 * writer converters return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new PostgresqlConnection(converter);
	}
}
