/*
 * Folds each store content's model together with the store-connection views that connected client
 * models hold of that store, then saves the merged store model back through the mix manager. The
 * run method loads each store model, walks the connections it supplies, finds in each client model
 * the store connection named after the connection, and passes it to mergeModels. The merge
 * descends recursively from packages and namespaces to classifiers, features and types, looking
 * each up by name and creating a copy only when it is absent, so later clients reuse elements that
 * earlier clients created. Lineage checks decide which merged classifiers and features get lineage
 * option 1. Once every content is processed, each content found by a depth traversal has its model
 * removed and the directory structure is saved.
 */
package MITI.BiBridgeLib;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.messages.MIRBiBridgeLib.BILIB;
import MITI.sdk.MIRAllClasses;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.sdk.validation.MIRValidation;
import MITI.util.StringUtil;

import java.util.SortedSet;
import java.util.TreeSet;

public class MIRBiSummarizer
{
	/**
	 * The per-content state is reset on each pass. The content's time becomes the latest client
	 * modification time, and its key becomes the sorted, de-duplicated client keys joined with no
	 * separator. For example, clients keyed "b", "a" and "b" give the key "ab".
	 */
	public void run(MIRDirectoryStructureModel biModel,
					MIRMixManager mixManager)
			throws MIRException
	{
		BILIB.STS_BI_SUMMARIZER.log();

		// The cast through the raw SortedSet gives typed iteration over the collection the model
		// returns.
		for (MIRStoreContent content : (SortedSet<MIRStoreContent>)(SortedSet)biModel.getConnectionStoreContents())
		{
			var modificationTime = new MIRDate();
			var modelKeyAggregation = new TreeSet<String>();
			var isContentMerged = false;

			var model = mixManager.loadModel(content);
			// only store models (element type 2) are summarized
			if (model != null && model.getElementType() == MIRElementType.STORE_MODEL)
			{
				// merge every client connection of this store into the store model
				for (MIRConnection connection : (SortedSet<MIRConnection>)(SortedSet)content.getSupplierOfConnections())
				{
					// The matching rule is set on every supplied connection before its client is
					// loaded, even when that client turns out to contribute nothing.
					connection.setMatchingRule((short)14);

					var connectionModel = mixManager.loadModel(connection.getClientContent());
					if (connectionModel != null)
					{
						// The client's store connection is found by the connection's own name. A
						// client without one is skipped but is still deleted below.
						var storeConnection = connectionModel.getStoreConnection(connection.getName());
						if (storeConnection != null)
						{
							// The comparison starts from a freshly constructed MIRDate, so only
							// client times that compare greater than it replace it.
							if (connection.getClientContent().getLastModificationTime()
											.compareTo(modificationTime) > 0)
								modificationTime = connection.getClientContent().getLastModificationTime();
							 
							modelKeyAggregation.add(connection.getClientContent().getModelKey());

							// The flag is set even when mergeModels stops early on a store type
							// mismatch, so such a content is still saved.
							mergeModels((MIRStoreModel)model, storeConnection);
							isContentMerged = true;
						}
						
						// The loaded client model is deleted whether or not it contributed to the
						// merge.
						connectionModel.delete();
					}
				}

				// A store model that received no merge is deleted below without being saved, so
				// its content is left unchanged.
				if (isContentMerged)
				{
					model.setDesignLevel(MIRDesignLevelType.PHYSICAL_ONLY);
					// The native type is filled from the content only when neither the stored
					// model nor any merged client supplied one. A missing system type falls back
					// to "ODBC" with a warning.
					if (model.getNativeType().isEmpty())
						model.setNativeType(content.getNativeType());
					if (model.getSystemType().isEmpty()) 
					{
						BILIB.WRN_SYSTEM_TYPE.log(MIRValidation.buildValidationName(model),
												  "ODBC");
						model.setSystemType("ODBC");	
					}
					
					// Types created for each new feature during the merge have all been added to
					// the root model before this call runs.
					MIRTypeLib.factorizeTypes(model, false, true);
					content.setLastModificationTime(modificationTime);
					content.setModelKey(StringUtil.join(modelKeyAggregation, ""));

					// Saving must happen before the delete below, because the delete discards the
					// loaded model.
					mixManager.saveModel(content);
				} 
				
				model.delete();
			}
		}

		// The collector gathers only content elements, and the depth traversal fills it from the
		// whole directory structure model.
		var removedContent = new ObjectCollector(new short[]{MIRElementType.CONTENT});
		biModel.depthTraversal(removedContent);
		for (var content : removedContent.getObjects())
			((MIRContent)content).removeModel();
		mixManager.saveDirectoryStructure(biModel);
    }

