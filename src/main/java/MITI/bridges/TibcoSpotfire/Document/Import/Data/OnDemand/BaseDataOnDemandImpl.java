/*
 * Holds the parts shared by data-on-demand implementations: an optional metadata object and a list
 * of input references. parse first lets DataFunctionImpl read the inherited fields. It then fills
 * these two from the Metadata and InputReferences children. The connector subclasses call it
 * before reading their own fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionImpl;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class BaseDataOnDemandImpl extends DataFunctionImpl {
  private DataOnDemandMetadata metadata;
  /**
   * Starts as an empty list, so callers can iterate it even when the element has no
   * InputReferences child; parseArray is given this list to fill.
   */
  private List<DataOnDemandFunctionInputReference> inputReferences = new ArrayList<DataOnDemandFunctionInputReference>();

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);

    MIRDOMElement child = uDom.getChildFieldObject(e, "Metadata");
    // Metadata stays null when the child is absent.
    if (child != null) {
      metadata = (DataOnDemandMetadata) uDom.parseObject(child);
    }

    child = uDom.getChildFieldObject(e, "InputReferences");
    if (child != null) {
      uDom.parseArray(child, inputReferences);
    }
  }

  public DataOnDemandMetadata getMetadata() {
    return metadata;
  }
  public void setMetadata(DataOnDemandMetadata metadata) {
    this.metadata = metadata;
  }
  public List<DataOnDemandFunctionInputReference> getInputReferences() {
    return inputReferences;
  }
  public void setInputReferences(List<DataOnDemandFunctionInputReference> inputReferences) {
    this.inputReferences = inputReferences;
  }
}
