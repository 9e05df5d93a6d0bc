/*
 * Builds data-flow links in the target model for a SQL query. The query's first output table
 * becomes a TableBlock. Each table that feeds it is resolved recursively: through fromQuery when
 * the source belongs to another query, and through fromTable when it belongs to the same one.
 * Resolved upstream outputs are wired to the consuming block's inputs with classifier maps and, in
 * fromQuery, with name-matched feature maps. New classifier maps are added to the static
 * ETLContext.model, so that field must be set before the first call, as QueryToDataFlow.convert
 * does.
 */
package MITI.converter.etl;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelConverter.MBCONV;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Iterator;

public class QueryBlock {
	/**
	 * The query this block was built from; read only by getName for log messages.
	 */
	private MIRSqlQuery from;
	/**
	 * Stays null when the query has no output data set, in which case getOutput logs and returns
	 * null.
	 */
	private TableBlock  outputTableBlock;

	private QueryBlock(MIRSqlQuery from) {
		this.from = from;
	}

	public static QueryBlock fromSubQuery(MIRSqlQuery query) {
		return fromQuery(query);
	}

	public static QueryBlock fromQuery(MIRSqlQuery query) {
		BLIB.DBG_DEBUG.log("Processing Sql Query '" + query.getName() + "'");
		QueryBlock  block  = new QueryBlock(query);
		TableBlock  outputBlock;

		// Only the first output data set is used; a query without one yields a block with no
		// output table block.
		if (query.getOutputTransformationDataSets().size() > 0) {
			MIRQueryTable  table = (MIRQueryTable) query.getOutputTransformationDataSets().first();

			block.outputTableBlock = outputBlock = TableBlock.fromTable(table);
			
			MIRClassifierMap  destinationOfClassifierMap = table.getDestinationOfClassifierMap();

			if (destinationOfClassifierMap != null) {

				for(MIRClassifier classifier : destinationOfClassifierMap.getSourceClassifiers()) {

					// A table listed among its own sources is skipped, so it is never linked to
					// itself.
					if (classifier==table) {
						continue;
					}

					MIRQueryTable   sourceTable = (MIRQueryTable) classifier;
					MIRTransformationDataSet output = null, inputTable=null;
					MIRClassifierMap inputMap;

					// A source owned by a different query is taken from that query's whole block,
					// while one inside this query is built as its own table block. Either path
					// resolves the source's own upstream tables first.
					if ( sourceTable.getParent() != query) {
						output = fromQuery((MIRSqlQuery) sourceTable.getParent()).getOutput();
					} else {
						output = fromTable((MIRQueryTable) sourceTable).getOutput();
					}
					// The consuming input is looked up only when the upstream output exists.
					if (output != null) {
						inputTable = outputBlock.getInput(sourceTable);
					}
					
					if (output != null && inputTable != null) {

						inputMap = inputTable.getDestinationOfClassifierMap();

						// An existing map that already targets the input is reused, so several
						// upstream outputs can feed one input through a single map.
						if (inputMap == null) {
							// create classifier map targeting the input table
							inputMap = new MIRClassifierMap();
							ETLContext.model.addClassifierMap(inputMap);
							inputMap.addDestinationClassifier(inputTable);
						}
						inputMap.addSourceClassifier(output);

						// create feature maps from the source output to the input table
						for( MIRFeature feature : inputTable.getFeatures()) {
							
							// Skipping already-mapped features also stops a second upstream output
							// from mapping the same input column again.
							if ( feature.getDestinationOfFeatureMap() != null ) {
								// feature already mapped
								continue;
							}
							
							// Columns are paired by name, so an input feature CUSTOMER_ID is
							// linked only if the upstream output has a feature called CUSTOMER_ID.
							MIRFeature  sourceFeature = output.getFeature(feature.getName());
							if( sourceFeature != null ) {
								MIRFeatureMap  map = new MIRFeatureMap();
								inputMap.addFeatureMap(map);
								map.addDestinationFeature(feature);
								map.addSourceFeature(sourceFeature);
							} else {
								MBCONV.CAN_NOT_FIND_SOURCE_FEATURE.log(feature.getName(), inputTable.getParent().getName(), inputTable.getName(), output.getParent().getName(), output.getName());
							}
						}
					}
				}
			}

		}

		return block;
	}

	/**
	 * Resolves a table's sources the same way fromQuery does, but it creates a fresh classifier
	 * map for each source and adds no feature maps.
	 */
	private static TableBlock fromTable(MIRQueryTable table) {
		TableBlock  block = TableBlock.fromTable(table);
		MIRClassifierMap  destinationOfClassifierMap = table.getDestinationOfClassifierMap();
		
		if(destinationOfClassifierMap != null) {
			for (Iterator<MIRClassifier> iterator = destinationOfClassifierMap
					.getSourceClassifiers().iterator(); iterator.hasNext();) {
				MIRQueryTable  sourceTable = (MIRQueryTable) iterator.next();
				if ( sourceTable == table) {
					continue;
				}
				MIRTransformationDataSet output = null;
				if(sourceTable.getParent() != table.getParent()){
					output = fromQuery((MIRSqlQuery)sourceTable.getParent()).getOutput();
				}
				else {
					output = fromTable((MIRQueryTable) sourceTable).getOutput();
				}
				MIRTransformationDataSet input = block.getInput(sourceTable);

				if (input != null) {
					MIRClassifierMap map = new MIRClassifierMap();
					ETLContext.model.addClassifierMap(map);
					map.addSourceClassifier(output);
					map.addDestinationClassifier(input);
				} else {
					// When no input matches, the log gets the upstream name, or an empty string if
					// there is no upstream output.
					MBCONV.CAN_NOT_CONNECT_DATASETS.log((output!=null ? output.getName() : ""));
				}
			}
		}
		
		return block;
	}

	/**
	 * Neither missing case throws; both are logged, and callers must handle a null result.
	 */
	public MIRTransformationDataSet getOutput() {
		if (outputTableBlock != null) {
			MIRTransformationDataSet output = outputTableBlock.getOutput();
			if( output == null) {
				MBCONV.TABLEBLOCK_NO_OUTPUT.log(outputTableBlock.getName());
			}
			return output;
		}
		MBCONV.NO_OUTPUT_TABLEBLOCK.log(this.getName());
		return null;
	}

	private String getName() {
		return this.from.getName();
	}

}
