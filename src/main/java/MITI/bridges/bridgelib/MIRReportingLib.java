package MITI.bridges.bridgelib;

import MITI.sdk.MIRElementType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;
import MITI.messages.MIRModelBridge.BLIB;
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
		for (Object page : new ObjectCollector(new short[] { MIRElementType.REPORT_PAGE, MIRElementType.REPORT_PAGE_BODY, MIRElementType.REPORT_PAGE_FOOTER, MIRElementType.REPORT_PAGE_HEADER }).collect(model))
			((MIRObject) page).delete();
	}

	/**
	 * Completes the report fields of the model once its reports are built: a field without a name
	 * takes the name of the feature it shows, else the given default name, and a field without a
	 * native type takes its feature's; a field that shows no feature is logged.
	 */
	public static void postProcessReportFields(MIRStoreModel model, MIRLogger logger, String defaultName)
	{
		for (Object object : new ObjectCollector(new short[] { MIRElementType.REPORT_FIELD }).collect(model))
		{
			MIRReportField field = (MIRReportField) object;
			MIRFeature feature = field.getFeature();
			if (feature == null)
				BLIB.DBG_DEBUG.log(logger, "Report field without a feature: " + field.getName());
			if (field.getName() == null || field.getName().isEmpty())
				field.setName(feature != null ? feature.getName() : defaultName);
			if (feature != null && (field.getNativeType() == null || field.getNativeType().isEmpty()))
				field.setNativeType(feature.getNativeType());
		}
	}
}
