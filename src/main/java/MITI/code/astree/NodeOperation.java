/*
 * A node whose arguments are kept in their own list, filled from sibling chains, apart from Node's
 * children.
 */
package MITI.code.astree;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;

public class NodeOperation extends Node{
    private static final long serialVersionUID = 1L;
    private List<Node> arguments = new ArrayList<>();

    public NodeOperation(ParserRuleContext ctx) {
        super(ctx);
    }

    /**
     * Returns the list itself, not a read-only view, so changes made by a caller alter this node's
     * arguments.
     */
    public List<Node> getArguments() {
        return this.arguments;
    }

    /**
     * Each node of the chain is added and its sibling link cleared, so printing one argument does
     * not repeat the ones after it.
     */
    public void addArgument(Node node) {
        while(node != null) {
            this.arguments.add(node);

            Node nextNode = node.getSibling();
            node.setSibling(null);
            node = nextNode;
        }
    }

    @Override
    String toStringInternal() {
        StringBuilder result = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        for(Node arg : this.getArguments()) {
            if(temp.length() > 0) {
                temp.append(", ");
            }

            temp.append(arg.toString());
        }

        result.append("arguments: {");
        result.append(temp.toString());
        result.append("}");

        return result.toString();
    }
}
