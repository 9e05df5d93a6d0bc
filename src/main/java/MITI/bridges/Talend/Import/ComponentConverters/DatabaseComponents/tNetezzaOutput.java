/*
 * Binds the Netezza connection to the shared writer converter; it has no fields, so only the
 * connection choice differs from GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.NetezzaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Netezza, through its NetezzaConnection.
 */
public class tNetezzaOutput extends GenericDatabaseWriter {

	/**
	 * Returns a new NetezzaConnection on each call, the same type tNetezzaInput and tNetezzaSCD
	 * return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new NetezzaConnection(converter);
	}
}
