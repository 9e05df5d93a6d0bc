package MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the Int Number Formatter information for Document.Data.Formatters.IntNumberFormatter.
 *
 */
public class IntNumberFormatter extends RealNumberFormatter {
  
  /**
   * Reads nothing itself. Parsing passes through RealNumberFormatter and NumberFormatter to
   * DataFormatterBase.
   */
  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
  }
}
