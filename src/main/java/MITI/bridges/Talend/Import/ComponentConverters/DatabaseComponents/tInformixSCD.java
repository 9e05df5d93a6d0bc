/*
 * Binds the Informix connection to GenericSCD; the class keeps no state and overrides only the
 * method that picks the connection.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.InformixConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericSCD;

/**
 * Maintains a slowly changing dimension table of Informix, through its InformixConnection.
 */
public class tInformixSCD extends GenericSCD {

	/**
	 * Builds a new InformixConnection on each call, the same type the Informix reader and writer
	 * converters return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new InformixConnection(converter);
	}
}
