/*
 * Rewrites a JSON-derived store model so that objects made of one reserved database key, such as
 * $oid or $date, become plain typed attributes. convert scans every feature, retypes the single
 * feature listed by the enclosing class's class type using the reserved name through a
 * MONGODB-to-MIRGENERIC type converter, and makes identifier attributes primary keys. It then
 * deletes the reserved features, any classifier left empty together with its namespace, and class
 * types without an associated class. The factory always returns the Mongo variant, whose name sets
 * drive these choices.
 */
package MITI.bridges.json.Import.postprocessor;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * A basic structure to support custom converters for JSON objects descending from diverse databases
 *
 */
public abstract class  JsonDatabaseExtensionConverter {


	protected MIRStoreModel model;
	protected MIRDataTypeConverter typeConverter;

	static class MongoJsonExtensionConverter extends JsonDatabaseExtensionConverter{

		/**
		 * Left empty for Mongo, so in convert no feature is dropped for its name; only the
		 * reserved features themselves are.
		 */
		private static final Set<String> ignoredAttributesNames = new HashSet<String>();
		private static final Set<String> reservedNames = new HashSet<String>();
		private static final Set<String> identifierAttributesNames = new HashSet<String>();

		static{
			identifierAttributesNames.add("_id");
			reservedNames.add("$id");
			reservedNames.add("$ref");
			reservedNames.add("$db");
			reservedNames.add("$binary");
			reservedNames.add("$type");
			reservedNames.add("$date");
			reservedNames.add("$timestamp");
			reservedNames.add("$regex");
			reservedNames.add("$options");
			reservedNames.add("$oid");
			reservedNames.add("$undefined");
			reservedNames.add("$minKey");
			reservedNames.add("$maxKey");
			reservedNames.add("$numberLong");
			reservedNames.add("$numberDecimal");
		}

		public MongoJsonExtensionConverter(MIRStoreModel model) {
			this.model = model;
			this.typeConverter = getDataTypeConverter();			
		}

		@Override
		protected Set<String> getReservedDatatypeNames() {
			return reservedNames;
		}


		@Override
		protected Set<String> getIgnoredAttributesNames() {
			return ignoredAttributesNames;
		}


		@Override
		protected Set<String> getIdentifierAttributesNames() {
			return identifierAttributesNames;
		}		
	}

	protected abstract Set<String> getIgnoredAttributesNames();
	protected abstract Set<String> getReservedDatatypeNames();
	protected abstract Set<String> getIdentifierAttributesNames();
	/**
	 * Private, so only nested subclasses such as MongoJsonExtensionConverter can extend this
	 * class.
	 */
	private JsonDatabaseExtensionConverter(){}

	public static JsonDatabaseExtensionConverter createJsonDatabaseExtensionConverter(MIRStoreModel model){
		//returning mongodb extensions
		return new MongoJsonExtensionConverter(model);
	}

