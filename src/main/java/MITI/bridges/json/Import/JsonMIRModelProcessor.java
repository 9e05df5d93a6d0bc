/*
 * Builds a store model step by step as a JSON parser reports names, values, objects and arrays.
 * The constructor creates the model, its metadata origin and a type converter. Callbacks then add
 * a root classifier for the file, nested classifiers for embedded objects, attributes for keys and
 * data or array types for values. Objects are found by name before new ones are made, so keys that
 * repeat across documents merge into one structure. Parsed values are also passed to an optional
 * data profiler, which onParsingCompleted closes once parsing ends.
 */
package MITI.bridges.json.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.json.Import.dataquality.JsonDataProfiler;
import MITI.bridges.json.Import.objects.DbType;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;

import java.io.IOException;
import java.util.Iterator;
import java.util.Stack;

/**
 * Storage for the generated MIR Model.
 *
 */
public class JsonMIRModelProcessor {
    /*
     * The model that we will build , with the tables structure.
     */
    private MIRStoreModel model;

    /*
     * The file we are working upon.
     */
    private final String filePath;

    /**
     * Name of the data package, a file directory, into which the root classifier is imported.
     */
    private String parentFolder;
    /**
     * Used as the model name and as the name of both the root design package and the root
     * classifier.
     */
    private String fileName;

    /**
     * Data type converter helpful for converting types when needed.
     */
    private MIRDataTypeConverter typeConverter;

    /**
     * Optional; when null, values are typed but not profiled.
     */
    JsonDataProfiler                dataProfiler = null;
    /**
     * Cached so that later top-level arrays or documents reuse the same root instead of creating a
     * sibling.
     */
    private MIRClassifier rootClassifier;

    public JsonMIRModelProcessor(JsonImport json, JsonDataProfiler dataProfiler, final String filePathChecker, final String parentFolder, final String fileName)
    {
        this.parentFolder = parentFolder;
        this.filePath = filePathChecker;
        this.fileName = fileName;

        this.dataProfiler = dataProfiler;

        createModel(json);
    }

    /**
     * A failure while closing the profiler is ignored, so parsing completion never throws.
     */
    public void onParsingCompleted() {
        try {
            if (dataProfiler != null ) {
                dataProfiler.close();
            }
        } catch (IOException e) {}
    }

    /**
     * Create an empty MIR model to be populated with tables and other objects as we parse them.
     * @param json
     * @return
     */
    private MIRStoreModel createModel(JsonImport json)
    {
        /** create the model */
        this.model = new MIRStoreModel();
        this.model.setName(this.fileName);

        // Preserve the native type
        model.setNativeType("Json");

        // Set case sensitivity
        MIRObjectCollections.__setSdkCaseSensitive(false);

        this.model.setStoreType(json.getStoreType());
        this.model.setSystemType(json.getSystemType());
        this.model.setSystemTypeOld(json.getSystemType());
        this.model.setCreationTime(new MIRDate());
        this.model.setModificationTime(new MIRDate());

        // setup the model origin object.
        MIRMetadataOrigin source = json.generateMetadataOrigin();

        source.setSource(this.filePath);
        source.setProfileId(ProfileIds.FILE_SYSTEM__FILE);
        // Don't forget to add the ModelOrigin to the model
        this.model.addMetadataOrigin(source);

        MIRDataStoreVersion targetVersion     = new MIRDataStoreVersion("JSON", 1, 0, 0);
        try {
            // The converter maps JSON native types to the generic type system. If it cannot be
            // built, the error is logged and the model is still returned.
            typeConverter = new MIRDataTypeConverter(targetVersion, "MIRGENERIC");
        } catch (MIRException e) {
            BLIB.DBG_DEBUG.log(e, "Can't create MIRDataTypeConverter");
        }

        // end of createModel
        return this.model;
    }

    public static String buildStitchingId(String parentId, String name) {
        // TO DO: implement !
        return null;
    }

    public MIRStoreModel getModel() {
        return this.model;
    }

    public MIRFeature onParsedAttributeName(MIRClassifier currentClassifier, String name) {

        // Looks the key up by name first, so the same key met in several objects yields a single
        // attribute.
        MIRFeature feature = currentClassifier.getFeature(name);

        if (feature == null) {

            feature = new MIRAttribute();
            feature.setName(name);
            feature.setNativeType("Field");

            currentClassifier.addFeatureUniqueName(feature);
            // Position is read after the add, so it counts from 1: a classifier that already holds
            // 2 features gives the new one position 3.
            feature.setPosition((short) currentClassifier.getFeatureCount());

            // Stitching ID
            String stitchingId = buildStitchingId(currentClassifier.getNativeId(), name);
            feature.setNativeId(stitchingId);
        }

        return feature;
    }

