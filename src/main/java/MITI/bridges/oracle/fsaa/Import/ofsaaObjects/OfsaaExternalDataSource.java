/*
 * Holds an external data source: its name, description, source type, schema name and path. Each is
 * filled from the attribute of the same name and read back through a getter.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaExternalDataSource extends BaseOfsaaObject{

	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;

	public String getDescription() {
		return description;
	}

	@OfsaaAttributeAnnotation(attributeName="sourceType")
	String sourceType;

	public String getSourceType() {
		return sourceType;
	}


	@OfsaaAttributeAnnotation(attributeName="schemaName")
	String schemaName;

	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * Returned as read from the XML, or null when the attribute was absent.
	 */
	@OfsaaAttributeAnnotation(attributeName="path")
	String path;

	public String getPath() {
		return path;
	}
}
