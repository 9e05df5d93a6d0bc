package MITI.bridges.microstrategy.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIMBTask;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.concurrent.Task;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRMicroStrategy.MBI_MSTR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.mimb.executable.oem.OEM;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.SessionHandle;
import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.mimb.InterruptibleEnvironment;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;
import MITI.util.log.LogContext;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Abstract, so it is used through a subclass. It holds the decoded bridge options and the per-run
 * state shared by request creation, task execution and connection stitching, and it implements
 * ModelTest through test().
 */
public abstract class MIRMicroStrategyImport
extends JavaBridge 
implements ModelTest {
	
	/**
	 * The instance logger; the tasks and MIMBDriverLog write to it.
	 */
	protected MIRLogger log = MIRLogger.getLogger();
    protected MIRDirectoryStructureModel repository = null;
    protected MIMBCache cache = null;
    /**
     * Mix manager that createConnectionForReport passes to createConnectionToDB for free-form SQL
     * reports, so it has to be set before reports are stitched.
     */
    MIRMixManager mirManager = null;	
    /**
     * Total wall-clock milliseconds spent inside runTasks, summed over the first run and every
     * rerun.
     */
    private long mimbTime = 0;
    
    //Bridge options
    protected String bo_projectSourceName;
    protected String bo_loginUser;
    protected String bo_loginPassword;
    protected String bo_projects;
    protected boolean bo_schemaOnly;
    /**
     * Set by decodeOptions: 0 means logical and physical, 2 means any other choice. Only the value
     * 0 is tested elsewhere, both in the cache key and in the driver parameters.
     */
    protected byte bo_tdesignLevel;
    /**
     * When false, createMIMBCache resets both the XMI cache and the native cache, so every item is
     * requested again.
     */
    protected boolean bo_incrementalImport;
    protected String bo_defaultLanguageString;
    protected boolean bo_joins;
    protected boolean bo_hierarchies;
    
    // list of project schemas
    public Map<String, MIRContent> schemaContents;
    /**
     * Native ids of reports whose import failed during reruns; createConnectionForDocument reads
     * this to refuse stitching a document to a failed report.
     */
    public List<String> failedReports = new ArrayList<String>();
    public List<String> failedDocuments = new ArrayList<String>();
    /**
     * Run statistics; cleanUpStatistics resets these counters, the flag and both failure lists
     * together.
     */
    public int reportSuccessCount = 0;
    public int documentSuccessCount = 0;
    public boolean schemaSuccess = false;
    
    //todo folders to delete
    protected List<File> dirToDelete = new ArrayList<File>();
    
    /**
     * createRequests divides by this value, so decodeOptions must fill it first. A value of zero
     * would throw ArithmeticException there.
     */
    protected int bo_worker_threads = 0;
    
    //microstrategy version
    protected String bo_version;
    /**
     * Requests whose XMI was already written in the cache. createRequests parks them here, and
     * importObjects stitches their connections, copies their cached files and then clears the
     * list.
     */
    protected List<MSTRRequest> cachedStoreContent = new ArrayList<MSTRRequest>();
    /**
     * Collects every store content in the repository with a depth traversal. It then deletes,
     * together with its supplier connections, each one whose mix file was never written, meaning
     * no model was produced for it.
     */
    protected void deleteEmptyContents(MIRMixManager mixManager)
			throws MIRException {
    	BLIB.DBG_DEBUG.log(log, "Starting clean up empty contents...");
    	ObjectCollector storeContentCollector = new ObjectCollector(new short[]{MIRElementType.STORE_CONTENT});
		repository.depthTraversal(storeContentCollector); 
		// The double cast only retypes the collector's raw set; objects of the type the collector
		// was built for are the only ones in it.
		for (MIRStoreContent content : (Set<MIRStoreContent>) (Set) storeContentCollector.getObjects()) {
			File contentFile = mixManager.getFile(content);
			if (!contentFile.exists()) {
				deleteContent(content);
				MBI_MSTR.MSTR_I_CONTENT_WITHOUT_MODEL.log(log, content.getName());
			}
		}
		BLIB.DBG_DEBUG.log(log, "Clean up empty contents is finished.");
	}

    protected void cleanUpStatistics() {    	
    	reportSuccessCount = 0; 
    	documentSuccessCount = 0; 
    	schemaSuccess = false;            
        failedReports.clear(); 
        failedDocuments.clear();
    }

	/**
	 * Builds a local driver rooted at the setup home directory and tagged with the OEM caller id.
	 * test() uses it for connection checks and getProjectsStructure receives one.
	 */
	protected MimbDriver createDriver() throws MIRException {
		String callerId = OEM.getEnvOemCode().getCallerId();
		return new LocalMimbDriver(MIRSetup.getDefault().getHomeDirectory().getPath(), callerId);
	}
       
    /**
     * Builds the cache key from every option that changes the output. For example, source "Src",
     * language "English", level 0, joins true and hierarchies false give
     * "Src;English;LOGICAL_PHYSICAL;true;false". Changing any of these selects a different cache
     * area.
     */
    protected void createMIMBCache() throws MIRException {        
        if (!bo_incrementalImport) {
            // Static setters act on the class, not this instance, so a non-incremental run affects
            // every cache opened after it in this JVM.
            MIMBCache.setResetXmiCache(true);
            MIMBCache.setResetNativeCache(true);
        }
    	String key = bo_projectSourceName + ";" + bo_defaultLanguageString;
        key += (bo_tdesignLevel == 0 ? ";LOGICAL_PHYSICAL" : ";PHYSICAL_ONLY");
        key += ";" + Boolean.toString(bo_joins);
        key += ";" + Boolean.toString(bo_hierarchies);
		cache = new MIMBCache("MicroStrategy", key, 9, 1);
    }
    
    /**
     * Schema items are looked up by name rather than native id, and by last modification time.
     * When the XMI has not been written, a schema-only task is queued. Otherwise the cached XMI is
     * copied out right away and database connections are rebuilt from the cached properties.
     */
    protected void prepareSchemaImport(MIRMixManager mixManager,MIRFolderContent mstrFolder, Collection<Task> importTasks, List<MSTRReportUtil> reportUtils, MIRStoreContent requestContent) throws MIRException, IOException {
        String nativeId = requestContent.getName();
        MIMBCacheResourceFile cacheResource = cache.getXmiFile(nativeId, requestContent.getLastModificationTime());
        MIMBCacheResourceFile propertiesResource = null;
        // The properties file is optional. On a RuntimeException it stays null: getProperties then
        // returns empty Properties, so createConnectionToDB adds nothing and the request carries
        // no properties path.
        try {
        	propertiesResource = cache.getNativeFile(nativeId, requestContent.getLastModificationTime(), "properties");
        } catch (RuntimeException e) {
        	BLIB.DBG_DEBUG.log(log,"Cannot get property file for " + nativeId);
        }              
        if (!cacheResource.isWritten()) {            	        
        	createSchemaRequest(mstrFolder, importTasks,reportUtils, requestContent, nativeId, cacheResource,
					propertiesResource);
        } else {
    		copyFileToOutputDir(mixManager,requestContent, cacheResource);
    		createConnectionToDB(mixManager, requestContent, propertiesResource);
    	}
	}

	private void createSchemaRequest(MIRFolderContent mstrFolder, Collection<Task> importTasks,List<MSTRReportUtil> reportUtils, MIRStoreContent requestContent, String nativeId, MIMBCacheResourceFile cacheResource, MIMBCacheResourceFile propertiesResource) throws IOException, MIRException {
		MSTRRequest request;
		request = new MSTRRequest();
		request.nativeId = nativeId;
		request.nativeType = requestContent.getNativeType();
		request.cacheFilePath = cacheResource.getFile().getCanonicalPath();
		if (propertiesResource != null) {
			request.properiesFilePath = propertiesResource.getFile().getCanonicalPath();
		}
		File todoDir = MIRBridgeLib.makeTempDir("MstrTodoDir");
		dirToDelete.add(todoDir);
		// Any character other than a letter, digit, dot or hyphen becomes an underscore; for
		// example "Sales Schema/2" becomes "Sales_Schema_2.xml".
		String xmlFileName = nativeId.replaceAll("[^a-zA-Z0-9.-]", "_") + ".xml";
		File requestFile = new File(todoDir, xmlFileName);
		request.requestFile = requestFile;
		request.cacheResource = cacheResource;
		request.propertiesResource = propertiesResource;
		saveRequestXml(request, requestFile);
		MSTRReportUtil util = new MSTRReportUtil();
		reportUtils.add(util);
		util.contents.put(requestContent, request);
		createTask(importTasks, todoDir, util, mstrFolder.getName(),true);
	}
	 
	protected void createRequests(MIRMixManager mixManager,MIRFolderContent mstrFolder, Collection<Task> importTasks,List<MSTRReportUtil> reportUtils, List<MIRStoreContent> contents,int index, int folderFilescount)
	throws IOException, MIRException {
		// The batch size is the folder's item count divided by the worker count, clamped to the
		// range 1 to 1000. For example, 250 items and 4 threads give 62 per batch, 3 items and 8
		// threads give 1, and 5000 items and 2 threads give 1000.
		int portion = folderFilescount / bo_worker_threads;
		if (portion == 0) 
			portion = 1;
		else if (portion > 1000) 
			portion = 1000;
		
		// i counts only uncached requests, so cached items never advance batch boundaries.
		int i = 0;		
		MSTRReportUtil reportUtil = null;
		File todoDir = null;
		File batchDir = null;
		
		// All cache lookups happen before batching, so cached and uncached requests can be told
		// apart by isWritten in the loop below.
		List<MSTRRequest> requests = new ArrayList<MSTRRequest>();		
		for (MIRStoreContent requestContent : contents) {
			MSTRRequest request = createRequest(mixManager, requestContent);	
			requests.add(request);
		}
	
		for (MSTRRequest request : requests) {			
			if (!request.cacheResource.isWritten()) {
				// A new batch opens on the first uncached request and then every portion-th one;
				// with portion 62, batches start at i = 0, 62, 124 and so on.
				if (reportUtil == null || (i % portion) == 0) {	        	
					reportUtil = new MSTRReportUtil();
					reportUtils.add(reportUtil);
					if (todoDir == null) {
						todoDir = MIRBridgeLib.makeTempDir("MstrTodoDir");
						dirToDelete.add(todoDir);
					}
					batchDir = new File(todoDir, Integer.toString(index++));
					if (!batchDir.exists()) {
						batchDir.mkdir();								
		             }
					// The task is registered as soon as its batch opens; the request files and map
					// entries of that batch are added after it.
					createTask(importTasks, batchDir, reportUtil, mstrFolder.getName(),false);
				}							
				// Unlike createSchemaRequest, the file name is the native id unchanged, so it must
				// already be usable as a file name.
				File requestFile = new File(batchDir, request.storeContent.getNativeId() + ".xml");
				request.requestFile = requestFile;
				saveRequestXml(request, requestFile);
				reportUtil.contents.put(request.storeContent,request);
				++i;
				
			} else 
				this.cachedStoreContent.add(request);								
	    }
	}
  
	protected void importObjects(MIRMixManager mixManager,Collection<Task> importTasks,List<MSTRReportUtil> reportUtils)
			throws MIRException, IOException {

		// Tasks run before the cached items are stitched, so failedReports already lists this
		// run's failed reports when cached documents are checked against it.
		runTasks(importTasks, bo_worker_threads); 
		rerunFaultTasks(importTasks, reportUtils);

		// Cached items produce no task, so their connections come from the cached properties file
		// and their XMI is copied directly. A native type that is neither a report nor a document
		// is copied without connections.
		for (MSTRRequest request : this.cachedStoreContent) {		
			if (isReport(request.storeContent)) {
				createConnectionForReport(request.storeContent,request.propertiesResource);
			} else if (isDocument(request.storeContent)) {
				createConnectionForDocument(request.storeContent,request.propertiesResource);
			}
			copyFileToOutputDir(mixManager,request.storeContent, request.cacheResource);
		}
		
		this.cachedStoreContent.clear();
	}

	/**
	 * Handles each batch whose task failed. A failed schema-only batch logs an error and deletes
	 * its single content. Any other failed batch has its task queued again, with one item removed
	 * first: the first item, in native id order, whose request file still exists. That item is
	 * logged, added to the failure lists, deleted with its connections, and its request file
	 * removed. The queued tasks then run and this method recurses on the results.
	 */
	private void rerunFaultTasks(Collection<Task> importTasks, List<MSTRReportUtil> reportUtils)
			throws MIRException, IOException {
		boolean repeat = false;
		for (MSTRReportUtil reportUtil : reportUtils) {
			MIMBTask task = reportUtil.mimbTask;
			if (task != null) {				
				if (!task.isSuccessful()) {
					if (((MicroStrategyMIMBTask) task).getSchemaOnly()) {
						Iterator<MIRStoreContent> iterator = reportUtil.contents.keySet().iterator();
						if (iterator.hasNext()) {
							MIRStoreContent requestContent = iterator.next();
							MBI_MSTR.SCHEMA_IMPORT_ERROR.log(log,
									requestContent.getName());
							deleteContent(requestContent);
						}
					} else {
						importTasks.add(task);		
						repeat = true;
						Comparator<MIRStoreContent> storeContentComparator = new Comparator<MIRStoreContent>() {
							public int compare(MIRStoreContent obj1,MIRStoreContent obj2) {
								return obj1.getNativeId().compareTo(obj2.getNativeId());
							}
						};			
						
						// Sorting by native id makes the chosen item the same on every run. The
						// comparator also merges entries with equal native ids, keeping only the
						// first one.
						Set<MIRStoreContent> s = new TreeSet<MIRStoreContent>(storeContentComparator);
						s.addAll(reportUtil.contents.keySet());
						for (MIRStoreContent requestContent : s) {
							File reportFile = reportUtil.contents.get(requestContent).requestFile;
							if (reportFile.exists()) {
								// Removing from the map is allowed here because the loop iterates
								// the sorted copy, and the break ends it at once.
								reportUtil.contents.remove(requestContent);
								MBI_MSTR.MSTR_I_ERROR_IMPORTING_REPORT.log(
										log, requestContent.getName(), "");

								if (isReport(requestContent)) {
									failedReports.add(requestContent.getNativeId());
								} else if (isDocument(requestContent)) {
									failedDocuments.add(requestContent.getNativeId());
								}
								BLIB.DBG_DEBUG.log(log,
										"Delete request File for(rerun) "
												+ requestContent.getName()
												+ "("
												+ requestContent.getNativeId()
												+ ")");
								deleteContent(requestContent);
								reportFile.delete();
								break;
							}
						}
					}
				}															
			}	
		}
		// runTasks already emptied importTasks, so it now holds only the tasks queued again in
		// this pass.
		if (repeat) {
			if (importTasks.size() == 0)
				return;
			
			runTasks(importTasks, bo_worker_threads );	
			rerunFaultTasks(importTasks, reportUtils);
		}
	}

	/**
	 * Creates a new pool for each call and adds the elapsed time to mimbTime. The collection is
	 * cleared even when it was empty, so callers can refill and reuse it.
	 */
	private void runTasks(Collection<Task> importTasks, int worker_threads) {
		if (!importTasks.isEmpty()) {
			 long start = System.currentTimeMillis();
			 MIRThreadPoolManager manager = new MIRThreadPoolManager("mimb", worker_threads, MIRLogger.getLogger());
			 manager.invokeTasks(importTasks);
			 mimbTime += (System.currentTimeMillis() - start);
		}
		importTasks.clear();
	}	
	
	protected void cleanupTmpFiles(File tmpFile) {		
		if (tmpFile != null)
			try {
				tmpFile.delete();
			} catch (Exception e) {
			}
		for (File f: dirToDelete) {
			try {
				File[] batchFiles = f.listFiles();
				if (batchFiles != null) {
					for (File batchFile : batchFiles) {
						File[] files = batchFile.listFiles();
						if (files != null) {
							for (File file : files) {
									file.delete();
							}
						}
						batchFile.delete();
					}
				}				
				f.delete();
			} catch (Exception e) {
			}
		}    
	}
		

	/**
	 * Copies the decoded login and import options onto a new task and limits it to the single
	 * project named by the folder. If the temporary output directory cannot be created, this is
	 * only logged and the task is still queued without it.
	 */
	protected void createTask(Collection<Task> importTasks, File todoDir,MSTRReportUtil util, String projectName,boolean schemaOnly) {
		MicroStrategyMIMBTask mimbTask = new MicroStrategyMIMBTask(null,util.contents, this);
		mimbTask.setVersion(bo_version);
		mimbTask.setProjectSourceName(bo_projectSourceName);
		mimbTask.setProjects(projectName);
		mimbTask.setDefaultLanguageString(bo_defaultLanguageString);
		mimbTask.setLoginPassword(bo_loginPassword);
		mimbTask.setLoginUser(bo_loginUser);
		mimbTask.setTdesignLevel(bo_tdesignLevel);
		mimbTask.setSchemaOnly(schemaOnly);
		mimbTask.setTodoDir(todoDir);	
		mimbTask.setJoins(bo_joins);
        mimbTask.setHierarchies(bo_hierarchies);
		File tmpOutputDir = null;
		try {
			tmpOutputDir = MIRBridgeLib.makeTempDir("MstrTmpOutputDir");
			dirToDelete.add(tmpOutputDir);
	        mimbTask.setTmpOutputDir(tmpOutputDir);
		} catch (MIRException e) {
			BLIB.DBG_DEBUG.log(log, "Cannot create output directory for todo directory structure");
		}
		importTasks.add(mimbTask);
		// rerunFaultTasks reaches a batch's task through this link to check its result and queue
		// it again.
		util.mimbTask = mimbTask;
	}

  
	/**
	 * Like createSchemaRequest, but it keys the cache by native id and writes no file;
	 * createRequests decides later whether the request needs a batch.
	 */
	private MSTRRequest createRequest(MIRMixManager mixManager, MIRStoreContent requestContent) throws IOException, MIRException {
		MIMBCacheResourceFile cacheResource = cache.getXmiFile(requestContent.getNativeId(), requestContent.getLastModificationTime()); 
		MIMBCacheResourceFile propertiesResource  = null;
		try {
			propertiesResource = cache.getNativeFile(requestContent.getNativeId(), requestContent.getLastModificationTime(), "properties");
		} catch (RuntimeException e) {
			BLIB.DBG_DEBUG.log(log,"Cannot get property file for " + requestContent.getName() + "(" +requestContent.getNativeId() + ")");
		}
		
		MSTRRequest request = new MSTRRequest();
		request.nativeId = requestContent.getNativeId();
		request.nativeType = requestContent.getNativeType();
		request.cacheFilePath = cacheResource.getFile().getCanonicalPath();
		if (propertiesResource != null) {
			request.properiesFilePath = propertiesResource.getFile().getCanonicalPath();
		}
		request.cacheResource = cacheResource;
		request.propertiesResource = propertiesResource;
		request.storeContent = requestContent;
		
		return request;
	}
    
    /**
     * Reads hasConnection, SchemaConnection and ReportConnections from the cached properties. It
     * stitches the document to its project schema when the flag is true, and to each source report
     * that was found and did not fail. A report that cannot be used is only logged as a generic
     * error.
     */
    public void createConnectionForDocument(MIRStoreContent content, MIMBCacheResourceFile properties) throws MIRException {
    	Properties props = getProperties(properties);
    	String hasConnections = props.getProperty("hasConnection");
    	String schemaConnection = props.getProperty("SchemaConnection");
    	String reportConnections = props.getProperty("ReportConnections");
    	if (reportConnections == null) {
    		reportConnections = "";
    	}
    	// Entries are separated by "|#|" and each entry has the form "nativeId;name". For example,
    	// "R1;Sales|#|R2;Costs" yields two reports. Each non-empty entry must contain a semicolon,
    	// since index 1 is read.
    	String[] reportConnectionsArray = reportConnections.split("\\|\\#\\|");    	
    	List<String> reportConnectionsList = new ArrayList<String>(Arrays.asList(reportConnectionsArray));
    	
    	boolean bHasConnection = false;
    	// Only "true", in any case, enables the schema connection; a missing value or any other
    	// value leaves it off.
    	if (hasConnections != null && hasConnections.toLowerCase().equals("true")) {
    		bHasConnection = true;
    	}
    	if (bHasConnection) {
    		MIRStoreContent connectionModel = (MIRStoreContent) schemaContents.get(schemaConnection);    		
    		createConnection(content, connectionModel, connectionModel.getName());
    	}
    	
    	for (String reportConnectionStr : reportConnectionsList) {
        	// Splitting an empty string gives one empty entry, which is skipped here.
        	if (reportConnectionStr == null || reportConnectionStr.isEmpty())
        		continue;
    		String[] reportConnection = reportConnectionStr.split(";");
    		String reportNativeId = reportConnection[0];
    		String reportName = reportConnection[1];
    		
    		MIRStoreContent reportStoreContent = findReportContent(reportNativeId);
    		if (reportStoreContent != null && !failedReports.contains(reportStoreContent.getNativeId())) { 
    			createConnection(content, reportStoreContent, reportName);
    		} else {
    			String message = "Document '" + content.getName() + "'";
    			if (reportStoreContent != null && failedReports.contains(reportStoreContent.getNativeId())) {
    				message += " could not be stitched to source Report '" + reportStoreContent.getName() + "' because the source report wasn't imported successfully.";
        			MBI_MSTR.GENERIC_ERROR.log(log, message);
    			} else {
    				message += " could not be stitched to source Report '" + reportNativeId + "' because the source report wasn't found."; 
    				MBI_MSTR.GENERIC_ERROR.log(log, message);
    			}    				
    		}
		}
    }

	/**
	 * Searches the whole repository for an object of class id 295 whose native id matches ignoring
	 * case. It returns the first match, or null. A traversal error is only logged, and whatever
	 * was found before it is returned.
	 */
	private MIRStoreContent findReportContent(String nativeId) throws MIRException {
		ObjectSearcher os = new ObjectSearcher((short) 295, ObjectSearcher.smcAttrIdNativeId, nativeId);
		try {
			repository.depthTraversal(os);
		} catch (MIRException e) {
			BLIB.DBG_DEBUG.log(log, "nnot find report. " + e.getMessage());
		}	
		return (MIRStoreContent) os.imvMirObject;
	}

    /**
     * Stitches the report to its project schema when hasConnection is true. For free-form SQL
     * reports it also adds database connections, using the mirManager field rather than a
     * parameter.
     */
    public void createConnectionForReport(MIRStoreContent content,MIMBCacheResourceFile properties) throws MIRException {
    	Properties prop = getProperties(properties);
    	String hasConnections = prop.getProperty("hasConnection");
    	String schemaConnection = prop.getProperty("SchemaConnection");
    	String freeFormSQLReport = prop.getProperty("FreeFormSQLReport");
    	
    	boolean bHasConnection = false;
    	if (hasConnections != null && hasConnections.toLowerCase().equals("true")) {
    		bHasConnection = true;
    	}
    	boolean isFreeFormSQLReport = false;
    	if (freeFormSQLReport != null && freeFormSQLReport.toLowerCase().equals("true")) {
    		isFreeFormSQLReport = true;
    	}    	
    	
    	//has connection to the project schema	    	
    	if (bHasConnection) {
    		MIRStoreContent connectionModel = (MIRStoreContent) schemaContents.get(schemaConnection);    		
    		createConnection(content, connectionModel, connectionModel.getName());
    	}
    	
    	if (isFreeFormSQLReport) {
    		createConnectionToDB(mirManager,content, properties);
    	}
    }
    
    /**
     * DbConnection is a semicolon-separated list of six comma-separated fields: name, store type,
     * system type, major, minor and release version. For example, "DW,3,SysA,12,1,0" gives name
     * DW, store type 3 and version 12.1.0. An entry with a non-numeric field is logged and
     * skipped. Every entry must have all six fields.
     */
    public void createConnectionToDB(MIRMixManager mixManager,MIRStoreContent content,MIMBCacheResourceFile properties) throws MIRException {
    	Properties prop = getProperties(properties);
    	String connections = prop.getProperty("DbConnection");
    	if (connections != null) {
    		String[] connectionsArray = connections.split(";");
    		List<String> connectionsList = new ArrayList<String>(Arrays.asList(connectionsArray));
    		for (String connection : connectionsList) {
    			String[] conArr = connection.split(",");
    			try {
					MIRStoreContent storeConnection = createConnectionModel(repository,mixManager,conArr[0],Byte.parseByte(conArr[1]), conArr[2], Integer.parseInt(conArr[3]),Integer.parseInt(conArr[4]),Integer.parseInt(conArr[5]));
					createConnection(content, storeConnection, conArr[0]);
				} catch (NumberFormatException e) {
					BLIB.DBG_DEBUG.log(log, "Cannot create connection model. " + e.getMessage());
				}
    		}
    	}
    }
    
    /**
     * The content becomes the client and the supplier store content the supplier of a new
     * connection that carries the given name.
     */
    MIRConnection createConnection(MIRContent content,  MIRStoreContent supplier, String name) {
    	MIRConnection connection = new MIRConnection();
		connection.setName(name);
		content.addClientOfConnectionUniqueName(connection);
	    connection.addSupplierStoreContent(supplier);
	    return connection;
    }
    
    /**
     * Loads the properties as UTF-8 through a Reader instead of the default ISO-8859-1 stream
     * encoding. Any failure, including a null argument, leaves the Properties empty or partly
     * filled rather than throwing, and errors on close are ignored.
     */
    private Properties getProperties(MIMBCacheResourceFile properties) {
    	Properties prop = new Properties();
    	Reader reader = null;
    	try {
     	 try {
    	   reader = new InputStreamReader(new FileInputStream(properties.getFile()), "UTF-8"); // specify coding
    	   prop.load(reader);
    	 } catch (Exception e) { e.printStackTrace(); }
    	 finally {
    	   if (reader != null) {
	    	    reader.close();
 	      }
   	     }
      } catch(IOException e) {
      }
      return prop;
    }
    
    /**
     * Reuses the repository's connection store content with this name when one exists. Otherwise
     * it registers a new one stamped with the current time, attaches a store model carrying the
     * system type and version, saves it through the mix manager, and then deletes the in-memory
     * model so only the saved file keeps it.
     */
    public MIRStoreContent createConnectionModel(MIRDirectoryStructureModel repository,MIRMixManager mixManager,String connectionName, byte storeType, String systemType, int majVer, int minVer, int verNu) throws MIRException {
    	//try to find connection
    	MIRStoreContent req = repository.getConnectionStoreContent(connectionName);
    	if (req == null) {
    		req = new MIRStoreContent();
        	req.setName(connectionName);        	
        	req.setNativeType("Database Instance");
        	req.setLastModificationTime(MIRDate.getCurrentDate());                
        	//add store content to directory structure
        	repository.addConnectionStoreContent(req);
            //Create and write connection
            MIRStoreModel model = new MIRStoreModel();
            model.setName(connectionName);
            model.setStoreType(storeType);
            model.setSystemType(systemType);
            model.setSystemMajorVersion(majVer);
            model.setSystemMinorVersion(minVer);
            model.setSystemReleaseVersion(verNu);
            req.addModel(model);           
            setMetadataOrigin(model, ProfileIds.MICROSTRATEGY__CONNECTION);
            mixManager.savePartialModel(req);
            model.delete();
    	}
    	return req;
    }
        
    /**
     * A profileId of 0 leaves the origin's profile unset.
     */
    public void setMetadataOrigin(MIRModel model, int profileId) { 
		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin(MIRMicroStrategyImport.class);
    	model.addMetadataOrigin(metadataOrigin);
    	metadataOrigin.setFormatName("API");
    	metadataOrigin.setEncoding("UTF-8");
    	metadataOrigin.setSource("");    	
    	if (profileId != 0) {
    		metadataOrigin.setProfileId(profileId);
    	}
    }
    
    /**
     * The model key is the cached file's modification time, set before asking the mix manager for
     * the target file. A failed copy is raised as an IOException naming both paths.
     */
    public void copyFileToOutputDir(MIRMixManager mixManager,MIRStoreContent contentStore, MIMBCacheResourceFile cacheResourceFile) throws MIRException, IOException {
 		File fileName = cacheResourceFile.getFile();
 		String time = String.valueOf(MIRBridgeLib.getLastModificationTime(fileName));
 		contentStore.setModelKey(time);
 		File outFile = mixManager.getFile(contentStore); 		
		if (!MIRBridgeLib.copyFile(fileName, outFile))
			throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(fileName.getAbsolutePath(), outFile.getAbsolutePath()));
    }
        

    /**
     * Writes a document with root mstr-request and four child elements holding nativeId,
     * nativeType, cacheFilePath and properiesFilePath. A parser configuration error is logged and
     * no file is written. The result of saveXml is not checked.
     */
    protected void saveRequestXml(MSTRRequest request, File xmlFile) {
		Document xmlReport = null;
		DocumentBuilder documentBuilder = null;
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		try {
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			xmlReport = documentBuilder.newDocument();
			Element root = xmlReport.createElement("mstr-request");
			Element element = xmlReport.createElement("nativeId");
			element.appendChild(xmlReport.createTextNode(request.nativeId));
			root.appendChild(element);
			element = xmlReport.createElement("nativeType");
			element.appendChild(xmlReport.createTextNode(request.nativeType));
			root.appendChild(element);			
			element = xmlReport.createElement("cacheFilePath");
			element.appendChild(xmlReport.createTextNode(request.cacheFilePath));
			root.appendChild(element);			
			element = xmlReport.createElement("properiesFilePath");
			element.appendChild(xmlReport.createTextNode(request.properiesFilePath));
			root.appendChild(element);
			xmlReport.appendChild(root);			
			saveXml(xmlFile, xmlReport);
		} catch (ParserConfigurationException e) {
			BLIB.DBG_DEBUG.log(log, "Cannot create request. "
					+ e.getMessage());
			e.printStackTrace();
		}		
	}
    
	/**
	 * Serializes with indentation. Returns false, after logging, when the transformer cannot be
	 * created or the write fails.
	 */
	public boolean saveXml(File xmlFile, Document xmlReport) {
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		try {
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(xmlReport);
			StreamResult result = new StreamResult(xmlFile);	
			try {
				transformer.transform(source, result);
				return true;
			} catch (TransformerException e) {
				BLIB.DBG_DEBUG.log(log, "Cannot save request xml. "
						+ e.getMessage());
				return false;
			}
		} catch (TransformerConfigurationException e) {			
			BLIB.DBG_DEBUG.log(log, "Cannot save request xml. "
					+ e.getMessage());
			return false;
		}	
	}

	/**
	 * Asks the driver to browse the configured projects into outputFile, passing the login,
	 * schema-only, table design level and language options. The level option maps 0 to logical and
	 * physical and anything else to physical. A false result from browse becomes a MIRException.
	 */
	protected void getProjectsStructure(File outputFile, MimbDriver diver, String projectNames) throws IOException, RemoteException, SAXException, MIRException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(MBI_MSTR.BP_LOGIN_PROJECT_SOURCE_NAME.getParameterId(), bo_projectSourceName);
		params.put(MBI_MSTR.BP_LOGIN_USER.getParameterId(), bo_loginUser);
		params.put(MBI_MSTR.BP_LOGIN_PASSWORD.getParameterId(), bo_loginPassword);
		params.put(MBI_MSTR.BP_LOGIN_PROJECT_NAME.getParameterId(), bo_projects);
		if (bo_schemaOnly == true) {
			params.put(MBI_MSTR.BP_IMPORT_SCHEMA_ONLY.getParameterId(), MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId());
		} else {
			params.put(MBI_MSTR.BP_IMPORT_SCHEMA_ONLY.getParameterId(), MBCM.BOOLEAN_ENUM_VALUE_FALSE.getId());
		}		
		if (bo_tdesignLevel == 0) 
			params.put(MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL.getParameterId(), MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL.getId());
		else 
			params.put(MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL.getParameterId(), MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL_ENUM_PHYSICAL.getId());		
		params.put(MBI_MSTR.BP_DEFAULT_LANGUAGE.getParameterId(), bo_defaultLanguageString);		
		String driverName = "MicroStrategyC";
		if (!diver.browse(driverName, DirectionType.IMPORT, null, params, projectNames,
				true, outputFile.getAbsolutePath(), new MIMBDriverLog(log),  MessageLiteral.ERROR))  
			throw new MIRException("Cannot get project structure."); 
	}
	
	/**
	 * The native type is compared exactly, so any other spelling or case counts as neither a
	 * document nor a report.
	 */
	public static boolean isDocument(MIRStoreContent storeContent) {
		return (storeContent.getNativeType().equals("Document")
				|| storeContent.getNativeType().equals("HTML Document"));
	}
	
	public static boolean isReport(MIRStoreContent storeContent) {
		return (storeContent.getNativeType().equals("Report")
				|| storeContent.getNativeType().equals("Intelligent Cube Report"));
	}
	
	/**
	 * One batch: the task that runs it and its requests keyed by store content. rerunFaultTasks
	 * removes entries from this map as items fail.
	 */
	public class MSTRReportUtil {
		public MIMBTask mimbTask;
		public Map<MIRStoreContent,MSTRRequest> contents = new HashMap<MIRStoreContent,MSTRRequest>();
	}
	
	/**
	 * The first four fields are written into the request XML; the rest link the request back to
	 * the cache entries, its file and the store content.
	 */
	public class MSTRRequest {
		public String nativeId;
		public String nativeType;
		public String cacheFilePath;
		public String properiesFilePath;		
		public MIMBCacheResourceFile cacheResource;
		public MIMBCacheResourceFile propertiesResource;		
		public File requestFile; 
		public MIRStoreContent storeContent;
	}   
	
	/**
	 * Traversal operation that finds objects of a given class id by one attribute. imvMirObject
	 * keeps the first match and imvMirObjects keeps all of them. traverse always returns true, so
	 * the whole tree is visited.
	 */
	public static class ObjectSearcher
	implements MIR_Object.MIRTraversalOperation {

		public static final int smcAttrIdUndef			= 0;
		public static final int smcAttrIdName			= 1;
		public static final int smcAttrIdPhysicalName	= 2;
		public static final int smcAttrIdNativeId		= 3;
		public static final int smcAttrIdComment		= 4;
		
		protected short imvMirClassId = 0;
		protected int imvAttrId = smcAttrIdUndef;
		protected String imvAttrVal = null;
		
		public MIRObject imvMirObject = null;
		public ArrayList<MIRObject> imvMirObjects = new ArrayList<MIRObject>();

		public ObjectSearcher(short theMirClassId, int theAttrId, String theAttrVal)
		{
			imvMirClassId = theMirClassId;
			imvAttrId = theAttrId;
			imvAttrVal = theAttrVal;
		}

		public boolean traverse(MIRObject theMirObject)
		throws MIRException
		{
			if (theMirObject.isInstanceOf(imvMirClassId) == true)
			{
				switch (imvAttrId)
				{
					// Undefined attribute: every instance of the class matches.
					case smcAttrIdUndef :
					{
						imvMirObjects.add(theMirObject);
						if (imvMirObject == null)
							imvMirObject = theMirObject;
						break;
					}
					case smcAttrIdName :
					{
						// Name comparison is exact, while the physical name, native id and comment
						// checks below ignore case.
						if (theMirObject.getName().compareTo(imvAttrVal) == 0)
						{
							imvMirObjects.add(theMirObject);
							if (imvMirObject == null)
								imvMirObject = theMirObject;
						}
						break;
					}
					case smcAttrIdPhysicalName :
					{
						if (theMirObject.isInstanceOf(MIRElementType.MODEL_OBJECT) == true)
							if (((MIRModelObject) theMirObject).getPhysicalName().compareToIgnoreCase(imvAttrVal) == 0)
							{
								imvMirObjects.add(theMirObject);
								if (imvMirObject == null)
									imvMirObject = theMirObject;
							}
						break;
					}
					case smcAttrIdNativeId :
					{
						if (theMirObject.isInstanceOf(MIRElementType.ELEMENT) == true)
							if (((MIRElement) theMirObject).getNativeId().compareToIgnoreCase(imvAttrVal) == 0)
							{
								imvMirObjects.add(theMirObject);
								if (imvMirObject == null)
									imvMirObject = theMirObject;
							}
						break;
					}
					case smcAttrIdComment :
					{
						if (theMirObject.isInstanceOf(MIRElementType.MODEL_OBJECT) == true)
							if (((MIRModelObject) theMirObject).getComment().compareToIgnoreCase(imvAttrVal) == 0)
							{
								imvMirObjects.add(theMirObject);
								if (imvMirObject == null)
									imvMirObject = theMirObject;
							}
						break;
					}
				}
			}
			return (true);
		}

		/**
		 * Both hooks do nothing, since matching needs only the per-object callback.
		 */
		public void pre_process(MIRObject theAttachmentPoint, boolean theLayerTransitionFlag)
		throws MIRException
		{
		}

		public void post_process(MIRObject theAttachmentPoint)
		throws MIRException
		{
		}
	};
	
	/**
	 * Decodes the options, sends only the login and project parameters to the driver's test call,
	 * and returns its verdict. A driver error response keeps its error code in the MIRException.
	 * Any other exception has its stack trace logged before being wrapped.
	 */
	public boolean test(BridgeOptions bridgeOptions) throws MIRException 
	{
		int importedReportCount = 0;
		decodeOptions(bridgeOptions);
		String driverName = "MicroStrategyC";
		try {
		 	MimbDriver driver = createDriver();		 
		 	HashMap<String, String> params = new HashMap<String, String>();
			params.put(MBI_MSTR.BP_LOGIN_PROJECT_SOURCE_NAME.getParameterId(), bo_projectSourceName);
			params.put(MBI_MSTR.BP_LOGIN_USER.getParameterId(), bo_loginUser);
			params.put(MBI_MSTR.BP_LOGIN_PASSWORD.getParameterId(), bo_loginPassword);
			params.put(MBI_MSTR.BP_LOGIN_PROJECT_NAME.getParameterId(), bo_projects);		
			 
			return driver.test(driverName, DirectionType.IMPORT, null, params, new MIMBDriverLog(log));			 
		} catch (MimbErrorResponse e) {
			throw new MIRException(e.getErrorCode(), e);
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			MBI_MSTR.EXCEPTION.log(sw.toString());
			throw new MIRException(e);
		} 
	}

	/**
	 * Any table design level other than the logical-and-physical id maps to 2. The worker count is
	 * computed by the thread pool manager from the raw option.
	 */
	protected void decodeOptions(BridgeOptions bridgeOptions) throws MIRException {
		bo_version = bridgeOptions.getValue(MBI_MSTR.BP_VERSION);	
		bo_projectSourceName = bridgeOptions.getValue(MBI_MSTR.BP_LOGIN_PROJECT_SOURCE_NAME);
		bo_loginUser = bridgeOptions.getValue(MBI_MSTR.BP_LOGIN_USER);
		bo_loginPassword = bridgeOptions.getValue(MBI_MSTR.BP_LOGIN_PASSWORD);
		bo_projects = bridgeOptions.getValue(MBI_MSTR.BP_LOGIN_PROJECT_NAME);
		bo_schemaOnly = bridgeOptions.getBooleanValue(MBI_MSTR.BP_IMPORT_SCHEMA_ONLY);
		String tdesignLevel = bridgeOptions.getValue(MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL);		
		if (tdesignLevel.equals(MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL.getId())) {
			bo_tdesignLevel = 0;
		} else {
			bo_tdesignLevel = 2;
		}
		bo_incrementalImport = bridgeOptions.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);		
		bo_defaultLanguageString = bridgeOptions.getValue(MBI_MSTR.BP_DEFAULT_LANGUAGE);	
	
		bo_worker_threads = MIRThreadPoolManager.computeWorkerThreadsCount(bridgeOptions.getValue(BLIB.BP_WORKER_THREADS, false), false);
		bo_joins = bridgeOptions.getBooleanValue(MBI_MSTR.BP_IMPORT_JOINS);
		bo_hierarchies = bridgeOptions.getBooleanValue(MBI_MSTR.BP_IMPORT_HIERARCHIES);
	}
	
    /**
     * Counts calls, not elapsed time: each call decrements the counter and aborts once it falls
     * below 1. For example, 3 gives false, false and then true; 0 or 1 aborts on the first call.
     */
    public static class StopEnvironment
    implements InterruptibleEnvironment {

    	private int seconds = 0;
    	public StopEnvironment(int _seconds) {
    		seconds = _seconds;
    	}
    	
        @Override
        public boolean isAbortRequested() {        	
            if (--seconds < 1) {
              return (true);
            } else {
              return (false);
            }
        }

    }
    
    /**
     * The connections are copied into a set first, so deleting them does not change the collection
     * being iterated.
     */
    public static void deleteSupplierConnections(MIRStoreContent supplier) {
    	Set<MIRConnection> connectionSet = new HashSet<MIRConnection>();
    	connectionSet.addAll(supplier.getSupplierOfConnections());
        for(MIRConnection connection : connectionSet) {
        	connection.delete();			
        }   
    }
    
    /**
     * A failure while deleting supplier connections is only logged, and the content is deleted
     * anyway.
     */
    private void deleteContent(MIRStoreContent content) {
		BLIB.DBG_DEBUG.log("Delete content for " + content.getName());
		try {
			deleteSupplierConnections(content);
		} catch (Exception e) {
			BLIB.DBG_DEBUG.log(log, "Cannot delete supplier connection for "
					+ content.getName());
		}
		content.delete();
	}

    /**
     * Forwards the driver's log messages into this logger. Each message becomes a LogEvent
     * carrying its thread, code, level, stack trace, text and time, plus the current session id; a
     * null message array is ignored.
     */
    public class MIMBDriverLog extends Log {
        private MIRLogger _log = null;

        public MIMBDriverLog(MIRLogger log) {
            _log = log;
        }

        public void printMimbLog(LogType log) {
            MessageType[] it = log.getMessage();
            if (it != null) {
            	for (MessageType entry : it) {
            		SessionHandle sh = LogContext.getLogContext().getSessionId();
            		LogEvent le = new LogEvent();
            		le.setThreadId(entry.getThreadId());
            		le.setCode(entry.getCode());
            		le.setLevel(MessageLiteral.parseLevel(entry.getType().getValue()));
            		le.setSessionId(sh);
            		le.setStackTrace(entry.getStackTrace());
            		le.setText(entry.get_value());
            		le.setTime(entry.getTimestamp().getTimeInMillis());
            		_log.log(le);
            	}
            }
        }
    }
}
