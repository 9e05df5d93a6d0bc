/*
 * String formatter with no fields of its own; parse hands off to DataFormatterBase, which reads
 * only the generic node data.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the String Formatter information for Document.Data.Formatters.StringFormatter.
 *
 */
public class StringFormatter extends DataFormatterBase {
  
  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
  }
}
