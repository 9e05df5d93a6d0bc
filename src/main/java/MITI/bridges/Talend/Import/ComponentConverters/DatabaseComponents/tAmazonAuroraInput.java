/*
 * Binds the Aurora connection to the shared reader converter; the class holds no state, and all
 * reading logic stays in GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AuroraConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Amazon Aurora, through its AuroraConnection.
 */
public class tAmazonAuroraInput extends GenericDatabaseReader {

	/**
	 * Each call builds a new AuroraConnection from the converter passed in; tAmazonAuroraOutput
	 * builds the same type, so the reader and writer use the same connection kind.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new AuroraConnection(converter);
	}
}
