/*
 * Binds the BigQuery connection to the shared reader converter; the class keeps no state and only
 * chooses which connection properties GenericDatabaseReader works with.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.GoogleBigQueryConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Google BigQuery, through its GoogleBigQueryConnection.
 */
public class tBigQueryInput extends GenericDatabaseReader {

	/**
	 * A new GoogleBigQueryConnection is built from the converter on each call, matching the type
	 * tBigQueryOutput returns.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new GoogleBigQueryConnection(converter);
	}
}
