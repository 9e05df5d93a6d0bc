/*
 * Builds an MIRStoreModel from the metadata held by a DatabaseImporter, in one importMetadata call
 * made after the constructor has set the options. importMetadata drains the importer's queues in a
 * fixed order: schemas, classifiers, features, deferred partition features, index members, then
 * SQL texts. Each create step finds its parent through model objects made by an earlier step, so a
 * child whose parent is missing is skipped. Fields carry shared state between steps: the external
 * table list, the set of tables sharing a location, and the per-table column counts used to place
 * partition columns. Afterwards it prunes empty packages, links external tables to flat files,
 * parses view and operation SQL, and cleans up derived types.
 */
package MITI.bridges.hive.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.bridgelib.parsers.OperationParser;
import MITI.bridges.bridgelib.parsers.SQLViewParser;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.hive.Import.objects.Classifier;
import MITI.bridges.hive.Import.objects.DbObject;
import MITI.bridges.hive.Import.objects.Feature;
import MITI.bridges.hive.Import.objects.IndexMember;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.bridges.hive.Import.objects.SqlText;
import MITI.bridges.hive.Import.objects.Type;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRViewType;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Transforms database metadata to MetaIntegrationModel
 */
public class ModelProcessor {
    /**
     * Model name used when the importer reports a null or empty database name.
     */
    private static final String DEAFULT_MODEL_NAME = "Database";

    /**
     * resulting MetaIntegrationModel
     */
    private MIRStoreModel model;

    /**
     * Bridge and importer are null until importMetadata stores them, so the create methods only
     * work when called from inside it.
     */
    private ImportBridge bridge = null; // host import bridge
    private DatabaseImporter db = null; // database import engine
    /**
     * Only external tables whose location resolved to a connection namespace are added;
     * importMetadata later copies their columns to the linked file.
     */
    private ArrayList<MIRClass> externalTables = new ArrayList<>(); // external tables list for create association with file

    /**
     * Stays false until all ordinary columns exist; while false, createFeature parks every column
     * that has a negative position instead of creating it.
     */
    private boolean isReadyPartitionedFeatures = false;
    /**
     * Holds 0 as a marker for each classifier that has partition columns while columns load, then
     * that classifier's feature count, used as the base for partition column positions.
     */
    private Map<MIRClassifier, Integer> tableNonPartitionedFeaturesCount = new HashMap<>();
    /**
     * Columns with negative positions, replayed through createFeature once
     * isReadyPartitionedFeatures is set.
     */
    private List<Feature> partitionedFeatures = new ArrayList<>();

    /**
     * Classifiers whose external owner path matches another classifier's; filled in importMetadata
     * before any classifier is created, and every entry is then created as a plain table.
     */
    private Set<Classifier> duplicatedLocationTables = new HashSet<>();

    /**
     * Only getIgnoreExternalFiles is read; when set, external tables are imported as plain tables
     * and no file links are built.
     */
    private HiveImportOptions options;

    //region PUBLIC MODULE INTERFACE

    /**
     * Creates processor with given import options
     */
    public ModelProcessor(HiveImportOptions options) {
        this.options = options;
    }
    //endregion

    //region SDK ACCESS METHODS
    /**
     * Constructs top level model object
     */
    private MIRStoreModel createModel() {

        // The SDK case-sensitivity flag is set from the database before any model object is made.
        MIRObjectCollections.__setSdkCaseSensitive(db.isCaseSensitive());

        MIRStoreModel model = new MIRStoreModel();
        model.setSystemMajorVersion(db.getMajorVersion());
        model.setSystemMinorVersion(db.getMinorVersion());
        model.setSystemReleaseVersion(db.getSystemReleaseVersion());
        model.setSystemType(bridge.getSystemType());
        model.setSystemTypeOld(bridge.getSystemType());
        model.setComment(db.getDescription());
        model.setCreationTime(db.getCreationDate());
        model.setModificationTime(db.getModificationDate());

        String domainName = db.getDomainName();
        String hostName = db.getHostName();
        String dbName = db.getDbName();

        // Each of the three property types is fetched before its value is checked; a value is
        // stored only for a non-null, non-empty string.
        MIRPropertyType p = MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "DB_DOMAIN", (byte) 0, "", "", "SQL_VARCHAR", true);
        if( domainName != null && domainName.length() > 0 ) MIRUdpLib.setPropertyValue(p, domainName, model);

