/*
 * Holds an expression's raw and preprocessed text, the data table it refers to, and the name
 * mapper used with it, all read from one element. toString returns the first non-empty text among
 * the preprocessed expression and the expression, and falls back to the id.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class ManagedExpression extends DocumentNode {
    /**
     * Both texts start empty, but parse overwrites them with whatever getFieldStringValue returns;
     * toString therefore checks for null as well as empty.
     */
    private String expression = "";
    private String preProcessedExpression = "";
    private DataTable tableReference = null;
    private NameMapper nameMapper = null;

    public ManagedExpression() {

    }

    public void parse(MIRDOMElement o, DOMUtil u) {
        super.parse(o, u);

        expression = u.getFieldStringValue(o, "Expression");
        preProcessedExpression = u.getFieldStringValue(o, "PreProcessedExpression");

        // TableReference
        MIRDOMElement tableNode = u.getChildFieldObject(o, "TableReference");
        if (tableNode != null) {
            // The table reference and the name mapper are read independently. A missing child
            // leaves its field as it was, which is null on a new instance.
            tableReference = (DataTable) u.parseObject(tableNode);
        }

        // NameMapper
        MIRDOMElement mapperNode = u.getChildFieldObject(o, "NameMapper");
        if (mapperNode != null) {
            nameMapper = (NameMapper) u.parseObject(mapperNode);
        }
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getPreProcessedExpression() {
        return preProcessedExpression;
    }

    public void setPreProcessedExpression(String preProcessedExpression) {
        this.preProcessedExpression = preProcessedExpression;
    }

    public DataTable getTableReference() {
        return tableReference;
    }

    public void setTableReference(DataTable tableReference) {
        this.tableReference = tableReference;
    }

    public NameMapper getNameMapper() {
        return nameMapper;
    }

    public void setNameMapper(NameMapper nameMapper) {
        this.nameMapper = nameMapper;
    }

    /**
     * The preprocessed form wins whenever it has text. For example, a preprocessed value of ""
     * with an expression of "A+B" returns "A+B", and both empty or null returns getId().
     */
    public String toString() {
        if (preProcessedExpression != null && preProcessedExpression.isEmpty() == false) {
            return preProcessedExpression;
        } else if (expression != null && expression.isEmpty() == false) {
            return expression;
        }
        return getId();
    }
}
