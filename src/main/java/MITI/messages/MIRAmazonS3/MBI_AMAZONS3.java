/*
 * Declares the texts of the Amazon S3 import: the connection options, one listing message and the
 * description. First use of any literal initializes the class. The fields are assigned in textual
 * order, and then the static block loads the localizations. The overrides supply the prefix,
 * document id and literal list.
 */
package MITI.messages.MIRAmazonS3;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_AMAZONS3 message catalogue. Translations are read from conf/MIRI18n/MIRAmazonS3_MBI_AMAZONS3*.xml.
 */
public final class MBI_AMAZONS3 extends TextLiteralsCollection
{
	/**
	 * The access key, region and secret key options carry empty descriptions; only the root option
	 * has one.
	 */
	public static final BridgeOptionLiteral BP_ACCESS_KEY = new BridgeOptionLiteral("MBI_AMAZONS3_BP_ACCESS_KEY", "Access Key", "Access Key", "");
	public static final BridgeOptionLiteral BP_REGION = new BridgeOptionLiteral("MBI_AMAZONS3_BP_REGION", "Region", "Region", "");
	// The paths are in S3, not on this machine: an id ending in _DIR would make the option a local directory
	public static final BridgeOptionLiteral BP_ROOT_DIR = new BridgeOptionLiteral("MBI_AMAZONS3_BP_ROOT_PATHS", "Root Dir", "Root Dir", "The buckets or folders to import, such as bucket or s3://bucket/folder, separated by ';'; * for every bucket of the account.");
	public static final BridgeOptionLiteral BP_SECRET_KEY = new BridgeOptionLiteral("MBI_AMAZONS3_BP_SECRET_KEY", "Secret Key", "Secret Key", "");
	/**
	 * The one message takes a single argument, {0}, which follows the colon.
	 */
	public static final MessageLiteral MSG_LISTED_BUCKET = new MessageLiteral("MBI_AMAZONS3_MSG_LISTED_BUCKET", MessageLiteral.INFO, "Msg listed bucket: {0}");
	public static final TextLiteral BRIDGE_SPEC_AMAZONS3_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_AMAZONS3_IMPORT", "Import from Amazon Simple Storage Service (S3): the buckets and folders become folders, and the structure of each file (delimited, JSON, Avro, Parquet, ORC, XML, Excel ...) is read, as the file system import reads it.");
	// -- end of literals --

	static
	{
		// Comes after all the literals, so none of them is still null when this runs.
		new MBI_AMAZONS3().loadLocalizations();
	}

	public static String prefix() { return "MBI_AMAZONS3"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRAmazonS3_MBI_AMAZONS3"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_AMAZONS3.class); }
}
