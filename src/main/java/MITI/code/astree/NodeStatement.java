/*
 * A node tagged with a NodeStatementTypes value, which it prints in the header of its own
 * toString.
 */
package MITI.code.astree;

import org.antlr.v4.runtime.ParserRuleContext;

public class NodeStatement extends Node{
    private static final long serialVersionUID = 1L;
    private final NodeStatementTypes type;

    public NodeStatement(NodeStatementTypes type,ParserRuleContext ctx) {
        super(ctx);
        this.type = type;
    }

    public NodeStatementTypes getType(){
        return this.type;
    }

    /**
     * Replaces Node.toString without calling toStringInternal, so the output reads like
     * "NodeStatement<RETURN>: {children: {...}}", followed by ", " and each sibling in chain
     * order.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        StringBuilder childText = new StringBuilder();

        

        for(Node child : this.getChildren()) {
            if(childText.length() > 0) {
                childText.append(", ");
            }

            childText.append(child.toString());
        }

        result.append("children: {");
        result.append(childText.toString());
        result.append("}");

        // The header is inserted at the front only after the children text is built, the same
        // order Node.toString uses.
        result.insert(0, this.getClass().getSimpleName()+"<"+this.type+">" + ": {");
        result.append("}");

        Node sibling = this.getSibling();

        while(sibling != null) {
            result.append(", ");
            result.append(sibling.toString());

            sibling = sibling.getSibling();
        }

        return result.toString();
    }

    @Override
    String toStringInternal() {
        return "type: " + this.type.toString();
    }
}
