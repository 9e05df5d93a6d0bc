/*
 * Reads AS/400 tables or query results with GenericDatabaseReader, supplying AS400Connection as
 * the only AS/400-specific piece.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AS400Connection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of AS/400, through its AS400Connection.
 */
public class tAS400Input extends GenericDatabaseReader {

	/**
	 * A new AS400Connection is built from the converter on each request.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new AS400Connection(converter);
	}
}
