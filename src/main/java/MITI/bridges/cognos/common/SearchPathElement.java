/*
 * Plain holder filled by SearchPath.parseSearchPath. Its fields are public and mutable, and
 * condition is "" for a step without brackets or parentheses.
 */
package MITI.bridges.cognos.common;

/**
 * One step of a search path: its object type, its condition (the text in its brackets, or in its
 * parentheses for CAMID and storeID) and the search path up to and with this step.
 */
public class SearchPathElement
{
	public String type;
	public String condition;
	public String path;

	public SearchPathElement(String type, String condition, String path)
	{
		this.type = type;
		this.condition = condition;
		this.path = path;
	}
}
