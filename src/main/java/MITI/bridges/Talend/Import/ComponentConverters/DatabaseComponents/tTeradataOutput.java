/*
 * Plugs Teradata into the generic database writing conversion by answering the connection hook of
 * GenericDatabaseWriter with a TeradataConnection over the given converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.TeradataConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Teradata, through its TeradataConnection.
 */
public class tTeradataOutput extends GenericDatabaseWriter {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// Each call builds a fresh connection object from the converter passed in, and this class
		// keeps no state of its own.
		return new TeradataConnection(converter);
	}
}
