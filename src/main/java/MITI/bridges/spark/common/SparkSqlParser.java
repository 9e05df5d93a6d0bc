/*
 * Resolves SQL references for lineage into model elements, creating placeholder features when a
 * lookup fails. Source lookups find tables in the "Hive" store connection's packages and find
 * columns in the given source classifiers by star flag, position or name. Destination lookups find
 * or create the output feature or the condition feature on a classifier. Lineage option 256 marks
 * the star features and 512 the position-based ones; these methods both set and test them, so the
 * flags must stay consistent.
 */
package MITI.bridges.spark.common;

import MITI.bridges.bridgelib.parsers.DiParser;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.expression.analyzer.LookupOptions;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;

public class SparkSqlParser extends DiParser 
{		
	public SparkSqlParser(MIRLogger logger, MIRDiModel model) 
	{
		this(logger, model, 0, 0);
	}

	public SparkSqlParser(MIRLogger logger, MIRDiModel model, int trimQuotes, int lineageOptions)
	{
		super(logger, model, null, trimQuotes, lineageOptions);
	}

	/**
	 * Ignores the node and always returns the classifier map's destination classifier.
	 */
	protected MIRClassifier getDstClassifier(MIRElementNode dstNode) 
	{		
		return getClassifierMap().getDestinationClassifier();
	}

	public void getSrcElements(MIRElementNode dstNode, Collection<MIRClassifier> srcClassifiers, Collection<MIRElement> result) 
	{
		getSrcElements(new LookupOptions(dstNode, false), srcClassifiers, result);
	}

	public void getSrcElements(LookupOptions options, Collection<MIRClassifier> srcClassifiers, Collection<MIRElement> result) 
	{

		// look through intermediate import libraries and use those if possible
		MIRElementNode dstNode = options.getNode();
		
		if(dstNode.getDestinationElementType() == MIRElementType.CLASSIFIER)
		{
			List<MIRElementNamePart> myParts = dstNode.getElementNamePartByPosition();
			String ownerID = "";
			String objectID;
			
			// With parts [db, tbl] the owner is "db" and the object "tbl"; with one part the owner
			// stays empty and the object is the reference name.
			if(myParts.size() > 1)
			{
				MIRElementNamePart part = myParts.get(myParts.size() - 2);
				ownerID = part.getName();
				part = myParts.get(myParts.size() - 1);
				objectID = part.getName();
			}
			else
				objectID = options.getName();

			
			// Tables are only looked up here, never created: a missing "Hive" connection, package
			// or classifier leaves the result unchanged.
			MIRStoreConnection conn = model.getStoreConnection("Hive");
			
			if(conn != null)
			{
				MIRConnectionPackage connPkg = conn.getConnectionPackage(ownerID);
			
				if(connPkg !=  null)
				{
					MIRNamespaceElement element2 = connPkg.getClassifier(objectID);
		
					if(element2 instanceof MIRClassifier)
						((Collection) result).add(element2);
				}
			}
		}
		else if (dstNode.getDestinationElementType() == MIRElementType.FEATURE)
		{
			List<MIRFeature> features = new LinkedList<MIRFeature>();

			// use the star features if requested, otherwise look up by position or name
			if(options.hasStar())
			{
				// The break leaves only the inner loop, so at most one star feature per source
				// classifier is collected.
				for(MIRClassifier classifier: srcClassifiers)
				for(MIRFeature feature: (SortedSet<MIRFeature>) (SortedSet) classifier.getFeatures())
				{
					if(feature.hasLineageOption(256))
					{
						features.add(feature);
						break;
					}
				}
			}
			else
			{
				// check for positional collation codeds
				if(options.isPositionBased())
				{
					for(MIRClassifier classifier : srcClassifiers)
					{
						// Only features flagged 512 match a position, so named columns are never
						// returned here.
						MIRFeature feature = getFeatureByPosition(classifier, options.getPosition());
						if (feature != null)
							features.add(feature);
					}
				}
				else
					features.addAll(getFeatures(options.getName(), options.isQuoted(), srcClassifiers));
			}

			
			// we now have features, if we didn't find a match create a new feature
			if(features.isEmpty())
			{
				// One placeholder feature is created per source classifier; with no source
				// classifiers nothing is created and the result gains nothing for this reference.
				MIRFeature sourceFeature;
				int numClasses = srcClassifiers.size();
				boolean addFlags = numClasses > 1;

				for(MIRClassifier classifier : srcClassifiers)
				{
					if(classifier instanceof MIRConnectionDataSet)
						sourceFeature = SparkUtil.convert(model,
								new MIRConnectionDataAttribute(), options.getName(), "string");
					else
						sourceFeature = SparkUtil.convert(model,
								new MIRTransformationDataAttribute(), options.getName(), "string");

					// we can have a mix of position-base and named columns we handle each separately
					if(options.isPositionBased())
					{
						sourceFeature.setPosition((short) options.getPosition());
						sourceFeature.setLineageOption(512);
						// A position-based reference at position 3 becomes a feature named ":3",
						// the same form getDstFeature uses for positional outputs.
						sourceFeature.setName(":"+options.getPosition());
					}
					else
					{
						sourceFeature.setName(options.getName());
					}
					// Quoting is recorded on every new feature; when more than one source
					// classifier is searched, each new copy also gets lineage option 1.
					setCollationLineageOption(sourceFeature, options.isQuoted());

					// mark features created for more than one source classifier
					if(addFlags)
						sourceFeature.setLineageOption(1);
					
					classifier.addFeature(sourceFeature);
					SparkUtil.makeSourceFeature(model, sourceFeature);
					features.add(sourceFeature);
				}
			}
				
			result.addAll(features);
		}			
	}

