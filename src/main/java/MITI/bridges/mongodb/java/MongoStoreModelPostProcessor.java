/*
 * Renames parts of a store model loaded from one collection's JSON file so that the names follow
 * the file, and strips '.json' from key and class names. postProcess builds a short-lived instance
 * holding the model and the file path and runs normalizeNames once.
 */
package MITI.bridges.mongodb.java;

import MITI.bridges.file.common.utils.FileNameParser;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.util.ObjectCollector;

import java.util.Set;
import java.util.SortedSet;

public class MongoStoreModelPostProcessor
{
	private MIRStoreModel model;
	private String filePath;
	
	
	public MongoStoreModelPostProcessor(MIRStoreModel model, String filePath)
	{
		this.model = model;
		this.filePath = filePath;
	}
	
	
	public static void postProcess(MIRStoreModel model, String filePath)
	{
		new MongoStoreModelPostProcessor(model, filePath).normalizeNames();
	}

	
	private void normalizeNames()
	{
		MIRDataPackage dataPackage = model.getDataPackages().first();
		// The package, namespace and first element are renamed only when the first data package is
		// a file directory; class types are cleaned in every case.
		if (dataPackage != null && dataPackage instanceof MIRFileDirectory)
		{
			// normalize data package name
			dataPackage.setName(null);
			
			// normalize namespace name
			MIRNamespaceElement nameSpaceElement = dataPackage.getImportedNamespaceElements().first();
			if (nameSpaceElement != null)
			{
				FileNameParser parser = FileNameParser.parse(filePath);
				String groupName = parser.getFileName();
				
				MIRNamespace namespace = nameSpaceElement.getNamespace();
				namespace.setName(groupName);
				
				// normalize class names
				MIRNamespaceElement existing = namespace.getNamespaceElement(groupName);
				// If the namespace already has an element with the file's name, this element keeps
				// that name as its physical name and is renamed with '_1', e.g. 'orders' becomes
				// 'orders_1'.
				if(existing == null) {
					
					nameSpaceElement.setName(groupName);
				} else {
					
					nameSpaceElement.setPhysicalName(groupName);
					nameSpaceElement.setName(groupName + "_1");
				}
							
				// normalize key names
				if (nameSpaceElement instanceof MIRClass)
				{
					MIRClass targetClass = (MIRClass)(nameSpaceElement);
					SortedSet<MIRKey> keys = targetClass.getKeys();
					
					for (MIRKey key : keys)
					{
						removeExtension(key);
					}
				}
			}
		}
		
		
		// normalize class names
		Set<MIRClassType> classes = new ObjectCollector<MIRClassType>(MIRElementType.CLASS_TYPE).collect(model);
		for (MIRClassType cls : classes)
		{
			removeExtension(cls);
		}
	}

	
	/**
	 * Removes every '.json' from the name and from a non-empty physical name, e.g. 'orders.json'
	 * becomes 'orders'. A null name throws.
	 */
	private void removeExtension(MIRModelObject modelObject)
	{
		// remove '.json' extenstion
		modelObject.setName(modelObject.getName().replace(".json", ""));
		String physicalName = modelObject.getPhysicalName();
		if (physicalName != null && !physicalName.isEmpty())
		{
			modelObject.setPhysicalName(physicalName.replace(".json", ""));
		}
	}
	
}
