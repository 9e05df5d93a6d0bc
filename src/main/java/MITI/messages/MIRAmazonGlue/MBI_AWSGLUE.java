/*
 * Declares the texts of the AWS Glue Data Catalog import: its description, the connection and job
 * options, and the messages it reports at severities from INFO to FATAL. First use of any literal
 * initializes the class. The fields are assigned top to bottom before the static block loads the
 * localizations. The overrides give the collection its prefix, document id and literal list.
 */
package MITI.messages.MIRAmazonGlue;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_AWSGLUE message catalogue. Translations are read from conf/MIRI18n/MIRAmazonGlue_MBI_AWSGLUE*.xml.
 */
public final class MBI_AWSGLUE extends TextLiteralsCollection
{
	public static final TextLiteral BRIDGE_SPEC_AMAZONGLUE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_AMAZONGLUE_IMPORT", "Import from the AWS Glue Data Catalog: each job becomes a data integration model of the data flow of its script, from the catalog tables and files it reads through its transforms to those it writes.");
	public static final BridgeOptionLiteral BP_ACCESS_KEY = new BridgeOptionLiteral("MBI_AWSGLUE_BP_ACCESS_KEY", "Access Key", "Access Key", "The access key id of the AWS account.");
	/**
	 * Going by its description, the value is a list split on ';' in which * stands for every job,
	 * so sales;hr names two jobs.
	 */
	public static final BridgeOptionLiteral BP_JOBS_LIST = new BridgeOptionLiteral("MBI_AWSGLUE_BP_JOBS_LIST", "Jobs", "Jobs", "The names of the jobs to import, separated by ';'; * for every job.");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_AWSGLUE_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Miscellaneous options: -useGraph reads each job from the data flow graph AWS Glue makes of its script, instead of analyzing the script here.");
	public static final BridgeOptionLiteral BP_REGION = new BridgeOptionLiteral("MBI_AWSGLUE_BP_REGION", "Region", "Region", "The AWS region of the Glue Data Catalog, such as us-west-2.");
	public static final BridgeOptionLiteral BP_SECRET_KEY = new BridgeOptionLiteral("MBI_AWSGLUE_BP_SECRET_KEY", "Secret Key", "Secret Key", "The secret access key of the AWS account.");
	public static final MessageLiteral ERROR_BROWSE_FAILED = new MessageLiteral("MBI_AWSGLUE_ERROR_BROWSE_FAILED", MessageLiteral.ERROR, "Could not list the jobs of AWS Glue: {0}");
	public static final MessageLiteral ERROR_TEST_FAILED = new MessageLiteral("MBI_AWSGLUE_ERROR_TEST_FAILED", MessageLiteral.ERROR, "The connection test to AWS Glue failed: {0}");
	/**
	 * FATAL is used only here; the other failures in this class are ERROR, the script progress is
	 * INFO and the unknown type is a WARNING.
	 */
	public static final MessageLiteral FATAL_ERROR_IMPORT = new MessageLiteral("MBI_AWSGLUE_FATAL_ERROR_IMPORT", MessageLiteral.FATAL, "The AWS Glue import failed: {0}");
	public static final MessageLiteral INFO_IMPORTING_SCRIPT = new MessageLiteral("MBI_AWSGLUE_INFO_IMPORTING_SCRIPT", MessageLiteral.INFO, "Importing the script of the job {0}");
	public static final MessageLiteral WARN_UNDEFINED_TYPE_NAME = new MessageLiteral("MBI_AWSGLUE_WARN_UNDEFINED_TYPE_NAME", MessageLiteral.WARNING, "The data type {0} is unknown: it is imported as undefined");
	// -- end of literals --

	static
	{
		// Placed after the literals because static initializers run in textual order, so a literal
		// below this line would still be null when loadLocalizations runs.
		new MBI_AWSGLUE().loadLocalizations();
	}

	public static String prefix() { return "MBI_AWSGLUE"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The package name and the prefix joined by an underscore, so MIRAmazonGlue and MBI_AWSGLUE
	 * give MIRAmazonGlue_MBI_AWSGLUE.
	 */
	@Override
	protected String getDocumentId() { return "MIRAmazonGlue_MBI_AWSGLUE"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_AWSGLUE.class); }
}
