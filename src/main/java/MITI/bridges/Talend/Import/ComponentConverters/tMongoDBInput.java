/*
 * Converts a MongoDB read as a generic database reader, with connection properties from a
 * MongoDBConnection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MongoDBConnection;

/**
 * Reads a table (or the result of its query) of MongoDB, through its MongoDBConnection.
 */
public class tMongoDBInput extends GenericDatabaseReader {

	/**
	 * A new MongoDBConnection is made on each call; this hook receives no node type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new MongoDBConnection(converter);
	}
}
