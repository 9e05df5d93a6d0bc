/*
 * Builds lineage fragments for Spark operations inside a MIRDiModel. Each static method creates
 * one transformation (generic, reader, writer, join or filter) and registers it in the model. It
 * converts the caller's classifiers into transformation data sets, links them with classifier
 * maps, and returns a list holding the produced output data set or connection data set. A returned
 * object can be passed as the source of a later call, which chains the steps into a flow. The only
 * shared state is the model argument. SQL text goes to SparkSqlParser, HiveContextSqlParser or
 * FilterParser; their failures are logged, not thrown.
 */
package MITI.bridges.spark.common;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.ExecutionAtomType;
import MITI.messages.MIRApacheSpark.MBI_SPRK;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilteringTransformation;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;
import MITI.util.log.MIRLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;

/**
 * Stateless holder of static builders; every method writes only into the model passed to it.
 */
public class Transformations {

	
	/**
	 * Creates a generic "SQL" transformation whose single classifier map carries the query as its
	 * operation and ends at one output data set named "sql". SparkSqlParser then reads that map to
	 * attach sources and features. On a MIRException a warning and a debug stack trace are logged,
	 * and the data set is still returned, possibly with no features.
	 */
	public static List<MIRObject> sql(String sql, MIRDiModel dimodel) {
		List<MIRObject> results = new LinkedList<MIRObject>();
		MIRGenericTransformation transformation = new MIRGenericTransformation();
		transformation.setName("SQL");
		dimodel.addTransformationUniqueName(transformation);
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		classifierMap.setOperation(sql);
		transformation.addClassifierMap(classifierMap);

		MIRTransformationDataSet sqlDataSet = new MIRTransformationDataSet();
		sqlDataSet.setName("sql");
		transformation.addOutputTransformationDataSet(sqlDataSet);
		// The data set is both the transformation output and the map destination, and both links
		// exist before the parser reads the map.
		classifierMap.addDestinationClassifier(sqlDataSet);

		SparkSqlParser sparkSqlParser = new SparkSqlParser(MIRLogger.getLogger(), dimodel);
		try {
			sparkSqlParser.parse(classifierMap);
		} catch (MIRException e) {
			MBI_SPRK.WARN_FAILED_PARSING_SQL.log(classifierMap.getOperation());
			StringWriter error = new StringWriter();
			e.printStackTrace(new PrintWriter(error));
			MBI_SPRK.DBG_ERROR.log(e.getMessage(), error.toString());
		}
		results.add(sqlDataSet);
		return results;   
	}

