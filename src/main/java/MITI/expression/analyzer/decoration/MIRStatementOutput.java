/*
 * Describes one output column of a statement: its name, whether it was quoted, whether it stands
 * for a star, and the expression nodes that produce it. Outputs can be merged with add, linked to
 * a referencing name part with qualifyFeature, and turned into a feature map. In that map each
 * producing node is tied to the destination feature and walked by a new MIRFeatureMapBuilder.
 */
package MITI.expression.analyzer.decoration;

import MITI.expression.converter.MIRRefExpressionPrinter;
import MITI.expression.traversal.ReferenceTraversal;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRPredicateNode;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.SortedSet;

public class MIRStatementOutput
{
	// - Members ---------------------------------------------------------------
	private final String name;
	private final boolean isQuoted;
	private final boolean hasStar;
	/**
	 * Producing nodes. The node-based constructor stores the unwrapped output node, and add
	 * appends other outputs' nodes, duplicates included.
	 */
	final ArrayList<MIRExpressionNode> features;
	
	public MIRStatementOutput(String pName, boolean pQuoted, boolean pHasStar)
	{
		features = new ArrayList<MIRExpressionNode>();
		name = pName;
		isQuoted = pQuoted;
		hasStar = pHasStar;
	}
	
	/**
	 * When the unwrapped node is an element node, the name and quoting come from its last name
	 * part; otherwise the name comes from the node itself, e.g. for "x AS y" the output is y.
	 */
	public MIRStatementOutput(MIRExpressionNode pNode)
	{
		features = new ArrayList<MIRExpressionNode>();
		MIRExpressionNode node = getOutputNode(pNode);
		if (node.getElementType() == MIRElementType.ELEMENT_NODE)
		{
			MIRElementNode elementNode = (MIRElementNode)node;
			MIRElementNamePart part = (MIRElementNamePart) elementNode.getElementNamePartByPosition().get(elementNode.getElementNamePartCount() - 1);
			name = part.getName();
			isQuoted = part.getQuoted();
			hasStar = initHasStar(elementNode);
		}
		else
		{
			name = getOutputNodeName(node);
			isQuoted = false;
			hasStar = false;
		}
		features.add(node);
	}

	/**
	 * No references gives false. The first feature reference met in set order decides alone, by
	 * its lineage option 256. Before that, each element-node reference needs the part to be named
	 * "*", and any other reference makes the result false.
	 */
	private boolean initHasStar(MIRElementNode pElementNode)
	{
		MIRElementNamePart part = (MIRElementNamePart) pElementNode.getElementNamePartByPosition().get(pElementNode.getElementNamePartCount() - 1);
		boolean isStar = part.getReferencedElementCount() > 0;
		for (MIRElement element : (SortedSet<MIRElement>) (SortedSet) part.getReferencedElements())
		{
			if (element instanceof MIRFeature)
				return ((MIRFeature)element).hasLineageOption(256);
			else if ((element instanceof MIRElementNode))
				isStar = isStar && "*".equals(part.getName());
			else
				isStar = false;
		}
		return isStar;
	}
	
	/**
	 * Copies the name and flags and appends the other output's node references; the nodes
	 * themselves are shared.
	 */
	public MIRStatementOutput(MIRStatementOutput pOutput)
	{
		features = new ArrayList<MIRExpressionNode>();
		name = pOutput.name;
		isQuoted = pOutput.isQuoted;
		hasStar = pOutput.hasStar;
		add(pOutput);
	}
	
	// - Query -----------------------------------------------------------------
	public String getName()
	{
		return name;
	}

	public boolean isQuoted()
	{
		return isQuoted;
	}

	public boolean hasStar()
	{
		return hasStar;
	}

	// - Manipuation -----------------------------------------------------------
	public void add(MIRStatementOutput pOutput)
	{
		features.addAll(pOutput.features);
	}

	@SuppressWarnings("unchecked")
	public void qualifyFeature(MIRElementNamePart pNamePart)
	{
		// Links the name part to each producing node once, skipping nodes it already references.
		for (final MIRExpressionNode node : features)
			if (!pNamePart.containsReferencedElement(node))
				pNamePart.addReferencedElement(node);
	}
	
