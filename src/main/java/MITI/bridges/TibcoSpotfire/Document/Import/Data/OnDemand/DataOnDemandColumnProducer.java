/*
 * External column producer for data on demand that adds one object: a connector import
 * data-on-demand implementation, read from the NeedsRefreshComputer child.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ExternalColumnProducer;
import MITI.bridges.dom.MIRDOMElement;

/*
 * Corresponds to information provided through the DataOnDemand node.
 *
 * Column producer for Design.Document.Data.OnDemand.DataOnDemandColumnProducer.
 */
public class DataOnDemandColumnProducer extends ExternalColumnProducer {
  private ConnectorImportDataOnDemandImpl needsRefreshComputer;

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);

    MIRDOMElement child = uDom.getChildFieldObject(e, "NeedsRefreshComputer");
    if (child != null) {
      // The child is cast to ConnectorImportDataOnDemandImpl, so it carries only the shared
      // metadata and input references; a missing child leaves the field null.
      needsRefreshComputer = (ConnectorImportDataOnDemandImpl) uDom.parseObject(child);
    }
  }

  public ConnectorImportDataOnDemandImpl getNeedsRefreshComputer() {
    return needsRefreshComputer;
  }

  public void setNeedsRefreshComputer(ConnectorImportDataOnDemandImpl needsRefreshComputer) {
    this.needsRefreshComputer = needsRefreshComputer;
  }
}
