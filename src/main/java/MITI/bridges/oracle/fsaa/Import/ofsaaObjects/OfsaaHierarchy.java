/*
 * Holds a hierarchy definition filled from XML attributes by name. It exposes its name,
 * description and hierarchy type, and reports a fixed data type through the business metadata
 * interface.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaHierarchy extends BaseOfsaaObject implements IBusinessMetadata {
	@OfsaaAttributeAnnotation(attributeName="name")
	protected String name;
	@OfsaaAttributeAnnotation(attributeName="description")
	protected String description;

	/**
	 * Kept as raw text. Null means the attribute was missing.
	 */
	@OfsaaAttributeAnnotation(attributeName="hierarchyType")
	protected String hierarchyType;

	public String getHierarchyType()
	{
		return hierarchyType;
	}

	@Override public String getName(){return name;}
	@Override public String getDescription(){return description;}

	@OfsaaAttributeAnnotation(attributeName="code")
	protected String code;
	@OfsaaAttributeAnnotation(attributeName="folder")
	protected String folder;

	@OfsaaAttributeAnnotation(attributeName="multidimensionalProperty")
	protected String multidimensionalProperty;

	@OfsaaAttributeAnnotation(attributeName="totalRequired")
	protected String totalRequired;

	/**
	 * Reports Decimal in every case, whatever attributes were read.
	 */
	@Override public String getDataType(){return "Decimal";}

}
