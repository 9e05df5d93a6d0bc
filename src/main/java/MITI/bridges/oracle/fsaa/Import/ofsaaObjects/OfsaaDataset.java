/*
 * Holds a dataset definition whose name, description, join and filter conditions, code and folder
 * are each filled from the attribute of the same name. Only the first four have getters.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaDataset extends BaseOfsaaObject
{
	@OfsaaAttributeAnnotation(attributeName="name")
	protected String name;
	@OfsaaAttributeAnnotation(attributeName="description")
	protected String description;

	@OfsaaAttributeAnnotation(attributeName="joinCondition")
	protected String joinCondition;
	@OfsaaAttributeAnnotation(attributeName="filterCondition")
	protected String filterCondition;

	@OfsaaAttributeAnnotation(attributeName="code")
	protected String code;
	@OfsaaAttributeAnnotation(attributeName="folder")
	protected String folder;

	public String getName(){return name;}
	public String getDescription(){return description;}

	/**
	 * Each returns the condition text as read, or null when the node had no such attribute.
	 */
	public String getJoinCondition(){return joinCondition;}
	public String getFilterCondition(){return filterCondition;}
}
