/*
 * Reads an unpivot transformation node: identity and value column lists, plus a name and a data
 * type for the category column and for the result column. The lists are optional and are filled in
 * place through domUtil.parseList. The two names are read on every parse, while each type is
 * parsed as an object only when its child exists. Everything except the lists can also be set
 * after parsing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnSignature;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataType;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class UnpivotTransformation extends DataTransformation {

	/**
	 * Both lists start empty and are never reassigned, so a node without either member yields an
	 * empty list.
	 */
	private List<DataColumnSignature> identityColumns = new ArrayList<DataColumnSignature>();
	
	private List<DataColumnSignature> valueColumns = new ArrayList<DataColumnSignature>();
	
	private String categoryName;
	
	private DataType categoryType;
	
	private String resultName;
	
	private DataType resultType;
	
	@SuppressWarnings("unchecked")
	@Override
	public void parse(MIRDOMElement transformationElement, DOMUtil domUtil) 
	{
		super.parse(transformationElement, domUtil);
		
		// "IdentityColumns" member
		MIRDOMElement identityColumnsElement = domUtil.getChildFieldObject(transformationElement, "IdentityColumns");
		if (identityColumnsElement != null)
		{
			domUtil.parseList(identityColumnsElement, identityColumns);
		}

		// "ValueColumns" member
		MIRDOMElement valueColumnsElement = domUtil.getChildFieldObject(transformationElement, "ValueColumns");
		if (valueColumnsElement != null)
		{
			domUtil.parseList(valueColumnsElement, valueColumns);
		}
		
		// "CategoryName" member
		categoryName = domUtil.getFieldStringValue(transformationElement, "CategoryName");

		// "CategoryType" member
		MIRDOMElement categoryTypeElement = domUtil.getChildFieldObject(transformationElement, "CategoryType");
		// Unlike categoryName, which is assigned on every parse, the type changes only when its
		// child is present, so a missing "CategoryType" keeps the previous value, null on a fresh
		// instance; the parsed object must be a DataType or the cast throws.
		if (categoryTypeElement != null)
		{
			categoryType = (DataType) domUtil.parseObject(categoryTypeElement);
		}
		
		// "ResultName" member
		resultName = domUtil.getFieldStringValue(transformationElement, "ResultName");

		// "ResultType" member
		MIRDOMElement resultTypeElement = domUtil.getChildFieldObject(transformationElement, "ResultType");
		// The result type follows the same presence rule as the category type.
		if (resultTypeElement != null)
		{
			resultType = (DataType) domUtil.parseObject(resultTypeElement);
		}
	}

	/**
	 * @return the identityColumns
	 */
	public List<DataColumnSignature> getIdentityColumns() {
		// Returns the list itself; changes made by callers affect this transformation.
		return identityColumns;
	}

	/**
	 * @return the valueColumns
	 */
	public List<DataColumnSignature> getValueColumns() {
		return valueColumns;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return the categoryType
	 */
	public DataType getCategoryType() {
		return categoryType;
	}
	
	/**
	 * @param categoryType the categoryType to set
	 */
	public void setCategoryType(DataType categoryType) {
		this.categoryType = categoryType;
	}
	
	/**
	 * @return the resultName
	 */
	public String getResultName() {
		return resultName;
	}

	/**
	 * @param resultName the resultName to set
	 */
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}

	/**
	 * @return the resultType
	 */
	public DataType getResultType() {
		return resultType;
	}
	
	/**
	 * @param resultType the resultType to set
	 */
	public void setResultType(DataType resultType) {
		this.resultType = resultType;
	}
}
