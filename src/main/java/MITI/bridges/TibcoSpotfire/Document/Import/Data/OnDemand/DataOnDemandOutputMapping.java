package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionOutputImpl;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Reference mapping for outputs.
 */
public class DataOnDemandOutputMapping extends DataFunctionOutputImpl {

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// Neither lookup below changes any state, so only the fields read by the superclass parse
		// are filled.
		MIRDOMElement transformationsElement = util.getChildFieldObject(element, "Transformations");
		if (transformationsElement != null) {

			// contents of this element are not parsed
		}

		MIRDOMElement notificationsElement = util.getChildFieldObject(element, "TransformationNotifications");
		if (notificationsElement != null) {

			// contents of this element are not parsed
		}
	}
}
