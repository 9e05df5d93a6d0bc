/*
 * Variable table of a data map, read through the shared table wrapper.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

public class VarTableWrapper extends AbstractDataMapTableWrapper
{
	public VarTableWrapper(Element element)
	{
		super(element);
	}
}
