/*
 * Replaces the hashed id the base class computes for a report item that has no key under its
 * parent link with a readable logical id built from the link, the item's name and its position.
 */
package MITI.sdk.id.objects;

import MITI.sdk.MIRMetaLink;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReportItem;
import MITI.sdk.id.MIRSystemId;

/**
 * Identity of a report item: an item without key under its parent link is told apart by its
 * position there rather than by a hash of its attributes.
 */
public class MIRReportItemIdentity extends MIRObjectIdentity {

	protected MIRReportItemIdentity(MIRObject object) {
		super(object);
	}

	@Override
	protected void computeSystemId(final MIRMetaLink parentLink, final MIRObject object) {
		super.computeSystemId(parentLink, object);
		if (type == MIRSystemId.Type.RANDOM) {
			type = MIRSystemId.Type.LOGICAL;
			// For example, link id 5, name Total and position 2 give "[5]Total#2"; the cast
			// requires the object to be a report item.
			localPart = "[" + parentLink.getID() + "]" + object.getName() + "#" + ((MIRReportItem) object).getPosition();
		}
	}
}
