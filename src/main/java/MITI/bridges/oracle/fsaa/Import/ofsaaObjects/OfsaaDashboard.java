/*
 * A dashboard that carries only a name and a description of its own.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaDashboard extends BaseOfsaaObject implements IOfsaaNamedObject
{
	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	@Override public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;

	public String getDescription() {
		return description;
	}
}
