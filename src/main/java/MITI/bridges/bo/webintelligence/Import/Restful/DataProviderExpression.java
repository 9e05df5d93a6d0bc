/*
 * Extends an expression with the id of the data provider it belongs to and its aggregation
 * function, both set after construction, while the id and name come through the constructor.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * An expression of a data provider's dictionary: one column the data provider returns.
 */
public class DataProviderExpression extends Expression {

    private String dataProviderId;
    private String aggregationFunction;

    public DataProviderExpression(String id, String name) {
        super(id, name);
    }

    public void setDataProviderId(String dataProviderId) {
        this.dataProviderId = dataProviderId;
    }

    public void setAggregationFunction(String aggregationFunction) {
        this.aggregationFunction = aggregationFunction;
    }
}
