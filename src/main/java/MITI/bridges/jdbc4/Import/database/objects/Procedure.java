/*
 * Describes a stored routine located by catalog, schema and an optional classifier name, with the
 * native type string given at construction. Id, comment and position are set afterwards, and
 * getSchema and getClassifier rebuild the containing objects from the stored names.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class Procedure extends DbObject {

  private static final long serialVersionUID = 8936929135105550221L;
  private String id = null;

  private String catalogName = null;
  private String schemaName = null;
  private String classifierName = null;
  private String comment = null;
  private int position = 0;
  /**
   * May be null: SqlText creates procedures without a native type, while Argument passes
   * "PROCEDURE".
   */
  private String type = null;
  private boolean quotedIdentifier = true;

  public Procedure(String catalog, String schema, String classifier, String name, String nativeType){
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    this.classifierName = getNameString(classifier);
    this.type = getNameString(nativeType);
  }

  public String getId() {
    return id;
  }
  
  public void setId(String id) {
    this.id = id;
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

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getComment() {
    return comment;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition( int position ) {
    this.position = position;
  }
  
  public Schema getSchema() {
    return new Schema(catalogName, schemaName); 
  }

  /**
   * Returns null when no classifier name was given; otherwise a new Classifier whose type stays
   * UNKNOWN, since only catalog, schema and name are passed.
   */
  public Classifier getClassifier() {
    if (classifierName != null) {
      return new Classifier(catalogName, schemaName, classifierName);
    }
    return null;
  }

  public String getNativeType() {
    return type;
  }
  
  public boolean getQuotedIdentifier() {
    return quotedIdentifier;
  }
  
  public void setQuotedIdentifier(boolean quotedIdentifier) {
    this.quotedIdentifier = quotedIdentifier;
  }
}
