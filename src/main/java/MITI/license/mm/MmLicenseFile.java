/*
 * Reads and writes the user limits and licensed packages of a license file through the
 * readFeatures, resetFeatures, validateFeatures and writeFeatures overrides of LicenseFile.
 * Reading fills the user counts and a list of LicensePackage objects resolved by id; hasFeature,
 * getBridges and getOEMCode then derive their answers from that list. A single MaximumUsers
 * element takes precedence over separate ConcurrentUsers and NamedUsers counts, and writeFeatures
 * writes back whichever form maximumUsers indicates.
 */
package MITI.license.mm;

import MITI.license.LicenseFile;
import MITI.license.info.FeatureCode;
import MITI.license.info.OEMCode;
import MITI.messages.Licensing.LICD;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.server.services.common.LicenseException;
import MITI.util.text.BridgeSpecificationLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

import java.util.ArrayList;
import java.util.HashSet;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <pre>
 * license/mm/MmLicenseFile.java
 * 
 * This class implements reading, and writing of a Meta Manager product license file.
 *
 * </pre>
 */
public class MmLicenseFile extends LicenseFile
{
  /**
   * Marks a count that is unset; any other negative count is rejected by validateFeatures.
   */
  public static final int UNLIMITED_USERS = -1;

  /**
   * Nonzero only after reading the MaximumUsers form; writeFeatures uses it to choose which user
   * tags to write.
   */
  protected int    maximumUsers   = 0;
  protected int    concurrentUsers= UNLIMITED_USERS;
  protected int    namedUsers     = UNLIMITED_USERS;
  /**
   * Kept in file order; a repeated package id is added again, not merged.
   */
  protected ArrayList<LicensePackage> packages = new ArrayList<LicensePackage>();

  /**
   * Line ending appended after each written element.
   */
  private static final String EOL             = "\r\n";
  private static final String CONCURRENT_USERS= "ConcurrentUsers";
  private static final String NAMED_USERS     = "NamedUsers";
  private static final String MAXIMUM_USERS   = "MaximumUsers";
  private static final String SOFTWARE_PACKAGES = "SoftwarePackages";
  private static final String PACKAGE         = "Package";
  private static final String ID              = "Id";
  private static final String NAME            = "Name";

  /**
   * Validates the "features".
   *
   * This routine is called by <code>readLicense()</code> to
   * validate the features in a newly read license file.
   * 
   * @throws LicenseException If the features don't make sense.
   */
  @Override
  protected void validateFeatures () throws LicenseException
  {
    // Example: -1 passes as unlimited, while -5 throws.
    if ( concurrentUsers != UNLIMITED_USERS && concurrentUsers < 0)
      throw new LicenseException ( 
          LICD.ERR_INVALID_USERS.getMessage (
              CONCURRENT_USERS, String.valueOf( concurrentUsers)));
    
    if ( namedUsers != UNLIMITED_USERS && namedUsers < 0)
      throw new LicenseException ( 
          LICD.ERR_INVALID_USERS.getMessage (
              NAMED_USERS, String.valueOf( namedUsers)));
    
    // Zero of both kinds is rejected; because the MaximumUsers form sets concurrentUsers to 0, a
    // MaximumUsers of 0 fails here, reported under NamedUsers.
    if(concurrentUsers == 0 && namedUsers == 0)
      throw new LicenseException ( 
          LICD.ERR_INVALID_USERS.getMessage (
              NAMED_USERS, String.valueOf( namedUsers)));
  }

  /**
   * Resets the "features".
   * 
   * This routine is called by <code>readLicense()</code> before
   * reading the features so the current values are not accidentally
   * retained.
   *
   * @throws LicenseException
   */
  @Override
  protected void resetFeatures () throws LicenseException
  {
    this.maximumUsers    = 0;
    this.concurrentUsers = UNLIMITED_USERS;
    this.namedUsers      = UNLIMITED_USERS;
    packages.clear();
  }

