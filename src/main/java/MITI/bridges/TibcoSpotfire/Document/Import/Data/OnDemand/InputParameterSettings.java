package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Settings of one input parameter. Every field is kept as the raw string from the document, with
 * no type conversion.
 */
public class InputParameterSettings extends Node {

	/** The name. */
	private String name;

	/** The parameter type. */
	private String parameterType;

	/** The column ids. */
	private String columnIds;

	/** The column names. */
	private String columnNames;

	/** The filter relation. */
	private String filterRelation;

	/** The include null. */
	private String includeNull;

	/** The distinct values. */
	private String distinctValues;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		// Base node fields are read before the named fields below.
		super.parseNode(element, util);

		this.name = util.getFieldStringValue(element, "Name");
		this.parameterType = util.getFieldStringValue(element, "ParameterType");
		// Column ids and names are single strings as stored and are not split into lists here.
		this.columnIds = util.getFieldStringValue(element, "ColumnIds");
		this.columnNames = util.getFieldStringValue(element, "ColumnNames");
		this.filterRelation = util.getFieldStringValue(element, "FilterRelation");
		// IncludeNull and DistinctValues stay as text, unlike the boolean fields of
		// DataOnDemandParameterExpressionValue, so callers compare strings rather than test flags.
		this.includeNull = util.getFieldStringValue(element, "IncludeNull");
		this.distinctValues = util.getFieldStringValue(element, "DistinctValues");

	}

	/**
	 * Returns the name.
	 * 
	 * @return the name.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the parameter type.
	 * 
	 * @return the parameter type.
	 */
	public String getParameterType() {
		return this.parameterType;
	}

	/**
	 * Sets the parameter type of this parameter.
	 * 
	 * @param parameterType
	 *            the parameter type of this parameter.
	 */
	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

	/**
	 * Returns the column ids.
	 * 
	 * @return the column ids.
	 */
	public String getColumnIds() {
		return this.columnIds;
	}

	/**
	 * Sets the column ids.
	 * 
	 * @param columnIds
	 *            the column ids.
	 */
	public void setColumnIds(String columnIds) {
		this.columnIds = columnIds;
	}

	/**
	 * Returns the column names.
	 * 
	 * @return the column names.
	 */
	public String getColumnNames() {
		return this.columnNames;
	}

	/**
	 * Sets the column names.
	 * 
	 * @param columnNames
	 *            the column names.
	 */
	public void setColumnNames(String columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * Returns the filter relation.
	 * 
	 * @return the filter relation.
	 */
	public String getFilterRelation() {
		return this.filterRelation;
	}

	/**
	 * Sets the filter relation.
	 * 
	 * @param filterRelation
	 *            the filter relation.
	 */
	public void setFilterRelation(String filterRelation) {
		this.filterRelation = filterRelation;
	}

	/**
	 * Returns the include null option.
	 * 
	 * @return the include null option.
	 */
	public String getIncludeNull() {
		return this.includeNull;
	}

	/**
	 * Sets the include null option.
	 * 
	 * @param includeNull
	 *            the include null option.
	 */
	public void setIncludeNull(String includeNull) {
		this.includeNull = includeNull;
	}

	/**
	 * Returns the distinct values option.
	 * 
	 * @return distinct values option.
	 */
	public String getDistinctValues() {
		return this.distinctValues;
	}

	/**
	 * Sets the distinct values option.
	 * 
	 * @param distinctValues
	 *            the distinct values option.
	 */
	public void setDistinctValues(String distinctValues) {
		this.distinctValues = distinctValues;
	}

}
