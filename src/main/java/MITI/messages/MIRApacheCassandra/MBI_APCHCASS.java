package MITI.messages.MIRApacheCassandra;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_APCHCASS message catalogue. Translations are read from conf/MIRI18n/MIRApacheCassandra_MBI_APCHCASS*.xml.
 */
public final class MBI_APCHCASS extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_APCHCASS_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final MessageLiteral DBG_CONNECTED = new MessageLiteral("MBI_APCHCASS_DBG_CONNECTED", MessageLiteral.DEBUG, "Connected");
	public static final MessageLiteral MSG_CONNECTION_FAILED = new MessageLiteral("MBI_APCHCASS_MSG_CONNECTION_FAILED", MessageLiteral.ERROR, "Msg connection failed: {0}, {1}");
	public static final MessageLiteral MSG_CONNECTION_TEST_FAILED = new MessageLiteral("MBI_APCHCASS_MSG_CONNECTION_TEST_FAILED", MessageLiteral.INFO, "Msg connection test failed");
	public static final MessageLiteral MSG_KEYSTORE_RECOVERED_IOE = new MessageLiteral("MBI_APCHCASS_MSG_KEYSTORE_RECOVERED_IOE", MessageLiteral.ERROR, "Msg keystore recovered ioe: {0}");
	public static final MessageLiteral MSG_LOADING_CLASSIFIERS = new MessageLiteral("MBI_APCHCASS_MSG_LOADING_CLASSIFIERS", MessageLiteral.INFO, "Msg loading classifiers");
	public static final MessageLiteral MSG_LOADING_METADATA_FROM_DBMS = new MessageLiteral("MBI_APCHCASS_MSG_LOADING_METADATA_FROM_DBMS", MessageLiteral.ERROR, "Msg loading metadata from dbms: {0}");
	public static final MessageLiteral MSG_LOAD_KEYSTORE_IOE = new MessageLiteral("MBI_APCHCASS_MSG_LOAD_KEYSTORE_IOE", MessageLiteral.ERROR, "Msg load keystore ioe: {0}");
	public static final MessageLiteral MSG_SCHEMAS_LIST_LOAD_FAILED = new MessageLiteral("MBI_APCHCASS_MSG_SCHEMAS_LIST_LOAD_FAILED", MessageLiteral.INFO, "Msg schemas list load failed");
	public static final MessageLiteral MSG_SSL_SOCKET_FACTORY_KME = new MessageLiteral("MBI_APCHCASS_MSG_SSL_SOCKET_FACTORY_KME", MessageLiteral.ERROR, "Msg ssl socket factory kme: {0}");
	public static final MessageLiteral MSG_SSL_SOCKET_FACTORY_NSAE = new MessageLiteral("MBI_APCHCASS_MSG_SSL_SOCKET_FACTORY_NSAE", MessageLiteral.ERROR, "Msg ssl socket factory nsae: {0}");
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_APCHCASS_MSG_TEST_EXECUTED", MessageLiteral.ERROR, "Msg test executed");
	public static final MessageLiteral MSG_TRANSPORT_INIT_TE = new MessageLiteral("MBI_APCHCASS_MSG_TRANSPORT_INIT_TE", MessageLiteral.ERROR, "Msg transport init te: {0}");
	public static final MessageLiteral MSG_TRUSTED_CA_CERTIFICATES_CE = new MessageLiteral("MBI_APCHCASS_MSG_TRUSTED_CA_CERTIFICATES_CE", MessageLiteral.ERROR, "Msg trusted ca certificates ce: {0}");
	public static final MessageLiteral MSG_TRUSTED_CA_CERTIFICATES_KSE = new MessageLiteral("MBI_APCHCASS_MSG_TRUSTED_CA_CERTIFICATES_KSE", MessageLiteral.ERROR, "Msg trusted ca certificates kse: {0}");
	public static final MessageLiteral WRN_WRONG_KEYSPACE_NAME = new MessageLiteral("MBI_APCHCASS_WRN_WRONG_KEYSPACE_NAME", MessageLiteral.WARNING, "Wrong keyspace name");
	// -- end of literals --

	static
	{
		new MBI_APCHCASS().loadLocalizations();
	}

	public static String prefix() { return "MBI_APCHCASS"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRApacheCassandra_MBI_APCHCASS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_APCHCASS.class); }
}
