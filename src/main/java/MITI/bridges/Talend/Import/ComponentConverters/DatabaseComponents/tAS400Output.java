/*
 * Writes AS/400 tables with GenericDatabaseWriter, supplying AS400Connection for the connection
 * properties.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AS400Connection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of AS/400, through its AS400Connection.
 */
public class tAS400Output extends GenericDatabaseWriter {

	/**
	 * Returns a fresh AS400Connection for the converter; the base writer does everything else.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new AS400Connection(converter);
	}
}