    /**
     * Picks the classifier for an array's elements. A supplied tempClassifier is reused. With no
     * current classifier the array is top level and maps to the root. Otherwise an embedded
     * classifier is made without a class type, which onArrayCreated attaches later as an array
     * type.
     */
    public MIRClassifier onCreateArrayElementClassifier(String elementClassifierName,
                                                        MIRClassifier currentClassifier,
                                                        MIRFeature feature,
                                                        MIRClassifier tempClassifier) {
        MIRClassifier classifier = null;
        if (currentClassifier != null) {
            feature.setNativeId(currentClassifier.getNativeId());
        }

        // Create element classifier
        if (tempClassifier == null) {
            if (currentClassifier == null) {
                classifier = onCreateRootClassifier();
            } else {
                classifier = onCreateEmbeddedClassifier(elementClassifierName, currentClassifier, feature, false);
            }
        } else {
            classifier = tempClassifier;
        }
        return classifier;
    }

    /**
     * The root lives in a top-level design package named after the file. It is returned from the
     * cache only when both the package already holds an element of that name and rootClassifier is
     * set; otherwise a new classifier is created and imported into the parent-folder data package.
     */
    public MIRClassifier onCreateRootClassifier() {
        String classifierName = this.fileName;
        MIRDesignPackage designPackage = addDesignPackage(null, classifierName);
        MIRNamespaceElement namespaceElement = designPackage.getNamespaceElement(classifierName);
        if ((namespaceElement != null) &&
                (namespaceElement instanceof MIRClassifier) &&
                (rootClassifier != null)) {
            return rootClassifier;
        } else {
            rootClassifier = addClassifier(designPackage, classifierName, "");

            MIRDataPackage dataPackage = this.model.getDataPackage(this.parentFolder);
            // The data package is created once per folder name and then reused.
            if (dataPackage == null) {
                dataPackage = new MIRFileDirectory();
                dataPackage.setName(this.parentFolder);
                this.model.addDataPackage(dataPackage);
            }
            dataPackage.addImportedNamespaceElement(rootClassifier);
        }
        return rootClassifier;
    }

    MIRDesignPackage addDesignPackage(MIRNamespace parentNamespace, String packageName) {
        String packageId = null;
        MIRDesignPackage designPackage = null;
        // Top-level packages are reused by name, but nested ones are always created new, so
        // callers must look the name up before calling with a parent.
        if (parentNamespace == null) {
            designPackage = model.getDesignPackage(packageName);
            if (designPackage == null) {
                designPackage = new MIRDesignPackage();
                designPackage.setName(packageName);
                model.addDesignPackage(designPackage);
            }
        } else {
            designPackage = new MIRDesignPackage();
            designPackage.setName(packageName);
            parentNamespace.addNamespaceElement(designPackage);
        }
        return designPackage;
    }

    MIRClassifier addClassifier(MIRNamespace parentNamespace, String classifierName, String classifierId) {
        MIRClassifier classifier = new MIRClass();
        ((MIRClass)classifier).setCppClassType(MIRClassCategoryType.UNDEFINED);
        ((MIRClass)classifier).setCppPersistent(true);
        classifier.setName(classifierName);
        classifier.setNativeId(classifierId);
        classifier.setNativeType("Object");
        // The classifier is added with addNamespaceElementUniqueName rather than a plain add.
        parentNamespace.addNamespaceElementUniqueName(classifier);

        return classifier;
    }

