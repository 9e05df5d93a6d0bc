/*
 * Binds the MySQL connection to GenericSCD; the class keeps no state and overrides only the method
 * that picks the connection.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MySqlConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericSCD;

/**
 * Maintains a slowly changing dimension table of MySQL, through its MySqlConnection.
 */
public class tMysqlSCD extends GenericSCD {

	/**
	 * Builds a new MySqlConnection on each call, the same type the MySQL reader and writer return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new MySqlConnection(converter);
	}
}
