/*
 * Adds what ETL queries read and write to the DI models of a directory structure, after an import
 * bridge has built them. execute loads each design model in turn and hands it to a
 * DesignProcessor, whose processTransformationTask replaces the parameters of each SQL query and
 * then parses the query or mapping expression. A runtime copy of an executable design is written
 * from the model before that processing and run by a RuntimeProcessor only after the design model
 * is saved. Parameter values come from walking CallStackEntry chains. Parse failures are counted
 * in imvParseErrorEntries and logged once, after every model is done, and store models are saved
 * last. The stores cache and the static record of empty parameters are shared by every processor.
 */
package MITI.EtlBridgeLib;

import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parsing.EtlSqlParser;
import MITI.EtlBridgeLib.parsing.MappingExpressionParser;
import MITI.EtlBridgeLib.parsing.SqlQueryClassifierMapParser;
import MITI.MIRException;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIREtlBridgeLib.ETLLIB;
import MITI.messages.MIRExpressionLib.EXPLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallTransformation;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Post-processes the models an ETL import bridge built: it walks the DI models with a call stack,
 * substitutes the parameters of their SQL queries and parses them with EtlSqlParser, so that the
 * tables and columns a query reads land in the model as connection data sets of the DI model's
 * store connections. A bridge extends it to tell its own parameter and variable syntax.
 */
public class DesignTreeProcessor
{
	/** Which SQL overrides are parsed: those of the readers, of the writers, or both. */
	public enum SqlOverrideType
	{
		/**
		 * BOTH is the type given by every constructor that takes none.
		 */
		SOURCE, TARGET, BOTH
	}

	/**
	 * One entry of the call stack: a DI model, the embedding it was reached through, its caller
	 * and the entry it called last.
	 */
	public static class CallStackEntry
	{
		private final MIRDiModel imvModel;
		private final MIRDiEmbedding imvEmbedding;
		private final CallStackEntry imvPrev;
		/**
		 * Not final because the constructor of a later entry sets it; when one caller has several
		 * callees in turn, this holds the one created last.
		 */
		private CallStackEntry imvNext;

		public CallStackEntry(MIRDiModel model, MIRDiEmbedding embedding, CallStackEntry prev)
		{
			imvModel = model;
			imvEmbedding = embedding;
			imvPrev = prev;
			// Linking forward from the caller lets a walk go either way along the chain. For
			// example, after B and then C are created with A as their caller, A.getNext() is C.
			if (prev != null)
				prev.imvNext = this;
		}

		public MIRDiModel getModel()
		{
			return imvModel;
		}

		public MIRDiEmbedding getEmbedding()
		{
			return imvEmbedding;
		}

		public CallStackEntry getPrev()
		{
			return imvPrev;
		}

		public CallStackEntry getNext()
		{
			return imvNext;
		}

		/**
		 * @return this entry or the nearest caller whose model is the one given, or null
		 */
		public CallStackEntry findByModel(MIRDiModel model)
		{
			// The walk goes outward through the callers and compares models by identity, so the
			// nearest entry holding that very model object is returned. A model that appears twice
			// in a recursive chain is found at its innermost level.
			for (CallStackEntry entry = this; entry != null; entry = entry.imvPrev)
			{
				if (entry.imvModel == model)
					return entry;
			}
			return null;
		}
	}

	/** The number of queries of one connection that could not be parsed. */
	public static class ParseErrorEntry
	{
		public final String imvConnectionName;
		public final String imvStoreSystemType;
		/**
		 * Only changed inside the synchronized storeParseErrorEntry, which makes the first count
		 * 1.
		 */
		public int imvErrorCount;

		/**
		 * The count starts at 0, so the code that creates an entry must set its first count
		 * itself.
		 */
		ParseErrorEntry(String connectionName, String storeSystemType)
		{
			imvConnectionName = connectionName;
			imvStoreSystemType = storeSystemType;
		}
	}

	/** A parameter value set at a level of the call stack. */
	public static class ParamValue
	{
		public final String imvName;
		public final String imvValue;

		public ParamValue(String name, String value)
		{
			imvName = name;
			imvValue = value;
		}
	}

	/**
	 * The parameters substituted with no value, each with the paths of the elements whose text named
	 * them, for a bridge to report.
	 */
	public static final TreeMap<String, ArrayList<String>> gsvLoggedEmptyParams = new TreeMap<String, ArrayList<String>>();

	public MIRLogger imvLog;
	protected MIRMixManager imvMixManager;
	/**
	 * Never null once constructed, so the loops over the finders simply run zero times when the
	 * bridge gave none.
	 */
	protected ArrayList<MIRParameterFinder> imvParameterFinder;
	protected int imvParserType;
	protected MIRDirectoryStructureModel imvDirectory;
	protected String imvDefaultRelationalStoreType;
	protected SqlOverrideType imvSqlOverrideType;
	protected DesignTreeEmbedding imvEmbedder;
	/**
	 * Keyed by connection content name. It is filled by loadConnectionModels and handed to every
	 * model processor as its stores cache, where updateConnectedStores looks stores up by store
	 * connection name.
	 */
	protected TreeMap<String, MIRStoreModel> imvDesignConnections = new TreeMap<String, MIRStoreModel>();
	/**
	 * Shared by all models of one execute, so the counts add up across models until
	 * logParseErrorEntries reports them.
	 */
	protected ArrayList<ParseErrorEntry> imvParseErrorEntries = new ArrayList<ParseErrorEntry>();

