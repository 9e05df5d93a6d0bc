/*
 * Answers the analyzer's lookups for each name node of a parsed expression by finding or creating
 * elements in the store model that the bridge holds, so a name met twice resolves to the same
 * objects. getQuerySubject builds or reuses the chain of connection, package and class, and
 * getQueryItem adds attributes to that class. Names too short to place on their own are matched
 * against the classifiers the analyzer passes in. Names that resolve to nothing are reported
 * through the bridge rather than thrown.
 */
package MITI.bridges.cognos.querystudio.Import;

import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;

/**
 * Resolves the names of the report's column expressions, written in the Cognos expression
 * language, against the model the report queries: a name such as [Sales].[Products].[Product name]
 * stands for the query item Product name of the query subject Products in the namespace Sales. The
 * model is not in the report file, so what the names stand for is made as it is met: a store
 * connection for the namespace (the name's first part), a connection package for the namespaces
 * below it, a class for the query subject and an attribute for the query item.
 */
public class ExpressionParser extends MIRExpressionAnalyzer
{
	/**
	 * Supplies the store model that elements are added to, the Cognos text of a name and the
	 * reporting of names not found.
	 */
	private MIRCognosRnQueryStudioImport bridge;

	public ExpressionParser(MIRLogger log, MIRCognosRnQueryStudioImport bridge)
	{
		super(log, 1, 0);
		this.bridge = bridge;
	}

	@Override
	public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements)
	{
		// Parts come in position order; the first is always taken as the namespace.
		List<MIRElementNamePart> nameParts = node.getElementNamePartByPosition();
		int count = nameParts.size();
		if (node.getDestinationElementType() == MIRElementType.CLASSIFIER)
		{
			// [namespace]...[query subject]
			MIRClassifier classifier = count < 2 ? null : getQuerySubject(nameParts, count);
			if (classifier != null)
				elements.add(classifier);
			else
				bridge.complainObjectNotFound(bridge.getCognosName(nameParts, 0, count));
		}
		else if (node.getDestinationElementType() == MIRElementType.FEATURE)
		{
			// [namespace]...[query subject].[query item]; a shorter name is an item of the
			// classifiers the expression already names
			if (count >= 3)
			{
				MIRClassifier classifier = getQuerySubject(nameParts, count - 1);
				elements.add(getQueryItem(classifier, nameParts.get(count - 1).getName()));
				return;
			}
			// With one or two parts only the last part counts, and every given classifier that has
			// a feature of that name adds it, so one name can yield several features.
			String name = nameParts.get(count - 1).getName();
			boolean found = false;
			for (MIRClassifier classifier : classifiers)
			{
				MIRFeature feature = classifier.getFeature(name);
				if (feature != null)
				{
					elements.add(feature);
					found = true;
				}
			}
			if (!found)
				bridge.complainObjectNotFound(bridge.getCognosName(nameParts, 0, count));
		}
	}

	/**
	 * The class of the query subject named by the first parts of the name, made when it is met
	 * first.
	 */
	private MIRClassifier getQuerySubject(List<MIRElementNamePart> nameParts, int end)
	{
		MIRStoreModel model = bridge.getModel();
		String namespace = nameParts.get(0).getName();
		MIRStoreConnection connection = null;
		// The scan does not stop at a match, so with duplicate names the last matching connection
		// is used.
		for (MIRStoreConnection candidate : model.getStoreConnections())
		{
			if (candidate.getName().equals(namespace))
				connection = candidate;
		}
		// The first time a namespace is met its connection is created and added, so later names
		// find it.
		if (connection == null)
		{
			connection = new MIRStoreConnection();
			connection.setName(namespace);
			connection.setNativeType("Namespace");
			model.addStoreConnection(connection);
		}
		// The package name is built from the parts between the namespace and the query subject.
		String packageName = bridge.getCognosName(nameParts, 1, end - 1);
		MIRConnectionPackage connectionPackage = connection.getConnectionPackage(packageName);
		if (connectionPackage == null)
		{
			connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName(packageName);
			connection.addConnectionPackage(connectionPackage);
		}
		String name = nameParts.get(end - 1).getName();
		// The cast assumes an element of this name in the package is a classifier; this class only
		// ever adds classes there.
		MIRClassifier classifier = (MIRClassifier) connectionPackage.getNamespaceElement(name);
		if (classifier == null)
		{
			classifier = new MIRClass();
			classifier.setName(name);
			classifier.setNativeType("Query Subject");
			connectionPackage.addNamespaceElement(classifier);
		}
		return classifier;
	}

	/**
	 * The attribute of the query item, made when it is met first, of an undefined type.
	 */
	private MIRFeature getQueryItem(MIRClassifier classifier, String name)
	{
		// An existing feature is reused, so a query item named twice resolves to one attribute.
		MIRFeature feature = classifier.getFeature(name);
		if (feature == null)
		{
			feature = new MIRAttribute();
			feature.setName(name);
			feature.setNativeType("Query Item");
			classifier.addFeature(feature);
			MIRStoreModel model = bridge.getModel();
			// The "undefined" base type is looked up in the model first and created only once, so
			// every new item shares it.
			MIRBaseType type = (MIRBaseType) MIRTypeLib.getType(model, "undefined", MIRElementType.BASE_TYPE);
			if (type == null)
			{
				type = MIRTypeLib.createBaseType("undefined");
				model.addType(type);
			}
			feature.addType(type);
		}
		return feature;
	}

	@Override
	public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions options)
	{
		// Destination features are found by name only and never created.
		return classifier.getFeature(options.getName());
	}
}
