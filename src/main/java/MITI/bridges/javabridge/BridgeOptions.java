/*
 * Wraps the MimbOptions handed to a bridge and reads them by the literal's parameter id. All typed
 * readers go through getValue(literal, mandatory), which takes the option's value first, then the
 * literal's default id, then "". An option that exists with an empty value counts as present for
 * hasOption but not for hasValue.
 */
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.BridgeOptionLiteral;

/**
 * The option values a bridge class runs with, read by the options' literals. An option without a
 * value takes the literal's default value; a mandatory option without either throws.
 */
public class BridgeOptions
{
	private MimbOptions options;

	public BridgeOptions()
	{
		this(new MimbOptions());
	}

	public BridgeOptions(MimbOptions options)
	{
		this.options = options;
	}

	public void addOption(BridgeOptionLiteral literal, String value)
	{
		// Options added here get an empty third argument.
		options.addOption(literal.getParameterId(), value, "");
	}

	public MimbOption getOption(String name)
	{
		return options.getOption(name);
	}

	public boolean hasOption(BridgeOptionLiteral literal)
	{
		return options.getOption(literal.getParameterId()) != null;
	}

	/**
	 * Whether the option was given a value (its default does not count).
	 */
	public boolean hasValue(BridgeOptionLiteral literal)
	{
		MimbOption option = options.getOption(literal.getParameterId());
		// An option present with the empty value is reported as having none, the same as a missing
		// option.
		return option != null && !option.getValue().isEmpty();
	}

	public String getValue(BridgeOptionLiteral literal) throws MIRException
	{
		return getValue(literal, false);
	}

	/**
	 * The option's value, else its default value, else "". A mandatory option that ends with ""
	 * throws.
	 */
	public String getValue(BridgeOptionLiteral literal, boolean mandatory) throws MIRException
	{
		MimbOption option = options.getOption(literal.getParameterId());
		String value = option == null ? "" : option.getValue();
		// The empty value and a missing option both fall back to the default's id; a literal
		// without a default leaves "".
		if (value.isEmpty() && literal.getDefaultValue() != null)
			value = literal.getDefaultValue().getId();
		if (mandatory && value.isEmpty())
			throw new MIRException(BLIB.ERR_MISSING_MANDATORY_OPTION.getMessage(literal.getParameterId()));
		return value;
	}

	/**
	 * An enumerated option's value (or default) as the number of the chosen item (0 for the
	 * first), 0 when empty.
	 */
	public int getEnumValue(BridgeOptionLiteral literal) throws MIRException
	{
		String value = getValue(literal, false).trim();
		// Surrounding spaces are trimmed first, so " 2 " gives 2; a value that is not a number
		// makes parseInt throw NumberFormatException.
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}

	/**
	 * True when the value (or default) is "True" in any case.
	 */
	public boolean getBooleanValue(BridgeOptionLiteral literal) throws MIRException
	{
		return getValue(literal, false).equalsIgnoreCase(BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId());
	}
}
