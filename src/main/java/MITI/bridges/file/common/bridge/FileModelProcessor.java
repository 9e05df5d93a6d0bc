/*
 * Builds a file-store model from folder, file and column metadata. Each folder becomes a design
 * package, each file a class, and each leaf column an attribute; columns with nested columns
 * become nested packages and classes, reached through class types. importMetadata creates the
 * model and walks the folders. Unless conversion is requested, it then adds the origin and
 * post-processes: it closes the data profilers gathered during the walk, copies design packages
 * into data packages and factorizes types. Every helper works on the shared model field, so they
 * rely on importMetadata having created it first.
 */
package MITI.bridges.file.common.bridge;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.bridgelib.SimpleTimer;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.dataquality.DataQualityException;
import MITI.dataquality.MIRDataProfiler;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public class FileModelProcessor {

    /**
     * Joins names into a feature path such as "orders | items | sku", which becomes the native id
     * of nested packages.
     */
    private final static String PATH_SEPARATOR = " | ";
    /**
     * Replaces each path separator when forming a nested class's native id, so "orders | items"
     * becomes "orders.items".
     */
    private final static String CLASSNAME_PATH_SEPARATOR = ".";

    MIRDataTypeConverter typeConverter;
    private MIRStoreModel model;
    private String systemType, host;
    private boolean isDataProfilingEnabled = false;
    private List<FolderData> metadataFolders;

    /**
     * Filled in createMIRObjects with one profiler per file that has one, and closed in
     * postProcess.
     */
    ArrayList<MIRDataProfiler> dataProfilers = new ArrayList<>();

    public FileModelProcessor(boolean isDataProfilingEnabled, MIRDataTypeConverter typeConverter, List<FolderData> metadataFolders, String systemType, String host) {
        this.metadataFolders = metadataFolders;
        this.systemType = systemType;
        this.host = host;
        this.typeConverter = typeConverter;
        this.isDataProfilingEnabled = isDataProfilingEnabled;

    }

    public MIRStoreModel importMetadata(MIRMetadataOrigin origin) throws MIRException {
        return importMetadata(origin,false);
    }

    /**
     * With doConversion true, the model comes back without its origin, with profilers left open,
     * and without data packages or type factorization.
     */
    public MIRStoreModel importMetadata(MIRMetadataOrigin origin, boolean doConversion) throws MIRException {
        model = createModel();
        createMIRObjects();

        if (!doConversion) {
            model.addMetadataOrigin(origin);
            postProcess();
        }

        return model;
    }

    /**
     * Profilers are only closed when profiling is enabled. A failing close logs an error with the
     * model name and a debug trace, then the loop moves on to the next profiler, so one failure
     * does not stop the rest or the conversion.
     */
    private void postProcess() {
        if (isDataProfilingEnabled) {
            for (MIRDataProfiler profiler : dataProfilers) {
                SimpleTimer timer = new SimpleTimer();
                timer.start();
                try {
                    profiler.close();
                } catch (DataQualityException e) {
                    MBI_FILEMCOM.ERR_PROFILER_FAILED.log(model.getName());

                    StringBuilder builder = new StringBuilder();
                    builder.append("'" + e.getMessage() + "'\n Stack Trace:");
                    for (StackTraceElement element : e.getStackTrace()) {
                        builder.append(element.toString() + "\n");
                    }
                    BLIB.DBG_DEBUG.log("Data Profilier failed with Errror: " + builder.toString());
                }
                BLIB.DBG_DEBUG.log("Closed DataProfiler " + profiler.toString() + " in " + timer.getElapsedTime() + " miliseconds");
            }
        }
        // Runs after the design packages and classes are complete, because the convertor copies
        // whatever classes exist at this point.
        FileModelConvertor convertor = new FileModelConvertor(model);
        convertor.convert();
        MIRTypeLib.factorizeTypes(model);

    }

    /**
     * Walks folders, then files, then columns, with one shared design package per folder name.
     * Folder UDPs are written onto the model itself, not onto the package.
     */
    private void createMIRObjects() {
        MIRClassifier classifier;
        MIRDesignPackage mirdp;

        for (FolderData folderData : metadataFolders) {

            createUdps(model, folderData.getUdps());
            mirdp = createSchema(folderData);

            for (FileData fileData : folderData.getItems()) {
                classifier = createClass(mirdp, fileData);
                // propagate flat features to class
                for (ColumnData d : fileData.getItems()) {
                    // The class name is the root parent path: a file "orders" with column "items"
                    // gives parent path "orders" and feature path "orders | items".
                    createFeatureRecursive(mirdp, classifier, d, classifier.getName(), classifier.getName() + PATH_SEPARATOR + d.getName());
                }

                MIRDataProfiler dataProfiler = fileData.getDataProfiler();
                // A file without a profiler is still imported; only profiled files are bound to
                // their classifier and queued for closing.
                if (dataProfiler != null) {
                    dataProfiler.setClassifier(classifier);
                    BLIB.DBG_DEBUG.log("Set data profile for " + classifier.getName());
                    dataProfilers.add(dataProfiler);
                }
            }
        }
    }

    /**
     * Falls back to the UNDEFINED type when the column has no type or createType yields null. The
     * "Array Field" native type is only set when a type is present.
     */
    void importDataType(ColumnData columnData, MIRAttribute attribute) {
        ColumnDataType type = columnData.getType();
        MIRDerivedType dataType = null;
        if (type != null) {
            if (columnData.isArrayField()) {
                attribute.setNativeType("Array Field");
            }
            dataType = createType(type);
            if (dataType == null) {
                dataType = createUndefinedDataType();
            }
        } else {
            dataType = createUndefinedDataType();
        }

        attribute.addType(dataType);
    }

    /**
     * Builds a new UNDEFINED type on each call, with length 1 and scale 0, linked to its base type
     * and added to the model.
     */
    private MIRDerivedType createUndefinedDataType() {
        MIRDerivedType dataType;

        dataType = new MIRDerivedType();
        dataType.setName("UNDEFINED");
        dataType.setLength(1);
        dataType.setScale(0);
        dataType.setDataType("undefined");

        connectDerivedType(model, dataType);
        return dataType;
    }

    /**
     * Adds the column as an attribute of the classifier, then finds or creates a nested package
     * (keyed by feature path) and a nested class inside it. The attribute is typed by the nested
     * class's class type, or by an array of it for array objects. Returns null when the classifier
     * already has a feature of that name, which makes the caller skip the column's children.
     */
    private MIRClass createComplexFeature(MIRDesignPackage mirdp, MIRClassifier classifier, ColumnData columnData, String parentPath, String featurePath) {
        MIRAttribute attribute = createMIRFeature(classifier, columnData.getName(), columnData.getPosition(), columnData.isIdentifier());

        // The regex is " \| ", which matches the separator literally, so "orders | items | sku"
        // becomes "orders.items.sku".
        String classNamePath = featurePath.replaceAll(" \\" + PATH_SEPARATOR.trim() + " ", CLASSNAME_PATH_SEPARATOR);

        if (attribute != null) {
            attribute.setDescription(columnData.getDescription());
            attribute.setNativeType("NESTED_OBJECT");

            // find package for parent
            MIRDesignPackage parentPackage = getPackageByNativeId(mirdp, parentPath);
            // A top-level nested column has no package with the parent path, so it is placed in
            // the folder's package.
            if (parentPackage == null) {
                parentPackage = mirdp;
            }

            // find package by nativeId = path
            MIRDesignPackage nestedPackage = getPackageByNativeId(mirdp, featurePath);
            if (nestedPackage == null) {
                nestedPackage = new MIRDesignPackage();
                nestedPackage.setName(columnData.getName());
                nestedPackage.setNativeId(featurePath);
            }

            // find nested class by name, create if not found
            MIRClass nestedClass = getClassByNativeId(nestedPackage, columnData.getName());
            // A newly created package holds no classes, so this branch always runs for it.
            if (nestedClass == null) {
                nestedClass = new MIRClass();
                nestedClass.setName(columnData.getName());
                nestedClass.setCppClassType(MIRClassCategoryType.UNDEFINED);
                nestedClass.setCppPersistent(true);
                nestedClass.setNativeId(classNamePath);
                nestedPackage.addNamespaceElementUniqueName(nestedClass);
                nestedClass.setNativeType("Object");

                if (columnData.isArrayObject()) {
                    nestedClass.setNativeType("Array Object");
                }

                // An "ExcelSheet" native type overrides both the "Object" and "Array Object"
                // labels.
                if (columnData.getNativeType().equals("ExcelSheet") == true) {
                    nestedClass.setNativeType(columnData.getNativeType());
                }
            }

            // getting or creating ClassType for parent class feature and assigning new feature to it
            MIRClassType classType = nestedClass.getClassType();
            // The class type is looked up in the model by column name plus the classifier's path
            // before a new one is made, so same-named columns under one classifier share a class
            // type.
            if (classType == null) {
                classType = getClassType(columnData.getName(), classifier.getPath(false), nestedClass);
            }

            if (columnData.isArrayObject()) {
                // For an array object, the attribute is typed by an array type built over the
                // class type instead of by the class type itself.
                MIRTypeLib.createArrayType(0, classType, model, true).addFeature(attribute);
            } else {
                classType.addFeature(attribute);
            }

            // Runs for found and new nested packages alike, placing the nested package under the
            // parent package.
            parentPackage.addNamespaceElementUniqueName(nestedPackage);

            return nestedClass;
        }

        return null;
    }

    /**
     * Gathers the design packages that ObjectCollector finds from mirdp and returns the first
     * whose native id equals the path. Returns null when none matches.
     */
    private MIRDesignPackage getPackageByNativeId(MIRDesignPackage mirdp, String path) {
        // element type 9: design packages
        Iterator<MIRDesignPackage> iter = ((Set<MIRDesignPackage>) (Set) new ObjectCollector(new short[]{MIRElementType.DESIGN_PACKAGE}).collect(mirdp)).iterator();
        MIRDesignPackage element;
        while (iter.hasNext()) {
            element = iter.next();

            if (element.getNativeId().equals(path)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Same search as getPackageByNativeId, but over classes, comparing each class's native id with
     * the given string.
     */
    private MIRClass getClassByNativeId(MIRDesignPackage mirdp, String name) {
        // element type 13: classes
        Iterator<MIRClass> iter = ((Set<MIRClass>) (Set) new ObjectCollector(new short[]{MIRElementType.CLASS}).collect(mirdp)).iterator();
        MIRClass element;
        while (iter.hasNext()) {
            element = iter.next();

            if (element.getNativeId().equals(name)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Columns without children become typed attributes. Otherwise a nested class is built and each
     * child is attached to it, with the current feature path as its parent path; the child "sku"
     * of "orders | items" gets path "orders | items | sku".
     */
    private void createFeatureRecursive(MIRDesignPackage mirdp, MIRClassifier classifier, ColumnData d, String parentPath, String featurePath) {
        if (d.getNestedColumns().size() == 0) {
            createSimpleFeature(mirdp, classifier, d, featurePath);
        } else {
            MIRClass nestedClass = createComplexFeature(mirdp, classifier, d, parentPath, featurePath);

            if (nestedClass != null) {
                // use class creation on the children.
                for (ColumnData cd : d.getNestedColumns()) {
                    createFeatureRecursive(mirdp, nestedClass, cd, featurePath, featurePath + PATH_SEPARATOR + cd.getName());
                }
            }
        }
    }

    /**
     * Returns null without setting a type when the classifier already has a feature with this
     * name.
     */
    private MIRAttribute createSimpleFeature(MIRDesignPackage mirdp, MIRClassifier classifier, ColumnData columnData, String featurePath) {
        MIRAttribute attribute = createMIRFeature(classifier, columnData.getName(), columnData.getPosition(), columnData.isIdentifier());
        if (attribute != null) {
            attribute.setDescription(columnData.getDescription());

            importDataType(columnData, attribute);
        }
        return attribute;
    }

    private MIRAttribute createMIRFeature(MIRClassifier classifier, String name, short position, boolean isIdentifier) {
        // Feature names are unique per classifier: a repeated column name is dropped, not renamed.
        if (classifier.getFeature(name) == null) {
            MIRAttribute attribute = new MIRAttribute();
            attribute.setName(name);
            attribute.setNativeType("Field");
            attribute.setPosition(position);
            // Identifier columns are marked physical-only, and other columns keep the default
            // design level.
            if (isIdentifier) {
                attribute.setDesignLevel(MIRDesignLevelType.PHYSICAL_ONLY);
            }
            classifier.addFeature(attribute);
            return attribute;
        } else {
            return null;
        }
    }

    /**
     * Reuses a same-named classifier already in the package, so repeated file names merge their
     * columns into one class. A same-named element that is not a classifier raises
     * IllegalStateException.
     */
    private MIRClassifier createClass(MIRDesignPackage mirdp, FileData fileData) {
        MIRClassifier classifier;
        String className = fileData.getName();

        MIRNamespaceElement element = mirdp.getNamespaceElement(className);

        if (element == null) {
            classifier = new MIRClass();
            ((MIRClass) classifier).setCppClassType(MIRClassCategoryType.UNDEFINED);
            ((MIRClass) classifier).setCppPersistent(true);
            classifier.setName(className);
            classifier.setDescription(fileData.getDescription());
            classifier.setPhysicalName(fileData.getDescription());
            classifier.setNativeType(fileData.getNativeType());

            mirdp.addNamespaceElement(classifier);
        } else if (element instanceof MIRClassifier) {
            classifier = (MIRClassifier) element;
        } else {
            throw new IllegalStateException("Duplicated classifier " + className + "names");
        }
        return classifier;
    }

    /**
     * One design package per folder name; folders with the same name share one package.
     */
    private MIRDesignPackage createSchema(FolderData folderData) {
        MIRDesignPackage mirdp = model.getDesignPackage(folderData.getName());

        if (mirdp == null) {
            mirdp = new MIRDesignPackage();
            mirdp.setName(folderData.getName());
            mirdp.setNativeType("Schema");

            model.addDesignPackage(mirdp);
        }

        return mirdp;
    }

    private MIRStoreModel createModel() {
        // Sets the SDK to case-insensitive before the model is created, which affects name lookups
        // done afterwards.
        MIRObjectCollections.__setSdkCaseSensitive(false);
        MIRStoreModel model = new MIRStoreModel();
        model.setSystemType(systemType);
        model.setSystemTypeOld(systemType);
        model.setCreationTime(new MIRDate());
        model.setModificationTime(new MIRDate());

        // add host as UDP
        if (host != null && host.length() > 0) {
            // Host is stored as the DB_NAME property only when it is non-empty. The model name is
            // set to host in every case, including null.
            createUdp(model, "DB_NAME", host);
        }

        model.setName(host);

        model.setStoreType(MIRStoreType.FILE);

        return model;
    }

    /**
     * Expects a non-null map; each entry becomes one property value on the element.
     */
    private void createUdps(MIRElement element, HashMap<String, String> data) {
        for (Map.Entry<String, String> entry : data.entrySet()) {
            createUdp(element, entry.getKey(), entry.getValue());
        }
    }

    private void createUdp(MIRElement element, String name, String value) {
        // Fetches or creates a string-typed store-model property definition. Because of the cast,
        // the element must be a model.
        MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType((MIRModel) element, MIRElementType.STORE_MODEL, name, (byte) 0, "", "", "SQL_VARCHAR", true), value, element);
    }

    private MIRDerivedType createType(ColumnDataType type) {
        return createType(type.getDisplayName(), type.getName(), type.getSize(), type.getScale());
    }

    private MIRDerivedType createType(String typeUname, String name, int length, int scale) {
        MIRDerivedType type = null;
        // The converter is tried first. Only if it returns UNDEFINED is the raw name parsed as an
        // SQL type, and a parsed length or scale replaces the column's value only when it is
        // positive.
        type = typeConverter.getImportType(name, length, scale, typeUname);

        // in case converter returned UNDEFINED let's try parsing sql type
        if (MIRDataTypeConverter.isUndefined(type)) {
            MIRDataTypeLib.MIRParsedType parsed = MIRDataTypeLib.MIRParsedType.parseSqlType(name);
            int l = parsed.getIntLength() > 0 ? parsed.getIntLength() : length;
            int s = parsed.getIntScale() > 0 ? parsed.getIntScale() : scale;
            type = typeConverter.getImportType(parsed.getTypeName(), l, s, typeUname);
        }

        // An existing model type with the same name and element type is reused only when its
        // native data type equals the display name, ignoring case. Otherwise the new type is added
        // alongside it.
        MIRDerivedType modelType = (MIRDerivedType) getModelType(model, type.getName(), type.getElementType());
        if (modelType == null) {
            connectDerivedType(model, type);
        } else {
            if (modelType.getNativeDataType().equalsIgnoreCase(typeUname)) {
                type = modelType;
            } else {
                connectDerivedType(model, type);
            }
        }

        return type;
    }

    /**
     * Checks by name first so it can return early. It then scans the model's types, skipping
     * derived array types, and returns the first with the given element type and exact name, or
     * null.
     */
    public static MIRType getModelType(MIRModel model, String name, short elementType) {
        if (model.getType(name) == null) {
            return null;
        }

        MIRType elem;
        Iterator iter = model.getTypeIterator();
        while (iter.hasNext() == true) {
            elem = (MIRType) iter.next();
            if ((elem instanceof MIRDerivedType) && ((MIRDerivedType) elem).getArrayOfType() != null) {
                continue;
            }
            if (elem.getElementType() == elementType) {
                if (elem.getName().equals(name)) {
                    return elem;
                }
            }
        }
        return null;
    }

    private void connectDerivedType(MIRStoreModel model, MIRDerivedType type) {
        // Links the type to the base type named by the logical name of its data type, then adds it
        // to the model.
        type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
        this.model.addType(type);
    }

    /**
     * Matches an existing class type by exact name and physical name. Otherwise it creates one
     * from the nested class and sets its physical name to the given path.
     */
    private MIRClassType getClassType(String name, String physicalName, MIRClass nestedClass) {
        MIRClassType classType = null;
        for (MIRType elem : (SortedSet<MIRType>) (SortedSet) model.getTypes()) {
            if (elem instanceof MIRClassType) {
                if (elem.getName().equals(name) && elem.getPhysicalName().equals(physicalName)) {
                    classType = (MIRClassType) elem;
                    break;
                }
            }
        }
        if (classType == null) {
            classType = MIRTypeLib.createClassType(nestedClass, model);
            classType.setPhysicalName(physicalName);
        }
        return classType;
    }
}
