/*
 * Binds the DB2 connection to the shared reader converter; the class has no fields and inherits
 * every other step from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DB2Connection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of DB2, through its DB2Connection.
 */
public class tDB2Input extends GenericDatabaseReader {

	/**
	 * Builds a new DB2Connection on each call; tDB2Output and tDB2SCD build the same type from
	 * their converter.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new DB2Connection(converter);
	}
}
