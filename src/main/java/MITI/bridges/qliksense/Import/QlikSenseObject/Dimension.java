/*
 * Collects a dimension's field expressions in the order they are added, plus a grouping flag that
 * starts false.
 */
package MITI.bridges.qliksense.Import.QlikSenseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A master dimension of an app: the field expressions it groups, in order, and whether they form
 * a drill-down group (grouping H).
 */
public class Dimension extends BaseQlikSenseObject {

	private boolean grouping = false;
	private List<String> expressions = new ArrayList<String>();

	public void setGrouping(boolean grouping) {
		this.grouping = grouping;
	}

	public void addExpression(String expression) {
		expressions.add(expression);
	}

	/**
	 * Returns the live list, so changes a caller makes reach the dimension.
	 */
	public List<String> getExpression() {
		return expressions;
	}
}
