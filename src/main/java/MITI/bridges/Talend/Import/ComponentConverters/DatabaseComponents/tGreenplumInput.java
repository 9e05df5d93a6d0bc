/*
 * Binds the Greenplum connection to the shared reader converter; the class has no fields and
 * inherits every other step from GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.GreenplumConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Greenplum, through its GreenplumConnection.
 */
public class tGreenplumInput extends GenericDatabaseReader {

	/**
	 * Builds a new GreenplumConnection on each call; tGreenplumOutput, tGreenplumRow and
	 * tGreenplumSCD build the same type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new GreenplumConnection(converter);
	}
}
