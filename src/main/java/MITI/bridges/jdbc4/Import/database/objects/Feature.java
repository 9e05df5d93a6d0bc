/*
 * Describes one column: its catalog, schema and table, its position, type name, size and scale,
 * nullability, default, identity settings and comment. Most values are filled through setters
 * after construction. Names pass through getNameString on entry, and comments pass through
 * fixUnicodeNonchars. getType and getClassifier build fresh objects from the stored fields, so
 * setters must run before those calls for the values to appear, and changing a returned object
 * never changes the column.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A column of a table or view (also the base of a procedure's argument), with its data type.
 */
public class Feature extends DbObject {
  private static final long serialVersionUID = -2335021456930117374L;

  private String catalogName = null;
  private String schemaName = null;
  private String classifierName = null;
  private String typeName = null;
  private String typeDisplayName = null;
  private int size = 0;
  private int scale = 0;
  private int position = 0;
  private String comment = null;
  private String defaultValue = null;
  private boolean nullable = true;
  private String definition = null;
  private boolean isIdentity = false;
  private String startValue = null;
  private String increment = null;
  private String maxValue = null;
  private boolean duplicate = false;
  private int objectId = 0;
  private boolean userDefinedType = false;

  /**
   * A canonical name that differs from name marks the column case-sensitive.
   */
  public Feature(String catalog, String schema, String classifier, String name, String canonicalName) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    this.classifierName = getNameString(classifier);
    // canonicalName goes through the inherited setter as given, unlike name, which is passed
    // through getNameString to the super constructor.
    setCanonicalName(canonicalName);
  }

  public String getCatalogName() { return catalogName; }
  public String getSchemaName() { return schemaName; }
  public String getClassifierName() { return classifierName; }

  /**
   * Builds a new Classifier (catalog, schema and table of this column) on every call.
   */
  public Classifier getClassifier() {
    return new Classifier(catalogName, schemaName, classifierName);
  }

  /**
   * Builds a new Type from the type name, display name, size and scale on every call.
   */
  public Type getType() {
    // The type is qualified with the column's own catalog and schema, not with a schema of its
    // own.
    Type type = new Type(catalogName, schemaName, typeName, typeDisplayName);
    type.setSize(size);
    type.setScale(scale);
    // The user-defined flag is read only here; the column has no getter for it.
    type.setUserDefinedType(userDefinedType);
    return type;
  }

  public String getTypeName() { return typeName; }
  public void setTypeName(String typeName) { this.typeName = getNameString(typeName); }
  public String getTypeDisplayName() { return typeDisplayName; }
  public void setTypeDisplayName(String typeDisplayName) { this.typeDisplayName = getNameString(typeDisplayName); }
  public int getSize() { return size; }
  /**
   * This is the int overload. The Integer overload below skips null, so a boxed null size leaves
   * the value unchanged (0 if never set) instead of failing on unboxing.
   */
  public void setSize(int size) { this.size = size; }
  /** A null size keeps the current one. */
  public void setSize(Integer size) { if (size != null) this.size = size; }
  public int getScale() { return scale; }
  public void setScale(int scale) { this.scale = scale; }
  public int getPosition() { return position; }
  public void setPosition(int position) { this.position = position; }
  public String getComment() { return comment; }
  /**
   * fixUnicodeNonchars is applied only to the comment; default values and definitions are stored
   * verbatim.
   */
  public void setComment(String comment) { this.comment = fixUnicodeNonchars(comment); }
  public String getDefaultValue() { return defaultValue; }
  public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
  public boolean isNullable() { return nullable; }
  public void setNullable(boolean nullable) { this.nullable = nullable; }
  public String getDefinition() { return definition; }
  public void setDefinition(String definition) { this.definition = definition; }
  /**
   * The identity start, increment and maximum are kept as strings, so their text stays exactly as
   * supplied.
   */
  public boolean getIsIdentity() { return isIdentity; }
  public void setIsIdentity(boolean isIdentity) { this.isIdentity = isIdentity; }
  public String getStartValue() { return startValue; }
  public void setStartValue(String startValue) { this.startValue = startValue; }
  public String getIncrement() { return increment; }
  public void setIncrement(String increment) { this.increment = increment; }
  public String getMaxValue() { return maxValue; }
  public void setMaxValue(String maxValue) { this.maxValue = maxValue; }
  public boolean isDuplicate() { return duplicate; }
  public void setDuplicate(boolean duplicate) { this.duplicate = duplicate; }
  public int getObjectId() { return objectId; }
  public void setObjectId(int objectId) { this.objectId = objectId; }
  public void setUserDefinedType(boolean userDefinedType) { this.userDefinedType = userDefinedType; }

  public void debugFeature() {
    // Logs one tab-indented line in the form catalog.schema.table.column type; String.format
    // prints any null part as "null".
    MITI.messages.MIRModelBridge.BLIB.DBG_DEBUG.log(String.format("\t%s.%s.%s.%s %s",
        catalogName, schemaName, classifierName, getName(), typeName));
  }
}
