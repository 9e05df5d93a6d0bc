/*
 * Adapts the Cognos 11 content manager and dispatcher SOAP services to the CognosDriver contract,
 * so callers can list repository objects, fetch object specifications into files and read
 * properties from the returned objects. Every remote call goes through getContentManagerService or
 * getDispatcherService, which copy the session header from the last content manager response onto
 * the outgoing request. A content manager call must therefore come before a dispatcher call for
 * that header to carry over. Queries fetch fixed property lists sorted ascending by default name
 * and add their elapsed time to inherited timing counters, and the type tests and getters then
 * classify and read the returned BaseClass objects.
 */
package MITI.bridges.cognos.repository._11.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cognos.repository.common.CognosDriver;
import MITI.bridges.cognos.repository.common.CognosObject;
import MITI.bridges.cognos.repository.common.Reference;
import MITI.bridges.cognos.repository.common.Version;
import MITI.util.Base64;
import MITI.util.file.FileUtil;

import com.cognos.developer.schemas.bibus._3.Account;
import com.cognos.developer.schemas.bibus._3.AnyTypeProp;
import com.cognos.developer.schemas.bibus._3.AuthoredPowerPlay8Report;
import com.cognos.developer.schemas.bibus._3.AuthoredReport;
import com.cognos.developer.schemas.bibus._3.BaseClass;
import com.cognos.developer.schemas.bibus._3.BaseClassArrayProp;
import com.cognos.developer.schemas.bibus._3.BaseModule;
import com.cognos.developer.schemas.bibus._3.BaseReport;
import com.cognos.developer.schemas.bibus._3.BiBusHeader;
import com.cognos.developer.schemas.bibus._3.Content;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;
import com.cognos.developer.schemas.bibus._3.DataSet2;
import com.cognos.developer.schemas.bibus._3.DataSourceConnection;
import com.cognos.developer.schemas.bibus._3.DataSourceSchema;
import com.cognos.developer.schemas.bibus._3.DateTimeProp;
import com.cognos.developer.schemas.bibus._3.DeploymentReference;
import com.cognos.developer.schemas.bibus._3.DeploymentReferenceArrayProp;
import com.cognos.developer.schemas.bibus._3.Dispatcher_PortType;
import com.cognos.developer.schemas.bibus._3.EncodingEnum;
import com.cognos.developer.schemas.bibus._3.Exploration;
import com.cognos.developer.schemas.bibus._3.Folder;
import com.cognos.developer.schemas.bibus._3.Guid;
import com.cognos.developer.schemas.bibus._3.GuidProp;
import com.cognos.developer.schemas.bibus._3.InteractiveReport;
import com.cognos.developer.schemas.bibus._3.Model;
import com.cognos.developer.schemas.bibus._3.Module;
import com.cognos.developer.schemas.bibus._3.MultilingualToken;
import com.cognos.developer.schemas.bibus._3.OrderEnum;
import com.cognos.developer.schemas.bibus._3.PingReply;
import com.cognos.developer.schemas.bibus._3.PowerPlayServiceSpecification;
import com.cognos.developer.schemas.bibus._3.PowerPlayServiceSpecificationProp;
import com.cognos.developer.schemas.bibus._3.PropEnum;
import com.cognos.developer.schemas.bibus._3.Query;
import com.cognos.developer.schemas.bibus._3.QueryOptions;
import com.cognos.developer.schemas.bibus._3.Report;
import com.cognos.developer.schemas.bibus._3.RolapDataSource;
import com.cognos.developer.schemas.bibus._3.RolapVirtualDataSource;
import com.cognos.developer.schemas.bibus._3.SearchPathMultipleObject;
import com.cognos.developer.schemas.bibus._3.SearchPathSingleObject;
import com.cognos.developer.schemas.bibus._3.Shortcut;
import com.cognos.developer.schemas.bibus._3.Sort;
import com.cognos.developer.schemas.bibus._3.Specification;
import com.cognos.developer.schemas.bibus._3.StringProp;
import com.cognos.developer.schemas.bibus._3.UiClass;
import com.cognos.developer.schemas.bibus._3.UploadedFile;
import com.cognos.developer.schemas.bibus._3._package;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * This class defines a transport driver for Cognos 11, built on the
 * content manager and dispatcher services.
 */
public class Cognos11Driver extends CognosDriver {
	
	/** Namespace & prefix for Header and transport. */
	public static final String BIBUS_NS = "http://developer.cognos.com/schemas/bibus/3/";
	/**
	 * Local name of the SOAP header that carries session state; together with BIBUS_NS it is the
	 * key used both to read the header from responses and to set it on requests.
	 */
	public static final String BIBUS_HDR = "biBusHeader";
	
