package MITI.bridges.filesystem;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;

import java.util.HashMap;
import java.util.List;

/*
 * Converts Avro or JSON Schema file data (TIB objects) to MIR Objects
 */

public class FileModelProcessor {
	MIRDataTypeConverter typeConverter;
	private MIRStoreModel model;
	private String systemType;
	private String host;
	private List<FolderData> metadataFolders;
	
	
	/*
	 * folders - list of folders with file content
	 */
	public FileModelProcessor(MIRDataTypeConverter typeConverter, List<FolderData>folders,  String systemType, String host) {
		this.metadataFolders = folders;
		this.systemType = systemType;
		this.host = host;
		this.typeConverter = typeConverter;
	}
	
	/*
	 * loads folder of files
	 */
	MIRStoreModel importMetadata(MIRMetadataOrigin origin) throws  MIRException {
		// The model field must be set before the objects are built, because schema, class and type
		// creation all read it. Post-processing runs only after every folder, file and column is
		// in place.
		model = createModel();
		model.addMetadataOrigin(origin);
		createMIRObjects();
		postProcess();
		return model;
	}
	
	private void postProcess() {
		MIRRelationalLib.processUMLClassTypes(model, true);
		
	}

	/*
	 * Loads data from intermediate TIB schema metadata objects 
	 * to Meta Integration Repository 
	 */
	private void createMIRObjects()  {
		// Each folder becomes a design package. A folder name seen twice reuses the same package.
		for(FolderData folder: metadataFolders) {
			MIRDesignPackage mirdp = createSchema(folder);
			// Unchecked cast: folder items are taken to be FileData and file items to be
			// ColumnData. Any other element type fails with ClassCastException inside the loop.
			for(FileData file: (List<FileData>) (List) folder.getItems()) {
				MIRClassifier classifier = createClass(mirdp, file);
				
				for(ColumnData column: (List<ColumnData>) (List) file.getItems())
					createFeature(mirdp, classifier, column);
			}
		}
		
		
	}
	
	// converts abstract type (from intermediate schem just data type) 
	// to MIR Type and add it into model
	private MIRDerivedType createType(ColumnDataType type) {
		String displayName = type.getDisplayName();
		String name = type.getName();
		int size = type.getSize();
		int scale = type.getScale();
		MIRDerivedType importType = typeConverter.getImportType(name, size, scale, displayName);
		// Fallback when the converter does not recognize the type name: the name is parsed as SQL
		// type text. A parsed length or scale is used only when positive; otherwise the column's
		// own size or scale is kept.
		if(MIRDataTypeConverter.isUndefined(importType)) { // parse sql type
			MIRDataTypeLib.MIRParsedType parsedType = MIRDataTypeLib.MIRParsedType.parseSqlType(name);
			int intLength = parsedType.getIntLength() > 0 ? parsedType.getIntLength() : size;
			int intScale =  parsedType.getIntScale() > 0 ? parsedType.getIntScale() : scale;
			importType = typeConverter.getImportType(parsedType.getTypeName(), intLength, intScale, displayName);
		}
		// check if we already have this type
		MIRDerivedType existingType = (MIRDerivedType)MIRTypeLib.getType(model, importType.getName(), importType.getElementType());
		if(existingType == null) {
			connectDerivedType(model, importType);
		}
		else if (existingType.getNativeDataType().equalsIgnoreCase(displayName)) {
			importType = existingType;
		} 
		else {
			connectDerivedType(model, importType);
		}

		return importType;
	}
	
