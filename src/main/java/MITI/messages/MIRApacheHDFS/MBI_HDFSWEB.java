/*
 * Holds the texts of the HDFS import that goes through the WebHDFS REST API: the REST URL, the
 * folders of the HTTP and JSON client libraries, and the import's description. Translations load
 * once, when the class is initialized, after all the literals above the marker exist.
 */
package MITI.messages.MIRApacheHDFS;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_HDFSWEB message catalogue. Translations are read from conf/MIRI18n/MIRApacheHDFS_MBI_HDFSWEB*.xml.
 */
public final class MBI_HDFSWEB extends TextLiteralsCollection
{
	/**
	 * This option and the JSON one below both accept either a single jar or a folder of jars, as
	 * their descriptions say.
	 */
	public static final BridgeOptionLiteral BP_HTTP_LIB_DIR = new BridgeOptionLiteral("MBI_HDFSWEB_BP_HTTP_LIB_DIR", "HTTP Library Directory", "HTTP Library Directory", "A jar or a folder of jars of the HTTP client library");
	public static final BridgeOptionLiteral BP_JSON_LIB_DIR = new BridgeOptionLiteral("MBI_HDFSWEB_BP_JSON_LIB_DIR", "JSON Library Directory", "JSON Library Directory", "A jar or a folder of jars of the JSON library");
	/**
	 * The example in the description ends in /webhdfs/v1, so the option expects the full REST base
	 * path and not just a host and port.
	 */
	public static final BridgeOptionLiteral BP_WEBHDFS_URL = new BridgeOptionLiteral("MBI_HDFSWEB_BP_WEBHDFS_URL", "WebHDFS URL", "WebHDFS URL", "The WebHDFS REST URL, e.g. http://host:9870/webhdfs/v1");
	/**
	 * The key carries the MBLST_ prefix and not MBI_HDFSWEB, unlike the three options above.
	 */
	public static final TextLiteral BRIDGE_SPEC_APACHEHDFSWEB_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_APACHEHDFSWEB_IMPORT", "Imports the folders and files of an Apache Hadoop HDFS file system through its WebHDFS REST API, with the record layout of each file it can read.");
	// -- end of literals --

	static
	{
		new MBI_HDFSWEB().loadLocalizations();
	}

	public static String prefix() { return "MBI_HDFSWEB"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRApacheHDFS_MBI_HDFSWEB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_HDFSWEB.class); }
}
