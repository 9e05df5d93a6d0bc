/*
 * Reads a transport metadata XML document into SASMetadata objects, top-down and recursively.
 * parse takes the children of the Objects element, or of the root when there is no Objects
 * element, and hands each one to parseObject. parseObject gets the object for the element from
 * sasMetadata, copies the element's attributes onto it and then recurses into its associations.
 * Every object is created or found through the one SASMetadata given to the constructor.
 */
package MITI.bridges.sas.spk.xml;

import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.sas.spk.Common.Root;
import MITI.messages.MIRModelBridge.BLIB;

/**
 * Fills SASMetadata from TransportMetadata.xml: each object element (a PhysicalTable, a
 * SASLibrary ...) under the root or its Objects element. An element with an Id defines the
 * object: its attributes are copied onto it, and each child element is an association whose
 * children are the associated objects, defined there or referred to by ObjRef. An element with
 * only an ObjRef refers to an object defined elsewhere, before or after.
 */
public class TransportMetadataXmlParser
{
  private SASMetadata sasMetadata = null;

  public TransportMetadataXmlParser(SASMetadata sasMetadata)
  {
    this.sasMetadata = sasMetadata;
  }

  /**
   * Does nothing without a document, as for a package that has none.
   */
  public void parse(MIRDOMElement transportMetadata)
  {
    if (transportMetadata == null)
      return;

    MIRDOMElement objects = transportMetadata.getFirstElement("Objects");
    // With no Objects element, the root's own child elements are the objects.
    for (MIRDOMElement element : (objects != null ? objects : transportMetadata).getAllElements())
      parseObject(element);
  }

  private Root parseObject(MIRDOMElement element)
  {
    // CreateObject can return null; such an element is skipped along with all its children, and
    // the association that held it gets no value.
    Root root = sasMetadata.CreateObject(element);

    // An element with an empty Id is only a reference: its object is returned without setting
    // attributes or reading children. getAttribute must return non-null here.
    if (root != null && !element.getAttribute("Id").isEmpty())
    {
      // Id is skipped because it names the object; an attribute the object does not accept is only
      // logged, and parsing goes on.
      for (String attribute : element.getAttributeNames())
        if (!attribute.equals("Id") && !root.setProperty(attribute, element.getAttribute(attribute)))
          BLIB.DBG_DEBUG.log("No attribute '" + attribute + "' in " + element.getTagName());

      // Each child element is an association, named by its tag; every grandchild is parsed and
      // passed to setProperty separately, so an association with three objects gets three
      // setProperty calls.
      for (MIRDOMElement association : element.getAllElements())
        for (MIRDOMElement associated : association.getAllElements())
        {
          Root object = parseObject(associated);
          if (object != null && !root.setProperty(association.getTagName(), object))
            BLIB.DBG_DEBUG.log("No association '" + association.getTagName() + "' in " + element.getTagName());
        }
    }
    return root;
  }
}
