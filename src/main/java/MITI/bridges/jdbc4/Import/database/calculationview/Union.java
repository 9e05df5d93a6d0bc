/*
 * Marks a union node of a view; it adds nothing to CalculationView.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class Union extends CalculationView {
    public Union(String name) {
        super(name);
    }
    public Union() {

    }
}