	/**
	 * Merges one client store connection into the store model: store type first, then system
	 * details, then packages and namespaces. A store type mismatch is settled by adopting the
	 * client's type only while the store model has no data packages. Otherwise an error is logged
	 * and the client is skipped.
	 */
	private void mergeModels(MIRStoreModel storeModel,
							 MIRStoreConnection client)
	{
		if (storeModel.getStoreType() != client.getStoreType())
		{
			if (storeModel.getDataPackageCount() == 0)
			{
				storeModel.setStoreType(client.getStoreType());

				BILIB.WRN_STORE_TYPE.log(MIRValidation.buildValidationName(storeModel),
										 MIRValidation.buildValidationName(client));
			}
			else
			{
				BILIB.ERR_STORE_TYPE.log(MIRValidation.buildValidationName(storeModel),
										 MIRValidation.buildValidationName(client));
				return;
			}
		}		
 
		// The system type and its three version parts are copied as a set, and only while the
		// store model has no system type, so the first client that has one decides them.
		if (storeModel.getSystemType().isEmpty()) 
		{
			storeModel.setSystemType(client.getSystemType());
			storeModel.setSystemMajorVersion(client.getSystemMajorVersion());
			storeModel.setSystemMinorVersion(client.getSystemMinorVersion());
			storeModel.setSystemReleaseVersion(client.getSystemReleaseVersion());
		}
		
		// Each connection package is merged into the data package that has the same namespace
		// name, and getDataPackage creates that data package when it is missing.
		for (MIRConnectionPackage connectionPackage : (SortedSet<MIRConnectionPackage>)(SortedSet)client.getConnectionPackages())
		{
			var dataPackageName = connectionPackage.getNamespaceName(connectionPackage);
			var dataPackage = getDataPackage(storeModel, dataPackageName);
			mergePackages(dataPackage, connectionPackage);
		}
		
		for (MIRConnectionNamespace connectionNamespace : (SortedSet<MIRConnectionNamespace>)(SortedSet)client.getConnectionNamespaces())
		{
			// Namespaces are matched to file directories by physical name rather than by logical
			// name.
			var directoryPath = MIRBridgeLib.getPhysicalName(connectionNamespace);
			var directory = getDirectory(storeModel, directoryPath);
			mergeConnectionNamespace(directory, connectionNamespace);
		}
	}

    /**
     * Scans the data packages linearly and returns the first file directory whose physical name
     * equals the path. When none matches, it creates a directory, names it with the path and adds
     * it to the model.
     */
    private MIRFileDirectory getDirectory(MIRStoreModel storeModel, String directoryPath)
	{
		var directory = (MIRFileDirectory)null;
					
		for (var it = storeModel.getDataPackageIterator(); it.hasNext(); )
		{
			var dataPackage = (MIRDataPackage)it.next();
								
			// element type 207 is a file directory
			if (dataPackage.isInstanceOf(MIRElementType.FILE_DIRECTORY) && 
				directoryPath.equals(MIRBridgeLib.getPhysicalName(dataPackage)))
			{
				directory = (MIRFileDirectory)dataPackage;
				break;
			}						
		}

		if (directory == null)
		{
			directory = new MIRFileDirectory();
			directory.setName(directoryPath);
		
			storeModel.addDataPackage(directory);
		}
		
		return directory;
	}

    /**
     * Works like the overload above, but one level down: it searches all namespace elements of the
     * given directory and adds any new sub-directory there.
     */
    private MIRFileDirectory getDirectory(MIRFileDirectory directory, String directoryPath)
	{
		var subDirectory = (MIRFileDirectory)null;
					
		for (var it = directory.getAllNamespaceElementIterator(); it.hasNext(); )
		{
			var namespaceElement = (MIRNamespaceElement)it.next();
								
			if (namespaceElement.isInstanceOf(MIRElementType.FILE_DIRECTORY) && 
				directoryPath.equals(MIRBridgeLib.getPhysicalName(namespaceElement)))
			{
				subDirectory = (MIRFileDirectory)namespaceElement;
				break;
			}						
		}

		if (subDirectory == null)
		{
			subDirectory = new MIRFileDirectory();
			subDirectory.setName(directoryPath);
		
			directory.addNamespaceElement(subDirectory);
		}
		
		return subDirectory;
	}

