/*
 * Treats a Kafka write as a database write: GenericDatabaseWriter does the conversion, and this
 * class only supplies a KafkaConnection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.kafka;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.KafkaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of Kafka, through its KafkaConnection.
 */
public class tKafkaOutput extends GenericDatabaseWriter {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// A fresh KafkaConnection comes back from each call, and this class keeps no state between
		// calls.
		return new KafkaConnection(converter);
	}
}