	/**
	 * @param log the log
	 * @param mixManager loads and saves the models of the directory
	 * @param parameterFinders the parameter syntaxes of the tool, or null for none
	 * @param parserType the tool type of the expressions (MIRExpressionToolType)
	 * @param directory the directory structure processed
	 * @param defaultRelationalStoreType the system type of a connection that names none
	 * @param sqlOverrideType which SQL overrides are parsed
	 * @param embedding resolves the embeddings of the directory
	 */
	public DesignTreeProcessor(MIRLogger log, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, int parserType,
		MIRDirectoryStructureModel directory, String defaultRelationalStoreType, SqlOverrideType sqlOverrideType, DesignTreeEmbedding embedding)
	{
		imvLog = log;
		imvMixManager = mixManager;
		// A null list becomes an empty one, so no caller has to test the field for null.
		imvParameterFinder = (parameterFinders != null) ? parameterFinders : new ArrayList<MIRParameterFinder>();
		imvParserType = parserType;
		imvDirectory = directory;
		// A null store type becomes "", so getRelationalStoreType never returns null.
		imvDefaultRelationalStoreType = (defaultRelationalStoreType != null) ? defaultRelationalStoreType : "";
		imvSqlOverrideType = sqlOverrideType;
		// This may be null when one of the shorter constructors is used. It is passed on to the
		// model processors as it stands.
		imvEmbedder = embedding;
	}

	public DesignTreeProcessor(MIRLogger log, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, int parserType,
		MIRDirectoryStructureModel directory, String defaultRelationalStoreType, SqlOverrideType sqlOverrideType)
	{
		// This is the same as the full constructor, with no embedding.
		this(log, mixManager, parameterFinders, parserType, directory, defaultRelationalStoreType, sqlOverrideType, null);
	}

	public DesignTreeProcessor(MIRLogger log, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, int parserType,
		MIRDirectoryStructureModel directory, String defaultRelationalStoreType, DesignTreeEmbedding embedding)
	{
		// Both readers and writers have their SQL parsed.
		this(log, mixManager, parameterFinders, parserType, directory, defaultRelationalStoreType, SqlOverrideType.BOTH, embedding);
	}

	public DesignTreeProcessor(MIRLogger log, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, int parserType,
		MIRDirectoryStructureModel directory, String defaultRelationalStoreType)
	{
		// Parses the SQL of both readers and writers and has no embedding.
		this(log, mixManager, parameterFinders, parserType, directory, defaultRelationalStoreType, SqlOverrideType.BOTH, null);
	}

	public DesignTreeProcessor(MIRLogger log, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, int parserType,
		MIRDirectoryStructureModel directory)
	{
		// Connections that name no system type get "".
		this(log, mixManager, parameterFinders, parserType, directory, "", SqlOverrideType.BOTH, null);
	}

	/**
	 * Links a column a reader reads to its source column: a feature map into the feature, in the
	 * classifier map into its data set, whose operation is the column name; the column of that
	 * name of the source data set named tableName, when it has one, is its source.
	 */
	public static MIRFeatureMap linkReaderAttributes(String tableName, String columnName, MITI.sdk.MIRFeature feature)
	{
		// A feature map is returned even when the feature's data set has no incoming classifier
		// map. It then belongs to no classifier map and has no source.
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.addDestinationFeature(feature);
		featureMap.setOperation(columnName);
		MIRClassifierMap classifierMap = feature.getClassifier().getDestinationOfClassifierMap();
		if (classifierMap != null)
		{
			classifierMap.addFeatureMap(featureMap);
			for (MIRClassifier source : classifierMap.getSourceClassifiers())
			{
				// Only a source data set whose name equals tableName gives a source column. For
				// example, with tableName "ORDERS" and sources ORDERS and CUSTOMERS that both have
				// a column ID, only ORDERS.ID becomes a source. A null tableName never equals a
				// name, so it adds no source here.
				MITI.sdk.MIRFeature sourceFeature = source.getName().equals(tableName) ? source.getFeature(columnName) : null;
				if (sourceFeature != null)
					featureMap.addSourceFeature(sourceFeature);
			}
		}
		return featureMap;
	}

	/**
	 * Links a column a reader reads to the column of that name of any source data set of the
	 * classifier map into its data set.
	 */
	public static MIRFeatureMap linkReaderAttributes(String columnName, MITI.sdk.MIRFeature feature)
	{
		// With a null table name, the first overload only creates the feature map and attaches it
		// to the classifier map. The loop below then adds a column of that name from every source
		// data set, so in the ORDERS and CUSTOMERS example both ID columns become sources.
		MIRFeatureMap featureMap = linkReaderAttributes(null, columnName, feature);
		MIRClassifierMap classifierMap = feature.getClassifier().getDestinationOfClassifierMap();
		if (classifierMap != null)
		{
			for (MIRClassifier source : classifierMap.getSourceClassifiers())
			{
				MITI.sdk.MIRFeature sourceFeature = source.getFeature(columnName);
				if (sourceFeature != null)
					featureMap.addSourceFeature(sourceFeature);
			}
		}
		return featureMap;
	}

	/**
	 * Links a column a writer writes to its target column: a feature map from the feature, in the
	 * writer's classifier map, whose operation is the target column name, into the column of that
	 * name of the map's target data set. A writer whose table is named by its query only has no
	 * target yet: it gets a connection data set of its own, which the parse of the query names and
	 * puts in its package, and the column is added to the target when it lacks it.
	 */
	public static MIRFeatureMap linkWriterAttributes(MITI.sdk.MIRFeature feature, String columnName, MIRClassifierMap classifierMap)
	{
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.addSourceFeature(feature);
		featureMap.setOperation(columnName);
		// The feature map joins the classifier map before its target is resolved, so classifierMap
		// must not be null.
		classifierMap.addFeatureMap(featureMap);
		MIRClassifier target = classifierMap.getDestinationClassifier();
		if (target == null)
		{
			// The new data set has no name and no package yet. nameWriterTarget gives it both once
			// the query has been parsed.
			MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
			if (classifierMap.getTransformation() instanceof MIRConnectedTransformation)
				((MIRConnectedTransformation) classifierMap.getTransformation()).addConnectionDataSet(dataSet);
			classifierMap.addDestinationClassifier(dataSet);
			target = dataSet;
		}
		// An existing column of that name is reused, so linking the same column twice adds no
		// second attribute, although each call still adds a new feature map.
		MITI.sdk.MIRFeature targetFeature = target.getFeature(columnName);
		if (targetFeature == null)
		{
			targetFeature = new MITI.sdk.MIRConnectionDataAttribute();
			targetFeature.setName(columnName);
			target.addFeature(targetFeature);
		}
		featureMap.addDestinationFeature(targetFeature);
		return featureMap;
	}

