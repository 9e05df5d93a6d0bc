/*
 * Defines the option labels for the universe Designer import bridge; every constant is a
 * BridgeOptionLiteral, with enumerated values placed right after their option. The static block
 * loads their translations once, during class initialization. The overridden methods tell the base
 * class which prefix, translation document and literal list belong to this catalogue.
 */
package MITI.messages.MIRBoDesigner;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_BODSR message catalogue. Translations are read from conf/MIRI18n/MIRBoDesigner_MBI_BODSR*.xml.
 */
public final class MBI_BODSR extends TextLiteralsCollection
{
	/**
	 * Only one value, As a flat structure, is listed for this option, directly below it.
	 */
	public static final BridgeOptionLiteral BP_CLASS_REPRESENTATION = new BridgeOptionLiteral("MBI_BODSR_BP_CLASS_REPRESENTATION", "Class Representation", "Class Representation", "");
	public static final BridgeOptionLiteral BP_CLASS_REPRESENTATION_ENUM_AS_A_FLAT_STRUCTURE = new BridgeOptionLiteral("As a flat structure", "As a flat structure", "As a flat structure", "");
	public static final BridgeOptionLiteral BP_CLOSE_AFTER_EXECUTION = new BridgeOptionLiteral("MBI_BODSR_BP_CLOSE_AFTER_EXECUTION", "Close After Execution", "Close After Execution", "");
	public static final BridgeOptionLiteral BP_IMPORT_HIERARCHIES = new BridgeOptionLiteral("MBI_BODSR_BP_IMPORT_HIERARCHIES", "Import Hierarchies", "Import Hierarchies", "");
	public static final BridgeOptionLiteral BP_IMPORT_JOINS = new BridgeOptionLiteral("MBI_BODSR_BP_IMPORT_JOINS", "Import Joins", "Import Joins", "");
	public static final BridgeOptionLiteral BP_INCLUDE_LIST_OF_VALUES = new BridgeOptionLiteral("MBI_BODSR_BP_INCLUDE_LIST_OF_VALUES", "Include List Of Values", "Include List Of Values", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeOptionLiteral("MBI_BODSR_BP_REPOSITORY_AUTHENTICATION_MODE", "Repository Authentication Mode", "Repository Authentication Mode", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral("MBI_BODSR_BP_REPOSITORY_NAME", "Repository Name", "Repository Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral("MBI_BODSR_BP_REPOSITORY_USER_NAME", "Repository User Name", "Repository User Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral("MBI_BODSR_BP_REPOSITORY_USER_PASSWORD", "Repository User Password", "Repository User Password", "");
	public static final BridgeOptionLiteral BP_SILENT_EXECUTION = new BridgeOptionLiteral("MBI_BODSR_BP_SILENT_EXECUTION", "Silent Execution", "Silent Execution", "");
	/**
	 * Enumerated values use their display text as their key, so they carry no MBI_BODSR prefix,
	 * and the key changes whenever the wording does.
	 */
	public static final BridgeOptionLiteral BP_SILENT_EXECUTION_ENUM_SILENT = new BridgeOptionLiteral("Silent", "Silent", "Silent", "");
	public static final BridgeOptionLiteral BP_TABLE_DESIGN_LEVEL = new BridgeOptionLiteral("MBI_BODSR_BP_TABLE_DESIGN_LEVEL", "Table Design Level", "Table Design Level", "");
	/**
	 * The only value listed for the table design level option.
	 */
	public static final BridgeOptionLiteral BP_TABLE_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL = new BridgeOptionLiteral("Logical and physical", "Logical and physical", "Logical and physical", "");
	public static final BridgeOptionLiteral BP_UNIVERSE_REPOSITORY_PATH = new BridgeOptionLiteral("MBI_BODSR_BP_UNIVERSE_REPOSITORY_PATH", "Universe Repository Path", "Universe Repository Path", "");
	// -- end of literals --

	static
	{
		// Must stay below every field: statics run in textual order, so a literal declared after
		// this block would still be null when translations are loaded.
		new MBI_BODSR().loadLocalizations();
	}

	public static String prefix() { return "MBI_BODSR"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Formed from the package folder name and the prefix, MIRBoDesigner plus an underscore plus
	 * MBI_BODSR.
	 */
	@Override
	protected String getDocumentId() { return "MIRBoDesigner_MBI_BODSR"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_BODSR.class); }
}
