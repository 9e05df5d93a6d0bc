/*
 * Bundles an optional text filter and model filter. Both start null and are set independently, so
 * a criteria object may hold either, both or neither.
 */
package MITI.server.services.common.filters;

/**
 * The filters of a search; a filter left null keeps every object.
 */
public class FilterCriteria {
	private TextFilter textFilter;
	private ModelFilter modelFilter;

	public TextFilter getTextFilter() {
		return textFilter;
	}

	public void setTextFilter(TextFilter textFilter) {
		this.textFilter = textFilter;
	}

	public ModelFilter getModelFilter() {
		return modelFilter;
	}

	public void setModelFilter(ModelFilter modelFilter) {
		this.modelFilter = modelFilter;
	}
}
