/*
 * Holds the localizable texts of the HDFS import that goes through the Hadoop client: option
 * labels for the NameNode URI, the configuration folder, Hadoop properties and the Kerberos login,
 * plus the import's description. Other code reads each literal directly as a static field. The
 * static block loads translations once, when the class is first initialized. The three overrides
 * give the base class the key prefix, the translation document id and the list of literals.
 */
package MITI.messages.MIRApacheHDFS;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_HDFS message catalogue. Translations are read from conf/MIRI18n/MIRApacheHDFS_MBI_HDFS*.xml.
 */
public final class MBI_HDFS extends TextLiteralsCollection
{
	/**
	 * Each option passes a key, the same label twice and a description, which is empty for most
	 * options here. The key is the catalogue prefix, an underscore and the field name, for example
	 * MBI_HDFS + _BP_ENCRYPT_KEY.
	 */
	public static final BridgeOptionLiteral BP_ENCRYPT_KEY = new BridgeOptionLiteral("MBI_HDFS_BP_ENCRYPT_KEY", "Encrypt Key", "Encrypt Key", "");
	public static final BridgeOptionLiteral BP_HADOOP_HADOOP_SERVER = new BridgeOptionLiteral("MBI_HDFS_BP_HADOOP_HADOOP_SERVER", "NameNode URI", "NameNode URI", "The URI of the Hadoop NameNode, e.g. hdfs://host:8020 or file:///");
	public static final BridgeOptionLiteral BP_HADOOP_PROPERTIES = new BridgeOptionLiteral("MBI_HDFS_BP_HADOOP_PROPERTIES", "Hadoop Properties", "Hadoop Properties", "");
	public static final BridgeOptionLiteral BP_HDFS_CONFIG_DIR = new BridgeOptionLiteral("MBI_HDFS_BP_HDFS_CONFIG_DIR", "Hdfs Config Dir", "Hdfs Config Dir", "");
	public static final BridgeOptionLiteral BP_KERBEROS_KEYTAB_FILE = new BridgeOptionLiteral("MBI_HDFS_BP_KERBEROS_KEYTAB_FILE", "Kerberos Keytab File", "Kerberos Keytab File", "");
	public static final BridgeOptionLiteral BP_KERBEROS_USER = new BridgeOptionLiteral("MBI_HDFS_BP_KERBEROS_USER", "Kerberos User", "Kerberos User", "");
	public static final BridgeOptionLiteral BP_KERBEROS_USER_PROXY = new BridgeOptionLiteral("MBI_HDFS_BP_KERBEROS_USER_PROXY", "Kerberos User Proxy", "Kerberos User Proxy", "");
	/**
	 * Unlike the options, this key starts with MBLST_ and not with the catalogue prefix, so a
	 * lookup by prefix will not find it under MBI_HDFS.
	 */
	public static final TextLiteral BRIDGE_SPEC_APACHEHDFS_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_APACHEHDFS_IMPORT", "Imports the folders and files of an Apache Hadoop HDFS file system through the Hadoop client, with the record layout of each file it can read.");
	// -- end of literals --

	static
	{
		// Java runs static initializers in source order, so every literal above already exists
		// when this line runs. New literals must therefore be declared above the end-of-literals
		// marker.
		new MBI_HDFS().loadLocalizations();
	}

	public static String prefix() { return "MBI_HDFS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the package folder name, an underscore and the prefix: MIRApacheHDFS + _ +
	 * MBI_HDFS. It matches the translation file names given in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRApacheHDFS_MBI_HDFS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_HDFS.class); }
}
