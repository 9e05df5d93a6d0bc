/*
 * Reads one tabular model JSON file with json-simple and turns it into a store model, which it
 * saves through the mix manager inside a new directory structure. The run method validates the
 * file option, fills the static state (manager, logger, modification time, directory structure)
 * and calls processModel. processModel handles data sources before tables, because processTable
 * resolves each table's connection through the connections map that processSource fills. It
 * handles tables before relationships and before the OLAP schema is built, because both look up
 * the table dimensions by name. Expressions are then re-parsed, an OLAP schema gathers every
 * measure and KPI value, types are recomputed, and the content is saved.
 */
package MITI.bridges.MicrosoftSqlServerAs.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRMicrosoftSqlServerAs.MBC_SSASDX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRHierarchyLevelAssociation;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRLevelAttribute;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Imports a Microsoft SQL Server Analysis Services tabular model (JSON) file.
 */
public class MicrosoftSqlServerAsImport extends JavaBridge implements
        MultiModelImport, ModelTest {

    /**
     * Assigned in run before processModel, which saves the finished model content through it;
     * being static, it holds whatever the latest run set.
     */
    public static MIRMixManager xmiManager;
    /**
     * Assigned in run and handed to every Parser that processTable creates.
     */
    public static MIRLogger logger;
    public static MicrosoftSqlServerAsImport bridgeInstance = null;
    /**
     * Created fresh in each run before processModel; each imported model's store content is added
     * to it as a folder entry.
     */
    static MIRDirectoryStructureModel directoryStructure = null;
    /**
     * Stays empty until processMiscellaneous runs, so both getters return their defaults when the
     * Miscellaneous option is absent.
     */
    private Map<String, String> miscelleniousMap = new HashMap<String, String>();
    /**
     * Taken from the input file's last-modified time in run and stamped on both the store content
     * and the directory structure.
     */
    static MIRDate lastModificationTime;
    /**
     * Becomes the system type of the OLAP store model that processModel creates.
     */
    static String defaultDbType = "MICROSOFT SQL SERVER";
    static final String defaultFileType = "Flat File";
    // key - tabular datasource name, value StoreConnection
    HashMap<String, MIRStoreConnection> connections = new HashMap<String, MIRStoreConnection>();
    /**
     * Raw Miscellaneous option text as given, kept beside the parsed map.
     */
    String miscellaneous = "";

    /**
     * Replaces the whole map rather than merging, so only the latest option string counts.
     */
    private void processMiscellaneous(String miscellaneousInput) {
        miscelleniousMap = Exec.getArguments(miscellaneousInput);
    }

    /**
     * A key that is present with an empty value returns the empty string, not the default; the
     * default is used only when the key is absent.
     */
    public String getMiscellaneous(String key, String defaultValue) {
        String value = miscelleniousMap.get(key);
        if (null != value) {
            return value;
        } else {
            return defaultValue;
        }
    }

    /**
     * A key that is present with no value counts as true, as does TRUE or YES in any case; any
     * other present value is false. For example, "no" and "1" both give false, and an absent key
     * gives defaultValue.
     */
    public boolean getMiscellaneousBoolean(String key, boolean defaultValue) {
        String value = miscelleniousMap.get(key);
        if (null != value) {
            return (value.isEmpty() || value.equalsIgnoreCase("TRUE") || value
                    .equalsIgnoreCase("YES")) ? true : false;
        } else {
            return defaultValue;
        }
    }

    /**
     * Both separators are regular expressions passed to String.split. For "Data Source=srv;Initial
     * Catalog=db" it gives {Data Source=srv, Initial Catalog=db}. An entry is split at its first
     * key separator, so "a=b=c" gives a -> "b=c". Entries with the separator first or last, such
     * as "=x" or "key=", are dropped. For a repeated key the later entry wins.
     */
    public static Map<String, String> splitToMap(String source, String entriesSeparator, String keyValueSeparator) {
        Map<String, String> map = new HashMap<String, String>();
        for (String entry : source.split(entriesSeparator)) {
            int position = entry.indexOf(keyValueSeparator);
            if (!entry.isEmpty() && position > 0 && position + 1 < entry.length())
                map.put(entry.substring(0, position), entry.substring(position + 1));
        }

        return map;
    }

    /**
     * Adds one measure tagged "kpi" to the given KPI dimension, with the expression set as its
     * operation. createDefaultOlapSchema later picks out the one named "Value" by this tag and
     * name.
     */
    void createKpiExpression(MIRClassifier iface, String name, String expression, String desc) {
        MIRMeasure _measure = new MIRMeasure();
        _measure.setName(name);
        _measure.setDescription(desc);
        _measure.setNativeType("kpi");
        iface.addFeature(_measure);
        Util.setAttributeOperation(_measure, expression);
    }

    /**
     * Turns one table node into a dimension of the same name inside a design package of that name,
     * filled from the first partition's source, the columns, the hierarchies and the measures. The
     * table's expression maps are then parsed, physical names are cleared and types factorized.
     * processSource must already have run for the table's data source, or the connection lookup
     * finds nothing.
     */
    void processTable(MIRStoreModel model, JSONObject tableNode) throws MIRException {
        String tableName = (String) tableNode.get("name");
        String tableDesc = (String) tableNode.get("description");
        final String table_tag = "table";
        MBC_SSASDX.MSG_PROCESSING_TABLE.log(tableName);

        // create default dimmension
        MIRDimension _default_dim = new MIRDimension();
        // The dimension and its package share the table name; createDefaultOlapSchema relies on
        // this to find the table dimension as the package element named like the package.
        _default_dim.setName(tableName);
        _default_dim.setDescription(tableDesc);
        // Starts as "table" and is switched to "calculated" for tables defined only by an
        // expression; the parse step and createDefaultOlapSchema both branch on these tags.
        _default_dim.setNativeType(table_tag);

        // create analysis package and put default dimmension inside
        MIRDesignPackage package_ = Util.getDesignPackage(model, tableName);
        // createDefaultOlapSchema only scans packages tagged "table", so this tag puts the table's
        // measures into the OLAP schema.
        package_.setNativeType(table_tag);
        package_.addNamespaceElement(_default_dim);

        // get table partition objects
        JSONArray partitionsArray = (JSONArray) tableNode.get("partitions");
        JSONArray columnsArray = (JSONArray) tableNode.get("columns");
        JSONArray measureArray = (JSONArray) tableNode.get("measures");
        JSONArray hierarchiesArray = (JSONArray) tableNode.get("hierarchies");
        // Empty defaults let the isEmpty checks below work when there are no partitions or the
        // first partition has no source.
        String calculatedExpression = "";
        String querytExpession = "";
        String datasourceName = "";
        String sourceConnectionPackageName = "";
        String sourceConnectionClassName = "";

        if (partitionsArray != null) {
            // Only the first partition is read; the source of any further partitions is ignored.
            JSONObject partitionObject = (JSONObject) partitionsArray.get(0);
            if (partitionObject != null) {
                JSONObject sourceObject = (JSONObject) partitionObject.get("source");
                if (sourceObject != null) {
                    // This name is the key that processSource used in the connections map, so it
                    // ties the table to its store connection.
                    datasourceName = Util.getValueOrDefault(sourceObject, "dataSource", "");
                    calculatedExpression = Util.getExpressionText(sourceObject, "expression");
                    querytExpession = Util.getExpressionText(sourceObject, "query");
                }
            }
        }

        // create source connection objects
        MIRStoreConnection storeConnection = null;
        // The lookup gives null when no data source of that name was processed, and the table then
        // has no connection for parsing.
        if (!datasourceName.isEmpty()) {
            storeConnection = connections.get(datasourceName);
        } else {
            // table with calculated expression
            if (!calculatedExpression.isEmpty()) {
                // A calculated table (no data source but an expression) gets a classifier map
                // whose destination is its own dimension, holding the expression for the parser
                // below.
                MIRClassifierMap classifierMap = new MIRClassifierMap();
                classifierMap.setOperation(calculatedExpression);
                classifierMap.addDestinationClassifier(_default_dim);
                _default_dim.addClassifierMap(classifierMap);
                _default_dim.setNativeType("calculated");
            }
        }

        // Columns are linked to physical source attributes only when this becomes non-null.
        MIRClassifier sourceDatabase = null;

        // Looks up or creates the connection package and the class by name, so tables that name
        // the same source share one package and one class.
        if (storeConnection != null && !sourceConnectionPackageName.isEmpty()) {
            MIRConnectionPackage connPackage = storeConnection
                    .getConnectionPackage(sourceConnectionPackageName);
            if (connPackage == null) {
                connPackage = new MIRConnectionPackage();
                connPackage.setName(sourceConnectionPackageName);
                storeConnection.addConnectionPackage(connPackage);
            }
            sourceDatabase = (MIRClassifier) connPackage
                    .getNamespaceElement(sourceConnectionClassName);
            if (sourceDatabase == null) {
                sourceDatabase = new MIRClass();
                sourceDatabase.setName(sourceConnectionClassName);
                connPackage.addNamespaceElement(sourceDatabase);
            }
        }
        // subquery link to default dimension
        if (!querytExpession.isEmpty()) {
            // A partition query is stored as a further classifier map on the dimension, whether or
            // not the table also has a connection; the parse step below reads these maps.
            MIRClassifierMap classifierMap = new MIRClassifierMap();
            classifierMap.setOperation(querytExpession);
            classifierMap.addDestinationClassifier(_default_dim);
            _default_dim.addClassifierMap(classifierMap);
        }

        if (columnsArray != null) {
            // processing columns
            for (Object columnNode : columnsArray) {
                // Entries that are not JSON objects are skipped, and the other columns are still
                // processed.
                if (columnNode instanceof JSONObject) {
                    JSONObject column = (JSONObject) columnNode;
                    String column_name = (String) column.get("name");
                    String column_type = (String) column.get("dataType");
                    String column_sourceColumn = Util.getValueOrDefault(column,
                            "sourceColumn", "");
                    String column_expression = Util
                            .getExpressionText(column, "expression");
                    String column_description = Util.getValueOrDefault(column,
                            "description", "");
                    // A column without isHidden is treated as visible.
                    boolean column_isHidden = Util.getValueOrDefault(column,
                            "isHidden", false);

                    // create default attribute per column
                    MIRDimensionAttribute defaultAttribute = new MIRDimensionAttribute();
                    // Each column becomes a dimension attribute named after the column; hierarchy
                    // levels and relationships find it later with getFeature by that name, so the
                    // name must match their column references.
                    defaultAttribute.setNativeType("column");
                    defaultAttribute.setName(column_name);
                    defaultAttribute.setDescription(column_description);
                    defaultAttribute.setHide(column_isHidden);
                    _default_dim.addFeature(defaultAttribute);

                    // Display folder
                    Util.CreateUdpString(defaultAttribute, column, "displayFolder", "");
                    // Both flags are recorded as user-defined properties, with false and true as
                    // their defaults when the JSON omits them.
                    Util.CreateUdpBoolean(defaultAttribute, column, "isUnique", false);
                    Util.CreateUdpBoolean(defaultAttribute, column, "isNullable", true);

                    if (!column_type.isEmpty()) {
                        // The type is resolved against the model, and the factorizeTypes call at
                        // the end merges duplicates.
                        defaultAttribute.addType(Util.getType(model, "", column_type, 0, 0));
                    }
                    // The branches are exclusive and tried in order: link to a physical source
                    // column, then the column's own expression, then the table's calculated
                    // expression, then a rename under a partition query. A column with a source
                    // column but no source class falls through to the later branches.
                    if (!column_sourceColumn.isEmpty() && sourceDatabase != null) {
                        MIRAttribute sourceAttribute = (MIRAttribute) sourceDatabase
                                .getFeature(column_sourceColumn);
                        if (sourceAttribute == null) {
                            sourceAttribute = new MIRAttribute();
                            sourceAttribute.setName(column_sourceColumn);
                            sourceDatabase.addFeature(sourceAttribute);
                        }
                        MIRFeatureMap featureMap = Util.linkAttributes(
                                sourceAttribute, defaultAttribute);
                        // A column's expression, when present, is kept on the lineage map rather
                        // than on the attribute.
                        if (featureMap != null && column_expression != null)
                            featureMap.setOperation(column_expression);
                    } else if (!column_expression.isEmpty()) {
                        // column cacluation expression, add it into the attribute operation
                        defaultAttribute.setNativeType("calculated");
                        Util.setAttributeOperation(defaultAttribute,
                                column_expression);
                    } else if (!calculatedExpression.isEmpty()) {
                        // column calculated expression, add it into the attribute operation
                        defaultAttribute.setNativeType("calculated");
                        // This branch is reached only when the column expression is empty, so the
                        // operation becomes the source column name, e.g. "[Year]".
                        Util.setAttributeOperation(defaultAttribute,
                                column_expression.isEmpty() ? column_sourceColumn : column_expression);
                    } else if (!querytExpession.isEmpty()
                            && !defaultAttribute.getName().equals(
                            column_sourceColumn)) {
                        // column name has changed based on column_sourceColumn,
                        // need to keep the original name
                        defaultAttribute.setPhysicalName(column_sourceColumn);
                    }

                }
            }
        }

        if (hierarchiesArray != null) {
            // Counts the hierarchies created; despite its name it is a counter, not a flag.
            int _is_default = 0;
            // processing hierarchies
            for (Object hierarchyNode : hierarchiesArray) {
                if (hierarchyNode instanceof JSONObject) {
                    JSONObject hierarchy = (JSONObject) hierarchyNode;
                    String hierarchy_name = (String) hierarchy.get("name");
                    JSONArray levelsArray = (JSONArray) hierarchy.get("levels");
                    // create hierarchy
                    MIRHierarchy mir_hierarchy = new MIRHierarchy();
                    mir_hierarchy.setName(hierarchy_name);
                    _default_dim.addHierarchy(mir_hierarchy);
                    // Each hierarchy is counted only after it has been added to the dimension.
                    _is_default++;
                    if (levelsArray != null) {
                        for (Object levelNode : levelsArray) {
                            if (levelNode instanceof JSONObject) {
                                JSONObject level = (JSONObject) levelNode;
                                String level_name = (String) level.get("name");
                                // json-simple parses JSON integers as Long, so the ordinal is read
                                // as long and narrowed to short for the positions below.
                                long level_position = (long) level.get("ordinal");
                                String level_column = (String) level.get("column");

                                // create level
                                MIRLevel mir_level = new MIRLevel();
                                mir_level.setName(level_name);
                                mir_level.setPhysicalName(level_name);
                                // The level belongs to the dimension, and the association below
                                // places it inside this hierarchy.
                                _default_dim.addLevelUniqueName(mir_level);

                                // The association name and position come from the level, so two
                                // levels with the same ordinal in one hierarchy get the same
                                // position.
                                MIRHierarchyLevelAssociation hier_assoc = new MIRHierarchyLevelAssociation();
                                hier_assoc.setName(level_name);
                                hier_assoc.addLevel(mir_level);
                                hier_assoc.setPosition((short) level_position);
                                mir_hierarchy.addHierarchyLevelAssociation(hier_assoc);
                                // create level attribute
                                MIRLevelAttribute mir_levelAttribute = new MIRLevelAttribute();
                                mir_levelAttribute.setName(level_name);
                                // Binds the level to the column attribute found by name; a level
                                // whose column does not match any attribute gets null from
                                // getFeature.
                                mir_levelAttribute
                                        .addDimensionAttribute((MIRDimensionAttribute) _default_dim
                                                .getFeature(level_column));
                                mir_levelAttribute.setPosition((short) level_position);
                                mir_level.addFeature(mir_levelAttribute);
                            }
                        }
                    }
                } else {
                    // A non-object hierarchy entry ends processTable at once, skipping the
                    // remaining hierarchies, the measures, the expression parse, the physical-name
                    // reset and the type factorization.
                    return;
                }
            } // For each Hierarchy
            // A default hierarchy is set only when there are two or more, and it is the first in
            // the dimension's sorted hierarchy set; with a single hierarchy none is marked.
            if (_is_default > 1)
                _default_dim.addDefaultHierarchy((MIRHierarchy) _default_dim
                        .getHierarchies().first());
        }

        if (measureArray != null) {
            // processing measures
            for (Object measureNode : measureArray) {
                if (measureNode instanceof JSONObject) {
                    JSONObject measure = (JSONObject) measureNode;
                    String measure_name = (String) measure.get("name");
                    String measure_expression = Util.getExpressionText(measure,
                            "expression");
                    JSONObject kpi_object = (JSONObject) measure.get("kpi");
                    // A measure without a kpi object becomes a plain measure tagged "measure" on
                    // the table dimension, and createDefaultOlapSchema copies it into the schema.
                    if (kpi_object == null) {
                        String measure_description = Util.getValueOrDefault(measure,
                                "description", "");
                        MIRMeasure dax_measure = new MIRMeasure();
                        dax_measure.setName(measure_name);
                        dax_measure.setDescription(measure_description);
                        dax_measure.setNativeType("measure");
                        _default_dim.addFeature(dax_measure);
                        Util.setAttributeOperation(dax_measure, measure_expression);
                    } else {
                        // KPI
                        String kpi_description = Util.getValueOrDefault(kpi_object,
                                "description", "");
                        String target_description = Util.getValueOrDefault(kpi_object,
                                "targetDescription", "");
                        String status_description = Util.getValueOrDefault(kpi_object,
                                "statusDescription", "");
                        // A KPI becomes its own dimension in the table's package, named after the
                        // measure and fed by a classifier map from the table dimension. Its Value
                        // measure is always created; Status and Target are added only when their
                        // expressions are non-empty.
                        MIRDimension dimmension_kpi = new MIRDimension();
                        dimmension_kpi.setName(measure_name);
                        dimmension_kpi.setNativeType("kpi");
                        package_.addNamespaceElement(dimmension_kpi);

                        MIRClassifierMap classifierMap = new MIRClassifierMap();
                        classifierMap.addSourceClassifier(_default_dim);
                        classifierMap.addDestinationClassifier(dimmension_kpi);
                        dimmension_kpi.addClassifierMap(classifierMap);

                        createKpiExpression(dimmension_kpi, "Value",
                                measure_expression, kpi_description);
                        String kpi_target = Util.getExpressionText(kpi_object,
                                "targetExpression");
                        String kpi_status = Util.getExpressionText(kpi_object,
                                "statusExpression");
                        if (!kpi_status.isEmpty()) {
                            createKpiExpression(dimmension_kpi, "Status",
                                    kpi_status, status_description);
                        }
                        if (!kpi_target.isEmpty()) {
                            createKpiExpression(dimmension_kpi, "Target",
                                    kpi_target, target_description);
                        }

                    }
                } else {
                    // As with hierarchies, a non-object measure entry returns from processTable
                    // and skips the steps that follow.
                    return;
                }
            }
        }
        // With a connection, the parser resolves the table's expression maps against that store.
        // With no connection, only calculated tables are parsed, so a query map on an unconnected
        // table that is not calculated stays unparsed.
        if (_default_dim.getClassifierMap() != null) {
            if (storeConnection != null) {
                Parser parser = new Parser(logger, storeConnection);
                parser.parse(_default_dim.getClassifierMap());
            } else if (_default_dim.getNativeType().equals("calculated")) {
                // no store connected, only parse calculated expression
                Parser parser = new Parser(logger);
                parser.parse(_default_dim.getClassifierMap());
            }
        }
        // reset physical name for all attributes
        for (MIRFeature attr : (List<MIRFeature>) (List) _default_dim.getFeatureByPosition()) {
            attr.setPhysicalName("");
        }

        // Run after each table, since every column may have added a type to the model.
        MIRTypeLib.factorizeTypes(model);
    }

    /**
     * Registers one data source under its tabular name. For "Data Source=srv;Initial
     * Catalog=sales" the store is named "SRV#SALES"; without a catalog it is just the upper-cased
     * server. Stores are reused by that upper-cased name, so two sources pointing at the same
     * server and catalog share one connection.
     */
    void processSource(MIRStoreModel model, JSONObject sourceNode) throws MIRException {
        String sourceName = (String) sourceNode.get("name");
        String connectionString = (String) sourceNode.get("connectionString");
        Map<String, String> properties = splitToMap(connectionString, ";", "=");
        String dbSchemaName = properties.get("Data Source");
        String callLog = properties.get("Initial Catalog");
        if (callLog != null && !callLog.isEmpty()) {
            dbSchemaName += "#" + callLog;
        }
        MIRStoreConnection sourceStore = model.getStoreConnection(dbSchemaName.toUpperCase());
        if (sourceStore == null) {
            sourceStore = new MIRStoreConnection();
            // The native id keeps the tabular source name, while the store name comes from the
            // connection string.
            sourceStore.setNativeId(sourceName);
            sourceStore.setName(dbSchemaName.toUpperCase());
            sourceStore.setStoreType(MIRStoreType.DATABASE);
            sourceStore.setSystemType("");
            model.addStoreConnection(sourceStore);
        }
        // Recorded even when an existing store was reused, so every source name that a table's
        // partition mentions can be resolved.
        connections.put(sourceName, sourceStore);
    }

    /**
     * Must run after all tables are processed. Builds one OLAP schema holding a single dimension
     * named by caption, imports each table's main dimension into the schema, and adds to that
     * dimension a measure for every table measure and every KPI's Value. Each new measure gets a
     * feature map back to the measure it came from.
     */
    void createDefaultOlapSchema(MIRStoreModel model, String name, String caption) {

        // create OLAP database
        MIROlapSchema schema = new MIROlapSchema();
        schema.setName(name);
        model.addDataPackage(schema);

        // create default dimmension
        MIRDimension mir_dimmension = new MIRDimension();
        mir_dimmension.setName(caption);
        mir_dimmension.setNativeType("Tabular Model");
        schema.addNamespaceElement(mir_dimmension);

        for (MIRDesignPackage mirdp : (SortedSet<MIRDesignPackage>) (SortedSet) model.getDesignPackages()) {
            // The element named like its package is the table dimension that processTable created;
            // both plain and calculated tables are imported.
            if (mirdp.getNativeType().equals("table")) {
                MIRNamespaceElement mir_element = mirdp
                        .getNamespaceElement(mirdp.getName());
                if (mir_element.getNativeType().equals("table")
                        || mir_element.getNativeType().equals("calculated")) {
                    schema.addImportedNamespaceElement(mir_element);
                }
            }
            // Packages with other tags, such as the relationship package, contribute no measures.
            if (!mirdp.getNativeType().equals("table")
                    && !mirdp.getNativeType().equals("calculated"))
                continue;
            for (MIRNamespaceElement mir_element : (SortedSet<MIRNamespaceElement>) (SortedSet) mirdp
                    .getNamespaceElements()) {
                // Within a table package, only the table, calculated and KPI elements are searched
                // for measures.
                if (!(mir_element.getNativeType().equals("table")
                        || mir_element.getNativeType().equals("kpi") || mir_element
                        .getNativeType().equals("calculated")))
                    continue;
                // only classifier elements carry measures
                if (!mir_element.isInstanceOf(MIRElementType.CLASSIFIER))
                    continue;
                MIRClassifier mir_classifier = (MIRClassifier) mir_element;
                for (MIRFeature mir_feature : (SortedSet<MIRFeature>) (SortedSet) mir_classifier.getFeatures()) {
                    // Plain measures are all taken; for KPIs only the feature named "Value" is
                    // taken. For a KPI "Sales KPI" with Value, Status and Target, one schema
                    // measure results, named "Sales KPI".
                    if (mir_feature.getNativeType().equals("measure")
                            || mir_feature.getNativeType().equals("kpi")) {
                        if (mir_feature.getNativeType().equals("kpi")) {
                            if (!mir_feature.getName().equals("Value"))
                                continue;
                        }
                    } else
                        continue;
                    // The new measure is built from the source feature, and only KPI values are
                    // renamed, to their KPI dimension's name.
                    MIRMeasure mir_meausre = new MIRMeasure();
                    mir_meausre.setFrom(mir_feature);
                    if (mir_feature.getNativeType().equals("kpi")) {
                        mir_meausre.setName(mir_element.getName());
                    }
                    mir_dimmension.addFeature(mir_meausre);
                    MIRFeatureMap mir_featuremap;
                    // Gets the feature map whose destination is the new schema measure and adds
                    // the table measure as its source, giving lineage from the schema back to the
                    // table.
                    mir_featuremap = (MIRFeatureMap) MIRBridgeLib
                            .getDestinationOfFeatureMap(mir_meausre, true);
                    MIRBridgeLib.addSourceFeature(mir_featuremap, mir_feature);
                }
            }
        }
    }

    /**
     * Perspectives produce no model objects, so the perspectives loop in processModel has no
     * effect on the output.
     */
    void processPerspective(MIRStoreModel model, JSONObject perspectiveNode) {
        // perspectives are not imported
    }

    /**
     * Builds a logical join between the two table dimensions on one column pair and places it in
     * the "relationships!" package. That package is fetched or created even when the join is
     * skipped, which happens silently if either table or column cannot be found by name.
     */
    void processRelationship(MIRStoreModel model, JSONObject relNode) {
        String relationshipName = (String) relNode.get("name");

        String fromTable = (String) relNode.get("fromTable");
        String fromColumn = (String) relNode.get("fromColumn");

        String toTable = (String) relNode.get("toTable");
        String toColumn = (String) relNode.get("toColumn");

        String behavior = Util.getValueOrDefault(relNode,
                "crossFilteringBehavior", "");
        String fromCard = Util.getValueOrDefault(relNode, "fromCardinality", "");

        MIRDimension fromDimmension = Util.getDimmension(model, fromTable);
        MIRDimension toDimmension = Util.getDimmension(model, toTable);
        MIRDesignPackage relationshipPackage = Util.getDesignPackage(model, "relationships!");
        relationshipPackage.setNativeType("relationship");

        if (fromDimmension != null && toDimmension != null) {
            MIRFeature fromFeature = (MIRFeature) fromDimmension
                    .getFeature(fromColumn);
            MIRFeature toFeature = (MIRFeature) toDimmension
                    .getFeature(toColumn);
            if (fromFeature != null && toFeature != null) {

                MIRJoin mir_join = new MIRJoin();
                mir_join.setName(relationshipName);
                mir_join.setDescription(behavior);
                // Only a fromCardinality of "one" is treated as one-to-one; an absent value or any
                // other value gives many-to-one.
                boolean is11 = fromCard.equals("one");

                MIRJoinRole mir_join_role = new MIRJoinRole();
                // The from side gets multiplicity "1" or "1..*" depending on cardinality, while
                // the to side is always "0..*".
                mir_join_role.setMultiplicity(is11 ? "1" : "1..*");
                mir_join_role.addClassifier(fromDimmension);
                mir_join_role.setLeft(true);

                MIRJoinRole mir_table_join_role = new MIRJoinRole();
                mir_table_join_role.setMultiplicity("0..*");
                mir_table_join_role.addClassifier(toDimmension);
                mir_table_join_role.setLeft(false);

                // The join condition is a feature of the join, fed by a feature map whose sources
                // are both columns, and wrapped in a classifier map whose sources are both
                // dimensions.
                MIRCondition mir_join_where = new MIRCondition();
                MIRFeatureMap mir_join_featuremap = new MIRFeatureMap();

                mir_join_featuremap.addDestinationFeature(mir_join_where);
                mir_join_featuremap.addSourceFeature(fromFeature);
                mir_join_featuremap.addSourceFeature(toFeature);
                MIRClassifierMap mir_join_classifiermap = new MIRClassifierMap();
                mir_join_classifiermap
                        .addFeatureMap(mir_join_featuremap);
                mir_join_classifiermap.addDestinationClassifier(mir_join);
                mir_join_classifiermap.addSourceClassifier(fromDimmension);
                mir_join_classifiermap.addSourceClassifier(toDimmension);
                String cardinality = is11 ? "One to One (1:1)"
                        : "Many to One (*:1)";
                mir_join.addJoinRole(mir_join_role);
                mir_join.addJoinRole(mir_table_join_role);
                mir_join.addFeature(mir_join_where);
                mir_join.addClassifierMap(mir_join_classifiermap);
                // This replaces the relationship name set above, e.g. "Sales [CustomerKey] -
                // Customer [CustomerKey]".
                mir_join.setName(String.format("%s [%s] - %s [%s]", fromTable,
                        fromColumn, toTable, toColumn));
                mir_join.setComment(cardinality);
                mir_join.setDesignLevel(MIRDesignLevelType.LOGICAL_ONLY);
                // With no filtering behavior the description becomes "<<To Sales>>" for from-table
                // Sales, and "bothDirections" gives "<<To Both Tables>>"; any other value keeps
                // the raw behavior text set earlier.
                if (behavior.isEmpty()) {
                    mir_join.setDescription(String.format("<<To %s>>", fromTable));
                } else {
                    if (behavior.equals("bothDirections"))
                        mir_join.setDescription("<<To Both Tables>>");
                }
                relationshipPackage.addNamespaceElement(mir_join);
                // The isActive user-defined property defaults to true when the JSON omits it.
                Util.CreateUdpBoolean(mir_join, relNode, "isActive", true);

            }
        }
    }

    // Import Model
    void processModel(File dsdxFile) throws MIRException {

        // processModel reads and parses the file, builds one store content and store model, runs
        // the source, table, relationship and perspective passes in that order, adds the OLAP
        // schema, then saves the content.
        MBC_SSASDX.MSG_PARSING_FILE.log(dsdxFile.getPath());
        JSONParser parser = new JSONParser();
        String modelName = "";

        try {
            // get json object
            byte[] encoded = Files.readAllBytes(Paths.get(dsdxFile.getAbsolutePath()));
            JSONObject jsonObject = (JSONObject) parser.parse(
                    new String(encoded, Charset.defaultCharset()));
            // The root name labels the content and model, while model.name names the OLAP schema.
            // Without a model node nothing is built and the directory stays without content.
            JSONObject tabular_modelNode = (JSONObject) jsonObject.get("model");
            String tabular_modelName = (String) jsonObject.get("name");
            if (tabular_modelNode != null) {
                if (directoryStructure.getName().isEmpty())
                    directoryStructure.setName(tabular_modelName);
                String database_name = (String) tabular_modelNode.get("name");
                MIRStoreContent tabular_model_content = new MIRStoreContent();
                tabular_model_content.setName(tabular_modelName);
                tabular_model_content.setNativeType("Tabular model");
                tabular_model_content.setLastModificationTime(lastModificationTime);
                directoryStructure.addFolderContentUniqueName(tabular_model_content);
                MIRStoreModel tabular_model = new MIRStoreModel();
                tabular_model.setName(tabular_model_content.getName());
                tabular_model.setNativeType(tabular_model_content
                        .getNativeType());
                tabular_model.setStoreType(MIRStoreType.OLAP);
                tabular_model.setSystemType(defaultDbType);
                tabular_model_content.addModel(tabular_model);
                MIRContent content = tabular_model.getContent();
                // A newly built model has no metadata origin, so one is created for it.
                if (tabular_model.getMetadataOrigin() == null) {
                    MIRMetadataOrigin metaDataOrigin = generateMetadataOrigin();
                    tabular_model.addMetadataOrigin(metaDataOrigin);
                    metaDataOrigin.setFormatName("XML");
                    metaDataOrigin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
                    metaDataOrigin.setProfileId(ProfileIds.MICROSOFT_SQL_SERVER_ASRS__TABULAR_MODEL);
                    MIRTypeLib.factorizeTypes(tabular_model);
                }

                // creating data sources
                JSONArray sourcesArray = (JSONArray) tabular_modelNode.get("dataSources");
                // Data sources must come first, because processTable takes each table's connection
                // from the map filled here.
                for (Object sourceNode : sourcesArray) {
                    if (sourceNode instanceof JSONObject)
                        processSource(tabular_model, (JSONObject) sourceNode);
                }

                // creating tables
                JSONArray tablesArray = (JSONArray) tabular_modelNode.get("tables");
                // Tables must come before relationships and the OLAP schema, which look up table
                // dimensions and packages by name.
                for (Object tableNode : tablesArray) {
                    if (tableNode instanceof JSONObject)
                        processTable(tabular_model, (JSONObject) tableNode);
                }

                // creating relationships
                JSONArray relationshipsNode = (JSONArray) tabular_modelNode.get("relationships");
                if (relationshipsNode != null) {
                    for (Object relationshipNode : relationshipsNode) {
                        if (relationshipNode instanceof JSONObject)
                            processRelationship(tabular_model, (JSONObject) relationshipNode);
                    }
                }

                // creating perspectives
                JSONArray perspectivesArray = (JSONArray) tabular_modelNode.get("perspectives");
                if (perspectivesArray != null) {
                    for (Object perspectiveNode : perspectivesArray) {
                        if (perspectiveNode instanceof JSONObject)
                            processPerspective(tabular_model, (JSONObject) perspectiveNode);
                    }
                }

                //Recompute DAX expression
                tabular_model.depthTraversal(new Util.DAXExpressionParser(tabular_model));
                // When model.name is missing, the schema and its dimension are both named "Model".
                if (database_name == null)
                    database_name = "Model";
                // create olap schema with measures
                createDefaultOlapSchema(tabular_model, database_name, database_name);

                // Recompute type for all classifiers and owned attributes
                tabular_model.depthTraversal(new Util.TypeSetter());

                // Saves through the manager set in run; the model is deleted afterwards, and the
                // directory structure is saved later in run.
                xmiManager.saveModel(content);
                tabular_model.delete();
            }

        } catch (IOException | ParseException e) {
            // IO and JSON syntax errors both reach the caller as MIRException.
            throw new MIRException(e);
        }
    }

    /**
     * Reports success regardless of the options it is given.
     */
    public boolean test(BridgeOptions opts) throws MIRException {

        return true;

    }

    /**
     * Entry point: sets the shared static state, checks the input file option, builds the
     * directory structure and processes the single file before saving.
     */
    public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager xmiManger) throws MIRException {

        // Initialise Global variables used throughout
        MIRObjectCollections.__setSdkCaseSensitive(false);
        bridgeInstance = this;
        xmiManager = xmiManger;
        logger = MIRLogger.getLogger();

        File file = null;
        String fileName = null;

        // The File option is preferred over Directory, and either value is opened as one path; a
        // path that does not exist fails before any model is built.
        if (options.hasValue(MBC_SSASDX.BP_FILE_I) || options.hasValue(MBC_SSASDX.BP_DIR_I)) {
            fileName = options.hasValue(MBC_SSASDX.BP_FILE_I) ? options.getValue(MBC_SSASDX.BP_FILE_I) : options.getValue(MBC_SSASDX.BP_DIR_I);
            file = new File(fileName);
            if (!file.exists()) {
                throw new MIRException(new FileNotFoundException(fileName));
            }
        } else {
            throw new MIRException(MBC_SSASDX.TOOL_INVALID_MANDATORY_OPTION.getMessage("'File' or 'Directory'"));
        }

        // Taken before processing, so the content and the directory structure carry the same time.
        lastModificationTime = new MIRDate(file.lastModified());

        // The option is parsed only when it is present; otherwise the Miscellaneous getters return
        // their defaults.
        if (options.hasOption(MBC_SSASDX.BP_MISCELLANEOUS)) {
            // extract miscelleneous options into list of key-value pairs
            miscellaneous = options.getValue(MBC_SSASDX.BP_MISCELLANEOUS);
            processMiscellaneous(miscellaneous);
        }

        // Create tool model directory.
        directoryStructure = new MIRDirectoryStructureModel();

        directoryStructure.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);
        directoryStructure.setName("Business Intelligence Models and Reports");
        // This origin records the input file path as its source, while each store model gets its
        // own origin in processModel.
        MIRMetadataOrigin metaDataOrigin = generateMetadataOrigin();
        directoryStructure.addMetadataOrigin(metaDataOrigin);
        metaDataOrigin.setFormatName("XML");
        metaDataOrigin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
        metaDataOrigin.setSource(file.getPath());
        metaDataOrigin.setProfileId(ProfileIds.MICROSOFT_SQL_SERVER_ASRS__REPOSITORY);

        // process model
        this.processModel(file);

        // Update directory structure with last model modification time.
        directoryStructure.setModificationTime(lastModificationTime);

        // Saves Directory Structure Model.
        xmiManger.saveDirectoryStructure(directoryStructure);

        // Returned after processModel has added the model content and the directory structure has
        // been saved.
        return directoryStructure;

    }
}