	/**
	 * Links a feature to another one: a feature map from the source into the destination, with the
	 * operation given (null for none), in the classifier map into the destination's classifier that
	 * reads the source's classifier. A new classifier map belongs to the transformation when both
	 * classifiers are data sets of the same one, else to the destination's DI model.
	 */
	public static MIRFeatureMap linkAttributes(MITI.sdk.MIRFeature source, MITI.sdk.MIRFeature destination, String operation)
	{
		MIRClassifier sourceClassifier = source.getClassifier();
		MIRClassifier destinationClassifier = destination.getClassifier();
		MIRClassifierMap classifierMap = null;
		// There is no break, so when several incoming classifier maps read the source's data set,
		// the last one found is used.
		for (MIRClassifierMap candidate : destinationClassifier.getDestinationOfClassifierMaps())
		{
			if (candidate.containsSourceClassifier(sourceClassifier))
				classifierMap = candidate;
		}
		if (classifierMap == null)
		{
			classifierMap = new MIRClassifierMap();
			classifierMap.addSourceClassifier(sourceClassifier);
			classifierMap.addDestinationClassifier(destinationClassifier);
			MIRObject owner = destinationClassifier.getParent();
			// The owner is the transformation when both data sets belong to it. Otherwise it is
			// the DI model of the destination, then the DI model of the source. When none of these
			// apply, the new classifier map is left without an owner.
			if ((owner instanceof MIRTransformation) && (owner == sourceClassifier.getParent()))
				((MIRTransformation) owner).addClassifierMap(classifierMap);
			else if (destinationClassifier.getRootModel() instanceof MIRDiModel)
				((MIRDiModel) destinationClassifier.getRootModel()).addClassifierMap(classifierMap);
			else if (sourceClassifier.getRootModel() instanceof MIRDiModel)
				((MIRDiModel) sourceClassifier.getRootModel()).addClassifierMap(classifierMap);
		}
		MIRFeatureMap featureMap = new MIRFeatureMap();
		// A null operation is stored as "", so the feature map always has a non-null operation.
		featureMap.setOperation((operation != null) ? operation : "");
		featureMap.addSourceFeature(source);
		featureMap.addDestinationFeature(destination);
		classifierMap.addFeatureMap(featureMap);
		return featureMap;
	}

	/**
	 * The profile of a model of the directory; by default the one of its metadata origin.
	 */
	protected int getModelProfileId(MIRModel model)
	{
		return model.getMetadataOrigin().getProfileId();
	}

	/**
	 * Processes each DI model of the directory in turn: loaded from its file, its transformations
	 * processed, then saved back and unlinked, so memory holds one model at a time. An executable
	 * design content the bridge makes a runtime processor for is then run: its runtime model starts
	 * from the design model as the bridge built it. The store models are processed last, and the
	 * directory structure is saved to the multi-model file.
	 */
	public void execute() throws MIRException
	{
		ObjectCollector<MIRContent> contents = new ObjectCollector<MIRContent>(MIRElementType.DI_DESIGN_CONTENT);
		for (MIRContent content : contents.collect(imvDirectory))
		{
			// A content with no file on disk and no model in memory has nothing to process, so it
			// is skipped.
			if (!imvMixManager.getFile(content).isFile() && (content.getModel() == null))
				continue;
			MIRModel model = loadModel(content);
			if (model instanceof MIRDiModel)
			{
				// The collector only yields DI design contents, so this cast holds whenever the
				// loaded model is a DI model.
				MITI.sdk.MIRDiDesignContent designContent = (MITI.sdk.MIRDiDesignContent) content;
				// A runtime processor is only made for an executable design, and only when a
				// subclass overrides createRuntimeProcessor, because the base version returns
				// null. Each top-level model gets a fresh, empty map of alternate parameter values
				// and no calling entry, so its call stack starts with itself.
				RuntimeProcessor runtimeProcessor = designContent.getExecutable() ? createRuntimeProcessor(this, imvEmbedder,
					new TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>>(), imvParameterFinder, imvParserType, imvDirectory, imvDesignConnections,
					designContent, null) : null;
				if (runtimeProcessor != null)
					imvMixManager.writeFile(imvMixManager.getFile(runtimeProcessor.getRuntimeContent()), model);
				createDesignProcessor(this, imvEmbedder, new TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>>(), imvParameterFinder, imvParserType,
					imvDirectory, imvDesignConnections, (MIRDiModel) model, null).execute();
				// Saving also unlinks the design model, so the runtime run below loads its own
				// copy from the file written above.
				saveModel(content);
				if (runtimeProcessor != null)
					runtimeProcessor.execute();
			}
		}
		// Called only after every model is processed, so each connection is reported once, with
		// its total count.
		logParseErrorEntries();
		// Only store contents that already have a model in memory are saved.
		processStoreModels();
		// The directory structure is saved only when the mix manager has a multi-model file to
		// save it to.
		if (imvMixManager.getMultiModelFile() != null)
			imvMixManager.saveDirectoryStructure(imvDirectory);
	}

	protected DesignProcessor createDesignProcessor(DesignTreeProcessor designTreeProcessor, DesignTreeEmbedding designTreeEmbedding,
		TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValuesByContent, ArrayList<MIRParameterFinder> parameterFinders,
		int parserType, MIRDirectoryStructureModel directoryModel, TreeMap<String, MIRStoreModel> storesCache, MIRDiModel diModel,
		CallStackEntry parentCallStackEntry)
	{
		// A subclass can override this to return its own DesignProcessor subclass. execute creates
		// one for each design model.
		return new DesignProcessor(designTreeProcessor, designTreeEmbedding, altLevelParamValuesByContent, parameterFinders, parserType,
			directoryModel, storesCache, diModel, parentCallStackEntry);
	}

