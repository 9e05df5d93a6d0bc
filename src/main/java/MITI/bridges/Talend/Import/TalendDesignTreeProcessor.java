/*
 * Adapts the shared design-tree processing to Talend jobs: it creates Talend-specific design and
 * runtime processors, picks and caches one expression parser per database type, and strips Talend
 * parameter syntax from query parameter names. After the base class has built the store models, it
 * post-processes them: each store content in the directory gets a native type if it had none and a
 * profile chosen by that type, and is then saved. Missing-attribute reports are filtered against
 * the routine and source-category lists given to the constructor, and parse errors are logged with
 * an ODBC-specific message where it applies.
 */
package MITI.bridges.Talend.Import;

import MITI.EtlBridgeLib.DesignTreeEmbedding;
import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parsing.MappingExpressionParser;
import MITI.MIRException;
import MITI.bridges.Talend.Import.Processor.RoutinesImport;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.profiles.ProfileIds;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIREtlBridgeLib.ETLLIB;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Class for Talend DesignTree processor
 */
public class TalendDesignTreeProcessor extends DesignTreeProcessor
{
	/**
	 * Source category names from the constructor; printMissingAttribute searches this text for an
	 * attribute name and stays silent when it is found.
	 */
	protected String imvSrcCategories;
	/**
	 * Routine names from the constructor; isNamespaceName looks up category node names in this
	 * set.
	 */
	private Set<String> routines = null;
	
	/**
	 * Constructor
	 * @param log - the logger
	 * @param mixManager - the MIX Manager
	 * @param parameterFinders - all recognized parameters (and their types)
	 * @param recognizedParamCount - the number of recognized parameters
	 * @param directoryModel - the directory model
	 * @param srcCategories - the source categories
	 * @param defaultConnectionName - passed on to the base processor
	 * @param routineNames - the names of the routines
	 */
	public TalendDesignTreeProcessor(MIRLogger log, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, 
			int recognizedParamCount, MIRDirectoryStructureModel directoryModel, String srcCategories, String defaultConnectionName, Set<String> routineNames) {
		// Most arguments go straight to the base processor; this class adds only the source
		// categories and routine names.
		super(log, mixManager, parameterFinders, recognizedParamCount,directoryModel, defaultConnectionName, SqlOverrideType.BOTH);
		imvSrcCategories = srcCategories;
		routines = routineNames;
	}


	/**
	 * Reports each collected parse error entry once, with its connection name and error count.
	 */
	void logParseErrorEntries()
	{
		for (ParseErrorEntry entry : imvParseErrorEntries)
		{
			// System types "ODBC" and "XML ODBC", in any letter case, get the Talend ODBC message;
			// every other type gets the generic message.
			if(entry.imvStoreSystemType.equalsIgnoreCase("ODBC") || entry.imvStoreSystemType.equalsIgnoreCase("XML ODBC") )
			{
				MBI_TALEND.MSG_PARSE_ERROR_ODBC.log(imvLog, entry.imvConnectionName, Integer.toString(entry.imvErrorCount));
			}
			else
			{
				ETLLIB.MSG_PARSE_ERROR.log(imvLog, entry.imvConnectionName, Integer.toString(entry.imvErrorCount));
			}
		}
	}
	
    @Override
	public boolean isNamespaceName(MIRElementNode categoryNode) {
    	 // A category node is a namespace only when its name exactly matches one of the routine
    	 // names.
    	 if (routines.contains(categoryNode.getName())) {
    		return true;
         }
         
    	return false;
    }

    /**
     * Keeps the text before the first dot, so "loadCustomers.1" becomes "loadCustomers"; a name
     * with no dot, or one starting with a dot (pos 0), is returned whole.
     */
    public static String getTalendJobName(String currentJobName) {
		int pos = currentJobName.indexOf(".");
		if (pos > 0) {
			return currentJobName.substring(0, pos);
		}
    	return currentJobName;
    }

