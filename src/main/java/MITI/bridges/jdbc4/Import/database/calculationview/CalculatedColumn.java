/*
 * Column whose value comes from a formula string; the formula is set after construction and
 * returned unchanged.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class CalculatedColumn extends Column {
    public CalculatedColumn(String name, String order) {
        super(name, order);
    }

    public CalculatedColumn() {}

    /**
     * Package-private, so code in the same package can read it directly.
     */
    String formula;

    public void setFormula(String formula) {
        this.formula = formula;
    }
    public String getFormula() {
        return formula;
    }

}
