/*
 * Builds a store model from folder, file and column metadata. importMetadata creates a fresh
 * model, which every helper then reads through the shared model field, so no helper may run before
 * it. Each folder becomes a schema package, each file a class inside it, and each column an
 * attribute with a resolved data type. Relational post-processing runs only after all objects
 * exist. A folder, file or column whose name is already present is merged into the existing object
 * instead of being created twice.
 */
package MITI.bridges.file.parquet;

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

import java.util.List;

public class FileModelProcessor {
	MIRDataTypeConverter typeConverter;
	private MIRStoreModel model;
	private String systemType;
	private String host;
	private List<FolderData> metadataFolders;

	public FileModelProcessor(MIRDataTypeConverter typeConverter, List<FolderData> metadataFolders, String systemType,
			String host) {
		this.metadataFolders = metadataFolders;
		this.systemType = systemType;
		this.host = host;
		this.typeConverter = typeConverter;
	}

	/**
	 * The steps must run in this order: the model has to exist before the origin and objects are
	 * attached, and post-processing needs every class and attribute in place.
	 */
	MIRStoreModel importMetadata(MIRMetadataOrigin origin) throws MIRException {
		model = createModel();
		model.addMetadataOrigin(origin);
		createMIRObjects();
		postProcess();
		return model;
	}

	private void postProcess() {
		MIRRelationalLib.processUMLClassTypes(model, true);
	}

	//////////////////
	/// Creating Objects
	//////////////////
	private void createMIRObjects() {
		for (FolderData folder : metadataFolders) {
			MIRDesignPackage mirdp = createSchema(folder);
			// The raw List cast treats the folder's items as files, so an item of any other type
			// fails with a ClassCastException during iteration.
			for (FileData file : (List<FileData>)(List)folder.getItems()) {
				MIRClassifier classifier = createClass(mirdp, file);
				for (ColumnData column : (List<ColumnData>)(List)file.getItems()) {
					// When a file repeats a column name, the first occurrence wins and later ones
					// are skipped.
					if (classifier.getFeature(column.getName()) == null) {
						createFeature(mirdp, classifier, column);
					}
				}
			}
		}
	}

	private MIRDerivedType createType(ColumnDataType type) {
		String displayName = type.getDisplayName();
		String name = type.getName();
		int size = type.getSize();
		int scale = type.getScale();

		// The converter first tries the raw type name; only if that gives an undefined type is the
		// name parsed as an SQL type and converted again.
		MIRDerivedType importType = typeConverter.getImportType(name, size, scale, displayName);
		if (MIRDataTypeConverter.isUndefined(importType)) { // try to parse data type
			MIRDataTypeLib.MIRParsedType parsedType = MIRDataTypeLib.MIRParsedType.parseSqlType(name);
			// Parsed length and scale replace the column's own values only when they are positive;
			// for example, a parsed length of 0 falls back to the column size.
			int parsedLength = parsedType.getIntLength() > 0 ? parsedType.getIntLength() : size;
			int parsedScale = parsedType.getIntScale() > 0 ? parsedType.getIntScale() : scale;
			importType = typeConverter.getImportType(parsedType.getTypeName(), parsedLength, parsedScale, displayName);
		}

		// reuse an existing model type only when its native type matches
		MIRDerivedType existingType = (MIRDerivedType)MIRTypeLib.
			getType(model, importType.getName(), importType.getElementType());
		if (null == existingType) {
			connectDerivedType(model, importType);
		}
		else {
			if (existingType.getNativeDataType().equalsIgnoreCase(displayName)) {
				importType = existingType;
			}
			else {
				// The name and element type match but the native type differs, so the new type is
				// added next to the existing one rather than replacing it.
				connectDerivedType(model, importType);
			}
		}

		return importType;
	}

	/**
	 * Each type is linked to the base type for the logical name of its data type before it is
	 * added. The lookup uses the parameter, but the add uses the field; every call here passes the
	 * same model.
	 */
	private void connectDerivedType(MIRStoreModel model, MIRDerivedType type) {
		type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
		this.model.addType(type);
	}

	/**
	 * Every attribute gets exactly one type. It is the resolved type, or an undefined placeholder
	 * when the column has no type or resolution returns null.
	 */
	void importDataType(ColumnData column, MIRAttribute attribute) {
		ColumnDataType type = column.getType();
		MIRDerivedType derivedType = null;
		if (null != type) {
			derivedType = createType(type);
			if (null == derivedType) {
				derivedType = createUndefinedDataType();
			}
		}
		else {
			derivedType = createUndefinedDataType();
		}
		attribute.addType(derivedType);
	}

