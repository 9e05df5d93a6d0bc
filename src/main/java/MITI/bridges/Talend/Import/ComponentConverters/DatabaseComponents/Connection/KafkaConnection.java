package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

import java.util.Arrays;
import java.util.List;

/**
 * Describes a Kafka source as a file-type store that maps no properties, with a null map and mask
 * 0. Instead it exposes the broker list and topic read from the node, with context entries
 * resolved.
 */
public class KafkaConnection extends AbstractConnectionProperties {

	public static String KAFKA_FOLDER_TYPE = "KafkaConnection";

	public KafkaConnection(AbstractComponentConverter converter) {
		super(converter);
	}

	@Override
	protected PropertyMap getPropertyMap() {
		return null;
	}

	@Override
	protected int getConnectionNameMask() {
		return 0;
	}

	@Override
	public String GetSystemType() {
		return "FILE";
	}

	@Override
	public byte GetStoreType() {
		return 2;
	}

	@Override
	protected String getFolderType() {
		return KAFKA_FOLDER_TYPE;
	}

	public List<String> getBrokerList() {
		String value = _node.getParameter("BROKER_LIST").getValue();
		String parsed = contextProcessor.parseContextEntries(_node, value);
		// Splitting on commas keeps surrounding spaces, so "a:9092, b:9092" yields "a:9092" and "
		// b:9092" with a leading space. The list is fixed-size, backed by the split array.
		List<String> brokerList = Arrays.asList(parsed.split(","));
		return brokerList;
	}

	
	public String getTopic()
	{
		String value = _node.getParameter("KAFKA_TOPIC").getValue();
		String parsed = contextProcessor.parseContextEntries(_node, value);
		return parsed;
	}
	
}
