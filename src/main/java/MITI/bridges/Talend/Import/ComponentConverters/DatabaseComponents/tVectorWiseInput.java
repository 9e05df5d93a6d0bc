/*
 * Plugs VectorWise into the generic database reading conversion: GenericDatabaseReader asks
 * getConnectionProperties for the connection, and this class answers with a VectorWiseConnection
 * built on the current converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.VectorWiseConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of VectorWise, through its VectorWiseConnection.
 */
public class tVectorWiseInput extends GenericDatabaseReader {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// A new VectorWiseConnection is made on each call, so nothing is cached or shared between
		// converters or components.
		return new VectorWiseConnection(converter);
	}
}
