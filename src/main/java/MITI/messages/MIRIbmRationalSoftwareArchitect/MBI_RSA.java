/*
 * Holds the texts of the Rational Software Architect import bridge: the model file and install
 * folder options, the single error for an unknown file extension, and the bridge specification.
 * The literals are initialized in declaration order before the static block loads their
 * translations, and getPrefix and prefix return the same MBI_RSA value.
 */
package MITI.messages.MIRIbmRationalSoftwareArchitect;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_RSA message catalogue. Translations are read from conf/MIRI18n/MIRIbmRationalSoftwareArchitect_MBI_RSA*.xml.
 */
public final class MBI_RSA extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_RSA_BP_FILE", "File", "File", "The model file (.emx or .uml2) to import.");
	public static final BridgeOptionLiteral BP_RATIONAL_SOFTWARE_ARCHITECT_INSTALL_DIRECTORY = new BridgeOptionLiteral("MBI_RSA_BP_RATIONAL_SOFTWARE_ARCHITECT_INSTALL_DIRECTORY", "Rational Software Architect Install Directory", "Rational Software Architect Install Directory", "The folder Rational Software Architect is installed in.");
	/**
	 * One argument, the file whose extension was not recognized; the text names .emx and .uml2 as
	 * the accepted kinds, the same pair that BP_FILE's description lists.
	 */
	public static final MessageLiteral ERR_UNKNOWN_FILE_EXTENSION = new MessageLiteral("MBI_RSA_ERR_UNKNOWN_FILE_EXTENSION", MessageLiteral.ERROR, "Unknown file extension of {0}: an .emx or .uml2 file is expected");
	public static final TextLiteral BRIDGE_SPEC_IBMRATIONALSOFTWAREARCHITECT_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_IBMRATIONALSOFTWAREARCHITECT_IMPORT", "Imports the packages, classes and typed attributes of an IBM Rational Software Architect UML model (.emx or .uml2).");
	// -- end of literals --

	static
	{
		new MBI_RSA().loadLocalizations();
	}

	public static String prefix() { return "MBI_RSA"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRIbmRationalSoftwareArchitect_MBI_RSA"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_RSA.class); }
}
