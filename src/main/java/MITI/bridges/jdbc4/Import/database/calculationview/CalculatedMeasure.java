/*
 * Calculated column kind that adds nothing beyond the inherited formula field.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class CalculatedMeasure extends CalculatedColumn {
    public CalculatedMeasure(String id, String order) {
        super(id, order);
    }

    public CalculatedMeasure() {

    }
}
