/*
 * Base for the objects that supply values to property controls. It reads only the common
 * document-node fields, and subclasses add their own sources.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class ValueProvider extends DocumentNode {
          public void parse(MIRDOMElement element, DOMUtil domUtility)
              {
                   // Subclasses that call super.parse reach this method and, through it, the
                   // common node fields.
                   super.parse(element, domUtility);
             }

          }
