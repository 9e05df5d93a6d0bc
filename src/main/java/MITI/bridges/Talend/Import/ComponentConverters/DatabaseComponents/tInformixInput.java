/*
 * Binds the Informix connection to the shared reader converter; the class has no fields and
 * inherits every other step from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.InformixConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Informix, through its InformixConnection.
 */
public class tInformixInput extends GenericDatabaseReader {

	/**
	 * Builds a new InformixConnection on each call; tInformixOutput and tInformixSCD build the
	 * same type from their converter.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new InformixConnection(converter);
	}
}
