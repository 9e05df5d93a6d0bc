/*
 * Binds the Access connection to the shared writer converter; the class holds no state and changes
 * only which connection properties GenericDatabaseWriter receives.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AccessConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Access, through its AccessConnection.
 */
public class tAccessOutput extends GenericDatabaseWriter {

	/**
	 * Returns a new AccessConnection built from the given converter on each call, so nothing is
	 * cached between calls.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new AccessConnection(converter);
	}
}