    /**
     * Walks the namespace tree recursively. Each nested connection namespace maps to a
     * sub-directory found or created by physical name, and each classifier is merged into the
     * current directory. Elements of any other kind are ignored.
     */
    private void mergeConnectionNamespace(MIRFileDirectory directory,
  										 MIRConnectionNamespace connectionNamespace)
    {
		for (var it = connectionNamespace.getAllNamespaceElementIterator(); it.hasNext(); )
		{
			var namespaceElement = (MIRNamespaceElement)it.next();
		
			if (namespaceElement.isInstanceOf(MIRElementType.CONNECTION_NAMESPACE))
			{
				var namespaceName = MIRBridgeLib.getPhysicalName(namespaceElement);				
				var subDirectory = getDirectory(directory, namespaceName);
				
				mergeConnectionNamespace(subDirectory, (MIRConnectionNamespace)namespaceElement);
			}
			else if (namespaceElement.isInstanceOf(MIRElementType.CLASSIFIER))
			{
				var classifierTarget = (MIRClassifier)namespaceElement;
				var classifier = getClassifier(directory, classifierTarget);
	
				mergeClassifiers(classifier, classifierTarget);
				// A merged classifier whose source has no lineage gets lineage option 1.
				if (!hasLineage(classifierTarget))
					classifier.setLineageOption(1);
			}
		}
	}

   	/**
   	 * The first pass handles owned elements, where classifiers are merged and nested connection
   	 * packages recurse into matching packages. The second pass handles imported elements and takes
   	 * only classifiers.
   	 */
   	private void mergePackages(MIRPackage namespace, 
							   MIRConnectionPackage connectionPackage)
    {
		for (MIRNamespaceElement namespaceElement : (SortedSet<MIRNamespaceElement>)(SortedSet)connectionPackage.getNamespaceElements())
		{
			if (namespaceElement.isInstanceOf(MIRElementType.CLASSIFIER))
			{
				var classifierTarget = (MIRClassifier)namespaceElement;

				var classifier = getClassifier(namespace, classifierTarget);
				mergeClassifiers(classifier, classifierTarget);
				if (!hasLineage(classifierTarget))
					classifier.setLineageOption(1);
			}
			else if (namespaceElement.isInstanceOf(MIRElementType.CONNECTION_PACKAGE))
			{
				var connectionPackageTarget = (MIRConnectionPackage)namespaceElement;
				var packageTarget = getPackage(namespace, connectionPackageTarget);			
				mergePackages(packageTarget, connectionPackageTarget);
			}
		}
		
		for (MIRNamespaceElement namespaceElement : (SortedSet<MIRNamespaceElement>)(SortedSet)connectionPackage.getImportedNamespaceElements())
		{
			if (namespaceElement.isInstanceOf(MIRElementType.CLASSIFIER))
			{
				var classifierTarget = (MIRClassifier)namespaceElement;

				var classifier = getClassifier(namespace, classifierTarget);
				mergeClassifiers(classifier, classifierTarget);
				if (!hasLineage(classifierTarget))
					classifier.setLineageOption(1);
			}
		}
		
		// A package left with no elements after the merge is deleted. This applies both to
		// packages created along the way and to data packages the store model already had.
		if (namespace.getNamespaceElementCount() == 0)
			namespace.delete();			
	}

   	/**
   	 * Each source feature is matched by name and merged. A classifier that ends up with no
   	 * features also gets lineage option 1, whatever its source's lineage.
   	 */
   	private void mergeClassifiers(MIRClassifier classifier,
							   	  MIRClassifier classifierTarget)
    {
		for (MIRFeature featureTarget : (SortedSet<MIRFeature>)(SortedSet)classifierTarget.getFeatures())
		{
			var feature = getFeature(classifier, featureTarget);
			mergeFeatures(feature, featureTarget);
			if (!hasLineage(featureTarget))
				feature.setLineageOption(1);
		}
		
		if (classifier.getFeatureCount() == 0)
			classifier.setLineageOption(1);
	}

