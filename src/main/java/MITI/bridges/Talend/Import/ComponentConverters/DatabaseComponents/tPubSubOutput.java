/*
 * Binds the Pub/Sub connection to the shared writer converter; no state is kept, and all writing
 * logic stays in GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.PubSubConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Google Pub/Sub, through its PubSubConnection.
 */
public class tPubSubOutput extends GenericDatabaseWriter {

	/**
	 * Returns a new PubSubConnection on each call, the same type tPubSubInput gives to the reader.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new PubSubConnection(converter);
	}
}
