/*
 * Binds the MySQL connection to the shared reader converter; the class has no fields and inherits
 * every other step from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MySqlConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of MySQL, through its MySqlConnection.
 */
public class tMySqlInput extends GenericDatabaseReader {

	/**
	 * Builds a new MySqlConnection on each call; tMySqlOutput and tMysqlSCD build the same type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new MySqlConnection(converter);
	}
}
