/*
 * Parses a text-area control bound to one filter. The inherited id parsing runs first. Then the
 * optional Filter child goes through the shared parser and is kept as a Filter.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.Filter;
import MITI.bridges.dom.MIRDOMElement;

public class FilterControl extends HtmlTextAreaControl {
    private Filter filter;

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtility) {
        // Runs the parent parsing first so that the control's GUID is set before the filter is
        // read.
        super.parse(element, domUtility);
        MIRDOMElement fieldObjectElement = domUtility.getChildFieldObject(element, "Filter");
        if (fieldObjectElement != null) {
            // Throws ClassCastException if the parsed child is not a Filter. A missing child
            // leaves the filter null.
            this.filter = (Filter)domUtility.parseObject(fieldObjectElement);
        }
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
