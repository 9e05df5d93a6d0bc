/*
 * Reads a pivot transformation node: four column lists and three naming strings, after the base
 * class parses its shared members. Each list member is optional and, when present, goes to
 * domUtil.parseList together with this object's own list, so the lists are filled in place and
 * never reassigned. The three string members are read on every parse without a presence check.
 * Lists have getters only, while the strings also have setters for callers that adjust them after
 * parsing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnSignature;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class PivotTransformation extends DataTransformation 
{

	/**
	 * Three lists are declared to hold column signatures and the fourth holds aggregations; all
	 * start empty, so a node without such a member leaves an empty list, not null.
	 */
	private List<DataColumnSignature> categoryColumns = new ArrayList<DataColumnSignature>();
	private List<DataColumnSignature> identityColumns = new ArrayList<DataColumnSignature>();
	private List<DataColumnSignature> transferColumns = new ArrayList<DataColumnSignature>();
	private List<ColumnAggregation> valueColumns = new ArrayList<ColumnAggregation>();
	private String resultNamingExpression;
	private String transferNamingExpression;
	private String categorySeparator;

	@SuppressWarnings("unchecked")
	@Override
	public void parse(MIRDOMElement transformationElement, DOMUtil domUtil) 
	{
		super.parse(transformationElement, domUtil);

		// "CategoryColumns" member
		MIRDOMElement categoryColumnsElement = domUtil.getChildFieldObject(transformationElement, "CategoryColumns");
		// Each list member is looked up on its own; a missing one skips only its own parseList
		// call.
		if (categoryColumnsElement != null)
		{
			domUtil.parseList(categoryColumnsElement, categoryColumns);
		}

		// "IdentityColumns" member
		MIRDOMElement identityColumnsElement = domUtil.getChildFieldObject(transformationElement, "IdentityColumns");
		if (identityColumnsElement != null)
		{
			domUtil.parseList(identityColumnsElement, identityColumns);
		}

		// "TransferColumns" member
		MIRDOMElement transferColumnsElement = domUtil.getChildFieldObject(transformationElement, "TransferColumns");
		if (transferColumnsElement != null)
		{
			domUtil.parseList(transferColumnsElement, transferColumns);
		}

		// "ValueColumns" member
		MIRDOMElement valueColumnsElement = domUtil.getChildFieldObject(transformationElement, "ValueColumns");
		if (valueColumnsElement != null)
		{
			domUtil.parseList(valueColumnsElement, valueColumns);
		}

		// "ResultNamingExpression" member
		resultNamingExpression = domUtil.getFieldStringValue(transformationElement, "ResultNamingExpression");
		
		// "TransferNamingExpression" member
		transferNamingExpression = domUtil.getFieldStringValue(transformationElement, "TransferNamingExpression");
		
		// "CategorySeparator" member
		categorySeparator = domUtil.getFieldStringValue(transformationElement, "CategorySeparator");
	}
	
	/**
	 * @return the categoryColumns
	 */
	public List<DataColumnSignature> getCategoryColumns() {
		// Returns the live list, so changes made by a caller are seen by this object.
		return categoryColumns;
	}
	/**
	 * @return the identityColumns
	 */
	public List<DataColumnSignature> getIdentityColumns() {
		return identityColumns;
	}
	/**
	 * @return the transferColumns
	 */
	public List<DataColumnSignature> getTransferColumns() {
		return transferColumns;
	}
	/**
	 * @return the valueColumns
	 */
	public List<ColumnAggregation> getValueColumns() {
		return valueColumns;
	}
	/**
	 * @return the resultNamingExpression
	 */
	public String getResultNamingExpression() {
		// Holds whatever getFieldStringValue returned during parse, or a value given later to the
		// setter; each parse overwrites it.
		return resultNamingExpression;
	}
	/**
	 * @param resultNamingExpression the resultNamingExpression to set
	 */
	public void setResultNamingExpression(String resultNamingExpression) {
		this.resultNamingExpression = resultNamingExpression;
	}
	/**
	 * @return the transferNamingExpression
	 */
	public String getTransferNamingExpression() {
		return transferNamingExpression;
	}
	/**
	 * @param transferNamingExpression the transferNamingExpression to set
	 */
	public void setTransferNamingExpression(String transferNamingExpression) {
		this.transferNamingExpression = transferNamingExpression;
	}
	/**
	 * @return the categorySeparator
	 */
	public String getCategorySeparator() {
		// Like the two naming expressions, this is assigned on every parse, so a later parse
		// replaces any value set through the setter.
		return categorySeparator;
	}
	/**
	 * @param categorySeparator the categorySeparator to set
	 */
	public void setCategorySeparator(String categorySeparator) {
		this.categorySeparator = categorySeparator;
	}
}
