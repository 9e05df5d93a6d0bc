/*
 * Builds the catalogue of license packages as static constants; each constructor call registers
 * its package in LicensePackage.packages. Standard packages carry OEMCode.NONE, while OEM editions
 * carry CA, TALEND or ORACLE, which MmLicenseFile.getOEMCode reports from the first non-NONE
 * package in a license. A license file names packages by numeric id, and readFeatures resolves
 * each id through get.
 */
package MITI.license.mm;

import MITI.license.info.OEMCode;

/**
 * <pre>
 * license/mm/LicensePackages.java
 * 
 * The complete list of license packages.
 *
 * </pre>
 */
public class LicensePackages
{
  // Standard ...
  protected static final LicensePackage ID_0001 = new LicensePackage ( 1, "Meta Integration Metadata Management (MIMM)", OEMCode.NONE,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200,
      LicenseFeatures.ID_2100, LicenseFeatures.ID_2410, LicenseFeatures.ID_2420,
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220, LicenseFeatures.ID_3400);

  /**
   * Grants only the remote import/export server feature (1300).
   */
  protected static final LicensePackage ID_0002 = new LicensePackage ( 2, "Meta Integration Metadata Integration (MIMI)", OEMCode.NONE,
      LicenseFeatures.ID_1300);

  /**
   * Grants version management and configuration management only.
   */
  protected static final LicensePackage ID_0003 = new LicensePackage ( 3, "Meta Integration Version Management (MIMV)", OEMCode.NONE,
      LicenseFeatures.ID_2200, LicenseFeatures.ID_2300);

  /**
   * Authoring bundle: the comparator plus all six 4nnn features.
   */
  protected static final LicensePackage ID_0004 = new LicensePackage ( 4, "Meta Integration Metadata Authoring (MIMA)", OEMCode.NONE,
      LicenseFeatures.ID_3300, LicenseFeatures.ID_4110, LicenseFeatures.ID_4120, LicenseFeatures.ID_4210,
      LicenseFeatures.ID_4220, LicenseFeatures.ID_4230, LicenseFeatures.ID_4240);

  /**
   * Packages 41, 42 and 43 are subsets of package 4: 41 has semantic mapping and glossary, 42 only
   * 4110, and 43 everything in package 4 except 4110 and 4120.
   */
  protected static final LicensePackage ID_0041 = new LicensePackage ( 41, "Meta Integration Business Glossary", OEMCode.NONE,
      LicenseFeatures.ID_4210, LicenseFeatures.ID_4220);

  protected static final LicensePackage ID_0042 = new LicensePackage ( 42, "Meta Integration Data Mapper", OEMCode.NONE,
      LicenseFeatures.ID_4110);

  protected static final LicensePackage ID_0043 = new LicensePackage ( 43, "Meta Integration Data Documenter", OEMCode.NONE,
      LicenseFeatures.ID_3300, LicenseFeatures.ID_4210, LicenseFeatures.ID_4220,
      LicenseFeatures.ID_4230, LicenseFeatures.ID_4240);

  /**
   * Declared after 41 to 43, but lookup goes by id through the map, so declaration order does not
   * affect get.
   */
  protected static final LicensePackage ID_0005 = new LicensePackage ( 5, "Meta Integration Reporting", OEMCode.NONE,
      LicenseFeatures.ID_5100);
  
  /**
   * Nine features: 2100, 2200, 2300, 2420, 3210, 3220, 3300, 3400 and 4110; along with packages 1
   * and 1204 it is one of three that grant data preview (3400).
   */
  protected static final LicensePackage ID_0101 = new LicensePackage (101, "Meta Integration Mapping Manager", OEMCode.NONE,
      LicenseFeatures.ID_2100, LicenseFeatures.ID_2200, LicenseFeatures.ID_2300, LicenseFeatures.ID_2420, 
      LicenseFeatures.ID_3210, LicenseFeatures.ID_3220, LicenseFeatures.ID_3300, LicenseFeatures.ID_3400, 
      LicenseFeatures.ID_4110);
  
  // OEM ...
  
  // CA Edition
  protected static final LicensePackage ID_1101 = new LicensePackage (1101, "Erwin Web Portal", OEMCode.CA,
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220);
  
  /**
   * Nine features; unlike 1103 and 1111 it does not include the remote import/export server
   * (1300).
   */
  protected static final LicensePackage ID_1102 = new LicensePackage (1102, "CA ERwin Web Portal Enterprise Edition", OEMCode.CA,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200, LicenseFeatures.ID_2100, LicenseFeatures.ID_2200,
      LicenseFeatures.ID_2300, LicenseFeatures.ID_2420, LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220);
  
  /**
   * Seventeen features covering all server, repository and analysis ids except data preview, plus
   * 3300, 4110 and 4210 to 4240; package 1113 grants the identical list under its own id.
   */
  protected static final LicensePackage ID_1103 = new LicensePackage (1103, "Erwin Data Governance", OEMCode.CA,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200, LicenseFeatures.ID_1300, 
      LicenseFeatures.ID_2100, LicenseFeatures.ID_2200, LicenseFeatures.ID_2300, 
      LicenseFeatures.ID_2410, LicenseFeatures.ID_2420, 
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220, 
      LicenseFeatures.ID_3300, 
      LicenseFeatures.ID_4110, 
      LicenseFeatures.ID_4210, LicenseFeatures.ID_4220, LicenseFeatures.ID_4230, LicenseFeatures.ID_4240);
  
