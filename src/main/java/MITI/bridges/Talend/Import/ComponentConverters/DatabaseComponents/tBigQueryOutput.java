/*
 * Binds the BigQuery connection to the shared writer converter; no state is kept, and only the
 * connection choice differs from GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.GoogleBigQueryConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Google BigQuery, through its GoogleBigQueryConnection.
 */
public class tBigQueryOutput extends GenericDatabaseWriter {

	/**
	 * Returns a new GoogleBigQueryConnection on each call, the same type tBigQueryInput uses, so
	 * both directions share one connection kind.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new GoogleBigQueryConnection(converter);
	}
}
