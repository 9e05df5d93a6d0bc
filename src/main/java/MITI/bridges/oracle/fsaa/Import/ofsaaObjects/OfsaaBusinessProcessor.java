/*
 * Business metadata carrying name, description, data type and a source expression, all read from
 * attributes and all turned into user defined properties.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaBusinessProcessor extends BaseOfsaaObject implements IBusinessMetadata
{
	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	@Override public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;

	@Override public String getDescription() {
		return description;
	}

	/**
	 * This value is not part of IBusinessMetadata; only callers holding this class can read it.
	 */
	@OfsaaAttributeAnnotation(attributeName="sourceExpression")
	String sourceExpression;

	public String getSourceExpression() {
		return sourceExpression;
	}

	@OfsaaAttributeAnnotation(attributeName="dataType")
	String dataType;

	@Override public String getDataType() {
		return dataType;
	}
}