	/**
	 * The processor of the run of an executable design content, or null when the bridge builds no
	 * runtime models, as by default.
	 */
	protected RuntimeProcessor createRuntimeProcessor(DesignTreeProcessor designTreeProcessor, DesignTreeEmbedding designTreeEmbedding,
		TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValuesByContent, ArrayList<MIRParameterFinder> parameterFinders,
		int parserType, MIRDirectoryStructureModel directoryModel, TreeMap<String, MIRStoreModel> storesCache,
		MITI.sdk.MIRDiDesignContent designContent, CallStackEntry parentCallStackEntry)
	{
		// Returning null makes execute skip both the runtime file and the runtime run.
		return null;
	}

	/**
	 * Called when a runtime content is created, with the embedding that called its design content,
	 * or null for a design content run on its own.
	 */
	protected void updateNewRuntimeContent(MIRDiRuntimeContent runtimeContent, MIRDiEmbedding embedding)
	{
	}

	/** Called when the model of a runtime content is created, before it is processed. */
	public void onRuntimeModelCreated(MIRModel model)
	{
	}

	/** Called when the model of a runtime content is processed, before it is saved. */
	public void onRuntimeCompleted(MIRModel model, CallStackEntry entry)
	{
	}

	/** Loads the model of a content of the directory. */
	public MIRModel loadModel(MIRContent content) throws MIRException
	{
		// Routing every load through here, RuntimeProcessor included, lets a subclass change how
		// models are found.
		return imvMixManager.loadModel(content);
	}

	/** Saves the model of a content of the directory and unlinks it from the content. */
	public void saveModel(MIRContent content) throws MIRException
	{
		// Because this unlinks the model from its content, the content must be loaded again before
		// its model can be used.
		imvMixManager.savePartialModel(content);
	}

	/**
	 * @return true when a name of an expression is a namespace, such as a library of routines,
	 * rather than a classifier
	 */
	public boolean isNamespaceName(MIRElementNode node)
	{
		return false;
	}

	/**
	 * Reports a name of an expression that stands for no attribute the expression can read.
	 */
	public void printMissingAttribute(String attributeName, MIRObject originElement)
	{
		// The origin's path is logged when it is an element; otherwise "" is logged.
		ETLLIB.WRN_MISSING_ATTRIBUTE.log(imvLog, attributeName, (originElement instanceof MIRElement) ? ((MIRElement) originElement).getPath() : "");
	}

	/**
	 * The language type of the expression of a feature map (MIRExpressionLangType); generic SQL by
	 * default.
	 */
	public int getTransformationExpressionDbType(MIRFeatureMap featureMap)
	{
		return 0;
	}

	/**
	 * The language type of the query of a classifier map of a SQL query transformation
	 * (MIRExpressionLangType); generic SQL by default.
	 */
	public int getTransformationExpressionDbType(MIRClassifierMap classifierMap)
	{
		return 0;
	}

	/**
	 * The parser of the expression of a feature map, in the language of the feature map.
	 */
	protected MappingExpressionParser getMappingExpressionParser(MIRFeatureMap featureMap)
	{
		// A new parser is built for each feature map, in the language type that
		// getTransformationExpressionDbType gives for that feature map.
		return new MappingExpressionParser(this, imvParserType, getTransformationExpressionDbType(featureMap));
	}

	/**
	 * @return true when a name of a query is no column or table, such as a tool's keyword
	 */
	public boolean ignoreElementNode(MIRElementNode node)
	{
		return false;
	}

	/**
	 * The name of the task variable a name of a query stands for: the name itself when one of the
	 * parameter finders takes it whole, or "" when it is none.
	 */
	public String getTransformationTaskVariableName(MIRElement owner, String name)
	{
		// Each finder is tried in the order given. A name counts only when the first parameter a
		// finder finds in it is the whole name. If a finder finds parameter P inside the longer
		// name xP, the two differ, so the next finder is tried.
		for (MIRParameterFinder finder : imvParameterFinder)
		{
			// Fresh positions make each finder search from the start of the name.
			MIRParameterFinder.Positions positions = new MIRParameterFinder.Positions(0, 0);
			String parameter = finder.findParameter(name, positions);
			if (!parameter.isEmpty() && parameter.equals(name))
				return name;
		}
		return "";
	}

	/**
	 * The name of the stage parameter a bind parameter of a query stands for, or "" when it is none.
	 */
	public String getQueryParameterName(String parameterName)
	{
		return "";
	}

	/**
	 * The position of the input feature a positional bind parameter stands for: a "?" takes the
	 * next position; any other name gives -1.
	 */
	public int getQueryParameterByPosition(String parameterName, int parameterPosition)
	{
		// For example, "?" at position 2 gives 2, and a named bind parameter gives -1.
		return parameterName.equals("?") ? parameterPosition : -1;
	}

	/**
	 * Creates the data set that holds the variables of a DI model or of an embedded call.
	 */
	public MIRClassifier getVariableDataSet(MIRElement owner)
	{
		// Locking the owner means two threads cannot both see no variable data set and each add
		// one.
		synchronized (owner)
		{
			// Only a DI model or an embedded call transformation may be passed in. Any other owner
			// reaches the cast to MIREmbeddedCallTransformation below.
			if (owner.isInstanceOf(MIRElementType.DI_MODEL))
			{
				MIRDiModel model = (MIRDiModel) owner;
				// The data set is created on the first call only; later calls return the same one.
				if (model.getVariableConnectionDataSet() == null)
				{
					MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
					dataSet.setName("Variables");
					model.addVariableConnectionDataSet(dataSet);
				}
				return model.getVariableConnectionDataSet();
			}
			MIREmbeddedCallTransformation call = (MIREmbeddedCallTransformation) owner;
			if (call.getVariableTransformationDataSet() == null)
			{
				MIRTransformationDataSet dataSet = new MIRTransformationDataSet();
				dataSet.setName("Variables");
				call.addVariableTransformationDataSet(dataSet);
			}
			return call.getVariableTransformationDataSet();
		}
	}

