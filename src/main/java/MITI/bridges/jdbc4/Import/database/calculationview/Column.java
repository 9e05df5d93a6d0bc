/*
 * Named column with an optional display order and a hidden flag; parent is set by
 * ClassifierNode.addColumn.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class Column {
    private String id;
    private int order;
    private boolean hidden ;
    ClassifierNode parent;

    public Column(String id,String order) {
        setId(id);
        // A null or empty order leaves order at 0. Other text must parse as an int, so "3" gives
        // 3, and non-numeric text makes parseInt throw NumberFormatException.
        if(order != null && !order.isEmpty()) {
            setOrder(Integer.parseInt(order));
        }
    }
    public Column(String id) {
        setId(id);
    }
    public Column() {

    }

    public void setId(String id) {
        this.id=id;
    }
    public void setOrder(int order) {
        this.order=order;
    }
    public void setHidden(boolean hidden) {
        this.hidden=hidden;
    }
    public String getId() {
        return id;
    }
    public int getOrder() {
        return order;
    }
    public boolean getHidden() {
        return hidden;
    }
    public ClassifierNode getParent() {
        return parent;
    }

}
