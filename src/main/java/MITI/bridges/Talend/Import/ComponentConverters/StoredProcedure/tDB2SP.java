/*
 * Binds the stored procedure conversion of GenericSP to DB2 by returning a DB2Connection from its
 * connection hook.
 */
package MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DB2Connection;

/**
 * Calls a stored procedure of DB2, through its DB2Connection.
 */
public class tDB2SP extends GenericSP {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// The connection is built from the converter handed in and is new on each call; no state
		// is kept here.
		return new DB2Connection(converter);
	}
}
