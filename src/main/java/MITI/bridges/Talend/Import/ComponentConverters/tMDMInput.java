/*
 * Converts an MDM entity read as a generic database reader, with connection properties from an
 * MDMConnection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MDMConnection;

/**
 * Reads the records of an MDM entity.
 */
public class tMDMInput extends GenericDatabaseReader {

	/**
	 * A new MDMConnection is made on each call; this hook receives no node type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new MDMConnection(converter);
	}
}