  /**
   * Adds the features to the description of the license file.
   *
   * Called by <code>writeLicense()</code>, this routine
   * formats the features into a string.
   * 
   * @param  buffer Where the features description is to be added.
   */
  @Override
  protected void writeFeatures (StringBuffer buffer)
  {
    // maximumUsers is nonzero only when the MaximumUsers form was read, so this branch writes that
    // form back instead of the two separate counts.
    if( maximumUsers != 0)
    {
      // A maximumUsers of UNLIMITED_USERS writes no user tag at all.
      if( maximumUsers != UNLIMITED_USERS)
        buffer.append ( "    <" + MAXIMUM_USERS + ">"   + String.valueOf( maximumUsers) + "</" + MAXIMUM_USERS + ">").append (EOL);
    }
    else
    {
      // Counts still at UNLIMITED_USERS are not written.
      if ( concurrentUsers != UNLIMITED_USERS)
        buffer.append ( "    <" + CONCURRENT_USERS + ">"   + String.valueOf( concurrentUsers) + "</" + CONCURRENT_USERS + ">").append (EOL);
      if ( namedUsers != UNLIMITED_USERS)
        buffer.append ( "    <" + NAMED_USERS + ">"   + String.valueOf( namedUsers) + "</" + NAMED_USERS + ">").append (EOL);
    }
    
    if( packages.size() > 0)
    {
      buffer.append ( "    <" + SOFTWARE_PACKAGES + ">").append (EOL);
      for ( LicensePackage lp : packages)
      {
        // The name is written as a single-quoted attribute; on reading, only the Id attribute is
        // used.
        buffer.append ( 
            "        <" + PACKAGE + " " + ID   + "='" + lp.getId()   + "' " +
                          NAME + "='" + lp.getName() + "' />").append (EOL);
      }
      buffer.append ( "    </" + SOFTWARE_PACKAGES + ">").append (EOL);
    }
  }
  
  public boolean hasFeature ( int featureCode)
  {
    boolean hasFeature = false;

    // Merges the features of every package, so a feature granted by any one package counts and
    // duplicates collapse.
    HashSet<LicenseFeature> set = new HashSet<LicenseFeature>();
    for ( LicensePackage lp : packages)
    {
      LicenseFeature[] features =  lp.getFeatures();
      for ( LicenseFeature feature : features)
      {
        set.add ( feature);
      }
    }
    
    // A feature code whose constant has no case below leaves the result false.
    switch ( FeatureCode.get( featureCode))
    {
      case EXTERNAL_USER_AUTHENTICATION:          hasFeature = set.contains ( LicenseFeatures.ID_1100); break;
      case EXTERNAL_DATABASE_SERVER:              hasFeature = set.contains ( LicenseFeatures.ID_1200); break;
      case REMOTE_IMPORT_EXPORT_SERVER:           hasFeature = set.contains ( LicenseFeatures.ID_1300); break;
      case SECURITY_MANAGEMENT:                   hasFeature = set.contains ( LicenseFeatures.ID_2100); break;
      case VERSION_MANAGEMENT:                    hasFeature = set.contains ( LicenseFeatures.ID_2200); break;
      case CONFIGURATION_MANAGEMENT:              hasFeature = set.contains ( LicenseFeatures.ID_2300);  break;
      case REPOSITORY_AUTOMATION_SCRIPTS:         hasFeature = set.contains ( LicenseFeatures.ID_2410);  break;
      case REPOSITORY_CUSTOM_ATTRIBUTES:          hasFeature = set.contains ( LicenseFeatures.ID_2420); break;
      case METADATA_DIAGRAM_VIZUALIZER:           hasFeature = set.contains ( LicenseFeatures.ID_3100); break;
      case METADATA_COMPARATOR:                   hasFeature = set.contains ( LicenseFeatures.ID_3300); break;
      case LOGICAL_DATA_MAPPING_AUTHORING:        hasFeature = set.contains ( LicenseFeatures.ID_4110); break;
      case PHYSICAL_DATA_MAPPING_AUTHORING:       hasFeature = set.contains ( LicenseFeatures.ID_4120); break;
      case SEMANTIC_MAPPING_AUTHORING:            hasFeature = set.contains ( LicenseFeatures.ID_4210); break;
      case BUSINESS_GLOSSARY_AUTHORING:           hasFeature = set.contains ( LicenseFeatures.ID_4220); break;
      case MODEL_DOCUMENTING:                     hasFeature = set.contains ( LicenseFeatures.ID_4230); break;
      case MODEL_EDITING:                         hasFeature = set.contains ( LicenseFeatures.ID_4240); break;
      case METADATA_MODEL_LINEAGE_ANALYZER:       hasFeature = set.contains ( LicenseFeatures.ID_3210); break;
      case METADATA_CONFIGURATION_LINEAGE_ANALYZER: hasFeature = set.contains ( LicenseFeatures.ID_3220); break;
      case BUSINESS_GLOSSARY_REPORT:              hasFeature = set.contains ( LicenseFeatures.ID_5100); break;
      case DATA_PREVIEW:                          hasFeature = set.contains ( LicenseFeatures.ID_3400);  break;
    }

    return hasFeature;
  }

