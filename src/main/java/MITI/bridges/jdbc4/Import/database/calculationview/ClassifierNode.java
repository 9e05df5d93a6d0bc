/*
 * Node of a calculation view graph. It owns an ordered list of columns and two link maps, data
 * links and control links, each mapping a start column to the set of end columns it reaches.
 * addColumn also sets the column's parent back-reference, so the column's getParent returns this
 * node.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ClassifierNode {
    private String id;

    private ArrayList<Column> columns =new ArrayList<>();
    /**
     * Keys use Column's Object equality, which is identity, so a lookup needs the same Column
     * instance that was used to add the link.
     */
    Map<Column,Set<Column>> dataLinks=new HashMap<>();
    Map<Column,Set<Column>> controlLinks=new HashMap<>();

    public ClassifierNode(String id) {
        setId(id);
    }
    public ClassifierNode() {

    }

    public void setId(String id) {
        this.id=id;
    }
    public String getId() {
        return id;
    }
    public void addColumn(Column column) {
        columns.add(column);
        column.parent=this;
    }
    public Column getColumn(String id) {
        for(Column column:columns) {
            // Matching ignores case, and the first match in insertion order wins; the method
            // returns null if no column matches.
            if(column.getId().equalsIgnoreCase(id)) {
                return column;
            }
        }
        return null;
    }
    public void addDataLink(Column startColumn,Column endColumn) {
        Set<Column> links=dataLinks.get(startColumn);
        if(links == null) {
            // LinkedHashSet keeps end columns in insertion order and drops repeated links.
            links=new LinkedHashSet<>();
            dataLinks.put(startColumn,links);
        }
        links.add(endColumn);
    }
    public void addControlLink(Column startColumn,Column endColumn) {
        Set<Column> links=controlLinks.get(startColumn);
        if(links == null) {
            links=new LinkedHashSet<>();
            controlLinks.put(startColumn,links);
        }
        links.add(endColumn);
    }

    public ArrayList<Column> getAllColumns() {
        return columns;
    }
    public Set<Column> getColumns(Column id) {
        // Returns null, not an empty set, when the column has no outgoing data links.
        return dataLinks.get(id);
    }
    public Set<Column> getControlColumns(Column id) {
        return controlLinks.get(id);
    }

}
