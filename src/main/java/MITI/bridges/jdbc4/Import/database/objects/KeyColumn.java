/*
 * Records one column's membership in a key of a table-like object: the key name, the column's
 * position in that key, and whether the key is primary or unique. getFeature links the entry back
 * to the column itself.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class KeyColumn extends DbObject {

  private static final long serialVersionUID = 7638863335696850541L;
  private String catalogName = null;
  private String schemaName = null;
  private String classifierName = null;
  private String keyName = null;
  /**
   * Position, primary, unique and disabled keep their defaults of 0 and false until the setters
   * run; the constructor does not set them.
   */
  private short position = 0;
  private boolean primary = false;
  private boolean unique = false;
  private boolean isDisabled;

  public KeyColumn(String catalog, String schema, String classifier,
      String key, String name) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    this.classifierName = getNameString(classifier);
    this.keyName = getNameString(key);
  }

  public String getCatalogName() {
    return catalogName;
  }

  public String getSchemaName() {
    return schemaName;
  }

  public String getClassifierName() {
    return classifierName;
  }

  public String getKeyName() {
    return keyName;
  }

  public short getPosition() {
    return position;
  }

  public void setPosition(short position) {
    this.position = position;
  }

  public boolean getPrimary() {
    return primary;
  }

  public void setPrimary(boolean primary) {
    this.primary = primary;
  }

  public boolean getUnique() {
    return unique;
  }

  public void setUnique(boolean unique) {
    this.unique = unique;
  }

  /**
   * Builds a new Feature for the column on each call, passing the column name as both name and
   * canonical name.
   */
  public Feature getFeature() {
    Feature feature = new Feature(
        catalogName,
        schemaName,
        classifierName,
        getName(),
        getName());
    return feature;
  }

  public void setDisabled(boolean isDisabled) {
    this.isDisabled = isDisabled;
    
  }
  public boolean isDisabled() {
    return this.isDisabled;
  }
}
