/*
 * Binds the Oracle connection to the shared writer converter; it has no fields, so only the
 * connection choice differs from GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.OracleConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Oracle, through its OracleConnection.
 */
public class tOracleOutput extends GenericDatabaseWriter {

	/**
	 * Returns a new OracleConnection on each call, with the same false argument the Oracle reader
	 * and SCD converters pass.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new OracleConnection(converter, false);
	}
}
