/*
 * Builds lineage model objects for reads that the Spark DataFrame reader handlers pass on. JDBC
 * reads are modelled here, and file reads go to Transformations.loadFile. Subclasses set
 * transformationName and call loadJdbc or loadFile from handle. loadJdbc reuses a store connection
 * already registered under the same URL and a package already under the same name, so repeated
 * reads of one database share them. It returns the single output data set that later steps attach
 * to.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedList;
import java.util.List;

/**
 * This class contains methods for dealing with the Reader API
 *
 */
public abstract class DataFrameReaderLoad extends TransformationHandlerBase {

	/**
	 * Label passed to Transformations.loadFile; loadJdbc does not use it and always names its
	 * transformation Load.
	 */
	protected String transformationName;

	protected List<MIRObject> loadJdbc(String url, String tableName, MIRDiModel model) {
		List<MIRObject> results = new LinkedList<>();

		String packageName = "";
		String dsName = "";
		// Splits at the first dot: "sales.orders" gives package "sales" and data set "orders",
		// "a.b.c" gives "a" and "b.c", and a name without a dot keeps the empty package name.
		int index = tableName == null ? -1 : tableName.indexOf('.');
		if (index == -1) {
			dsName = tableName;
		} else {
			dsName = tableName.substring(index + 1);
			packageName = tableName.substring(0, index);
		}

		// With a null url or table nothing is added to the model and the returned list is empty.
		if (url != null && tableName != null) {
			MIRStoreConnection connection = model.getSourceStoreConnection(url);
			if(connection == null) {
				// create a StoreConnection
				connection = new MIRStoreConnection();
				connection.setStoreType(MIRStoreType.DATABASE);
				connection.setName(url);
				connection.setSystemType("jdbc");
				// add to model
				model.addStoreConnection(connection);
				model.addSourceStoreConnection(connection);
			}
			
			MIRConnectionPackage cPackage = connection.getConnectionPackage(packageName);
			if (cPackage == null) {
				cPackage = new MIRConnectionPackage();
				// A table given without a prefix goes into a package whose name is left unset.
				if (!packageName.isEmpty()) {
					cPackage.setName(packageName);
				}
				connection.addConnectionPackage(cPackage);
			}
			
			MIRReaderTransformation transformation = new MIRReaderTransformation();
			transformation.setName( "Load");
			model.addTransformationUniqueName(transformation);

			MIRClassifierMap classifierMap = new MIRClassifierMap();
			transformation.addClassifierMap(classifierMap);
			
			// create a connection dataset
			MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
			dataSet.setName(dsName);
			transformation.addConnectionDataSet(dataSet);
			
			cPackage.addImportedNamespaceElement(dataSet);
			
			MIRConnectionFeature cFeature = new MIRConnectionFeature();
			cFeature.setName("*");
			cFeature.setExternalId(cFeature.getName());
			cFeature.setLineageOption(256);
			dataSet.addFeature(cFeature);

			// create a Transformation dataset
			MIRTransformationDataSet output = new MIRTransformationDataSet();
			output.setName("DbInputJDBC");
			transformation.addOutputTransformationDataSet(output);
			classifierMap.addDestinationClassifier(output);

			// create the feature
			MIRFeature feature = new MIRTransformationDataAttribute();
			feature.setName("*");
			feature.setLineageOption(256);
			// set type to UNDEFINED
			feature.addType(MIRTypeLib.getUndefinedBaseType(model));

			output.addFeature(feature);
			// Links the output "*" feature back to the connection "*" feature through the feature
			// map on the output side, which gives the read its lineage from the table.
			MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(feature, true), cFeature);
			results.add(output);
		}

		return results;
	}

	protected List<MIRObject> loadFile(String type, String fileName, MIRDiModel model) {
		return Transformations.loadFile(type, fileName, transformationName, model);
	}
}
