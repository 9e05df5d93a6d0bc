/*
 * Holds the texts of the Kafka import: broker, credential, topic-pattern and sampling options, two
 * messages and the description. The description says the import reads messages of the matching
 * topics and derives each topic's structure from them. As in the other catalogues, the literals
 * are set first and translations are loaded once, at class initialization.
 */
package MITI.messages.MIRApacheKafka;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_KAFKA message catalogue. Translations are read from conf/MIRI18n/MIRApacheKafka_MBI_KAFKA*.xml.
 */
public final class MBI_KAFKA extends TextLiteralsCollection
{
	/**
	 * A DEBUG message whose whole body is the single argument {0}.
	 */
	public static final MessageLiteral MSG_DBG = new MessageLiteral("MBI_KAFKA_MSG_DBG", MessageLiteral.DEBUG, "Msg dbg: {0}");
	/**
	 * Although the name reports missing topics, the level is INFO and not WARNING.
	 */
	public static final MessageLiteral MSG_NO_TOPICS = new MessageLiteral("MBI_KAFKA_MSG_NO_TOPICS", MessageLiteral.INFO, "Msg no topics: {0}");
	/**
	 * Here the option fields use a PRM_ prefix instead of BP_, yet the keys still follow the
	 * catalogue prefix plus field name: MBI_KAFKA + _PRM_BOOTSTRAP_SERVERS.
	 */
	public static final BridgeOptionLiteral PRM_BOOTSTRAP_SERVERS = new BridgeOptionLiteral("MBI_KAFKA_PRM_BOOTSTRAP_SERVERS", "Bootstrap Servers", "Bootstrap Servers", "The host:port pairs of the Kafka brokers to connect to");
	public static final BridgeOptionLiteral PRM_DRIVER_VER = new BridgeOptionLiteral("MBI_KAFKA_PRM_DRIVER_VER", "Driver Version", "Driver Version", "The version of the Kafka client library");
	public static final BridgeOptionLiteral PRM_KEYSTORE_PASSWORD = new BridgeOptionLiteral("MBI_KAFKA_PRM_KEYSTORE_PASSWORD", "Keystore Password", "Keystore Password", "The password of the key store");
	public static final BridgeOptionLiteral PRM_MISCELLANEOUS = new BridgeOptionLiteral("MBI_KAFKA_PRM_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Miscellaneous options");
	/**
	 * The description says this count is taken for each topic, so the total read grows with the
	 * number of matching topics.
	 */
	public static final BridgeOptionLiteral PRM_NUMBER_OF_MSSGS = new BridgeOptionLiteral("MBI_KAFKA_PRM_NUMBER_OF_MSSGS", "Number Of Messages", "Number Of Messages", "How many messages of each topic are sampled");
	public static final BridgeOptionLiteral PRM_PASSWORD = new BridgeOptionLiteral("MBI_KAFKA_PRM_PASSWORD", "Password", "Password", "The password of the user");
	/**
	 * A glob pattern, per the description, and not a regular expression.
	 */
	public static final BridgeOptionLiteral PRM_TOPICS_PATTERN = new BridgeOptionLiteral("MBI_KAFKA_PRM_TOPICS_PATTERN", "Topics Pattern", "Topics Pattern", "The glob pattern of the topics to import");
	public static final BridgeOptionLiteral PRM_USER = new BridgeOptionLiteral("MBI_KAFKA_PRM_USER", "User", "User", "The user name");
	/**
	 * The description links this import to the file system import: topic structure is inferred
	 * from messages just as file structure is inferred from file contents.
	 */
	public static final TextLiteral BRIDGE_SPEC_APACHEKAFKA_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_APACHEKAFKA_IMPORT", "Import from an Apache Kafka cluster: the messages of the topics that match the pattern are read, and the structure of each topic is found from its messages, as the file system import finds that of files.");
	// -- end of literals --

	static
	{
		// Loads translations for the ten literals above; a literal placed after this block would
		// still be null at that moment.
		new MBI_KAFKA().loadLocalizations();
	}

	public static String prefix() { return "MBI_KAFKA"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRApacheKafka_MBI_KAFKA"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_KAFKA.class); }
}
