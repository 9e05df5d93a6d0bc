/*
 * A node naming an operator by its text, such as "+", which toStringInternal prints as
 * "operator:+;".
 */
package MITI.code.astree;

import org.antlr.v4.runtime.ParserRuleContext;

public class NodeOperator extends Node {
	private static final long serialVersionUID = 1L;

	/**
	 * A shared operator text value, reachable without an instance.
	 */
	public static String DECLARE = "MITI_DECLARE";
	
    private String operator;
    
    public NodeOperator(String operator,ParserRuleContext ctx) {
        super(ctx);
        this.operator = operator;
    }
	
    public String getOperator() {
		return this.operator;
	}

	@Override
    String toStringInternal() {
        return "operator:"+this.getOperator()+";";
    }
}
