/*
 * Plugs Sybase into the generic slowly changing dimension conversion: GenericSCD asks
 * getConnectionProperties for the connection of the dimension table, and this class supplies a
 * SybaseConnection.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SybaseConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericSCD;

/**
 * Maintains a slowly changing dimension table of Sybase, through its SybaseConnection.
 */
public class tSybaseSCD extends GenericSCD {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// The SybaseConnection is the same kind that tSybaseInput and tSybaseOutput return, and it
		// is made anew on each call.
		return new SybaseConnection(converter);
	}
}
