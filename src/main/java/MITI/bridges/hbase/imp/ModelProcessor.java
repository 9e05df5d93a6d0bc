/*
 * Turns the loaded HBase columns into a MIR store model. buildMIR stores the bridge and loader in
 * fields that the private helpers read, creates the model and attaches the bridge's metadata
 * origin. It then walks every column: the namespace becomes a database schema, the table a class,
 * and the column an attribute typed by a derived char type. Schemas, classes and types are looked
 * up before being created, so columns that share a namespace and table end up under one schema and
 * one class.
 */
package MITI.bridges.hbase.imp;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.hbase.imp.objects.Column;
import MITI.bridges.hbase.imp.objects.Type;
import MITI.messages.MIRHBase.MBI_HBASECOM;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;

import java.util.SortedSet;

/**
 * Build the MIR.
 *
 */
public class ModelProcessor {
    /**
     * Fallback model name used when the loader reports a null or empty name.
     */
    private static final String DEAFULT_MODEL_NAME = "HBase";
    /**
     * Read by createTypeOrReuse, getType and createDerivedType; it is set in buildMIR, so those
     * helpers only work after that call.
     */
    private MIRStoreModel model;

    private AbstractImportBridge bridge = null;
    private AbstractMetadataLoader hbase = null;

    /**
     * Create metadata model.
     *
     * @return MIRStoreModel
     */
    private MIRStoreModel createModel() {

        MIRStoreModel model = new MIRStoreModel();
        model.setSystemMajorVersion(hbase.getMajorVersion());
        model.setSystemMinorVersion(hbase.getMinorVersion());
        // The release version is fixed at 2, while the major and minor versions come from the
        // loader.
        model.setSystemReleaseVersion(2);
        model.setSystemType(bridge.getSystemType());
        model.setSystemTypeOld(bridge.getSystemType());
        model.setComment(hbase.getDescription());
        model.setStoreType(MIRStoreType.DATABASE);
        model.setCreationTime(hbase.getCreationDate());
        model.setModificationTime(hbase.getModificationDate());
        model.setSystemCase((byte) 1);
        // property values
        String uri = hbase.getURI();
        String name = hbase.getName();

        // The URI property type is fetched for the model even when the URI is empty; in that case
        // only the value is skipped.
        MIRPropertyType udp = MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "URI", (byte) 0, "", "", "SQL_VARCHAR", true);

        if ((uri != null) && uri.length() > 0) {
            MIRUdpLib.setPropertyValue((MIRPropertyType) udp, uri, model);
        }

        if (name == null || "".equals(name)) {
            model.setName(DEAFULT_MODEL_NAME);
        } else {
            model.setName(name);
        }

