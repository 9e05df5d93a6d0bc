/*
 * Binds the stored procedure conversion of GenericSP to Sybase by returning a SybaseConnection
 * from its connection hook.
 */
package MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SybaseConnection;

/**
 * Calls a stored procedure of Sybase, through its SybaseConnection.
 */
public class tSybaseSP extends GenericSP {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// The same SybaseConnection class serves tSybaseInput, tSybaseOutput and tSybaseSCD, and a
		// new one is made per call.
		return new SybaseConnection(converter);
	}
}
