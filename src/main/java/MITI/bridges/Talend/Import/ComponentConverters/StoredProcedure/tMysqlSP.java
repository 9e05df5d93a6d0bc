/*
 * Binds the stored procedure conversion of GenericSP to MySQL by returning a MySqlConnection from
 * its connection hook.
 */
package MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MySqlConnection;

/**
 * Calls a stored procedure of MySQL, through its MySqlConnection.
 */
public class tMysqlSP extends GenericSP {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// The connection is built from the converter handed in and is new on each call; no state
		// is kept here.
		return new MySqlConnection(converter);
	}
}
