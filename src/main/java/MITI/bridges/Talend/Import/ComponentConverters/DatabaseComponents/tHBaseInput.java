/*
 * Binds the HBase connection to the shared reader converter; it has no fields, and every step but
 * the connection choice comes from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.HBaseConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of HBase, through its HBaseConnection.
 */
public class tHBaseInput extends GenericDatabaseReader {

	/**
	 * Builds a new HBaseConnection from the converter on each call; tHBaseOutput returns the same
	 * type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new HBaseConnection(converter);
	}
}