        return model;
    }

    /**
     * Build the MIR model.
     *
     * @param bridge
     * @param hbase
     * @return the built model
     * @throws MIRException
     */
    MIRStoreModel buildMIR(AbstractImportBridge bridge, AbstractMetadataLoader hbase) throws MIRException {

        this.bridge = bridge;
        this.hbase = hbase;

        MBI_HBASECOM.MSG_SET_MODELPROP.log();
        model = createModel();

        MBI_HBASECOM.MSG_CREATING_METAORIGIN.log();
        model.addMetadataOrigin(bridge.getMetadataOrigin());

        // Iteration order comes from a hash set, so schemas, tables and attributes are added to
        // the model in no particular order.
        for (Column column : hbase.getColumns()) {

            MIRDataPackage db = createDatabaseSchema(column.getNamespace());

            MIRClassifier table = createClassifier(db, column);

            createAttribute(table, column);

        }

        return model;
    }

    /**
     * Create MIR datatype, reusing a matching one already in the model.
     *
     * @param type
     * @return MIRDerivedType
     */
    private MIRDerivedType createTypeOrReuse(Type type) {

        String displayName = type.getDisplayName();
        String name = type.getName();
        int size = type.getSize();
        int scale = type.getScale();

        MIRDerivedType mirDerivedType = null;
        MIRDerivedType derivedType = new MIRDerivedType();
        derivedType.setName(name);
        derivedType.setLength(size);
        derivedType.setScale(scale);
        derivedType.setNativeDataType(displayName);
        // Every HBase column maps to the char base type; only the name, length, scale and native
        // type vary.
        derivedType.setDataType("char");
        mirDerivedType = (MIRDerivedType) getType(derivedType);
        // An existing type is reused only when its name matched and its native type equals
        // displayName, ignoring case. For example, a second column typed "string"/"STRING" gets
        // the first column's object. On a name match with a different native type, the new
        // candidate is still added, so the model can hold two types with the same name.
        if (mirDerivedType != null && mirDerivedType.getIdentity() == null) {
            if (mirDerivedType.getNativeDataType().equalsIgnoreCase(displayName)) {
                derivedType = mirDerivedType;
            } else {
                createDerivedType(model, derivedType);
            }
        } else {
            createDerivedType(model, derivedType);
        }

        return derivedType;
    }

    private void createDerivedType(MIRStoreModel storeModel, MIRDerivedType derivedType) {
        // Links the type to the model's base type for the logical name of its data type, which is
        // char here, before adding it.
        derivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(storeModel, MIRBaseTypeList.getLogicalName(derivedType.getDataType())));
        this.model.addType((MIRType) derivedType);
    }

    private MIRType getType(MIRDerivedType derivedType) {

        MIRType type1 = null;
        //look in type library to see if there is a type already created that matches the import type definition
        for (MIRType type2 : (SortedSet<MIRType>) (SortedSet) this.model.getTypes()) {
            if (type2.getElementType() == derivedType.getElementType() && type2.getName().equals(derivedType.getName()) && ((MIRDerivedType) type2).getIdentity() == null && derivedType.getIdentity() == null) {
                type1 = type2;
                break;
            }
        }

        return type1;
    }

    /**
     * Create Column MIR object.
     *
     * @param parent
     * @param col
     * @return MIRFeature
     */
    private MIRFeature createAttribute(MIRClassifier parent, Column col) throws MIRException {

        if (parent == null) {
            return null;
        }

        // Attribute names join family and qualifier with a colon, so family "cf" and name "age"
        // give "cf:age"; the same text also becomes the comment.
        String name = String.format("%s:%s", col.getFamily(), col.getName());

        MIRAttribute attribute = new MIRAttribute();
        attribute.setName(name);
        attribute.setNativeType("Column");
        attribute.setLineageOption(4096);
        attribute.setComment(name);

        attribute.addType(createTypeOrReuse(col.getType()));

        parent.addFeatureUniqueName(attribute);

        return attribute;
    }

    /**
     * Create ColumnFamily MIR object.
     *
     * @param namespace
     * @param col
     * @return MIRClassifier
     */
    private MIRClassifier createClassifier(MIRDataPackage namespace, Column col) {
        String name = col.getTable();
        MIRClassifier classifier = null;
        MIRNamespaceElement element = namespace.getNamespaceElement(name);
        // A new class is made for the table's first column; later columns of that table find it by
        // name.
        if (element == null) {
            classifier = new MIRClass();
            classifier.setLineageOption(4096);
            ((MIRClass) classifier).setCppClassType(MIRClassCategoryType.UNDEFINED);
            ((MIRClass) classifier).setCppPersistent(true);
            classifier.setName(name);
            classifier.setNativeType("ColumnFamily");
            namespace.addNamespaceElement(classifier);
        } else if (element instanceof MIRClassifier) {
            classifier = (MIRClassifier) element;
        } else {
            // A table name already used by a non-classifier element in the schema stops the build
            // with an unchecked exception.
            throw new IllegalStateException("Duplicated namespace element on Classifier scope");
        }

        return classifier;
    }

    /**
     * Create a database Schema MIR representation.
     *
     * @param schemaName
     * @return MIRDataPackage
     */
    private MIRDataPackage createDatabaseSchema(String schemaName) {
        // Schemas are keyed by namespace name, so each namespace yields one schema however many
        // columns it has.
        MIRDataPackage database = model.getDataPackage(schemaName);

        if (database == null) {
            database = new MIRDatabaseSchema();

            database.setName(schemaName);

            model.addDataPackage(database);
        }

        return database;
    }

}
