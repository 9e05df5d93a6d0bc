/*
 * Holds a named node with two lists of its own, parameters and options, besides the children kept
 * by Node. Both add methods take a sibling chain, store each node of it in order and clear each
 * sibling link, so afterwards the lists, not the chain, hold the order. The getters give read-only
 * views, and toStringInternal prints the name and both lists for Node.toString.
 */
package MITI.code.astree;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;

public class NodeCompound extends Node{
    private static final long serialVersionUID = 1L;
    private final String name;
    private List<Node> parameters = new LinkedList<>(), options = new LinkedList<>();
    
    public NodeCompound(String name, ParserRuleContext ctx){
        super(ctx);
        this.name = name;
    }

    public String getName(){
        return this.name;
    }

    /**
     * Unlike addChild, this sets no parent and does not remove the node from any other list; a
     * chain of a, b and c adds all three in that order.
     */
    public void addParameter(Node node){
        while(node != null){
            this.parameters.add(node);

            Node nextNode = node.getSibling();
            node.setSibling(null);
            node = nextNode;
        }
    }

    public List<Node> getParameters(){
        return Collections.unmodifiableList(this.parameters);
    }   

    public void addOption(Node node){
        while(node != null){
            options.add(node);

            Node nextNode = node.getSibling();
            node.setSibling(null);
            node = nextNode;
        }
    }

    public List<Node> getOptions(){
        return Collections.unmodifiableList(this.options);
    }

    /**
     * Because siblings were cleared on add, each entry's toString prints only that entry and not
     * the rest of its old chain.
     */
    @Override
    String toStringInternal() {
        StringBuilder result = new StringBuilder();
        StringBuilder temp ;

        result.append("name:" + this.getName() + "; ");

        temp = new StringBuilder();
        for(Node param : this.getParameters()) {
            if(temp.length() > 0) {
                temp.append(", ");
            }

            temp.append(param.toString());
        }
        result.append("parameters: {");
        result.append(temp.toString());
        result.append("}; ");

        temp = new StringBuilder();
        for(Node param : this.getOptions()) {
            if(temp.length() > 0) {
                temp.append(", ");
            }

            temp.append(param.toString());
        }
        result.append("options: {");
        result.append(temp.toString());
        result.append("}");

        return result.toString();
    } 
}
