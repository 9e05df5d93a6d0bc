/*
 * Holds the texts of the UML 2 XMI export as named constants: the file and version options, two
 * progress messages and the bridge description. The version option is built from its single
 * allowed value, so declaration order matters. The static block after the fields loads the
 * localized texts, and the overrides give the prefix, the document id and this class.
 */
package MITI.messages.MIROmgUml2Xmi;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBE_UML2XMI message catalogue. Translations are read from conf/MIRI18n/MIROmgUml2Xmi_MBE_UML2XMI*.xml.
 */
public final class MBE_UML2XMI extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBE_UML2XMI_BP_FILE", "File", "File", "The UML 2 XMI file to write.");
	/**
	 * This must stay above BP_UML_VERSION, which passes it to its constructor; a forward reference
	 * by simple name in a static initializer does not compile.
	 */
	public static final BridgeOptionLiteral BP_UML_VERSION_ENUM_2_1 = new BridgeOptionLiteral("2.1", "2.1", "2.1", "UML 2.1 with XMI 2.1");
	/**
	 * This option is the only one here that is given an allowed value; 2.1 is that single value.
	 */
	public static final BridgeOptionLiteral BP_UML_VERSION = new BridgeOptionLiteral("MBE_UML2XMI_BP_UML_VERSION", "UML version", "UML version", "The UML and XMI version of the file written.", BP_UML_VERSION_ENUM_2_1);
	public static final MessageLiteral UML2_E_EXPORTING = new MessageLiteral("MBE_UML2XMI_UML2_E_EXPORTING", MessageLiteral.INFO, "Exporting the model to UML 2 XMI.");
	/**
	 * {1} is the value and {0} is the property, so callers pass the property first even though the
	 * value appears first in the text.
	 */
	public static final MessageLiteral UML2_E_UNEXPECTED_PROPERTY_VALUE = new MessageLiteral("MBE_UML2XMI_UML2_E_UNEXPECTED_PROPERTY_VALUE", MessageLiteral.INFO, "Unexpected value '{1}' of property '{0}'.");
	public static final TextLiteral BRIDGE_SPEC_OMGUML2XMI_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_OMGUML2XMI_EXPORT", "Exports the model as an OMG UML 2 XMI 2 file: its packages, classes, attributes and associations.");
	// -- end of literals --

	static
	{
		// The block must come after all the fields, because static initialization runs in textual
		// order.
		new MBE_UML2XMI().loadLocalizations();
	}

	public static String prefix() { return "MBE_UML2XMI"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIROmgUml2Xmi_MBE_UML2XMI"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBE_UML2XMI.class); }
}
