/*
 * Resolves the names found in parsed expressions to elements of an imported store model, for the
 * expression analyzer it extends. getSrcElements hands each name to getDataViewSrcElements. That
 * method reads the last name part as the element name and the part before it as a qualifier. It
 * then looks up classifiers and features in the model or connection, and creates connection
 * packages, classes and attributes when they are absent. getDstFeature and isClassifierDefined
 * serve the analyzer's own lookups, and the connection constructor also takes model from that
 * connection's root model.
 */
package MITI.bridges.MicrosoftSqlServerAs.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRMicrosoftSqlServerAs.MBC_SSASDX;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class Parser extends MIRExpressionAnalyzer
{
	Map<String, String> keys;
	/**
	 * Store model searched for design packages and measures; getDataViewSrcElements replaces it
	 * with cm's root model whenever cm is non-null.
	 */
	private MIRStoreModel model;
	/**
	 * When non-null, classifier names resolve into this connection's packages, creating them if
	 * needed, and the measure and design-package fallback for features is skipped.
	 */
	private MIRStoreConnection connection;

	public Parser(MIRLogger logger, MIRStoreModel model)
	{
		super(logger, 22, 9);
		this.model = model; 
	}

	/**
	 * Leaves model null, so lookups against it depend on cm being set when getDataViewSrcElements
	 * runs.
	 */
	public Parser(MIRLogger logger)
	{
		super(logger, 22, 9);
	}

	public Parser(MIRLogger logger, MIRStoreConnection connection)
	{
		super(logger, 0, 2);
		this.connection = connection;
		model = (MIRStoreModel)connection.getRootModel();
	}

	@Override
	public void getSrcElements(
			MIRElementNode name,
			Collection<MIRClassifier> implied,
			Collection<MIRElement> result)
	{
		getDataViewSrcElements(name, implied, result);	
	}



	@Override
	public MIRFeature getDstFeature(MIRClassifier implied, LookupOptions options)
	{
		// Compares physical names ignoring case; the first match in the set's sorted order wins,
		// and null means no feature matched.
		for (MIRFeature feature: (SortedSet<MIRFeature>) (SortedSet) implied.getFeatures())
			if (MIRBridgeLib.getPhysicalName(feature).equalsIgnoreCase(options.getName())
					)
				return feature;
		return null;
	}

	@Override
	public boolean isClassifierDefined(MIRClassifier classifier)
	{
		// Null or featureless classifiers count as undefined; otherwise a single "*" attribute
		// carrying lineage option 256 is ensured, since an existing one returns early.
		if (classifier == null) 
			return false;
		else 
		{
			if (classifier.getFeatureCount() == 0)
			{
				return false;
			}
			for (MIRFeature feature: (SortedSet<MIRFeature>) (SortedSet) classifier.getFeatures())
			{
				if (feature.hasLineageOption(256))
				{
					return true;
				}
			}
			
			MIRFeature all = new MIRAttribute();
			all.setName("*");
			all.setLineageOption(256);
			classifier.addFeature(all);

		}
		return true;
	}
	
	@Override
	public boolean isStarCandidate(MIRFeature feature, boolean page)
	{
		// Features that are conditions, or that are already the destination of a feature map, are
		// kept out of star expansion.
		return !feature.isInstanceOf(MIRElementType.CONDITION) && feature.getDestinationOfFeatureMap() == null;
	}

	private void getDataViewSrcElements(MIRElementNode name, Collection<MIRClassifier> implied,	Collection<MIRElement> result) 
	{
		List<MIRElementNamePart> parts = name.getElementNamePartByPosition();
		if (parts.size() == 0)
			return;

		// Parts [Sales, Amount] give fName "Amount" and pName "Sales"; a single part leaves pName
		// "".
		String fName = parts.get(parts.size()-1).getName();
		String pName = parts.size() > 1?parts.get(parts.size()-2).getName():"";
		MIRClassifier classifier=null; 
		MIRFeature feature = null;
		if (cm != null) {
			model = (MIRStoreModel)cm.getRootModel();
		}
		// Starts from fm's destination classifier; for a "kpi" classifier it switches to the
		// classifier named after its design package.
		if (fm != null)
		{
			classifier = fm.getDestinationFeature().getClassifier();
			if (classifier.getNativeType().equals("kpi"))
			{
				MIRDesignPackage dp = (MIRDesignPackage) classifier.getNamespace();
				classifier =(MIRClassifier) dp.getNamespaceElement(dp.getName());
			}
		}

		
		if (name.getDestinationElementType()==MIRElementType.CLASSIFIER)
		{


			// With parts [dbo, Orders], package "dbo" and class "Orders" are found or created, so
			// a classifier name always resolves here.
			if (connection != null)
			{
				MIRConnectionPackage cp = connection.getConnectionPackage(pName);
				if (cp == null)
				{
					cp = new MIRConnectionPackage();
					cp.setName(pName);
					connection.addConnectionPackage(cp);
				}

				MIRClassifier table=(MIRClassifier)cp.getNamespaceElement(fName);
				if (table == null)
				{
					table = new MIRClass();
					table.setName(fName);
					cp.addNamespaceElement(table);
				}
				classifier = table;

			}
			else 
			{
				// Nothing is created here; if no design package is named fName, the classifier
				// taken from fm, if any, is what gets added.
				MIRDesignPackage dp =  model.getDesignPackage(fName);
				if (dp != null)
				{
					classifier =(MIRClassifier) dp.getNamespaceElement(fName);
				}
			}
			if (classifier != null)
				result.add(classifier);
		}

		if (name.getDestinationElementType()==MIRElementType.FEATURE)
		{
			// An unqualified name is tried on the current classifier, then on the first source
			// classifier of the classifier map it is the destination of.
			if (pName.isEmpty() && classifier != null)
			{
				feature = classifier.getFeature(fName);
				if (feature == null && classifier.getDestinationOfClassifierMap()!= null && classifier.getDestinationOfClassifierMap().getSourceClassifierCount() > 0)
				{
					MIRClassifier cl = (MIRClassifier) classifier.getDestinationOfClassifierMap().getSourceClassifiers().first();
					if (cl != null)
					{
						feature = cl.getFeature(fName);
					}
				}
			}
			if (feature == null)
			{
				// Iterate through all classifiers searching for a name. A qualifier that names an
				// implied classifier limits the search to that classifier.
				boolean qualified = false;
				// If pName names an implied classifier, only that one is searched; otherwise every
				// implied classifier is tried and pName is treated as an alias.
				for (MIRClassifier src: implied)
					if (!pName.isEmpty() && src.getName().equals(pName))
						qualified = true;
				for (MIRClassifier src: implied)
				{
					if (qualified && !src.getName().equals(pName))
						continue;
					feature = src.getFeature(fName);
					// if there is a classifier, create an attribute with the same name. A qualifier
					// naming an alias stands for the one classifier implied.
					if (feature == null && src.isInstanceOf(MIRElementType.CLASS) &&
							(src.getName().equals(pName) || pName.isEmpty() || implied.size() == 1))
					{
						// Adds the attribute to the model itself, so later lookups of the same
						// name find it directly.
						feature = new MIRAttribute();
						feature.setName(fName);
						src.addFeature(feature);
					}
					if (feature != null) break;
				}
			}
			if (feature == null && connection == null)
			{
				// Unqualified names match the first measure of native type "measure" with that
				// name, ignoring case. For pName "Sales" and fName "Margin", the code tries
				// feature "Margin" of classifier "Sales", then the "Value" feature of classifier
				// "Margin", both in package "Sales".
				if (pName.isEmpty())
				{
					for (Object object : new ObjectCollector(new short[]{MIRElementType.MEASURE}).collect(model))
					{
						MIRMeasure measure = (MIRMeasure) object;
						if (measure.getNativeType().equals("measure") && measure.getName().equalsIgnoreCase(fName))
						{
							feature = measure;
							break;
						}
					}
				}
				else
				{
					MIRDesignPackage dp =  model.getDesignPackage(pName);
					if (dp != null)
					{
						MIRClassifier cl =(MIRClassifier) dp.getNamespaceElement(pName);
						if (cl != null)
						{
							feature = cl.getFeature(fName);
							if (feature == null)
							{
								cl = (MIRClassifier) dp.getNamespaceElement(fName);
								if (cl != null)
									feature = cl.getFeature("Value");
							}
						}
					}
				}
			}

			// An unresolved feature is only logged, with the operation text from fm, or from cm
			// when fm is null.
			if (feature != null)
			{
				result.add(feature);
			}
			else
				MBC_SSASDX.DEBUG_MSG.log(String.format("Can't find a column for feature '%s' in expression: \r\n %s", fName, fm == null? cm.getOperation() : fm.getOperation()));
		}
	}	
	
}
