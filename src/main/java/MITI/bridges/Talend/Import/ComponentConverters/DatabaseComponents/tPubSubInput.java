/*
 * Binds the Pub/Sub connection to the shared reader converter; the class holds no state, and all
 * reading logic stays in GenericDatabaseReader.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.PubSubConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Google Pub/Sub, through its PubSubConnection.
 */
public class tPubSubInput extends GenericDatabaseReader {

	/**
	 * Builds a new PubSubConnection from the converter on every call; tPubSubOutput returns the
	 * same type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new PubSubConnection(converter);
	}
}
