/*
 * Defines the catalogue of license features as shared static constants, each pairing a numeric id
 * with a display name. Packages list these constants, and MmLicenseFile.hasFeature tests set
 * membership against these same constants, so a feature is matched by the constant object rather
 * than by rebuilding one from its id.
 */
package MITI.license.mm;

/**
 * <pre>
 * license/mm/LicenseFeatures.java
 * 
 * The complete list of Features.
 *
 * Feature Ids are numbered as follows:
 *
 *   1nnn    Server
 *   2nnn    Repository Administration
 *   3nnn    Analysis / Discovery
 *   4nnn    Design / Authoring
 *   5nnn    Reporting
 * </pre>
 */
public class LicenseFeatures
{
  /**
   * Each constant is protected, so it is reachable only from this package or subclasses, such as
   * the package catalogue and the license file reader.
   */
  protected static final LicenseFeature ID_1100 = new LicenseFeature(1100, "External User Authentication");
  protected static final LicenseFeature ID_1200 = new LicenseFeature(1200, "External Database Server");
  protected static final LicenseFeature ID_1300 = new LicenseFeature(1300, "Remote Import/Export Server");
  
  protected static final LicenseFeature ID_2100 = new LicenseFeature(2100, "Security Management");
  protected static final LicenseFeature ID_2200 = new LicenseFeature(2200, "Version Management");
  protected static final LicenseFeature ID_2300 = new LicenseFeature(2300, "Configuration Management");
  protected static final LicenseFeature ID_2410 = new LicenseFeature(2410, "Repository Automation Scripts");
  protected static final LicenseFeature ID_2420 = new LicenseFeature(2420, "Repository Custom Attributes");
  
  protected static final LicenseFeature ID_3100 = new LicenseFeature(3100, "Metadata Diagram Vizualizer");
  /**
   * The two lineage analyzers are separate constants, so a package can grant one without the
   * other.
   */
  protected static final LicenseFeature ID_3210 = new LicenseFeature(3210, "Metadata Model Lineage Analyzer");
  protected static final LicenseFeature ID_3220 = new LicenseFeature(3220, "Metadata Configuration Lineage Analyzer");
  protected static final LicenseFeature ID_3300 = new LicenseFeature(3300, "Metadata Comparator");
  protected static final LicenseFeature ID_3400 = new LicenseFeature(3400, "Data Preview");
  
  /**
   * hasFeature maps logical data mapping authoring to 4110 and physical data mapping authoring to
   * 4120.
   */
  protected static final LicenseFeature ID_4110 = new LicenseFeature(4110, "Data Mapping Specification");
  protected static final LicenseFeature ID_4120 = new LicenseFeature(4120, "Data Mapping Design");
  protected static final LicenseFeature ID_4210 = new LicenseFeature(4210, "Semantic Mapping");
  protected static final LicenseFeature ID_4220 = new LicenseFeature(4220, "Business Glossary");
  /**
   * hasFeature checks 4230 for model documenting and 4240 for model editing.
   */
  protected static final LicenseFeature ID_4230 = new LicenseFeature(4230, "Documentable Physical Data Model");
  protected static final LicenseFeature ID_4240 = new LicenseFeature(4240, "Editable Physical Data Model");
  
  /**
   * The only reporting feature; among the catalogue packages, only 5, 1202 and 1203 grant it.
   */
  protected static final LicenseFeature ID_5100 = new LicenseFeature(5100, "Business Glossary Report");
}
