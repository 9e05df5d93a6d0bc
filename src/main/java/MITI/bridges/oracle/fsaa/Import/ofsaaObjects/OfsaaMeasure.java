/*
 * Holds a measure read from XML, with annotated fields filled by attribute name, and exposes its
 * name, description and data type through the business metadata interface.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaMeasure extends BaseOfsaaObject implements IBusinessMetadata {

	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	@Override public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;
	@Override public String getDescription()
	{
		return description;
	}

	/**
	 * Filled from the measureDatatype attribute, not from a generic datatype attribute.
	 */
	@OfsaaAttributeAnnotation(attributeName="measureDatatype")
	String dataType;

	/**
	 * Returns the stored text unchanged, or null when the measure had no measureDatatype
	 * attribute.
	 */
	@Override public String getDataType()
	{
		return dataType;
	}

	@OfsaaAttributeAnnotation(attributeName="code")
	protected String code;

	@OfsaaAttributeAnnotation(attributeName="folder")
	protected String folder;

	@OfsaaAttributeAnnotation(attributeName="aggregationFunction")
	protected String aggregationFunction;

	@OfsaaAttributeAnnotation(attributeName="businessExclusions")
	protected String businessExclusions;

	@OfsaaAttributeAnnotation(attributeName="filter")
	protected String filter;

	@OfsaaAttributeAnnotation(attributeName="rollupType")
	protected String rollupType;




}
