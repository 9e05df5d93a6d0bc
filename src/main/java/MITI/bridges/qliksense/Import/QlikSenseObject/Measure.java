/*
 * Holds a measure's expressions in the order they are added.
 */
package MITI.bridges.qliksense.Import.QlikSenseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A master measure of an app and its expression.
 */
public class Measure extends BaseQlikSenseObject {

	/**
	 * This public field is separate from the inherited description that getDescription reads.
	 */
	public String description = "";

	private List<String> expressions = new ArrayList<String>();

	public void addExpression(String expression) {
		expressions.add(expression);
	}

	public List<String> getExpression() {
		return expressions;
	}
}
