/*
 * Holds a named check constraint with its condition text and the schema and table it belongs to.
 * Names pass through getNameString, but the text is kept exactly as given.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A check constraint of a table: its name and its condition text.
 */
public class Constraint extends DbObject {
  private static final long serialVersionUID = 2213561097457815963L;

  private String schemaName = null;
  private String classifierName = null;
  private String text = null;

  public Constraint(String schema, String classifier, String name, String text) {
    super(getNameString(name));
    this.schemaName = getNameString(schema);
    this.classifierName = getNameString(classifier);
    this.text = text;
  }

  public String getSchemaName() { return schemaName; }
  public String getText() { return text; }

  /** Builds a new Classifier (the constrained table) on every call. */
  public Classifier getClassifier() {
    // The catalog is null because a constraint records none.
    return new Classifier(null, schemaName, classifierName);
  }
}
