/*
 * A leaf node holding a literal's text and its NodeLiteralType, both fixed at construction.
 */
package MITI.code.astree;

import org.antlr.v4.runtime.ParserRuleContext;

public class NodeLiteralPart extends Node {
    private static final long serialVersionUID = 1L;
    private final String text;
    private final NodeLiteralType type;

    public NodeLiteralPart(NodeLiteralType type, String text, ParserRuleContext ctx) {
        super(ctx);
        this.type = type;
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public NodeLiteralType getType() {
        return this.type;
    }

    /**
     * Prints the fields for Node.toString, so text 42 of type NUMBER gives "text:42;
     * type:NUMBER;".
     */
    @Override
    String toStringInternal() {
        StringBuilder result = new StringBuilder();

        result.append("text:" + this.getText() + "; type:" + this.type + ";");

        return result.toString();
    }
}
