/*
 * Turns one OFSAA data mapping into a single MIRSqlQuery transformation inside a DI model, with
 * column-level lineage. importMapping must run first: it fills in the model's description and
 * UDPs, and creates the one "Entities" store connection and package that hold every table. It then
 * adds the transformation and calls importMappings. That method walks each mapping, creating
 * tables and columns on demand, and wires target columns to source columns through classifier and
 * feature maps. enitiesMap is shared by source and target lookups, so each entity id yields one
 * table no matter which side it appears on.
 */
package MITI.bridges.oracle.fsaa.Import;

import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.BaseOfsaaObject;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaDataMapping;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaDataMapping.Mapping;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaEntity;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Imports mappings from OFSAA repository to the MIRQueryTransformation objects
 *
 */
public class DataMappingImport {

	/**
	 * Set by importMapping and passed to OfsaaImport.importType when the entity builders below
	 * create column types.
	 */
	MIRDiModel currentModel;
	/**
	 * Looked up by entity id in importSourceEntities and importTargetEntities to find full entity
	 * definitions.
	 */
	OfsaaObjectStore objectStore = null;
	/**
	 * Stays null until importMapping creates it, so importMappings cannot run before
	 * importMapping.
	 */
	MIRConnectionPackage entitiesPackage = null;
	/**
	 * Keyed by OFSAA entity id. Whichever side first uses an id fixes that table's native type:
	 * "output" if it first appears as a target, "input" if it first appears as a source.
	 */
	Map<String, MIRQueryTable> enitiesMap = new HashMap<String, MIRQueryTable>();
	
	public void importMapping(OfsaaDataMapping importedMappings, MIRDiModel model, OfsaaObjectStore objectStore) {
		
		this.currentModel = model;
		this.objectStore = objectStore;
		
		model.setDescription(importedMappings.getDescription());
		// add UDP to model
		BaseOfsaaObject.createUDPData(importedMappings, currentModel, currentModel);
		// add UDP to Metadata Origins
		BaseOfsaaObject.createUDPData(importedMappings, model.getContent(), MIROracleFSAAImport.getDirectoryStructure());

		// create entity package and add to model
		MIRStoreConnection sc = new MIRStoreConnection();
		sc.setName("Entities");
		sc.setSystemType("ORACLE");
		entitiesPackage = new MIRConnectionPackage();
		sc.addConnectionPackage(entitiesPackage);
		model.addStoreConnection(sc);
		
		// The same connection is registered as both source and destination because source and
		// target tables live in one package.
		model.addSourceStoreConnection(sc);
		model.addDestinationStoreConnection(sc);
		
		MIRSqlQuery transformation = new MIRSqlQuery();
		transformation.setName(importedMappings.getName());
		model.addTransformation(transformation);
		
		// import column mappings
		importMappings(importedMappings, transformation);
	}

