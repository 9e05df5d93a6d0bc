/*
 * Builds a MIR DI model for one OFSAA classification rule: the public entry point sets the
 * description and UDP data, creates one Entities store connection and one SQL query named after
 * the rule, then hands off to the private overload that walks the rule's mappings. For each
 * mapping, that overload finds or creates the output table and column for the target, and the
 * input table and column for the source. It then links them through one classifier map per output
 * table and one feature map per target column. Because each lookup by name runs before any
 * creation, mappings that share entities or attributes reuse the same objects.
 */
package MITI.bridges.oracle.fsaa.Import;

import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.BaseOfsaaObject;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaClassificationRule;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaClassificationRule.Mapping;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaEntity;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaEntity.Column;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaObjectStore;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaSourceEntity;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaSourceEntity.Field;
import MITI.messages.MIROracleFSAA.MBI_OFSAA;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;

import java.util.HashSet;
import java.util.Set;

/**
 * Creates MIR content for an OFSAA classification rule: a single SQL query with input and output tables and a feature map for each mapped output attribute.
 *
 */
public class ClassificationRuleImport {

    /**
     * Model being filled; it is set by the public entry point before any other method runs, and it
     * is passed to OfsaaImport.importType when columns are typed.
     */
    MIRDiModel currentModel;
    /**
     * Source of OFSAA objects, looked up by id or name when typed tables are built; it stays null
     * until the entry point sets it.
     */
    OfsaaObjectStore objectStore=null;
    /**
     * Package of the Entities store connection; the entry point creates it, and every input and
     * output table made by the mapping loop is added to it, so that loop must not run before it is
     * set.
     */
    MIRConnectionPackage entitiesPackage=null;

    /**
     * Initialises the DI Model with a single store connection holding the entities package and a single query built from the mappings of the rule.
     */
    public void importClassificationRule(OfsaaClassificationRule rule, MIRDiModel currentModel, OfsaaObjectStore objectStore) {
        this.currentModel = currentModel;
        this.objectStore = objectStore;
        this.currentModel.setDescription(rule.getDescription());

        // UDP data from the rule is attached twice: once to the model itself, and once to the
        // model's content using the directory structure held by MIROracleFSAAImport.
        BaseOfsaaObject.createUDPData(rule, this.currentModel, this.currentModel);
        BaseOfsaaObject.createUDPData(rule, this.currentModel.getContent(), MIROracleFSAAImport.getDirectoryStructure());

        MIRStoreConnection storeConn = new MIRStoreConnection();
        storeConn.setName("Entities");
        storeConn.setSystemType("ORACLE");

        entitiesPackage = new MIRConnectionPackage();
        storeConn.addConnectionPackage(entitiesPackage);

        // The one Entities connection is registered as store, source and destination, because all
        // input and output tables of the rule live in its single package.
        currentModel.addStoreConnection(storeConn);
        currentModel.addSourceStoreConnection(storeConn);
        currentModel.addDestinationStoreConnection(storeConn);

        MIRSqlQuery query = new MIRSqlQuery();
        query.setName(rule.getName());
        this.currentModel.addTransformation(query);

        // Runs last, once the query is in the model and entitiesPackage exists.
        importClassificationRule(rule, query);
    }

