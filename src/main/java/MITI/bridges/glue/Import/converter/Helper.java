/*
 * Static utilities that build and link the data-integration model: copying classifiers and Glue
 * columns into connection or transformation data sets, wiring classifier and feature maps between
 * them, and getting or creating store connections, store contents and connection packages by URL
 * or name. Store contents live in the directory structure model shared through
 * AWSGlueImportBridge, so repeated lookups of one URL reuse the same objects.
 */
package MITI.bridges.glue.Import.converter;

import MITI.bridges.glue.Import.AWSGlueImportBridge;
import MITI.bridges.glue.Import.TypeImport;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import com.amazonaws.services.glue.model.Column;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class Helper 
{

	/**
	 * Create ClassiferMap snd FeatureMap for feature from sub dataset
	 * @param model
	 * @param feature
	 */
	public static void makeSourceFeature(MIRDiModel model, MIRFeature feature)
	{
		// Works back from the feature's data set through the map that has it as destination. It
		// adds a same-named feature to each source that lacks one and maps it to this feature,
		// recursing upstream until a data set has no destination map.
		MIRClassifier dataSet = feature.getClassifier();
		if (dataSet!=null)
		{
			MIRClassifierMap classifierMap = dataSet.getDestinationOfClassifierMap();
			if (classifierMap != null)
			{
				
				Set<MIRClassifier> sources = new HashSet<>();
				// With several sources, only those holding a feature named "*" are used; with one
				// source, or if none has it, every source is used.
				if (classifierMap.getSourceClassifierCount()> 1)
				{
					for (MIRClassifier source : (SortedSet<MIRClassifier>) (SortedSet) classifierMap.getSourceClassifiers())
					{
						if (source.getFeature("*") != null)
						{
							sources.add(source);
						}
					}
				}		
				
				if (sources.size()==0)
				{
					sources.addAll(classifierMap.getSourceClassifiers());
				}
			
				for (MIRClassifier source : sources)
				{
					
					MIRFeature sourceFeature = source.getFeature(feature.getName());
					if (sourceFeature == null)
					{
						// The new feature's class follows the source's class, and the feature is
						// then filled from this feature by convert.
						if (source instanceof MIRTransformationDataSet)
						{						
							sourceFeature = new MIRTransformationDataAttribute();
						}
						
						if (source instanceof MIRConnectionDataSet)
						{
							sourceFeature = new MIRConnectionDataAttribute();
						}
									
						sourceFeature = Helper.convert(model, feature, sourceFeature);
						source.addFeature(sourceFeature);
					}
										
					MIRFeatureMap featureMap = new MIRFeatureMap();
					featureMap.addSourceFeature(sourceFeature);
					featureMap.addDestinationFeature(feature);
					classifierMap.addFeatureMap(featureMap);				
					
					// Recursing on the new or found source feature carries the column further
					// upstream.
					makeSourceFeature( model, sourceFeature);
				}
			}
		}
	}



	/**
	 * Create ClassiferMap and 1:1 FeatureMaps
	 * @param element
	 * @param dataSet
	 * @return
	 */
	public static MIRClassifierMap connectClassifiers(MIRClassifier element, MIRClassifier dataSet)
	{
		// Reuses the map whose destination is dataSet, so several elements feeding one data set
		// share one map; element is added as a source only once.
		MIRClassifierMap classifierMap = dataSet.getDestinationOfClassifierMap();
		if (classifierMap == null)
		{
			classifierMap = new MIRClassifierMap();
			classifierMap.addDestinationClassifier(dataSet);
		}		

		if (!classifierMap.containsSourceClassifier(element))
		{
			classifierMap.addSourceClassifier(element);
		}
		
		// A feature map is made only for names found in both; e.g. a dataSet with id and name fed
		// by an element with only id gets one id-to-id map.
		for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) dataSet.getFeatures())
		{
			MIRFeature sourceFeature = element.getFeature(feature.getName());
			
			if (null != sourceFeature) {
				MIRFeatureMap featureMap = new MIRFeatureMap();
				featureMap.addSourceFeature(sourceFeature);
				featureMap.addDestinationFeature(feature);				
				classifierMap.addFeatureMap(featureMap);
			}
		}		
		
		return classifierMap;
	}	
	
	
	/**
	 * Convert MIRClassifier to T
	 * @param model
	 * @param from
	 * @param to
	 * @return
	 */
	public static <T extends MIRClassifier> T convert(MIRDiModel model, MIRClassifier from, Class<T> to)
	{
		MIRClassifier result = null;
		try {
			// Needs a public no-argument constructor; if instantiation fails, the error is printed
			// and null is returned.
			result = to.newInstance();
			
			result.setName(from.getName());

			for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) from.getFeatures())
			{
				// Conditions are not copied; attributes are created only for connection and
				// transformation data sets, so any other target class gets just the name.
				if ( feature instanceof MIRCondition ) continue;
				
				MIRFeature featureResult = null;
				if (to == MIRConnectionDataSet.class)  
				{
					featureResult = new MIRConnectionDataAttribute();
				}
				
				if (to == MIRTransformationDataSet.class) 
				{
					featureResult = new MIRTransformationDataAttribute();
				}				
				
				if ( featureResult != null )
				{
					result.addFeature( convert(model, feature, featureResult) );
				}				
			}
			
		}
		catch (InstantiationException | IllegalAccessException e)
		{
			e.printStackTrace();
		}
		
		return (T)result;
	}
	
	
	
	public static <T extends MIRClassifier> T convert(MIRDiModel model, String name, List<Column> columns, Class<T> to)
	{
		MIRClassifier result = null;
		try
		{
			result = to.newInstance();
			result.setName(name);
			
			for (Column feature : columns)
			{
				MIRFeature featureResult = null;
				if (to == MIRConnectionDataSet.class) 
				{
					featureResult = new MIRConnectionDataAttribute();
				}
				
				if (to == MIRTransformationDataSet.class)
				{
					featureResult = new MIRTransformationDataAttribute();
				}				
				
				if ( featureResult != null )
				{
					// Each Glue column's type string is turned into a model type through
					// TypeImport.
					result.addFeature( convert(model, feature.getName(), feature.getType(), featureResult) );
				}
			}
	
		} 
		catch (InstantiationException | IllegalAccessException e)
		{
			e.printStackTrace();
		} 
		
		return (T)result;
	}
	
		

	public static MIRFeature convert(MIRDiModel model, MIRFeature from, MIRFeature to)
	{
		// Applies setFrom with the source feature, and adds its type only when one is set.
		to.setFrom(from);
		if (from.getType() != null)
		{
			to.addType(from.getType());
		}			
		return to;
	}
	

	
	public static MIRFeature convert(MIRDiModel model, String name, String type, MIRFeature to)
	{
		to.setName(name);
		to.addType(TypeImport.importType(model, type) );
		return to;
	}
	

	
	public static MIRStoreContent getOrCreateStoreContent(MIRDiModel model, String url, String nativeType, String storeSystemType, byte storeType)
	{
		MIRDirectoryStructureModel directoryStructureModel = AWSGlueImportBridge.DirectoryStructureModel;
		
		// Keyed by URL in the shared directory structure model; an existing content is returned as
		// is, and the other arguments are ignored.
		MIRStoreContent storeContent = directoryStructureModel.getConnectionStoreContent( url );
		MIRStoreModel storeModel = null;
		if (storeContent == null)
		{
			storeContent = new MIRStoreContent();
			storeContent.setName(url);
			storeContent.setNativeType(nativeType);						
			
			storeModel = new MIRStoreModel();
			storeModel.setName(url);
			storeModel.setSystemType(storeSystemType);
			storeModel.setStoreType(storeType);
			storeModel.setNativeType(nativeType);
			
			storeContent.addModel(storeModel);
	
			AWSGlueImportBridge.addMetadataOrigin(storeModel);
			
			directoryStructureModel.addConnectionStoreContent(storeContent);			
		}
		else
		{
			storeModel = (MIRStoreModel) storeContent.getModel();
		}
			
		return storeContent;
	}
	

	
	public static MIRStoreConnection getStoreConnection(MIRDiModel model, String url, String systemType, byte storeType )
	{
		// Get-or-create by URL. Creating a connection also ensures a matching store content with
		// an empty native type, while an existing connection is returned with its system and store
		// type unchanged.
		MIRStoreConnection storeConnection = model.getStoreConnection(url);
		
		if (storeConnection== null)
		{
			storeConnection = new MIRStoreConnection();
			storeConnection.setName(url);
			storeConnection.setSystemType(systemType);
			storeConnection.setStoreType(storeType);

			model.addStoreConnection(storeConnection);
			
			getOrCreateStoreContent(model, url, "", systemType, storeType);
		}
		
		return storeConnection;
	}

	

	public static MIRConnectionPackage getConnectionPackage(MIRStoreConnection storeConnection, String packageName)
	{
		// Get-or-create by package name within the given store connection.
		MIRConnectionPackage connectionPackage = storeConnection.getConnectionPackage(packageName);
		if (connectionPackage == null)
		{
			connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName(packageName);
			storeConnection.addConnectionPackage(connectionPackage);
		}
		return connectionPackage;
	}	

	

}
