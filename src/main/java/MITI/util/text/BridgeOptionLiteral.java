/*
 * Extends a text literal with the parameter id a user types and an optional default literal. The
 * default is itself a TextLiteral, so update can translate it like any other text.
 */
package MITI.util.text;

/**
 * A bridge parameter of a catalogue: its id, the parameter name a user gives on the command line,
 * its display text and description, and its default value when it has one.
 */
public class BridgeOptionLiteral extends TextLiteral
{
	private String parameterId;
	private TextLiteral defaultValue;

	public BridgeOptionLiteral(String id, String parameterId, String text, String description, TextLiteral defaultValue)
	{
		super(id, text, description);
		this.parameterId = parameterId;
		this.defaultValue = defaultValue;
	}

	public BridgeOptionLiteral(String id, String parameterId, String text, String description)
	{
		// getDefaultValue then returns null for this parameter.
		this(id, parameterId, text, description, null);
	}

	public String getParameterId() { return parameterId; }

	public TextLiteral getDefaultValue() { return defaultValue; }
}
