/*
 * Builds and caches the list of available model bridges for an installation home, split into
 * import and export maps keyed by bridge id. A call to load checks the home directory, then reads
 * conf/ModelBridgeList.xml when it exists, or else falls back to the MBLST bridge specification
 * literals. The result is cached per configuration file. In the XML path, each DisplayName under a
 * Bridge element becomes its own entry. In the literal path, each alias becomes its own entry.
 * Static helpers look up a specification literal by id and direction and turn it into a
 * BridgeSpecification with a description and version string.
 */
package MITI.bridges.mimb;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.MachineInfo;
import MITI.util.VersionInfo;
import MITI.util.XmlUtil;
import MITI.util.file.FileCache;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class MIRModelBridges
{
  /**
   * Shared by all threads and keyed by the configuration file, so each home builds its bridge list
   * only on a cache miss.
   */
  static private FileCache<MIRModelBridges> cache = new FileCache<MIRModelBridges>();

  /**
   * loads Model Bridges list
   *
   *
   * @param home
   * @throws MIRException  
   */
  static public MIRModelBridges load(File home) throws MIRException
  {
    // A missing home, or one that is a plain file, fails here before any configuration path is
    // built.
    if (home == null || !home.exists() || !home.isDirectory())
    {
      throw new MIRException(MBCM.ERR_WRONG_MIMB_HOME_DIR.getMessage());
    }

    // The configuration file is used as the cache key even when it does not exist, so the
    // literal-based fallback list is also cached under this path.
    File confFile = new File(home,"conf" + File.separator + "ModelBridgeList.xml");
    MIRModelBridges bridges = cache.get(confFile);

    if (bridges == null) 
    {
      bridges = new MIRModelBridges();
      // Without a readable configuration file, initialize(null) builds the list from the built-in
      // specification literals instead.
      if (confFile.exists() && confFile.isFile())
      {
        bridges.initialize(confFile);
      }
      else
      {
        bridges.initialize(null);
      }
      cache.add(confFile, bridges);
    }

    return bridges;
  }

  /**
   * TreeMaps keep bridges ordered by id, so getBridges returns them sorted, and a later put with
   * the same id replaces the earlier entry.
   */
  private TreeMap<String,BridgeLibrary> importBridges = new TreeMap<String,BridgeLibrary>();
  private TreeMap<String,BridgeLibrary> exportBridges = new TreeMap<String,BridgeLibrary>();

  private MIRModelBridges()
  {}

  /**
   * Fills both maps either from the parsed XML document or, when confFile is null, from the MBLST
   * literal collection; parser and I/O failures are rethrown as MIRException with the matching
   * message.
   */
  private void initialize(File confFile) throws MIRException
  {
    try 
    {
      if (confFile != null)
      {
        Document doc = MIRBridgeLib.parseXmlFile(confFile,MIRLogger.getLogger());
        if (doc != null) 
        {
          Element rootElement = doc.getDocumentElement();
          // The Import section is loaded before the Export section; each goes only into its own
          // map, so the order does not affect the result.
          loadBridges(rootElement,false);
          loadBridges(rootElement,true);
        }
      }
      else
      {
        TextLiteralsCollection textLiterals = TextLiteralsCollection.getByPrefix(MBLST.prefix());

        if (textLiterals != null) 
        {
          for (TextLiteral l : textLiterals.getAllLiterals())
          {
            BridgeSpecificationLiteral bridgeLiteral = (BridgeSpecificationLiteral) l;

            // A top-level literal is included when its own enabled flag is set; aliases are
            // handled by the recursion in addBridge.
            addBridge(bridgeLiteral,bridgeLiteral.isBridge_IsEnabled());
          }
        }
      }

    }
    catch(IOException ex) 
    {
      throw new MIRException(MBCM.ERR_CANNOT_READ_CONFIG_FILE.getMessage(confFile.getAbsolutePath(),ex.getMessage()),ex);
    }
    catch (ParserConfigurationException ex)
    {
      throw new MIRException(MIRSDK.XML_PARSER_INIT.getMessage(ex.getMessage()),ex);
    }
    catch(SAXException ex) 
    {
      throw new MIRException(MBCM.ERR_CANNOT_PARSE_CONFIG_FILE.getMessage(confFile.getAbsolutePath(),ex.getMessage()),ex);
    }
  }

  /**
   * add Bridge 
   * @param Include
   *        if true Bridge will be considered
   * @param  bridgeLiteral
   */
  private void addBridge(BridgeSpecificationLiteral bridgeLiteral,boolean Include)
  {
    // Windows-only bridges are skipped entirely on other platforms, together with all of their
    // aliases.
    if (MachineInfo.isWindows() || !bridgeLiteral.isBridge_IsWindowsOnly()) 
    {
      BridgeLibrary bridge = new BridgeLibrary(bridgeLiteral.getBridge_Id(),bridgeLiteral.getBridge_DisplayName(),Include,bridgeLiteral.isBridge_IsWindowsOnly()); 

      // Any direction text other than exactly "Import" puts the bridge in the export map.
      if (bridgeLiteral.getBridge_Direction().equals("Import")) 
      importBridges.put(bridge.getBridgeId(), bridge);
      else
      {
        exportBridges.put(bridge.getBridgeId(), bridge);
      }

      // An alias is included only when both it and its parent literal are enabled; for example, an
      // enabled alias of a disabled parent is added but marked not included.
      for (BridgeSpecificationLiteral aliasBridgeLiteral: bridgeLiteral.getBridgeAliases().values())
      {
        addBridge(aliasBridgeLiteral,bridgeLiteral.isBridge_IsEnabled() && aliasBridgeLiteral.isBridge_IsEnabled());
      }
    }
  }

  /**
   * load Bridges 
   * 
   * @param  rootElement
   *        configuration element
   * @param  exp
   *        if true Bridge Direction is Export; if false - Import 
   */
  private void loadBridges(Element rootElement,boolean exp)
  {
    // Uses the first Import or Export child of the root; a missing section adds nothing.
    Element direction = XmlUtil.getFirstElement(rootElement, exp ? "Export" : "Import");  
    
    if (direction != null)
    {
      ArrayList<Element> bridgeslist = XmlUtil.getChildElements(direction,"Bridge");

      if (bridgeslist != null)
      {
        for (Element bridgeElement: bridgeslist)
        {
          // getAttribute returns an empty string for an absent attribute, so a missing enabled
          // means included and a missing windowsOnly means not Windows-only.
          boolean includeBridge = !bridgeElement.getAttribute("enabled").equalsIgnoreCase("false");
          boolean isForWindowsOnly = bridgeElement.getAttribute("windowsOnly").equalsIgnoreCase("true");
          
          if (isForWindowsOnly&& !MachineInfo.isWindows())
          {
             continue;
          }
          String bridgeID = bridgeElement.getAttribute("id");

          // A Bridge without an id is logged as an invalid configuration and skipped, and the
          // remaining bridges are still loaded.
          if (bridgeID.isEmpty())
          {
            MBCM.MODEL_BRIDGE_CONFIGURATION_FILE_INVALID.log();
            continue;
          }
          ArrayList<Element> DNslist = XmlUtil.getChildElements(bridgeElement,"DisplayName");
          
          if (DNslist != null)
          {
            for (Element dnElement : DNslist)
            {
              boolean DNEnabled = !dnElement.getAttribute("enabled").equalsIgnoreCase("false");
              String DNid = dnElement.getAttribute("id");

              // A DisplayName without its own id reuses the bridge id. For Bridge id="X" with
              // DisplayName "Foo" and DisplayName id="Y" enabled="false", the result is X included
              // and Y not included.
              if (DNid.isEmpty()) DNid = bridgeID;
              String name = XmlUtil.getElementValue(dnElement);
              BridgeLibrary bridge = new BridgeLibrary(DNid,name,includeBridge && DNEnabled,isForWindowsOnly); 

              if (exp)
              exportBridges.put(DNid, bridge);
              else
              {
                importBridges.put(DNid, bridge);
              }
            }
          }
        }
      }
    }

  }

  /**
   * finds Bridge
   * 
   * @param  bridgeID
   *        Bridge id
   * @param  direction
   *        Bridge Direction, if true - Export; if false - Import 
   */
  public BridgeLibrary loadBridgeLibrary(String bridgeID, boolean direction)
  {
    // Returns null when no bridge with this id was loaded for the requested direction.
    BridgeLibrary bridge = null;

    if (direction)
    {
      bridge = exportBridges.get(bridgeID);
    }
    else
     {
       bridge = importBridges.get(bridgeID);
     }

    return bridge;
  }

  /**
   * return Collection of Bridges
   * 
   * @param direction
   *        Bridge Direction, if true - Export; if false - Import 
   */
  public Collection<BridgeLibrary> getBridges(boolean direction)
  {
    // Returns the live values view of the map, in id order, rather than a copy.
    if (direction) 
    {
      return exportBridges.values();
    }
    else
    {
      return importBridges.values();
    }
  }

  static public BridgeSpecificationLiteral getBridgeSpecificationLiteral(String bridgeId,boolean isExport)
  {
    TextLiteralsCollection textLiterals = TextLiteralsCollection.getByPrefix(MBLST.prefix());
    
    if (textLiterals != null) 
    {
      for (TextLiteral l : textLiterals.getAllLiterals())
      {
        BridgeSpecificationLiteral b = (BridgeSpecificationLiteral) l;
        // Skips literals of the opposite direction; a literal whose direction is neither "Import"
        // nor "Export" passes this test for both directions.
        if (isExport && b.getBridge_Direction().equals("Import") || !isExport && b.getBridge_Direction().equals("Export")) continue;
    
        if (b.getBridge_Id().equals(bridgeId))
        {
          return b;
        }
      }
    }

    return null;
  }

  /**
   * return Literal, based on its prefix
   * 
   * @param  prefix
   *        prefix based on which search is done 
   * @param  id
   *        Literal id 
   */
  static private TextLiteral getLiteral(String prefix,String id)
  {
    TextLiteralsCollection textCollection = TextLiteralsCollection.getByPrefix(prefix);
    
    if (textCollection != null)
    {
      return  textCollection.getLiteral(id);
    }
    
    return null;
  }

  /**
   * returns Bridge specification
   * 
   * @param id
   *        Bridge id
   * @param isExport
   *        type of direction
   * @param deflt
   *        specification default
   * @param prifix
   *        Literals collection prefix 
   * @param clarr
   */
  public static BridgeSpecification buildSpecification(String id,boolean isExport, BridgeSpecificationLiteral deflt,String prifix,Class<? extends BridgeInterface> clarr) throws MIRException
  {
    // When no literal matches the id and direction, the caller-supplied default is used, so deflt
    // must not be null in that case.
    BridgeSpecificationLiteral b = getBridgeSpecificationLiteral(id,isExport);
    
    if (b == null)
    {
      b = deflt;
    }

    TextLiteral textLiteral = getLiteral(prifix, b.getInternalCode_DescriptionLiteralId());
    String description;

    if (textLiteral != null)
    {
      description = textLiteral.getText();
    }
    else
    {
      // A missing description literal yields "*** " followed by its id, rather than failing.
      description = "*** " + b.getInternalCode_DescriptionLiteralId();
    }

    String srcVInfo = "";
    // The version string is "version - date" from the jar of the given class, or empty when no
    // version information can be loaded.
    VersionInfo vi = VersionInfo.loadMitiJar(clarr);

    if (vi != null) 
    {
      srcVInfo = vi.getVersionString() + " - " + vi.getDate();
    }

    return new BridgeSpecification(
                                   b.getTool_Web(),
                                   b.getVendor_Name(),
                                   b.getTool_Name(),
                                   b.getTool_Versions(), 
                                   b.getMethodology_Summary(),
                                   b.getId(), 
                                   srcVInfo,description,b.isBridge_IsRepositoryMultiModel());
  }
}
