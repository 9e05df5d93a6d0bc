/*
 * Carries the SQL source of a view, procedure, trigger or type together with the names needed to
 * place it. The object type, set after construction, picks which of getClassifier, getProcedure
 * and getTrigger returns an object; the others return null, and all three return null while the
 * type is still UNKNOWN. Position and procedure id are copied into the derived procedure or
 * trigger.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * SQL source text of a view, procedure, trigger or type.
 */
public class SqlText extends DbObject {

  private static final long serialVersionUID = -7866944947809575363L;
  public enum ObjectType {UNKNOWN, VIEW, PROCEDURE, TRIGGER, TYPE}

  private String catalogName = null;
  private String schemaName = null;
  private ObjectType objectType = ObjectType.UNKNOWN;
  private int position = 0;
  private String parentSchemaName = null;
  private String parentObjectName = null;
  private String classifierName = null;
  private String procedureId = null;
  private String sqlText = null;
  private String comment = null;

  public SqlText(String catalog, String schema, String name) {
    this(catalog, schema, name, null, null);
  }

  /**
   * The classifier name is stored as given, without getNameString, after the three-argument
   * constructor has left the parent names null.
   */
  public SqlText(String catalog, String schema, String name, String classifierName) {
    this(catalog, schema, name);
    this.classifierName = classifierName;
  }

  /**
   * Parent schema and parent object name the object a trigger belongs to; getTrigger passes them
   * as the trigger's classifier schema and name.
   */
  public SqlText(String catalog, String schema, 
      String name, String parentSchema, String parentObject) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    this.parentSchemaName = getNameString(parentSchema);
    this.parentObjectName = getNameString(parentObject);
  }

  public String getCatalogName() {
    return catalogName;
  }

  public String getSchemaName() {
    return schemaName;
  }

  public String getObjectName() {
    return getName();
  }

  public ObjectType getObjectType() {
    return objectType;
  }

  public void setObjectType(ObjectType objectType) {
    this.objectType = objectType;
  }

  public String getSqlText() {
    return sqlText;
  }

  public void setSqlText(String sqlText) {
    this.sqlText = sqlText;
  }

  public Classifier getClassifier() {
    if((objectType == ObjectType.VIEW) || (objectType == ObjectType.TYPE)) {
      Classifier classifier = new Classifier(catalogName, schemaName, getName());
      return classifier;
    }
    return null;
  }

  public void setProcedureId(String procedureId) {
    this.procedureId = procedureId;
  }

  /**
   * Triggers also yield a Procedure here, so a TRIGGER entry answers both getProcedure and
   * getTrigger; the native type is left null.
   */
  public Procedure getProcedure() {
    if( (objectType == ObjectType.PROCEDURE) || (objectType == ObjectType.TRIGGER)) {
      Procedure procedure = new Procedure(catalogName, schemaName, classifierName, getName(), null);
      procedure.setPosition(position);
      procedure.setId(procedureId);
      return procedure;
    }
    return null;
  }

  public Trigger getTrigger() {
    if( objectType == ObjectType.TRIGGER) {
      // The trigger's classifier catalog is this object's own catalog, its owner type is null, and
      // it gets type byte 0 with event UNDEFINED.
      Trigger trigger = new Trigger(
          catalogName,
          schemaName,
          getName(),
          null,
          catalogName,
          parentSchemaName,
          parentObjectName,
          (byte) 0,
          Trigger.TriggerEventType.UNDEFINED
      );
      trigger.setPosition(position);
      return trigger;
    }
    return null;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getComment() {
    return comment;
  }
}
