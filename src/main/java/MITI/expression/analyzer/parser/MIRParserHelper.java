package MITI.expression.analyzer.parser;

import MITI.expression.analyzer.engine.MIRParserOptions;
import MITI.expression.analyzer.engine.MIRToken;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRPredicateNode;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

/**
 * MIRParserHelper provides helper methods used by the parser to build MIR expression trees.
 */
public class MIRParserHelper {
	/**
	 * Adds all MIRExpressionNodes provided via the aNextNode parameter to the parent specified
	 * @param aParentNode the parent node
	 * @param aNextNode the node to add
	 */
	public static void ADD_ALL_NODES(MIRExpressionNode aParentNode, MIRExpressionNode aNextNode) {
		MIRExpressionNode tmpNextNode = aNextNode;
		while (tmpNextNode != null) {
			ADD_TO_PARENT(aParentNode, tmpNextNode, -1);
			
			// The successor is read before it is detached from its predecessor, so the walk keeps
			// its place in the chain.
			tmpNextNode = tmpNextNode.getNextExpressionNode();
			if (tmpNextNode != null) {
			  tmpNextNode.removePreviousExpressionNode();
		  }
		}
	}
	
	/**
	 * Adds a node to the MIRExpressionNode parent, and sets the position of the node based on the
	 * position parameter.  If a negative position is specified, the node will always be at the
	 * end of the list.
	 * @param aParentNode the parent node
	 * @param aNode the node to add
	 * @param aPosition the index of the node in the parent
	 */
	public static void ADD_TO_PARENT(MIRExpressionNode aParentNode, MIRExpressionNode aNode, int aPosition) {
		List<MIRExpressionNode> tmpChildren = null;
		if (aParentNode instanceof MIRDelimiterNode) {
		  tmpChildren = ((MIRDelimiterNode)aParentNode).getExpressionNodeByPosition();
		  ((MIRDelimiterNode)aParentNode).addExpressionNode(aNode);
		} else if (aParentNode instanceof MIRStatementNode) {
		  tmpChildren = ((MIRStatementNode)aParentNode).getExpressionNodeByPosition();
		  ((MIRStatementNode)aParentNode).addExpressionNode(aNode);
		} else if (aParentNode instanceof MIRBranchingNode) {
		  tmpChildren = ((MIRBranchingNode)aParentNode).getExpressionNodeByPosition();
		  ((MIRBranchingNode)aParentNode).addExpressionNode(aNode);
		} 
		
		if (aParentNode instanceof MIROperationNode) {
      tmpChildren = ((MIROperationNode)aParentNode).getExpressionNodeByPosition();
      ((MIROperationNode)aParentNode).addExpressionNode(aNode);
		}
		
		// For parent types not listed above nothing is added and the node's position is left as it
		// was.
		if (tmpChildren != null) {
		  if (aPosition < 0) {
		   // A negative position appends, using the size of the child list as the position.
		   aNode.setPosition((short)tmpChildren.size());
		  } else {
		  	aNode.setPosition((short)aPosition);
		  	// Re-order any child nodes at the same position
		  	short tmpLastPosition = -1;
		  	// Children are visited in list order. Each one is pushed to one past the previous
		  	// child if it sits at the requested position, or if it is past that point and not
		  	// above its predecessor. For existing positions 0,1,2 and aPosition 1 they become
		  	// 0,2,3, leaving 1 free.
		  	for (MIRExpressionNode tmpChildNode : tmpChildren) {
		  		if ((tmpChildNode.getPosition() == aPosition)
		  		 || ((tmpLastPosition >= aPosition) && (tmpChildNode.getPosition() <= tmpLastPosition))) {
		  			// Taking the maximum keeps positions strictly increasing after a bump, so one
		  			// shift ripples down the rest of the list.
		  			tmpChildNode.setPosition((short)(Math.max(tmpLastPosition, tmpChildNode.getPosition()) + 1));
		  		}
		  		tmpLastPosition = tmpChildNode.getPosition();
		  	}
		  }
		}
	}
	
