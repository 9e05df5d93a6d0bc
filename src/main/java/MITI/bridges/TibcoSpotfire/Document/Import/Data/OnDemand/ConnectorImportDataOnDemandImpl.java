/*
 * Connector import data-on-demand implementation with no fields of its own; parse reads only the
 * shared metadata and input references.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ConnectorImportDataOnDemandImpl extends BaseDataOnDemandImpl {

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
  }
}
