/*
 * Binds the Netezza connection to the shared reader converter; the class has no fields and
 * inherits every other step from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.NetezzaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Netezza, through its NetezzaConnection.
 */
public class tNetezzaInput extends GenericDatabaseReader {

	/**
	 * Builds a new NetezzaConnection on each call; tNetezzaOutput and tNetezzaSCD build the same
	 * type from their converter.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new NetezzaConnection(converter);
	}
}
