/*
 * Holds a report's name, description, code and folder, each filled from the attribute of the same
 * name. Only name and description have getters.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaReport extends BaseOfsaaObject implements IOfsaaNamedObject
{
	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	@Override public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;
	public String getDescription()
	{
		return description;
	}

	@OfsaaAttributeAnnotation(attributeName="code")
	protected String code;

	@OfsaaAttributeAnnotation(attributeName="folder")
	protected String folder;


}
