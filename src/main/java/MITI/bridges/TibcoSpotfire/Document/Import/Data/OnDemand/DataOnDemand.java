/*
 * One data-on-demand entry holding a single implementation object, read from the Implementation
 * child after DocumentNode parses the common fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the information for the &lt;DataOnDemand&gt; blocks.
 *
 */
public class DataOnDemand extends DocumentNode {
  private BaseDataOnDemandImpl implementation;

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);

    MIRDOMElement child = uDom.getChildFieldObject(e, "Implementation");
    if (child != null) {
      // Typed as the base class, so any BaseDataOnDemandImpl subtype that parseObject returns
      // fits, such as the connector import or in-database ones; the field stays null when the
      // child is absent.
      implementation = (BaseDataOnDemandImpl) uDom.parseObject(child);
    }
  }

  public BaseDataOnDemandImpl getImplementation() {
    return implementation;
  }

  public void setImplementation(BaseDataOnDemandImpl implementation) {
    this.implementation = implementation;
  }
}
