package MITI.bridges.bridgelib;

import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReportItem;
import MITI.sdk.util.ObjectCollector;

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

	/**
	 * Deletes the page structure of the model's reports (pages, their headers, bodies and footers),
	 * for an import that leaves out the report pages; the other report items stay in their reports.
	 */
	public static void deleteReportPageStructure(MIRModel model)
	{
		for (Object page : new ObjectCollector(new short[] { 127, 128, 129, 130 }).collect(model))
			((MIRObject) page).delete();
	}
}
