/*
 * Holds one option's name, value and client-specified text, with the value and text turned from
 * null into "" so readers never get null.
 */
package MITI.bridges.javabridgeinterface;

/**
 * A named option value. Options made from a bridge parameter keep that parameter and start with
 * its default value; options given by a user have no parameter.
 */
public class MimbOption
{
	private String name;
	private String value;
	private String clientSpecifiedText;
	private Parameter parameter;

	public MimbOption(String name, String value, String clientSpecifiedText)
	{
		this.name = name;
		// getOptionValue calls isEmpty on this value and runExternal stores it in Properties; both
		// need it to be non-null.
		this.value = value == null ? "" : value;
		this.clientSpecifiedText = clientSpecifiedText == null ? "" : clientSpecifiedText;
	}

	public MimbOption(Parameter parameter)
	{
		// The name and starting value come from the parameter, and Parameter has already turned a
		// null default into "".
		this(parameter.getName(), parameter.getDefaultValue(), "");
		this.parameter = parameter;
	}

	public String getName() { return name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value == null ? "" : value; }
	public String getClientSpecifiedText() { return clientSpecifiedText; }
	public void setClientSpecifiedText(String text) { this.clientSpecifiedText = text == null ? "" : text; }
	public Parameter getParameter() { return parameter; }
}
