/*
 * Defines the abstract parser-node kind of expression node, which can point to one condition
 * expression node. The link is one-to-one and two-way: adding sets this object's field and the
 * node's hasConditionOfParserNode back reference, and removing clears both. The metaclass is built
 * lazily on top of the expression-node metaclass with one link descriptor.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public abstract class MIRParserNode extends MIRExpressionNode {
	
	@Override
	public short getElementType() {
		return MIRElementType.PARSER_NODE;
	}

	
	/***************************************** INICIO ASOCIACIONES Y AGREGACIONES ***********************************************/

	
	/**
	 * Asociación ConditionExpressionNode
	 */
	protected transient MIRExpressionNode hasConditionExpressionNode = null;
	/**
	 * Rejects null, self, a second condition on this parser node, and a node that is already the
	 * condition of another parser node. Both references are written only after all checks pass.
	 */
	public final void addConditionExpressionNode(MIRExpressionNode obj) {
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParserNode", "ConditionExpressionNode"));
		} else if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParserNode", "ConditionExpressionNode"));
		} else if (hasConditionExpressionNode != null) {
			if (hasConditionExpressionNode._equals(obj)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParserNode", "ConditionExpressionNode"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParserNode", "ConditionExpressionNode"));
			}
		} else if (obj.hasConditionOfParserNode != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "ConditionOfParserNode"));
		}
		hasConditionExpressionNode = obj;
		obj.hasConditionOfParserNode = this;
	}
	public final MIRExpressionNode getConditionExpressionNode() {
		return hasConditionExpressionNode;
	}
	/**
	 * Clears the node's back reference before this object's field, and returns false when no
	 * condition is linked.
	 */
	public final boolean removeConditionExpressionNode() {
		if (hasConditionExpressionNode != null) {
			hasConditionExpressionNode.hasConditionOfParserNode = null;
			hasConditionExpressionNode = null;
			return true;
		} 
		return false;
	}

	
	/***************************************** FIN ASOCIACIONES Y AGREGACIONES ***********************************************/

	
	//MetaClase
	private static MIRMetaClass metaClass = staticGetMetaClass();
	
	/**
	 * Built once on first use (the static initializer calls it at class load), on top of the
	 * expression-node metaclass, with a single link descriptor for the condition node.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRExpressionNode.staticGetMetaClass(), MIRElementType.PARSER_NODE, "ParserNode", true);

			/** Asociacion ConditionExpressionNode **/			
			new MIRMetaLink(metaClass, (short)268, "ConditionExpressionNode", true, (byte)3, MIRElementType.EXPRESSION_NODE, (short)294);
		}
		return metaClass;
	}
	
	@Override
	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}
}
