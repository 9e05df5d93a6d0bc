/*
 * Binds the Greenplum connection to GenericSCD; the class keeps no state and overrides only the
 * method that picks the connection.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.GreenplumConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericSCD;

/**
 * Maintains a slowly changing dimension table of Greenplum, through its GreenplumConnection.
 */
public class tGreenplumSCD extends GenericSCD {

	/**
	 * Builds a new GreenplumConnection on each call, the same type the Greenplum reader, writer
	 * and row converters return.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new GreenplumConnection(converter);
	}
}
