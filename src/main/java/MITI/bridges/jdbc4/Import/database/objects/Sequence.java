/*
 * Describes a sequence: its location, its start and increment values (fixed at construction), its
 * optional min, max, cache and cycle settings, and the data type parts used to build a Type.
 * Values stay strings as given. Names pass through getNameString, and the comment passes through
 * fixUnicodeNonchars. getSchema and getType build new objects from the current fields on each
 * call.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A sequence of a schema, with its data type and its generation options.
 */
public class Sequence extends DbObject {
  private static final long serialVersionUID = -6003911235516385630L;

  private String catalogName = null;
  private String schemaName = null;
  private String startValue = null;
  private String incrementalValue = null;
  private String minValue = null;
  private String maxValue = null;
  private String cacheOption = null;
  /**
   * cycleOption is a boolean while cacheOption is text, so a missing cache setting is null but a
   * missing cycle setting reads as false.
   */
  private boolean cycleOption = false;
  private String comment = null;
  private String typeName = null;
  private String typeDisplayName = null;
  private int size = 0;
  private int scale = 0;
  /**
   * No setter exists, so parentIsSchema is always true for instances of this class.
   */
  private boolean parentIsSchema = true;

  public Sequence(String catalog, String schema, String name, String startValue, String incrementalValue) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    // The start and increment values skip getNameString and have no setters, so they change only
    // by building a new sequence.
    this.startValue = startValue;
    this.incrementalValue = incrementalValue;
  }

  public String getCatalogName() { return catalogName; }
  public String getSchemaName() { return schemaName; }

  /** Returns a new Schema on every call. */
  public Schema getSchema() { return new Schema(catalogName, schemaName); }

  /** Builds a new Type from the type name, display name, size and scale on every call. */
  public Type getType() {
    // Unlike Feature.getType, this copies no user-defined flag, so the type keeps Type's default
    // for it.
    Type type = new Type(catalogName, schemaName, typeName, typeDisplayName);
    type.setSize(size);
    type.setScale(scale);
    return type;
  }

  public String getStartValue() { return startValue; }
  public String getIncrementalValue() { return incrementalValue; }
  public String getMinValue() { return minValue; }
  public void setMinValue(String minValue) { this.minValue = minValue; }
  public String getMaxValue() { return maxValue; }
  public void setMaxValue(String maxValue) { this.maxValue = maxValue; }
  public String getCacheOption() { return cacheOption; }
  public void setCacheOption(String cacheOption) { this.cacheOption = cacheOption; }
  public boolean getCycleOption() { return cycleOption; }
  public void setCycleOption(boolean cycleOption) { this.cycleOption = cycleOption; }
  public String getComment() { return comment; }
  public void setComment(String comment) { this.comment = fixUnicodeNonchars(comment); }
  public String getTypeName() { return typeName; }
  public void setTypeName(String typeName) { this.typeName = getNameString(typeName); }
  public String getTypeDisplayName() { return typeDisplayName; }
  public void setTypeDisplayName(String typeDisplayName) { this.typeDisplayName = getNameString(typeDisplayName); }
  public int getSize() { return size; }
  public void setSize(int size) { this.size = size; }
  public int getScale() { return scale; }
  public void setScale(int scale) { this.scale = scale; }
  /** True (the default) when the sequence belongs to its schema rather than to a table. */
  public boolean getParentIsSchema() { return parentIsSchema; }
}
