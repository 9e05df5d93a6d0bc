/*
 * Holds the SQL text of a named object with its catalog, schema and object type, and turns a view
 * into a Classifier.
 */
package MITI.bridges.hive.Import.objects;

/**
 * SQL source text of a view.
 */
public class SqlText extends DbObject {
	public enum ObjectType {UNKNOWN, VIEW}

	private String catalogName = null;
	private String schemaName = null;
	private String name = null;
	/**
	 * UNKNOWN until setObjectType is called, so getClassifier returns null for a fresh instance.
	 */
	private ObjectType objectType = ObjectType.UNKNOWN;
	private String sqlText = null;

	public SqlText(String catalog, String schema, String name) {
		this.catalogName = getNameString(catalog);
		this.schemaName = getNameString(schema);
		this.name = getNameString(name);
	}

	public String getCatalogName() { return catalogName; }
	public String getSchemaName() { return schemaName; }
	public String getObjectName() { return name; }
	public ObjectType getObjectType() { return objectType; }
	public void setObjectType(ObjectType objectType) { this.objectType = objectType; }
	public String getSqlText() { return sqlText; }
	/**
	 * The text is stored as given, not interned like the names.
	 */
	public void setSqlText(String sqlText) { this.sqlText = sqlText; }

	/**
	 * Only a VIEW produces a classifier; set objectType first.
	 */
	public Classifier getClassifier() {
		if (objectType == ObjectType.VIEW) {
			// The Classifier takes only the schema and object name; the catalog name is not passed
			// on.
			Classifier classifier = new Classifier(schemaName, name);
			classifier.setType(Classifier.ClassifierType.VIEW);
			return classifier;
		}
		return null;
	}
}
