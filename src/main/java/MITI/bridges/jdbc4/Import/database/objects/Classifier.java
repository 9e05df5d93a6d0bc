/*
 * Holds a table-like object found in a database (table, view, package, type and similar), keyed by
 * catalog, schema and name, plus descriptive fields filled in through setters after construction.
 * The names are normalized by getNameString from DbObject, and getSchema and debugClassifier
 * derive a containing Schema and a log line from them.
 */
package MITI.bridges.jdbc4.Import.database.objects;

import MITI.messages.MIRModelBridge.BLIB;

/**
 * A classifier is a type which can be referred to while building a database schema.
 * For example, a classifier could be a table
 */
public class Classifier extends DbObject {
  private static final long serialVersionUID = 7753177992991380864L;
  public enum ClassifierType {UNKNOWN, TABLE, VIEW, MATERIALIZED_VIEW, PACKAGE, TYPE, EXTERNAL_TABLE, CALCULATION_VIEW, VIRTUAL_TABLE};

  private String catalogName = null;
  private String schemaName = null;
  private String comment = null;
  private String externalOwnerPath = null;
  private String externalName;
  private ClassifierType type = ClassifierType.UNKNOWN;
  private String externalOwnerName;
  private String physicalName = null;
  /**
   * Defaults to true; setQuotedIdentifier is the only way to change it.
   */
  private boolean quotedIdentifier = true;

  /**
   * The canonical name is applied after the name is stored, so case sensitivity becomes true
   * exactly when it differs from the normalized name, for example name ORDERS with canonical name
   * orders; a null canonical name leaves it false.
   */
  public Classifier(String catalog, String schema, String name, String canonicalName){
    this(catalog, schema, name);
    setCanonicalName(canonicalName);
  }

  public Classifier(String catalog, String schema, String name) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
  }

  public String getCatalogName() {
    return catalogName;
  }

  public String getSchemaName() {
    return schemaName;
  }

  public ClassifierType getType() {
    return type;
  }

  public void setType(ClassifierType type) {
    this.type = type;
  }

  public String getComment() {
    return comment;
  }

  public String getPhysicalName() {
    return physicalName;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * Returns a new Schema built from this classifier's catalog and schema names on every call.
   */
  public Schema getSchema() {
    return new Schema(catalogName, schemaName);
  }

  public String getExternalOwnerPath() {
    return externalOwnerPath;
  }

  public void setExternalOwnerPath(String externalOwnerPath) {
    this.externalOwnerPath = externalOwnerPath;
  }
  
  public void setExternalOwnerName(String externalOwnerName) {
    this.externalOwnerName = externalOwnerName;
  }
  
  public String getExternalOwnerName() {
    return this.externalOwnerName;
  }

  public String getExternalName() {
    return this.externalName;
  }
  
  public void setExternalName(String externalName) {
    this.externalName = externalName;
  }

  // currently a no-op
  public void addConstraint(String s, String s1) {};

  public void setPhysicalName(String physicalName) {
    this.physicalName = physicalName;
  }
  
  public boolean getQuotedIdentifier() {
    return quotedIdentifier;
  }
  
  public void setQuotedIdentifier(boolean quotedIdentifier) {
    this.quotedIdentifier = quotedIdentifier;
  }
  
  /**
   * Logs catalog, schema, name and physical name as one tab-indented line; with the physical name
   * unset the last part prints as (null), for example a tab followed by C.S.T (null).
   */
  public void debugClassifier() {
    BLIB.DBG_DEBUG.log(String.format("\t%s.%s.%s (%s)",
        catalogName,
        schemaName,
        this.getName(),
        this.physicalName
      ));
  }
}
