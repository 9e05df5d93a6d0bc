/*
 * Binds the stored procedure conversion of GenericSP to any JDBC database by returning a
 * JDBCConnection from its connection hook.
 */
package MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.JDBCConnection;

/**
 * Calls a stored procedure of a JDBC database, through its JDBCConnection.
 */
public class tJDBCSP extends GenericSP {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// The connection is built from the converter handed in and is new on each call; no state
		// is kept here.
		return new JDBCConnection(converter);
	}
}