    /**
     * Adds the input and output tables, their columns and the classifier and feature maps for each mapping of the rule.
     */
    private void importClassificationRule(OfsaaClassificationRule rule, MIRSqlQuery query) {

        // Mappings come from a set, so the order in which tables, columns and sources are added
        // follows that set's iteration order.
        for (Mapping mapping : rule.getMappings()) {
            String targetEntityName = mapping.getTargetEntity();
            String targetAttributeName = mapping.getTargetAttribute();

            // Output tables are found by target entity name, so all mappings to the same entity
            // share one table; a new table is tagged output and placed in the Entities package.
            MIRQueryTable output = (MIRQueryTable) query.getOutputTransformationDataSet(targetEntityName);
            if (output == null) {
                output = new MIRQueryTable();
                output.setName(targetEntityName);
                entitiesPackage.addClassifier(output);
                output.setNativeType("output");
                query.addOutputTransformationDataSet(output);
            }

            MIRQueryColumn targetAttribute = (MIRQueryColumn) output.getFeature(targetAttributeName);


            if (targetAttribute == null) {
                targetAttribute = new MIRQueryColumn();
                targetAttribute.setName(targetAttributeName);
                targetAttribute.setPhysicalName(targetAttributeName);
                output.addFeature(targetAttribute);
            }

            // An existing feature map means an earlier mapping already targeted this column, so
            // its classifier map is reused; otherwise the output table's classifier map is reused
            // or created. Example: mappings A.x to T.c and B.y to T.c give one table T, one column
            // c, one classifier map with sources A and B, and one feature map from x and y to c.
            MIRFeatureMap featureMap = targetAttribute.getDestinationOfFeatureMap();
            MIRClassifierMap classifierMap = null;
            if (featureMap == null) {

                classifierMap = output.getDestinationOfClassifierMap();
                if (classifierMap == null) {
                    classifierMap = new MIRClassifierMap();
                    classifierMap.addDestinationClassifier(output);
                    query.addClassifierMap(classifierMap);
                }

                featureMap = new MIRFeatureMap();
                classifierMap.addFeatureMap(featureMap);
                featureMap.addDestinationFeature(targetAttribute);
            } else {
                classifierMap = featureMap.getClassifierMap();
            }

            String sourceEntityId = mapping.getSourceEntityId();
            String sourceAttributeName = mapping.getSourceAttribute();

            // Input tables are keyed and named by the source entity id rather than a resolved
            // entity name, and their columns get no type.
            MIRQueryTable sourceEntity = (MIRQueryTable) query.getInputTransformationDataSet(sourceEntityId);
            if (sourceEntity == null) {
                sourceEntity = new MIRQueryTable();
                sourceEntity.setName(sourceEntityId);
                entitiesPackage.addClassifier(sourceEntity);
                sourceEntity.setNativeType("input");
                query.addInputTransformationDataSet(sourceEntity);
            }

            MIRQueryColumn sourceAttribute = (MIRQueryColumn) sourceEntity.getFeature(sourceAttributeName);

            if (sourceAttribute == null) {
                sourceAttribute = new MIRQueryColumn();
                sourceAttribute.setName(sourceAttributeName);
                sourceAttribute.setPhysicalName(sourceAttributeName);

                sourceEntity.addFeature(sourceAttribute);
            }

            // These checks keep each source table and source column listed only once, even when
            // several mappings share them.
            if (!classifierMap.getSourceClassifiers().contains(sourceEntity))
                classifierMap.addSourceClassifier(sourceEntity);
            if (!featureMap.containsSourceFeature(sourceAttribute))
                featureMap.addSourceFeature(sourceAttribute);
        }
    }

    @SuppressWarnings("unused")
    private void importSourceEntities(OfsaaClassificationRule rule, MIRSqlQuery query) {
        Set<Mapping> mappings = rule.getMappings();

        Set<String> srcEntityIds = new HashSet<>();

        for (Mapping mapping : mappings) {
            srcEntityIds.add(mapping.getSourceEntityId());
        }

        for (String entityId : srcEntityIds) {
            BaseOfsaaObject baseObj = this.objectStore.getObject(entityId);
            if (baseObj != null && baseObj instanceof OfsaaSourceEntity) {
                OfsaaSourceEntity srcEntity = (OfsaaSourceEntity) baseObj;

                MIRQueryTable table = importSourceEntity(srcEntity);
                query.addInputTransformationDataSet(table);
            } else {
                MBI_OFSAA.ERROR_CAN_NOT_FIND_SOURCE_ENITY.log(entityId);
            }
        }

    }

    @SuppressWarnings("unused")
    private void importTargetEntities(OfsaaClassificationRule rule, MIRSqlQuery query) {
        Set<Mapping> mappings = rule.getMappings();

        Set<String> targetEntities = new HashSet<>();

        for (Mapping mapping : mappings) {
            targetEntities.add(mapping.getTargetEntity());
        }

        for (String entityName : targetEntities) {
            BaseOfsaaObject baseObj = this.objectStore.getObject(entityName);
            if (baseObj != null && baseObj instanceof OfsaaEntity) {
                OfsaaEntity entity = (OfsaaEntity) baseObj;

                MIRQueryTable table = importEntity(entity);
                query.addInputTransformationDataSet(table);
            } else {
                MBI_OFSAA.ERROR_CAN_NOT_FIND_SOURCE_ENITY.log(entityName);
            }
        }

    }

    /**
     * Builds a standalone table named after the source entity, with one column per field typed by
     * OfsaaImport.importType using zero length and precision; the columns get no physical name.
     */
    private MIRQueryTable importSourceEntity(OfsaaSourceEntity srcEntity) {
        MIRQueryTable table = new MIRQueryTable();
        table.setName(srcEntity.getName());

        for (Field field : srcEntity.getFields()) {
            MIRQueryColumn column = new MIRQueryColumn();
            column.setName(field.getName());
            column.addType(OfsaaImport.importType(this.currentModel, field.getDataType(), 0, 0, ""));
            table.addFeature(column);
        }

        return table;
    }

    /**
     * Works like importSourceEntity, but the table and each column take their name from the
     * logical name and their physical name from the physical name.
     */
    private MIRQueryTable importEntity(OfsaaEntity entity) {
        MIRQueryTable table = new MIRQueryTable();
        table.setName(entity.getLogicalName());
        table.setPhysicalName(entity.getPhysicalName());

        for (Column column : entity.getColumns()) {
            MIRQueryColumn sdkColumn = new MIRQueryColumn();
            sdkColumn.setName(column.getLogicalName());
            sdkColumn.setPhysicalName(column.getPhysicalName());
            sdkColumn.addType(OfsaaImport.importType(this.currentModel, column.getDataType(), 0, 0, ""));
            table.addFeature(sdkColumn);
        }

        return table;
    }
}
