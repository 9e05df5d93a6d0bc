/*
 * Holds one column by schema, table and column name, with its type details, default, position,
 * comment and nullability filled in through setters after construction. Name and type-name fields
 * go through getNameString; getClassifier and getType build fresh objects from the current field
 * values on each call.
 */
package MITI.bridges.hive.Import.objects;

/**
 * A column of a table or view with its data type.
 */
public class Feature extends DbObject {
	private String schemaName = null;
	private String classifierName = null;
	private String name = null;
	private String typeName = null;
	private String typeDisplayName = null;
	private String defaultValue = null;
	private String nativeType = null;
	/**
	 * Size and scale stay 0 until set and go into getType as they are, so an unset column yields a
	 * Type of size 0 and scale 0.
	 */
	private int size = 0;
	private int scale = 0;
	private int position = 0;
	private String comment = null;
	/**
	 * A column counts as nullable until setNullable(false) is called.
	 */
	private boolean nullable = true;

	public Feature(String schemaName, String classifierName, String name) {
		this.schemaName = getNameString(schemaName);
		this.classifierName = getNameString(classifierName);
		this.name = getNameString(name);
	}

	public String getSchemaName() { return schemaName; }
	public String getClassifierName() { return classifierName; }
	public String getName() { return name; }

	/**
	 * Builds a new Classifier (schema and table of this column) on every call.
	 */
	public Classifier getClassifier() {
		return new Classifier(schemaName, classifierName);
	}

	/**
	 * Builds a new Type from the type name, size and scale on every call.
	 */
	public Type getType() {
		// Set the type name, display name, size and scale before calling, as the Type is built
		// from whatever they hold at that moment.
		return new Type(typeName, typeDisplayName, size, scale);
	}

	public String getTypeName() { return typeName; }
	public void setTypeName(String typeName) { this.typeName = getNameString(typeName); }
	public String getTypeDisplayName() { return typeDisplayName; }
	public void setTypeDisplayName(String typeDisplayName) { this.typeDisplayName = getNameString(typeDisplayName); }
	/** The kind of column (null: a plain column). */
	public String getNativeType() { return nativeType; }
	/**
	 * The native type, default value and comment are stored as given, without interning.
	 */
	public void setNativeType(String nativeType) { this.nativeType = nativeType; }
	public String getDefaultValue() { return defaultValue; }
	public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }
	public int getScale() { return scale; }
	public void setScale(int scale) { this.scale = scale; }
	public int getPosition() { return position; }
	public void setPosition(int position) { this.position = position; }
	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	public boolean isNullable() { return nullable; }
	public void setNullable(boolean nullable) { this.nullable = nullable; }
}
