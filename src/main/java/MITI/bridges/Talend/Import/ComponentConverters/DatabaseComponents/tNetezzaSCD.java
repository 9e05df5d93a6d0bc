/*
 * Binds the Netezza connection to GenericSCD; the class keeps no state and overrides only the
 * method that picks the connection.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.NetezzaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericSCD;

/**
 * Maintains a slowly changing dimension table of Netezza, through its NetezzaConnection.
 */
public class tNetezzaSCD extends GenericSCD {

	/**
	 * Builds a new NetezzaConnection on each call, the same type the Netezza reader and writer
	 * converters return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new NetezzaConnection(converter);
	}
}