	/**
	 * The column name a name under "*" stands for; the name itself by default.
	 */
	public String getStarFeatureName(MIRClassifierMap classifierMap, String name)
	{
		return name;
	}

	/**
	 * The schema a data set of a query belongs to; the schema written in the query by default.
	 */
	public String overrideSchemaName(String schemaName, MIRConnectedTransformation transformation)
	{
		return schemaName;
	}

	/**
	 * The system type of the database a transformation reads: that of its store connection, or the
	 * default relational store type.
	 */
	public String getRelationalStoreType(MIRConnectedTransformation transformation)
	{
		// A missing transformation gives "", not the default store type.
		if (transformation == null)
			return "";
		MIRDiModel model = transformation.getDiModel();
		MIRStoreConnection connection = (model != null) ? model.getStoreConnection(transformation.getConnectionName()) : null;
		// A connection with a non-empty system type uses it. A missing connection, or one whose
		// type is empty, falls back to the default store type set in the constructor.
		if ((connection != null) && !connection.getSystemType().isEmpty())
			return connection.getSystemType();
		return imvDefaultRelationalStoreType;
	}

	/** Called before each statement of a query is resolved. */
	public void startStatement(MIRStatementNode statement)
	{
	}

	/** Called when the parser meets a function it does not know: lets the tool name its library. */
	public void startParsingUnknownOperation(MIROperationNode node)
	{
		// Unknown operations go through the same customization hook as known ones.
		customizeOperationNode(node);
	}

	/** Sets what a tool knows of an operation of its language, such as its native type. */
	public void customizeOperationNode(MIROperationNode operation)
	{
	}

	/** Called when the parser is done with an operation. */
	public void stopParsingOperation(MIROperationNode node)
	{
	}

	/**
	 * Reports a query of a design model that could not be parsed.
	 */
	public void printFailedToParseDesignExpression(String expressionText, String errorMessage, String resolveMessage, MIRClassifierMap classifierMap)
	{
		// Only the log entry is written here; the per-connection count is kept separately by
		// storeParseErrorEntry.
		EXPLIB.ERR_SYNTAX.log(imvLog, errorMessage, resolveMessage, expressionText);
	}

	/**
	 * Counts a query of a connection that could not be parsed.
	 */
	public synchronized void storeParseErrorEntry(String connectionName, String storeSystemType)
	{
		// Synchronized because several model processors may report failures at once. An entry is
		// matched by both its connection name and its system type. For example, two failures on
		// connection DW and one on STG, all with the same type, give the entries DW:2 and STG:1.
		for (ParseErrorEntry entry : imvParseErrorEntries)
		{
			if (entry.imvConnectionName.equals(connectionName) && entry.imvStoreSystemType.equals(storeSystemType))
			{
				entry.imvErrorCount++;
				return;
			}
		}
		ParseErrorEntry entry = new ParseErrorEntry(connectionName, storeSystemType);
		entry.imvErrorCount = 1;
		imvParseErrorEntries.add(entry);
	}

	/** Logs the number of queries of each connection that could not be parsed. */
	void logParseErrorEntries()
	{
		// Entries are logged in the order their first failure was seen, one message per connection
		// and system type.
		for (ParseErrorEntry entry : imvParseErrorEntries)
			ETLLIB.MSG_PARSE_ERROR.log(imvLog, entry.imvConnectionName, Integer.toString(entry.imvErrorCount));
	}

	/**
	 * The value a parameter of a model element takes: the value of its definition at the calling
	 * level when it has one, else the value of its design definition, or "" when it has none.
	 */
	protected String getParameterValue(MIRElement modelElement, MIRParameterDefinition parameterDefinition, MIRParameterDefinition variableDefinition)
	{
		// A non-empty value set by a caller wins. For example, if the design defines P as 1 and a
		// caller sets P to 2, the value is 2; if the caller's value is empty, it is 1; with
		// neither definition, it is "". modelElement is passed so that overrides can use it.
		if ((variableDefinition != null) && !variableDefinition.getValue().isEmpty())
			return variableDefinition.getValue();
		return (parameterDefinition != null) ? parameterDefinition.getValue() : "";
	}

	/**
	 * Replaces the parameters of a text, as the parameter finders find them, by their values. A
	 * parameter is defined by the DI model of the call stack entry, and its value may be set again
	 * by a calling model; one with no value stays as written.
	 *
	 * @param modelElement the element whose text it is
	 * @param text the text
	 * @param callStack the call stack entry of the model being processed
	 * @return the text with its parameters replaced
	 */
	public String substituteParameters(MIRElement modelElement, String text, CallStackEntry callStack)
	{
		// The finders run one after another over the text, so a later finder sees the text with
		// the earlier finders' parameters already replaced.
		for (MIRParameterFinder finder : imvParameterFinder)
		{
			// The positions start at 0 for each finder. findParameter searches from imvStartPos
			// and leaves the found parameter's start and inclusive end in the positions.
			MIRParameterFinder.Positions positions = new MIRParameterFinder.Positions(0, 0);
			String parameter;
			while (!(parameter = finder.findParameter(text, positions)).isEmpty())
			{
				MIRParameterDefinition definition = null;
				MIRParameterDefinition callerDefinition = null;
				// The walk goes outward from the model being processed. The nearest model that
				// defines the parameter gives its definition, and each further caller that defines
				// it overwrites callerDefinition, so the outermost one counts. For example, for
				// Root(P=a) calling Mid(P=b) calling Leaf(P=c), definition is Leaf's and
				// callerDefinition is Root's, giving a.
				for (CallStackEntry entry = callStack; entry != null; entry = entry.getPrev())
				{
					MIRParameterDefinition found = (entry.getModel() != null) ? entry.getModel().getParameterDefinition(parameter) : null;
					if (found == null)
						continue;
					if (definition == null)
						definition = found;
					else
						callerDefinition = found;
				}
				String value = getParameterValue(modelElement, definition, callerDefinition);
				if (value.isEmpty())
				{
					// The map is static and shared by every processor and thread, so it is locked
					// while updated. The same parameter met again in the same element adds its
					// path again.
					synchronized (gsvLoggedEmptyParams)
					{
						gsvLoggedEmptyParams.computeIfAbsent(parameter, name -> new ArrayList<String>()).add(modelElement.getPath());
					}
					// The parameter is left in the text as written, and the search goes on just
					// after it, so it is not found again.
					positions.imvStartPos = positions.imvEndPos + 1;
					continue;
				}
				// The end position is inclusive. For example, with a parameter at 5..8 and the
				// value "X1", the text keeps characters 0..4, then "X1", then everything from 9
				// on. The start position stays at 5, so the search goes on inside the value just
				// inserted.
				text = text.substring(0, positions.imvStartPos) + value + text.substring(positions.imvEndPos + 1);
				// The parameters a value names are replaced in turn; a value naming its own
				// parameter is not searched again, so that the replacing ends.
				if (value.contains(parameter))
					positions.imvStartPos += value.length();
			}
		}
		return text;
	}

