package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Base class for references binding a data function input to a data-on-demand parameter.
 */
public class DataOnDemandFunctionInputReference extends DocumentNode {
  /**
   * Adds no fields. Subclasses such as the expression reference carry the binding details.
   */
  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
  }
}
