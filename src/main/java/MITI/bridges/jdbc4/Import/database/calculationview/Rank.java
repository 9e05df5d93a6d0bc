/*
 * Marks a rank node of a view; it adds nothing to CalculationView.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class Rank extends CalculationView {
    public Rank(String name) {
        super(name);
    }
    public Rank() {

    }
}
