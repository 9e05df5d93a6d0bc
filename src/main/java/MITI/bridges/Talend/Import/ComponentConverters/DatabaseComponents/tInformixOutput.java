/*
 * Binds the Informix connection to the shared writer converter; it has no fields, so only the
 * connection choice differs from GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.InformixConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Informix, through its InformixConnection.
 */
public class tInformixOutput extends GenericDatabaseWriter {

	/**
	 * Returns a new InformixConnection on each call, the same type tInformixInput and tInformixSCD
	 * return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new InformixConnection(converter);
	}
}