	/**
	 * Chains the node aNode to the last node in the node list rooted at
	 * aRootNode.
	 * @param aRootNode the root node of the chain
	 * @param aNode the next node to add to the chain
	 */
	public static void ADD_TO_LAST_NODE(MIRExpressionNode aRootNode, MIRExpressionNode aNode) {
		// A null aNode leaves the chain unchanged; aRootNode must not be null.
		if (aNode != null) {
		  MIRExpressionNode tmpNode = aRootNode;
		  while (tmpNode.getNextExpressionNode() != null) {
		  	tmpNode = tmpNode.getNextExpressionNode();
		  }
		  
		  // aNode loses any old predecessor before it is linked after the tail.
		  aNode.removePreviousExpressionNode();
		  tmpNode.addNextExpressionNode(aNode);
		}
	}
	
	/**
	 * Returns the embedded node from the predicate node, or the current node if the node is not a predicate
	 * node.
	 * @param aNode the potential predicate node
	 * @return the root node
	 */
	public static MIRExpressionNode SKIP_PREDICATE_NODE(MIRExpressionNode aNode) {
		// Element type 118 is read as a predicate node and replaced by its embedded expression;
		// every other node is returned as is.
		if (aNode.getElementType() == MIRElementType.PREDICATE_NODE)
			return ((MIRPredicateNode)(Object)aNode).getExpressionNode();
		return aNode;
	}
	
	/**
	 * Returns the right operand of the AS operator if aNode is an AS operator node.
	 * @param aNode the potential AS operator node
	 * @return the output node
	 */
	public static MIRExpressionNode GET_OUTPUT_NODE(MIRExpressionNode aNode) {
		// A type-115 node must have a non-null name, since equals is called on it.
		if ((aNode.getElementType() == MIRElementType.OPERATOR_NODE) && aNode.getName().equals("AS")) {
			return ((MIROperatorNode)aNode).getRightExpressionNode();
		}
		return aNode;
	}
	
	/**
	 * Adds <code>aFromNode</code> as a referenced node of <code>aToNode</code>.  If
	 * <code>aToNode</code> is a query node, the reference is added to its query statement;
	 * if it is an element node, the reference is added to its last name part.
	 * @param aToNode the node receiving the reference
	 * @param aFromNode the referenced node
	 */
	public static void ADD_REFERENCED_NODE(MIRExpressionNode aToNode, MIRExpressionNode aFromNode) {
		MIRExpressionNode tmpSourceNode = SKIP_PREDICATE_NODE(aToNode);
		MIRExpressionNode tmpRefNode = SKIP_PREDICATE_NODE(aFromNode);
		if (tmpSourceNode.getElementType() == MIRElementType.QUERY_NODE) {
      MIRStatementNode tmpStatementNode = ((MIRQueryNode)tmpSourceNode).getQueryStatementNode();
      // For a query, the reference is kept only when its statement exists and has type 4;
      // otherwise nothing is recorded.
      if ((tmpStatementNode != null)
       && (tmpStatementNode.getStatementType() == 4)) {
        tmpStatementNode.addReferencedExpressionNode(tmpRefNode);
      }
		} else if (tmpSourceNode.getElementType() == MIRElementType.ELEMENT_NODE) {
			List<MIRElementNamePart> tmpNameParts = ((MIRElementNode)tmpSourceNode).getElementNamePartByPosition();
			// The element must have at least one name part, or get fails.
			MIRElementNamePart tmpKey = tmpNameParts.get(tmpNameParts.size() - 1);
			tmpKey.addReferencedElement(tmpRefNode);
		}
	}
	