    // Since we support multiple database type, keep a parser for each type
    Map<Integer, MappingExpressionParser> mapParsers = new HashMap<>();
    /**
     * Parsers are created lazily and cached in mapParsers by database type, so every feature map
     * with the same type shares one parser instance.
     */
    @Override
    protected MappingExpressionParser getMappingExpressionParser(MIRFeatureMap currentFeatureMap) {
    	Integer typeToUse = getTransformationExpressionDbType(currentFeatureMap);
    	MappingExpressionParser parser = (MappingExpressionParser) mapParsers.get(typeToUse);
    	if (parser == null) {
    		parser = new MappingExpressionParser(this, imvParserType, typeToUse);
			mapParsers.put(typeToUse, parser);
		}
    	return parser;
    }
    /**
     * Chooses the database type used to parse a feature map's expression from the transformation
     * that owns its classifier map. It returns the fixed value 7 unless one of the cases below
     * applies.
     */
    public int getTransformationExpressionDbType(MIRFeatureMap curFeatureMap) {
    	if (curFeatureMap.getClassifierMap() == null) {
    		// A feature map with no classifier map has no parent to inspect, so the default type
    		// is returned at once.
    		return 7;
    	}
    	MIRObject parentElement = curFeatureMap.getClassifierMap().getParent();
    	MIRFeature curDestinationFeature = curFeatureMap.getDestinationFeature();
    	// Only a destination feature of element type CONDITION counts as a column transform for
    	// the sorting and aggregation cases below.
    	boolean isColumnTransform = (curDestinationFeature != null) && (curDestinationFeature.getElementType() == MIRElementType.CONDITION);

    	// Column mappings in these parents carry no database type, so the fixed type 0 is used
    	if ((parentElement.getElementType() == MIRElementType.SORTING_TRANSFORMATION) && isColumnTransform) {
    		return 0;
    	}

    	if ((parentElement.getElementType() == MIRElementType.AGGREGATION_TRANSFORMATION) && isColumnTransform) {
    		return 0;
    	}

    	// For an ELT query, use the database type of the first input with a store connection
    	if ((parentElement.getElementType() == MIRElementType.SQL_QUERY) && ( ((MIRSqlQuery)parentElement).getNativeType().equals("ELT")) ) {
    		// Inputs are tried in order. An input with no connection data package, or whose store
    		// connection cannot be resolved, is skipped; if no input qualifies, control falls
    		// through to the default.
    		for (MIRTransformationDataSet currentInput:((MIRSqlQuery)parentElement).getInputTransformationDataSets()) {
    			if (currentInput.getConnectionDataPackage() != null) {
					MIRStoreConnection storeConnection = MIRBridgeLib.getStoreConnection(currentInput.getConnectionDataPackage());
					if (storeConnection != null) {
						// The store connection's system type is turned into an expression database
						// type by the expression analyzer.
						return MIRExpressionAnalyzer.getExpressionDatabaseType(storeConnection.getSystemType());
					}
    			}

    		}
    	}
    	return 7;
    }


    /**
     * Removes Talend parameter markers: "$year" gives "year" and "?year?" gives "year". A lone
     * "$", "??", or any other form gives the empty string.
     */
    public String getQueryParameterName(String parameterNameFromQuery) {
    	String paramName = "";
    	if ( (parameterNameFromQuery.length() > 1) && parameterNameFromQuery.startsWith("$") ) {
    		// Remove leading $
    		paramName = parameterNameFromQuery.substring(
    				1, parameterNameFromQuery.length());
        }  else if ( (parameterNameFromQuery.length() > 2) && parameterNameFromQuery.startsWith("?") && parameterNameFromQuery.endsWith("?") ) {
           // Remove leading ? and ending ?
           paramName = parameterNameFromQuery.substring(
        		   1, parameterNameFromQuery.length() - 1);
         }
       return paramName;
     }

     /**
      * Talend gives transformation tasks no variable name, so every property name maps to the
      * empty string.
      */
     @Override
     public String getTransformationTaskVariableName(MIRElement parentContainer, String fullPropertyName)
     {
         return "";
     }
     
     /*
     * (non-Javadoc)
     * @see MITI.EtlBridgeLib.DesignTreeProcessor#onRuntimeCompleted(MITI.sdk.MIRModel, MITI.EtlBridgeLib.DesignTreeProcessor.CallStackEntry)
     */
    @Override
    public void onRuntimeCompleted(MIRModel model, CallStackEntry callStackEntry) {
	   	// A null model is ignored. Otherwise the model always gets the Talend runtime job profile,
	   	// and takes its native type from its content when there is content.
	   	if (model != null) {
    		model.getMetadataOrigin().setProfileId(ProfileIds.TALEND__RUNTIME_JOB);
    		if (model.getContent() != null) {
				model.setNativeType(model.getContent().getNativeType());
    		}
    	}
    }
  

