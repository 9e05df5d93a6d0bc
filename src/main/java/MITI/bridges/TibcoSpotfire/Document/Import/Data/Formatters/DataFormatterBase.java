/*
 * Gives the data formatter types a parse step that reads only generic node data through parseNode
 * and no formatter-specific fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the Data Formatter information for Document.Data.Formatters.DataFormatterBase.
 *
 */
public class DataFormatterBase extends Node {
  
  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    // Calls parseNode instead of a parse method, and the formatter subclasses reach it through
    // their super.parse chains.
    super.parseNode(e, uDom);
  }
}
