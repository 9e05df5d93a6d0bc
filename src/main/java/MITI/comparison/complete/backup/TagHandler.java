/*
 * Pairs the method names SaxHandler calls when one tag starts and ends.
 */
package MITI.comparison.complete.backup;

public class TagHandler
{
	public String tagStartHandler;
	public String tagEndHandler;

	public TagHandler(String tagStartHandler, String tagEndHandler)
	{
		this.tagStartHandler = tagStartHandler;
		this.tagEndHandler = tagEndHandler;
	}
}
