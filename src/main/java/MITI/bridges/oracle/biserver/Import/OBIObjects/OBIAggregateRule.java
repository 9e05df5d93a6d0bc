/*
 * Holds a measure's aggregation rule as an aggregate-rule object; dimensionId and expression start
 * empty and are filled after construction.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * An aggregation rule of a measure, for one dimension or, with no dimension, for all.
 */
public class OBIAggregateRule extends OBIObject {

	public String dimensionId = "";
	public String expression = "";

	public OBIAggregateRule(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_AGGREGATE_RULE, id, name);
	}
}
