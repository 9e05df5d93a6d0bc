/*
 * Binds the Oracle connection to the shared reader converter; the class has no fields and inherits
 * every other step from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.OracleConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Oracle, through its OracleConnection.
 */
public class tOracleInput extends GenericDatabaseReader {

	/**
	 * Builds a new OracleConnection on each call and passes false as the second argument, as
	 * tOracleOutput and tOracleSCD do, so all three build it alike.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new OracleConnection(converter, false);
	}
}
