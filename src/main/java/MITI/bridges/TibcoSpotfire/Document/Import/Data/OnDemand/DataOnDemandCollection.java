/*
 * Collection of data-on-demand entries, filled from the Items child after DocumentNode parses the
 * common fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the information for the &lt;DataOnDemandCollection&gt; blocks.
 *
 */
public class DataOnDemandCollection extends DocumentNode {
  /**
   * Starts empty, so getItems returns a list and not null unless setItems was given null; when
   * Items is absent, the list stays empty.
   */
  private List<DataOnDemand> items = new ArrayList<DataOnDemand>();

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);

    MIRDOMElement child = uDom.getChildFieldObject(e, "Items");
    if (child != null) {
      uDom.parseArray(child, items);
    }
  }

  public List<DataOnDemand> getItems() {
    return items;
  }

  public void setItems(List<DataOnDemand> items) {
    this.items = items;
  }
}