	/**
	 * 
	 * Log the missing DI attribute unless it is a known routine or one of the source categories.
	 */
	@Override
	public void printMissingAttribute(String diAttributeName,
			MIRObject originElement) {
		String attributeName = diAttributeName;
		// A name that RoutinesImport knows as a routine is never reported.
		if (RoutinesImport.getInstance().hasRoutine(diAttributeName)) {
			return;
		}
		// The "routines." prefix is removed before the category check below, so a prefixed name is
		// matched against the source categories by its bare name.
		if (attributeName.startsWith("routines.")) {
			attributeName = attributeName.replaceAll("routines.", "");
		}

		// This is a substring search in the category text, so any fragment of it suppresses the
		// report, and "Long" is always suppressed. The base method receives the original,
		// unstripped name.
		if(imvSrcCategories.indexOf(attributeName) == -1 && !attributeName.equals("Long")) 
		{
			super.printMissingAttribute(diAttributeName, originElement);
		}

	}

    /**
     * Maps a query parameter to a zero-based index. A bare "?" keeps the position it was given.
     * For a name starting with ":", the first and last characters are removed and the rest is
     * parsed as a one-based number, so ":3;" gives 2. Non-numeric text inside throws
     * NumberFormatException, and any other name gives -1.
     */
    @Override
    public int getQueryParameterByPosition(String parameterName, int parameterPosition) {
    	int index = -1;
    	if (parameterName.equals("?")) {
    		index = parameterPosition;
    	} else if (parameterName.startsWith(":")) {
    		index = Integer.parseInt(parameterName.substring(1, parameterName.length() - 1)) - 1;
    	}
    	return index;
    }
    @Override
    public void processStoreModels() throws MIRException {
    	// The base class must run first, because it creates the store contents that the loop below
    	// collects from imvDirectory.
    	super.processStoreModels();
    	//Set native type and profile
    	ObjectCollector oc = new ObjectCollector(new short[] {MIRElementType.STORE_CONTENT});
    	oc.collect(imvDirectory);
    	for (MIRStoreContent storeContent : (Set<MIRStoreContent>)(Set)oc.getObjects()) {
    		// Each store content's model is loaded into memory so its native type and metadata
    		// origin can be read and updated.
    		MIRStoreModel storeModel = (MIRStoreModel)imvMixManager.loadModel(storeContent);
    		
    		// The content's native type is filled from the model only when it is empty; a value
    		// already set is kept.
    		if(storeContent.getNativeType().isEmpty()){
    			// Copy the model native type to the store content
				storeContent.setNativeType(storeModel.getNativeType());
    		}
    		// The model's native type selects the Talend profile. A type not listed keeps whatever
    		// profile the model already had.
    		String category = storeModel.getNativeType();
			switch (category) {
			  case "Sap":
				   storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__SAP_CONNECTION);
				  break;
			  case "HDFS":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__HDFS);
					break;
			  case "LocalFileSystem":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__LOCAL_FILE_SYSTEM);
					break;
			  case "DbConnection":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__DB_CONNECTION);
					break;
			  case "MDMConnection":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__TALEND_MDM);
					break;
			  case "FileDelimited":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__FILE_DELIMITED);
					break;
			  case "FileExcel":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__FILE_EXCEL);
					break;
			  case "FilePositional":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__FILE_POSITIONAL);
					break;
			  case "Salesforce":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__SALESFORCE);
					break;
			  case "AmazonS3":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__AMAZON_S3);
					break;
			  case "noSqlConnections":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__NOSQL_CONNECTION);
					break;
			  case "Snowflake":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__SNOWFLAKE_CONNECTION);
					break;
			  case "KafkaConnection":
				     storeModel.getMetadataOrigin().setProfileId(ProfileIds.TALEND__KAFKA_CONNECTION);
				 	break;
			  default:
			}
    		// The model is saved back through its content before the in-memory copy is deleted;
    		// deleting first would lose the profile just set.
    		imvMixManager.savePartialModel(storeContent);
    		storeModel.delete();
    	}
    }
    @Override
    public String overrideSchemaName(String storeSystemType, MIRConnectedTransformation transformation) {
    	// Without a schema name, use the "Schema" property value when there is one
    	if (storeSystemType.isEmpty()) {
    		MIRPropertyValue schemaPPv = (MIRPropertyValue)transformation.getPropertyValue("Schema");
    		if (schemaPPv != null) {
				return schemaPPv.getValue();
			}
		}
    	// With a system type, or with no Schema property, the base class decides the schema name.
    	return super.overrideSchemaName(storeSystemType, transformation);
    }
    /**
     * Factory hook that makes the base class build Talend design processors, so ELT expressions
     * get the handling in TalendDesignProcessor.
     */
    @Override
    protected DesignProcessor createDesignProcessor(DesignTreeProcessor designTreeProcessor, DesignTreeEmbedding designTreeEmbedding, TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValuesByContent, ArrayList<MIRParameterFinder> parameterFinders, int recognizedParamCount, MIRDirectoryStructureModel directoryModel, TreeMap<String, MIRStoreModel> storesCache, MIRDiModel diModel, CallStackEntry parentCallStackEntry) {
    	return new TalendDesignProcessor(designTreeProcessor, designTreeEmbedding, altLevelParamValuesByContent, parameterFinders, recognizedParamCount, directoryModel, storesCache, diModel, parentCallStackEntry);
    }
    /**
     * Factory hook for runtime processing, the counterpart of createDesignProcessor.
     */
    @Override
    protected RuntimeProcessor createRuntimeProcessor(DesignTreeProcessor designTreeProcessor, DesignTreeEmbedding designTreeEmbedding, TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValuesByContent, ArrayList<MIRParameterFinder> parameterFinders, int recognizedParamCount, MIRDirectoryStructureModel directoryModel, TreeMap<String, MIRStoreModel> s_cache, MIRDiDesignContent originDesignContent, CallStackEntry parentCallStackEntry) {
    	return new TalendRuntimeProcessor(designTreeProcessor, designTreeEmbedding, altLevelParamValuesByContent, parameterFinders, recognizedParamCount, directoryModel, s_cache, originDesignContent, parentCallStackEntry);
    }
   
    /**
     * Design-side processor whose only change is how ELT mapping expressions are parsed.
     */
    public static class TalendDesignProcessor extends DesignProcessor {
    	public TalendDesignProcessor(DesignTreeProcessor designTreeProcessor, DesignTreeEmbedding designTreeEmbedding, TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValuesByContent, ArrayList<MIRParameterFinder> parameterFinders, int recognizedParamCount, MIRDirectoryStructureModel directoryModel, TreeMap<String, MIRStoreModel> s_cache, MIRDiModel m, CallStackEntry parentCallStackEntry) {
    		super(designTreeProcessor,designTreeEmbedding,altLevelParamValuesByContent, parameterFinders, recognizedParamCount, directoryModel, s_cache, m, parentCallStackEntry);
    	}

    	/**
    	 * Feature maps described as "ELT" hold a bare select list, which is turned into a query
    	 * for the parser. For example, name as \"n\" is parsed as select name as 'n'.
    	 */
    	@Override
    	protected void parseMappingExpression(MIRFeatureMap featureMap) throws MIRException
    	{
    		String feature = featureMap.getDescription();
    		String expression = featureMap.getOperation();
    		if(feature.equals("ELT")) {
    		    // The regex matches a backslash followed by a double quote and replaces each match
    		    // with a single quote. "select " is put in front so the parser sees a full query.
    		    featureMap.setOperation("select " + expression.replaceAll("\\\\\"", "'"));
    		}
    		super.parseMappingExpression(featureMap);
    		if(feature.equals("ELT")) {
    			// The original text is put back after parsing, so the feature map keeps its
    			// operation unchanged; only the parser saw the rewritten query.
    			featureMap.setOperation(expression);
    		}
    	}
    }
    /**
     * Runtime-side processor whose only change is the same ELT expression handling as
     * TalendDesignProcessor.
     */
    public static class TalendRuntimeProcessor extends RuntimeProcessor {
    	public TalendRuntimeProcessor(DesignTreeProcessor designTreeProcessor, DesignTreeEmbedding designTreeEmbedding, TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValuesByContent, ArrayList<MIRParameterFinder> parameterFinders, int recognizedParamCount, MIRDirectoryStructureModel directoryModel, TreeMap<String, MIRStoreModel> s_cache, MIRDiDesignContent originDesignContent, CallStackEntry parentCallStackEntry) {
    		super(designTreeProcessor,designTreeEmbedding,altLevelParamValuesByContent, parameterFinders, recognizedParamCount, directoryModel, s_cache, originDesignContent, parentCallStackEntry); 
    	}

    	/**
    	 * Same ELT rewrite as the design processor: add "select ", turn each backslash-quote into
    	 * a single quote, parse, then restore the original operation.
    	 */
    	@Override
    	protected void parseMappingExpression(MIRFeatureMap featureMap) throws MIRException
    	{
    		String feature = featureMap.getDescription();
    		String expression = featureMap.getOperation();
    		if(feature.equals("ELT")) {
    		    featureMap.setOperation("select " + expression.replaceAll("\\\\\"", "'"));
    		}
    		super.parseMappingExpression(featureMap);
    		if(feature.equals("ELT")) {
    			featureMap.setOperation(expression);
    		}
    	}
    }
}
