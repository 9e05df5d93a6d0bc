package MITI.bridges.jdbc4.Import.database.calculationview;

/**
 * Column kind with no fields beyond those that Column holds.
 */
public class Attribute extends Column {
    public Attribute(String column, String order) { super(column, order); }
    public Attribute() {}
}