	/** The list of properties to fetch for model. */
	private static final PropEnum[] FETCH_MODEL_PROPERTIES = new PropEnum[] {
		PropEnum.defaultName, PropEnum.searchPath, PropEnum.defaultDescription,
		PropEnum.creationTime, PropEnum.modificationTime, PropEnum.storeID,
		PropEnum.contact, PropEnum.contactEMail, PropEnum.owner,
		PropEnum.metadataModel, PropEnum.metadataModelPackage, PropEnum.model,
		PropEnum.specification, PropEnum.definition,
		PropEnum.deploymentReferences, PropEnum.module,
		PropEnum.catalog, PropEnum.schema,
		PropEnum.baseDefinition
	};
	
	/** The list of properties to fetch for repository structure. */
	private static final PropEnum[] FETCH_REPOSITORY_STRUCTURE = new PropEnum[] {
		PropEnum.defaultName, PropEnum.searchPath, PropEnum.defaultDescription,
		PropEnum.creationTime, PropEnum.modificationTime, PropEnum.storeID,
		PropEnum.contact, PropEnum.contactEMail, PropEnum.owner,
		PropEnum.metadataModel, PropEnum.metadataModelPackage,
		PropEnum.target, PropEnum.connectionString,
		PropEnum.aggregates, 
		PropEnum.deploymentReferences, PropEnum.module,
		PropEnum.catalog, PropEnum.schema
	};
	

	
	/**
	 * Content manager stub, cast to an Axis Stub for header and attachment handling. Its last
	 * response header is the session source for both services.
	 */
	private ContentManagerService_PortType cmService = null;
	/**
	 * Dispatcher stub, used here only for ping; its header is always taken from the content
	 * manager stub's response.
	 */
	private Dispatcher_PortType dispatcherService = null;


	/**
	 * Create an instance of this transport driver.
	 */
	public Cognos11Driver(ContentManagerService_PortType cmService, Dispatcher_PortType dispatcherService) {
		// Both stubs are stored as given; logoff tolerates a null content manager stub, while the
		// query paths cast and use it directly.
		this.cmService = cmService;
		this.dispatcherService = dispatcherService;
	}

	/** QName for Header for transport. */
	private static final QName BIBUS_QNAME = new QName(Cognos11Driver.BIBUS_NS, Cognos11Driver.BIBUS_HDR);
	
