/*
 * Holds one database object's schema name, object name, comment, external owner path and kind,
 * which defaults to UNKNOWN until setType is called.
 */
package MITI.bridges.hive.Import.objects;

public class Classifier extends DbObject {
	public enum ClassifierType {
		UNKNOWN, TABLE, VIEW, MATERIALIZED_VIEW, PACKAGE, TYPE, EXTERNAL_TABLE
	};

	private String schemaName = null;
	private String name = null;
	private String comment = null;
	private String externalOwnerPath = null;

	private ClassifierType type = ClassifierType.UNKNOWN;

	/**
	 * Both names go through the inherited getNameString before they are stored, so the getters
	 * return the processed values rather than the raw arguments.
	 */
	public Classifier(String schemaName, String name) {
		this.schemaName = getNameString(schemaName);
		this.name = getNameString(name);
	}
	
	public String getSchemaName() {
		return schemaName;
	}

	public String getName() {
		return name;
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

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Returns a new Schema built from the stored schema name on every call, so two calls never
	 * return the same instance.
	 */
	public Schema getSchema() {
		return new Schema(schemaName);
	}

	public String getExternalOwnerPath() {
		return externalOwnerPath;
	}

	public void setExternalOwnerPath(String externalOwnerPath) {
		this.externalOwnerPath = externalOwnerPath;
	}

	public void addConstraint(String constraintName, String keyFields) {
	}
}
