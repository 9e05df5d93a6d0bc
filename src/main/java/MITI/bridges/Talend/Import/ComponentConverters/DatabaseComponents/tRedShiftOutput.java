/*
 * Plugs Redshift into the generic database writing conversion by answering the connection hook of
 * GenericDatabaseWriter with a RedShiftConnection over the given converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.RedShiftConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Redshift, through its RedShiftConnection.
 */
public class tRedShiftOutput extends GenericDatabaseWriter {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// Each call builds a fresh connection object from the converter passed in, and this class
		// keeps no state of its own.
		return new RedShiftConnection(converter);
	}
}
