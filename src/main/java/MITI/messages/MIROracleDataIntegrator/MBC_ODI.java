/*
 * Holds the messages of the Oracle Data Integrator installation check (a manifest found, a version
 * found or unknown, a home or SDK missing), loaded into the localizations by the static block once
 * the fields exist, as in the other catalogues.
 */
package MITI.messages.MIROracleDataIntegrator;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_ODI message catalogue. Translations are read from conf/MIRI18n/MIROracleDataIntegrator_MBC_ODI*.xml.
 */
public final class MBC_ODI extends TextLiteralsCollection
{
	/**
	 * The only INFO message here; the four after it are WARNING, and each of the five takes one
	 * argument, {0}.
	 */
	public static final MessageLiteral MSG_FOUND_MANIFEST = new MessageLiteral("MBC_ODI_MSG_FOUND_MANIFEST", MessageLiteral.INFO, "Msg found manifest: {0}");
	public static final MessageLiteral WARN_FOUND_VERSION = new MessageLiteral("MBC_ODI_WARN_FOUND_VERSION", MessageLiteral.WARNING, "Found version: {0}");
	public static final MessageLiteral WARN_HOME_NOTFOUND = new MessageLiteral("MBC_ODI_WARN_HOME_NOTFOUND", MessageLiteral.WARNING, "Home notfound: {0}");
	public static final MessageLiteral WARN_SDK_NOTFOUND = new MessageLiteral("MBC_ODI_WARN_SDK_NOTFOUND", MessageLiteral.WARNING, "Sdk notfound: {0}");
	public static final MessageLiteral WARN_UNKNOWN_VERSION = new MessageLiteral("MBC_ODI_WARN_UNKNOWN_VERSION", MessageLiteral.WARNING, "Unknown version: {0}");
	// -- end of literals --

	static
	{
		// Must stay below the fields, since static initializers run in textual order and
		// loadLocalizations needs the literals built.
		new MBC_ODI().loadLocalizations();
	}

	public static String prefix() { return "MBC_ODI"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIROracleDataIntegrator_MBC_ODI"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_ODI.class); }
}
