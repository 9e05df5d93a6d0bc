/*
 * Holds a derived entity read from XML, with annotated fields filled by attribute name, and
 * exposes its name, description and data type through the business metadata interface.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaDerivedEntity extends BaseOfsaaObject implements IBusinessMetadata{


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

	@OfsaaAttributeAnnotation(attributeName="code")
	protected String code;

	@OfsaaAttributeAnnotation(attributeName="folder")
	protected String folder;

	@OfsaaAttributeAnnotation(attributeName="sourceType")
	protected String sourceType;

	@OfsaaAttributeAnnotation(attributeName="aggregateFlag")
	protected String aggregateFlag;

	@OfsaaAttributeAnnotation(attributeName="materializedView")
	protected String materializedView;

	/**
	 * Reports Decimal in every case, because no attribute read from the XML feeds this value.
	 */
	@Override
	public String getDataType() {
		return "Decimal";
	}
}
