/*
 * Marks an aggregation node of a view; it adds no state to CalculationView.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class Aggregation extends CalculationView {
    public Aggregation(String id) {
        super(id);
    }

    public Aggregation() {

    }

}
