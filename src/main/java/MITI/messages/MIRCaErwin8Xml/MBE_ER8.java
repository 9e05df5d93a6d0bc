/*
 * Declares the ERwin 8 XML export's user-visible texts as static constants: its bridge options,
 * its messages with their severities, and its bridge description. Each literal pairs a key with
 * English text, and keys start with MBE_ER8_ except the two version values and the MBLST_ bridge
 * spec. When the class loads, every field is initialized in textual order and then the static
 * block builds one instance. That instance hands getPrefix, getDocumentId and listAllTextLiterals
 * to the TextLiteralsCollection base.
 */
package MITI.messages.MIRCaErwin8Xml;

import java.util.ArrayList;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBE_ER8 message catalogue. Translations are read from conf/MIRI18n/MIRCaErwin8Xml_MBE_ER8*.xml.
 */
public final class MBE_ER8 extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DESIGN_LEVEL = new BridgeOptionLiteral("MBE_ER8_BP_DESIGN_LEVEL", "Design Level", "Design level", "The level of the ERwin model written: Logical, Physical or Logical/Physical (the default when empty)");
	/**
	 * Like BP_VALIDATE_XML, this option takes a fifth argument, BLIB.BOOLEAN_ENUM_VALUE_FALSE,
	 * which the other options here leave out.
	 */
	public static final BridgeOptionLiteral BP_EXPORT_DIMENSIONAL_PROPERTIES = new BridgeOptionLiteral("MBE_ER8_BP_EXPORT_DIMENSIONAL_PROPERTIES", "Export Dimensional Properties", "Export dimensional properties", "Write the dimensional modeling role and type of each entity", BLIB.BOOLEAN_ENUM_VALUE_FALSE);
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBE_ER8_BP_FILE", "File", "File", "The ERwin 8 XML file written (.xml), or on Windows an ERwin model (.erwin) converted from it by the ERwin XML script");
	public static final BridgeOptionLiteral BP_TARGET_DATABASE = new BridgeOptionLiteral("MBE_ER8_BP_TARGET_DATABASE", "Target Database", "Target database", "The target database written in the model properties, e.g. ODBC/Generic 2.0");
	public static final BridgeOptionLiteral BP_VALIDATE_XML = new BridgeOptionLiteral("MBE_ER8_BP_VALIDATE_XML", "Validate XML", "Validate XML", "Validate the XML file written", BLIB.BOOLEAN_ENUM_VALUE_FALSE);
	/**
	 * These two literals are the values of BP_VERSION, so their keys are the bare version numbers
	 * without the MBE_ER8_ prefix, and their descriptions are empty.
	 */
	public static final BridgeOptionLiteral BP_VERSION_ENUM_8_0 = new BridgeOptionLiteral("8.0", "8.0", "ERwin 8.0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_8_2 = new BridgeOptionLiteral("8.2", "8.2", "ERwin 8.2", "");
	/**
	 * BP_VERSION_ENUM_8_2 must stay declared above this line, because static fields initialize in
	 * textual order and a forward reference by simple name would not compile.
	 */
	public static final BridgeOptionLiteral BP_VERSION = new BridgeOptionLiteral("MBE_ER8_BP_VERSION", "Version", "Version", "The ERwin version of the XML schema written: 8.0 or 8.2", BP_VERSION_ENUM_8_2);
	/**
	 * Per the description, both an empty value and 0 give an unindented file.
	 */
	public static final BridgeOptionLiteral BP_XML_INDENTATION__PRETTY_PRINTING_ = new BridgeOptionLiteral("MBE_ER8_BP_XML_INDENTATION__PRETTY_PRINTING_", "XML Indentation (pretty printing)", "XML indentation (pretty printing)", "The number of spaces of an indentation level of the XML file; none when empty or 0");
	/**
	 * ERW8_E_ERROR_LOG_FILE2 follows this message, with {0} taking the script's log file.
	 */
	public static final MessageLiteral ERW8_E_ERROR_LOG_FILE = new MessageLiteral("MBE_ER8_ERW8_E_ERROR_LOG_FILE", MessageLiteral.ERROR, "The ERwin XML script reported errors.");
	public static final MessageLiteral ERW8_E_ERROR_LOG_FILE2 = new MessageLiteral("MBE_ER8_ERW8_E_ERROR_LOG_FILE2", MessageLiteral.ERROR, "See its log file: {0}");
	public static final MessageLiteral ERW8_E_ERROR_WHEN_LOADING_XML = new MessageLiteral("MBE_ER8_ERW8_E_ERROR_WHEN_LOADING_XML", MessageLiteral.ERROR, "The ERwin XML file could not be converted to an ERwin model.");
	public static final MessageLiteral ERW8_E_INVALID_XML = new MessageLiteral("MBE_ER8_ERW8_E_INVALID_XML", MessageLiteral.ERROR, "The ERwin XML file {0} written is not valid XML: {1}");
	/**
	 * Unlike the other ERW8_E_ literals, this one has INFO severity, so it reports progress rather
	 * than a failure.
	 */
	public static final MessageLiteral ERW8_E_LOADING_XML = new MessageLiteral("MBE_ER8_ERW8_E_LOADING_XML", MessageLiteral.INFO, "Converting the ERwin XML file to an ERwin model");
	public static final MessageLiteral ERW8_E_WRITING_XML = new MessageLiteral("MBE_ER8_ERW8_E_WRITING_XML", MessageLiteral.ERROR, "Unable to write the ERwin XML file {0}: {1}");
	/**
	 * The key uses the MBLST_ prefix, not the MBE_ER8_ prefix returned by prefix().
	 */
	public static final TextLiteral BRIDGE_SPEC_CAERWIN8XML_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_CAERWIN8XML_EXPORT", "Exports the model as a CA ERwin Data Modeler r8 XML file: its entities, attributes, keys and relationships.");
	// -- end of literals --

	static
	{
		// This block sits below all the literals, so it runs only after every field has been
		// assigned.
		new MBE_ER8().loadLocalizations();
	}

	/**
	 * This static form gives the prefix without an instance, and getPrefix returns the same value
	 * through the base class.
	 */
	public static String prefix() { return "MBE_ER8"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The ID joins the last package segment to the prefix, so renaming either one breaks the match
	 * with the translation file names.
	 */
	@Override
	protected String getDocumentId() { return "MIRCaErwin8Xml_MBE_ER8"; }

	/**
	 * The class literal ties the list to this catalogue, so a copied catalogue must change it.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBE_ER8.class); }
}
