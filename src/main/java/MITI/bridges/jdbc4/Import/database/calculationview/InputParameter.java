/*
 * Named input parameter with a data type and an integer length and scale, both parsed from
 * strings.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class InputParameter {
    private String id;
    private String dataType;
    private int length;
    private int scale;
    public InputParameter(String id) {
        this.id=id;
    }
    public String getId() {
        return id;
    }
    public String getDataType() {
        return dataType;
    }
    public int getLength() {
        return length;
    }
    public int getScale() {
        return scale;
    }
    public void setDataType(String dataType) {
        this.dataType=dataType;
    }
    public void setLength(String length) {
        // Null gives 0; non-numeric text makes Integer.valueOf throw NumberFormatException, and
        // empty text throws too.
        this.length=(length == null ? 0 : Integer.valueOf(length));
    }
    public void setScale(String scale) {
        this.scale=(scale == null ? 0 : Integer.valueOf(scale));
    }

}