	/**
	 * Same shape as sql, but it builds a reader transformation named "Hive SQL" and binds the
	 * query to the store connection named hiveName. HiveContextSqlParser gets that connection
	 * instead of the model. A missing connection is created with subSystemType as its system type,
	 * so repeated calls with one name share a single connection.
	 */
	public static List<MIRObject> sqlFromContext(MIRDiModel dimodel,String sql, String hiveName, String subSystemType) {
		List<MIRObject> results = new LinkedList<MIRObject>();
		MIRReaderTransformation transformation = new MIRReaderTransformation();
		transformation.setName("Hive SQL");
		dimodel.addTransformationUniqueName(transformation);
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		classifierMap.setOperation(sql);
		transformation.addClassifierMap(classifierMap);

		MIRTransformationDataSet sqlDataSet = new MIRTransformationDataSet();
		sqlDataSet.setName("sql");
		transformation.addOutputTransformationDataSet(sqlDataSet);
		classifierMap.addDestinationClassifier(sqlDataSet);
		MIRStoreConnection hiveConnection = dimodel.getStoreConnection(hiveName);
		if (hiveConnection == null) {
			hiveConnection = new MIRStoreConnection();
			hiveConnection.setName(hiveName);
			hiveConnection.setSystemType(subSystemType);
			dimodel.addStoreConnection(hiveConnection);
		}
		// The connection is added as a source of the model only while getSourceOfMappingModel
		// returns null, which keeps it from being added twice on later calls.
		if (hiveConnection.getSourceOfMappingModel() == null)
			dimodel.addSourceStoreConnection(hiveConnection);
		HiveContextSqlParser sqlParser = new HiveContextSqlParser(MIRLogger.getLogger(), hiveConnection);
		try {
			sqlParser.parse(classifierMap);
		} catch (MIRException e) {
			MBI_SPRK.WARN_FAILED_PARSING_SQL.log(classifierMap.getOperation());
			StringWriter error = new StringWriter();
			e.printStackTrace(new PrintWriter(error));
			MBI_SPRK.DBG_ERROR.log(e.getMessage(), error.toString());
		}
		results.add(sqlDataSet);
		return results;
	}

	
	/**
	 * Builds a join whose left and right data sets are converted from input1 and input2. Each is
	 * fed from its original by a model-level classifier map, and the output is converted from
	 * input1. It returns an empty list when the model or either input is null. For objectName "j"
	 * the data sets are j_Input_1, j_Input_2 and j_Out. Each condition atom's value names a
	 * column, and "id" would make j_Input_1.id and j_Input_2.id sources of the condition.
	 */
	public static List<MIRObject> join(MIRDiModel dimodel,MIRClassifier input1, MIRClassifier input2,List<ExecutionAtom> onConditions,String objectName){
		
		List<MIRObject> miobjects=new LinkedList<MIRObject>();
		if(dimodel == null || input1 == null || input2 == null) return miobjects;
		
		MIRJoinTransformation  join =new MIRJoinTransformation ();
		join.setName(objectName); 
		dimodel.addTransformationUniqueName(join);  
		    
		MIRTransformationDataSet miOutput=SparkUtil.convert(dimodel, input1, MIRTransformationDataSet.class);
		miOutput.setName(objectName+"_Out");
		join.addOutputTransformationDataSet(miOutput);
		  
		MIRTransformationDataSet joinInput1=SparkUtil.convert(dimodel,  input1, MIRTransformationDataSet.class);
		joinInput1.setName(objectName+"_Input_1");
		join.addLeftTransformationDataSet(joinInput1);
		dimodel.addClassifierMap(SparkUtil.connectClassifiers(input1, joinInput1));
		// This left-to-output map is the one attached to the join, and the condition feature map
		// is added to it.
		MIRClassifierMap classifierMap = SparkUtil.connectClassifiers(joinInput1,miOutput);  //Join

		MIRTransformationDataSet joinInput2=SparkUtil.convert(dimodel, input2, MIRTransformationDataSet.class);
		joinInput2.setName(objectName+"_Input_2");
		join.addRightTransformationDataSet(joinInput2);
		dimodel.addClassifierMap(SparkUtil.connectClassifiers(input2,joinInput2));

		SparkUtil.connectClassifiers( joinInput2,miOutput);
		// Only the left-to-output map is added to the join; the map built for the right input
		// above is not kept in a variable.
		join.addClassifierMap(classifierMap);
		if (!onConditions.isEmpty()) {
			MIRFeature sqlCondition = new MIRCondition();
			sqlCondition.setName("SQL CONDITION");
			miOutput.addFeatureUniqueName(sqlCondition, '_');
			// 32767, the largest short, is above any ordinary column position.
			sqlCondition.setPosition((short) Short.MAX_VALUE);
			MIRFeatureMap conditionFeatureMap = new MIRFeatureMap();
			classifierMap.addFeatureMap(conditionFeatureMap);
			conditionFeatureMap.addDestinationFeature(sqlCondition);

			for (ExecutionAtom atom : onConditions) {
				String name = atom.getValue();
				// Atoms without a value cannot name a column and are skipped.
				if (name == null)
					continue;
				MIRFeature feature = miOutput.getFeature(name);
				// A condition column missing from the output is added as a new attribute and made
				// a source feature, so the output shows every column the condition reads.
				if (feature == null) {

					feature = SparkUtil.convert(dimodel, new MIRTransformationDataAttribute(), name, null);
					miOutput.addFeature(feature);
					SparkUtil.makeSourceFeature(dimodel, feature);
				}

				// The feature variable is reused for lookups by name. A name found on both inputs
				// adds two sources, and a name found on neither adds none.
				if (( feature = joinInput1.getFeature(name)) != null) {
					conditionFeatureMap.addSourceFeature(feature);
				}
				if (( feature = joinInput2.getFeature(name)) != null) {
					conditionFeatureMap.addSourceFeature(feature);
				}
			}
		}
		  
		miobjects.add(miOutput);
		return miobjects; 

	}
	/**
	 * Variant of join whose conditions are MIRFeature objects. With no conditions it returns an
	 * empty list before creating anything. The side a condition feature comes from is chosen by
	 * which input classifier owns it, not by name alone.
	 */
	public static List<MIRObject> join2(MIRDiModel dimodel,MIRClassifier input1, MIRClassifier input2,List<MIRFeature> onConditions,String objectName){
		
		List<MIRObject> miobjects=new LinkedList<MIRObject>();
		if(dimodel == null || input1 == null || input2 == null) return miobjects;
		if (onConditions.isEmpty()) return miobjects;
		
		MIRJoinTransformation  join =new MIRJoinTransformation ();
		join.setName(objectName); 
		dimodel.addTransformationUniqueName(join);  
		    
		MIRTransformationDataSet miOutput=SparkUtil.convert(dimodel, input1, MIRTransformationDataSet.class);
		miOutput.setName(objectName+"_Out");
		join.addOutputTransformationDataSet(miOutput);
		  
		MIRTransformationDataSet joinInput1=SparkUtil.convert(dimodel,  input1, MIRTransformationDataSet.class);
		joinInput1.setName(objectName+"_Input_1");
		join.addLeftTransformationDataSet(joinInput1);
		dimodel.addClassifierMap(SparkUtil.connectClassifiers(input1, joinInput1));
		MIRClassifierMap classifierMap = SparkUtil.connectClassifiers(joinInput1,miOutput);  //Join

		MIRTransformationDataSet joinInput2=SparkUtil.convert(dimodel, input2, MIRTransformationDataSet.class);
		joinInput2.setName(objectName+"_Input_2");
		join.addRightTransformationDataSet(joinInput2);
		dimodel.addClassifierMap(SparkUtil.connectClassifiers(input2,joinInput2));

		SparkUtil.connectClassifiers( joinInput2,miOutput);
		join.addClassifierMap(classifierMap);
		if (!onConditions.isEmpty()) {
			MIRFeature sqlCondition = new MIRCondition();
			sqlCondition.setName("SQL CONDITION");
			miOutput.addFeatureUniqueName(sqlCondition, '_');
			sqlCondition.setPosition((short) Short.MAX_VALUE);
			MIRFeatureMap conditionFeatureMap = new MIRFeatureMap();
			classifierMap.addFeatureMap(conditionFeatureMap);
			conditionFeatureMap.addDestinationFeature(sqlCondition);

			for (MIRFeature atom : onConditions) {
				String name = atom.getName();
				MIRFeature feature = miOutput.getFeature(name);
				if (feature == null) {

					feature = SparkUtil.convert(dimodel, new MIRTransformationDataAttribute(), name, null);
					miOutput.addFeature(feature);
					SparkUtil.makeSourceFeature(dimodel, feature);
				}

				MIRFeature sourceFeature= null;
				// Compares references, so a feature counts for a side only when its classifier is
				// that exact input object; features of any other classifier add an output column
				// but no source.
				if (atom.getClassifier() == input1) {
					sourceFeature = joinInput1.getFeature(name);
				} else if (atom.getClassifier() == input2) {
					sourceFeature = joinInput2.getFeature(name);
				}
				if (sourceFeature != null) {
					conditionFeatureMap.addSourceFeature(sourceFeature);
				}
			}
		}
		  
		miobjects.add(miOutput);
		return miobjects; 

	}

	
	/**
	 * Builds a "Select" transformation whose output "Select_Out" starts empty and receives one
	 * attribute per requested column. It returns an empty list when the source is null or no
	 * columns are given. The input "Select_Input" is converted from the source and fed from it by
	 * a model-level map.
	 */
	public static List<MIRObject> select(MIRModel dimodel,MIRClassifier source, List<ExecutionAtom> columns){
		/**
		 * 
		 * Select only the attributes requested
		 * 
		 */
		if(source == null || columns.isEmpty()) return Collections.emptyList();
		
		MIRTransformationDataSet miInput=SparkUtil.convert(dimodel, source, MIRTransformationDataSet.class);
		  
		miInput.setName("Select_Input");
		  
		MIRTransformationDataSet miAux=new MIRTransformationDataSet();
		miAux.setName("Select_Out");  
		 
		MIRGenericTransformation trn_sqpark=new MIRGenericTransformation();
		trn_sqpark.setName("Select");
		((MIRDiModel) dimodel).addTransformationUniqueName(trn_sqpark);
		  
		trn_sqpark.addInputTransformationDataSet(miInput);
		trn_sqpark.addOutputTransformationDataSet(miAux);
		trn_sqpark.addClassifierMap(SparkUtil.connectClassifiers(miInput,miAux)); 
		((MIRDiModel) dimodel).addClassifierMap(SparkUtil.connectClassifiers(source,miInput));
		  
		for(ExecutionAtom atom : columns){

			MIRObject object = null;
			String name = null;
			ExecutionAtomType atomType=atom.getType();
			// A column's name is taken from a STRING atom's value. Otherwise it comes from the
			// first attachment's name, and the atom's own name is used when there is no
			// attachment.
			if(atomType==ExecutionAtomType.STRING){
				name=atom.getValue();
			}else{
				List<?> attached=atom.getAttachments();
				if(attached!=null && attached.isEmpty()==false){
					// The first attachment is cast to MIRObject; any other type throws
					// ClassCastException.
					object=(MIRObject) attached.get(0);
				}
				if( object!=null){
					name=object.getName();
				}else{
					name=atom.getName();
				}
			}
			  
			// A name already on the output is skipped, so duplicate columns yield one feature.
			MIRFeature feature = miAux.getFeature(name);
			if (feature == null) {
				feature = SparkUtil.convert(dimodel, new MIRTransformationDataAttribute(), name, null);
				miAux.addFeature(feature);
				  
				// A non-string atom with no attached object is kept as an output column but is not
				// linked back as a source feature.
				if( object==null && atomType!=ExecutionAtomType.STRING){ //Generated column...
					continue;
				}
				SparkUtil.makeSourceFeature2((MIRDiModel) dimodel, feature);
			} 
		} 
		  
		// Arrays.asList gives a fixed-size list, unlike the LinkedList results of other methods,
		// so callers cannot add to it.
		return Arrays.asList((MIRObject) miAux);
	}
	
