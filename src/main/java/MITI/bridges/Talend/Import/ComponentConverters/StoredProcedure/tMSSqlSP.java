/*
 * Binds the stored procedure conversion of GenericSP to SQL Server by returning an MSSQLConnection
 * from its connection hook.
 */
package MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MSSQLConnection;

/**
 * Calls a stored procedure of Microsoft SQL Server, through its MSSQLConnection.
 */
public class tMSSqlSP extends GenericSP {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// The connection is built from the converter handed in and is new on each call; no state
		// is kept here.
		return new MSSQLConnection(converter);
	}
}
