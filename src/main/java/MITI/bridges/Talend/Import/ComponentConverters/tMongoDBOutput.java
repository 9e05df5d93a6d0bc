/*
 * Converts a MongoDB write as a generic database writer, with connection properties from a
 * MongoDBConnection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MongoDBConnection;

/**
 * Writes a table of MongoDB, through its MongoDBConnection.
 */
public class tMongoDBOutput extends GenericDatabaseWriter {

	/**
	 * A new MongoDBConnection is built per call from the converter alone.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new MongoDBConnection(converter);
	}
}
