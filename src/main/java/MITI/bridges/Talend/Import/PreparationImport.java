/*
 * Converts one preparation's details into a DI model: a single SQL query transformation whose
 * input is the dataset table, with one output table per recorded action and a final target table.
 * Context maps column ids to query columns. It is seeded with the dataset's columns, and each
 * action may update it through convertToDataSet. Whatever remains after the last action becomes
 * the target's columns, each mapped from its current source column. importType turns a type name
 * into a base type plus a derived type through the shared converter, which the importer must
 * initialise first.
 */
package MITI.bridges.Talend.Import;

import MITI.bridges.Talend.Import.entity.Column;
import MITI.bridges.Talend.Import.entity.DatasetMetadata;
import MITI.bridges.Talend.Import.entity.PreparationDetails;
import MITI.bridges.Talend.Import.entity.action.BaseAction;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.messages.MIRTalendDataPreparation.MBI_TALENDDP;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreparationImport {
	
	public final static String STORE_NAME = "Talend";

	/**
	 * Tracks the columns currently present, keyed by column id; nextId starts at the preparation's
	 * next id so that columns created through addNewColumn get ids after those already assigned.
	 */
	public static class Context {
				
		Map<String/*The id of the column used by TD (0001 format) */, MIRQueryColumn> id2Column = new HashMap<>();
		int nextId = 0;
		
		public Context(int start) {
			nextId = start;
		}

		public void addColumn(String id, MIRQueryColumn mQC) {
			// Putting an existing id replaces the column it maps to.
			id2Column.put(id, mQC);
		}

		public void addNewColumn(MIRQueryColumn mQC) {
			// New ids are the counter zero-padded to four digits: nextId 12 gives "0012" and
			// becomes 13. An id already in the map would be overwritten.
			id2Column.put(String.format("%04d", nextId++), mQC);
		}

		public MIRQueryColumn getColumn(String id) {
			return this.id2Column.get(id);
		}

		public void removeColumn(String id) {
			this.id2Column.remove(id);
		}
		
		
	}
	
	// Current model
	MIRDiModel currentModel = null;
	
	public void importPreparation(PreparationDetails preparation, MIRDiModel diModel) {
		
		Context context = new Context(preparation.getNextId());
		// Assumes diModel was already added to a MIRDiDesignContent; the cast fails otherwise.
		MIRDiDesignContent content = (MIRDiDesignContent) diModel.getContent();
		content.setExecutable(true);
		diModel.setCreationTime(new MIRDate(preparation.getCreationDate()));
		diModel.setModificationTime(new MIRDate(preparation.getLastModificationDate()));
		diModel.setAuthor(preparation.getAuthorId());
		
		// Create store for all models
		MIRStoreConnection mirConn = new MIRStoreConnection();
		mirConn.setName("Talend");
		mirConn.setStoreType(MIRStoreType.DATABASE);
		// The same connection serves as store, source and destination, so every table added to its
		// package belongs to one store.
		diModel.addStoreConnection(mirConn);
		diModel.addSourceStoreConnection(mirConn);
		diModel.addDestinationStoreConnection(mirConn);
		
		MIRConnectionPackage mircp = new MIRConnectionPackage();
		mirConn.addConnectionPackage(mircp);

		MIRSqlQuery transformation = new MIRSqlQuery();
		transformation.setName("Preparation");
		diModel.addTransformation(transformation);
		
		// Every preparation is based on a single data set
		DatasetMetadata metadata = DataPreparationClient.getDatasetMetadata(preparation.getDataSetId());
		// Without metadata the model keeps only the connection and an empty transformation.
		if (metadata == null) {
			return;
		}
		 
		// This is the source dataset
		MIRQueryTable sourceTable = null;
		sourceTable = new MIRQueryTable();
		sourceTable.setName(metadata.getName());
		transformation.addInputTransformationDataSet(sourceTable);
		mircp.addClassifier(sourceTable);
		// Fill it with the columns
		short position = 0;
		for (Column col : metadata.getColumns())
		{ 
			MIRQueryColumn column = new MIRQueryColumn();
			column.setName(col.getName());
			// Positions start at 0 in dataset order; position is a short, so it wraps after 32767.
			column.setPosition(position++);
			// A null result leaves the column untyped.
			MIRType colType = importType(diModel, col.getType(), 0, 0, null);
			if (colType != null)
				column.addType(colType);
			sourceTable.addFeature(column);
			// Seeds the context with the dataset's own column ids.
			context.addColumn(col.getId(), column);
		}
		
		MIRQueryTable currentSScatalogTable = sourceTable;
		int actionId = 0;
		// Actions and diffs are paired by index, and an empty Diff is used when fewer diffs than
		// actions exist. Example: with 3 actions and 2 diffs, the third action gets a new empty
		// Diff.
		for (BaseAction action : preparation.getActions()) {
			PreparationDetails.Diff diff = new PreparationDetails.Diff();
			if (preparation.getDiff().size() > actionId) {
				diff = preparation.getDiff().get(actionId);
			}
			//Create a new data set representing the output of the execution of this transformation
			MIRQueryTable sscatalogTable = new MIRQueryTable();
			MIRClassifierMap classifierMap = new MIRClassifierMap();
			classifierMap.addDestinationClassifier(sscatalogTable);
			// Don't forget to add the classifer to the transformation
			transformation.addClassifierMap(classifierMap);
			sscatalogTable.setName(action.getName());
			transformation.addOutputTransformationDataSetUniqueName(sscatalogTable);
			// convertToDataSet fills the new table from the diff and the context and may change
			// the context's column map, which decides the target's columns.
			action.convertToDataSet(sscatalogTable, diff, context);
			currentSScatalogTable = sscatalogTable;
			actionId++;
		}
		
		// Add the target data/store
		MIRQueryTable targetTable = new MIRQueryTable();
		targetTable.setName("target");
		mircp.addClassifier(targetTable);
		transformation.addOutputTransformationDataSet(targetTable);

		// Add a classifier map with the feature maps from the remaining columns.
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		transformation.addClassifierMap(classifierMap);
		classifierMap.addDestinationClassifier(targetTable);
		position = 0; 
		// One target column per remaining context entry, in HashMap order, so target positions are
		// not guaranteed to follow id order. The id is kept as the column description.
		for (Map.Entry<String, MIRQueryColumn> entry : context.id2Column.entrySet()) {
			MIRQueryColumn sourceColumn = entry.getValue();
			MIRQueryColumn clmn = new MIRQueryColumn();
			clmn.setName(sourceColumn.getName());
			clmn.setDescription(entry.getKey());
			clmn.setPosition(position++);
			clmn.addType(sourceColumn.getType());
			targetTable.addFeatureUniqueName(clmn);
			MIRFeatureMap fm = new MIRFeatureMap();
			fm.addSourceFeature(sourceColumn);
			fm.addDestinationFeature(clmn);
			classifierMap.addFeatureMap(fm);
			// Each distinct source table is added only once as a source classifier of the map.
			if (!classifierMap.containsSourceClassifier(sourceColumn.getClassifier()))
				classifierMap.addSourceClassifier(sourceColumn.getClassifier());
		}
		
		// Post processing
		MIRTypeLib.factorizeTypes(diModel, true, true);
	}
			
	/**
	 * Delegates to the converter overload with the importer's shared converter, which is null
	 * until the importer's initTypeConverter has run.
	 */
	public static MIRType importType(MIRModel model, String typeName, long length, long scale, String pattern) {
		return importType (MIRTalendDataPreparationImport.mirTypeConverter, model, typeName, 0, 0, "");
	}

	/**
	 * Registers a base type for the logical name and a derived type from the converter, links them
	 * and returns the derived type; an undefined import type returns the base type instead. Any
	 * exception is logged as a warning, and the result so far, possibly null, is returned.
	 */
	public static MIRType importType(MIRDataTypeConverter converter, MIRModel model, String typeName, long length, long scale, String pattern) {
		MIRDerivedType importType = null;
		String logicalDatatype = "", delimitedName = "";

		try {
			// Create logical data type
			logicalDatatype = converter.getImportTypeName(typeName);
			// A null or "undefined" mapping falls back to the "undefined" logical type with a
			// warning, so a base type is still created.
			if (null == logicalDatatype || logicalDatatype.equals("undefined")) {
				// Create the logical type "undefined" if not already done so
				logicalDatatype = "undefined";
				MBI_TALENDDP.WARN_UNDEFINED_FEATURE_TYPE.log(typeName);
			} 

			String logicalTypeName = MIRBaseTypeList.getLogicalName(logicalDatatype);
			String dataTypeName = MIRBaseTypeList.getDataTypeName(logicalTypeName);
			MIRBaseType bt = new MIRBaseType();
			bt.setName(logicalTypeName);
			bt.setDataType(dataTypeName);

			// The base type is added before the derived type is built, so it stays in the model
			// even if later steps throw.
			model.addType(bt);

			// Create derived type
			int len = (int) length;
			int prec = (int) scale;

			importType = converter.getImportType(typeName.trim(), len, prec, typeName.trim());

			// An undefined derived type is dropped in favour of the base type.
			if (importType.getName().equalsIgnoreCase("undefined")) {
				return bt;
			}

			// Use the full data type name if it is undefined
			if (importType.getName().equalsIgnoreCase("undefined")) {
				if (typeName.contains("(")) {
					String[] typeSplit = MIRBridgeLib.parseDataType(typeName);
					if (typeSplit != null && typeSplit.length != 0) {
						typeName = typeSplit[0];
						importType = converter.getImportType(typeName.trim(), len, prec, typeName.trim());
					}
				}
			}

			importType.setPattern(pattern);
			// Links the derived type to its base type so that it resolves to a concrete type.
			importType.addDerivedFromConcreteType(bt);
			// Adding the derived type (but not the basetype, that has been done before)
			model.addType(importType);
		} catch (Exception e) {
			MBI_TALENDDP.WARN_CAN_NOT_IMPORT_TYPE.log(delimitedName, logicalDatatype);
		}
		
		return importType;
	}
	
}