   	/**
   	 * getType keeps a type the feature already has, so the source type is copied only for a
   	 * feature without one. When both types are derived, their derived-from chains are merged step
   	 * by step.
   	 */
   	private void mergeFeatures(MIRFeature feature,
							   MIRFeature featureTarget)
    {
		var targetType = featureTarget.getType();
		var type = getType(feature, targetType);

		// element type 5 is a derived type
		if (targetType.getElementType() == MIRElementType.DERIVED_TYPE && 
			type.getElementType() == MIRElementType.DERIVED_TYPE)
		{
			var targetDerivedType = (MIRDerivedType)targetType;
			var derivedType = (MIRDerivedType)type;
			
			mergeDerivedTypes(derivedType, targetDerivedType);
		}
	}

   	/**
   	 * Follows both derived-from chains in step, one level per call, and stops as soon as either
   	 * side is not a derived type.
   	 */
   	private void mergeDerivedTypes(MIRDerivedType derivedType,
							   	   MIRDerivedType derivedTypeTarget)
    {
		var targetType = derivedTypeTarget.getDerivedFromConcreteType();
		var type = getType(derivedType, targetType);

		if (targetType.getElementType() == MIRElementType.DERIVED_TYPE && 
			type.getElementType() == MIRElementType.DERIVED_TYPE)
		{
			var targetDerivedType = (MIRDerivedType)targetType;
			var derivedPrimitiveType = (MIRDerivedType)type;
			
			mergeDerivedTypes(derivedPrimitiveType, targetDerivedType);
		}
    }

	/**
	 * A missing data package is created according to the store type. For example, a FILE store
	 * gets a MIRFileDirectory, an OLAP store gets a MIROlapSchema, and every other store type gets
	 * a MIRDatabaseSchema.
	 */
	private MIRDataPackage getDataPackage(MIRStoreModel storeModel, 
										  String name)
	{
		var target = storeModel.getDataPackage(name);
		if (target == null)
		{
			switch (storeModel.getStoreType())
			{
				case MIRStoreType.OLAP: 
					target = new MIROlapSchema();
					break;

				case MIRStoreType.FILE: 
					target = new MIRFileDirectory();
					break;
					
				default:
					target = new MIRDatabaseSchema();
					break;
			}

			target.setName(name);
			storeModel.addDataPackage(target);
		}
		
		return target;
	}

	private MIRPackage getPackage(MIRPackage namespace, 
								  MIRConnectionPackage namespaceTarget)
	{
		var name = namespaceTarget.getNamespaceName(namespaceTarget);
								  
		var target = (MIRPackage)namespace.getNamespaceElement(name);
		if (target == null)
		{
			// The new package takes the element type of the parent namespace, not of the
			// connection package. So a package nested under a database schema is created as a
			// database schema.
			target = (MIRPackage)MIRAllClasses.createMIRObject(namespace.getElementType());
			target.setName(name);

			namespace.addNamespaceElement(target);
		}
		
		return target;
	}

	private MIRClassifier getClassifier(MIRNamespace namespace, 
										MIRClassifier namespaceElement)
	{
		// The name is taken relative to the target namespace, and that name is used both for the
		// lookup and for any new classifier.
		var namespaceElementName = 
				namespaceElement.getNamespaceName(namespace);
									  
		var target = (MIRClassifier)namespace.getNamespaceElement(
			namespaceElementName);
							  		
		if (target == null)
		{
			// A new classifier keeps the source's element type. A flat text file also gets a copy
			// of the source's file descriptor when it has one, and a class gets the source's C++
			// class type.
			target = (MIRClassifier)MIRAllClasses.createMIRObject(
						namespaceElement.getElementType()); 
			target.setName(namespaceElementName);
		
			// element type 209 is a flat text file, 13 a class
			if (target.isInstanceOf(MIRElementType.FLAT_TEXT_FILE))
			{
				var textFileDataFormatTarget = ((MIRFlatTextFile)namespaceElement).getFlatFileDescriptor();

				if (textFileDataFormatTarget != null)
				{
					var textFileDataFormat = (MIRFlatFileDescriptor)
						MIRAllClasses.createMIRObject(textFileDataFormatTarget.getElementType());
					textFileDataFormat.setFrom(textFileDataFormatTarget);
					
					((MIRFlatTextFile)target).addFlatFileDescriptor(textFileDataFormat);
				}		
			}
			else if (target.isInstanceOf(MIRElementType.CLASS)) 
				((MIRClass)target).setCppClassType(
					((MIRClass)namespaceElement).
						getCppClassType());
			
			namespace.addNamespaceElement(target);
		}
		
		return target;
	}
	