    /**
     * Each embedded object gets a design package of its own name inside the current classifier's
     * namespace, with a classifier of the same name inside it. For example, a "customer" object
     * under root "orders.json" becomes orders.json/customer/customer. When addClassType is true,
     * the feature's old type is replaced by a class type that points to the new classifier.
     */
    public MIRClassifier onCreateEmbeddedClassifier(String classifierName,
                                                    MIRClassifier currentClassifier,
                                                    MIRFeature feature, boolean addClassType)
    {
        MIRClassType classType;
        MIRClassifier classifier = null;

        feature.setNativeId(currentClassifier.getNativeId());

        MIRNamespace parentNamespace = currentClassifier.getNamespace();
        MIRNamespaceElement namespaceElement = parentNamespace.getNamespaceElement(classifierName);

        if (namespaceElement == null) {
            MIRDesignPackage designPackage = addDesignPackage(parentNamespace, classifierName);
            classifier = addClassifier(designPackage, classifierName, buildStitchingId(feature.getNativeId(), classifierName));
            if (addClassType) {
                classType = MIRTypeLib.createClassType((MIRClass) classifier, model);
                classType.setPhysicalName(classifier.getPath(false));

                if (feature.getType() != null) {
                    feature.removeType();
                }
                feature.addType(classType);
            }

        } else {
            // An existing design package is reused. If it holds no classifier of that name, null
            // is returned.
            if (namespaceElement instanceof MIRDesignPackage) {
                namespaceElement = ((MIRDesignPackage)namespaceElement).getNamespaceElement(classifierName);
                if (namespaceElement instanceof MIRClassifier) {
                    classifier = (MIRClassifier) namespaceElement;
                }
            } else {
                // to make sure we don't inadvertently overwrite something that's not a document classifier
                throw new IllegalStateException();
            }
        }
        return classifier;
    }

    public void onClassifierCreated(MIRFeature feature, MIRClassifier currentClassifier) {
        if (feature != null) {
            // Clears the native id and type set on the feature while its classifier was being
            // built.
            feature.setNativeId(null);
            feature.setNativeType(null);
        }
    }

    public void onCreateArray(MIRFeature currentFeature) {
    }

    /**
     * Gives a feature an array type of the given dimension. For object elements the array wraps a
     * class type of the element classifier. For scalar elements it wraps a type made from
     * fieldType. The native id is cleared in both cases.
     */
    public void onArrayCreated(MIRFeature currentFeature, int dimension,
                               DbType.FieldType fieldType, MIRClassifier tempClassifier) {
        if (currentFeature != null) {
            MIRDerivedType derivedType;
            if (tempClassifier != null) {

                MIRClassifier arrayElementClassifier = tempClassifier;

                MIRClassType classType = MIRTypeLib.createClassType((MIRClass) arrayElementClassifier, model);
                classType.setPhysicalName(arrayElementClassifier.getNativeId());

                derivedType = MIRTypeLib.createArrayType(dimension, classType, this.model, true);
                derivedType.setNativeDataType(DbType.FieldType.ARRAY.toString());

                // Establish the maximum type length (if dealing with strings), and put in MIR
                int length = 0;
                if (currentFeature.getType() != null) {
                    length = currentFeature.getType().getLength();
                }
                if (derivedType.getLength() < length){
                    derivedType.setLength(length);
                }
                currentFeature.removeType();
                currentFeature.addType(derivedType);

                tempClassifier.setNativeType("Array Object");
                currentFeature.setNativeType(null);

            } else {

                // This returns null when the feature is already typed. In that case no array type
                // is made and the existing type stays.
                derivedType = parseFeatureDataType(currentFeature, fieldType);

                if (derivedType != null) {
                    // Create the array type
                    derivedType = MIRTypeLib.createArrayType(dimension, derivedType, this.model, true);
                    derivedType.setNativeDataType(DbType.FieldType.ARRAY.toString());

                    // parseFeatureDataType has just added the element type to the feature, so it
                    // is removed here and replaced by the array that wraps it.
                    currentFeature.removeType();
                    currentFeature.addType(derivedType);

                    currentFeature.setNativeType("Array Field");
                }
            }
            currentFeature.setNativeId(null);
        }
    }

    /**
     * Types a feature only on its first value. Later values of another kind leave the first type
     * in place and return null. Length and scale come from the field kind, for example DOUBLE
     * gives 10 and 5 and LONG or DATE give 8 and 0. STRING and any kind not listed keep 0 and 0.
     */
    private MIRDerivedType parseFeatureDataType(MIRFeature currentFeature, DbType.FieldType fieldType){
        // Parse data type for this feature if defined
        if (currentFeature != null &&
                currentFeature.getType() == null) {
            int length = 0;
            int scale = 0;
            MIRDerivedType derivedType = null;
            switch(fieldType) {
                case OBJECT_ID:
                    length = 16;
                    scale = 0;
                    break;
                case BOOLEAN:
                    length = 1;
                    scale = 0;
                    break;
                case SYMBOL:
                    length = 1;
                    scale = 0;
                    break;
                case DOUBLE:
                    length = 10;
                    scale = 5;
                    break;
                case LONG:
                case DATE:
                    length = 8;
                    scale = 0;
                    break;
                case STRING:
                    length = 0;
                    scale = 0;
                    break;
                default:
                    break;
            }

            // The enum constant name, such as "DOUBLE", is used as both the native and the lookup
            // type name.
            derivedType = createType(fieldType.name(), fieldType.name(), length, scale);

            if (derivedType != null) {
                currentFeature.addType(derivedType);
            }
            return derivedType;
        }
        return null;
    }