        p = MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "HOST", (byte) 0, "", "", "SQL_VARCHAR", true);
        if( hostName != null && hostName.length() > 0 ) MIRUdpLib.setPropertyValue(p, hostName, model);

        p = MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "DB_NAME", (byte) 0, "", "", "SQL_VARCHAR", true);
        if( dbName != null && dbName.length() > 0 ) MIRUdpLib.setPropertyValue(p, dbName, model);

        // A database name such as "sales" names the model "sales"; null or "" gives the default
        // name.
        if( dbName != null && !"".equals(dbName) ) model.setName(dbName);
        else model.setName(DEAFULT_MODEL_NAME);

        return model;
    }

    /**
     * Resolve MetaIntegrationModel object for specific Schema (database)
     */
    private MIRDataPackage getSchema(Schema mb) {
        // Returns null when no package carries the schema's name, e.g. when createSchema never ran
        // for it.
        return model.getDataPackage(mb.getName());
    }

    /**
     * Constructs MetaIntegrationModel object for specific Schema (database)
     */
    private MIRDataPackage createSchema(Schema mb) {
        // A package already registered under the same name is reused, so a repeated schema keeps
        // the comment and properties of the first one; only a new package receives them.
        MIRDataPackage schema = model.getDataPackage(mb.getName());

        if (schema == null) {
            schema = new MIRDatabaseSchema();
            schema.setName(mb.getName());
            schema.setComment(mb.getComment());
            importObjectUDPS(mb, schema);

            model.addDataPackage(schema);
        }

        return schema;
    }

    /**
     * Resolve MetaIntegrationModel object for specific misc (tables, views etc)
     */
    private MIRClassifier getClassifier(Classifier mb) {
        MIRClassifier rv = null;

        // Lookup is by name inside the package of the classifier's schema; a missing package, or
        // an element that is not a classifier, yields null.
        MIRDataPackage parent = getSchema(mb.getSchema());
        if (parent != null) {
            MIRNamespaceElement ne = parent.getNamespaceElement(mb.getName());
            if (ne instanceof MIRClassifier)
                rv = (MIRClassifier)ne;
        }
        return rv;
    }

    /**
     * Resolve MetaIntegrationModel object for specific view
     */
    private MIRSQLViewEntity getView(Classifier mb) {
        MIRSQLViewEntity view = null;

        // Returns null for tables and other classifier kinds, so createSqlText drops text whose
        // name resolves to a table.
        MIRClassifier rel = getClassifier(mb);
        if (rel != null && rel.getElementType() == MIRElementType.SQL_VIEW_ENTITY)
            view = (MIRSQLViewEntity)rel;

        return view;
    }

    /**
     * Builds a comma-delimited descriptor with '.' as the decimal separator and one header row
     * skipped; the descriptor is attached only when the classifier is a MIRFlatTextFile.
     */
    public static void setFileDescriptor(String name, MIRClassifier f) {
        MIRFlatFileDescriptor ffds = new MIRDelimitedFileDescriptor();   //TODO: Maybe using default delimiter is not wise
        ((MIRDelimitedFileDescriptor)ffds).setDelimiter(",");
        ffds.setDecimalSeparator(".");
        ffds.setFirstRowsToSkip(1);
        ffds.setName(name);

        if( f instanceof MIRFlatTextFile )
            ((MIRFlatTextFile)f).addFlatFileDescriptor(ffds);
    }

    /**
     * Constructs MetaIntegrationModel object for specific misc (tables, views etc)
     */
    int suppressCount = 0; // just suppress messages abot "can't find parent schema" if more then 10;
    /**
     * Creates the model object for one classifier inside its schema's package, or returns null if
     * that package is missing. The object kind follows the classifier type after any rewrite to
     * TABLE; the rewrite changes mb itself, so later reads of mb.getType see TABLE.
     */
    private MIRClassifier createClassifier(Classifier mb) throws MIRException {
        MIRClassifier rv = null;

        MIRNamespaceElement ne;

        MIRDataPackage parent = getSchema(mb.getSchema());

        if (parent == null) {
            // The counter grows on every miss, but only the first ten misses are logged; columns
            // of such a classifier are later skipped because getClassifier finds nothing.
            if( suppressCount++ < 10 ) {
                Schema schema = mb.getSchema();
                BLIB.DBG_DEBUG.log((String.format("Did't found database Schema '%s'", schema == null ? "" : schema.getName())));
            }
            return null;
        }

        Classifier.ClassifierType objectType = mb.getType();

        // If ignore external files check flag is set, just turn all external tables into ordinary tables
        if( options.getIgnoreExternalFiles() ) {
            mb.setType(Classifier.ClassifierType.TABLE);
        }
        // Since we duplicate location detection, do the same for external tables during next phases
        // if dups were detected.
        else if( objectType == Classifier.ClassifierType.EXTERNAL_TABLE && duplicatedLocationTables.contains(mb) ) {
            mb.setType(Classifier.ClassifierType.TABLE); // if table location was duplicated, pretend it is a generuc table
            String msg = String.format("External table '%s.%s' will be imported as a generic table due to Location property duplication: '%s'",
                    mb.getSchema().getName(), mb.getName(), mb.getExternalOwnerPath());
            BLIB.DBG_DEBUG.log(msg);
        }

        // VIEW and MATERIALIZED_VIEW become MIRSQLViewEntity, the latter with its view type set;
        // TABLE and EXTERNAL_TABLE become persistent MIRClass objects; any other type becomes a
        // MIRClass without the category and persistence settings.
        switch (mb.getType()) {

            case EXTERNAL_TABLE:
                ne = new MIRClass();
                ((MIRClass)ne).setCppClassType(MIRClassCategoryType.UNDEFINED);
                ((MIRClass)ne).setCppPersistent(true);
                // Create external file object and bridge them two
                String extLoc = mb.getExternalOwnerPath(); // external file location

                // With an empty or blank location the table stays a MIRClass with native type
                // EXTERNAL_TABLE, but it gets no file link and is not added to externalTables.
                if( extLoc == null || extLoc.trim().isEmpty() ) {
                    BLIB.DBG_DEBUG.log(String.format("External table '%s' with empty location property will be imported as a generic table.", mb.getName()));
                } else {
                    // Build external file name from connection path
                    MIRConnectionNamespace res = MIRBridgeLib.getConnectionNamespace(model, extLoc, null);
                    // A null namespace, for a location the library can't parse, leaves the table
                    // unlinked with only a debug message.
                    if (res != null) {
                        String fileName = res.getName();// Get short name of actual file from external file descriptor
                        res.setNativeType("External Connection Folder");
                        MIRClassifier connectedFile = null;
                        // The file is looked up by name among the namespace's classifiers before a
                        // new one is made, so a file already created under this namespace is
                        // reused rather than duplicated.
                        for (MIRNamespaceElement nse: res.getNamespaceElements()) {
                            // resolve by filename
                            if (nse instanceof MIRClassifier && nse.getName().equals(fileName)) {
                                connectedFile = (MIRClassifier) nse;
                                break;
                            }
                        }

                        if (connectedFile == null) {
                            connectedFile = new MIRFlatTextFile();
                            connectedFile.setName(fileName);
                            connectedFile.setComment(extLoc); // store full name in usual format
                            connectedFile.setNativeType("EXTERNAL_FILE");

                            setFileDescriptor(fileName, connectedFile);

                            res.addNamespaceElementUniqueName(connectedFile);
                        }

                        // The table becomes the destination of a classifier map whose source is
                        // the file; importMetadata later walks these maps to copy the table's
                        // columns to the file.
                        externalTables.add((MIRClass) ne); // adding external files bridges to externalTables collection
                        MIRBridgeLib.addSourceClassifier(MIRBridgeLib.getDestinationOfClassifierMap((MIRClassifier)ne, true), connectedFile);
                    } else {
                        BLIB.DBG_DEBUG.log("Can't parse external file name from hdfs location '" + extLoc + "' - ignored external file");
                    }
                }

                break;

            case TABLE:
                ne = new MIRClass();
                ((MIRClass)ne).setCppClassType(MIRClassCategoryType.UNDEFINED);
                ((MIRClass)ne).setCppPersistent(true);
                break;

            case VIEW:
                ne = new MIRSQLViewEntity();
                break;
            case MATERIALIZED_VIEW:
                ne = new MIRSQLViewEntity();
                ((MIRSQLViewEntity)ne).setViewType(MIRViewType.MATERIALIZED_VIEW);
                break;

            default:
                ne = new MIRClass();
        }

        ne.setName(mb.getName());
        ne.setComment(mb.getComment());
        // The native type is the classifier type after any rewrite, so a duplicated-location
        // external table records TABLE.
        ne.setNativeType(mb.getType().toString());

        importObjectUDPS(mb, ne);

        // addNamespaceElement throws IllegalArgumentException on a name clash. The clashing
        // element is looked up first among the package's own elements, then among its imported
        // ones, to build the collision message, and the import stops with MIRException.
        try {
            parent.addNamespaceElement(ne);
            rv = (MIRClassifier)ne;
        } catch (IllegalArgumentException e) {
            MIRElement duplicated = parent.getNamespaceElement(ne.getName());
            if (duplicated == null)
                duplicated = parent.getImportedNamespaceElement(ne.getName());

            throw new MIRException(duplicateNames(parent, duplicated));
        }
        return rv;
    }

    private void importObjectUDPS(DbObject mb, MIRElement object) {
        // Every user-defined property of the source object becomes a property value on the model
        // element, typed by that element's own element type.
        for (Map.Entry<String, String> udps: mb.getUDPs()) {
            String key = udps.getKey();
            String val = udps.getValue();
            setProperty(model, object, object.getElementType(), key, val);
        }

    }

    // Attach property of given udpName and value to given element of elementType
    void setProperty(MIRStoreModel model, MIRElement parent, short elementType, String udpName, String udpValue) {
        // The property type is fetched under the HIVE.OPTIONAL group even for an empty value; only
        // a non-null, non-empty value is stored.
        MIRPropertyType p = MIRUdpLib.fetchPropertyType(model, elementType, udpName, (byte) 0, "HIVE.OPTIONAL", "", "SQL_VARCHAR", true);
        if (udpValue != null && udpValue.length() > 0)
            MIRUdpLib.setPropertyValue(p, udpValue, parent);
    }

    /**
     * Resolve MetaIntegrationModel object for specific feature (column)
     */
    private MIRFeature getFeature(Feature mb) {
        // Returns null when the owning classifier was never created, which createIndex treats as
        // an index without a feature.
        MIRClassifier parent = getClassifier(mb.getClassifier());
        return parent != null ? parent.getFeature(mb.getName()) : null;
    }

    /**
     * Constructs  MIRFeature object for specific feature (column)
     */
    private MIRFeature createFeature(Feature mb) throws MIRException {
        MIRStructuralFeature ff = null;

        MIRClassifier parent = getClassifier(mb.getClassifier());
        if (parent == null)
            return null;

        // Partition columns arrive with negative positions. In the first pass they are only
        // recorded, and the parent's count is set to 0 as a marker. In the second pass the
        // position becomes the parent's ordinary column count plus the negated value: with 3
        // ordinary columns, -1 gives 4 and -2 gives 5.
        short position = (short)mb.getPosition();
        if( !isReadyPartitionedFeatures && position < 0 ) {
            tableNonPartitionedFeaturesCount.put(parent, 0);
            partitionedFeatures.add(mb);
            return null;
        } else if ( isReadyPartitionedFeatures ) {
            Integer count = tableNonPartitionedFeaturesCount.get(parent);
            if( count != null ) {
                position = (short)(count.intValue() + mb.getPosition()*-1);
            }
            else {
                // Without a count entry for the parent, the negative position is kept unchanged.
                BLIB.DBG_DEBUG.log("Can't evaluate partitioned feature position for " + mb.getClassifierName() + "." + mb.getName());
            }
        }

        // Element type 25 gets a MIRSQLViewAttribute; 13 and every other value get a MIRAttribute.
        short objectType = parent.getElementType();
        switch (objectType) {
            case 13:
                ff = new MIRAttribute();
                break;

            case 25:
                ff = new MIRSQLViewAttribute();
                break;

            default:
                ff = new MIRAttribute();
        }

        ff.setName(mb.getName());
        ff.setComment(mb.getComment());
        ff.setInitialValue(mb.getDefaultValue());
        ff.setPosition(position);

        // Nullable columns are marked optional.
        ff.setOptional(mb.isNullable());

        importObjectUDPS(mb, ff);

        // The type is resolved or created through createType before the column is added to its
        // classifier.
        MIRDerivedType fo = createType(mb.getType());
        ff.addType(fo);

        parent.addFeatureUniqueName(ff);

        // A null or empty native type falls back to COLUMN.
        ff.setNativeType(mb.getNativeType());
        if( ff.getNativeType() == null || ff.getNativeType().isEmpty() ) {
            ff.setNativeType("COLUMN");
        }

        return ff;
    }

    /**
     * Constructs MIRIndex object for specific database index
     */
    private MIRIndex createIndex(IndexMember mb) {

        MIRIndex index = null;

        // Indexes without features are skipped
        MIRFeature feat = getFeature(mb.getFeature());

        // Only an attribute of a MIRClass is indexed; a missing column or a view column is logged
        // and returns null.
        if (feat == null || feat.getElementType() != MIRElementType.ATTRIBUTE || feat.getClassifier().getElementType() != MIRElementType.CLASS) {
            BLIB.DBG_DEBUG.log("Can't create index " + mb.getIndexName() + " without feature");
            return null;
        }

        MIRClass parent = (MIRClass)feat.getClassifier();
        MIRAttribute attr = (MIRAttribute)feat;

        // Create or find index
        index = parent.getIndex(mb.getIndexName());
        // Members of one index share the MIRIndex found by name on the table; a new index is also
        // linked to a key of the same name when one exists.
        if (index == null) {
            index = new MIRIndex();
            index.setName(mb.getIndexName());
            index.setClustered(mb.isClustered());
            index.setUnique(mb.isUnique());

            parent.addIndex(index);

            MIRKey key = (MIRKey)parent.getKey(index.getName());
            if (key != null)
                key.addIndex(index);
        }

        MIRIndexMember ixe = new MIRIndexMember();
        ixe.addAttribute(attr);
        ixe.setName(attr.getName());
        // Sort order 1 marks ascending members and 2 all others.
        ixe.setSortOrder(mb.isAscending() ? (byte) 1 : (byte) 2);
        ixe.setPosition(mb.getPosition());
        ixe.addIndex(index);

        return index;
    }

    private void createSqlText(SqlText mb) {
        // Only VIEW texts are used; other texts are ignored, as are texts whose classifier
        // resolves to no view.
        if (mb.getObjectType() == SqlText.ObjectType.VIEW) {
            MIRSQLViewEntity view = getView(mb.getClassifier());
            // Each text is placed in front of the statement built so far. Since importMetadata
            // removes texts from the end of its list, parts listed A then B are applied B first,
            // then A, giving A followed by B.
            if (view != null)
                view.setViewStatement(mb.getSqlText() + view.getViewStatement());
        }
    }

    // Mapp native type definition onto MIRIF type definition
    private MIRDerivedType createType(Type tt) {
        // The display name acts as the native data type and is compared later when deciding
        // whether to reuse a model type.
        String dataType = tt.getDisplayName();

        String dbType = tt.getName();
        int dbTypeLength = tt.getSize();
        int dbTypeScale = tt.getScale();

        MIRDerivedType fot = null;

        // With a converter, the type is looked up first by name, size and scale. An undefined
        // result triggers a second try with the name split by MIRParsedType, where a parsed length
        // or scale is used only when positive: parsed length 0 with column size 50 keeps 50.
        // Without a converter, a derived type named after the native type is built with data type
        // "undefined".
        if (db.getTypeConverter() != null) {
            // try to find expected or accepted variant of type NAME
            fot = db.getTypeConverter().getImportType(dbType, dbTypeLength, dbTypeScale, dataType);

            if (MIRDataTypeConverter.isUndefined(fot)) {
                // if failed, try to found type by splitting type name into real name plus |S|L| "signatures"
                MIRDataTypeLib.MIRParsedType parsedType = MIRDataTypeLib.MIRParsedType.parseSqlType(dbType);
                int len = parsedType.getIntLength() > 0 ? parsedType.getIntLength() : dbTypeLength;
                int scale = parsedType.getIntScale() > 0 ? parsedType.getIntScale() : dbTypeScale;
                fot = db.getTypeConverter().getImportType(parsedType.getTypeName(), len, scale, dataType);
            }
        } else {
            fot = new MIRDerivedType();
            fot.setName(dbType);
            fot.setLength(dbTypeLength);
            fot.setScale(dbTypeScale);
            fot.setDataType("undefined");
        }

        // Reuse an existing model type only if its native data type matches
        MIRDerivedType alreadyExistModelType = (MIRDerivedType) MIRTypeLib.getType(model,
                fot.getName(), fot.getElementType());

        // An existing model type with the same name and element type is reused only when its
        // native data type equals the display name, ignoring case. Otherwise the new type is added
        // too, so two types can share a name until factorizeTypes runs at the end of
        // importMetadata.
        if( alreadyExistModelType == null) {
            createDerivedType(model, fot);
        } else {
            if( alreadyExistModelType.getNativeDataType().equalsIgnoreCase(dataType) )
                fot = alreadyExistModelType;
            else {
                createDerivedType(model, fot);
            }
        }

        return fot;
    }

    private void createDerivedType(MIRStoreModel model, MIRDerivedType type) {

        // The derived type is tied to the model's base type, found from the logical name of its
        // data type, before it is added to the model.
        type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));

        this.model.addType(type);
    }

    private static String duplicateNames(MIRElement ns, MIRElement d) {
        // Each element is named in the message by its native type when that is non-empty,
        // otherwise by its element type name.
        return MBI_APCHHIVE.ERR_NAME_COLLISION.getMessage(getElementType(ns), ns.getName(), getElementType(d), d.getName());
    }

    private static String getElementType(MIRElement e) {
        if (!e.getNativeType().isEmpty())
            return e.getNativeType();

        return MIRElementType.getName(e.getElementType());
    }

    MIRStoreModel importMetadata(ImportBridge bridge, DatabaseImporter db) throws MIRException
    {
        // Bridge and importer must be stored first because createModel and every create method
        // read them.
        this.bridge = bridge;
        this.db = db;

        MBI_APCHHIVE.MSG_SET_MODELPROP.log();
        model = createModel();

        MBI_APCHHIVE.MSG_CREATING_METAORIGIN.log();
        model.addMetadataOrigin(bridge.generateMetadataOrigin());

        //  ~ Process schema:
        BLIB.DBG_DEBUG.log(String.format("Creating schemes ({%s} items)", db.getSchemas().size()));
        // Schemas come first because every later step finds its parent package by schema name.
        for (Schema schema: db.getSchemas()) {
            createSchema(schema);
        }

        //  ~ Process classifiers:
        if (!db.getClassifiers().isEmpty()) {
            MBI_APCHHIVE.MSG_CREATING_CLASSFIERS.log(db.getClassifiers().size());
            // Before any classifier is made, external owner paths are grouped. The first
            // classifier on a path is remembered, and each later one on the same path goes into
            // duplicatedLocationTables together with the remembered one, so three tables on one
            // path all end up in the set.
            if( !options.getIgnoreExternalFiles() ) {
                Map<String, Classifier> nameToClassifier = new HashMap<>();
                db.getClassifiers().stream().filter( dbObject ->
                        dbObject.getExternalOwnerPath() != null && !dbObject.getExternalOwnerPath().isEmpty() )
                        .forEach( dbObject -> {
                            Classifier classifier = nameToClassifier.get(dbObject.getExternalOwnerPath());
                            if( classifier != null ) {
                                duplicatedLocationTables.add(dbObject);
                                duplicatedLocationTables.add(classifier);
                            } else {
                                nameToClassifier.put(dbObject.getExternalOwnerPath(), dbObject);
                            }
                        });
            }

            // The loop ends only once unloadClassifier has emptied getClassifiers; a null result
            // from createClassifier just skips that classifier.
            while (!db.getClassifiers().isEmpty()) {
                createClassifier(db.unloadClassifier());
            }
        }

        if (!db.getFeatures().isEmpty()) {
            MBI_APCHHIVE.MSG_CREATING_FEATURES.log(db.getFeatures().size());

            // Columns are removed from the end of the list, so they are created in reverse order;
            // positions come from the data, not from this order.
            while (!db.getFeatures().isEmpty())
                createFeature(db.getFeatures().remove(db.getFeatures().size() - 1));
        }

        // Counts are taken after all ordinary columns exist and before any partition column is
        // added, so every partition column of a table uses the same base.
        for( MIRClassifier classifier : tableNonPartitionedFeaturesCount.keySet()) {
            tableNonPartitionedFeaturesCount.put(classifier, classifier.getFeatureCount());
        }

        // The flag must be set before the replay, or createFeature would park the same columns
        // again.
        isReadyPartitionedFeatures = true;
        for( Feature feature : partitionedFeatures ) {
            createFeature(feature);
        }
        if (!db.getIndexMembers().isEmpty()) {
            MBI_APCHHIVE.MSG_CREATING_INDEXES.log(db.getIndexMembers().size());

            // Each index is collected once. After all its members are added, a key whose attribute
            // count differs from the index's member count is detached from that index.
            Set<MIRIndex> bulkCommitIndexes = new TreeSet<>();
            while (!db.getIndexMembers().isEmpty()) {
                MIRIndex ix = createIndex(db.getIndexMembers().remove(db.getIndexMembers().size() - 1));
                if( ix != null ) bulkCommitIndexes.add(ix);
            }

            for( MIRIndex i : bulkCommitIndexes ) {
                if( i.getKey() != null && i.getIndexMemberCount() != i.getKey().getAttributeCount() ) {
                    i.removeKey();
                }
            }
        }

        if (!db.getSqlTexts().isEmpty()) {
            MBI_APCHHIVE.MSG_CREATING_STATEMENT.log(db.getSqlTexts().size());

            while (!db.getSqlTexts().isEmpty())
                createSqlText(db.getSqlTexts().remove(db.getSqlTexts().size() - 1));
        }

        // In every package, classes whose native type is TYPE or PACKAGE and that have no
        // operations are deleted; deletion runs only after the scan over the package has finished.
        List<MIRDataPackage> emptySchemas = new ArrayList<>();
        for( MIRDataPackage dp : model.getDataPackages() ) {
            //Attention! dp.getNamespaceElements() collection will be changed after delete!
            ArrayList<MIRNamespaceElement> removeList = new ArrayList<>();
            for( MIRNamespaceElement nse : dp.getNamespaceElements() ) {
                if( nse.getElementType() == MIRElementType.CLASS
                        && (nse.getNativeType().equals(Classifier.ClassifierType.TYPE.toString()) || nse.getNativeType().equals(Classifier.ClassifierType.PACKAGE.toString()))
                        && ((MIRClass)nse).getOperationCount() == 0 ) {
                    removeList.add(nse); // types and packages without operations are skipped
                }
            }
            for( MIRNamespaceElement nse : removeList ) {
                nse.delete();
            }
            // A package left with no own or imported elements is treated as empty: its property
            // values are deleted, then it is removed from the model, with a debug message if
            // removal fails.
            if( dp.getNamespaceElementCount() + dp.getImportedNamespaceElementCount() == 0 )
                emptySchemas.add(dp);
        }
        for( MIRDataPackage dp : emptySchemas ) {
            MBI_APCHHIVE.WRN_EMPTY_DATASCHEMA.log(dp.getName());
            ArrayList<MIRPropertyValue> removeList = new ArrayList<>();
            for( MIRPropertyValue pv : dp.getPropertyValues() ) {
                removeList.add(pv);
            }
            for( MIRPropertyValue pv : removeList ) {
                pv.delete();
            }
            if( !model.removeDataPackage(dp) ) {
                BLIB.DBG_DEBUG.log("Can't remove empty database Schema " + dp.getPath());
            }
        }

        if( options.getIgnoreExternalFiles() ) {
            BLIB.DBG_DEBUG.log("External files connections were not built.");
        } else {
            // for all external tables, generate usual columns from user-defined one
            for( MIRClass externalTable : externalTables ) {
                // Only sources that are MIRFlatTextFile receive the table's columns; this runs
                // after all columns exist, so there is something to copy.
                for( MIRClassifier sourceClassifier : MIRBridgeLib.getDestinationOfClassifierMap(externalTable, true).getSourceClassifiers() ) {
                    if( sourceClassifier instanceof MIRFlatTextFile) {
                        BLIB.DBG_DEBUG.log("Propagate columns for external table '" + externalTable.getPath(false) + "'");
                        MIRRelationalLib.propagateExternalTableColumnsToFile(externalTable, (MIRFlatTextFile) sourceClassifier);
                    }
                }
            }

        }

        // View SQL is parsed only after all view statements and columns are in place; operations
        // are processed next.
        SQLViewParser.processSqlViewAssociations(MIRLogger.getLogger(), model, true, false, false, 0, 0);
        //Import operations
        OperationParser.processOperations(MIRLogger.getLogger(), model);

        // Every derived type keeps its full native data type in its comment, and the native data
        // type loses its first parenthesised part: "decimal(10,2)" becomes "decimal". The match is
        // greedy, so "a(1)b(2)" becomes "ab".
        for( MIRDerivedType type: (Set<MIRDerivedType>) (Set) new ObjectCollector(new short[]{MIRElementType.DERIVED_TYPE}).collect(model)) {
            String origD = type.getNativeDataType();
            type.setComment(origD);
            type.setNativeDataType(origD.replaceFirst("\\(.*\\)", ""));
        }

        // Types are factorized across the whole model only after their native data types have been
        // shortened.
        MIRTypeLib.factorizeTypes(model, true, true);

        return model;
    }

}

//endregion
