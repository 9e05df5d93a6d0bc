package MITI.bridges.bridgelib;

import MITI.sdk.MIRReportItem;

/**
 * Helpers for the report structure of BI models.
 */
public class MIRReportingLib
{
	/**
	 * Makes the item a child of the parent, unless it already has a parent.
	 */
	public static void addChildReportItem(MIRReportItem parent, MIRReportItem child)
	{
		if (child.getParentReportItem() == null)
			parent.addChildReportItem(child);
	}

	/**
	 * Makes the item refer to the referenced one, once.
	 */
	public static void addReferencedReportItem(MIRReportItem item, MIRReportItem referenced)
	{
		if (!item.containsReferencedReportItem(referenced))
			item.addReferencedReportItem(referenced);
	}
}
