package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Expression value.
 */
public class DataOnDemandParameterExpressionValue extends DataOnDemandParameterSimpleValue {

	/** The include null. */
	private boolean includeNull;

	/** The distinct values. */
	private boolean distinctValues;

	/** The include active filtering. */
	private boolean includeActiveFiltering;

	/** The expression. */
	private String expression;

	/** The selection names. */
	private List<String> selectionNames = new ArrayList<String>();

	/** The row count limit. */
	private int rowCountLimit;

	/**
	 * Base value fields are read first through super.parse. The field reads after it are
	 * independent of each other, so their order does not matter.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {

		super.parse(element, util);

		// IncludeNull
		this.includeNull = util.getFieldBooleanValue(element, "IncludeNull");

		// DistinctValues
		this.distinctValues = util.getFieldBooleanValue(element, "DistinctValues");

		// Expression
		this.expression = util.getFieldStringValue(element, "Expression");

		// SelectionNames
		MIRDOMElement selectionNamesElement = util.getChildFieldObject(element, "SelectionNames");
		if (selectionNamesElement != null) {
			MIRDOMElement selectionItemsElement = util.getChildFieldObject(selectionNamesElement, "Items");
			if (selectionItemsElement != null) {
				// Each item adds its "Value" attribute in document order, and duplicates are kept.
				for (MIRDOMElement selectionElement : util.getArrayElements(selectionItemsElement)) {
					String selectionName = selectionElement.getAttribute("Value");
					// Appends to the existing list without clearing it. Parsing twice adds the
					// names again, and a list given to setSelectionNames receives them.
					this.selectionNames.add(selectionName);
				}
			}
		}

		// IncludeActiveFiltering
		this.includeActiveFiltering = util.getFieldBooleanValue(element, "IncludeActiveFiltering");

		// RowCountLimit
		this.rowCountLimit = util.getFieldIntValue(element, "RowCountLimit");
	}

	/**
	 * Determines if null is included.
	 * 
	 * @return if null is included.
	 */
	public boolean isIncludeNull() {
		return this.includeNull;
	}

	/**
	 * Sets if null is included.
	 * 
	 * @param includeNull
	 *            if null is included.
	 */
	public void setIncludeNull(boolean includeNull) {
		this.includeNull = includeNull;
	}

	/**
	 * Determines if the distinct values are used.
	 * 
	 * @return if the distinct values are used.
	 */
	public boolean isDistinctValues() {
		return this.distinctValues;
	}

	/**
	 * Sets if the distinct values are used.
	 * 
	 * @param distinctValues
	 *            if the distinct values are used.
	 */
	public void setDistinctValues(boolean distinctValues) {
		this.distinctValues = distinctValues;
	}

	/**
	 * Returns if active filtering is included.
	 * 
	 * @return if active filtering is included.
	 */
	public boolean isIncludeActiveFiltering() {
		return this.includeActiveFiltering;
	}

	/**
	 * Sets if active filtering is included.
	 * 
	 * @param includeActiveFiltering
	 *            if active filtering is included.
	 */
	public void setIncludeActiveFiltering(boolean includeActiveFiltering) {
		this.includeActiveFiltering = includeActiveFiltering;
	}

	/**
	 * Returns the expression.
	 * 
	 * @return the expression.
	 */
	public String getExpression() {
		return this.expression;
	}

	/**
	 * Sets the expression.
	 * 
	 * @param expression
	 *            the expression.
	 */
	public void setExpression(String expression) {
		this.expression = expression;
	}

	/**
	 * Returns the selection names.
	 * 
	 * @return the selection names.
	 */
	public List<String> getSelectionNames() {
		// Returns the live list, so callers that modify it change this object.
		return this.selectionNames;
	}

	/**
	 * Sets the selection names.
	 * 
	 * @param selectionNames
	 *            the selection names.
	 */
	public void setSelectionNames(List<String> selectionNames) {
		// Keeps the given reference; the next parse appends into this list.
		this.selectionNames = selectionNames;
	}

	/**
	 * Returns the row count limit.
	 * 
	 * @return the row count limit.
	 */
	public int getRowCountLimit() {
		return this.rowCountLimit;
	}

	/**
	 * Sets the row count limit.
	 * 
	 * @param rowCountLimit
	 *            the row count limit.
	 */
	public void setRowCountLimit(int rowCountLimit) {
		this.rowCountLimit = rowCountLimit;
	}
}