	/**
	 * The map needs a destination feature. A missing expression is created with one type-4
	 * statement, and each producing node becomes a referenced node of the first statement.
	 */
	public void buildFeatureMap(MIRDecors pDecors, MIRFeatureMap pFeatureMap, boolean pIsOperation)
	{
		MIRFeature outputFeature = pFeatureMap.getDestinationFeature();

		MIRExpression expression = pFeatureMap.getExpression();
		if (expression == null)
		{
			// the map has no expression yet: create one with a single statement node
			expression = new MIRExpression();
			MIRStatementNode statement = new MIRStatementNode();
			statement.setStatementType(4);
			expression.addStatementNode(statement);
			pFeatureMap.addExpression(expression);
		}
		MIRStatementNode statement = (MIRStatementNode)expression.getStatementNodes().first();
		
		for (MIRExpressionNode feature : features)
		{
			// A new builder for each node keeps one node's visited state out of the walk of the
			// next.
			final MIRFeatureMapBuilder builder = new MIRFeatureMapBuilder(pDecors, pFeatureMap);
			MIRExpressionNode outputNode = getOutputNode(feature);
			if (outputNode.getElementType() == MIRElementType.ELEMENT_NODE)
			{
				MIRElementNode e = (MIRElementNode)outputNode;
				e.addElement(outputFeature);
			}
			builder.traverseExpression(feature);
			statement.addReferencedExpressionNode(feature);
		}
		
		// The operation text is set only when the classifier map's expression has exactly one
		// statement node, the output is an operation or something was mapped, and the printer does
		// not report the map as simple.
		if (pFeatureMap.getClassifierMap().getExpression().getStatementNodeCount() == 1
		&& (pIsOperation || pFeatureMap.getSourceFeatureCount() + pFeatureMap.getControlFeatureCount() > 0))
		{
			// set user-friendly operation expression according to the feature map
			// don't create operation for simple map
			MIRRefExpressionPrinter printer = new MIRRefExpressionPrinter();
			String operation = printer.convertExpression(pFeatureMap);
			if (!printer.isSimple())
				pFeatureMap.setOperation(operation);
		}

		// The map is bulk when the destination or any source feature carries lineage option 256,
		// the option initHasStar also reads.
		boolean isBulk = pFeatureMap.getDestinationFeature().hasLineageOption(256);
		for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) pFeatureMap.getSourceFeatures())
		{
			if (feature.hasLineageOption(256))
			{
				isBulk = true;
				break;
			}
		}
		pFeatureMap.setBulk(isBulk);
	}

	private MIRExpressionNode getOutputNode(MIRExpressionNode pNode)
	{
		// Unwraps recursively: a predicate goes to its expression, AS to its right side and = to
		// its left side, so a predicate over "t.c AS total" yields the node for total.
		if (pNode.getElementType() == MIRElementType.PREDICATE_NODE)
		{
			return getOutputNode(((MIRPredicateNode)pNode).getExpressionNode());
		}
		else if (pNode.getElementType() == MIRElementType.OPERATOR_NODE && pNode.getName().equals("AS"))
		{
			return getOutputNode(((MIROperatorNode)pNode).getRightExpressionNode());
		}
		else if (pNode.getElementType() == MIRElementType.OPERATOR_NODE && pNode.getName().equals("="))
		{
			return getOutputNode(((MIROperatorNode)pNode).getLeftExpressionNode());
		}
		return pNode;
	}

	private String getOutputNodeName(MIRExpressionNode pNode)
	{
		// For an OVER operator the name comes from its left operand.
		if (pNode.getElementType() == MIRElementType.OPERATOR_NODE && pNode.getName().equals("OVER"))
		{
			return ((MIROperatorNode)pNode).getLeftExpressionNode().getName();
		}
		return pNode.getName();
	}
	
	public void setDataType(String pType)
	{
		for (MIRExpressionNode node : features)
		{
			// Only empty data types are filled; types already set are kept.
			if (node.getDataType().isEmpty())
			{
				node.setDataType(pType);
			}
		}
	}
	
	public void resolveReferences(MIRDecors pDecors)
	{
		for (MIRExpressionNode node : features)
		{
			// Each producing node is resolved against the shared decorations.
			ReferenceTraversal.traverse(node, pDecors);
		}
	}
}
