/*
 * Binds the HBase connection to the shared writer converter; it has no fields, and every step but
 * the connection choice comes from GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.HBaseConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of HBase, through its HBaseConnection.
 */
public class tHBaseOutput extends GenericDatabaseWriter {

	/**
	 * Builds a new HBaseConnection on each call, as tHBaseInput does.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new HBaseConnection(converter);
	}
}
