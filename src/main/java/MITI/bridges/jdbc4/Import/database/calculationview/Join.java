/*
 * Marks a join node of a view; it adds nothing to CalculationView.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class Join extends CalculationView {
    public Join(String name) {
        super(name);
    }
    public Join() {

    }
}
