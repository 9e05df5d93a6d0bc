/*
 * Text file reader settings node with no fields of its own; parse reads only generic data through
 * Node.parseNode.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the data reader settings information for Design.Document.Data.Text_TextFileDataSource.
 *
 */
public class TextDataReaderSettings extends Node {

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    // TextFileDataSource gets an instance of this class by casting its parsed Settings child.
    super.parseNode(e, uDom);
  }
}