	/**
	 * Sets the element type for all elements within the chain starting at aNode, including the
	 * classifier element of a query node.
	 * @param aNode the first node of the chain
	 * @param aElementType the element type to set
	 */
	public static void SET_ELEMENT_NODE_TYPE(MIRExpressionNode aNode, short aElementType) {
		// Only the head of the chain is unwrapped from a predicate node here; later nodes are used
		// as they are.
		MIRExpressionNode tmpNode = SKIP_PREDICATE_NODE(aNode);
		while (tmpNode != null) {
			if (tmpNode.getElementType() == MIRElementType.QUERY_NODE) {
				MIRElementNode tmpElementNode = ((MIRQueryNode)tmpNode).getClassifierElementNode();
				if (tmpElementNode != null) {
		      SET_ELEMENT_NODE_TYPE(tmpElementNode, aElementType);
				}
			} else if (tmpNode.getElementType() == MIRElementType.ELEMENT_NODE) {
				((MIRElementNode)tmpNode).setDestinationElementType(aElementType);
				List<MIRElementNamePart> aNameParts = ((MIRElementNode)tmpNode).getElementNamePartByPosition();
				int tmpIndex = aNameParts.size();
				short tmpElementType = aElementType;
				// Walks the parts from last to first. The last part gets aElementType, the one
				// before it gets 75 if that was 77 and 144 otherwise, and all earlier parts get
				// 144. Three parts with 77 become 144, 75, 77.
				while (tmpIndex > 0) {
					((MIRElementNamePart)aNameParts.get(tmpIndex - 1)).setSourceElementType(tmpElementType);
					// Parts before the last one get the type of their enclosing element
					if (tmpElementType == 77) {
						tmpElementType = 75;						
					} else {		
					 tmpElementType = 144;
					}
					tmpIndex--;
				}
			}
		  tmpNode = tmpNode.getNextExpressionNode();		
		}
	}
	
	/**
	 * Sets the kind for all elements within the chain starting at aNode, including the
	 * classifier element of a query node.
	 * @param aNode the first node of the chain
	 * @param aKind the kind to set
	 */
	public static void SET_ELEMENT_NODE_KIND(MIRExpressionNode aNode, byte aKind) {
		MIRExpressionNode tmpNode = aNode;
		while (tmpNode != null) {
			tmpNode = SKIP_PREDICATE_NODE(tmpNode);
			if (tmpNode.getElementType() == MIRElementType.QUERY_NODE) {
				MIRElementNode tmpElementNode = ((MIRQueryNode)tmpNode).getClassifierElementNode();
				if (tmpElementNode != null) {
		      SET_ELEMENT_NODE_KIND(tmpElementNode, aKind);
				}
			} else if (tmpNode.getElementType() == MIRElementType.ELEMENT_NODE) {
				((MIRElementNode)tmpNode).setKind(aKind);
			}
			// The successor is taken from the unwrapped node, not from the predicate node around
			// it.
			tmpNode = tmpNode.getNextExpressionNode();
		}
		
	}
	
	/**
	 * Increments the position of every element name part in the node.
	 * @param aElementNode the element node
	 */
	public static void INCREMENT_PART_POSITION(MIRElementNode aElementNode) {
		for (MIRElementNamePart tmpPart : (SortedSet<MIRElementNamePart>)(SortedSet)aElementNode.getElementNameParts()) {
			tmpPart.setPosition((short)(tmpPart.getPosition() + 1));
		}
	}
	
