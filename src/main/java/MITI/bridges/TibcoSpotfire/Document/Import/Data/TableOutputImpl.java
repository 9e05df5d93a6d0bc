package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Implementation of a type of output port that is tabular.
 *
 */
public class TableOutputImpl extends DataFunctionOutputImpl {
  /**
   * Set from the SuggestedName field of this element, after the superclass has parsed the shared
   * output fields.
   */
  private String suggestedName;

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);

    MIRDOMElement child = uDom.getChildFieldObject(e, "Transformations");
    if (child != null) {
      // transformations are not parsed
    }
    suggestedName = uDom.getFieldStringValue(e, "SuggestedName");
  }

  /**
   * @return the suggestedName
   */
  public String getSuggestedName() {
    return suggestedName;
  }

  /**
   * @param suggestedName the suggestedName to set
   */
  public void setSuggestedName(String suggestedName) {
    this.suggestedName = suggestedName;
  }
}
