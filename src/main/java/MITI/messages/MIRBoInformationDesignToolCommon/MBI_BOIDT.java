package MITI.messages.MIRBoInformationDesignToolCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_BOIDT message catalogue. Translations are read from conf/MIRI18n/MIRBoInformationDesignToolCommon_MBI_BOIDT*.xml.
 */
public final class MBI_BOIDT extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_BOIDT_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_IMPORT_HIERARCHIES = new BridgeOptionLiteral("MBI_BOIDT_BP_IMPORT_HIERARCHIES", "Import Hierarchies", "Import Hierarchies", "");
	public static final BridgeOptionLiteral BP_IMPORT_JOINS = new BridgeOptionLiteral("MBI_BOIDT_BP_IMPORT_JOINS", "Import Joins", "Import Joins", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_BOIDT_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeOptionLiteral("MBI_BOIDT_BP_REPOSITORY_AUTHENTICATION_MODE", "Repository Authentication Mode", "Repository Authentication Mode", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral("MBI_BOIDT_BP_REPOSITORY_NAME", "Repository Name", "Repository Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral("MBI_BOIDT_BP_REPOSITORY_USER_NAME", "Repository User Name", "Repository User Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral("MBI_BOIDT_BP_REPOSITORY_USER_PASSWORD", "Repository User Password", "Repository User Password", "");
	public static final BridgeOptionLiteral BP_UNX_ID = new BridgeOptionLiteral("MBI_BOIDT_BP_UNX_ID", "Unx Id", "Unx Id", "");
	public static final MessageLiteral COULD_NOT_DETECT_BO_INSTALLATION = new MessageLiteral("MBI_BOIDT_COULD_NOT_DETECT_BO_INSTALLATION", MessageLiteral.ERROR, "Could not detect bo installation");
	public static final MessageLiteral COULD_NOT_DETECT_BO_VERSION = new MessageLiteral("MBI_BOIDT_COULD_NOT_DETECT_BO_VERSION", MessageLiteral.INFO, "Could not detect bo version");
	public static final MessageLiteral DETECTED_BO_VERSION = new MessageLiteral("MBI_BOIDT_DETECTED_BO_VERSION", MessageLiteral.INFO, "Detected bo version: {0}");
	public static final MessageLiteral UNSUPPORTED_BO_VERSION = new MessageLiteral("MBI_BOIDT_UNSUPPORTED_BO_VERSION", MessageLiteral.ERROR, "Unsupported bo version: {0}");
	// -- end of literals --

	static
	{
		new MBI_BOIDT().loadLocalizations();
	}

	public static String prefix() { return "MBI_BOIDT"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRBoInformationDesignToolCommon_MBI_BOIDT"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_BOIDT.class); }
}