	/**
	 * Processes the transformations of one DI model: resolves the store connections its queries
	 * name, parses the SQL queries of its connected transformations and the expressions of its
	 * feature maps.
	 */
	public abstract static class ModelProcessor
	{
		/**
		 * These fields are shared with the tree processor that created this processor, not copied.
		 * In execute, imvStoresCache is that processor's imvDesignConnections.
		 */
		protected final DesignTreeProcessor imvTreeProcessor;
		protected final DesignTreeEmbedding imvEmbedder;
		protected final TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> imvAltLevelParamValues;
		protected final ArrayList<MIRParameterFinder> imvParameterFinders;
		protected final int imvParserType;
		protected final MIRDirectoryStructureModel imvDirectory;
		protected final TreeMap<String, MIRStoreModel> imvStoresCache;
		/**
		 * This is null for a model processed at the top level, so its call stack entry has no
		 * caller.
		 */
		protected final CallStackEntry imvParentCallStackEntry;

		protected ModelProcessor(DesignTreeProcessor treeProcessor, DesignTreeEmbedding embedder,
			TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValues, ArrayList<MIRParameterFinder> parameterFinders, int parserType,
			MIRDirectoryStructureModel directory, TreeMap<String, MIRStoreModel> storesCache, CallStackEntry parentCallStackEntry)
		{
			imvTreeProcessor = treeProcessor;
			imvEmbedder = embedder;
			imvAltLevelParamValues = altLevelParamValues;
			imvParameterFinders = parameterFinders;
			imvParserType = parserType;
			imvDirectory = directory;
			imvStoresCache = storesCache;
			imvParentCallStackEntry = parentCallStackEntry;
		}

		/**
		 * Finds the store connection of a DI model a query names, or creates it. A connection read
		 * (direction 0) is a source store connection of the model, one written (1) a destination.
		 *
		 * @param model the DI model
		 * @param connectionName the connection the query names
		 * @param defaultConnectionName the connection of the transformation, used when the query names none
		 * @param schemaName the schema the query names
		 * @param create true to create a missing connection
		 * @param direction 0 for a source, 1 for a destination
		 * @param transformation the transformation whose query it is
		 * @param callStack the call stack entry of the model
		 * @return the store connection, or null when it is missing and not created
		 */
		public MIRStoreConnection getStoreConnection(MIRDiModel model, String connectionName, String defaultConnectionName, String schemaName,
			boolean create, byte direction, MIRConnectedTransformation transformation, CallStackEntry callStack)
		{
			// When the query names no connection, the transformation's connection is used. For
			// example, "" with the default "DW" resolves to DW.
			String name = connectionName.isEmpty() ? defaultConnectionName : connectionName;
			// Locking the model means a connection is found or added once, even when several
			// threads process queries of the same model.
			synchronized (model)
			{
				MIRStoreConnection connection = model.getStoreConnection(name);
				if (connection == null)
				{
					if (!create)
						return null;
					connection = new MIRStoreConnection();
					connection.setName(name);
					// A new connection takes its system type from the transformation, or the
					// default store type.
					connection.setSystemType(imvTreeProcessor.getRelationalStoreType(transformation));
					model.addStoreConnection(connection);
				}
				// A connection is added to the source or destination list only once. A direction
				// other than 0 or 1 leaves both lists as they are.
				if ((direction == 0) && !model.containsSourceStoreConnection(connection))
					model.addSourceStoreConnection(connection);
				else if ((direction == 1) && !model.containsDestinationStoreConnection(connection))
					model.addDestinationStoreConnection(connection);
				return connection;
			}
		}

