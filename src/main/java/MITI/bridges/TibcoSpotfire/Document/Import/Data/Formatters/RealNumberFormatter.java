package MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the Real Number Formatter information for Document.Data.Formatters.RealNumberFormatter.
 *
 */
public class RealNumberFormatter extends NumberFormatter {
  
  /**
   * Pass-through link between IntNumberFormatter and NumberFormatter that reads nothing itself.
   */
  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
  }
}
