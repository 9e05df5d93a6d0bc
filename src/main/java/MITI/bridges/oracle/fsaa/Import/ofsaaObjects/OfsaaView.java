/*
 * A view carrying a name, a code and a description, each read from the attribute of that name.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaView extends BaseOfsaaObject implements IOfsaaNamedObject
{
	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	@Override public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="code")
	String code;

	public String getCode() {
		return code;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;

	public String getDescription() {
		return description;
	}
}
