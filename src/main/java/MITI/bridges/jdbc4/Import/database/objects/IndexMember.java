/*
 * Describes one column's membership in an index: the index's location and name, the column's
 * position in it, its sort order, and whether the index is clustered, unique, disabled or backs a
 * candidate key. Each member carries these index-wide flags itself, so every member of the same
 * index holds them again. getFeature returns the indexed column as a fresh Feature.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * One column of an index, with its position inside that index.
 */
public class IndexMember extends DbObject {
  private static final long serialVersionUID = 3412890761287319528L;

  private String catalogName = null;
  private String schemaName = null;
  private String classifierName = null;
  private String indexName = null;
  private String indexQualifier = null;
  private String candidateKeyName = null;
  private short position = 0;
  private boolean ascending = true;
  private boolean clustered = false;
  private boolean unique = false;
  private boolean isDisabled = false;

  public IndexMember(String catalog, String schema, String classifier, String index, String name) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    this.classifierName = getNameString(classifier);
    this.indexName = getNameString(index);
  }

  public String getCatalogName() { return catalogName; }
  public String getSchemaName() { return schemaName; }
  public String getClassifierName() { return classifierName; }
  public String getIndexName() { return indexName; }
  public String getIndexQualifier() { return indexQualifier; }
  public void setIndexQualifier(String indexQualifier) { this.indexQualifier = getNameString(indexQualifier); }
  /** The key this index implements, or null. */
  public String getCandidateKeyName() { return candidateKeyName; }
  /**
   * The setter name (setCandidateKey) differs from the getter name (getCandidateKeyName), but both
   * use this one field; the value passes through getNameString.
   */
  public void setCandidateKey(String candidateKeyName) { this.candidateKeyName = getNameString(candidateKeyName); }
  public short getPosition() { return position; }
  public void setPosition(short position) { this.position = position; }
  public boolean isAscending() { return ascending; }
  public void setAscending(boolean ascending) { this.ascending = ascending; }
  public boolean isClustered() { return clustered; }
  public void setClustered(boolean clustered) { this.clustered = clustered; }
  public boolean isUnique() { return unique; }
  public void setUnique(boolean unique) { this.unique = unique; }
  public boolean isDisabled() { return isDisabled; }
  public void setDisabled(boolean isDisabled) { this.isDisabled = isDisabled; }

  /**
   * Builds a new Feature (the indexed column) on every call.
   */
  public Feature getFeature() {
    // The member's name serves as both the name and the canonical name of the new feature. Its
    // type, size and other column details stay at Feature's defaults.
    return new Feature(catalogName, schemaName, classifierName, getName(), getName());
  }
}
