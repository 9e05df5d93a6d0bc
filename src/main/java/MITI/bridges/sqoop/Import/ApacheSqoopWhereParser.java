/*
 * Adapts MIRExpressionAnalyzer to the where condition of a Sqoop table import. parse ignores the
 * classifier map it is given and analyzes the feature map passed to the constructor.
 * getSrcElements resolves a name node by the last part of its name, against the features of cm's
 * source classifiers. getDstFeature looks up a destination feature by name alone.
 */
package MITI.bridges.sqoop.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;

/**
 * Parses the condition of a Sqoop table import (--where), held by the filter feature map given to
 * the constructor: the columns it names are resolved against the source tables of the classifier
 * map and become the sources of that feature map.
 */
public class ApacheSqoopWhereParser extends MIRExpressionAnalyzer
{
	/**
	 * The feature map that every parse call analyzes, whatever classifier map it is passed.
	 */
	private MIRFeatureMap imvFeatureMap;

	public ApacheSqoopWhereParser(MIRLogger logger, MIRFeatureMap featureMap)
	{
		super(logger, 21, 0);
		imvFeatureMap = featureMap;
	}

	/**
	 * Parses the condition of the filter feature map of the given classifier map.
	 */
	@Override
	public boolean parse(MIRClassifierMap classifierMap) throws MIRException
	{
		return parse(imvFeatureMap);
	}

	@Override
	public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements)
	{
		// Only nodes whose destination is a feature are resolved, and nothing is added while cm is
		// null.
		if ((node.getDestinationElementType() != MIRElementType.FEATURE) || (cm == null))
			return;
		List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
		// Only the last name part counts, so a qualified T.COL matches a COL feature in any source
		// table, not just in T.
		String name = parts.get(parts.size() - 1).getName();
		for (MIRClassifier classifier : cm.getSourceClassifiers())
		{
			for (MIRFeature feature : classifier.getFeatures())
			{
				// Physical names are compared without regard to case, and the search stops at the
				// first match, so when source tables share a column name the earlier classifier's
				// feature wins.
				if (MIRBridgeLib.getPhysicalName(feature).equalsIgnoreCase(name))
				{
					elements.add(feature);
					return;
				}
			}
		}
	}

	@Override
	public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions options)
	{
		return classifier.getFeature(options.getName());
	}
}
