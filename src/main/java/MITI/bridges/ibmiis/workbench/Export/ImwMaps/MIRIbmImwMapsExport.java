/*
 * Exports the column-level lineage of a directory structure's lineage summary as a CSV of
 * mappings, and writes the data store files that go with it, all into one mapping directory. run
 * must go first: it creates the mix cache, the ImwUtil instance and the DataStoreExport, resolves
 * the output file paths, and either loads the data store definitions or switches to defaults when
 * that file is absent. processSummaryMetadata then loads and stitches the summary model and walks
 * each summary map. For each map it records the connection packages it touches through
 * buildPackageMap and adds one formatted CSV line to the shared mappings set through
 * processSummaryMap. Finally exportMappings writes the sorted lines, any default definitions are
 * stored, and DataStoreExport saves a data store model built from the collected packages.
 */
package MITI.bridges.ibmiis.workbench.Export.ImwMaps;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.messages.MIRIbmImwMaps.MBC_IBMIMW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRLineageSummaryContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.stitching.base.StitchingException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MIRIbmImwMapsExport extends JavaBridge implements MultiModelExport
{

	/*
	 * Prefix and extension of the mappings file written to the mapping directory.
	 */
	private static final String MAPPINGS_FILE_PREFIX = "MetadataWorkBench-MappingExtensions";
	private static final String MAPPINGS_FILE_EXT = "csv";
	/*
	 * Default schema name.
	 */
	static final String DEFAULT_SCHEMA = "dbo";

	/*
	 * Data store model file written to the mapping directory.
	 */
	static final String IMAM_DATASTORES_MODEL_FILE = "MetadataAssetManager-InformationServerCommonModel-DataStores.xml";
	/*
	 * Datastore definitions file; when it does not exist, it is written with default definitions.
	 */
	static final String MAPPING_DATASTORE_DEFINITIONS_FILE = "MappingDataStoreDefinitions.xml";
	private String mappingDirectory = null;
	private String mappingsFileName = null;
	private String imamModelFileName = null;
	private String datastoreDefinitionsFileName = null;
    /**
     * True when the definitions file did not exist at start; buildPackageMap then invents a host
     * and data store for each unknown package, and run writes them back to the definitions file
     * afterwards.
     */
    private boolean useDefaults = false;
	/**
	 * Created in run; getQualifiedName and buildPackageMap dereference it, so they need run to
	 * have set it first.
	 */
	private ImwUtil util = null;
	/**
	 * Filled either by loading the definitions file or by buildPackageMap's defaults, and shared
	 * with DataStoreExport, which reads it when saving the data store model.
	 */
	private MappingHosts mappingHosts = new MappingHosts();
	
	/*
	 * The columns of the mappings file are "Name","Source Columns","Target Columns","Rule","Function","Specification Description"
	 * Source Columns is a list of 1 or more source columns
	 * Target Columns is 1 target column
	 * For pass-through maps:
	 * Rule ("pass through")
	 * Function ("direct")
	 * Specification Description = "Summarized pass-through links" unless an origin is known
	 */
	private static final String[] MAPPING_CSV_HEADERS = {"Name","Source Columns","Target Columns","Rule","Function","Specification Description"};
	private static final String FUNCTION_PASS_THROUGH = "direct";
	private static final String RULE_PASS_THROUGH = "pass through";
	private static final String DESCRIPTION_PASS_THROUGH = "Summarized pass-through links";
	private static final String QUOTE = "\"";
	private static final String COMMA = ",";
	
	// collections to assists in data generation
	private Set<String> mappings = new HashSet<String>();
	/**
	 * Connection packages seen as a source or target of any summary map, handed to DataStoreExport
	 * at the end.
	 */
	private Set<MIRConnectionPackage> dataPackages = new HashSet<MIRConnectionPackage>();
    private MIRDirectoryStructureModel directoryStructure = null;
    private MIRMixCache mixCache = null;
	private DataStoreExport dataStoreExport = null;
	
	/**
	 * Loads the model through the shared cache, so later lookups by object id can find its
	 * objects.
	 */
	private MIRModel getModel(MIRContent content) throws MIRException
	{
		return mixCache.loadModel(content);
	}
	

    /**
     * Writes the six header names unquoted and separated by commas, with no trailing comma and no
     * line break; the caller adds the newline.
     */
    private void writeMappingFileHeader(Writer writer) throws IOException
    {
    	String last = MAPPING_CSV_HEADERS[MAPPING_CSV_HEADERS.length-1];
    	for (String header : MAPPING_CSV_HEADERS)
    	{
    		writer.write(header);
    		// Reference comparison with the last array element, which suffices because the loop
    		// visits those same array elements.
    		if (header != last)
    		{
    			writer.write(this.COMMA);
    		}
    	}
   }
	
	/**
	 * Builds "schema.table.column" for a feature, preferring the equivalent object that util finds
	 * in the data store model so that its physical names are used. With no data package it logs
	 * and falls back to "parent.table.column" built from the original feature. With no known data
	 * store it logs and returns just "table.column". The schema part is the data store's qualified
	 * name: for a store named Q, table ORDERS and column ID the result is "Q.ORDERS.ID".
	 */
	private String getQualifiedName(MIRFeature object, boolean isSource)
	{
		MIRFeature mirFeature = object;
		MIRObject some = this.util.findSameObject(mirFeature);
		if (some instanceof MIRFeature)
		{
			mirFeature = (MIRFeature)some;
		}
		MIRClassifier parent = mirFeature.getClassifier();
		String table = ImwUtil.getPhysicalName(parent);
		String column = ImwUtil.getPhysicalName(mirFeature);
		MIRNamespace ns = parent.getNamespace();
		MIRDataPackage dataPkg = null;
		if (ns.isInstanceOf(MIRElementType.DATA_PACKAGE))
		{
			// The namespace is already known to be a data package; the cast goes through Object
			// because the two declared types are not directly castable.
			dataPkg = (MIRDataPackage)(Object)ns;
		}
		else
		{
			dataPkg = parent.getDataPackage();
		}
		if (dataPkg == null)
		{
			// Uses the original feature, not the substitute, since the substitute's package could
			// not be resolved.
			String mirTable = ImwUtil.getPhysicalName(object.getClassifier());
			String mirColumn = ImwUtil.getPhysicalName(object);
			ImwUtil.logError("Cannot determine data package for attribute '%s.%s.%s'",
					ImwUtil.getPhysicalName(object.getClassifier().getParent()),
					mirTable,mirColumn);
			return ImwUtil.getPhysicalName(object.getClassifier().getParent()) + '.' + mirTable + '.' + mirColumn;
		}
		String id = ImwUtil.getStoreId(dataPkg);
		DataStoreInfo iisDataStore = this.mappingHosts.findDataStore(id);
		if (iisDataStore == null)
		{
			MBC_IBMIMW.ERR_CONNECTION_DETAILS.log(id);
			return table + '.' + column;
		}
		// store type 2: file-based data store
		if (iisDataStore.getStoreType() == 2)
		{
			table = ImwUtil.formatFileName(table);
		}
		String schemaName = iisDataStore.getQualifiedName();
		return schemaName + '.' + table + '.' + column;    	
    }

	/**
	 * Builds one CSV line: Name, Source Columns, Target Columns, Rule, Function, Specification
	 * Description. The first three fields are always quoted; the last three are left empty,
	 * unquoted, when they have no text. For example, a null name, sources "A.T.x", target "B.U.y",
	 * function "direct" and an empty stage give "","A.T.x","B.U.y","pass
	 * through","direct","Summarized pass-through links".
	 */
	private static String formatMapping(String dsxMapping, String sources, String target, String function, String stage)
	{
		String rule = "";
		String description = "";
		if (!ImwUtil.isEmpty(stage))
		{
			// A known stage wins over the pass-through default description.
			description = "Originated in "+stage;
		}
		// Reference comparison; it matches when processSummaryMap substituted this constant for an
		// empty operation.
		if (function == FUNCTION_PASS_THROUGH)
		{
			rule = RULE_PASS_THROUGH;
			if (ImwUtil.isEmpty(description))
			{
				description = DESCRIPTION_PASS_THROUGH;
			}
		}
		if (ImwUtil.isEmpty(dsxMapping))
		{
			dsxMapping = "";
		}
		
    	StringBuilder buffer = new StringBuilder();
    	buffer.append(QUOTE).append(dsxMapping).append(QUOTE);
    	buffer.append(COMMA);
    	buffer.append(QUOTE).append(sources).append(QUOTE);
    	buffer.append(COMMA);
    	buffer.append(QUOTE).append(target).append(QUOTE);
    	buffer.append(COMMA);
    	if (!ImwUtil.isEmpty(rule))
    	{
    		buffer.append(QUOTE).append(rule).append(QUOTE);
    	}
    	buffer.append(COMMA);
    	if (!ImwUtil.isEmpty(function))
    	{
    		buffer.append(QUOTE).append(function).append(QUOTE);
    	}
    	buffer.append(COMMA);
    	if (!ImwUtil.isEmpty(description))
    	{
    		buffer.append(QUOTE).append(description).append(QUOTE);
    	}
    	return buffer.toString();
	}

    /**
     * Resolves the map's external content id as a content id inside the directory structure's
     * model and returns that object's name, or "" when there is no id or no such object.
     * Integer.parseInt throws NumberFormatException for a non-numeric id.
     */
    private String getMappingOrigin(MIRSummaryMap map)
    {
    	String eci = map.getExternalContentId();
    	if (ImwUtil.isEmpty(eci))
    	{
    		return "";
    	}
    	int modelId = this.directoryStructure.getModelId();
    	int contentId = Integer.parseInt(eci);
    	ObjectIdentifier oid = new ObjectIdentifier(modelId,contentId);
    	MIRObject content = this.mixCache.getMirObject(oid);
    	if (content == null)
    	{
    		return "";
    	}
    	return content.getName();
    }
    
    private void processSummaryMap(MIRSummaryMap summaryMap)
    {
    	// An empty operation is treated as a pass-through; the value goes into the Function
    	// column, and formatMapping derives the Rule from it.
    	String rule = summaryMap.getOperation().isEmpty() ? FUNCTION_PASS_THROUGH :summaryMap.getOperation();  	
    	String stageName = getMappingOrigin(summaryMap);
    	
    	MIRFeature destFeature = summaryMap.getDestinationFeature();
    	String destName = getQualifiedName(destFeature, false);

    	// Sources are joined by commas with no spaces; the whole list is later quoted, so it stays
    	// one CSV field.
    	StringBuilder sourceNames = new StringBuilder();
    	Iterator itSourceFeatures = summaryMap.getSourceFeatureIterator();
    	boolean first = true;
    	while (itSourceFeatures.hasNext())
    	{
    		MIRFeature sourceFeature = (MIRFeature) itSourceFeatures.next();
    		String sourceName = getQualifiedName(sourceFeature, true);
    		if (!first)
    		{
    			sourceNames.append(COMMA);
    		}
    		first = false;
    		sourceNames.append(sourceName);
    	}
    	
    	String dsxMappingName = null;
    	MIRModel model = summaryMap.getRootModel();
    	MIRMetadataOrigin origin = model.getMetadataOrigin();
    	// Without a metadata origin the name stays null and the Name field is written as "". With
    	// vendor V, tool T, stage S and target Q.T.C the name is "V T FOR S TO Q.T.C"; the bridge
    	// name is used when vendor or tool is empty.
    	if (origin != null)
    	{
    		String bridge_name = null;
    		if (ImwUtil.isEmpty(origin.getToolName()) || ImwUtil.isEmpty(origin.getVendorName()))
    		{
    			bridge_name = origin.getBridgeName();
    		}
    		else
    		{
    			bridge_name = origin.getVendorName()+' '+origin.getToolName();
    		}
    		dsxMappingName = bridge_name + " FOR "+stageName+" TO "+destName;
    	}

    	// add one line per map
    	String mapping = formatMapping(dsxMappingName, sourceNames.toString(), destName, rule, stageName);
    	this.mappings.add(mapping);
    }

    /**
     * Writes the header and then the mapping lines sorted in natural string order, so the output
     * does not depend on set iteration order. The set is cleared afterwards.
     */
    private void exportMappings() throws IOException
    {
    	Object[] mappings = this.mappings.toArray();
    	Arrays.sort(mappings);
    	FileWriter file = new FileWriter(this.mappingsFileName);
    	BufferedWriter writer = new BufferedWriter(file);
        writeMappingFileHeader(writer);
        writer.newLine();
        for (Object attrMap : mappings)
        {
        	String line = attrMap.toString();
        	String str = line;
        	writer.write(str);
        	writer.newLine();
        }
        // Cleared only after every line has been written.
        this.mappings.clear();
        try
        {
           writer.close();
        }
        catch (IOException e)
        {
           // Ignore errors on close
        }    	
    }
    
    /**
     * Records a connection package and, in defaults mode, makes sure it has a data store marked as
     * a source or a target. An unknown store gets a new host named "Unknown Host for " plus the
     * default store's name. Each call overwrites the usage, so a package used both ways keeps the
     * usage of its last call.
     */
    private void buildPackageMap(MIRConnectionPackage cp, boolean bSource)
    {
       	MIRDataPackage dataPkg = cp;
       	MIRObject some = this.util.findSameObject(cp);
       	if (some != null && some.isInstanceOf(MIRElementType.DATA_PACKAGE))
       	{
       		dataPkg = (MIRDataPackage) some;
       	}
		// The original package is recorded, not the substitute; the substitute only feeds the
		// default data store.
		this.dataPackages.add(cp);

       	if (this.useDefaults)
       	{
       		String storeId = ImwUtil.getStoreId(cp);
    		HostInfo host = this.mappingHosts.findHostByStoreId(storeId);
    		DataStoreInfo dataStore = null;
    		if (host == null)
    		{
    			String hostName =  "Unknown Host for ";
    			dataStore = DataStoreInfo.createDefaultDataStore(storeId, dataPkg);
    			hostName += dataStore.getName();
       			host = new HostInfo(hostName);
       			host.addDataStore(dataStore);
       			this.mappingHosts.addHost(host);
       		}
    		else
    		{
    			// The host may not hold this store id; the usage is then skipped.
    			dataStore = host.getDataStore(storeId);
    		}
    		if (dataStore != null)
    		{
				dataStore.setUsage(bSource ? DataStoreInfo.USAGE.SOURCE : DataStoreInfo.USAGE.TARGET);
			}
       	}
    }
 
    /**
     * Returns the processed lineage summary content, or null, after logging, when there is none or
     * its model is not a summary model.
     */
    private MIRLineageSummaryContent processSummaryMetadata() throws MIRException
    {
    	  Set<MIRContent> summaryContents = (Set<MIRContent>) (Set) new ObjectCollector(new short[]{MIRElementType.LINEAGE_SUMMARY_CONTENT}).collect(this.directoryStructure);
    	  if (ImwUtil.isEmpty(summaryContents))
    	  {
      		MBC_IBMIMW.NO_LINEAGE_SUMMARY.log(this.directoryStructure.getName());
    		  return null;
    	  }
    	  // Only one content is processed, the first one the iterator yields.
    	  MIRLineageSummaryContent summaryContent = (MIRLineageSummaryContent) summaryContents.iterator().next();
    	  /*
    	   * Load the summary model.
    	   */
    	  MIRModel model = this.getModel(summaryContent);
    	  if (!ImwUtil.isSummaryModel(model))
    	  {
    		  MBC_IBMIMW.NO_LINEAGE_SUMMARY.log(this.directoryStructure.getName());
    		  return null;
    	  }
    	  /* 
    	   * Stitch the summary with the supplier store of each connection
    	   * whose client is the summary content.
    	   */
		  Set<MIRConnection> connections = (Set<MIRConnection>) (Set) new ObjectCollector(new short[]{MIRElementType.CONNECTION}).collect(summaryContent);
		  for (MIRConnection connection : connections)
		  {
			  MIRContent client = connection.getClientContent();
			  if (client == summaryContent)
			  {
				  MIRStoreContent supplier = connection.getSupplierStoreContent();
	       	  	  // Loads the supplier model into the cache before stitching. A stitching failure
	       	  	  // is logged and the remaining connections and maps are still processed.
	       	  	  this.getModel(supplier);
	       	  	  try
	       	  	  {
	       	  		  this.util.stitchModels(this.mixCache, client, connection, supplier);
	       	  	  }
	       	  	  catch (StitchingException e)
	       	  	  {
		       		  MBC_IBMIMW.ERR_FAILED_TO_STITCH.log(e, e.getMessage());
	       	  	  }
			  }
		  }
		  
       	  Set<MIRSummaryMap> summaryObjects = (Set<MIRSummaryMap>) (Set) new ObjectCollector(new short[]{MIRElementType.SUMMARY_MAP}).collect(model);
       	  for (MIRSummaryMap obj : summaryObjects)
       	  {
       		// Maps with no source feature produce no line and record no package.
       		if (obj.getSourceFeatureCount() < 1)
       		{
       			continue;
       		}
       		MIRFeature destFeature = obj.getDestinationFeature();
       		MIRClassifier parent = destFeature.getClassifier();
       		MIRNamespace ns = parent.getNamespace();
       		// Only connection-package namespaces are recorded; the destination is recorded as a
       		// target before the sources are recorded as sources.
       		if (ns.isInstanceOf(MIRElementType.CONNECTION_PACKAGE))
       		{
       			buildPackageMap((MIRConnectionPackage)(Object)ns, false);
       		}
       		Iterator itSource = obj.getSourceFeatureIterator();
       		while (itSource.hasNext())
       		{
       			MIRFeature sourceFeature = (MIRFeature) itSource.next();
       			parent = sourceFeature.getClassifier();
       			ns = parent.getNamespace();
       			if (!ns.isInstanceOf(MIRElementType.CONNECTION_PACKAGE))
       			{
       				continue;
       			}
       			MIRConnectionPackage bim = (MIRConnectionPackage)(Object) ns;
       			buildPackageMap(bim, true);
       		}
       		processSummaryMap(obj);
       	  }
       	  return summaryContent;
   }

	/**
	 * Entry point: resolves the mapping directory and all output paths, then processes the
	 * summary, writes the CSV, stores default definitions if needed and saves the data store
	 * model, in that order.
	 */
	@Override
	public void run(
            MIRDirectoryStructureModel directoryStructure,
            BridgeOptions options,
            MIRMixManager mixManager) throws MIRException 
    {
		// Must come first: getModel, getMappingOrigin and stitching all use this cache.
		this.mixCache = new MIRMixCache(mixManager);
        this.directoryStructure = directoryStructure;
        this.mappingDirectory = options.getValue(MBC_IBMIMW.BP_MAPPING_DIRECTORY, true);
        if (ImwUtil.isEmpty(this.mappingDirectory))
        {
			throw new MIRException("Mising mapping directory parameter!");
        }
        File some = new File(this.mappingDirectory);
        // mkdir creates only the last directory level, so a missing parent directory leads to the
        // exception.
        if (!some.exists() && !some.mkdir())
        {
        	throw new MIRException(MBC_IBMIMW.ERR_MAPPING_DIRECTORY.getMessage(some.getAbsolutePath()));
        }
        File theFile = new File(some, IMAM_DATASTORES_MODEL_FILE);
       	this.imamModelFileName = theFile.getAbsolutePath();
       	MBC_IBMIMW.MSG_DATASTORE_FILE.log(this.imamModelFileName);
       	// util is tied to the data store model file, so it is created only once that path is
       	// known.
       	this.util = ImwUtil.getInstance(this.imamModelFileName);
        this.dataStoreExport = new DataStoreExport(this.mappingHosts, this.util);
        theFile = new File(some, MAPPING_DATASTORE_DEFINITIONS_FILE);
       	this.datastoreDefinitionsFileName = theFile.getAbsolutePath();
        if (!theFile.exists())
        {
           this.useDefaults = true;
        }
        else
        {
        	this.useDefaults = false;
        	// Load mapping datastore definitions
           this.mappingHosts.load(this.datastoreDefinitionsFileName);
        }
        /*
         *  Mappings file name: prefix, then vendor and tool name of the metadata origin if known
         */
        String prefix = MAPPINGS_FILE_PREFIX;
        MIRMetadataOrigin origin = this.directoryStructure.getMetadataOrigin();
        if (origin != null)
        {
        	String vendorName = origin.getVendorName();
        	String toolName = origin.getToolName();
        	// Vendor and tool are joined without a separator: vendor V and tool T give
        	// "MetadataWorkBench-MappingExtensions-VT.csv".
        	String name = vendorName + toolName;
        	if (!ImwUtil.isEmpty(name))
        	{
        		prefix += '-' + name;
        	}
        }
        String mappingsFileName = prefix+'.'+MAPPINGS_FILE_EXT;
        theFile = new File(some, mappingsFileName);
        this.mappingsFileName = theFile.getAbsolutePath();
        MBC_IBMIMW.MSG_MAPPING_FILE.log(this.mappingsFileName);
       	MBC_IBMIMW.MSG_STARTED_PROCESSING_MODEL.log(directoryStructure.getName());
        // A null result still leads to a CSV that has only the header line.
        processSummaryMetadata();
        try
        {
        	exportMappings();
        }
        catch (IOException e)
        {
        	throw new MIRException(e);
        }
        // Saves the definitions built in defaults mode, so that file exists on the next run; a
        // failure is logged and rethrown.
        if (this.useDefaults)
        {
        	MBC_IBMIMW.MSG_WRITING_CUSTOMIZATIONS.log(this.datastoreDefinitionsFileName);
        	try
        	{
        		this.mappingHosts.store(this.datastoreDefinitionsFileName);
        	}
        	catch (MIRException e)
        	{
        		MBC_IBMIMW.ERR_FAILED_TO_WRITE_FILE.log(this.datastoreDefinitionsFileName, e.getMessage());
        		throw e;
        	}
        }
        
        // Runs after the definitions are stored, using every package that buildPackageMap
        // collected.
        this.dataStoreExport.saveDataStoreModel(this.dataPackages, this.imamModelFileName);
    }

}