	// connect type to it's base type and add to model
	private void connectDerivedType(MIRStoreModel model, MIRDerivedType type) {
		type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, 
				MIRBaseTypeList.getLogicalName(type.getDataType())));	
		this.model.addType(type);
	}
	
	// add type to attribute - create and add to the model if needed
	void importDataType(ColumnData data, MIRAttribute attribute) {
		ColumnDataType type = data.getType();
		MIRDerivedType derivedType = null;
		// A column with no type gets the undefined placeholder instead.
		if(type != null) {
			derivedType = createType(type);
			if(derivedType == null)
				derivedType = createUndefinedDataType();
		}
		else {
			derivedType = createUndefinedDataType();
		}
		connectDerivedType(model, derivedType);
		attribute.addType(derivedType);
	}

	/**
	 * Placeholder for columns without a type: STRING, length 1, scale 0, data type "undefined".
	 */
	private MIRDerivedType createUndefinedDataType() {
		MIRDerivedType type = new MIRDerivedType();
		type.setName("STRING");
		type.setLength(1);
		type.setScale(0);
		type.setDataType("undefined");
		return type;
	}

	
	// attribute from element (if array) or from object attribute
	private MIRAttribute createFeature(MIRDesignPackage mirdp, MIRClassifier classifier, ColumnData data) {
		MIRAttribute attribute = createFeature(classifier, data.getName(), data.isIdentifier());
		attribute.setDescription(data.getDescription());
		importDataType(data, attribute);
		return attribute;
	}

	

	private MIRAttribute createFeature(MIRClassifier classifier, String name, boolean identifier) {
		MIRAttribute attribute = new MIRAttribute();
		attribute.setName(name);
		attribute.setNativeType("COLUMN");
		// Identifier columns get design level 2; other columns keep the default.
		if(identifier)
			attribute.setDesignLevel(MIRDesignLevelType.PHYSICAL_ONLY);
		classifier.addFeatureUniqueName(attribute);
		return attribute;
	}
	
	// need to store this data until all classes are processed 
	class NestedObjectLinkData {
		private MIRClass nestedClass;  // nestedclass and feature form a link
		private boolean isArray;
		public NestedObjectLinkData(MIRClass nestedClass, boolean isArray){
			this.nestedClass = nestedClass;
			this.isArray = isArray;
		}
		public boolean isArray() { return isArray;}
		public MIRClass getNestedClass() {return nestedClass;}
	}
	 
	HashMap<MIRAttribute, NestedObjectLinkData> nestedLinks = new HashMap<MIRAttribute, NestedObjectLinkData> ();
	
	// NOTE. name is unique within parent class
	// population of the class is done in multiple passes 
	// based on metadata type - need to check if class has been created on previous pass
	// name is unique within namespace
	private MIRClassifier createClass(MIRDesignPackage mirdp, FileData data ) {
		String name = data.getName();
		MIRNamespaceElement namespaceElement = mirdp.getNamespaceElement(name);
		MIRClassifier classifier = null;
		// The same name within one package gives the same class, so a second file with that name
		// adds its columns to the existing class. A non-classifier element with that name throws.
		if(namespaceElement == null) {
			classifier = new MIRClass();
			((MIRClass) classifier).setCppClassType(MIRClassCategoryType.UNDEFINED);
			((MIRClass) classifier).setCppPersistent(true);
			classifier.setName(name);
			classifier.setDescription(data.getDescription());
			classifier.setPhysicalName(data.getDescription());
			mirdp.addNamespaceElement(classifier);
			
		}
		else if (namespaceElement instanceof MIRClassifier)
			classifier = (MIRClassifier)namespaceElement;
		else 
			throw new IllegalStateException("Duplicated classifier " + name + "names");
		
		return classifier;
	}

	// create one schema if it does not exist
	private MIRDesignPackage createSchema(FolderData data) {
		// Packages are found by folder name, so folders with the same name share one schema.
		MIRDesignPackage designPackage = model.getDesignPackage(data.getName());
		if(designPackage == null) {
			designPackage = new MIRDesignPackage();
			designPackage.setName(data.getName());
			designPackage.setNativeType("Schema");
			model.addDesignPackage(designPackage);
		}
		return designPackage;
	}

	private MIRStoreModel createModel() {
		// This is a static SDK setting, so it reaches beyond this one model. It is set before any
		// object is created.
		MIRObjectCollections.__setSdkCaseSensitive(false);
		MIRStoreModel model = new MIRStoreModel();
		model.setSystemType(systemType);
		model.setSystemTypeOld(systemType);
		model.setCreationTime(new MIRDate());
		model.setModificationTime(new MIRDate());
		MIRPropertyType type = MIRUdpLib.fetchPropertyType(model,
				MIRElementType.STORE_MODEL,
				"DB_NAME",
				(byte) 0,
				"", "", "SQL_VARCHAR", true);
		// DB_NAME is filled only for a non-empty host, but the model name is set to host even when
		// it is null or empty.
		if (host != null && host.length() > 0)
			MIRUdpLib.setPropertyValue(type, host, model);
		model.setName(host);
		model.setStoreType(MIRStoreType.DATABASE);
		return model;
	}

}
