/*
 * Fills the shared SASMetadata registry from the "Connections" section of a connection-mapping
 * document. For each of five tag kinds, in a fixed order, it has the registry create or look up
 * the object keyed by the element's Id (or ObjRef). It then copies attributes into that object
 * through a chain of parse methods that follows the type hierarchy down to parseRoot. Elements
 * with an empty Id only refer to an object defined elsewhere and leave its fields unchanged.
 * ResponsibleParty elements also take a role from a Search expression, whether or not they define
 * the object.
 */
package MITI.bridges.sas.spk.xml;

import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.sas.spk.Common.ConfiguredComponent;
import MITI.bridges.sas.spk.Common.DeployedComponent;
import MITI.bridges.sas.spk.Common.PrimaryType;
import MITI.bridges.sas.spk.Common.ResponsibleParty;
import MITI.bridges.sas.spk.Common.Root;
import MITI.bridges.sas.spk.Common.SASClientConnection;
import MITI.bridges.sas.spk.Common.SecondaryType;
import MITI.bridges.sas.spk.Common.ServerComponent;
import MITI.bridges.sas.spk.Common.ServerContext;
import MITI.bridges.sas.spk.Common.SoftwareComponent;
import MITI.bridges.sas.spk.Common.Tree;

import java.util.List;

public class ConnectionMappingXmlParser
{
  /**
   * Registry shared with the caller; SpkParser hands the same instance to the transport parser
   * afterwards, so objects created here are found there by id.
   */
  private SASMetadata sasMetadata = null;

  /**
   * Creates a ConnectionMappingXmlParser for the specified metadata.
   */
  public ConnectionMappingXmlParser(SASMetadata sasMetadata)
  {
    this.sasMetadata = sasMetadata;
  }

  public void parse(MIRDOMElement connectionMetadata)
  {
    // Without a Connections child the document contributes no objects at all.
    MIRDOMElement element = connectionMetadata.getFirstElement("Connections");

    if (element != null)
    {
      // The casts rely on SASMetadata mapping each of these tag names to the class of the same
      // name; CreateObject returns the already registered object when the id was seen before.
      for (MIRDOMElement child : (List<MIRDOMElement>)element.getElements("SoftwareComponent"))
        parseSoftwareComponent(child, (SoftwareComponent)sasMetadata.CreateObject(child));
      
      for (MIRDOMElement child : (List<MIRDOMElement>)element.getElements("Tree"))
        parseTree(child, (Tree)sasMetadata.CreateObject(child));
      
      for (MIRDOMElement child : (List<MIRDOMElement>)element.getElements("SASClientConnection"))
        parseClientConnection(child, (SASClientConnection)sasMetadata.CreateObject(child));
      
      for (MIRDOMElement child : (List<MIRDOMElement>)element.getElements("ServerContext"))
        parseServerContext(child, (ServerContext)sasMetadata.CreateObject(child));
      
      for (MIRDOMElement child : (List<MIRDOMElement>)element.getElements("ResponsibleParty"))
        parseResponsibleParty(child, (ResponsibleParty)sasMetadata.CreateObject(child));
    }
  }

  /**
   * An element with an empty Id refers by ObjRef to an object defined elsewhere and changes
   * nothing of it.
   */
  private void parseRoot(MIRDOMElement element, Root root)
  {
    String id = element.getAttribute("Id");
    String name = element.getAttribute("Name");
    String desc = element.getAttribute("Desc");

    // A reference element was keyed by its ObjRef in CreateObject, so the object already carries
    // its id; returning here keeps the name and description from the defining element.
    if (id == null || id.length() == 0)
      return;

    root.setId(id);
    root.setName(name);
    root.setDesc(desc);
  }

  private void parsePublicType(MIRDOMElement element, PrimaryType primaryType)
  {
    String publicType = element.getAttribute("PublicType");

    // The same Id test as parseRoot, done first so that a reference element never overwrites the
    // public type that the defining element set.
    if (element.getAttribute("Id").length() == 0)
      return;
    primaryType.setPublicType(publicType);
    parseRoot(element, primaryType);
  }
  
  private void parseSoftwareComponent(MIRDOMElement element, SoftwareComponent softwareComponent)
  {
    parsePublicType(element, softwareComponent);
  }
  
  private void parseClientConnection(MIRDOMElement element, SASClientConnection connection)
  {
    parsePublicType(element, connection);
  }
  
  private void parseTree(MIRDOMElement element, Tree tree)
  {
    String path = element.getAttribute("Path");

    parsePublicType(element, tree);
    // Path is copied only for defining elements, for the same reason as the public type.
    if (element.getAttribute("Id").length() > 0)
      tree.setPath(path);
  }
  
  private void parseDeployedComponent(MIRDOMElement element, DeployedComponent deployedComponent)
  {
    parseSoftwareComponent(element, deployedComponent);
  }
  
  private void parseConfiguredComponent(MIRDOMElement element, ConfiguredComponent configuredComponent)
  {
    parseDeployedComponent(element, configuredComponent);
  }
  
  private void parseServerComponent(MIRDOMElement element, ServerComponent serverComponent)
  {
    parseConfiguredComponent(element, serverComponent);
  }
  
  /**
   * The call chain runs ServerContext, ServerComponent, ConfiguredComponent, DeployedComponent,
   * SoftwareComponent and then parsePublicType, so a server context receives only the public type,
   * id, name and description.
   */
  private void parseServerContext(MIRDOMElement element, ServerContext serverContext)
  {
    parseServerComponent(element, serverContext);
  }
  
  private void parseResponsibleParty(MIRDOMElement element, ResponsibleParty responsibleParty)
  {
    MIRDOMElement searchElement = element.getFirstElement("Search");
    // A missing Search child yields "", so indexOf returns -1 and no role is set.
    String searchValue = searchElement != null ? searchElement.getAttribute("Value") : "";
    String roleName = "@Role='";
    String role = "";
    int roleOffset = searchValue.indexOf(roleName);
    
    // the role is only set when the search value contains a quoted @Role
    if (roleOffset != -1)
    {
      // Example: for "@Role='Owner'" roleOffset is 0 and the prefix is 7 characters long. The
      // search for the closing quote starts at 8, one character past the role's start, and finds
      // it at 12. substring(7, 12) then gives "Owner". Because the search skips that first
      // character, a role is at least one character long.
      int endQuoteIndex = searchValue.indexOf("'", roleOffset + roleName.length() + 1);
      
      if (endQuoteIndex != -1)
      {
        role = searchValue.substring(roleOffset + roleName.length(), endQuoteIndex);
        responsibleParty.setRole(role);
      }
    }
    // The role is set before this call, so even a reference element with an empty Id can change
    // the role of the object it refers to.
    parseSecondaryType(element, responsibleParty);
  }
  
  /**
   * Secondary types carry no public type, so only the Id check and the id, name and description
   * copy apply.
   */
  private void parseSecondaryType(MIRDOMElement element, SecondaryType primaryType)
  {
    parseRoot(element, primaryType);
  }
}