	/**
	 * Features are matched by name only. A new one copies the name, physical name, position and
	 * lineage options of the source feature.
	 */
	private MIRFeature getFeature(MIRClassifier classifier, 
								  MIRFeature feature)
	{
		var name = feature.getName();

		var target = classifier.getFeature(name);	
		if (target == null)
		{
			target = (MIRFeature)MIRAllClasses.createMIRObject(feature.getElementType());
			target.setName(name);
			target.setPhysicalName(feature.getPhysicalName());
			target.setPosition(feature.getPosition());
			target.setLineageOption(feature.getLineageOptions());
		
			classifier.addFeature(target);
		}
		
		return target;
	}
	
	/**
	 * A type the feature already has is returned unchanged even if it differs from the source
	 * type. A new copy is attached both to the feature and to the feature's root model.
	 */
	private MIRType getType(MIRFeature feature, 
							MIRType type)
	{
		var target = feature.getType();
		if (target == null)
		{
			target = (MIRType)MIRAllClasses.createMIRObject(type.getElementType());
			target.setFrom(type);
			
			feature.addType(target);
			feature.getRootModel().addType(target);
		}
		
		return target;
	}
	
	/**
	 * Works like the overload above for the type a derived type is derived from. An existing one
	 * is kept, and a new copy is also registered in the root model.
	 */
	private MIRType getType(MIRDerivedType derivedType, 
							MIRConcreteType concreteType)
	{
		var target = derivedType.getDerivedFromConcreteType();
		if (target == null)
		{
			target = (MIRConcreteType)MIRAllClasses.createMIRObject(concreteType.getElementType());
			target.setFrom(concreteType);
			
			derivedType.addDerivedFromConcreteType(target);
			derivedType.getRootModel().addType(target);
		}
		
		return target;
	}

	/**
	 * A classifier has lineage if it controls any classifier map, or if it is the source of a map
	 * whose destination is set. An alias destination counts only when that destination has lineage
	 * itself, which is checked recursively. Null destinations are skipped.
	 */
	private boolean hasLineage(MIRClassifier classifier)
	{
		if (classifier.getControlOfClassifierMapCount() > 0)
			return true;

		if (classifier.getSourceOfClassifierMapCount() > 0)
		{
			for (MIRClassifierMap classifierMap : (SortedSet<MIRClassifierMap>)(SortedSet)classifier.getSourceOfClassifierMaps())
			{
				var destinationClassifier = classifierMap.getDestinationClassifier();
				
				if (destinationClassifier != null)
				{
					// destinations of element type 101 only count through their own lineage
					if (destinationClassifier.getElementType() == MIRElementType.ALIAS_CLASSIFIER)
					{
						if (hasLineage(destinationClassifier))
							return true;
					}
					else
					{
						return true;
					}
                }	
			}
		}
		
		return false;
	}

	/**
	 * Applies the same rules to features, using feature maps and alias features.
	 */
	private boolean hasLineage(MIRFeature feature)
	{
		if (feature.getControlOfFeatureMapCount() > 0)
			return true;

		if (feature.getSourceOfFeatureMapCount() > 0)
		{
			for (MIRFeatureMap featureMap : (SortedSet<MIRFeatureMap>)(SortedSet)feature.getSourceOfFeatureMaps())
			{
				var destinationFeature = featureMap.getDestinationFeature();
				
				if (destinationFeature != null)
				{
					// destinations of element type 102 only count through their own lineage
					if (destinationFeature.getElementType() == MIRElementType.ALIAS_FEATURE)
					{
						if (hasLineage(destinationFeature))
							return true;
					}
					else
					{
						return true;
					}
                }	
			}
		}
		
		return false;
	}
}
