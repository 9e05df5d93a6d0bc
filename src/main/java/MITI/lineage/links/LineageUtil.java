/*
 * Holds a static helper which, as written, returns the report item's own getParent result
 * unchanged.
 */
package MITI.lineage.links;

import MITI.sdk.MIRObject;

/**
 * Helpers shared by the lineage builders.
 */
class LineageUtil {

	/**
	 * The parent of a report item in the lineage tree: its parent report item, else its report,
	 * else the owner of the report.
	 */
	static MIRObject getReportItemParent(MIRObject reportItem) {
		return reportItem.getParent();
	}
}