	/**
	 * Returns null if the converter cannot be built; the error is only logged.
	 */
	protected MIRDataTypeConverter getDataTypeConverter(){
		MIRDataTypeConverter typeConverted = null;
		MIRDataStoreVersion dst = new MIRDataStoreVersion("MONGODB",1,0,0 );
		try {
			typeConverted = new MIRDataTypeConverter(dst, "MIRGENERIC");
		} catch (MIRException e) {
			BLIB.DBG_DEBUG.log(e,"Can't create MIRDataTypeConverter");
		}
		return typeConverted;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void convert(){

		ObjectCollector collector = null;
		Set<String> reservedDatatypeNames = getReservedDatatypeNames();
		Set<String> ignoredAttributesNames = getIgnoredAttributesNames();
		Set<String> identifierAttributesNames = getIdentifierAttributesNames();

		// 77: feature objects
		collector = new ObjectCollector(new short[]{MIRElementType.FEATURE});
		List<MIRFeature> toDelete = new ArrayList<MIRFeature>();

		for(MIRFeature feature : (Set<MIRFeature>) (Set) collector.collect(model)) {

			String name = feature.getName();
			// E.g. a feature named $date is queued for deletion and, when its class's class type
			// lists exactly one feature, that feature is retyped from "$date".
			if(reservedDatatypeNames.contains(name)){
				BLIB.DBG_DEBUG.log("Convert "+feature.getPath(false));

				toDelete.add(feature);

				MIRClassifier parentClassifier = feature.getClassifier();
				MIRClassType classType =null;
				if(parentClassifier instanceof MIRClass){
					classType = ((MIRClass)parentClassifier).getClassType();
					// With more than one feature on the class type, the reserved feature is still
					// deleted but nothing is retyped.
					if(classType!=null && classType.getFeatureCount() == 1){

						MIRFeature feat = (MIRFeature) classType.getFeatureIterator().next();
						if(feat!=null){
							MIRType type = feature.getType();
							if(type instanceof MIRClassType){
								type.delete();
							}
							if(ignoredAttributesNames.contains(feat.getName())){
								toDelete.add(feat);
							}else{
								feat.removeType();
								resetAttributeType(feat, name);
							}

							// For Mongo only a feature named _id qualifies, e.g. with reserved
							// name $oid it is retyped from $oid and then becomes the primary key.
							if(identifierAttributesNames.contains(feat.getName())){
								createPrimaryKey((MIRAttribute)feat);
							}
						}

					}
				}
			}			

		}

		// Deletion waits until the scan is done, so the scan runs over the model as it was; a
		// classifier emptied here is removed through deleteFile.
		for (MIRFeature f : toDelete) {
			MIRClassifier classifier = f.getClassifier();
			f.delete();
			if(classifier != null && (classifier.getFeatureCount()==0)){
				deleteFile(classifier);
			}
		}

		List<MIRClassType> typesList = new ArrayList<>();
		// 66: class type objects
		for (MIRClassType type : (Set<MIRClassType>) (Set) new ObjectCollector(new short[]{MIRElementType.CLASS_TYPE}).collect(model)) {
			// Class types with no associated class are gathered first and deleted after the
			// collection pass.
			if(type.getAssociatedClass() == null){
				typesList.add(type);
			}
		}

		int cnt = typesList.size();
		if(cnt>0){
			BLIB.DBG_DEBUG.log(String.format("Class types cleanup - fixed %d items",cnt));
			for (MIRClassType type : typesList) {
				type.delete();
			}
		}
	}

	/**
	 * Removes an empty classifier and its namespace; if its class type listed exactly one feature,
	 * that class type is deleted and the feature, when still typed by a class type, is retyped as
	 * $oid.
	 */
	private void deleteFile(MIRClassifier classifier) {

		MIRClassType classType = null;
		MIRFeature typeFeature = null;
		if(classifier instanceof MIRClass){
			classType = ((MIRClass)classifier).getClassType();
			if(classType!=null && classType.getFeatureCount() == 1){

				typeFeature = (MIRFeature) classType.getFeatureIterator().next();
				if(typeFeature != null){
					classType.delete();
				}
			}
		}
		MIRNamespace namespace = classifier.getNamespace();
		classifier.delete();
		namespace.delete();
		if(typeFeature!=null){
			MIRType type = typeFeature.getType();
			if(type instanceof MIRClassType){
				type.delete();
				resetAttributeType(typeFeature, "$oid");
			}
		}
	}

	private void createPrimaryKey(MIRAttribute attribute) {

		MIRClass clazz = (MIRClass) attribute.getClassifier();

		attribute.setOptional(false);
		// Key name is <class>_<attribute>_PK, e.g. class users and attribute _id give
		// users__id_PK; an existing key of that name is reused, so a repeated call just adds the
		// attribute to it.
		final String keyName = String.format("%s_%s_PK",
				attribute.getClassifier().getName(), attribute.getName());

		MIRCandidateKey pk = (MIRCandidateKey) clazz.getKey(keyName);
		if (pk == null) {
			pk = new MIRCandidateKey();
			pk.setName(keyName);
			pk.setUniqueKey(true);
			pk.addAssociatedClass(clazz);
			pk.addPrimaryOfClass(clazz);
		}
		pk.addAttribute(attribute);
	}

	private void resetAttributeType(MIRFeature feat,final String type) {
		feat.removeType();
		// Looks up the import type for the native name with length and scale 0, records that name
		// as native data type, and derives it from the model's base type matching its logical data
		// type.
		MIRDerivedType mirDerivedType = typeConverter.getImportType(type,0, 0, type);
		mirDerivedType.setNativeDataType(type);
		mirDerivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model,
				MIRBaseTypeList.getLogicalName(mirDerivedType.getDataType())));
		feat.setNativeType("Field");
		feat.addType(mirDerivedType);

		model.addType(mirDerivedType);
	}
}