	/**
	 * Returns null when no header came back or when it cannot be read as a BiBusHeader; read
	 * failures are printed and swallowed, so callers simply skip the header refresh.
	 */
	private static BiBusHeader getHeaderObject(SOAPHeaderElement headerElement) {
		if(headerElement == null) {
			return null;
		}
		
		BiBusHeader biBusHeader = null;
		
		try {
			biBusHeader = (BiBusHeader) headerElement.getValueAsType(BIBUS_QNAME);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return biBusHeader;
	}
	/** Retrieve ContentManagerService_PortType.
	 * Only update biBusHeader if necessary
	 */
	private ContentManagerService_PortType getContentManagerService() {
        // Reads the header from the most recent response of this stub, so the session state
        // returned by one call is sent on the next.
        SOAPHeaderElement responseHeader = ((Stub)cmService).getResponseHeader(Cognos11Driver.BIBUS_NS, Cognos11Driver.BIBUS_HDR);
        BiBusHeader biBusHeader = getHeaderObject(responseHeader);
        // Headers are replaced only when a header came back; otherwise the headers already on the
        // stub stay, so a response without one does not drop the session.
        if (biBusHeader != null) {
        	((Stub)cmService).clearHeaders();
        	((Stub)cmService).setHeader(Cognos11Driver.BIBUS_NS, Cognos11Driver.BIBUS_HDR, biBusHeader);
        }
        return cmService;
	}
	
	/** Retrieve Dispatcher_PortType.
	 * Reuses the biBusHeader returned by the content manager service.
	 */
	private Dispatcher_PortType getDispatcherService() {
        // The header comes from the content manager stub's response, not the dispatcher's, so the
        // dispatcher reuses the session from the most recent content manager call.
        SOAPHeaderElement responseHeader = ((Stub)cmService).getResponseHeader(Cognos11Driver.BIBUS_NS, Cognos11Driver.BIBUS_HDR);
        BiBusHeader biBusHeader = getHeaderObject(responseHeader);
        if (biBusHeader != null) {
        	((Stub)dispatcherService).clearHeaders();
        	((Stub)dispatcherService).setHeader(Cognos11Driver.BIBUS_NS, Cognos11Driver.BIBUS_HDR, biBusHeader);
        }
        return dispatcherService;
	}
	
	@Override
	public Object[] queryObjects(String searchPath) throws RemoteException {
		long startTime = System.currentTimeMillis();
		
		// Define the searching order for the query
		// By default, this query is ordered with respect to the default name property (which is a multilingual string) in ascending order.
		Sort[] sortOrder = new Sort[1];
		sortOrder[0] = new Sort();
		sortOrder[0].setOrder(OrderEnum.ascending);
		sortOrder[0].setPropName(PropEnum.defaultName);
				
		// Set query options
		QueryOptions queryOptions = new QueryOptions();
		
		// Page size, and the loop goes on while a page is full. Example: 450 matches give pages of
		// 200, 200 and 50 with skips 0, 200 and 400, and the 50-item page ends the loop; with
		// exactly 400, a third request returns nothing and the break ends it.
		int maxObjects = 200;
		queryOptions.setMaxObjects(BigInteger.valueOf(maxObjects));
		
		List<BaseClass> objectsFound = new ArrayList<BaseClass>();
		BaseClass[] results;
		do {
			// The skip equals the count already collected, so each request resumes after the
			// previous page; this depends on the fixed sort by default name giving the same order
			// across requests.
			queryOptions.setSkipObjects(BigInteger.valueOf(objectsFound.size()));
			
			results = getContentManagerService().query(new SearchPathMultipleObject(searchPath), FETCH_REPOSITORY_STRUCTURE, sortOrder, queryOptions);
			if ( (results == null) || (results.length == 0) )
				break;
			
			objectsFound.addAll(Arrays.asList(results));
		} while(results.length >= maxObjects);
		
		// The measured time covers all pages, not just the last request.
		lastQueryExecutionTime = System.currentTimeMillis() - startTime;
		totalQueryExecutionTime += lastQueryExecutionTime;
		
		return objectsFound.toArray(new BaseClass[objectsFound.size()]);
	}


	@Override
	public boolean queryObjectSpecification(String searchPath, File tmpFile, boolean compressed) throws Exception {
		long startTime = System.currentTimeMillis();
		
		// Define the searching order for the query
		// By default, this query is ordered with respect to the default name property (which is a multilingual string) in ascending order.
		Sort[] sortOrder = new Sort[1];
		sortOrder[0] = new Sort();
		sortOrder[0].setOrder(OrderEnum.ascending);
		sortOrder[0].setPropName(PropEnum.defaultName);
		
		// Set query options
		QueryOptions queryOptions = new QueryOptions();
		if (compressed) {
			queryOptions.setDataEncoding(EncodingEnum.MIMECompressed);
		}
		
		BaseClass[] result = getContentManagerService().query(new SearchPathMultipleObject(searchPath), FETCH_MODEL_PROPERTIES, sortOrder, queryOptions);
		
		// Only the query is timed; writing the file afterwards is not counted.
		lastQueryExecutionTime = System.currentTimeMillis() - startTime;
		totalQueryExecutionTime += lastQueryExecutionTime;
		
		if ( result == null || result.length == 0 )
			return false;
		
		boolean retVal = false;
		
		// Only the first result is used even when the search path matches several; the ascending
		// default-name sort decides which one that is.
		BaseClass obj = result[0];
		// The type checks run in order and the first match wins, so an object matching two checks
		// takes the earlier branch; any type matching none, or a missing property, leaves the
		// result false.
		if ( obj instanceof AuthoredReport ) {
			AnyTypeProp anyObjectProp = ((AuthoredReport) obj).getSpecification();
			if ( anyObjectProp != null )
				retVal = saveSpecification(anyObjectProp.getValue(), tmpFile);
		} else if ( obj instanceof AuthoredPowerPlay8Report ) {
			PowerPlayServiceSpecificationProp specProp = ((AuthoredPowerPlay8Report) obj).getSpecification();
			if ( specProp != null ) {
				PowerPlayServiceSpecification servicePassportProp = specProp.getValue();
				if ( servicePassportProp != null ) {
					Specification specProp2 = servicePassportProp.getValue();
					if ( specProp2 != null )
						retVal = saveSpecification(specProp2.get_value(), tmpFile);
				}
			}		
		} else if ( obj instanceof Model ) {
			// The model is returned as a zipped SOAP attachment
			readZippedAttachmentPart((InputStream) ((AttachmentPart) ((Stub) getContentManagerService()).getAttachments()[0]).getContent(), tmpFile);
			// Success is judged by file size, since the attachment reader gives no status here; an
			// empty or unreadable attachment leaves the file empty and the result false.
			retVal = tmpFile.length() > 0;
		
		} else if ( obj instanceof Module ) {
			AnyTypeProp anyObjectProp = ((Module) obj).getDefinition();
			if ( anyObjectProp != null )
				retVal = saveSpecification(anyObjectProp.getValue(), tmpFile);
		} else if ( obj instanceof BaseModule ) {
			AnyTypeProp anyObjectProp = ((BaseModule) obj).getBaseDefinition();
			if ( anyObjectProp != null )
				retVal = saveSpecification(anyObjectProp.getValue(), tmpFile);
		} else if (isExploration(obj)) {
			AnyTypeProp anyObjectProp = ((Exploration) obj).getSpecification();
			if ( anyObjectProp != null ) {
				retVal = saveSpecification(anyObjectProp.getValue(), tmpFile);
			}
		}
		
		return retVal;
	}
	/**
	 * Picks a writer from the first characters: the base64 branch decodes and unzips, text
	 * starting with a brace is written as UTF-8, and anything else goes to the XML writer. Null or
	 * empty input writes nothing and returns false.
	 */
	private boolean saveSpecification(String specification, File tmpFile) throws FileNotFoundException, IOException {
		boolean retVal = false;
		if (specification != null && !specification.isEmpty())
		{
			if (specification.startsWith("UE")) // Base64 encoding of a Zip file
			{
				byte[] bytes = Base64.decode(specification);
				InputStream in = new ByteArrayInputStream(bytes);
				this.unzipToFile(in, tmpFile);
			}
			else if (specification.startsWith("{")) 
			{
				// Brace-prefixed text is written unchanged as UTF-8 rather than passed through the
				// XML writer.
				FileUtil.writeContent(tmpFile, specification, FileUtil.UTF8);
			} 
			else // It is some kind of XML specification
			{
				MIRBridgeLib.writeXmlFile(specification, tmpFile);
			}
			// The result is true only if the file has content after writing, whichever branch ran.
			if (tmpFile.length() > 0)
				retVal = true;
			
		}

		return retVal;
	}

	@Override
	public String getExceptionMessage(Exception ex) {
		String exceptionMsg = "";

		// An AxisFault with a fault string gets that string plus the details taken from the
		// content manager stub's header; one without gets CognosException's conversion; any other
		// exception uses its toString.
		if (ex instanceof AxisFault) {
			AxisFault axisFault = (AxisFault) ex;
			if (axisFault.getFaultString() != null) {
				exceptionMsg += axisFault.getFaultString() + "\n";
				exceptionMsg += BiBusHeaderException.convertToString(this.cmService);
			} else {
				exceptionMsg = CognosException.convertToString(axisFault);
			}
		}
		else
			exceptionMsg = ex.toString();

		return exceptionMsg;
	}
	

	@Override
	public boolean isReport(Object obj) {
		// Both authored reports and queries count as reports here.
		return obj instanceof Report	||	obj instanceof Query;
	}

	@Override
	public boolean isModel(Object obj) {
		return obj instanceof Model;
	}

	@Override
	public boolean isFolder(Object obj) {
		// Packages, accounts and content roots count as folders so they can be walked as
		// containers, even though _package and Account also have their own checks below.
		return obj instanceof Folder  || 
			   obj instanceof _package ||
			   obj instanceof Account ||
			   obj instanceof Content;
	}

	@Override
	public boolean isPackage(Object obj) {
		return obj instanceof _package;
	}

	@Override
	public boolean isAccount(Object obj) {
		return obj instanceof Account;
	}

	@Override
	public boolean isShortcut(Object obj) {
		return obj instanceof Shortcut;
	}

	@Override
	public boolean isConnection(Object obj) {
		return obj instanceof DataSourceConnection;
	}

	@Override
	public boolean isRolapDataSource(Object obj) {
		// Both plain and virtual ROLAP sources are accepted.
		boolean isRolap = obj instanceof RolapDataSource;
		boolean isVirtual = obj instanceof RolapVirtualDataSource;
		
		return isRolap || isVirtual;
	}

	@Override
	public boolean isDataModule(Object obj) {
		return obj instanceof Module;
	}

	@Override
	public boolean isBaseModule(Object obj) {
		return obj instanceof BaseModule;
	}

	@Override
	public boolean isUploadedFile(Object obj) {
		return obj instanceof UploadedFile;
	}

	@Override
	public boolean isExploration(Object obj) {
		// Tied to the inherited version: with no version set, or one below V1107, no object counts
		// as an exploration, which also keeps the Exploration casts elsewhere from being reached.
		if (version != null && version.compareTo(Version.V1107)>=0)
			return obj instanceof Exploration;
		else
			return false;
	}
	
	@Override
	public boolean isDataSet(Object obj) {
		// Same version rule as explorations: DataSet2 objects are recognised only from V1107 on.
		if (version != null && version.compareTo(Version.V1107)>=0)
			return obj instanceof DataSet2;
		else
			return false;
	}
	/**
	 * Recognises DataSourceSchema objects only when the version is V1105 or later; used by the
	 * schema, catalog and deployment reference readers.
	 */
	public boolean isDataSourceSchema(Object obj) {
		if (version != null && version.compareTo(Version.V1105)>=0)
			return obj instanceof DataSourceSchema;
		else
			return false;
	}

	@Override
	public boolean isInteractiveReport(Object obj) {
		return obj instanceof InteractiveReport;
	}

	@Override
	public String getObjectDefaultName(Object obj) {
		// Returns null only for objects matching no branch; the branches read the default name the
		// same way, relying on defaultName being in both fetch lists.
		if ( obj instanceof AuthoredReport ){
			StringProp defaultNameProp = ((AuthoredReport)obj).getDefaultName();
			return defaultNameProp.getValue();
		} else if ( obj instanceof Model ){
			StringProp defaultNameProp = ((Model)obj).getDefaultName();
			return defaultNameProp.getValue();
		} else if ( obj instanceof Folder ){
			StringProp defaultNameProp = ((Folder)obj).getDefaultName();
			return defaultNameProp.getValue();
		} else if ( obj instanceof BaseClass ){
			StringProp defaultNameProp = ((BaseClass)obj).getDefaultName();
			return defaultNameProp.getValue();
		} else if ( obj instanceof Account ){
			StringProp defaultNameProp = ((Account)obj).getDefaultName();
			return defaultNameProp.getValue();
		}

		return null;
	}

	@Override
	public String getObjectDescription(Object obj) {
		// A missing property or value yields an empty string rather than null, as does any object
		// that is not a UiClass.
		if ( obj instanceof UiClass ){
			StringProp defaultDescProp = ((UiClass)obj).getDefaultDescription();
			if ( (defaultDescProp != null) && (defaultDescProp.getValue() != null) )
				return defaultDescProp.getValue();
		}
		
		return "";
	}

	@Override
	public String getObjectSearchPath(Object obj) {
		// Returns null for non-BaseClass objects; searchPath is in both fetch lists, so query
		// results carry it.
		if ( obj instanceof BaseClass ){
			StringProp searchPathProp = ((BaseClass)obj).getSearchPath();
			return searchPathProp.getValue();
		}
		
		return null;
	}

	@Override
	public Reference getReportModelReference(Object reportObj) {
		// Only authored and PowerPlay reports carry a metadata model; other objects, or an empty
		// model list, give null. Only the first listed model is used.
		Reference modelReference = null;
		BaseClassArrayProp metadataModelProp = null;
		
		if ( reportObj instanceof AuthoredReport ){
			metadataModelProp = ((AuthoredReport) reportObj).getMetadataModel();
		} else if ( reportObj instanceof AuthoredPowerPlay8Report ){
			metadataModelProp = ((AuthoredPowerPlay8Report) reportObj).getMetadataModel();
		}
		
		if  (metadataModelProp != null ){
			BaseClass[] modelReferences = metadataModelProp.getValue();
			if ((modelReferences != null) && (modelReferences.length > 0)) {
				BaseClass modelRef = modelReferences[0];
			
				// The first model is turned into an FM-typed reference identified by store ID and
				// search path.
				modelReference = createReference(CognosObject.Type.FM, modelRef);					
			}
		}
		
		return modelReference;
	}

	@Override
	public Reference getReportPackageReference(Object reportObj) {
		// Works like getReportModelReference but reads the package list and tags the result as
		// PACKAGE; only the first package counts.
		Reference packageReference = null;
		BaseClassArrayProp metadataModelPackageProp = null;
		
		if ( reportObj instanceof AuthoredReport ){
			metadataModelPackageProp = ((AuthoredReport) reportObj).getMetadataModelPackage();
		} else if ( reportObj instanceof AuthoredPowerPlay8Report ){
			metadataModelPackageProp = ((AuthoredPowerPlay8Report) reportObj).getMetadataModelPackage();
		}
				
		if  (metadataModelPackageProp != null ){
			BaseClass[] packageReferences = metadataModelPackageProp.getValue();

			if ((packageReferences != null) && (packageReferences.length > 0)) {
				BaseClass pkgReference = packageReferences[0];
			
				packageReference = createReference(CognosObject.Type.PACKAGE, pkgReference);					
			}
		}
		
		return packageReference;
		
	}
	
	/**
	 * Builds a reference with no name and no description; the object's search path fills the slot
	 * the local calls defaultName, and the store ID may be null if it was not fetched.
	 */
	private Reference createReference(CognosObject.Type type, BaseClass baseObject){
		String storeID = getStoreID(baseObject);
		String defaultName = getObjectSearchPath(baseObject);
		String defDescription = null;
					
		return new Reference(null, type, storeID, defaultName, defDescription);		
	}

	@Override
	public Reference getReportModuleReference(Object reportObj) {
		// Only AuthoredReport carries a module list here, so every other object gives null; the
		// first module becomes a DATA_MODULE reference.
		Reference moduleReference = null;
		BaseClassArrayProp moduleProp = null;
		
		if ( reportObj instanceof AuthoredReport ){
			moduleProp = ((AuthoredReport) reportObj).getModule();
		}
						
		if  (moduleProp != null ){
			BaseClass[] packageReferences = moduleProp.getValue();
			if ((packageReferences != null) && (packageReferences.length > 0)) {
				BaseClass modRef = packageReferences[0];
			
				moduleReference = createReference(CognosObject.Type.DATA_MODULE, modRef);					
			}
		}
		
		return moduleReference;
		
	}

	@Override
	public String getConnectionString(Object connObj) {
		// Returns null for anything that is not a data source connection; connectionString is
		// fetched only in the repository structure list.
		if ( connObj instanceof DataSourceConnection ){
			StringProp connectionStringProp = ((DataSourceConnection)connObj).getConnectionString();
			return connectionStringProp.getValue();
		}
		
		return null;
	}

	@Override
	public Calendar getCreationTime(Object obj) {
		// Null when the object is not a BaseClass or the creation time property was not returned.
		DateTimeProp creationTimeProp = null;
		
		if ( obj instanceof BaseClass ){
			creationTimeProp = ((BaseClass)obj).getCreationTime();
		}
	    
	    if ( creationTimeProp != null ){
	    	return creationTimeProp.getValue();
	    }

		return null;
	}

	@Override
	public Calendar getModificationTime(Object obj) {
		// Same rules as getCreationTime, applied to the modification time.
		DateTimeProp modificationTimeProp = null;
		
		if ( obj instanceof BaseClass ){
			modificationTimeProp = ((BaseClass)obj).getModificationTime();
		}
	    
	    if ( modificationTimeProp != null ){
	    	return modificationTimeProp.getValue();
	    }

		return null;
	}

	

	@Override
	public String getShortcutTarget(Object shortcutObj) {
		// Casts without a check, so callers must pass an object that isShortcut accepts. Returns
		// the first target's search path, or null when the target list is missing or empty.
		Shortcut shortcut = (Shortcut) shortcutObj;
		String targetId = null;
	
		BaseClassArrayProp targetRef = shortcut.getTarget(); 
		
		if (targetRef != null ){
			BaseClass[] targets = targetRef.getValue();
			
			if ((targets != null) && (targets.length > 0)) {
				BaseClass target = targets[0];
			
				targetId = target.getSearchPath().getValue();
			}
		}
		
		return targetId;
	}

	
	// *** Dispatcher/Scheduling ***	
	private BaseClass[] getDispatcherInfo(String dispatcherPath) throws RemoteException {
		// Request specific properties
		PropEnum[] properties = new PropEnum[]{PropEnum.defaultName, PropEnum.searchPath};

		// Define the searching order for the query
		Sort[] sortOrder = new Sort[1];
		sortOrder[0] = new Sort();
		sortOrder[0].setOrder(OrderEnum.ascending);
		sortOrder[0].setPropName(PropEnum.defaultName);
				
		// Set query options
		QueryOptions queryOptions = new QueryOptions();
		
		// Fetches only name and search path with default options and no paging, so the result is
		// whatever a single request returns.
		return getContentManagerService().query(new SearchPathMultipleObject(dispatcherPath), properties, sortOrder, queryOptions);
	}

	@Override
	public String[] getAvailableDispatchers(String dispatcherPath) throws RemoteException {
		BaseClass[] dispatchers;
		String[] dispatcherNames;
		
		dispatchers = getDispatcherInfo(dispatcherPath);

		// Determine if any dispatcher results were returned 
		if (dispatchers == null || dispatchers.length == 0) {
			// No dispatchers gives null rather than an empty array.
			return null;
		}
	
		// Store all dispatcher names
		dispatcherNames = new String[dispatchers.length];
		for (int i=0; i<dispatchers.length; i++) {
			// Search paths are collected, not default names, so each value can be passed back as a
			// dispatcherPath.
			dispatcherNames[i] = dispatchers[i].getSearchPath().getValue();
		}
	
		return dispatcherNames;
	}
	
	@Override
	public String getDispatcherVersion(String dispatcherPath) {
		SearchPathSingleObject searchPathSingleObject = new SearchPathSingleObject(dispatcherPath);
		String dispatcherVersion = null;
		
		try {
			// The ping goes through the dispatcher stub carrying the header from the last content
			// manager response; a remote failure returns null instead of throwing.
			PingReply pingReply = getDispatcherService().ping(searchPathSingleObject);
			
			if (pingReply != null) {
					dispatcherVersion = pingReply.getVersion();
			}
		} catch(RemoteException re) {
			return null;
		}
		
		return dispatcherVersion;
	}

	@Override
	public String[] queryServiceComponents(String dispatcherPath) {
		String[] componentNames;
		BaseClass[] components;
		
		// Request specific properties
		PropEnum[] properties = new PropEnum[]{PropEnum.defaultName, PropEnum.searchPath, PropEnum.componentID, PropEnum.version};

		// Define the searching order for the query
		Sort[] sortOrder = new Sort[1];
		sortOrder[0] = new Sort();
		sortOrder[0].setOrder(OrderEnum.ascending);
		sortOrder[0].setPropName(PropEnum.defaultName);
						
		// Set query options
		QueryOptions queryOptions = new QueryOptions();
		
		try {
			// Installed components are queried as children of the dispatcher path. componentID and
			// version are fetched, but only default names are returned, and both an empty result
			// and a remote failure give null.
			components = getContentManagerService().query(new SearchPathMultipleObject(dispatcherPath + "/installedComponent"), properties, sortOrder, queryOptions);
		
			// Determine if any component results were returned 
			if (components == null || components.length == 0) {
				return null;
			}
			
			// Store all component names
			componentNames = new String[components.length];
			for (int i=0; i<components.length; i++) {
				componentNames[i] = components[i].getDefaultName().getValue();
			}
		
			return componentNames;
		} catch (RemoteException re) {
			return null;
		}
	}

	@Override
	public Account getLogonAccount() throws RemoteException {
		
		// Properties fetched for the account of the current session.
		PropEnum[] props = new PropEnum[5];
		props[0] = PropEnum.searchPath;
		props[1] = PropEnum.defaultName;
		props[2] = PropEnum.policies;
		props[3] = PropEnum.userName;
		props[4] = PropEnum.notificationEMail;
		Account acct = null;
		
		// The "~" search path selects the account of the current session; no sort and default
		// options are used.
		BaseClass[] results = getContentManagerService().query(new SearchPathMultipleObject("~"), props, new Sort[0], new QueryOptions());

		if ( ( results != null ) && ( results.length > 0 ) ) {
			// Each result is cast to Account and the loop ends holding the last one; no results
			// leave null.
			for ( int i=0; i < results.length; i++ ){
				Account acct2 = (Account)results[i];
				acct = acct2;
			}
		}

		return acct;
	}
	
	@Override
	public String getStoreID(Object obj){

		// Null when the object is not a BaseClass, the storeID property was not returned, or it
		// carries no GUID.
		GuidProp storeIDProp = null;
		Guid storeIDGuid=null;
		
		if ( obj instanceof BaseClass ) {
			storeIDProp = ((BaseClass) obj).getStoreID();
		}
		
		if ( storeIDProp != null ) {
			storeIDGuid = storeIDProp.getValue();
		}
		
		if ( storeIDGuid != null ) {
			return storeIDGuid.get_value();
		} 
		
		return null;
	}

	@Override
	public String getContact(Object obj) {
		// Empty string by default; for reports, the first contact's search path is returned.
		String contact = "";
		
		if ( obj instanceof BaseReport ) {
			BaseClassArrayProp contactProp = ((BaseReport) obj).getContact();
			
			if ( contactProp != null ) {
				BaseClass[] contacts = contactProp.getValue();
			
				if ( (contacts != null) && (contacts.length > 0) ){
					contact = contacts[0].getSearchPath().getValue();
				}
			}
		}
		
		return contact;
	}

	@Override
	public String getContactEmail(Object obj) {
		// Empty string unless a report has a contact e-mail value.
		String email = "";
		
		if ( obj instanceof BaseReport ) {
			StringProp emailProp = ((BaseReport) obj).getContactEMail();
			
			if ( emailProp != null ) {
				if ( emailProp.getValue() != null ){
					email = emailProp.getValue();
				}
			}
		}
		
		return email;
	}

	@Override
	public String getOwner(Object obj) {
		// Empty string by default; otherwise the first owner, cast to Account, supplies its search
		// path.
		String owner = "";
		
		if ( obj instanceof BaseClass ) {
			BaseClassArrayProp ownerProp = ((BaseClass) obj).getOwner();
			
			if ( ownerProp != null ) {
				BaseClass[] owners = ownerProp.getValue();
			
				if ( (owners != null) && (owners.length > 0) ){
					owner = ((Account) owners[0]).getSearchPath().getValue();
				}
			}
		}
		
		return owner;
	}


	@Override
	public void logoff() throws RemoteException {
		// Only the content manager session is logged off; the dispatcher stub keeps whatever
		// header it was last given.
		if ( cmService != null ) {
			cmService.logoff();
		}
	}

	
	@Override
	public List<Reference> getDeploymentReferences(Object obj) {
		// Objects that are neither modules nor explorations give null, unlike the empty list
		// getReferences returns when there are no references.
		List<Reference> deployRefs = null;
		
		if ( obj instanceof Module ) {
			DeploymentReferenceArrayProp deploymentProp = ((Module) obj).getDeploymentReferences();
			deployRefs = getReferences(deploymentProp);
		} else if (isExploration(obj)) {
			DeploymentReferenceArrayProp deploymentProp = ((Exploration) obj).getDeploymentReferences();
			deployRefs = getReferences(deploymentProp);
		}
			
		return deployRefs;
	}
	/**
	 * Flattens deployment references into one list: each object in each deployment becomes a
	 * Reference tagged with that deployment's name. Objects of unmatched types are skipped, and
	 * missing arrays give an empty list, not null.
	 */
	private List<Reference> getReferences(DeploymentReferenceArrayProp deploymentProp) {
		List<Reference> deployRefs;
		deployRefs = new ArrayList<Reference>();

		if ( deploymentProp != null ) {
			DeploymentReference[] deployPropArray = deploymentProp.getValue();
			
			if ( deployPropArray != null ) {
				for (DeploymentReference deployRef:deployPropArray)
				{
					String name = "";
					MultilingualToken[] nameProp = deployRef.getName();
					if ((nameProp != null) && (nameProp.length >= 1)) {
						// Only the first multilingual name token is used, whatever its locale;
						// with no tokens the name stays empty.
						name = nameProp[0].getValue();
					}
					
					BaseClass[] deployObjs = deployRef.getObjects();
					
					if (deployObjs != null) {
						for (BaseClass deployObj:deployObjs)
						{
							String itemStoreID = getStoreID(deployObj);
							String itemPath = getObjectSearchPath(deployObj);
							
							// The checks run in order and the first match wins, so an object
							// matching more than one type gets the earliest reference type.
							if (deployObj instanceof Module) {
								deployRefs.add(new Reference(name, CognosObject.Type.DATA_MODULE, itemStoreID, itemPath, null));
							}

							else if (deployObj instanceof UploadedFile) {
								deployRefs.add(new Reference(name, CognosObject.Type.UPLOADED_FILE, itemStoreID, itemPath, null));
							}
							else if (deployObj instanceof BaseModule) {
								deployRefs.add(new Reference(name, CognosObject.Type.BASE_MODULE, itemStoreID, itemPath, null));
							}
							else if (deployObj instanceof Report) {
								deployRefs.add(new Reference(name, CognosObject.Type.REPORT, itemStoreID, itemPath, null));
							}
							else if (isDataSourceSchema(deployObj)) {
								// Data source schemas are recognised only from V1105 on, so on
								// older versions they are skipped.
								deployRefs.add(new Reference(name, CognosObject.Type.DATASOURCESCHEMA, itemStoreID, itemPath, null));
							}
						}
					}
				}
			}
		}
		return deployRefs;
	}

	@Override
	public String getSchema(Object obj) {
		String schem = "";
		
		// Empty string by default; modules are checked before data source schemas, and only a
		// non-null value replaces the default.
		if ( obj instanceof BaseModule ) {
			StringProp schema = ((BaseModule) obj).getSchema();
			
			if ( (schema != null) && (schema.getValue() != null) )
				schem = schema.getValue();
		}
		else if (isDataSourceSchema(obj)) {
			StringProp schema = ((DataSourceSchema) obj).getSchema();
			
			if ( (schema != null) && (schema.getValue() != null) )
				schem = schema.getValue();
		}
		
		return schem;
	}

	@Override
	public String getCatalog(Object obj) {
		// Same rules as getSchema, applied to the catalog property.
		String cat = "";
		
		if ( obj instanceof BaseModule ) {
			StringProp catalog = ((BaseModule) obj).getCatalog();
			
			if ( (catalog != null) && (catalog.getValue() != null) )
				cat = catalog.getValue();
		}
		else if (isDataSourceSchema(obj)) {
			StringProp catalog = ((DataSourceSchema) obj).getCatalog();
			
			if ( (catalog != null) && (catalog.getValue() != null) )
				cat = catalog.getValue();
		}
		
		return cat;
	}


}
