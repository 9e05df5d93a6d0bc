/*
 * Converts an MDM view search as a generic database reader, with connection properties from an
 * MDMConnection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MDMConnection;

/**
 * Reads the records an MDM view returns.
 */
public class tMDMViewSearch extends GenericDatabaseReader {

	/**
	 * A new MDMConnection is built per call from the converter alone.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new MDMConnection(converter);
	}
}
