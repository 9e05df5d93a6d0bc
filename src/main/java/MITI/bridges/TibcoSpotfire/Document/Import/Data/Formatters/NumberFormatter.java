/*
 * Number formatter with no fields of its own; RealNumberFormatter and IntNumberFormatter extend it
 * and parse through this same super chain.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the Number Formatter information for Document.Data.Formatters.NumberFormatter.
 *
 */
public class NumberFormatter extends DataFormatterBase {
  
  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
  }
}