	/**
	 * The placeholder is a STRING of length 1 and scale 0 with data type "undefined". A new one is
	 * created and added to the model on each call, not shared.
	 */
	private MIRDerivedType createUndefinedDataType() {
		MIRDerivedType type = new MIRDerivedType();
		type.setName("STRING");
		type.setLength(1);
		type.setScale(0);
		type.setDataType("undefined");
		connectDerivedType(model, type);
		return type;
	}

	private MIRAttribute createFeature(MIRDesignPackage mirdp, MIRClassifier classifier, ColumnData column) {
		MIRAttribute attribute = createFeature(classifier, column.getName(), column.isIdentifier());
		attribute.setDescription(column.getDescription());
		importDataType(column, attribute);
		return attribute;
	}

	private MIRAttribute createFeature(MIRClassifier classifier, String name, boolean identifier) {
		MIRAttribute attribute = new MIRAttribute();
		attribute.setName(name);
		attribute.setNativeType("COLUMN");
		// Identifier columns are marked physical-only; other columns keep the default design
		// level.
		if (identifier) {
			attribute.setDesignLevel(MIRDesignLevelType.PHYSICAL_ONLY);
		}
		classifier.addFeatureUniqueName(attribute);
		return attribute;
	}

	/**
	 * Pairs a nested class with a flag telling whether it appears as an array.
	 */
	class NestedObjectLinkData {
		private MIRClass nestedClass;
		private boolean isArray;

		public NestedObjectLinkData(MIRClass nestedClass, boolean isArray) {
			this.nestedClass = nestedClass;
			this.isArray = isArray;
		}

		public boolean isArray() {
			return isArray;
		}

		public MIRClass getNestedClass() {
			return nestedClass;
		}
	}

	/**
	 * The class is looked up by file name within the package. A new class takes the file's
	 * description as both its description and its physical name.
	 */
	private MIRClassifier createClass(MIRDesignPackage mirdp, FileData file) {
		String name = file.getName();
		MIRNamespaceElement namespaceElement = mirdp.getNamespaceElement(name);
		MIRClassifier classifier = null;
		if (null == namespaceElement) {
			classifier = new MIRClass();
			((MIRClass)classifier).setCppClassType(MIRClassCategoryType.UNDEFINED);
			((MIRClass)classifier).setCppPersistent(true);
			classifier.setName(name);
			classifier.setDescription(file.getDescription());
			classifier.setPhysicalName(file.getDescription());
			mirdp.addNamespaceElement(classifier);
		}
		else if (namespaceElement instanceof MIRClassifier) {
			classifier = (MIRClassifier)namespaceElement;
		}
		else { // existing object is something different (not a classifier)
			// Reached when the name is already taken by a package element that is not a
			// classifier.
			throw new IllegalStateException("Duplicated classifier " + name + "names");
		}
		return classifier;
	}

	private MIRDesignPackage createSchema(FolderData folder) {
		// Folders with the same name share one schema package.
		MIRDesignPackage designPackage = model.getDesignPackage(folder.getName());
		if (null == designPackage) {
			designPackage = new MIRDesignPackage();
			designPackage.setName(folder.getName());
			designPackage.setNativeType("Schema");
			model.addDesignPackage(designPackage);
		}
		return designPackage;
	}

	private MIRStoreModel createModel() {
		// This static call switches SDK collections to case-insensitive before the model is built.
		MIRObjectCollections.__setSdkCaseSensitive(false);
		MIRStoreModel model = new MIRStoreModel();
		model.setSystemType(systemType);
		model.setSystemTypeOld(systemType);
		model.setCreationTime(new MIRDate());
		model.setModificationTime(new MIRDate());
		MIRPropertyType type = MIRUdpLib.fetchPropertyType(model, (MIRElementType.STORE_MODEL), "DB_NAME",
				(byte)0, "", "", "SQL_VARCHAR", true);
		// The DB_NAME property is set only for a non-empty host, but the model name is set to the
		// host even when it is null or empty.
		if (null != host && 0 < host.length()) {
			MIRUdpLib.setPropertyValue(type, host, model);
		}
		model.setName(host);
		model.setStoreType(MIRStoreType.DATABASE);
		return model;
	}
}
