/*
 * Declares the texts of the Framework Manager model import: its options, the choices of two of
 * them, two error messages and the bridge description. Several options here pass a non-empty last
 * argument that matches one of their choices. Java builds the fields in order; the static block
 * then creates one instance and calls loadLocalizations. The overrides give the prefix, the
 * document id and the literal list.
 */
package MITI.messages.MIRCognosRnFrameworkManager2;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_CFM2 message catalogue. Translations are read from conf/MIRI18n/MIRCognosRnFrameworkManager2_MBI_CFM2*.xml.
 */
public final class MBI_CFM2 extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_CFM2_BP_FILE", "File", "File", "");
	/**
	 * The last argument "Flat" is also the first argument of BP_FOLDER_REPRESENTATION_ENUM_FLAT.
	 * The two strings are written separately, so renaming the choice means editing both.
	 */
	public static final BridgeOptionLiteral BP_FOLDER_REPRESENTATION = new BridgeOptionLiteral("MBI_CFM2_BP_FOLDER_REPRESENTATION", "Folder Representation", "Folder Representation", "Flat");
	public static final BridgeOptionLiteral BP_FOLDER_REPRESENTATION_ENUM_FLAT = new BridgeOptionLiteral("Flat", "Flat", "Flat", "");
	public static final BridgeOptionLiteral BP_FOLDER_REPRESENTATION_ENUM_HIERARCHICAL = new BridgeOptionLiteral("Hierarchical", "Hierarchical", "Hierarchical", "");
	/**
	 * The last argument is the string "false", not a boolean value.
	 */
	public static final BridgeOptionLiteral BP_IGNORE_USAGE_PROPERTY = new BridgeOptionLiteral("MBI_CFM2_BP_IGNORE_USAGE_PROPERTY", "Ignore Usage Property", "Ignore Usage Property", "false");
	public static final BridgeOptionLiteral BP_PACKAGE_REPRESENTATION = new BridgeOptionLiteral("MBI_CFM2_BP_PACKAGE_REPRESENTATION", "Package Representation", "Package Representation", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_PACKAGE_PATH = new BridgeOptionLiteral("MBI_CFM2_BP_REPOSITORY_PACKAGE_PATH", "Repository Package Path", "Repository Package Path", "");
	/**
	 * The last argument "Logical and physical" equals the only choice declared for this option,
	 * the literal below.
	 */
	public static final BridgeOptionLiteral BP_TABLES_DESIGN_LEVEL = new BridgeOptionLiteral("MBI_CFM2_BP_TABLES_DESIGN_LEVEL", "Tables Design Level", "Tables Design Level", "Logical and physical");
	public static final BridgeOptionLiteral BP_TABLES_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL = new BridgeOptionLiteral("Logical and physical", "Logical and physical", "Logical and physical", "");
	/**
	 * Takes no argument, unlike COG_I_UNABLE_TO_OPEN_INPUT_FILE after it, which fills {0} and then
	 * {1}.
	 */
	public static final MessageLiteral COG_I_BAD_COGNOSHEADER_ERROR = new MessageLiteral("MBI_CFM2_COG_I_BAD_COGNOSHEADER_ERROR", MessageLiteral.ERROR, "The file is not a Framework Manager model: it does not start with <project>");
	public static final MessageLiteral COG_I_UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_CFM2_COG_I_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.ERROR, "Unable to open the input file {0}: {1}");
	public static final TextLiteral BRIDGE_SPEC_COGNOSRNFRAMEWORKMANAGER2_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_COGNOSRNFRAMEWORKMANAGER2_IMPORT", "Imports an IBM Cognos Framework Manager model: its data sources, query subjects and the lineage of their query items.");
	// -- end of literals --

	static
	{
		// Runs after every literal field above has been built, since Java runs static initializers
		// in the order written.
		new MBI_CFM2().loadLocalizations();
	}

	public static String prefix() { return "MBI_CFM2"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRCognosRnFrameworkManager2_MBI_CFM2"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_CFM2.class); }
}