	/**
	 * Adds <code>aRoot</code> and <code>aOperatorNode</code> as operands of the union operator
	 * <code>aStmtNode</code>.  This function is used by the parser to add a UNION.
	 * @param aStmtNode the union operator node
	 * @param aRoot the left part of the union
	 * @param aOperatorNode the right part of the union
	 * @return <code>aStmtNode</code> for the first union in the set, otherwise the original
	 * operator node of <code>aRoot</code>.
	 */
	public static MIROperatorNode ADD_TO_UNION(MIROperatorNode aStmtNode, MIRExpressionNode aRoot, MIRExpressionNode aOperatorNode) {
		List<MIRExpressionNode> tmpParts = new ArrayList<MIRExpressionNode>();
		tmpParts.add(aRoot);
		
		// A null leaf sends aRoot whole into the left operand of aStmtNode.
		MIRExpressionNode tmpNode = getFirstLeaf(tmpParts);
		// This is the first union in the set, so set the right
		// and left operands.
		if (tmpNode == null) {
			aStmtNode.addLeftExpressionNode(aRoot);
			aStmtNode.addRightExpressionNode(aOperatorNode);
			return aStmtNode;
		}
		
		// A non-null leaf only comes from a type-6 statement root, so this cast and the operator
		// cast below hold.
		MIRStatementNode tmpRootStmtPart = (MIRStatementNode) aRoot;
		MIROperatorNode tmpOriginalRoot = (MIROperatorNode)tmpRootStmtPart.getExpressionNodeByPosition().get(0);
		// The root statement's children are replaced by the new operator before the walk, and the
		// old operator is kept to be returned.
		tmpRootStmtPart.removeExpressionNodes();
		tmpRootStmtPart.addExpressionNode(aStmtNode);
		
		// This is not the first union in the set, so find the first leaf
		// node and walk up the tree.
		MIROperatorNode tmpLeftOpNode = tmpNode.getLeftOfOperatorNode(); 
		// Climbs from the leaf through nodes that are left operands, stopping at the first parent
		// that is not itself a left operand.
		while ((tmpLeftOpNode = tmpNode.getLeftOfOperatorNode()) != null) {
			tmpNode = (MIRExpressionNode) tmpLeftOpNode.getParent();
			if (tmpNode.getLeftOfOperatorNode() == null)
				break;
		}
		MIROperatorNode tmpParent = tmpNode.getRightOfOperatorNode();			
		if (tmpLeftOpNode != null) {
			tmpParent.removeRightExpressionNode();					
			tmpParent.addRightExpressionNode(aRoot);
			// The leaf is detached from its operators before it becomes the new left operand.
			aStmtNode.addLeftExpressionNode(MIRParserHelper.removeFromOperator(tmpNode));
			aStmtNode.addRightExpressionNode(aOperatorNode);					
		} else if (tmpParent != null) {
			aStmtNode.addLeftExpressionNode(MIRParserHelper.removeFromOperator(tmpNode));
			aStmtNode.addRightExpressionNode(aOperatorNode);					
			tmpParent.addRightExpressionNode(aRoot);
		}
		
		return tmpOriginalRoot;
	}	
	
	/**
	 * Analyzes the expression and adds additional property information as
	 * a result of analyzing the provided expression.
	 * @param aRoot the expression node
	 * @param aOptions the parser options
	 * @return the property flags that are applicable to any expression node evaluated from this 
	 * expression node.
	 */
	public static int POSTPROCESS_EXPRESSION(MIRExpressionNode aRoot, MIRParserOptions aOptions) { 
		int tmpResultProperty = 0;
		if ((aOptions.getLangType() == 5) 
		 && (aRoot.getElementType() == MIRElementType.OPERATOR_NODE)
		 && "=".equals(aRoot.getName())) {
		  MIROperatorNode tmpOpNode = (MIROperatorNode)aRoot;
		  if (tmpOpNode.getLeftExpressionNode().getElementType() == MIRElementType.ELEMENT_NODE) {
		  	SET_ELEMENT_NODE_KIND(tmpOpNode.getLeftExpressionNode(), (byte) 2);
		  	ADD_REFERENCED_NODE(tmpOpNode.getLeftExpressionNode(), tmpOpNode.getRightExpressionNode());
		  	// Flags 15 are returned only for "=" with an element on its left in language type 5;
		  	// every other expression yields 0.
		  	tmpResultProperty = 15;
		  }
		}
		
		return tmpResultProperty;
	}
	
