/*
 * Converts a Hive read as a generic database reader, with connection properties from a
 * tHiveConnection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.tHiveConnection;

/**
 * Reads a Hive table, or the result of its query.
 */
public class tHiveInput extends GenericDatabaseReader {

	/**
	 * This database reader hook receives only the converter, unlike the file hooks, which also get
	 * the node type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new tHiveConnection(converter);
	}
}
