/*
 * Holds one script argument value; parse reads only the data common to every DocumentNode and adds
 * no fields of its own.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class ManagedScriptArgumentValue extends DocumentNode   
{
    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
    super.parse (node, domUtil);
    }
    
}