  /**
   * Returns a list of the licensed bridge Ids.
   *
   * @param forExport If <code>True</code> only the export bridges
   *                  are returned, otherwise only the import
   *                  bridges are returned.
   *
   * @return The licensed bridges.
   */
  public String[] getBridges ( boolean forExport)
  {
    HashSet<String> set = new HashSet<String>();

    // Visits every bridge literal under the MBLST prefix; if no collection exists for that prefix,
    // the set stays empty.
    TextLiteralsCollection byPrefix = TextLiteralsCollection.getByPrefix( MBLST.prefix());
    if ( byPrefix != null)
      for ( TextLiteral literal : byPrefix.getAllLiterals())
      {
        // Each literal under this prefix is cast, so each must be a BridgeSpecificationLiteral.
        BridgeSpecificationLiteral bsl = (BridgeSpecificationLiteral)literal;
        // Direction is compared against the exact strings Export and Import.
        if ( bsl.getBridge_Direction().equals( (forExport ? "Export" : "Import")))
          for ( LicensePackage lp : packages) 
            if ( lp.hasLicensedBridges( forExport))
              if ( lp.isLicensedBridge ( bsl.getBridge_Id(), forExport)) set.add ( bsl.getBridge_Id());
      }
    
    // Returns null rather than an empty array when nothing is licensed, so callers must check for
    // null.
    if(set.size()  > 0) return set.toArray ( new String[set.size()]);
    else                return null;
  }
  
  public int getConcurrentUsers() { return concurrentUsers; }

  public int getNamedUsers()      { return namedUsers; }
  
  /**
   * Reports the OEM code of the first package in file order whose code is not NONE, and NONE's id
   * if no package has one.
   */
  public int getOEMCode()
  {
    OEMCode oem = OEMCode.NONE;
    
    for ( LicensePackage lp : packages)
    {
      if ( lp.getOEMCode() != OEMCode.NONE)
      {
        oem = lp.getOEMCode();
        break;
      }
    }
    return oem.getId();
  }
  
  @Override
  protected void readFeatures ( Element features) throws LicenseException
  {
    // Only a single MaximumUsers element counts, because getNodeByName returns null for zero or
    // several matches.
    if ( getNodeByName ( features, MAXIMUM_USERS) != null)
    {
      // Example: MaximumUsers 10 gives maximumUsers 10, namedUsers 10 and concurrentUsers 0.
      concurrentUsers = 0;
      maximumUsers = namedUsers = getUserCount( features, MAXIMUM_USERS);
    }
    else
    {
      this.concurrentUsers = getUserCount( features, CONCURRENT_USERS);
      this.namedUsers      = getUserCount( features, NAMED_USERS);
    }
    
    Element packagesNode = getNodeByName ( features, SOFTWARE_PACKAGES);
    if ( packagesNode != null)
    {
      // This local NodeList hides the field, so the list being filled is reached through
      // this.packages.
      NodeList packages = packagesNode.getElementsByTagName ( PACKAGE);
      for (int i=0; i < packages.getLength (); i++)
      {
        // A missing or non-numeric Id stays 0, which matches no package, so that entry is skipped
        // without error, as are unknown ids.
        int    packageId = 0;
        String id = getAttributeContent ((Element)packages.item(i), ID);
        if(id != null) try { packageId = Integer.parseInt ( id);}
                       catch ( NumberFormatException ex)  {}

        LicensePackage lp = LicensePackages.get ( packageId);
        if(lp != null) this.packages.add ( lp);
      }
    }
  }
  
  private Element getNodeByName ( Element root, String tag)
  {
    // getElementsByTagName searches all descendants, so a same-named tag nested anywhere below
    // root counts toward the single-match rule.
    NodeList nodes = root.getElementsByTagName ( tag);
    if ( nodes.getLength () == 1)
      return (Element)nodes.item(0);
    
    return null;
  }
  
  private int getUserCount ( Element features, String tag)
    throws LicenseException
  {
    String userCount = getNodeContent ( features, tag);
    // Non-numeric text throws here, unlike a bad package Id, which readFeatures ignores.
    if ( userCount != null)
      try { return Integer.parseInt ( userCount);}
      catch ( NumberFormatException ex) 
      {
        throw new LicenseException ( 
            LICD.ERR_INVALID_USERS.getMessage ( tag, userCount));
      }
    
    // When getNodeContent gives null, the count is treated as unset.
    return UNLIMITED_USERS;
  }
    
  private String getAttributeContent( Element element, String name)
  {
    // A missing attribute yields null, which readFeatures treats as package id 0.
    Attr attr = element.getAttributeNode( name);
    if (attr != null)
        return attr.getValue ();
      else
        return null;
  }

}