  /**
   * Eight features: the three server features, 2100 and 2420, and the diagram and two lineage
   * features.
   */
  protected static final LicensePackage ID_1111 = new LicensePackage (1111, "erwin Web Portal", OEMCode.CA,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200, LicenseFeatures.ID_1300, 
      LicenseFeatures.ID_2100, LicenseFeatures.ID_2420, 
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220);
  
  protected static final LicensePackage ID_1113 = new LicensePackage (1113, "erwin Data Governance", OEMCode.CA,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200, LicenseFeatures.ID_1300, 
      LicenseFeatures.ID_2100, LicenseFeatures.ID_2200, LicenseFeatures.ID_2300, 
      LicenseFeatures.ID_2410, LicenseFeatures.ID_2420,
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220, 
      LicenseFeatures.ID_3300, 
      LicenseFeatures.ID_4110, 
      LicenseFeatures.ID_4210, LicenseFeatures.ID_4220, LicenseFeatures.ID_4230, LicenseFeatures.ID_4240);
  
  // Talend Edition
  protected static final LicensePackage ID_1201 = new LicensePackage (1201, "Talend Metadata Management Enterprise Edition", OEMCode.TALEND,
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220);
  
  /**
   * Seventeen features; compared with 1203 it lacks 4120 and 4240.
   */
  protected static final LicensePackage ID_1202 = new LicensePackage (1202, "Talend Metadata Manager Platform Edition", OEMCode.TALEND,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200, LicenseFeatures.ID_1300, 
      LicenseFeatures.ID_2100, LicenseFeatures.ID_2200, LicenseFeatures.ID_2300, 
      LicenseFeatures.ID_2410, LicenseFeatures.ID_2420, 
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220, 
      LicenseFeatures.ID_3300, 
      LicenseFeatures.ID_4110, 
      LicenseFeatures.ID_4210, LicenseFeatures.ID_4220, LicenseFeatures.ID_4230, 
      LicenseFeatures.ID_5100);

  /**
   * Same as 1202 plus 4120 and 4240, giving nineteen features.
   */
  protected static final LicensePackage ID_1203 = new LicensePackage (1203, "Talend Metadata Manager Platform Edition with Authoring", OEMCode.TALEND,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200, LicenseFeatures.ID_1300, 
      LicenseFeatures.ID_2100, LicenseFeatures.ID_2200, LicenseFeatures.ID_2300, 
      LicenseFeatures.ID_2410, LicenseFeatures.ID_2420, 
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220, 
      LicenseFeatures.ID_3300, 
      LicenseFeatures.ID_4110, LicenseFeatures.ID_4120,
      LicenseFeatures.ID_4210, LicenseFeatures.ID_4220, LicenseFeatures.ID_4230, LicenseFeatures.ID_4240,
      LicenseFeatures.ID_5100);
  
  /**
   * Thirteen features with no 2nnn repository administration; it includes data preview (3400) but
   * neither the comparator (3300) nor the report (5100).
   */
  protected static final LicensePackage ID_1204 = new LicensePackage (1204, "Talend Metadata Manager Enterprise Edition with Authoring", OEMCode.TALEND,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200, LicenseFeatures.ID_1300,  
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220, 
      LicenseFeatures.ID_3400,
      LicenseFeatures.ID_4110, LicenseFeatures.ID_4120,
      LicenseFeatures.ID_4210, LicenseFeatures.ID_4220, LicenseFeatures.ID_4230, LicenseFeatures.ID_4240);

  // Oracle Edition
  protected static final LicensePackage ID_1301 = new LicensePackage (1301, "Oracle Metadata Management for Oracle Business Intelligence", OEMCode.ORACLE,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200, LicenseFeatures.ID_1300, 
      LicenseFeatures.ID_2100, LicenseFeatures.ID_2410, LicenseFeatures.ID_2420, 
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220, 
      LicenseFeatures.ID_3300);

  /**
   * Sixteen features, matching 1103 minus editable physical data model (4240).
   */
  protected static final LicensePackage ID_1302 = new LicensePackage (1302, "Oracle Enterprise Metadata Management", OEMCode.ORACLE,
      LicenseFeatures.ID_1100, LicenseFeatures.ID_1200, LicenseFeatures.ID_1300, 
      LicenseFeatures.ID_2100, LicenseFeatures.ID_2200, LicenseFeatures.ID_2300, 
      LicenseFeatures.ID_2410, LicenseFeatures.ID_2420,
      LicenseFeatures.ID_3100, LicenseFeatures.ID_3210, LicenseFeatures.ID_3220, 
      LicenseFeatures.ID_3300, 
      LicenseFeatures.ID_4110, 
      LicenseFeatures.ID_4210, LicenseFeatures.ID_4220, LicenseFeatures.ID_4230);
  
  /**
   * Calling this static method initializes the class, so every constant above is built and
   * registered before the lookup; an unknown id, including 0, returns null.
   */
  public static final LicensePackage get ( int id) { return LicensePackage.packages.get ( id); }
}
