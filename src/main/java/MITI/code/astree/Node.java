package MITI.code.astree;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;

//ast 节点抽象基类。Node 表示抽象语法树节点，以“兄弟节点”和“父节点、子节点”两个维度组织节点关系。
//它只维护结构关系，不负责代码语义分析本身。
public abstract class Node implements Serializable{
    /**
     * A node's children are held in a list. Its siblings form a singly linked chain that carries a
     * run of nodes until addChild, addParameter, addOption or addArgument consumes them.
     */
    static final long serialVersionUID = 1L;
    //子节点列表，在构造方法之前初始化，构造的时候就初始化了
    private List<Node> children = new LinkedList<>();
    //父节点
    private Node parent;
    //兄弟节点
    private Node sibling;
    //在 ASTree 中新建节点时只接收一个上下文参数，表示该节点对应语法树中的哪一段。
    //注意，所有构造方法都有一个参数ctx
    Node(ParserRuleContext ctx) {}

    /**
     * add a child
     * @param node a node
     */
    public void addChild(Node node){
        // Appends the node and its whole sibling chain at the end.
        this.addChild(children.size(), node);
    }

    /**
     * Add a child to the children at a specified location
     * @param i the location to add the child
     * @param node the node to add
     */
    public void addChild(int i ,Node node){
        //依次处理节点及其兄弟节点，直到节点为空
        while(node != null){
            //需要移除的兄弟节点的父节点不为空
            if(null != node.parent){
                // A node has only one parent, so it is detached from its previous parent before it
                // is inserted here.
                if(node.parent == this && this.children.indexOf(node) < i){
                    i--;
                }
                node.parent.children.remove(node);
            }
            //加入子节点列表
            this.children.add(i++, node);
            //设置为当前节点的父节点
            node.parent = this;
            //遍历node本身的兄弟节点列表，移除这些兄弟节点
            Node nextNode = node.sibling;
            // The chain is cut as it is consumed. For example, adding a->b->c at index 0 gives
            // children [a, b, c], each with a null sibling.
            node.sibling = null;
            node = nextNode;
        }
    }

    /**
     * get the children
     * @return the children
     */
    public List<Node> getChildren(){
        // This is a read-only view: changes must go through addChild so that the parent links stay
        // consistent.
        return Collections.unmodifiableList(children);
    }

    /**
     * get child
     * @param i the location of the child
     * @return  the child node
     */
    public Node getChild(int i){
        return children.get(i);
    }

    /**
     * get the size of the children list
     * @return the size
     */
    public int getChildCount(){
        return this.children.size();
    }

    /**
     * set the sibling of the node
     * 设置/附加兄弟节点。注意这里名字叫 setSibling，但 addSibling 却从当前节点一路找到链尾，这说明兄弟节点是单向一串连起来的链表，而不是集合。
     * @param sibling the sibling
     */
    public void setSibling(Node sibling){
        // Replaces everything after this node in the chain. addSibling appends at the tail
        // instead.
        this.sibling = sibling;
    }

    /**
     * add a sibling to the node
     * @param sibling the sibling
     */
    public void addSibling(Node sibling) {
        Node n = this;

        // Walks to the end of the chain, so the cost grows with the chain's length.
        while(null != n.sibling){
            n = n.sibling;
        }

        n.sibling = sibling;
    }

    /**
     * get the sibling of the node
     * @return the sibling of the node
     */
    public Node getSibling(){
        return this.sibling;
    }

    /**
     * get the parent of the node
     * @return the parent of the node
     */
    public Node getParent(){
        return this.parent;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        StringBuilder childText = new StringBuilder();

        // Subclasses contribute their fields through toStringInternal. The output looks like
        // "NodeOperator: {operator:+;children: {}}".
        result.append(this.toStringInternal());

        for(Node child : this.getChildren()) {
            if(childText.length() > 0) {
                childText.append(", ");
            }

            childText.append(child.toString());
        }

        result.append("children: {");
        result.append(childText.toString());
        result.append("}");

        result.insert(0, this.getClass().getSimpleName() + ": {");
        result.append("}");

        Node sibling = this.getSibling();

        // Prints the rest of the sibling chain after this node, so printing the head of a chain
        // shows every node in it.
        while(sibling != null) {
            result.append(", ");
            result.append(sibling.toString());

            sibling = sibling.getSibling();
        }

        return result.toString();
    }

    String toStringInternal() {
        return "";
    }
}
