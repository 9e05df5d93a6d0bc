/*
 * Binds the DB2 connection to the shared writer converter; it has no fields, so only the
 * connection choice sets it apart from GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DB2Connection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of DB2, through its DB2Connection.
 */
public class tDB2Output extends GenericDatabaseWriter {

	/**
	 * Returns a new DB2Connection on each call, the same type that tDB2Input and tDB2SCD return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new DB2Connection(converter);
	}
}
