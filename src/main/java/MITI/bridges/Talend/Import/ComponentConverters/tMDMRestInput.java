/*
 * Converts an MDM REST read as a generic database reader. It uses the same MDMConnection as the
 * plain MDM reader.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MDMConnection;

/**
 * Reads MDM records through its REST interface.
 */
public class tMDMRestInput extends GenericDatabaseReader {

	/**
	 * A new MDMConnection is made on each call; nothing REST-specific is configured here.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new MDMConnection(converter);
	}
}