	/**
	 * Creates a MIRElementNode for the MIRToken aToken.  
	 * @param aToken the token, may be null
	 * @return the new MIRElementNode
	 */
	public static MIRElementNode CREATE_ELEMENT_NODE(MIRToken aToken) {
		MIRElementNode aNode = new MIRElementNode();
		MIRElementNamePart aPartNode = new MIRElementNamePart();
		// Every element node gets one name part, even for a null token, so code reading the last
		// part finds one.
		aNode.addElementNamePart(aPartNode);
		
		if (aToken != null) {
		  aNode.setName(aToken.getText());
		  aNode.setOriginalText(aToken.getOriginalText());
		  aPartNode.setName(aToken.getText());
		  aPartNode.setQuoted(aToken.getCode() == 373);
		}
		return aNode;
	}
	
	/**
	 * Creates a MIROperationNode from the MIRElementNode aCreateNode.
	 * @param aCreateNode the element node to copy
	 * @return the MIROperationNode
	 */
	public static MIROperationNode CREATE_OPERATION_NODE(MIRElementNode aCreateNode) {
		MIROperationNode aOperation = new MIROperationNode();
		aOperation.setFrom(aCreateNode);
		for (MIRElementNamePart aPart : (List<MIRElementNamePart>)(List)aCreateNode.getElementNamePartByPosition()) {
			// Each part is copied into a new object, so the operation and aCreateNode hold
			// separate part instances.
			aOperation.addElementNamePart(new MIRElementNamePart(aPart));
		}
		return aOperation;
	}
	
	/**
	 * Creates a MIROperationNode from the MIRToken aToken.
	 * @param aToken the token, may be null
	 * @return the new MIROperationNode
	 */
	public static MIROperationNode CREATE_OPERATION_NODE(MIRToken aToken) {
		return CREATE_OPERATION_NODE(aToken, aToken != null ? aToken.getText() : "");
	}
	
	/**
	 * Creates a MIROperationNode from the MIRToken aToken, but specifies the operator name
	 * <code>aOperatorName</code>.
	 * @param aToken the token, may be null
	 * @param aOperatorName the operator name
	 * @return the new MIROperationNode
	 */
	public static MIROperationNode CREATE_OPERATION_NODE(MIRToken aToken, String aOperatorName) {
		MIROperationNode aOperation = new MIROperationNode();
		MIRElementNamePart aPartNode = new MIRElementNamePart();
		aOperation.addElementNamePart(aPartNode);
		aOperation.setName(aOperatorName);
		aPartNode.setName(aOperatorName);
		if (aToken != null) {
			aOperation.setOriginalText(aToken.getOriginalText());
			// Operation names count as quoted for token code 270, unlike the 373 used for element
			// names.
			aPartNode.setQuoted(aToken.getCode() == 270);
		}
		return aOperation;
	}
	
	/**
	 * Merges aElementNodeToAdd with aAppendNode
	 * @param aAppendNode the originating node to merge with
	 * @param aElementNodeToAdd the node to merge
	 */
	public static void MERGE(MIRElementNode aAppendNode, MIRElementNode aElementNodeToAdd) {
		// Names and original texts are joined with no separator, and Java string concatenation
		// appends a null original text as "null".
		aAppendNode.setName(aAppendNode.getName() + aElementNodeToAdd.getName());
		aAppendNode.setOriginalText(aAppendNode.getOriginalText() + aElementNodeToAdd.getOriginalText());
		
		// The offset is read once, before any parts move, so parts at 0,1 joining a node with two
		// parts become 2,3.
		short aPosition = (short)aAppendNode.getElementNamePartCount();
		while (aElementNodeToAdd.getElementNamePartCount() > 0) {
			// Always takes the lowest remaining part; the loop ends only because each removal
			// lowers the count.
			MIRElementNamePart aPart = (MIRElementNamePart)aElementNodeToAdd.getElementNamePartByPosition().get(0);
			aElementNodeToAdd.removeElementNamePart(aPart);
			aPart.setPosition((short)(aPosition + aPart.getPosition()));
			aAppendNode.addElementNamePart(aPart);
		}
	}
	
