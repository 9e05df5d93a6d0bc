/*
 * Converts a Hive write as a generic database writer, with connection properties from a
 * tHiveConnection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.tHiveConnection;

/**
 * Writes a Hive table.
 */
public class tHiveOutput extends GenericDatabaseWriter {

	/**
	 * A new tHiveConnection is made on each call; this hook receives no node type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new tHiveConnection(converter);
	}
}
