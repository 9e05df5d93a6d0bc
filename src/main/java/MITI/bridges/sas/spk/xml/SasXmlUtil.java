/*
 * Helpers that read a link: a named child element that wraps the linked elements, returned either
 * as a list (n-ary) or as the single element (unary).
 */
package MITI.bridges.sas.spk.xml;

import MITI.bridges.dom.MIRDOMElement;

import java.util.List;

public class SasXmlUtil
{
  public static List<MIRDOMElement> getNaryLink(MIRDOMElement element, String linkName)
  {
    element = element.getFirstElement(linkName);
    // Null rather than an empty list when the link element is absent.
    return (element != null) ? element.getAllElements() : null;
  }
  
  public static MIRDOMElement getUnaryLink(MIRDOMElement element, String linkName)
  {
    element = element.getFirstElement(linkName);

    if (element != null)
    {
      List<MIRDOMElement> elements = element.getAllElements();
      // Also null when the link wraps no element or several elements, not only when the link is
      // missing.
      if (elements.size() == 1)
        return elements.get(0);
    }

    return null;
  }
}
