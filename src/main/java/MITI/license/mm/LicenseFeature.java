/*
 * Pairs a feature number with its name. The protected constructor limits creation to this package
 * and subclasses, and no setter changes either value.
 */
package MITI.license.mm;

/**
 * A feature a licence package grants.
 */
public class LicenseFeature
{
  private int    id   = 0;
  private String name = "";

  protected LicenseFeature ( int id, String name)
  {
    this.id   = id;
    this.name = name;
  }

  public int    getId   () { return id; }
  public String getName () { return name; }
}
