package MITI.messages.MIRApacheKafka;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_KAFKA message catalogue. Translations are read from conf/MIRI18n/MIRApacheKafka_MBI_KAFKA*.xml.
 */
public final class MBI_KAFKA extends TextLiteralsCollection
{
	public static final MessageLiteral MSG_DBG = new MessageLiteral("MBI_KAFKA_MSG_DBG", MessageLiteral.DEBUG, "Msg dbg: {0}");
	public static final MessageLiteral MSG_NO_TOPICS = new MessageLiteral("MBI_KAFKA_MSG_NO_TOPICS", MessageLiteral.INFO, "Msg no topics: {0}");
	public static final MessageLiteral PRM_BOOTSTRAP_SERVERS = new MessageLiteral("MBI_KAFKA_PRM_BOOTSTRAP_SERVERS", MessageLiteral.INFO, "Prm bootstrap servers");
	public static final MessageLiteral PRM_DRIVER_VER = new MessageLiteral("MBI_KAFKA_PRM_DRIVER_VER", MessageLiteral.INFO, "Prm driver ver");
	public static final MessageLiteral PRM_KEYSTORE_PASSWORD = new MessageLiteral("MBI_KAFKA_PRM_KEYSTORE_PASSWORD", MessageLiteral.INFO, "Prm keystore password");
	public static final MessageLiteral PRM_MISCELLANEOUS = new MessageLiteral("MBI_KAFKA_PRM_MISCELLANEOUS", MessageLiteral.INFO, "Prm miscellaneous");
	public static final MessageLiteral PRM_NUMBER_OF_MSSGS = new MessageLiteral("MBI_KAFKA_PRM_NUMBER_OF_MSSGS", MessageLiteral.INFO, "Prm number of mssgs");
	public static final MessageLiteral PRM_PASSWORD = new MessageLiteral("MBI_KAFKA_PRM_PASSWORD", MessageLiteral.INFO, "Prm password");
	public static final MessageLiteral PRM_TOPICS_PATTERN = new MessageLiteral("MBI_KAFKA_PRM_TOPICS_PATTERN", MessageLiteral.INFO, "Prm topics pattern");
	public static final MessageLiteral PRM_USER = new MessageLiteral("MBI_KAFKA_PRM_USER", MessageLiteral.INFO, "Prm user");
	// -- end of literals --

	static
	{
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
