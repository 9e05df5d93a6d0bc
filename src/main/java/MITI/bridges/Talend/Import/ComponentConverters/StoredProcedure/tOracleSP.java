/*
 * Binds the stored procedure conversion of GenericSP to Oracle by returning an OracleConnection
 * from its connection hook.
 */
package MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.OracleConnection;

/**
 * Calls a stored procedure of Oracle, through its OracleConnection.
 */
public class tOracleSP extends GenericSP {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// Unlike the other stored procedure components, the Oracle connection takes a second
		// argument, which is always false here.
		return new OracleConnection(converter, false);
	}
}
