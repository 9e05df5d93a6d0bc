/*
 * Lists the messages of the expression library as static literals. Twelve are diagnostics at INFO
 * severity whose texts name the event and echo their arguments; one is a syntax error at ERROR
 * severity. Class initialization builds them, then the static block has a new instance load the
 * localizations, using the prefix, document id and literal list returned by the overrides.
 */
package MITI.messages.MIRExpressionLib;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The EXPLIB message catalogue. Translations are read from conf/MIRI18n/MIRExpressionLib_EXPLIB*.xml.
 */
public final class EXPLIB extends TextLiteralsCollection
{
	/**
	 * Argument counts differ per message, from one to four slots: three here and four in
	 * CANNOT_BUILD_IMPLEMENTATION. A caller supplies as many values as the text has slots.
	 */
	public static final MessageLiteral ARG_IGNORED = new MessageLiteral("EXPLIB_ARG_IGNORED", MessageLiteral.INFO, "Arg ignored: {0}, {1}, {2}");
	public static final MessageLiteral CANNOT_BUILD_FORMAT = new MessageLiteral("EXPLIB_CANNOT_BUILD_FORMAT", MessageLiteral.INFO, "Cannot build format: {0}, {1}, {2}");
	public static final MessageLiteral CANNOT_BUILD_IMPLEMENTATION = new MessageLiteral("EXPLIB_CANNOT_BUILD_IMPLEMENTATION", MessageLiteral.INFO, "Cannot build implementation: {0}, {1}, {2}, {3}");
	public static final MessageLiteral FUNC_NOT_FOUND = new MessageLiteral("EXPLIB_FUNC_NOT_FOUND", MessageLiteral.INFO, "Func not found: {0}, {1}, {2}, {3}");
	public static final MessageLiteral IMPL_NOT_FOUND = new MessageLiteral("EXPLIB_IMPL_NOT_FOUND", MessageLiteral.INFO, "Impl not found: {0}, {1}, {2}, {3}");
	public static final MessageLiteral INVALID_TARGET = new MessageLiteral("EXPLIB_INVALID_TARGET", MessageLiteral.INFO, "Invalid target: {0}, {1}");
	public static final MessageLiteral MISSING_ARGC = new MessageLiteral("EXPLIB_MISSING_ARGC", MessageLiteral.INFO, "Missing argc: {0}");
	public static final MessageLiteral NO_IMPLEMENTATION = new MessageLiteral("EXPLIB_NO_IMPLEMENTATION", MessageLiteral.INFO, "No implementation: {0}");
	public static final MessageLiteral PREVIOUS_FORMAT = new MessageLiteral("EXPLIB_PREVIOUS_FORMAT", MessageLiteral.INFO, "Previous format: {0}");
	public static final MessageLiteral PREVIOUS_IMPLEMENTATION = new MessageLiteral("EXPLIB_PREVIOUS_IMPLEMENTATION", MessageLiteral.INFO, "Previous implementation: {0}");
	public static final MessageLiteral RES_IGNORED = new MessageLiteral("EXPLIB_RES_IGNORED", MessageLiteral.INFO, "Res ignored: {0}, {1}, {2}");
	public static final MessageLiteral TARGET_IGNORED = new MessageLiteral("EXPLIB_TARGET_IGNORED", MessageLiteral.INFO, "Target ignored: {0}, {1}");
	/**
	 * {0} is the syntax error, {1} the text just before it and {2} the whole expression. The
	 * quotes around {1} are escaped in the Java string.
	 */
	public static final MessageLiteral ERR_SYNTAX = new MessageLiteral("EXPLIB_ERR_SYNTAX", MessageLiteral.ERROR, "Syntax error {0} after \"{1}\" in the expression: {2}");
	// -- end of literals --

	static
	{
		new EXPLIB().loadLocalizations();
	}

	public static String prefix() { return "EXPLIB"; }

	/**
	 * Returns the static prefix, so the instance and class views of the key prefix always agree.
	 */
	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRExpressionLib_EXPLIB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(EXPLIB.class); }
}