	/**
	 * Builds a filtering transformation whose input and output are both converted from the source.
	 * A "SQL CONDITION" feature on the output receives the sql text as its map operation. It
	 * returns null, not an empty list, when the source is null.
	 */
	public static List<MIRObject> filter(MIRModel dimodel,MIRClassifier source,List<MIRFeature> columns,String sql,String objectName){
		
		if(source == null ) return null;
		
		MIRFilteringTransformation filter=new MIRFilteringTransformation();
		filter.setName(objectName);
		((MIRDiModel) dimodel).addTransformationUniqueName(filter);
		  
		MIRTransformationDataSet miInput=SparkUtil.convert(dimodel, source, MIRTransformationDataSet.class);
		miInput.setName(objectName+"_Input");
		MIRTransformationDataSet miOutput=SparkUtil.convert(dimodel, source, MIRTransformationDataSet.class);
		miOutput.setName(objectName+"_Out");
		  
		filter.addInputTransformationDataSet(miInput);
		filter.addOutputTransformationDataSet(miOutput);
		MIRClassifierMap classifierMap = SparkUtil.connectClassifiers(miInput,miOutput);  //Filter
		filter.addClassifierMap(classifierMap);

		((MIRDiModel) dimodel).addClassifierMap(SparkUtil.connectClassifiers(source,miInput));
		  
		MIRFeatureMap conditionFeatureMap = new MIRFeatureMap();
		classifierMap.addFeatureMap(conditionFeatureMap);
		MIRFeature sqlCondition = new MIRCondition();
		sqlCondition.setName("SQL CONDITION");
		miOutput.addFeatureUniqueName(sqlCondition, '_');
		sqlCondition.setPosition((short) Short.MAX_VALUE);
		conditionFeatureMap.addDestinationFeature(sqlCondition); 
		
		// With null sql the condition map keeps no operation text.
		if (sql != null) {
			conditionFeatureMap.setOperation(sql);
		}

		// With no explicit columns, FilterParser, a SparkSqlParser subclass, finds the source
		// features from the condition text. Any source name missing from the output is added to it
		// as an attribute.
		if (columns == null || columns.isEmpty()) {

			SparkSqlParser sparkSqlParser = new FilterParser(MIRLogger.getLogger(), (MIRDiModel) dimodel);
			try {
				sparkSqlParser.parse(conditionFeatureMap);
				// getSourceFeatures is cast through a raw SortedSet to iterate it as MIRFeature.
				for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) conditionFeatureMap.getSourceFeatures()) {
					MIRFeature outfeature = miOutput.getFeature(feature.getName());
					if (outfeature == null) {
						outfeature = SparkUtil.convert(dimodel, new MIRTransformationDataAttribute(), feature.getName(), null);
						miOutput.addFeature(outfeature);
					}
				}
			} catch (MIRException e) {
				// On a parse failure the warning carries the sql text, and the output is returned
				// with only the columns added so far.
				MBI_SPRK.WRN_CONDITION_NOT_PARSED.log(sql);
			}
		} else {
			// Given columns become condition sources only when a feature of the same name exists
			// on the input; unknown names are ignored.
			for (MIRFeature feature : columns) {
				MIRFeature sourceFeature = miInput.getFeature(feature.getName());
				if (sourceFeature != null) {
					MIRBridgeLib.addSourceFeature(conditionFeatureMap, sourceFeature);
				} 
			} 
		}

		return Arrays.asList((MIRObject) miOutput);
	}

	
	/**
	 * Writes the first classifier of the list to a table under the "Hive" source store connection;
	 * other elements are not used. The part after the last dot of tableName names the connection
	 * data set and the part before it names the connection package. "db.sales" gives package "db"
	 * and table "sales", "a.b.c" gives "b" and "c", and "sales" gives an empty package name.
	 */
	public static List<MIRObject> registerDataSet(MIRDiModel dimodel,List<MIRClassifier> miobject,boolean lineageIsCheck, String tableName,String tranformationName) {

		String connectionPackage = null;
		String classN = null;
		String []st = null;
		st=tableName.split("\\.");
		if( st.length>1){
			connectionPackage=st[st.length-2];
			classN=st[st.length-1];
		}else{
			connectionPackage="";
			classN=st[0];
		}
		List<MIRObject> miobject2 = new LinkedList<MIRObject>();
		// The table name is split before this check, but no writer is created for an empty list.
		if(miobject.isEmpty()) return miobject2;
		
		MIRWriterTransformation writer=new MIRWriterTransformation();
		writer.setName(tranformationName);
		dimodel.addTransformationUniqueName(writer);

		MIRClassifier clas=miobject.iterator().next();

		MIRTransformationDataSet miInput=SparkUtil.convert(dimodel, clas, MIRTransformationDataSet.class);
		MIRConnectionDataSet connectionOut=SparkUtil.convert(dimodel, clas, MIRConnectionDataSet.class);
		connectionOut.setName(classN);
		// The lineage option is set only when lineageIsCheck is true.
		if(lineageIsCheck){
			connectionOut.setLineageOption(1024);
		}

		MIRStoreConnection hive=dimodel.getSourceStoreConnection("Hive");
		// A missing "Hive" connection is created as a DATABASE of system type HIVE and added both
		// as a store and as a source, so later calls find it.
		if(hive==null){
			hive=new MIRStoreConnection();
			hive.setStoreType(MIRStoreType.DATABASE);
			hive.setName("Hive");
			hive.setSystemType("HIVE");
			dimodel.addStoreConnection(hive);
			dimodel.addSourceStoreConnection(hive);
		}
		MIRConnectionPackage connect=hive.getConnectionPackage(connectionPackage);
		// The connection package is created on first use and reused by later tables with the same
		// package part.
		if(connect==null){
			connect=new MIRConnectionPackage();
			connect.setName(connectionPackage);
			hive.addConnectionPackage(connect);
		}
		connect.addClassifier(connectionOut); 

		MIRClassifierMap classifierMap = SparkUtil.connectClassifiers(miInput,connectionOut);
		writer.addClassifierMap(classifierMap);
		writer.addInputTransformationDataSet(miInput);
		writer.addConnectionDataSet(connectionOut);
		dimodel.addClassifierMap(SparkUtil.connectClassifiers(clas,miInput));
		miobject2.add(connectionOut);
		return miobject2;
	}

	/**
	 * Builds a reader for one file; a null path returns an empty list. MIRBridgeLib resolves the
	 * namespace from the path and writes the connection data set name into namespaceBridgeName.
	 * Because the file's columns are not known, a single "*" feature on the connection data set
	 * feeds a single "*" feature on the output.
	 */
	public static List<MIRObject> loadFile(String systemType, String path, String miName, MIRDiModel currentdimodel) {
		List<MIRObject> miobject2 = new LinkedList<MIRObject>();
		if (path == null)
			return miobject2;
		StringBuilder namespaceBridgeName = new StringBuilder();
		MIRConnectionNamespace nameSpace = MIRBridgeLib.getConnectionNamespace(currentdimodel, path, namespaceBridgeName);
		MIRStoreConnection store = MIRBridgeLib.getStoreConnection(nameSpace);
		store.setSystemType(systemType);
		// The store is added as a model source only once, even when several reads share it.
		if (!currentdimodel.containsSourceStoreConnection(store))
			currentdimodel.addSourceStoreConnection(store);

		MIRReaderTransformation reader = new MIRReaderTransformation();
		reader.setName(miName);
		reader.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());
		currentdimodel.addTransformationUniqueName(reader);
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		reader.addClassifierMap(classifierMap);

		MIRConnectionDataSet connDataSet = new MIRConnectionDataSet();
		connDataSet.setName(namespaceBridgeName.toString());
		nameSpace.addClassifier(connDataSet);
		reader.addConnectionDataSet(connDataSet);
		
		MIRConnectionFeature connFellaze = new MIRConnectionFeature();
		connFellaze.setName("*");
		connFellaze.setExternalId(connFellaze.getName());
		connFellaze.setLineageOption(256);
		
		connDataSet.addFeature(connFellaze);

		String fileName = Paths.get(path).getFileName().toString();
		// The output is named after the file without its last extension. "/data/in/sales.csv"
		// gives "sales", "archive.tar.gz" gives "archive.tar", and a name without a period is kept
		// whole.
		int lastPeriodPos = fileName.lastIndexOf(".");
		if (lastPeriodPos != -1)
			fileName = fileName.substring(0, lastPeriodPos);

		MIRTransformationDataSet dataOut = new MIRTransformationDataSet();
		dataOut.setName(fileName);
		reader.addOutputTransformationDataSet(dataOut);
		classifierMap.addDestinationClassifier(dataOut);
		MIRFeature feature = new MIRTransformationDataAttribute();
		feature.setName("*");
		feature.setLineageOption(256);
		feature.addType(MIRTypeLib.getUndefinedBaseType(currentdimodel));
		dataOut.addFeature(feature);
		
		// The connection's "*" feature becomes a source of the map ending at the output's "*"
		// feature, which links the whole file to the whole output.
		MIRFeatureMap forward = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
		MIRBridgeLib.addSourceFeature(forward, (MIRFeature) connFellaze);

		miobject2.add(dataOut);
		return miobject2;
	}	
	
	/**
	 * Builds one reader and one output named miName for several files. Each non-null path adds its
	 * own connection data set and "*" feature as another source of the same forward map. allMatch
	 * is true on an empty stream, so an empty list, like a null list or one holding only nulls,
	 * returns an empty list.
	 */
	public static List<MIRObject> loadFile(String systemType, List<String> pathes, String miName, MIRDiModel currentdimodel) {
		List<MIRObject> miobject2 = new LinkedList<MIRObject>();
		if (pathes == null || pathes.stream().allMatch(p -> p == null))
			return miobject2;
		
		MIRReaderTransformation reader = new MIRReaderTransformation();
		reader.setName(miName);
		reader.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());
		currentdimodel.addTransformationUniqueName(reader);
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		reader.addClassifierMap(classifierMap);

 	    MIRTransformationDataSet dataOut = new MIRTransformationDataSet();
        dataOut.setName(miName);
        reader.addOutputTransformationDataSet(dataOut); 
        classifierMap.addDestinationClassifier(dataOut);
		
		MIRFeature feature = new MIRTransformationDataAttribute();
		feature.setName("*");
		feature.setLineageOption(256);
		feature.addType(MIRTypeLib.getUndefinedBaseType(currentdimodel));
		dataOut.addFeature(feature);
		
		MIRFeatureMap forward = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);

		for (String path : pathes) {
			if (path == null)
				continue;
			StringBuilder namespaceBridgeName = new StringBuilder();
			MIRConnectionNamespace nameSpace = MIRBridgeLib.getConnectionNamespace(currentdimodel, path, namespaceBridgeName);
			MIRStoreConnection store = MIRBridgeLib.getStoreConnection(nameSpace);
			store.setSystemType(systemType);
			if (!currentdimodel.containsSourceStoreConnection(store))
				currentdimodel.addSourceStoreConnection(store);

			MIRConnectionDataSet connDataSet = new MIRConnectionDataSet();
			connDataSet.setName(namespaceBridgeName.toString());
			nameSpace.addClassifier(connDataSet);
			reader.addConnectionDataSet(connDataSet); 
			
			MIRConnectionFeature connFellaze = new MIRConnectionFeature();
			connFellaze.setName("*");
			connFellaze.setExternalId(connFellaze.getName());
			connFellaze.setLineageOption(256);
			
			connDataSet.addFeature(connFellaze);
			
			MIRBridgeLib.addSourceFeature(forward, (MIRFeature) connFellaze);
			}
 
		miobject2.add(dataOut);
		return miobject2;
	}

	/**
	 * Builds a writer from the "path" argument in params to the last MIRClassifier found in
	 * miobject. One trailing slash or backslash is removed, so "/out/dir/" becomes "/out/dir" and
	 * "/out//" becomes "/out/". Without a path, systemType is used as the path.
	 */
	public static void saveFile(String systemType, List<? extends ExecutionAtom> params,List<MIRObject> miobject, String miName,MIRDiModel currentdimodel) {
	
		// takes the "path" argument as the flat file path
		String path = SparkUtil.getStringArgument(params, "path");

		MIRClassifier source = null;
		// The loop keeps overwriting source, so the last classifier in the list wins.
		for (MIRObject mir : miobject) {
			if (mir instanceof MIRClassifier == false)
				continue;
			source = (MIRClassifier) mir;
		}

		if (path != null) {
			if (path.endsWith("\\") || path.endsWith("/"))
				path = path.substring(0, path.length() - 1);
		} else
			path = systemType;

		MIRWriterTransformation writer = new MIRWriterTransformation();
		writer.setName(miName);
		currentdimodel.addTransformationUniqueName(writer);

		MIRTransformationDataSet miInput = SparkUtil.convert(currentdimodel, source, MIRTransformationDataSet.class);

		// Only when conversion gives an input data set are the connection data set, its namespace,
		// the destination store and the flat file descriptor added. Otherwise the writer stays
		// with no inputs.
		if (miInput != null) {
			writer.addInputTransformationDataSet(miInput);
			currentdimodel.addClassifierMap(SparkUtil.connectClassifiers(source, miInput));
			MIRConnectionDataSet connectionOut = SparkUtil.convert(currentdimodel, miInput, MIRConnectionDataSet.class);
			writer.addConnectionDataSet(connectionOut);
			MIRClassifierMap classifierMap = SparkUtil.connectClassifiers(miInput, connectionOut);
			writer.addClassifierMap(classifierMap);

			StringBuilder namespaceBridgeName = new StringBuilder();
			MIRConnectionNamespace nameSpace = MIRBridgeLib.getConnectionNamespace(currentdimodel, path, namespaceBridgeName);
			MIRStoreConnection store = MIRBridgeLib.getStoreConnection(nameSpace);
			// A null systemType leaves the store's existing system type unchanged.
			if (systemType != null)
				store.setSystemType(systemType);
			// The store is added as a destination only once across several saves to it.
			if (!currentdimodel.containsDestinationStoreConnection(store))
				currentdimodel.addDestinationStoreConnection(store);
			connectionOut.setName(namespaceBridgeName.toString());
			nameSpace.addClassifier(connectionOut);

			MIRDelimitedFileDescriptor descriptor = new MIRDelimitedFileDescriptor();
			writer.addFlatFileDescriptor(descriptor);
		}
	}

	/**
	 * Builds a pass-through generic transformation named name. Its "_Input" and "_Out" data sets
	 * are both converted from miInput, a model-level map feeds the input from miInput, and the
	 * transformation's own map links input to output.
	 */
	public static List<MIRObject> copyTransformation(MIRTransformationDataSet miInput,MIRDiModel dimodel,String name ){
		
		/**
		 * Spark Pipe
		 */
		
		MIRGenericTransformation spark=new MIRGenericTransformation();
		spark.setName(name);
		dimodel.addTransformationUniqueName(spark);

		MIRTransformationDataSet miOutput=SparkUtil.convert(dimodel, miInput, MIRTransformationDataSet.class);
		miOutput.setName(name+"_Out");
		spark.addOutputTransformationDataSet(miOutput);
		
		MIRTransformationDataSet miInput2=SparkUtil.convert(dimodel, miInput, MIRTransformationDataSet.class);
		miInput2.setName(name+"_Input");
		spark.addInputTransformationDataSet(miInput2);
		dimodel.addClassifierMap(SparkUtil.connectClassifiers(miInput,miInput2));
		
		MIRClassifierMap classifierMap = SparkUtil.connectClassifiers(miInput2,miOutput);
		spark.addClassifierMap(classifierMap);
		
		return Arrays.asList((MIRObject) miOutput);
	}

}
