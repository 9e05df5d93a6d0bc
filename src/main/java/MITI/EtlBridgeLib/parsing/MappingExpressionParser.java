/*
 * Resolves the names of a feature-map expression for the expression analyzer: getSrcElements adds
 * to elements the classifier or feature a name node stands for. Features are sought in the given
 * classifiers, or in the sources of the map fm belongs to. A name found in none of them is taken
 * as a task variable of the owning DI model or embedded call transformation, and is created on
 * first use in that owner's variable data set. The tree processor decides which nodes to ignore
 * and which names are namespaces, and supplies the log.
 */
package MITI.EtlBridgeLib.parsing;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRTransformationDataAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Parses the expression of a feature map of an ETL transformation, such as the formula of an
 * output port: its names are resolved against the source classifiers of the feature map's
 * classifier map (the inputs of its transformation when it has none), then against the task
 * variables the tree processor recognizes.
 */
public class MappingExpressionParser extends MIRExpressionAnalyzer
{
	protected DesignTreeProcessor imvTreeProcessor;

	public MappingExpressionParser(DesignTreeProcessor treeProcessor, int parserType, int databaseType)
	{
		super(treeProcessor.imvLog, parserType, databaseType);
		imvTreeProcessor = treeProcessor;
	}

	@Override
	public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements)
	{
		// fm is the feature map being parsed, inherited from the analyzer; without it or its
		// classifier map nothing can be resolved, and elements stays unchanged.
		if (imvTreeProcessor.ignoreElementNode(node) || (fm == null) || (fm.getClassifierMap() == null))
			return;
		MIRClassifierMap classifierMap = fm.getClassifierMap();
		List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
		// Only the last part of the name is matched; the part before it, when present, is the
		// qualifier.
		String name = parts.get(parts.size() - 1).getName();
		if (node.getDestinationElementType() == MIRElementType.CLASSIFIER)
		{
			// A namespace, such as a library of routines, stands for no classifier.
			if (imvTreeProcessor.isNamespaceName(node))
				return;
			// Matched by physical name, with the first match winning; an unmatched classifier name
			// adds nothing.
			MIRClassifier classifier = findClassifier(getSources(classifierMap), name);
			if (classifier != null)
				elements.add(classifier);
			return;
		}
		if (node.getDestinationElementType() != MIRElementType.FEATURE)
			return;
		// A qualified name is looked up in the classifier its qualifier names, else in every source.
		Collection<MIRClassifier> candidates = new ArrayList<MIRClassifier>(classifiers.isEmpty() ? getSources(classifierMap) : classifiers);
		if (parts.size() > 1)
		{
			MIRClassifier qualifier = findClassifier(candidates, parts.get(parts.size() - 2).getName());
			if (qualifier != null)
			{
				candidates.clear();
				candidates.add(qualifier);
			}
		}
		for (MIRClassifier classifier : candidates)
		{
			for (MIRFeature feature : classifier.getFeatures())
			{
				// The first feature with this physical name wins, and the search stops there.
				if (MIRBridgeLib.getPhysicalName(feature).equals(name))
				{
					elements.add(feature);
					return;
				}
			}
		}
		// Variables belong to the map's DI model, or else to the embedded call transformation of
		// its transformation; with neither, the name is reported as missing.
		MIRElement owner = classifierMap.getDiModel();
		if ((owner == null) && (classifierMap.getTransformation() != null))
			owner = classifierMap.getTransformation().getEmbeddedCallTransformation();
		// The tree processor turns the node's name into a variable name; an empty result means the
		// name is no task variable.
		String variableName = (owner != null) ? imvTreeProcessor.getTransformationTaskVariableName(owner, node.getName()) : "";
		if (variableName.isEmpty())
		{
			imvTreeProcessor.printMissingAttribute(node.getName(), fm);
			return;
		}
		MIRClassifier variables = imvTreeProcessor.getVariableDataSet(owner);
		// Locking the variable data set makes the lookup and the add one step, so a shared data
		// set never gets the same variable twice.
		synchronized (variables)
		{
			MIRFeature variable = variables.getFeature(variableName);
			if (variable == null)
			{
				// Variables of a DI model are connection data attributes; those of a
				// transformation are transformation data attributes.
				variable = owner.isInstanceOf(MIRElementType.DI_MODEL) ? new MIRConnectionDataAttribute() : new MIRTransformationDataAttribute();
				variable.setName(variableName);
				variables.addFeature(variable);
			}
			elements.add(variable);
		}
	}

	/**
	 * The classifiers the names of an expression stand in: the sources of its classifier map, or,
	 * when the map names none, such as that of a derived column, the inputs of its transformation.
	 */
	private static Collection<? extends MIRClassifier> getSources(MIRClassifierMap classifierMap)
	{
		if ((classifierMap.getSourceClassifierCount() == 0) && (classifierMap.getTransformation() != null))
			return classifierMap.getTransformation().getInputTransformationDataSets();
		return classifierMap.getSourceClassifiers();
	}

	private static MIRClassifier findClassifier(Collection<? extends MIRClassifier> classifiers, String name)
	{
		for (MIRClassifier classifier : classifiers)
		{
			if (MIRBridgeLib.getPhysicalName(classifier).equals(name))
				return classifier;
		}
		return null;
	}

	@Override
	public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions options)
	{
		// Outputs are looked up by name only: there is no position lookup and nothing is created,
		// so an unknown name gives whatever getFeature returns.
		return classifier.getFeature(options.getName());
	}
}
