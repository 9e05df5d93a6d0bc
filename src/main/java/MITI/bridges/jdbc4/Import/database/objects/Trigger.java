/*
 * Describes a trigger by its own catalog, schema and name, plus the catalog, schema and optional
 * name of the object it is attached to, a type byte, event type and owner type. getSchema places
 * the trigger itself, while getClassifier rebuilds the owning object when a name for it is known.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class Trigger extends DbObject{

  private static final long serialVersionUID = -7699530319570578264L;
  private String catalogName = null;
  private String schemaName = null;
  private String classifierName = null;
  private String classifierCatalogName = null;
  private String classifierSchemaName = null;
  private String comment = null;
  /**
   * Both constructors overwrite this default of 1 with the given type byte.
   */
  private byte type = 1;
  private Trigger.TriggerEventType eventType = Trigger.TriggerEventType.UNDEFINED;
  private int position = 0;
  private Trigger.TriggerOwnerType ownerType = Trigger.TriggerOwnerType.UNDEFINED;
  private boolean isDisabled;

  public enum TriggerOwnerType {DATABASE, SCHEMA, TABLE, VIEW, UNDEFINED};
  public enum TriggerEventType {INSERT, UPDATE, DELETE, UNDEFINED};

  public Trigger(String catalog, String schema, String name, Trigger.TriggerOwnerType ownerType,
                 String classifierCatalogName, String classifierSchema, String classifier, byte type, Trigger.TriggerEventType eventType) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    this.classifierName = getNameString(classifier);
    // Unlike the other names, the classifier catalog is stored as given rather than through
    // getNameString.
    this.classifierCatalogName = classifierCatalogName;
    this.classifierSchemaName = getNameString(classifierSchema);
    this.type = type;
    this.eventType = eventType;
    this.ownerType = ownerType;
  }

  /**
   * Leaves the classifier name null and the owner type UNDEFINED, so getClassifier on a trigger
   * made this way returns null.
   */
  public Trigger(String catalog, String schema, String name, String classifierCatalog, String classifierSchema, byte type, Trigger.TriggerEventType eventType){
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    this.classifierCatalogName = classifierCatalog;
    this.classifierSchemaName = getNameString(classifierSchema);
    this.type = type;
    this.eventType = eventType;
  }
  
  public void setPosition(int position) {
    this.position = position;
  }
  
  /**
   * Narrows the stored int to short, so positions above 32767 wrap; for example 40000 comes back
   * as -25536.
   */
  public short getPosition() {
    return (short) position;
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
  
  public String getClassifierSchemaName() {
    return classifierSchemaName;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getComment() {
    return comment;
  }

  public Schema getSchema() {
    return new Schema(catalogName, schemaName);
  }

  /**
   * Uses the classifier catalog and schema, not the trigger's own, so a trigger and its table may
   * sit in different schemas.
   */
  public Classifier getClassifier() {
    if (classifierName != null) {
      return new Classifier(classifierCatalogName, classifierSchemaName, classifierName);
    }
    return null;
  }

  public byte getType() {
    return type;
  }
  
  public TriggerEventType getEventType() {
    return eventType;
  }
  
  public TriggerOwnerType getOwnerType() {
    return ownerType;
  }

  public void setDisabled(boolean isDisabled) {
    this.isDisabled = isDisabled;
  }
  public boolean isDisabled() {
    return this.isDisabled;
  }
}
