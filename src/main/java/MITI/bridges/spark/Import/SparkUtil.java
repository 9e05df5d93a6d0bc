package MITI.bridges.spark.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.code.PythonParser;
import MITI.code.ScalaParser;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.org.apache.spark.sql.Column_as;
import MITI.org.apache.spark.sql.DataFrameReader_textFile;
import MITI.org.apache.spark.sql.Dataset_as;
import MITI.org.apache.spark.sql.Dataset_col;
import MITI.org.apache.spark.sql.Dataset_distinct;
import MITI.org.apache.spark.sql.Dataset_filter;
import MITI.org.apache.spark.sql.Dataset_join;
import MITI.org.apache.spark.sql.Dataset_registerTempTable;
import MITI.org.apache.spark.sql.Dataset_select;
import MITI.org.apache.spark.sql.Dataset_unionAll;
import MITI.org.apache.spark.sql.Dataset_where;
import MITI.org.apache.spark.sql.SQLContext_implicits_$;
import MITI.org.apache.spark.sql.hive.HiveContext_sql;
import MITI.pyspark.sql.column.Column_asc;
import MITI.pyspark.sql.context.HiveContext__sql;
import MITI.pyspark.sql.dataframe.DataFrame__createGlobalTempView;
import MITI.pyspark.sql.dataframe.DataFrame__createOrReplaceGlobalTempView;
import MITI.pyspark.sql.dataframe.DataFrame__createOrReplaceTempView;
import MITI.pyspark.sql.dataframe.DataFrame__createTempView;
import MITI.pyspark.sql.dataframe.DataFrame__registerTempTable;
import MITI.pyspark.sql.dataframe.DataFrame__repartition;
import MITI.pyspark.sql.dataframe.DataFrame_alias;
import MITI.pyspark.sql.dataframe.DataFrame_count;
import MITI.pyspark.sql.dataframe.DataFrame_crossJoin;
import MITI.pyspark.sql.dataframe.DataFrame_distinct;
import MITI.pyspark.sql.dataframe.DataFrame_drop;
import MITI.pyspark.sql.dataframe.DataFrame_dropDuplicates;
import MITI.pyspark.sql.dataframe.DataFrame_dropna;
import MITI.pyspark.sql.dataframe.DataFrame_filter;
import MITI.pyspark.sql.dataframe.DataFrame_groupBy;
import MITI.pyspark.sql.dataframe.DataFrame_intersect;
import MITI.pyspark.sql.dataframe.DataFrame_join;
import MITI.pyspark.sql.dataframe.DataFrame_select;
import MITI.pyspark.sql.dataframe.DataFrame_selectExpr;
import MITI.pyspark.sql.dataframe.DataFrame_sort;
import MITI.pyspark.sql.dataframe.DataFrame_sortWithinPartitions;
import MITI.pyspark.sql.dataframe.DataFrame_subtract;
import MITI.pyspark.sql.dataframe.DataFrame_toDF;
import MITI.pyspark.sql.dataframe.DataFrame_union;
import MITI.pyspark.sql.dataframe.DataFrame_unionAll;
import MITI.pyspark.sql.dataframe.DataFrame_unionByName;
import MITI.pyspark.sql.dataframe.DataFrame_withColumn;
import MITI.pyspark.sql.dataframe.DataFrame_withColumnRenamed;
import MITI.pyspark.sql.functions.Functions_col;
import MITI.pyspark.sql.group.GroupedDataAggregate;
import MITI.pyspark.sql.readwriter.DataFrameReader_csv;
import MITI.pyspark.sql.readwriter.DataFrameReader_jdbc;
import MITI.pyspark.sql.readwriter.DataFrameReader_json;
import MITI.pyspark.sql.readwriter.DataFrameReader_load;
import MITI.pyspark.sql.readwriter.DataFrameReader_orc;
import MITI.pyspark.sql.readwriter.DataFrameReader_parquet;
import MITI.pyspark.sql.readwriter.DataFrameReader_table;
import MITI.pyspark.sql.readwriter.DataFrameReader_text;
import MITI.pyspark.sql.readwriter.DataFrameWriter_bucketBy;
import MITI.pyspark.sql.readwriter.DataFrameWriter_csv;
import MITI.pyspark.sql.readwriter.DataFrameWriter_insertInto;
import MITI.pyspark.sql.readwriter.DataFrameWriter_jdbc;
import MITI.pyspark.sql.readwriter.DataFrameWriter_json;
import MITI.pyspark.sql.readwriter.DataFrameWriter_orc;
import MITI.pyspark.sql.readwriter.DataFrameWriter_parquet;
import MITI.pyspark.sql.readwriter.DataFrameWriter_partitionBy;
import MITI.pyspark.sql.readwriter.DataFrameWriter_save;
import MITI.pyspark.sql.readwriter.DataFrameWriter_saveAsTable;
import MITI.pyspark.sql.readwriter.DataFrameWriter_sortBy;
import MITI.pyspark.sql.readwriter.DataFrameWriter_text;
import MITI.pyspark.sql.session.SparkSession__sql;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class SparkUtil {
	public static final String DS_HIVE = "Hive";

	/**
	 * Keys are fully qualified Python names. Aliases share one handler class: where with filter,
	 * orderBy with sort, drop_duplicates with dropDuplicates, and desc with asc.
	 */
	public static void registerTransformationHandlers(PythonParser parser) {
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.createOrReplaceTempView", new DataFrame__createOrReplaceTempView());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.createTempView", new DataFrame__createTempView());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.registerTempTable", new DataFrame__registerTempTable());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.createGlobalTempView", new DataFrame__createGlobalTempView());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.createOrReplaceGlobalTempView", new DataFrame__createOrReplaceGlobalTempView());
		parser.addOperationHandler("pyspark.sql.session.SparkSession.sql", new SparkSession__sql());
		parser.addOperationHandler("pyspark.sql.context.HiveContext.sql", new HiveContext__sql());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.withColumn", new DataFrame_withColumn());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.withColumnRenamed", new DataFrame_withColumnRenamed());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.union", new DataFrame_union());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.unionAll", new DataFrame_unionAll());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.unionByName", new DataFrame_unionByName());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.join", new DataFrame_join());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.crossJoin", new DataFrame_crossJoin());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.filter", new DataFrame_filter());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.where", new DataFrame_filter());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.select", new DataFrame_select());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.selectExpr", new DataFrame_selectExpr());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.intersect", new DataFrame_intersect());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.subtract", new DataFrame_subtract());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.sort", new DataFrame_sort());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.orderBy", new DataFrame_sort());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.alias", new DataFrame_alias());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.repartition", new DataFrame__repartition());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.distinct", new DataFrame_distinct());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.drop", new DataFrame_drop());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.count", new DataFrame_count());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.toDF", new DataFrame_toDF());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.sortWithinPartitions", new DataFrame_sortWithinPartitions());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.dropDuplicates", new DataFrame_dropDuplicates());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.drop_duplicates", new DataFrame_dropDuplicates());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.dropna", new DataFrame_dropna());
		parser.addOperationHandler("pyspark.sql.dataframe.DataFrame.groupBy", new DataFrame_groupBy());
		// One aggregate handler class serves all GroupedData functions, told apart by the label
		// passed in.
		parser.addOperationHandler("pyspark.sql.group.GroupedData.max", new GroupedDataAggregate("Max"));
		parser.addOperationHandler("pyspark.sql.group.GroupedData.avg", new GroupedDataAggregate("Avg"));
		parser.addOperationHandler("pyspark.sql.group.GroupedData.sum", new GroupedDataAggregate("Sum"));
		parser.addOperationHandler("pyspark.sql.group.GroupedData.min", new GroupedDataAggregate("Min"));
		parser.addOperationHandler("pyspark.sql.group.GroupedData.mean", new GroupedDataAggregate("Mean"));


		// Column.alias names the column as Scala's Column.as does.
		parser.addOperationHandler("pyspark.sql.column.Column.alias", new Column_as());
		parser.addOperationHandler("pyspark.sql.column.Column.asc", new Column_asc());
		parser.addOperationHandler("pyspark.sql.column.Column.desc", new Column_asc());
		// The functions col and column give the column they name, bound by the data frame it is selected from.
		parser.addOperationHandler("pyspark.sql.functions.col.col", new Functions_col());
		parser.addOperationHandler("pyspark.sql.functions.column.column", new Functions_col());
		
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameReader.load", new DataFrameReader_load());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameReader.csv", new DataFrameReader_csv());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameReader.json", new DataFrameReader_json());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameReader.parquet", new DataFrameReader_parquet());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameReader.text", new DataFrameReader_text());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameReader.table", new DataFrameReader_table());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameReader.jdbc", new DataFrameReader_jdbc());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameReader.orc", new DataFrameReader_orc());
		
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.save", new DataFrameWriter_save());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.parquet", new DataFrameWriter_parquet());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.json", new DataFrameWriter_json());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.csv", new DataFrameWriter_csv());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.text", new DataFrameWriter_text());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.saveAsTable", new DataFrameWriter_saveAsTable());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.insertInto", new DataFrameWriter_insertInto());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.jdbc", new DataFrameWriter_jdbc());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.orc", new DataFrameWriter_orc());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.sortBy", new DataFrameWriter_sortBy());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.partitionBy", new DataFrameWriter_partitionBy());
		parser.addOperationHandler("pyspark.sql.readwriter.DataFrameWriter.bucketBy", new DataFrameWriter_bucketBy());

		// Indexing and member access are registered as operators, not as library calls.
		parser.addOperationHandler("[]", new OperatorSquareBracket());
		parser.addOperationHandler(".", new OperatorMemberAccess());
	}

	/**
	 * The Scala reader and writer handlers are named in full, because the imported pyspark classes
	 * share their simple names.
	 */
	public static void registerTransformationHandlers(ScalaParser parser) {
		parser.addOperationHandler("org.apache.spark.sql.Column.as", new Column_as());
		parser.addOperationHandler("org.apache.spark.sql.Column.alias", new Column_as());
		// ColumnName.as uses the same handler as Column.as.
		parser.addOperationHandler("org.apache.spark.sql.ColumnName.as", new Column_as());
		// The functions col and column, as in PySpark.
		parser.addOperationHandler("org.apache.spark.sql.functions.col", new Functions_col());
		parser.addOperationHandler("org.apache.spark.sql.functions.column", new Functions_col());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameReader.csv", new MITI.org.apache.spark.sql.DataFrameReader_csv());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameReader.json", new MITI.org.apache.spark.sql.DataFrameReader_json());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameReader.load", new MITI.org.apache.spark.sql.DataFrameReader_load());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameReader.orc", new MITI.org.apache.spark.sql.DataFrameReader_orc());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameReader.parquet", new MITI.org.apache.spark.sql.DataFrameReader_parquet());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameReader.text", new MITI.org.apache.spark.sql.DataFrameReader_text());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameReader.textFile", new DataFrameReader_textFile());
		parser.addOperationHandler("org.apache.spark.sql.hive.HiveContext.sql", new HiveContext_sql());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.as", new Dataset_as());
		parser.addOperationHandler("org.apache.spark.sql.SQLContext.implicits.$", new SQLContext_implicits_$());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.join", new Dataset_join());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.select", new Dataset_select());
		// The bare Dataset key shares the column handler with Dataset.col.
		parser.addOperationHandler("org.apache.spark.sql.Dataset", new Dataset_col());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.col", new Dataset_col());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.distinct", new Dataset_distinct());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.filter", new Dataset_filter());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.where", new Dataset_where());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.unionAll", new Dataset_unionAll());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.withColumn", new DataFrame_withColumn());
		parser.addOperationHandler("org.apache.spark.sql.Dataset.registerTempTable", new Dataset_registerTempTable());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameWriter.csv", new MITI.org.apache.spark.sql.DataFrameWriter_csv());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameWriter.json", new MITI.org.apache.spark.sql.DataFrameWriter_json());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameWriter.orc", new MITI.org.apache.spark.sql.DataFrameWriter_orc());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameWriter.parquet", new MITI.org.apache.spark.sql.DataFrameWriter_parquet());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameWriter.save", new MITI.org.apache.spark.sql.DataFrameWriter_save());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameWriter.saveAsTable", new MITI.org.apache.spark.sql.DataFrameWriter_saveAsTable());
		parser.addOperationHandler("org.apache.spark.sql.DataFrameWriter.text", new MITI.org.apache.spark.sql.DataFrameWriter_text());
		parser.addOperationHandler("[]", new OperatorSquareBracket());
	}

	/**
	 * Adds the source features up the data flows based on the the features passed.
	 * 
	 * @param mir The MIR model that this invocation belongs to.
	 * @param mirFeature The feature to add a source for.
	 */
	public static void makeSourceFeature(MIRDiModel mir, MIRFeature mirFeature) {
		// Walks the data flow upstream. At each level it maps the feature to a same-named feature
		// in the chosen source classifiers.
		MIRClassifier mirClassifier = mirFeature.getClassifier();

		if(mirClassifier != null) {
			MIRClassifierMap mirClassifierMap = mirClassifier.getDestinationOfClassifierMap();

			if(mirClassifierMap != null) {
				// A HashSet, so the order in which source classifiers are visited below is not
				// defined.
				Set<MIRClassifier> mirSourceClassifiers = new HashSet<>();

				// With more than one source, only sources that carry a "*" feature are followed,
				// so a wildcard source is preferred over the others. With a single source this
				// filter is skipped.
				if(mirClassifierMap.getSourceClassifierCount() > 1) {
					// Double cast through the raw type, because the source classifiers come back
					// as an untyped set.
					for(MIRClassifier mirTemp: (SortedSet<MIRClassifier>)(SortedSet)mirClassifierMap.getSourceClassifiers()) {
						if(mirTemp.getFeature("*") != null) {
							mirSourceClassifiers.add(mirTemp);
						}
					}
				}

				// When no source has a "*" feature, or there is only one source, every source
				// classifier is followed instead, so the walk never stops just because the filter
				// matched nothing.
				if(mirSourceClassifiers.size() == 0) {
					mirSourceClassifiers.addAll(mirClassifierMap.getSourceClassifiers());
				}

				for(MIRClassifier mirSourceClassifier: mirSourceClassifiers) {
					// A source feature with the same exact name is reused; a new one is made only
					// when none exists, and it is added to that source classifier.
					MIRFeature newSourceMirFeature = mirSourceClassifier.getFeature(mirFeature.getName());

					if(newSourceMirFeature == null) {
						if(mirSourceClassifier instanceof MIRTransformationDataSet) {
							newSourceMirFeature = new MIRTransformationDataAttribute();
						}
						
						if(mirSourceClassifier instanceof MIRConnectionDataSet) {
							newSourceMirFeature = new MIRConnectionDataAttribute();
						}

						newSourceMirFeature = SparkUtil.convert(mir, mirFeature, newSourceMirFeature);
						
						mirSourceClassifier.addFeature(newSourceMirFeature);
					}

					MIRFeatureMap mirFeatureMap = new MIRFeatureMap();
					mirFeatureMap.addSourceFeature(newSourceMirFeature);
					mirFeatureMap.addDestinationFeature(mirFeature);
					mirClassifierMap.addFeatureMap(mirFeatureMap);

					// Recursion goes on from each source feature, and stops where a classifier has
					// no classifier map feeding it.
					makeSourceFeature(mir, newSourceMirFeature);
				}
			}
		}
	}

	/**
	 * Adds the source features up the data flows based on the the features passed.
	 * 
	 * @param mir The MIR model that this invocation belongs to.
	 * @param mirFeature The feature to add a source for.
	 */
	public static void makeSourceFeature2(MIRDiModel mir, MIRFeature mirFeature) {
		// Get the feature's classifier
		MIRClassifier mirClassifier = mirFeature.getClassifier();

		// No classifier, or no classifier map feeding it, means the top of the flow has been
		// reached; nothing is added.
		if(mirClassifier == null) {
			return;
		}

		// Get the feature's classifiers's source classifier map
		MIRClassifierMap mirClassifierMap = mirClassifier.getDestinationOfClassifierMap();

		if(mirClassifierMap == null) {
			return;
		}

		// Keep track of the source features added up the flow
		List<MIRFeature> mirSourceAttributes = new LinkedList<>();

		// Looks in every source classifier, matching on either name or physical name, so an
		// existing source column is found even under its physical name.
		for(MIRClassifier mirTemp: (SortedSet<MIRClassifier>)(SortedSet)mirClassifierMap.getSourceClassifiers()) {
			MIRFeature mirSourceFeature = getFeatureByName(mirTemp, mirFeature.getName());

			if(mirSourceFeature != null) {
				mirSourceAttributes.add(mirSourceFeature);
			}
		}

		// Check if there feature map may already exist, if there isn't
		// we will add source features until we get to the bottom of the
		// data flow graph.
		if(mirSourceAttributes.isEmpty()) {
			// Add the source feature port for the if source
			// feature port does not exist
			for(MIRClassifier mirSourceClassifier: (SortedSet<MIRClassifier>)(SortedSet)mirClassifierMap.getSourceClassifiers()) {
				MIRFeature mirNewFeature = null;

				if(mirSourceClassifier instanceof MIRTransformationDataSet) {
					mirNewFeature = new MIRTransformationDataAttribute();
				} else if(mirSourceClassifier instanceof MIRConnectionDataSet) {
					mirNewFeature = new MIRConnectionDataAttribute();
				}

				mirNewFeature = SparkUtil.convert(mir, mirFeature, mirNewFeature);

				// Mark the feature as a source feature if the 'source' option is checked
				// for the feature port.
				if(mirFeature.hasLineageOption(1) || mirClassifierMap.getSourceClassifierCount() > 1) {
					mirNewFeature.setLineageOption(1);
				}

				mirSourceClassifier.addFeature(mirNewFeature);

				mirSourceAttributes.add(mirNewFeature);

				// Recursion runs only from newly made features. An existing match ends the walk at
				// this level, because it is taken to have its own upstream mappings.
				makeSourceFeature2(mir, mirNewFeature);
			}
		}

		// One feature map per call, with one destination and all found or made source features,
		// unlike makeSourceFeature, which adds one map per source.
		MIRFeatureMap mirFeatureMap = new MIRFeatureMap();
		mirFeatureMap.addDestinationFeature(mirFeature);
		mirClassifierMap.addFeatureMap(mirFeatureMap);

		for(MIRFeature mirSourceFeature: mirSourceAttributes) {
			MIRBridgeLib.addSourceFeature(mirFeatureMap, mirSourceFeature);
		}
	}

	/**
	 * Create (or fetch) a MIRClassifierMap from a source classifier to a destination
	 * classifier. The MIRClassifierMap will also map all the available features
	 * in the source classifier to the destination classifier.
	 *
	 * @param source The source classifier to map from.
	 * @param destination The destination classifier to map to.
	 *
	 * @return The constructed (or fetched) MIRClassifierMap.
	 */
	public static MIRClassifierMap connectClassifiers(MIRClassifier source, MIRClassifier destination) {
		// Reuses the map already feeding the destination, so several sources can be joined into
		// one map. A new map is tied only to the destination here.
		MIRClassifierMap mirClassifierMap = destination.getDestinationOfClassifierMap();

		if(mirClassifierMap == null) {
			mirClassifierMap = new MIRClassifierMap();
			mirClassifierMap.addDestinationClassifier(destination);
		}

		// Keeps the source from being listed twice on the same map.
		if(!mirClassifierMap.containsSourceClassifier(source)) {
			mirClassifierMap.addSourceClassifier(source);
		}

		// Create feature level mappings
		for(MIRFeature destinationFeature: (SortedSet<MIRFeature>)(SortedSet)destination.getFeatures()) {
			// Matches by name or physical name, an aliased column keeping the name it was read
			// under; destination features with no such source feature are left unmapped.
			MIRFeature sourceFeature = getFeatureByName(source, destinationFeature.getName());

			if(sourceFeature != null) {
				MIRFeatureMap fmFluffy = new MIRFeatureMap();
				fmFluffy.addSourceFeature(sourceFeature);
				fmFluffy.addDestinationFeature(destinationFeature);
				mirClassifierMap.addFeatureMap(fmFluffy);
			}
		}

		return mirClassifierMap;
	}

	/**
	 * Copy the features of a MIRClassifier to another of a different type, but
	 * with the same name. Conditions are not copied.
	 *
	 * @param mir The MIR model the classifier belongs to.
	 * @param mirClassifier The classifier to copy from.
	 * @param mirClass The MIRClassifier class of the new classifier to construct.
	 *
	 * @return The constructed classifier if the mirClassifier is valid, which will
	 *         contain all the same features as the passed classifier, but of the
	 *         passed type. Otherwise null is returned.
	 */
	public static <T extends MIRClassifier> T convert(MIRModel mir, MIRClassifier mirClassifier, Class<T> mirClass) {
		MIRClassifier mirNewClassifier = null;

		// If no classifier passed, nothing to copy
		if(mirClassifier == null) {
			return (T)mirNewClassifier;
		}

		// Construct an instance of the passed classifier class 
		try {
			// newInstance needs an accessible no-argument constructor. If it fails, the stack
			// trace is printed and null is returned, the same as for a null classifier.
			mirNewClassifier = mirClass.newInstance();

			// Copy the name of the passed classifier
			mirNewClassifier.setName(mirClassifier.getName());

			for(MIRFeature mirFeature: (SortedSet<MIRFeature>)(SortedSet)mirClassifier.getFeatures()) {
				// Conditions are features too, so they must be skipped explicitly.
				if(mirFeature instanceof MIRCondition) {
					continue;
				}

				MIRFeature mirNewFeature = null;

				// Exact class comparison: features are copied only for these two types, not for
				// their subclasses. Any other class gets a classifier with just the name.
				if(mirClass == MIRConnectionDataSet.class) {
					mirNewFeature = new MIRConnectionDataAttribute();
				}

				if(mirClass == MIRTransformationDataSet.class) {
					mirNewFeature = new MIRTransformationDataAttribute();
				}

				if(mirNewFeature != null) {
					mirNewFeature = SparkUtil.convert(mir, mirFeature, mirNewFeature);
					mirNewClassifier.addFeature(mirNewFeature);
				}
			}
		} catch(InstantiationException e) {
			e.printStackTrace();
		} catch(IllegalAccessException e) {
			e.printStackTrace();
		}

		return (T)mirNewClassifier;
	}

	/**
	 * Copy the 'from' information from a MIRFeature to another feature.
	 * The data type is copied when the original feature has one. The 'from' information
	 * points to the original feature that was copied from.
	 *
	 * @param mir The MIR model the classifier belongs to.
	 * @param mirFeature The feature instance to copy from.
	 * @param mirNewFeature The feature to copy to.
	 *
	 * @return The passed mirNewFeature with modifications.
	 */
	private static MIRFeature convert(MIRModel mir, MIRFeature mirFeature, MIRFeature mirNewFeature) {
		// The new feature keeps a link back to the feature it was copied from.
		mirNewFeature.setFrom(mirFeature);

		// Copy the data type if present
		if(mirFeature.getType() != null) {
			mirNewFeature.addType(mirFeature.getType());
		}

		// The same instance is returned, so callers may reassign or chain.
		return mirNewFeature;
	}

	/**
	 * Sets the name of the passed feature and gives it the undefined base type.
	 * The description is not used.
	 *
	 * @param mir The MIR model the feature belongs to.
	 * @param feature The feature to modify.
	 * @param name The name to set.
	 * @param description Unused.
	 *
	 * @return The passed feature with modifications.
	 */
	public static MIRFeature convert(MIRModel mir, MIRFeature feature, String name, String description) {
		feature.setName(name);
		// Every feature converted this way gets the undefined base type, whatever it held before.
		feature.addType(MIRTypeLib.getUndefinedBaseType(mir));

		return feature;
	}

	/**
	 * Constructs a MIRConnectionPackage using the given name(space). If a package is found
	 * for the given name the package is returned, if no package exists for the given name
	 * a new package is created and returned instead.
	 *
	 * @param connection
	 * @param space
	 *
	 * @return the MIRConnectionPackage for the given space
	 */
	public static MIRConnectionPackage getConnectionPackage(MIRStoreConnection connection, String space) {
		// Get or create: a new package takes the space as its name and is added to the connection,
		// so the connection owns it.
		MIRConnectionPackage connectionPackage = connection.getConnectionPackage(space);

		if(connectionPackage == null) {
			connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName(space);
			connection.addConnectionPackage(connectionPackage);
		}

		return connectionPackage;
	}

	/**
	 * Returns the value of the named argument; for a non-empty sequence, the value
	 * of its first element. Returns null if the argument is missing.
	 */
	public static String getStringArgument(List<? extends ExecutionAtom> arguments, String key) {
		ExecutionAtom executionAtom = getArgument(arguments, key);

		// Only the first element of a sequence is used; later elements are ignored. An empty
		// sequence falls through to the next branch and returns the sequence's own value.
		if(executionAtom instanceof Sequence && !((Sequence)executionAtom).getValues().isEmpty()) {
			executionAtom = (ExecutionAtom)((Sequence)executionAtom).getValues().get(0);
			return executionAtom.getValue();
		} else if(executionAtom != null) {
			return executionAtom.getValue();
		}

		return null;
	}

	/**
	 * Returns the attachments of the named argument, or an empty list if it is missing.
	 */
	public static List<MIRObject> getAttachments(List<? extends ExecutionAtom> arguments, String key) {
		// A new list, so callers can change it without touching the argument's attachments.
		List<MIRObject> attachments = new LinkedList<>();
		ExecutionAtom argument = SparkUtil.getArgument(arguments, key);

		if(argument != null) {
			attachments.addAll(argument.getAttachments());
		}

		return attachments;
	}

	/**
	 * Returns the first argument with the given name, or null if none matches.
	 */
	public static ExecutionAtom getArgument(List<? extends ExecutionAtom> arguments, String key) {
		// The first match wins when names repeat. The key must not be null, though argument names
		// may be.
		for(ExecutionAtom argument: arguments) {
			if(key.equals(argument.getName())) {
				return argument;
			}
		}

		return null;
	}

	/**
	 * Returns the first feature whose name or physical name matches, or null.
	 */
	public static MIRFeature getFeatureByName(MIRClassifier classifier, String name) {
		// A null classifier or name gives null rather than an exception.
		if(classifier == null || name == null) {
			return null;
		}

		// Searched in position order, so the first feature by position wins if two match.
		// Comparison is exact and case sensitive.
		for(MIRFeature mirSourceFeature: (List<MIRFeature>)(List)classifier.getFeatureByPosition()) {
			if(name.equals(mirSourceFeature.getName()) || name.equals(mirSourceFeature.getPhysicalName())) {
				return mirSourceFeature;
			}
		}

		return null;
	}
}
