/*
 * Reads an SPK zip archive. Its ConnectionMapping.xml and TransportMetadata.xml entries are parsed
 * into DOM trees, and nested .spk entries can optionally be opened to keep their .dat documents
 * under the nested package's base name. After the archive is closed, connection objects are built
 * into the given SASMetadata, then transport objects, and finally the object counts are logged.
 * The platform version and the nested documents can be read afterwards through the getters.
 */
package MITI.bridges.sas.spk.xml;

import MITI.MIRException;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.file.ZipInputStream;
import MITI.util.log.MIRLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;

public class SpkParser
{
  private MIRLogger logger = null;

  private MIRDOMElement transportMetadata = null;
  private MIRDOMElement connectionMetadata = null;
  /**
   * Maps a nested package's base name to its parsed .dat document; if a nested package holds
   * several .dat entries, the last one parsed wins.
   */
  private Map<String,MIRDOMElement> nestedSPKs = new TreeMap<String,MIRDOMElement>();

  public SpkParser(MIRLogger logger)
  {
    this.logger = logger;
  }

  public void parsePackage(File file, SASMetadata sasMetadata, boolean processNestedSPK) throws MIRException
  {
    ZipInputStream zin = null;

    try
    {
      zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
      ZipEntry entry = null;

      while ((entry = zin.getNextEntry()) != null)
      {
        if (entry.isDirectory())
          continue;

        String name = entry.getName();
        BLIB.DBG_DEBUG.log(logger, "Processing file: " + name);

        if (name.equals("PackageMetaData"))
        {
          // not processed
        }
        else if (name.equals("TransportMetadata.xml"))
        {
          MIRDOM dom = new MIRDOM(logger);
          // The DOM is parsed from the archive stream at the current entry; a root with any other
          // tag is ignored, and a later matching entry replaces an earlier one.
          MIRDOMElement transportMetadata = dom.parseStream(zin);

          if (transportMetadata.getTagName().equals("TransportXml"))
            this.transportMetadata = transportMetadata;
        }
        else if (name.equals("DeployMap.xml"))
        {
          // not processed
        }
        else if (name.equals("ConnectionMapping.xml"))
        {
          MIRDOM dom = new MIRDOM(logger);
          MIRDOMElement connectionMetadata = dom.parseStream(zin);

          if (connectionMetadata.getTagName().equals("ConnectionMapping"))
            this.connectionMetadata = connectionMetadata;
        }
        else if (name.endsWith(".spk"))
        {
          if (processNestedSPK)
          {
            // Example: "Jobs/Load.spk" has length 13, so substring(0, 9) gives the key
            // "Jobs/Load".
            String baseName = name.substring(0, name.length() - 4);
            // The outer archive stream, positioned at this entry, is read as the nested zip.
            parseNestedPackage(baseName, zin);
          }
        }
      }
    }
    catch (FileNotFoundException e)
    {
      throw new MIRException(e.getMessage(), e);
    }
    catch (IOException e)
    {
      throw new MIRException(e.getMessage(), e);
    }
    finally
    {
      if (zin != null)
      {
        // An error while closing is ignored so that it cannot replace the exception already thrown
        // or the successful result.
        try { zin.myClose(); } catch (IOException e) { }
      }
    }
    
    /* The connection metadata is parsed into the SASMetadata objects
     * before the transport metadata is processed.
     */

    // first, generate the connection objects
    ConnectionMappingXmlParser parser = new ConnectionMappingXmlParser(sasMetadata);
    parser.parse(connectionMetadata);

    // second, generate the transport objects
    TransportMetadataXmlParser transportParser = new TransportMetadataXmlParser(sasMetadata);
    transportParser.parse(transportMetadata);

    // lastly, log out the object statistics
    sasMetadata.computeStatistics();
  }
  
  private void parseNestedPackage(String baseName, InputStream inputStream) throws MIRException
  {
    ZipInputStream zin = null;

    try
    {
      zin = new ZipInputStream(inputStream);
      ZipEntry entry = null;

      while ((entry = zin.getNextEntry()) != null)
      {
        if (entry.isDirectory())
          continue;

        String name = entry.getName();
        BLIB.DBG_DEBUG.log(logger, "Processing file: " + name);

        if (name.endsWith(".dat"))
        {
          MIRDOM dom = new MIRDOM(logger);

          try
          {
            MIRDOMElement nestedSPK = dom.parseStream(zin);
            // The .dat document is stored under the nested package's name, not the entry's own
            // name.
            nestedSPKs.put(baseName, nestedSPK);
          }
          catch (MIRException e) { /* not a well-formed nested SPK document */ }
        }
      }
    }
    catch (IOException e)
    {
      throw new MIRException(e.getMessage(), e);
    }
  }

  public String getPlatformVersion()
  {
    // Empty when the archive had no TransportMetadata.xml with a TransportXml root.
    if (transportMetadata != null)
      return transportMetadata.getAttribute("PlatformVersion");
    else
      return "";
  }

  /**
   * The name is the nested package's base name, e.g. "Jobs/Load"; returns null when no document
   * was stored for it.
   */
  public MIRDOMElement getNestedSPK(String name)
  {
    return nestedSPKs.get(name);
  }
}
