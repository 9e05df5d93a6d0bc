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
	 * Deletes the pages of the model's reports with every report item they hold, for an import
	 * that leaves out the report pages.
	 */
	public static void deleteReportPageStructure(MIRModel model)
	{
		for (Object page : new ObjectCollector(new short[] { 127 }).collect(model))
			((MIRObject) page).delete();
	}
}