    /**
     * Get list of values for the attribute and add them to the data profile dictionary
     * @param nonArrayParents
     * @param fieldType
     * @param value
     */
    public void onParsedAttributeValue(
                                       Stack<JsonMetadataLoader.JsonParent> nonArrayParents,
                                       DbType.FieldType fieldType,
                                       String value) {
        JsonMetadataLoader.JsonParent parent;
        // Uses java.util.Stack.peek, so the stack must not be empty; values whose nearest
        // non-array parent is not an attribute are skipped.
        parent = nonArrayParents.peek();
        if (parent.isAttribute()) {
            MIRFeature feature = parent.getAttribute();
            parseFeatureDataType(feature, fieldType);
            if (dataProfiler != null) {
                dataProfiler.addAttributeValue(feature, value);
            }
        }
    }

    /**
     * Locates a type that has that name and length.
     * If not found, creates a type with that name through the data type converter,
     * mapped to type name and data type id.
     */
    private MIRDerivedType createType(String nType, String typeName, int typeLength, int typeScale ) {
        // The converter is tried first with the given name. If it reports undefined, the name is
        // parsed as an SQL type and any positive length or scale found in it overrides the given
        // values before a second lookup.
        MIRDerivedType type = null;
        MIRType modelType = null;
        MIRDerivedType connectedType = null;

        type = this.typeConverter.getImportType(typeName, typeLength, typeScale, nType);
        if (MIRDataTypeConverter.isUndefined(type)) {
            MIRDataTypeLib.MIRParsedType pt = MIRDataTypeLib.MIRParsedType.parseSqlType(typeName);
            // Parse the type name for length and scale, falling back to the given ones
            int length = typeLength;
            int scale = typeScale;
            if (pt.getIntLength() > 0){
                length = pt.getIntLength();
            }
            if (pt.getIntScale() > 0){
                scale = pt.getIntScale();
            }
            type = this.typeConverter.getImportType(pt.getTypeName(), length, scale, nType);
        }
        // A model type with the same name and element type is reused only if its native data type
        // matches nType, ignoring case. Otherwise the converted type is connected and added, even
        // when a type of that name already exists.
        modelType = getModelType(model, type.getName(), type.getElementType());
        if (modelType == null) {
            connectDerivedType(model, type);
        } else {
            if (((MIRDerivedType)modelType).getNativeDataType().equalsIgnoreCase(nType)) {
                type = (MIRDerivedType)modelType;
            } else {
                connectDerivedType(model, type);
            }
        }
        return type;
    }


    @SuppressWarnings("rawtypes")
    public static MIRType getModelType(MIRModel model, String name, short typeId) {
        // The lookup by name is a quick exit; the scan below then matches both name and element
        // type id.
        if (model.getType(name) == null) {
            return null;
        }

        MIRType type;
        for (Iterator rs = model.getTypeIterator(); rs.hasNext(); ) {
            type = (MIRType) rs.next();
            // Array types are skipped so that a scalar lookup never returns an array wrapper that
            // shares its name.
            if ((type instanceof MIRDerivedType) && (((MIRDerivedType) type).getArrayOfType() != null)) {
                continue; // skip array types
            }

            // The name match is exact and case-sensitive, and the first match in iterator order
            // wins.
            if ((type.getElementType() == typeId) && type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /** Connect the derived type to its atomic base type
     * @param model - model to connect the type
     * @param type - type to link concrete type to.
     */
    private void connectDerivedType(MIRStoreModel model, MIRDerivedType type) {
        MIRBaseType baseType;
        // Connect the MIR type from the base model
        baseType = MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType()));
        type.addDerivedFromConcreteType(baseType);
        this.model.addType(type);
    }

}
