package MITI.code.astree;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Has no fields of its own, so its toString shows only its children.
 */
public class NodeLiteral extends Node{
    private static final long serialVersionUID = 1L;

    //在 antlr4 中，一个 @parserrule 就是一个非终结符，一个 Context 就是对一次解析过程的记录
    //NodeLiteral 节点一定和某段具体匹配到的文本有关系，
    //所以它构造函数里必须接收一个 ParserRuleContext，用来指明这个节点来自哪个形式化文本片段、由什么语法规则解析出来的
    public NodeLiteral(ParserRuleContext ctx){
        super(ctx);
    }
}
