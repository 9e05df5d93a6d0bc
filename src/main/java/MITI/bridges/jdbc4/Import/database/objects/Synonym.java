/*
 * Records a synonym with its own catalog, schema and name, and the catalog, schema and name of the
 * object it refers to. getSchema places the synonym by its own names, while getClassifier resolves
 * it to the referenced object; columns can be attached for synonyms over database links.
 */
package MITI.bridges.jdbc4.Import.database.objects;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;
import java.util.List;

public class Synonym extends DbObject {

  private static final long serialVersionUID = 1573922157358315124L;
  private String catalogName = null;
  private String schemaName = null;
  private String refCatalogName = null;
  private String refSchemaName = null;
  private String refName = null;
  private SynonymType synonymType = SynonymType.PRIVATE;

  public enum SynonymType {
    PRIVATE("Private Synonym"),
    PUBLIC("Public Synonym");

    private final String displayName;
    
    SynonymType(String displayName) {
      this.displayName = displayName;
    }

    @Override
    public String toString() {
      return displayName;
    }
  }
  
  public Synonym(String catalog, String schema, String name, 
      String refCatalog, String refSchema, String refName) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    this.refCatalogName = getNameString(refCatalog);
    this.refSchemaName = getNameString(refSchema);
    this.refName = getNameString(refName);
    // Every new synonym starts as PRIVATE; setSynonymType is the only way to mark it PUBLIC.
    this.synonymType = SynonymType.PRIVATE;
  }

  public String getCatalogName() {
    return catalogName;
  }
  
  public String getSchemaName() {
    return schemaName;
  }

  public String getRefCatalogName() {
    return refCatalogName;
  }
  
  public String getRefSchemaName() {
    return refSchemaName;
  }
  
  public String getRefName() {
    return refName;
  }
  
  public Schema getSchema() {
    return new Schema(catalogName, schemaName);
  }
  
  /**
   * Builds a new Classifier from the referenced names and always marks it TABLE, regardless of
   * what kind of object the target is.
   */
  public Classifier getClassifier() {
    Classifier classifier = new Classifier(refCatalogName, refSchemaName, refName);
    classifier.setType(Classifier.ClassifierType.TABLE);
    return classifier;
  }
  
  public SynonymType getSynonymType() {
    return synonymType;
  }

  public void setSynonymType(SynonymType synonymType) {
    this.synonymType = synonymType;
  }
  
  public void debug() {
    BLIB.DBG_DEBUG.log("Catalog:" + catalogName);
    BLIB.DBG_DEBUG.log("Schema:" + schemaName);
    BLIB.DBG_DEBUG.log("Name:" + this.getName());
    BLIB.DBG_DEBUG.log("Ref.Catalog:" + refCatalogName);
    BLIB.DBG_DEBUG.log("Ref.Schema:" + refSchemaName);
    BLIB.DBG_DEBUG.log("Ref.Name:" + refName);
  }

  // columns of db-link synonyms
  List<Feature> dbLinkSynColumns = new ArrayList<>();
  public void addColumn(Feature feature) {
    dbLinkSynColumns.add(feature);
  }
  
  /**
   * Returns the stored list itself, so columns added later through addColumn show up in it and
   * changes by the caller affect this synonym.
   */
  public List<Feature> getDbLinkSynonymFeatures() {
    return dbLinkSynColumns;
  }
}
