/*
 * Month formatter with no fields of its own; parse goes up through DatePartFormatter to
 * DataFormatterBase, which reads only generic node data.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the Month Formatter information for Document.Data.Formatters.MonthFormatter.
 *
 */
public class MonthFormatter extends DatePartFormatter {
  
  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
  }
}
