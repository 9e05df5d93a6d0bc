package MITI.summary;

/**
 * The expression that summarizes how a feature is computed from the source features of a lineage
 * path, whether it only passes a source through, and whether it aggregates rows on the way.
 */
public class SummaryExpression {
	private String expression;
	private final boolean passThrough;
	private final boolean aggregated;

	public SummaryExpression(String expression, boolean passThrough, boolean aggregated) {
		this.expression = expression;
		this.passThrough = passThrough;
		this.aggregated = aggregated;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public boolean isPassThrough() {
		return passThrough;
	}

	public boolean isAggregated() {
		return aggregated;
	}
}