		/**
		 * Parses the SQL queries of the connected transformations of a DI model and those of its SQL
		 * query transformations that have no feature maps yet, then the expressions of its feature
		 * maps that no parse has given a tree yet. The parameters of a query of a connected
		 * transformation are replaced by their values first; the query as written stays in the
		 * description of its classifier map.
		 */
		public void processTransformationTask(MIRDiModel model, CallStackEntry callStack) throws MIRException
		{
			for (MIRTransformation transformation : model.getTransformations())
			{
				// This is null for a transformation that is not a connected one, and
				// getRelationalStoreType then gives "".
				MIRConnectedTransformation connected = transformation.isInstanceOf(MIRElementType.CONNECTED_TRANSFORMATION) ? (MIRConnectedTransformation) transformation : null;
				// Only source overrides leave the SQL of the writers (260) out, only target
				// overrides that of the readers (251).
				SqlOverrideType parsed = imvTreeProcessor.imvSqlOverrideType;
				boolean parseSql = !(((parsed == SqlOverrideType.SOURCE) && transformation.isInstanceOf(MIRElementType.WRITER_TRANSFORMATION))
					|| ((parsed == SqlOverrideType.TARGET) && transformation.isInstanceOf(MIRElementType.READER_TRANSFORMATION)));
				String storeSystemType = imvTreeProcessor.getRelationalStoreType(connected);
				for (MIRClassifierMap classifierMap : transformation.getClassifierMaps())
				{
					String query = classifierMap.getOperation();
					// The feature maps of a query are those its parse builds.
					if ((connected != null) && !query.trim().isEmpty())
					{
						if (parseSql)
						{
							// The query as written is kept before its parameters are replaced, so
							// a later run from the saved model can still see it.
							classifierMap.setDescription(query);
							classifierMap.setOperation(imvTreeProcessor.substituteParameters(classifierMap, query, callStack));
							EtlSqlParser parser = new EtlSqlParser(imvTreeProcessor, this, imvParserType,
								MIRExpressionAnalyzer.getExpressionDatabaseType(storeSystemType), connected, connected.getConnectionName(), storeSystemType,
								connected.getPositionBasedQuery(), callStack);
							// A writer whose query is not user-defined only has its target table
							// named here; the rest of its query is not parsed.
							if (transformation.isInstanceOf(MIRElementType.WRITER_TRANSFORMATION) && !connected.getUserDefinedQuery())
								nameWriterTarget(parser, model, classifierMap);
							else
								parser.parse(classifierMap);
						}
						// A connected transformation with a query never has its feature maps
						// parsed as expressions, even when parseSql left its query unparsed. A
						// connected transformation with an empty query goes on to the feature-map
						// loop below.
						continue;
					}
					// The query of a SQL query transformation builds its feature maps when it has none.
					if (transformation.isInstanceOf(MIRElementType.SQL_QUERY) && !query.trim().isEmpty() && (classifierMap.getFeatureMapCount() == 0))
					{
						SqlQueryClassifierMapParser parser = new SqlQueryClassifierMapParser(model, imvParserType,
							imvTreeProcessor.getTransformationExpressionDbType(classifierMap));
						// Initialized with the model and no second argument before parsing.
						parser.init(model, null);
						parser.parse(classifierMap);
						continue;
					}
					for (MIRFeatureMap featureMap : classifierMap.getFeatureMaps())
					{
						// A feature map that already has an expression is skipped, so processing a
						// model again does not parse its mappings twice. An empty operation has
						// nothing to parse.
						if (!featureMap.getOperation().trim().isEmpty() && (featureMap.getExpression() == null))
							parseMappingExpression(featureMap);
					}
				}
			}
		}

		/**
		 * The query of a writer that is no query of its own names the table it writes: the target
		 * linkWriterAttributes gave the writer takes that name, in its package; a writer with no
		 * target gets the table as its target.
		 */
		private void nameWriterTarget(EtlSqlParser parser, MIRDiModel model, MIRClassifierMap classifierMap) throws MIRException
		{
			StringBuilder name = new StringBuilder();
			// The parse fills name with the table the writer's query names and returns the package
			// of that table; direction 1 marks it as written.
			MITI.sdk.MIRConnectionPackage connectionPackage = parser.getDataSetSchema(model, classifierMap.getOperation(), name, (byte) 1);
			MIRClassifier target = classifierMap.getDestinationClassifier();
			// Only a connection data set with no package, such as the one linkWriterAttributes
			// creates, is renamed and moved into the package. A target already in a package is
			// left unchanged.
			if ((target instanceof MIRConnectionDataSet) && (((MIRConnectionDataSet) target).getConnectionDataPackage() == null))
			{
				target.setName(name.toString());
				connectionPackage.addClassifier(target);
			}
			else if (target == null)
				classifierMap.addDestinationClassifier(parser.getDataSet(connectionPackage, name.toString(), false));
		}

		/**
		 * Parses the expression of a feature map: the features it reads become its sources.
		 */
		protected void parseMappingExpression(MIRFeatureMap featureMap) throws MIRException
		{
			// The parser comes from the tree processor, so a bridge's override of
			// getMappingExpressionParser applies here.
			imvTreeProcessor.getMappingExpressionParser(featureMap).parse(featureMap);
		}
	}

	/** True when the models are processed in several threads; the timings of the steps are then printed. */
	protected boolean imvUseMultithreading = false;

	/** True to summarize the directory structure once its models are processed. */
	protected boolean imvBuildUltimateSummary = false;

	/**
	 * Loads the store models of the connection contents of the directory into the design
	 * connections, by content name.
	 */
	protected void loadConnectionModels() throws MIRException
	{
		// Models are keyed by content name, so two contents with the same name keep only the model
		// loaded last.
		for (MITI.sdk.MIRStoreContent content : imvDirectory.getConnectionStoreContents())
			imvDesignConnections.put(content.getName(), (MIRStoreModel) imvMixManager.loadModel(content));
	}

	/** Saves the store models of the connection contents of the directory. */
	public void processStoreModels() throws MIRException
	{
		for (MITI.sdk.MIRStoreContent content : imvDirectory.getConnectionStoreContents())
		{
			// A content whose model is not in memory is skipped, and processStoreModel decides
			// whether a loaded one is saved.
			if (content.getModel() != null && processStoreModel((MIRStoreModel) content.getModel()))
				imvMixManager.saveModel(content);
		}
	}

	/** Processes a store model of a connection content before it is saved; true to save it. */
	protected boolean processStoreModel(MIRStoreModel model) throws MIRException
	{
		// By default every loaded store model is saved.
		return true;
	}

	/** Processes a DI model of a runtime, the run of a design content (null for none). */
	public static class RuntimeProcessor extends ModelProcessor
	{
		protected final MITI.sdk.MIRDiDesignContent imvDesignContent;
		protected final MITI.summary.EtlSummarizer imvSummarizer;