	/**
	 * Each DIRECT mapping adds at most one source column to the target column's feature map. For
	 * example, A.x->T.y and B.z->T.y give one feature map on T.y with sources x and z, and T's
	 * classifier map gets sources A and B.
	 */
	private void importMappings(OfsaaDataMapping importedMappings, MIRSqlQuery transformation) {
		Set<Mapping> mappings = importedMappings.getMappings();

		for (Mapping mapping : mappings) {
			
			String targetEntityId = mapping.getTargetEntity();
			String targetField = mapping.getTargetAttribute();
			
			// If this id was first seen as a source, the existing "input" table is reused here as
			// the target.
			MIRQueryTable table = this.enitiesMap.get(targetEntityId);
			if(table == null) {
				table = new MIRQueryTable();
				table.setName(targetEntityId);
				table.setNativeId(targetEntityId);

				this.entitiesPackage.addClassifier(table);
				table.setNativeType("output");

				this.enitiesMap.put(targetEntityId, table);
				transformation.addOutputTransformationDataSet(table);
			}
			
			// Columns are found by name, so repeated mappings to the same target attribute share
			// one column.
			MIRQueryColumn f = (MIRQueryColumn) table.getFeature(targetField);
			if(f == null) {
				f = new MIRQueryColumn();
				f.setName(targetField);
				f.setPhysicalName(targetField);
				
				table.addFeature(f);
			}
			
			MIRClassifierMap classifierMap = null;
			// A column that already has an incoming feature map reuses it and its classifier map.
			// Later mappings for the same column therefore add to it instead of creating a second
			// map.
			MIRFeatureMap featureMap = f.getDestinationOfFeatureMap();
			
			if(featureMap == null) {
				// There is one classifier map per target table, created when the table's first
				// column is mapped.
				classifierMap = table.getDestinationOfClassifierMap();

				if(classifierMap == null) {
					classifierMap = new MIRClassifierMap();
					classifierMap.addDestinationClassifier(table);
					transformation.addClassifierMap(classifierMap);
				}
				
				featureMap = new MIRFeatureMap();
				classifierMap.addFeatureMap(featureMap);
				featureMap.addDestinationFeature(f);
			} else {
				classifierMap = featureMap.getClassifierMap();
			}
			
			// A later EXPRESSION mapping for the same column overwrites the earlier operation.
			// Types other than EXPRESSION and DIRECT only create the target column and its empty
			// map.
			if(mapping.getType().equals("EXPRESSION")) {
				featureMap.setOperation(mapping.getExpression());
			}
			
			if(mapping.getType().equals("DIRECT")) {
				String sourceEntityId = mapping.getSourceEntityId();
				String sourceField = mapping.getSourceAttribute();
				
				// A table created here as a source is listed as an input data set. A table already
				// created as a target is not.
				MIRQueryTable sourceTable = this.enitiesMap.get(sourceEntityId);
				if(sourceTable == null) {
					sourceTable = new MIRQueryTable();
					sourceTable.setName(sourceEntityId);
					sourceTable.setNativeId(sourceEntityId);

					this.entitiesPackage.addClassifier(sourceTable);
					sourceTable.setNativeType("input");

					transformation.addInputTransformationDataSet(sourceTable);
					this.enitiesMap.put(sourceEntityId, sourceTable);
				}
				
				// f is reused here and from now on refers to the source column, not the target.
				f = (MIRQueryColumn) sourceTable.getFeature(sourceField);
				if(f == null) {
					f = new MIRQueryColumn();
					f.setName(sourceField);
					f.setPhysicalName(sourceField);
					
					sourceTable.addFeature(f);
				}

				// The contains checks keep duplicate mappings from adding the same source table or
				// column twice.
				if (!classifierMap.getSourceClassifiers().contains(sourceTable)) {
					classifierMap.addSourceClassifier(sourceTable);
				}
				
				if(!featureMap.containsSourceFeature(f)) {
					featureMap.addSourceFeature(f);
				}
			} 
		}
	}
	
	
	/**
	 * Source ids are gathered into a set first, so each entity is built once even when many
	 * mappings share it.
	 */
	private void importSourceEntities(OfsaaDataMapping importedMappings, MIRSqlQuery transformation) {

		Set<Mapping> mappings = importedMappings.getMappings();
		Set<String> sourceEntityIds = new HashSet<String>();
		
		for (Mapping mapping : mappings) {
			sourceEntityIds.add(mapping.getSourceEntityId());
		}

		for (String id : sourceEntityIds) {
			BaseOfsaaObject object = this.objectStore.getObject(id);
			if (object != null && object instanceof OfsaaSourceEntity) {
				OfsaaSourceEntity entity = (OfsaaSourceEntity) object;
				MIRQueryTable mirTable = importSourceEntity(entity);
				transformation.addInputTransformationDataSet(mirTable);
			} else {
				MBI_OFSAA.ERROR_CAN_NOT_FIND_SOURCE_ENITY.log(id);
			}
		}
	}

	private void importTargetEntities(OfsaaDataMapping importedMappings, MIRSqlQuery transformation) {

		Set<Mapping> mappings = importedMappings.getMappings();
		Set<String> targetEntityIds = new HashSet<String>();
		
		for (Mapping mapping : mappings) {
			targetEntityIds.add(mapping.getTargetEntity());
		}

		for (String id : targetEntityIds) {
			BaseOfsaaObject object = this.objectStore.getObject(id);
			if (object != null && object instanceof OfsaaEntity) {
				OfsaaEntity entity = (OfsaaEntity) object;
				MIRQueryTable mirTable = importEntity(entity);
				transformation.addInputTransformationDataSet(mirTable);
			} else {
				MBI_OFSAA.ERROR_CAN_NOT_FIND_SOURCE_ENITY.log(id);
			}
		}
	}

	private MIRQueryTable importSourceEntity(OfsaaSourceEntity entity) {
		MIRQueryTable mirTable = new MIRQueryTable();
		mirTable.setName(entity.getName());
		for (Field field : entity.getFields()) {
			MIRQueryColumn column = new MIRQueryColumn();
			column.setName(field.getName());
			column.addType(OfsaaImport.importType(this.currentModel, field.getDataType(), 0L, 0L, ""));
			mirTable.addFeature(column);
		}
		return mirTable;
	}

	/**
	 * Uses logical names for display and keeps the physical names alongside. Every column type is
	 * imported with zero length and scale and an empty third argument.
	 */
	private MIRQueryTable importEntity(OfsaaEntity entity) {
		MIRQueryTable mirTable = new MIRQueryTable();
		mirTable.setName(entity.getLogicalName());
		mirTable.setPhysicalName(entity.getPhysicalName());
		for (OfsaaEntity.Column entityColumn : entity.getColumns()) {
			MIRQueryColumn column = new MIRQueryColumn();
			column.setName(entityColumn.getLogicalName());
			column.setPhysicalName(entityColumn.getPhysicalName());
			column.addType(OfsaaImport.importType(this.currentModel, entityColumn.getDataType(), 0L, 0L, ""));
			mirTable.addFeature(column);
		}
		return mirTable;
	}

}
