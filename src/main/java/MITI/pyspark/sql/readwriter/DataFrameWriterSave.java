/*
 * Base for Spark DataFrame writer handlers. File writes go to Transformations.saveFile and JDBC
 * writes are modelled by saveJdbc, both labelled with the transformationName that subclasses set.
 * saveJdbc copies the attached data set into the input of a writer transformation and maps each of
 * its features onto a connection data set for the target table. The store connection is looked up
 * by URL and created only when absent.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;

import java.util.List;
import java.util.SortedSet;

public abstract class DataFrameWriterSave extends TransformationHandlerBase {

	protected String transformationName;

	public void saveJdbc(List<? extends ExecutionAtom> positionalArguments, List<MIRObject> attachments, MIRDiModel model) {
		// Positional url and table take precedence. Otherwise they come from **options under "url"
		// and "dbtable", when that argument is present.
		String url = SparkUtil.getStringArgument(positionalArguments, "url");
		
		if (url == null) {
			Sequence param = (Sequence) (Object) SparkUtil.getArgument(positionalArguments, "**options");
			
			if (param != null) {
				url = SparkUtil.getStringArgument(param.getValues(), "url");
			}
		}
		
		String table = SparkUtil.getStringArgument(positionalArguments, "table");
		if (table == null) {
			Sequence param = (Sequence) (Object) SparkUtil.getArgument(positionalArguments, "**options");
			
			if (param != null) {
				table = SparkUtil.getStringArgument(param.getValues(), "dbtable");
			}
		}

		MIRClassifier mirCls = null;
		
		// When several transformation data sets are attached, the last one in list order is
		// written.
		for (MIRObject o : attachments) {
			if (o instanceof MIRTransformationDataSet) {
				mirCls = (MIRClassifier) o;
			}
		}
		
		MIRWriterTransformation transformation = new MIRWriterTransformation();
		transformation.setName(transformationName);
		model.addTransformationUniqueName(transformation);
		
		MIRStoreConnection connection = model.getSourceStoreConnection(url);
		if (connection == null) {
			// create a StoreConnection
			connection = new MIRStoreConnection();
			connection.setStoreType(MIRStoreType.DATABASE);
			connection.setName(url);
			connection.setSystemType("jdbc");
			// add to model
			model.addStoreConnection(connection);
			// The connection is registered as a source store connection, the same list the
			// reader's loadJdbc searches, so a later read of the same URL reuses it.
			model.addSourceStoreConnection(connection);
		}
		
		MIRClassifierMap classifierMap;
		
		MIRTransformationDataSet cls = SparkUtil.convert(model, mirCls, MIRTransformationDataSet.class);
		// A model-level classifier map links the attached data set to its copy, so lineage reaches
		// the writer transformation from the step that produced the data.
		model.addClassifierMap(SparkUtil.connectClassifiers(mirCls, cls));
		
		cls.setName("DbInputJDBC");
		transformation.addInputTransformationDataSet(cls);

		classifierMap = new MIRClassifierMap();
		transformation.addClassifierMap(classifierMap);
		classifierMap.addSourceClassifier(cls);

		// add ConnectionDataset
		MIRConnectionDataSet connectionDataSet = new MIRConnectionDataSet();
		connectionDataSet.setName(table);
		transformation.addConnectionDataSet(connectionDataSet);
		classifierMap.addDestinationClassifier(connectionDataSet);

		// get the default package
		MIRConnectionPackage cPackage = connection.getConnectionPackage("");
		if (cPackage == null) {
			cPackage = new MIRConnectionPackage();
			connection.addConnectionPackage(cPackage);
		}

		// add to package
		cPackage.addImportedNamespaceElementUniqueName(connectionDataSet);

		// create the features
		for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) cls.getFeatures()) {
			MIRConnectionFeature cFeature = new MIRConnectionFeature();
			cFeature.setName(feature.getName());
			cFeature.setExternalId(cFeature.getName());
			// Each connection feature takes the name, external id and lineage options of the
			// feature it is mapped from; an input with features id and name yields connection
			// features id and name, each with its own feature map.
			cFeature.setLineageOption(feature.getLineageOptions());

			connectionDataSet.addFeature(cFeature);

			// for each MIRFeature , add a source/dest feature map from the
			// feature to the connectionFeature
			MIRFeatureMap fMap = new MIRFeatureMap();
			fMap.addSourceFeature(feature);
			fMap.addDestinationFeature(cFeature);
			classifierMap.addFeatureMap(fMap);
		}

	}

	public void saveFile(String type, List<? extends ExecutionAtom> positionalArguments, List<MIRObject> attachments, MIRDiModel model) {
		Transformations.saveFile(type, positionalArguments, attachments, transformationName, model);
	}
}