		public RuntimeProcessor(DesignTreeProcessor treeProcessor, DesignTreeEmbedding embedder,
			TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValues, ArrayList<MIRParameterFinder> parameterFinders, int parserType,
			MIRDirectoryStructureModel directory, TreeMap<String, MIRStoreModel> storesCache, MITI.sdk.MIRDiDesignContent designContent,
			CallStackEntry parentCallStackEntry)
		{
			super(treeProcessor, embedder, altLevelParamValues, parameterFinders, parserType, directory, storesCache, parentCallStackEntry);
			imvDesignContent = designContent;
			imvSummarizer = new MITI.summary.EtlSummarizer(new MITI.sdk.mix.MIRMixCache(treeProcessor.imvMixManager), true);
		}

		/**
		 * The runtime content of the design content, named after it and executed by it; created
		 * when the design content has none.
		 */
		public MIRDiRuntimeContent getRuntimeContent()
		{
			// A design's runtime content is looked up by the design content's own name, so at most
			// one runtime per design is found or created here.
			MIRDiRuntimeContent runtime = imvDesignContent.getDiRuntimeContent(imvDesignContent.getName());
			if (runtime == null)
			{
				runtime = new MIRDiRuntimeContent();
				runtime.setName(imvDesignContent.getName());
				runtime.setNativeType(imvDesignContent.getNativeType());
				imvDesignContent.addDiRuntimeContent(runtime);
				// The hook gets null as the embedding, because a design run on its own has no
				// caller.
				imvTreeProcessor.updateNewRuntimeContent(runtime, null);
			}
			// This is checked first so that calling getRuntimeContent more than once, as execute
			// and RuntimeProcessor.execute both do, records the run only once.
			if (!imvDesignContent.containsExecutedDiRuntimeContent(runtime))
				imvDesignContent.addExecutedDiRuntimeContent(runtime);
			return runtime;
		}

		/**
		 * Runs the design content: the model of its runtime content, called from the parent entry of
		 * the call stack, has its transformations processed with the parameter values of the call
		 * stack, then updates the stores it connects to, and is saved.
		 */
		public void execute() throws MIRException
		{
			MIRDiRuntimeContent runtime = getRuntimeContent();
			// This loads the file DesignTreeProcessor.execute wrote from the unprocessed design
			// model.
			MIRDiModel model = (MIRDiModel) imvTreeProcessor.loadModel(runtime);
			imvTreeProcessor.onRuntimeModelCreated(model);
			// The new entry links itself as the parent entry's next callee.
			CallStackEntry entry = new CallStackEntry(model, null, imvParentCallStackEntry);
			processTransformationTask(model, entry);
			// Runs after the queries are parsed, so the connection packages and data sets found by
			// the parse reach the stores.
			updateConnectedStores(model);
			imvTreeProcessor.onRuntimeCompleted(model, entry);
			// The model is saved and unlinked only after onRuntimeCompleted has seen it.
			imvTreeProcessor.saveModel(runtime);
		}

		/**
		 * Adds to the store model of each store connection of the model (found by connection name
		 * among the loaded stores) a package per connection package, a class per data set and an
		 * attribute per feature, where missing.
		 */
		public void updateConnectedStores(MIRDiModel model)
		{
			for (MIRStoreConnection connection : model.getStoreConnections())
			{
				// A connection whose name matches no loaded store is skipped, so only stores in
				// the cache are updated.
				MIRStoreModel store = imvStoresCache.get(connection.getName());
				if (store == null)
					continue;
				for (MITI.sdk.MIRConnectionPackage connectionPackage : connection.getConnectionPackages())
				{
					MITI.sdk.MIRDesignPackage designPackage = store.getDesignPackage(connectionPackage.getName());
					if (designPackage == null)
					{
						designPackage = new MITI.sdk.MIRDesignPackage();
						designPackage.setName(connectionPackage.getName());
						store.addDesignPackage(designPackage);
					}
					for (MIRClassifier dataSet : connectionPackage.getClassifiers())
					{
						// Any namespace element with the data set's name must be a class for this
						// cast to hold. For example, with a package S holding a data set T with
						// columns A and B, and a store where S.T has only A, just B is added.
						MITI.sdk.MIRClass storeClass = (MITI.sdk.MIRClass) designPackage.getNamespaceElement(dataSet.getName());
						if (storeClass == null)
						{
							storeClass = new MITI.sdk.MIRClass();
							storeClass.setName(dataSet.getName());
							designPackage.addNamespaceElement(storeClass);
						}
						for (MITI.sdk.MIRFeature feature : dataSet.getFeatures())
						{
							if (storeClass.getFeature(feature.getName()) == null)
							{
								MITI.sdk.MIRAttribute attribute = new MITI.sdk.MIRAttribute();
								attribute.setName(feature.getName());
								storeClass.addFeature(attribute);
							}
						}
					}
				}
			}
		}
	}

	/** Processes a DI model of a design. */
	public static class DesignProcessor extends ModelProcessor
	{
		/**
		 * This is fixed for the life of the processor, and each execute creates a new call stack
		 * entry for it.
		 */
		protected final MIRDiModel imvModel;

		public DesignProcessor(DesignTreeProcessor treeProcessor, DesignTreeEmbedding embedder,
			TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValues, ArrayList<MIRParameterFinder> parameterFinders, int parserType,
			MIRDirectoryStructureModel directory, TreeMap<String, MIRStoreModel> storesCache, MIRDiModel model, CallStackEntry parentCallStackEntry)
		{
			super(treeProcessor, embedder, altLevelParamValues, parameterFinders, parserType, directory, storesCache, parentCallStackEntry);
			imvModel = model;
		}

		/**
		 * Processes the model, called from the parent entry of the call stack.
		 */
		public void execute() throws MIRException
		{
			// Each call links a new entry as the parent entry's next callee.
			processTransformationTask(imvModel, new CallStackEntry(imvModel, null, imvParentCallStackEntry));
		}
	}
}