	public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions options)
	{
		MIRFeature dstFeature = null;
		String name;
		// The position stays 0 unless the reference is position-based, so star lookups always
		// search position 0 and unnamed outputs are named "OUTPUT0".
		short position = 0;

		if (options.hasStar())
		{
			if(options.getName() == null || options.getName().isEmpty())
				name = "*";
			else
				name = options.getName();

			// The first star feature at position 0 is reused; otherwise a new one flagged 256 is
			// added, and either way the later creation step is skipped because the feature is no
			// longer null.
			for(MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) classifier.getFeatures())
			{
				if(feature.getPosition() == position && feature.hasLineageOption(256))
				{
					dstFeature = feature;
					break;
				}
			}
			if(dstFeature == null)
			{

				dstFeature = SparkUtil.convert(model, new MIRTransformationDataAttribute(), name, "string");
				dstFeature.setLineageOption(256);
				classifier.addFeatureUniqueName(dstFeature);
			}
		}
		else if (options.isPositionBased())
		{
			position = (short) options.getPosition();
			name = ":"+position;
			// Position-based outputs match only features flagged 512, and a new one is named like
			// ":2" for position 2.
			dstFeature = getFeatureByPosition(classifier, position);
		}
		else
		{
			name = options.getName();
			dstFeature = (MIRFeature) getItem(name, options.isQuoted(), classifier.getFeatures());
		}

		//we have a name, now we need a feature...
		if(dstFeature == null)
		{
			dstFeature = SparkUtil.convert(model,
					new MIRTransformationDataAttribute(), name, "string");

			// The option's position is stored even for named columns; the 512 flag is added only
			// for position-based ones.
			dstFeature.setPosition((short) options.getPosition());
			
			if(options.isPositionBased())
				dstFeature.setLineageOption(512);
				
			// unnamed columns get a generated name
			if (name.isEmpty())
				dstFeature.setName("OUTPUT"+position);
			else
			{
				dstFeature.setName(name);
				setCollationLineageOption(dstFeature, options.isQuoted());
			}
			
			classifier.addFeatureUniqueName(dstFeature);
		}
		
		// propagate the classifier's 1024 lineage option to the feature
		if(classifier.hasLineageOption(1024))
			dstFeature.setLineageOption(1024);
		
		return dstFeature;
	}

	public MIRFeature getDstCondition(MIRClassifier classifier)
	{
		// An existing "SQL CONDITION" feature is reused only if it is a condition; otherwise a new
		// condition is added with '_' passed for unique naming, the largest short position and
		// lineage option 128.
		MIRFeature condition = classifier.getFeature("SQL CONDITION");
		if(condition == null || !condition.isInstanceOf(MIRElementType.CONDITION))
		{
			 condition = new MIRCondition();
			 condition.setName("SQL CONDITION");
			 classifier.addFeatureUniqueName(condition, '_');
			 condition.setPosition(Short.MAX_VALUE);
			 condition.setLineageOption(128);
		}

		return condition;
	}

	public boolean isClassifierDefined(MIRClassifier classifier)
	{
		// A null classifier is the only case that returns false; any other classifier ends up
		// defined.
		if(classifier == null)
			return false;

		// return true if classifying is defined, otherwise add *
		for(MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) classifier.getFeatures())
			if (feature.hasLineageOption(512) || feature.hasLineageOption(256))
				return true;

		MIRFeature feature;
		
		// When no feature is flagged 512 or 256, a "*" feature flagged 256 is added so later calls
		// find it at once; connection data sets get a connection attribute, others a
		// transformation attribute.
		if (classifier instanceof MIRConnectionDataSet)
			feature = SparkUtil.convert(model, new MIRConnectionDataAttribute(), "*", "string");
		else
			feature = SparkUtil.convert(model, new MIRTransformationDataAttribute(), "*", "string");
		
		feature.setName("*");
		feature.setLineageOption(256);

		classifier.addFeature(feature);

		return true;
	}

	public boolean isMultiStatement()
	{
		return false;
	}
	
	// find the positional feature at the given position
	private MIRFeature getFeatureByPosition(MIRClassifier classifier, int position)
	{
		for(MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) classifier.getFeatures())
			if (feature.hasLineageOption(512) && feature.getPosition() == position)
				return feature;

		return  null;
	}

}
