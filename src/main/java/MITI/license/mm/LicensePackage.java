/*
 * Represents one license package: its id, name and OEM code, the features it grants, and import
 * and export bridge lists fetched from LicensedBridges by package id when it is constructed. Each
 * constructed package registers itself in a shared static map keyed by id, which
 * LicensePackages.get reads.
 */
package MITI.license.mm;

import MITI.license.info.OEMCode;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * license/mm/LicensePackage.java
 * 
 * A set of features and bridges that are licensed for use.
 *
 * </pre>
 */
public class LicensePackage
{
  /**
   * Filled only by the constructor; a later package built with the same id replaces the earlier
   * entry.
   */
  protected static final Map<Integer,LicensePackage> packages = new HashMap<Integer,LicensePackage>();

  private int        id              = 0;
  private String     name            = "";
  private OEMCode    oemCode         = OEMCode.NONE;
  private String     description     = "";
  /**
   * Keeps the varargs array as passed, and getFeatures hands back that same array.
   */
  private LicenseFeature[] features     = null;
  private BridgeList importBridges   = null;
  private BridgeList exportBridges   = null;

  protected LicensePackage ( int id, String name, OEMCode oemCode, LicenseFeature... features)
  {
    this.id          = id;
    this.name        = name;
    this.oemCode     = oemCode;
    this.features    = features;
    this.importBridges = LicensedBridges.getImportBridges(id);
    this.exportBridges = LicensedBridges.getExportBridges(id);

    // Registration happens as the last step, after the bridge lists are set.
    packages.put ( id, this);
  }
  
  public int       getId          ()       { return id; }
  public String    getName        ()       { return name; }
  public String    getDescription ()       { return description; }
  public OEMCode   getOEMCode     ()       { return oemCode; }

  /**
   * A null list for the given direction counts as having no licensed bridges in that direction.
   */
  public boolean hasLicensedBridges( boolean export)
  {
    return getBridges(export) != null;
  }
      
  public boolean isLicensedBridge( String bridgeId, boolean export)
  {
    BridgeList bridges = getBridges (export);
    // With no list, the answer is false, so a package without bridge lists licenses no bridges
    // rather than all of them.
    if(bridges != null) return bridges.isLicensedBridge(bridgeId);
    else                return false;
  }
  
  private BridgeList getBridges ( boolean export)
  {
    return (export? exportBridges : importBridges);
  }

  public LicenseFeature[] getFeatures()
  {
    return features;
  }
}
