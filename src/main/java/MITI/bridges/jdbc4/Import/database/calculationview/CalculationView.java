/*
 * Common base of the view node kinds; it adds nothing to ClassifierNode.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class CalculationView extends ClassifierNode {
    public CalculationView(String name) {
        super(name);
    }
    public CalculationView() {

    }
}
