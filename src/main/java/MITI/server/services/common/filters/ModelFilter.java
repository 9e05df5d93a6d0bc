/*
 * Holds the ids of the models to keep, as the given array itself.
 */
package MITI.server.services.common.filters;

/**
 * Keeps the objects of the given models.
 */
public class ModelFilter {
	private Integer[] modelIds;

	public ModelFilter(Integer[] modelIds) {
		this.modelIds = modelIds;
	}

	public Integer[] getModelIds() {
		return modelIds;
	}
}
