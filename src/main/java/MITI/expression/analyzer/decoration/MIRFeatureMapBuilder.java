/*
 * Fills a feature map by walking expression trees and sorting the features and classifiers that
 * names reference into sources, reached along data flow, and controls, reached through conditions.
 * Each walk carries two flags, data and condition. Condition sub-expressions of branching,
 * delimiter and operator nodes are visited as condition only, and element nodes combine the flags
 * with their own decor from the shared MIRDecors. The builder remembers the flags each element
 * node was visited with, so a node reached again, even through a cycle, is processed only for new
 * flags.
 */
package MITI.expression.analyzer.decoration;

import MITI.sdk.MIRArgumentType;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRPredicateNode;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRStatementNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class MIRFeatureMapBuilder
{
	// - Classes ---------------------------------------------------------------
	private class ProcessedState
	{
		public boolean isData;
		public boolean isCondition;
		
		public ProcessedState(boolean pIsData, boolean pIsCondition)
		{
			isData = pIsData;
			isCondition = pIsCondition;
		}
	}
	
	// - Members ---------------------------------------------------------------
	private MIRDecors decors = null;
	private MIRFeatureMap featureMap = null;
	private Map<MIRElementNode, ProcessedState> processedElements = new HashMap<MIRElementNode, ProcessedState>();
	
	// - Constructor -----------------------------------------------------------
	public MIRFeatureMapBuilder(MIRDecors pDecors, MIRFeatureMap pFeatureMap)
	{
		decors = pDecors;
		featureMap = pFeatureMap;
	}
	
	// - Traversal -------------------------------------------------------------
	public void traverseExpression(MIRExpression pExpression)
	{
		for (MIRStatementNode statement : (SortedSet<MIRStatementNode>) (SortedSet) pExpression.getStatementNodes())
		{
			// Each statement of the expression is walked as data and not as condition.
			traverseExpressionNode(statement, true, false);
		}
	}

	public void traverseExpression(MIRExpressionNode pNode)
	{
		traverseExpressionNode(pNode, true, false);
	}

	/**
	 * Walks pNode as data, then each enclosing statement's output statement with both flags off.
	 * There, element nodes add entries only as control, for names whose decor is marked as
	 * condition, while operation nodes still add sources. pNode must already be decorated.
	 */
	void traverseExpressionPath(MIRExpressionNode pNode)
	{
		if (pNode == null) return;
		traverseExpressionNode(pNode, true, false);
		MIRStatementDecor stmtDecor = decors.getDecor(pNode).getStatementDecor().getParent();
		while (stmtDecor != null)
		{
			traverseStatementNode(stmtDecor.getOutputStatement(), false, false);
			stmtDecor = stmtDecor.getParent();
		}
	}

	// - Traversal -------------------------------------------------------------
	private void traverseExpressionNode(MIRExpressionNode pNode, boolean pIsData, boolean pIsCondition)
	{
		if (pNode == null) return;
		switch (pNode.getElementType())
		{
			case MIRElementType.BRANCHING_NODE:
				traverseBranchingNode((MIRBranchingNode)pNode, pIsData, pIsCondition);
				break;
				
			case MIRElementType.CONSTANT_NODE:
				traverseConstantNode((MIRConstantNode)pNode, pIsData, pIsCondition);
				break;
				
			case MIRElementType.DELIMITER_NODE:
				traverseDelimiterNode((MIRDelimiterNode)pNode, pIsData, pIsCondition);
				break;
				
			case MIRElementType.ELEMENT_NODE:
				traverseElementNode((MIRElementNode)pNode, pIsData, pIsCondition);
				break;
				
			case MIRElementType.OPERATION_NODE:
				traverseOperationNode((MIROperationNode)pNode, pIsData, pIsCondition);
				break;
				
			case MIRElementType.OPERATOR_NODE:
				traverseOperatorNode((MIROperatorNode)pNode, pIsData, pIsCondition);
				break;
				
			case MIRElementType.PREDICATE_NODE:
				traversePredicateNode((MIRPredicateNode)pNode, pIsData, pIsCondition);
				break;
				
			case MIRElementType.QUERY_NODE:
				traverseQueryNode((MIRQueryNode)pNode, pIsData, pIsCondition);
				break;
				
			case MIRElementType.STATEMENT_NODE:
				// A statement node reached with both flags off is not descended into.
				if (pIsData || pIsCondition) traverseStatementNode((MIRStatementNode)pNode, pIsData, pIsCondition);
				break;
			
			default:
				break;
		}
	}
	
	private void traverseBranchingNode(MIRBranchingNode pNode, boolean pIsData, boolean pIsCondition)
	{
		// The branch condition is walked as condition only, before the branches, which inherit the
		// caller's flags.
		traverseExpressionNode(pNode.getConditionExpressionNode(), false, true);
		for (MIRExpressionNode child : (List<MIRExpressionNode>) (List) pNode.getExpressionNodeByPosition())
		{
			traverseExpressionNode(child, pIsData, pIsCondition);
		}
	}
	
	/**
	 * Constants reference nothing, so nothing is recorded.
	 */
	private void traverseConstantNode(MIRConstantNode pNode, boolean pIsData, boolean pIsCondition)
	{
	}
	
	private void traverseDelimiterNode(MIRDelimiterNode pNode, boolean pIsData, boolean pIsCondition)
	{
		for (MIRExpressionNode child : (List<MIRExpressionNode>) (List) pNode.getExpressionNodeByPosition())
		{
			traverseExpressionNode(child, pIsData, pIsCondition);
		}
		// Unlike in branching nodes, the condition is walked after the children.
		traverseExpressionNode(pNode.getConditionExpressionNode(), false, true);
	}
	
	/**
	 * Only names whose destination is a feature or an argument record anything; other element
	 * nodes are just marked as visited.
	 */
	private void traverseElementNode(MIRElementNode pNode, boolean pIsData, boolean pIsCondition)
	{
		// check if the element has been processed before
		ProcessedState state = processedElements.get(pNode);
		// Example: a first visit as data stores {data}; a later visit as condition goes on as
		// condition only and stores {data, condition}; any visit after that returns at once. A
		// data-and-condition visit after {data} also goes on as condition only.
		if (state != null)
		{
			if (state.isData || !pIsData)
			{
				if (state.isCondition || !pIsCondition)
				{
					return;
				}
			}
			if (pIsData)
			{
				pIsData = !state.isData;
				state.isData = true;
			}
			if (pIsCondition)
			{
				pIsCondition = !state.isCondition;
				state.isCondition = true;
			}
		}
		else
		{
			state = new ProcessedState(pIsData, pIsCondition);
		}
		// The state is stored before recursing, so a cycle back to this node meets the check
		// above.
		processedElements.put(pNode, state);
		
		if (pNode.getDestinationElementType() == MIRElementType.FEATURE || pNode.getDestinationElementType() == MIRElementType.ARGUMENT)
		{
			MIRDecor decor = decors.getDecor(pNode);
			MIRElementNamePart namePart = MIRDecorUtil.getLastPart(pNode);
			
			// In a map without a destination feature, OUT names in statements of types 5, 2, 3, 8
			// and 9 add nothing.
			if (featureMap.getDestinationFeature() == null && pNode.getKind() == MIRArgumentType.OUT)
			{
				int stmtType = decor.getStatementDecor().getStatementType();
				if (stmtType == 5 || stmtType == 2
				|| stmtType == 3 || stmtType == 8 || stmtType == 9)
					return;
			}
			
			MIRElement element = pNode.getElement();
			// An OUT name reached under a condition records its own resolved feature, with that
			// feature's classifier, as control instead of following its references.
			if (pIsCondition && pNode.getKind() == MIRArgumentType.OUT && element != null && element.isInstanceOf(MIRElementType.FEATURE))
			{
				MIRFeature feature = (MIRFeature)element;
				if (!featureMap.containsControlFeature(feature))
				{
					featureMap.addControlFeature(feature);
					if (!featureMap.getClassifierMap().containsControlClassifier(feature.getClassifier()))
					{
						featureMap.getClassifierMap().addControlClassifier(feature.getClassifier());
					}
				}
			}
			else
			{
				for (MIRElement referencedElement : (SortedSet<MIRElement>) (SortedSet) namePart.getReferencedElements())
				{
					if (referencedElement.isInstanceOf(MIRElementType.EXPRESSION_NODE))
					{
						// Referenced expression nodes are followed with data kept only if both
						// this walk and the decor are data, and with condition set if either of
						// them is.
						traverseExpressionNode((MIRExpressionNode)referencedElement, pIsData && decor.isData(), pIsCondition || decor.isCondition());
					}
					else if (pNode.getKind() != MIRArgumentType.OUT || pNode.getDestinationElementType() == MIRElementType.ARGUMENT)
					{
						if (referencedElement.isInstanceOf(MIRElementType.CLASSIFIER))
						{
							MIRClassifier classifier = (MIRClassifier)referencedElement;
							// A classifier becomes a source when data applies, and otherwise a
							// control when a condition applies; it is never added as both here.
							if (pIsData && decor.isData())
							{
								if (!featureMap.getClassifierMap().containsSourceClassifier(classifier))
								{
									featureMap.getClassifierMap().addSourceClassifier(classifier);
								}
							}
							else if ((pIsCondition || decor.isCondition()) && !featureMap.getClassifierMap().containsControlClassifier(classifier))
							{
								featureMap.getClassifierMap().addControlClassifier(classifier);
							}
						}
						// A name that declares the destination is no source of it; one that reads it is.
						else if (referencedElement.isInstanceOf(MIRElementType.FEATURE) && (referencedElement != featureMap.getDestinationFeature() || pNode.getKind() != MIRArgumentType.OUT))
						{
							MIRFeature feature = (MIRFeature)referencedElement;
							// Unlike a classifier, a feature can be both source and control, and
							// each side also records the feature's classifier.
							if (pIsData && decor.isData() && !featureMap.containsSourceFeature(feature))
							{
								featureMap.addSourceFeature(feature);
								if (!featureMap.getClassifierMap().containsSourceClassifier(feature.getClassifier()))
								{
									featureMap.getClassifierMap().addSourceClassifier(feature.getClassifier());
								}
							}
							if ((pIsCondition || decor.isCondition()) && !featureMap.containsControlFeature(feature))
							{
								featureMap.addControlFeature(feature);
								if (!featureMap.getClassifierMap().containsControlClassifier(feature.getClassifier()))
								{
									featureMap.getClassifierMap().addControlClassifier(feature.getClassifier());
								}
							}
						}
					}
				}
			}
		}
	}
	
	private void traverseOperationNode(MIROperationNode pNode, boolean pIsData, boolean pIsCondition)
	{
		// Arguments inherit the caller's flags, but classifiers and features the operation
		// references directly are added as sources whatever the flags.
		for (MIRExpressionNode argument : (List<MIRExpressionNode>) (List) pNode.getExpressionNodeByPosition())
		{
			traverseExpressionNode(argument, pIsData, pIsCondition);
		}
		for (MIRElement child : (SortedSet<MIRElement>) (SortedSet) pNode.getReferencedElements())
		{
			if (child.isInstanceOf(MIRElementType.CLASSIFIER))
			{
				MIRClassifier classifier = (MIRClassifier)child;
				if (!featureMap.getClassifierMap().containsSourceClassifier(classifier))
				{
					featureMap.getClassifierMap().addSourceClassifier(classifier);
				}
			}
			else if (child.isInstanceOf(MIRElementType.FEATURE))
			{
				MIRFeature feature = (MIRFeature)child;
				if (!featureMap.containsSourceFeature(feature))
				{
					featureMap.addSourceFeature(feature);
					if (!featureMap.getClassifierMap().containsSourceClassifier(feature.getClassifier()))
					{
						featureMap.getClassifierMap().addSourceClassifier(feature.getClassifier());
					}
				}
			}
			else if (child.isInstanceOf(MIRElementType.EXPRESSION_NODE))
			{
				traverseExpressionNode((MIRExpressionNode)child, pIsData, pIsCondition);
			}
		}
	}
	
	private void traverseOperatorNode(MIROperatorNode pNode, boolean pIsData, boolean pIsCondition)
	{
		// Both operands inherit the flags; the operator's condition is walked as condition only.
		traverseExpressionNode(pNode.getLeftExpressionNode(), pIsData, pIsCondition);
		traverseExpressionNode(pNode.getRightExpressionNode(), pIsData, pIsCondition);
		traverseExpressionNode(pNode.getConditionExpressionNode(), false, true);
	}
	
	private void traversePredicateNode(MIRPredicateNode pNode, boolean pIsData, boolean pIsCondition)
	{
		traverseExpressionNode(pNode.getExpressionNode(), pIsData, pIsCondition);
	}
	
	private void traverseQueryNode(MIRQueryNode pNode, boolean pIsData, boolean pIsCondition)
	{
		// Classifier name, feature list and query statement are visited in that order with the
		// caller's flags.
		traverseExpressionNode(pNode.getClassifierElementNode(), pIsData, pIsCondition);
		traverseExpressionNode(pNode.getFeatureDelimiterNode(), pIsData, pIsCondition);
		traverseExpressionNode(pNode.getQueryStatementNode(), pIsData, pIsCondition);
	}
	
	private void traverseStatementNode(MIRStatementNode pNode, boolean pIsData, boolean pIsCondition)
	{
		// The skip rules below apply only to a map without a destination feature; a feature-level
		// map walks every part.
		int position = -1;
		for (MIRExpressionNode expression : (List<MIRExpressionNode>) (List) pNode.getExpressionNodeByPosition())
		{
			++position;
			if (featureMap.getDestinationFeature() == null)
			{
				// Build a statement feature map for a command (not for a feature)
				if (pNode.getStatementType() == 1 && (expression.getName().equals("SELECT") || expression.getName().equals("EXPAND ON"))
				&& !decors.getDecor(pNode).isCondition() && !pIsCondition
				|| pNode.getStatementType() == 15)
				{
					continue;
				}
				if (pNode.getStatementType() == 3 && expression.getName().equals("SET"))
				{
					// Skip processing of the SET part
					continue;
				}
				if ((pNode.getStatementType() == 8 || pNode.getStatementType() == 3) && expression.getName().equals("USING"))
				{
					// Skip processing of the USING part
					continue;
				}
				// position counts every part, skipped or not, so it lines up with
				// getExpressionNodeCount.
				if (pNode.getStatementType() == 9 && position == pNode.getExpressionNodeCount()-1
				&& !decors.getDecor(pNode).isCondition() && !pIsCondition)
				{
					// skip the last part of the statement if the statement isn't a descendant of a control condition
					continue;
				}
				if (pNode.getStatementType() == 17 && expression.getName().equals("*")
				&& !decors.getDecor(pNode).isCondition() && !pIsCondition)
				{
					// skip the top * node
					continue;
				}
			}
			traverseExpressionNode(expression, pIsData, pIsCondition);
		}
	}
}
