/*
 * Binds the Aurora connection to the shared writer converter; no state is kept, and all writing
 * logic stays in GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AuroraConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Amazon Aurora, through its AuroraConnection.
 */
public class tAmazonAuroraOutput extends GenericDatabaseWriter {

	/**
	 * Each call returns a new AuroraConnection for the given converter, the same type that
	 * tAmazonAuroraInput gives to the reader.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new AuroraConnection(converter);
	}
}
