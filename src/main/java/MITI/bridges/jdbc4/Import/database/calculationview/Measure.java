/*
 * Column kind that also records an aggregation type string, which is stored as given without
 * checks.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class Measure extends Column {

    String aggregationType;

    public Measure(String id, String order) {
        super(id, order);
    }
    public Measure() {

    }
    public void setAggregationType(String type) {
        this.aggregationType=type;
    }
    public String getAggregationType() {
        return aggregationType;
    }
}