	/**
	 * Trims elements to contain only <code>aNumberOfParts</code> of parts,
	 * which are the leftmost parts first, then sequentially.  For example, 
	 * a XYZ.ABC.123.456 trimmed to aNumberOfParts = 1 would be XYZ.
	 * @param aNode the element node to trim
	 * @param aNumberOfParts the number of parts to keep
	 */
	public static void TRIM(MIRElementNode aNode, int aNumberOfParts) {
		// An element with no more than aNumberOfParts parts is left untouched, name included.
		if (aNode.getElementNamePartCount() <= aNumberOfParts)
			return;
		
		StringBuilder aNewName = new StringBuilder();
		List<MIRElementNamePart> tmpNameParts = aNode.getElementNamePartByPosition();
		int tmpIndex = 0;
		aNode.removeElementNameParts();
		for (MIRElementNamePart tmpPart : tmpNameParts) {
			// A dot goes before each kept part except the first. With aNumberOfParts 0 the node
			// ends with no parts and an empty name.
			if ((tmpIndex++ > 0) && (tmpIndex <= aNumberOfParts))
				aNewName.append('.');
			if (tmpIndex <= aNumberOfParts) {
			  aNewName.append(tmpPart.getName());
			  aNode.addElementNamePart(tmpPart);			
			} else {
				break;
			}
		}
		// The name is rebuilt from the kept part names, so XYZ.ABC.123 trimmed to 2 becomes
		// "XYZ.ABC".
		aNode.setName(aNewName.toString());
	}
	
	/**
	 * Searches the union statements level by level for the first node that is not a
	 * non-block union statement.
	 * @param aParts the list to search for the leaf node
	 * @return the first such node, or null if the first node of the top level is not a union
	 * statement
	 */
	private static MIRExpressionNode getFirstLeaf(List<MIRExpressionNode> aParts) {
		List<MIRExpressionNode> tmpNextParts = new ArrayList<MIRExpressionNode>();
		for (int i = 0; i < aParts.size(); i++) {
			MIRExpressionNode tmpNode = aParts.get(i);
			// Only a non-block statement of type 6 is descended into. Its first child is taken as
			// an operator, and that operator's two operands form the next level.
			if ((tmpNode instanceof MIRStatementNode) && (((MIRStatementNode)tmpNode).getStatementType() == 6) 
		  && (!((MIRStatementNode)tmpNode).getBlock())) {
			  MIROperatorNode tmpOperatorNode = (MIROperatorNode) ((MIRStatementNode)tmpNode).getExpressionNodeByPosition().get(0);
			  tmpNextParts.add(tmpOperatorNode.getLeftExpressionNode());
			  tmpNextParts.add(tmpOperatorNode.getRightExpressionNode());
		  } else {
		  	// Null is returned whenever the first node of any level, not just the top one, is not
		  	// such a statement. A later node on the level is returned as the leaf.
		  	return (i == 0) ? null : tmpNode;
		  }
		}
		return getFirstLeaf(tmpNextParts);
	}
	
	/**
	 * Detaches <code>aNode</code> from the operator nodes it is an operand of.
	 * @param aNode the node to detach
	 * @return the node
	 */
	private static MIRExpressionNode removeFromOperator(MIRExpressionNode aNode) {
		// Both operand links are cleared so the node can be attached to another operator.
		aNode.removeLeftOfOperatorNode();
		aNode.removeRightOfOperatorNode();
		return aNode;
	}	

	/**
	 * Returns the first child of the statement node
	 * @param aNode the statement node
	 * @return the first child
	 */
	public static MIRExpressionNode GET_FIRST_CHILD(MIRStatementNode aNode) {
		// An empty statement makes get(0) throw.
		return (MIRExpressionNode)aNode.getExpressionNodeByPosition().get(0);
	}
}
