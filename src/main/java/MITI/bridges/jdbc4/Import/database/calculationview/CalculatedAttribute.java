/*
 * Calculated column that also carries a declared data type, length, scale and expression language,
 * all kept as raw strings with plain getters and setters.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class CalculatedAttribute extends CalculatedColumn {
    private String dataType;
    /**
     * Length and scale stay unparsed strings, unlike InputParameter, which parses its own to int.
     */
    private String length;
    private String scale;
    private String expressionLanguage;

    /**
     * The four type fields stay null here.
     */
    public CalculatedAttribute(String id,String order) { super(id,order); }
    public CalculatedAttribute(String id,String order,String dataType,String length,String scale,String expressionLanguage) {
        super(id,order);
        this.dataType=dataType;
        this.length=length;
        this.scale=scale;
        this.expressionLanguage=expressionLanguage;
    }
    /**
     * Passes a null order, so Column keeps its default order of zero.
     */
    public CalculatedAttribute(String id,String dataType,String length,String scale,String expressionLanguage) {
        this(id,null,dataType,length,scale,expressionLanguage);
    }
    public String getDataType() { return dataType; }
    public String getLength() { return length; }
    public String getScale() { return scale; }
    public String getExpressionLanguage() { return expressionLanguage; }
    public void setDataType(String dataType) {
        this.dataType=dataType;
    }
    public void setLength(String length) {
        this.length=length;
    }
    public void setScale(String scale) {
        this.scale=scale;
    }
    public void setExpressionLanguage(String expressionLanguage) {
        this.expressionLanguage=expressionLanguage;
    }
}
