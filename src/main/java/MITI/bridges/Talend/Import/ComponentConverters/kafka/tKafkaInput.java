/*
 * Treats a Kafka read as a database read: GenericDatabaseReader does the conversion, and this
 * class only supplies a KafkaConnection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.kafka;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.KafkaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of Kafka, through its KafkaConnection.
 */
public class tKafkaInput extends GenericDatabaseReader {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// A fresh KafkaConnection comes back from each call, so the converter given is the only
		// input that shapes it.
		return new KafkaConnection(converter);
	}
}
