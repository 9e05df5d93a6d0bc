/*
 * Collects the parameter values of one bridge id, in the order they are added.
 */
package MITI.server.services.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bridge and the values of its parameters, as a harvest or transformation runs it.
 */
public class MimbTransformationParameter
{
	private String bridgeId;
	private Map<String, String> parameters = new LinkedHashMap<String, String>();

	public MimbTransformationParameter(String bridgeId)
	{
		this.bridgeId = bridgeId;
	}

	public String getBridgeId()
	{
		return bridgeId;
	}

	/**
	 * @return the parameter values by parameter name, in the order they were added
	 */
	public Map<String, String> getParameters()
	{
		// Returns the live map, so changes made through it change this object.
		return parameters;
	}

	public void addParameter(String name, String value)
	{
		// Adding a name again replaces its value but keeps its first position, because
		// LinkedHashMap keeps the insertion order when a key is re-inserted.
		parameters.put(name, value);
	}
}
