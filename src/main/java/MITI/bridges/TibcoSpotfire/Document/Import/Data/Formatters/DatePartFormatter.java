package MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the Date Part Formatter information for Document.Data.Formatters.DatePartFormatter.
 *
 */
public class DatePartFormatter extends DataFormatterBase {
  
  /**
   * Adds no fields of its own. Parsing passes straight through to DataFormatterBase.
   */
  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
  }
}
