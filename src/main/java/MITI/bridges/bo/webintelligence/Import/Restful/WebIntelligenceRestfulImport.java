/*
 * Imports one WebIntelligence document from a BusinessObjects server, read through a REST client,
 * into an MIRStoreModel. The caller first calls login. importDocument then reads the document
 * properties and builds one package for the report and one for the data providers. Each data
 * provider becomes a data set, a store connection and optional query data sets. After that it
 * resolves query filters, variables, linked dimensions and report page layouts, in that order.
 * Data provider import fills the shared dsdpFeatures map, and the later filter and link steps read
 * from it, so that order matters. getSqlDataProviders exposes the SQL-based data providers
 * collected during the import.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import MITI.MIRException;
import MITI.bridges.bo.common.ConnectionList;
import MITI.bridges.bo.webintelligence.Import.MIRBoWebIntelligenceImport;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.JavaBridge;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportAxis;
import MITI.sdk.MIRReportBlock;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportList;
import MITI.sdk.MIRReportMatrix;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportPageBody;
import MITI.sdk.MIRReportPageFooter;
import MITI.sdk.MIRReportPageHeader;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRReportTable;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Per-document import state. The maps and lists below fill while importDocument runs and are read
 * by later steps of the same run. No method in this class empties them.
 */
public class WebIntelligenceRestfulImport
{
	/**
	 * May be null. setModelProperties then builds the metadata origin through JavaBridge instead
	 * of the main bridge.
	 */
	private MIRBoWebIntelligenceImport mainBridge = null;

	/**
	 * Created on the first login call and reused afterwards. Every server fetch goes through it,
	 * so login has to run before importDocument.
	 */
	private BoRestfulClient boClient = null;
 
	/** Current model */
	private MIRStoreModel model = null;

	/** translate name of type to BaseType */
	private Map<String, MIRBaseType> baseTypes = new HashMap<String, MIRBaseType>();

	/** Report to collect all report fields and custom functions */
	private MIRReport report = null;

	/** Document DataTypes */
	private MIRDataTypeConverter dataTypeConverter = null;

	/** Current document id */
	private String bo_documentId;

	/** Store Dimensions Features from Data Sources and Data Providers (to map them by reports item) */
	private Map<String, MIRFeature> dsdpFeatures = new HashMap<String, MIRFeature>();

	/** Map from data provider ID to the created Set */
	private Map<String, MIRDataSet> dataProviders = new HashMap<String, MIRDataSet>();

	/** Document Formulas (Expressions with unique names) */
	private Map<String, MIRFeature> formulas = new HashMap<String, MIRFeature>();

	/** Document condition (filter) mapped to the defining Query */
	private Map<MIRCondition, BoQuery> conditions = new HashMap<MIRCondition, BoQuery>();

	/** Document condition (filter) mapped to the data source */
	private Map<MIRCondition, MIRStoreConnection> condition2connection = new HashMap<MIRCondition, MIRStoreConnection>();

	/** SQL Data Providers.  For the further parsing. */
	private Map<MIRClassifier, MIRStoreConnection> sqlDataProviders = new HashMap<MIRClassifier, MIRStoreConnection>();

	/**
	 * Set by importDocument from the server, then turned into report attributes by
	 * importVariables.
	 */
	private List<Variable> variables = null;

	/**
	 * Null when the links response cannot be parsed or has no link elements. importLinks returns
	 * early in that case.
	 */
	private List<Link> links = null;

	/**
	 * Null when the reports response cannot be parsed. importReportPages skips the whole step
	 * then.
	 */
	private List<Report> reports = null;

	/**
	 * Looked up by data source CUID to fill a store connection's system type.
	 */
	private ConnectionList connectionList = null;

	/** Date parsing */
	private static final String INFOOBJECT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	/**
	 * Static, yet rebuilt by every constructor, so all instances share whichever formatter was
	 * built last. The constructor sets it to UTC so the literal 'Z' suffix in the pattern is read
	 * as UTC time.
	 */
	private static SimpleDateFormat dateFormat;

	// XML parsing constants
	private static final String TAG_START_QUERY   = "<query>";
	/**
	 * Paired with the start tag to cut the raw query text out of a data provider response before
	 * that response is parsed as XML.
	 */
	private static final String TAG_END_QUERY     = "</query>";

	//BO Kind
	private static final String BOKIND_UNIVERSE       = "Universe";
	/**
	 * Universe kinds, whether from an older universe or a DSL one, both get the native type
	 * "Universe". A relational connection kind gets "Connection" and store type 0.
	 */
	private static final String BOKIND_UNX_UNIVERSE   = "DSL.Universe";
	private static final String BOKIND_RDB_CONNECTION = "CCIS.DataConnection";

	/**
	 * Creates no server client yet; login does that.
	 */
	public WebIntelligenceRestfulImport(MIRBoWebIntelligenceImport mainBridge, ConnectionList connectionList) {
		this.mainBridge = mainBridge;
		this.connectionList = connectionList;
		dateFormat = new SimpleDateFormat(INFOOBJECT_DATE_FORMAT);
		dateFormat.setTimeZone(DateUtil.getUtcTimeZone());
	}

	/**
	 * Reuses an existing client, so later calls ignore a changed serverUrl. The about response is
	 * read only to log the server build. Login failures surface as the MIRException thrown by the
	 * client.
	 */
	public void login(String serverUrl, String username, String password, String auth) throws MIRException {

		if ( boClient == null ) {
			boClient = new BoRestfulClient(serverUrl);
		}
		
		String aboutResponse = boClient.getAbout();
		
		// An empty or missing about response skips the version log, but the login still goes
		// ahead.
		if ( null != aboutResponse && aboutResponse.length() > 0 ) {
			//log detected server version 
			String serverVersion = BoXmlParser.getXmlElementValue(
					BoXmlParser.parseXMLString(aboutResponse).getDocumentElement(), "build");
			MBI_BOWEB.DETECTED_SERVER_VERSION.log(serverVersion);
		}
		
		boClient.login(username, password, auth);
	}

	public void logout() {
		if (boClient != null) {
			boClient.logout();
		}
	}

	/**
	 * The first feature stored for an id wins and later ones are dropped. Data provider columns
	 * and connection features both land here, keyed by their BusinessObjects object id, so filters
	 * and links can find them.
	 */
	private void storeDsDpFeature(String id, MIRFeature feature) {
		if ( ! dsdpFeatures.containsKey(id) ) {
			dsdpFeatures.put(id, feature);
		}
	}

	/**
	 * Returns null for ids never stored. Callers then fall back to creating a connection feature,
	 * or they log the miss.
	 */
	private MIRFeature getDsDpFeature(String id) {
		MIRFeature feature = dsdpFeatures.get(id);
		return feature;
	}

	/**
	 * Builds a bracketed reference. For example, ("Sales", "Year") gives "[Sales].[Year]", and
	 * (null, "Year") gives "[Year]".
	 */
	private String formatObjectName(String objectName, String columnName) {
		String fullName = null;
		if ( objectName == null ) {
			fullName = String.format("[%s]", columnName);
		} else {
			fullName = String.format("[%s].[%s]", objectName, columnName);
		}
		return fullName;
	}

	/**
	 * Fetches the query specification of one data provider and lets the parser fill result objects
	 * and conditions into the same DataProvider object.
	 */
	private void getDataProviderSpecification(String documentId, DataProvider dataprovider) throws MIRException {

		String dpId = dataprovider.getId();
		String response = boClient.getDataProviderSpecification(documentId, dpId);

		// Save response xml
		saveDataProviderXml(dpId + "_spec", response);

		// Parse response xml
		BoXmlParser.parseQuerySpec(dataprovider, response);
	}

	/**
	 * Fills the data provider's data source InfoObject. A missing source id, a failed fetch and an
	 * unparsable response each only log and leave the info null. findOrCreateStoreConnection then
	 * falls back to "Undefined" values.
	 */
	private void getDataSourceInfo(DataProvider dataprovider) throws MIRException {

		String dataSourceId = dataprovider.getDataSourceId();

		if ( dataSourceId == null || dataSourceId.isEmpty() ) {
			BLIB.DBG_DEBUG.log(String.format("Data provider '%s' (%s) is not based on a datasource",
				dataprovider.getName(), dataprovider.getId()));
			MBI_BOWEB.NO_DATASOURCE_DETAILS.log(
					dataprovider.getId(), dataprovider.getName() );
			return;
		}

		String response = null;
		try {
			response = boClient.getObjectInfoById(dataSourceId);
		} catch (MIRException e) {
			// Ignore missing data source
			MBI_BOWEB.NO_DATASOURCE_DETAILS.log(e,
				dataSourceId, dataprovider.getName());
			return;
		}

		// Starting with the warning flag set means any path that leaves the document null ends in
		// the warning log.
		Document xmlDocument = BoXmlParser.parseXMLString(response);
		boolean hasWarning = true;
		if (xmlDocument != null) {

			//Read the data source information
			hasWarning = false;
			dataprovider.setDataSourceInfo(
					BoXmlParser.parseInfoObject(xmlDocument));
		}

		if ( hasWarning ) {
			// Warn about missing data source info
			MBI_BOWEB.NO_DATASOURCE_DETAILS.log(
					dataSourceId, dataprovider.getName() );
		}
	}

	/**
	 * Lists the document's data providers, then fetches each one's details, specification and data
	 * source. It throws MIRException when the list is empty, cannot be parsed or has no
	 * dataprovider elements. It throws IllegalArgumentException when a single provider's detail
	 * response is empty. Entries without an id, and providers the parser rejects, are skipped.
	 */
	private List<DataProvider> getDocumentDataProviders(String documentId) throws MIRException {

		String response = boClient.getDataProviders(documentId);

		if ( response == null || response.isEmpty() ) {
			throw new MIRException( MBI_BOWEB.CANNOT_RETRIEVE_DATA_PROVIDERS.getMessage(documentId) );
		}

		saveDataProviderXml("DataProviders", response);

		Document xmlDocument = BoXmlParser.parseXMLString(response);
		if (xmlDocument == null) {
			throw new MIRException(
					MBI_BOWEB.CANNOT_PARSE_DATA_PROVIDERS.getMessage(documentId, response));
		}

		NodeList nodeList = xmlDocument.getElementsByTagName("dataprovider");
		if ( BoXmlParser.isEmpty(nodeList) ) {
			throw new MIRException(String.format(
					"Unable to find data providers for document'%s'", documentId));
		}

		//Get all Document Data Providers
		List<DataProvider> dataProviders = new ArrayList<DataProvider>();

		int len = nodeList.getLength();
		for( int i=0; i < len; i++) {

			Element element = (Element) nodeList.item(i);

			String dataProviderId = BoXmlParser.getXmlElementValue(element, "id");

			if ( BoXmlParser.isEmpty(dataProviderId) ) {
				// A dataprovider element without an id cannot be fetched, so it is left out of the
				// result.
				continue; // Invalid data provider
			}

			//Request data provider details
			String dataprovider = boClient.getDataProvider(documentId, dataProviderId);

			// Save response xml
			saveDataProviderXml(dataProviderId, dataprovider);

			if (dataprovider == null || dataprovider.isEmpty()) {
				throw new IllegalArgumentException("No data provider XML!");
			}

			// prepare query
			String queryText = null;
			// indexOf gives -1 when a tag is missing, and both checks below then fail, so the
			// query is left null.
			int queryStart = dataprovider.indexOf(TAG_START_QUERY);
			int queryEnd = dataprovider.indexOf(TAG_END_QUERY);

			// Requires both tags past index 0. For "...<query>SELECT a FROM t</query>..." the text
			// between the tags is "SELECT a FROM t" in escaped form.
			if ( queryStart > 0 && queryEnd > 0 ) {
				// Get query
				String xmlQuery = dataprovider.substring(
						queryStart + TAG_START_QUERY.length(), queryEnd);

				// remove query from the xmlDp
				dataprovider = dataprovider.replace(xmlQuery, "");

				// unescape xml query
				queryText = boClient.unescapeXml(xmlQuery);
			}

			//Parse the data provider
			DataProvider dp = BoXmlParser.parseDataProviderXml(dataprovider, queryText);

			//Check if the Data Provider was parsed
			if(dp != null) {

				// Retrieve the Data Provider query specification
				getDataProviderSpecification(documentId, dp);

				//Retrieve the MIRDataSource Information
				getDataSourceInfo(dp);

				//Add the current Data Provider in the MIRDataSource list
				dataProviders.add(dp);
			} else {
				// Logs and carries on, so one unparsable provider does not stop the others.
				MBI_BOWEB.DATAPROVIDER_PARSE_FAILED
					.log(dataProviderId, documentId);
			}
		}
		return dataProviders;
	}

	/**
	 * Never returns null. An unparsable or empty response gives an empty list, and importVariables
	 * treats that as nothing to do. Each variable listed by id is fetched and parsed on its own.
	 */
	private List<Variable> getDocumentVariables(String documentId) throws MIRException {

		String response = boClient.getDocumentVariables(documentId);

		List<Variable> variables = new ArrayList<Variable>();

		Document xmlDocument = BoXmlParser.parseXMLString(response);
		if (xmlDocument == null) {
			BLIB.DBG_DEBUG.log("Could not parse document variables (could be missing)");
			return variables;
		}

		NodeList nodeList = xmlDocument.getElementsByTagName("variable");
		if ( BoXmlParser.isEmpty(nodeList) ) {
			BLIB.DBG_DEBUG.log("The document has no variables");
			return variables;
		}

		for( int i=0, len = nodeList.getLength(); i < len; i++) {

			Element element = (Element) nodeList.item(i);

			String variableId = BoXmlParser.getXmlElementValue(element, "id");
			String variableXml = boClient.getDocumentVariable(documentId, variableId);

			Variable var = BoXmlParser.parseVariableXml(variableXml);
			variables.add(var);
		}
		return variables;
	}

	/**
	 * Returns null, not an empty list, when the response cannot be parsed or has no link elements.
	 * Links without an id and links the parser rejects are left out.
	 */
	private List<Link> getDocumentLinks(String documentId) throws MIRException {

		String response = boClient.getDocumentLinks(documentId);

		Document xmlDocument = BoXmlParser.parseXMLString(response);
		if (xmlDocument == null) {
			BLIB.DBG_DEBUG.log("Could not parse document linked dimensions (could be missing)");
			return null;
		}

		NodeList nodeList = xmlDocument.getElementsByTagName("link");
		if ( BoXmlParser.isEmpty(nodeList) ) {
			BLIB.DBG_DEBUG.log("The document has no linked dimensions");
			return null;
		}

		List<Link> links = new ArrayList<Link>();

		for( int i=0, len = nodeList.getLength(); i < len; i++) {

			Element element = (Element) nodeList.item(i);

			String linkId = BoXmlParser.getXmlElementValue(element, "id");
			
			if ( BoXmlParser.isEmpty(linkId) ) {
				continue; // Invalid link 
			}
			
			Link link = BoXmlParser.parseLinkXml(
					boClient.getDocumentLink(documentId, linkId));
			
			if ( link != null ) {
				links.add(link);
			}
		}
		return links;
	}

	/**
	 * Builds one Report per report element. A layout that is missing or fails to fetch is logged,
	 * and the Report is still created with a null XML. importReportPage then makes an empty page
	 * for it.
	 */
	private List<Report> getDocumentReports(String documentId) throws MIRException {

		String response = boClient.getDocumentReports(documentId);

		Document xmlDocument = BoXmlParser.parseXMLString(response);
		if (xmlDocument == null) {
			BLIB.DBG_DEBUG.log("Could not parse document reports (could be missing)");
			return null;
		}

		NodeList reportsList = xmlDocument.getElementsByTagName("report");

		List<Report> reports = new ArrayList<Report>();

		//Get the report layouts
		for(int i = 0; i < reportsList.getLength(); i++) {

			//Get the Element - that will hold the report information
			Element element = (Element) reportsList.item(i);

			String reportId = BoXmlParser.getXmlElementValue(element, "id");
			String reportName = BoXmlParser.getXmlElementValue(element, "name");
			String reportReference = BoXmlParser.getXmlElementValue(element, "reference");

			String reportSpecificationXml = null;
			try {
				reportSpecificationXml =
					boClient.getDocumentReport(documentId, reportId);
				
				if ( null == reportSpecificationXml ) {
					MBI_BOWEB.CANNOT_RETRIEVE_REPORT_LAYOUT_SPECIFICATION
						.log(reportName);
				} else {
					//save xml when the dump flag is on
					saveReportXml(reportId, "spec", reportSpecificationXml);
				}
			} catch(MIRException e) {
				// Log and ignore empty layout
				MBI_BOWEB.CANNOT_RETRIEVE_REPORT_LAYOUT_SPECIFICATION
					.log(e, reportName); 
			}
			
			Report report = new Report(reportId, reportName, reportReference,
					reportSpecificationXml, null);

			//Add the Report to the list
			reports.add(report);

		}
		return reports;
	}

	/**
	 * Lists a report's elements with id, name, type attribute and reference. Returns null when the
	 * response cannot be parsed. Elements are not fetched one by one here.
	 */
	private List<ReportElement> getDocumentReportElements(String documentId, String reportId) throws MIRException {

		String response = boClient.getDocumentReportElements(documentId, reportId);

		Document xmlDocument = BoXmlParser.parseXMLString(response);
		if (xmlDocument == null) {
			BLIB.DBG_DEBUG.log("Could not parse report reportelements (could be missing)");
			return null;
		}

		NodeList reportElementsList = xmlDocument.getElementsByTagName("element");

		List<ReportElement> reportElements = new ArrayList<ReportElement>();

		//Get the report elements
		for(int i = 0; i < reportElementsList.getLength(); i++) {

			//Get the Element - that will hold the report element information
			Element element = (Element) reportElementsList.item(i);

			String reportElementId = BoXmlParser.getXmlElementValue(element, "id");
			String reportElementName = BoXmlParser.getXmlElementValue(element, "name");
			// getAttribute on a DOM element gives an empty string, not null, when the type
			// attribute is absent.
			String reportElementType = (element.getAttribute("type"));
			String reportElementLink = BoXmlParser.getXmlElementValue(element, "reference");

			//Create the ReportElement object and add it to the list
			ReportElement reportElement =
				new ReportElement(reportElementId, reportElementName,
						reportElementType, reportElementLink, null);

			//Add the Report Element to the list
			reportElements.add(reportElement);
		}
		return reportElements;
	}

	/**
	 * Uses two server calls, for the InfoObject and then the document properties, and throws
	 * MIRException if either response cannot be parsed. The model is created on first use. Name,
	 * description, CUID, author, title, modification time and four extended properties are copied
	 * onto it.
	 */
	private void setModelProperties(String documentId) throws MIRException {

		String responseString = boClient.getObjectInfoById(documentId);

		Document xmlDocument = BoXmlParser.parseXMLString(responseString);
		if (xmlDocument == null) {
			throw new MIRException(String.format(
				"Failed to obtain document properties: %s", documentId));
		}

		if (model == null) {
			model = new MIRStoreModel();
		}

		InfoObject infoObject = BoXmlParser.parseInfoObject(xmlDocument);

		model.setAuthor(infoObject.getAuthor());
		String docTitle = infoObject.getTitle();

		MIRBoWebIntelligenceImport.setModelProperty(model, model, "Title", docTitle);

		String modificationTime = infoObject.getUpdated();
		// The InfoObject timestamp is parsed with the shared UTC formatter.
		Date date = DateUtil.parseDate(modificationTime, dateFormat);
		model.setModificationTime(new MIRDate(date));

		String documentName = infoObject.getName();
		String documentDescription = infoObject.getDescription();
		String documentBoId = infoObject.getCuid();
		
		//Request the document properties
		xmlDocument = BoXmlParser.parseXMLString(
				boClient.getDocumentProperties(documentId));
		if (xmlDocument == null) {
			throw new MIRException(String.format(
				"Failed to obtain document extended properties: %s", documentId));
		}
		
		//Parse the document properties from the model
		Map<String, String> props = BoXmlParser.parseDocumentProperties(xmlDocument);

		// Keys missing from the properties map give null values here.
		MIRBoWebIntelligenceImport.setModelProperty(model, model, "Last Refresh Date", props.get("lastrefreshdate"));
		MIRBoWebIntelligenceImport.setModelProperty(model, model, "Last Refresh Duration", props.get("lastrefreshduration"));
		MIRBoWebIntelligenceImport.setModelProperty(model, model, "Locale", props.get("locale"));
		MIRBoWebIntelligenceImport.setModelProperty(model, model, "Keywords", props.get("keywords"));

		MIRMetadataOrigin origin;
		if (mainBridge != null) {
			origin = mainBridge.generateMetadataOrigin();
		} else {
			origin = JavaBridge.generateMetadataOrigin(
					MIRBoWebIntelligenceImport.class);
		}
		model.addMetadataOrigin(origin);

		MBI_BOWEB.STS_OPEN_DOC_SUCCESS.log(documentName);

		model.setName(documentName);
		model.setDescription(documentDescription);

		model.setNativeType("WebIntelligence Document");
		model.setStoreType(MIRStoreType.REPORT);
		model.setNativeId(documentBoId);
	}

	/**
	 * Finds a connection classifier by exact name or adds a new one to the connection. This keeps
	 * one classifier per object name within a connection.
	 */
	private MIRConnectionClassifier findOrCreateConnectionClassifier(MIRStoreConnection dataprovider, String clname) {

		MIRConnectionClassifier cl = dataprovider.getConnectionClassifier(clname);
		if (cl == null) {
			cl = new MIRConnectionClassifier();
			cl.setName(clname);
			dataprovider.addConnectionClassifier(cl);
		}
		return cl;
	}

	/**
	 * Linear scan comparing external ids. It returns the first match, or null when none matches.
	 * The id must be non-null because equals is called on it.
	 */
	private MIRConnectionFeature findConnectionFeatureById(MIRConnectionClassifier cl, String id) {
		MIRConnectionFeature clFeature = null;
		Iterator featureIt = cl.getFeatureIterator();
		while( featureIt.hasNext() ) {
			MIRConnectionFeature feature = (MIRConnectionFeature) featureIt.next();
			if ( id.equals(feature.getExternalId()) ) {
				clFeature = feature;
				break;
			}
		}
		return clFeature;
	}

	/**
	 * Maps a BusinessObjects object reference onto a connection feature. The classifier is named
	 * after the object name, or after the id when the name is empty. The feature's external id is
	 * the last dot-separated token of the id. Example: id "u.Sales.Year" with name "Year" gives
	 * classifier "Year" holding a feature with external id "Year". Only newly created features are
	 * registered in dsdpFeatures, under the full id.
	 */
	private MIRConnectionFeature findOrCreateConnectionFeature(MIRStoreConnection dataprovider, ObjectReference objectRef) {

		String id   = objectRef.getId();
		String name = objectRef.getName();
		String objectNamespace = name;
		if ( objectNamespace == null || objectNamespace.isEmpty() ) {
			objectNamespace = id;
		}

		MIRConnectionClassifier cl = findOrCreateConnectionClassifier(dataprovider, objectNamespace);
		
		// Take last id token after dot
		String cl_id = id;
		if ( cl_id != null ) {
			
			// String.split never returns null and drops trailing empty tokens. An id with no dot
			// stays whole.
			String idTokens[] = cl_id.split("[.]");
			if ( idTokens != null ) {
				cl_id = idTokens[ idTokens.length - 1 ];
			} else {
				cl_id = null;
			}
		}

		if ( cl_id == null ) {
			cl_id = objectNamespace;
		}

		if ( name == null || name.isEmpty() ) {
			name = cl_id;
		}

		MIRConnectionFeature clFeature = findConnectionFeatureById(cl, cl_id);
		if ( clFeature == null ) {
			clFeature = new MIRConnectionFeature();
			clFeature.setName(name);
			clFeature.setExternalId(cl_id);
			// The position is read before adding, so features in a classifier are numbered from 0.
			clFeature.setPosition((short) cl.getFeatureCount());
			cl.addFeatureUniqueName(clFeature);

			storeDsDpFeature(id, clFeature);
		}

		return clFeature;
	}

	/**
	 * Reuses a model store connection whose connection string equals the data source CUID,
	 * otherwise creates one. Without data source info the id is the empty string. All such
	 * providers therefore share one connection, named "Undefined", with native type "Undefined".
	 */
	private MIRStoreConnection findOrCreateStoreConnection(DataProvider dataprovider) {
		MIRStoreConnection storeConnection = null;

		InfoObject infoObject = dataprovider.getDataSourceInfo();

		String connectionName = "Undefined";
		String boDataSourceId = "";
		String boDataSourceBoKind = "Undefined";

		if ( infoObject != null ) {
			// Take from datasource (by default)
			connectionName = infoObject.getName();
			boDataSourceId = infoObject.getCuid();
			boDataSourceBoKind = infoObject.getType();
		}

		Iterator storeConnectionIterator = model.getStoreConnectionIterator();
		while (storeConnectionIterator.hasNext()) {
			MIRStoreConnection existingSc = (MIRStoreConnection) storeConnectionIterator.next();
			// ID is unique
			if (existingSc.getConnection().equals(boDataSourceId)) {
				storeConnection = existingSc;
				break;
			}
		}
		if (storeConnection == null) {
			storeConnection = new MIRStoreConnection();
			storeConnection.setName(connectionName);

			// Store type 1 marks the connection as the data source itself. Only a relational
			// connection kind switches it to 0.
			byte mirConnectionType = 1;   // By default connection == data source

			if ( boDataSourceBoKind != null ) {

				if ( boDataSourceBoKind.equals(BOKIND_UNIVERSE) || boDataSourceBoKind.equals(BOKIND_UNX_UNIVERSE)  ) {
					storeConnection.setNativeType("Universe");
				}
				else if ( boDataSourceBoKind.equals(BOKIND_RDB_CONNECTION) ) { // group
					storeConnection.setNativeType("Connection");
					mirConnectionType = 0;
				}
				else {
					storeConnection.setNativeType(boDataSourceBoKind);
				}
			}

			storeConnection.setConnection(boDataSourceId);
			storeConnection.setStoreType(mirConnectionType);

			// Add system type
			String systemType = connectionList.getDataStoreType(boDataSourceId);
			// The system type is set only when the connection list knows this CUID.
			if ( systemType != null && ( ! systemType.isEmpty() ) ) {
				storeConnection.setSystemType(systemType);
			}

			model.addStoreConnection(storeConnection);
		}

		return storeConnection;
	}

	/**
	 * Caches base types by name, so each name is added to the model once. Later calls return the
	 * same instance.
	 */
	private MIRBaseType getBaseType(String typeName) {

		MIRBaseType baseType = baseTypes.get(typeName);

		if (baseType == null) {
			baseType = new MIRBaseType();
			baseType.setName(typeName);
			baseType.setDataType(MIRBaseTypeList.getDataTypeName(typeName));
			baseType.setPhysicalName(MIRBaseTypeList.getDataTypeName(typeName));

			model.addType(baseType);
			baseTypes.put(typeName, baseType);
		}
		return baseType;
	}

	/**
	 * The converter builds a derived type with length and scale 0. If the model already holds a
	 * type of that name, the new one is dropped and the existing type returned. Otherwise the type
	 * is added, linked to its base type through the logical name, and its native logical type is
	 * moved into the native data type slot. The converter has to be set first, which
	 * importDocument does.
	 */
	private MIRType importDataType(String dataType) {

		MIRDerivedType type = dataTypeConverter.getImportType(
				dataType, 0, 0, "");

		MIRType existingType = model.getType(type.getName());
		if (existingType != null) {
			return existingType;
		}

		String baseName = MIRBaseTypeList.getLogicalName(type.getDataType());
		MIRBaseType baseType = getBaseType(baseName);

		type.setUserDefined(false);

		model.addType(type);
		type.addDerivedFromConcreteType(baseType);
		type.setNativeDataType(type.getNativeLogicalDataType());
		type.setNativeLogicalDataType("");

		return type;
	}

	/**
	 * Finds a report data set by exact name among the report's classifiers, or creates one
	 * attached to the report. The report field must already be set, which importDocument does
	 * before any caller runs.
	 */
	private MIRReportDataSet getReportDataSet(String name) {

		MIRReportDataSet rDataSet = null;
		Iterator classifiersIterator = report.getClassifierIterator();
		while(classifiersIterator.hasNext()) {

			MIRClassifier classifier = (MIRClassifier) classifiersIterator.next();
			// 122: report data set element type
			if ( classifier.getElementType() == MIRElementType.REPORT_DATA_SET ) {

				if ( classifier.getName().equals(name) ) {
					rDataSet = (MIRReportDataSet) classifier;
					break;
				}
			}
		}

		if (rDataSet == null) {

			//The Document Report DataSet was not created - so create it
			rDataSet = new MIRReportDataSet();
			rDataSet.setName(name);

			rDataSet.addReport(report);
		}
		return rDataSet;
	}

	/**
	 * Turns each document variable into a report attribute in the "Variables" data set, with the
	 * variable definition as its lineage operation. Qualification is compared without case.
	 * Measure with a numeric type gives usage 1 and native type "Measure". Measure with another
	 * type, or DETAIL, gives "Detail". Anything else stays "Dimension".
	 */
	private void importVariables() {

		if ( variables == null || variables.isEmpty() ) {
			return;
		}

		//Get the Report DataSet that will hold all Variables objects
		MIRClassifier rDataSet = getReportDataSet("Variables");
		rDataSet.setNativeType("Variables");

		//Store each variable
		for(Variable variable : variables) {

			MIRReportAttribute attribute = new MIRReportAttribute();
			attribute.setName(variable.getName());
			attribute.setNativeId(variable.getId());

			rDataSet.addFeatureUniqueName(attribute);

			MIRType type = importDataType(variable.getDataType());
			attribute.addType(type);

			MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);
			featureMap.setOperation(variable.getDefinition());

			//Store Qualification (Measure or Dimension)
			attribute.setNativeType("Dimension");
			String qualif = variable.getQualification();
			// The qualification must be non-null here. The same rule recurs for links and data
			// provider columns.
			if ( qualif.equalsIgnoreCase("Measure") ) {
				
				if ( MIRBaseTypeList.isMIRNumeric( type.getDataType() ) ) {
					
					attribute.setUsage((byte) 1);
					attribute.setNativeType("Measure");
				}
				else {
					
					attribute.setNativeType("Detail");
				}
			}
			else if ( qualif.equalsIgnoreCase("DETAIL") ) {
				
				attribute.setNativeType("Detail");
			}
		}
	}

	/**
	 * Turns each merged dimension into a report attribute in the "Merged Dimensions" data set. Its
	 * linked object ids are resolved through dsdpFeatures, so this has to run after all data
	 * providers are imported. Ids that do not resolve are only logged.
	 */
	private void importLinks() {

		if ( links == null || links.isEmpty() ) {
			return;
		}

		//Get the Report DataSet that will hold all Merged Dimensions
		MIRClassifier rDataSet = getReportDataSet("Merged Dimensions");

		//Store each link
		for(Link link : links) {

			MIRReportAttribute attribute = new MIRReportAttribute();
			attribute.setName(link.getName());
			rDataSet.addFeatureUniqueName(attribute);

			MIRType type = importDataType(link.getDataType());
			attribute.addType(type);

			//Store Qualification (Measure or Dimension)
			attribute.setNativeType("Dimension");
			String qualif = link.getQualification();
			if ( qualif.equalsIgnoreCase("Measure") ) {
				
				if ( MIRBaseTypeList.isMIRNumeric( type.getDataType() ) ) {
					
					attribute.setUsage((byte) 1);
					attribute.setNativeType("Measure");
				}
				else {
					
					attribute.setNativeType("Detail");
				}
			}
			else if ( qualif.equalsIgnoreCase("DETAIL")) {
				
				attribute.setNativeType("Detail");
			}

			//Get all linked ids
			List<String> lLinkIds = link.getLinkedIds();
			//Report all Linked fields
			if ( ! lLinkIds.isEmpty() ) {

				// A single feature map collects every resolved linked object as a source of this
				// attribute.
				MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);

				String lId;
				for(int i = 0, len = lLinkIds.size(); i < len; i++) {
					lId = lLinkIds.get(i);

					//Get the linked field
					MIRFeature feature = getDsDpFeature(lId);
					if (feature != null) {
						MIRBridgeLib.addSourceFeature(featureMap, feature);
					} else {

						// The destination is the attribute just created, and its classifier is the
						// "Merged Dimensions" data set, which supplies the names in the log line.
						MIRFeature destFeature = featureMap.getDestinationFeature();
						MIRClassifier destCl = destFeature.getClassifier();
						BLIB.DBG_DEBUG.log(String.format(
								"Cannot resolve linkedExpression: '%s.%s', id='%s'",
								destCl.getName(), destFeature.getName(), 
								lId));
					}
				}
			}
		}
	}

	/**
	 * Builds one query data set per BoQuery under the "Queries" package. Each result object
	 * becomes an attribute sourced from a connection feature. The data provider column at the same
	 * position then takes that attribute as its own source, giving the lineage connection feature,
	 * then query attribute, then data provider column. The match is by position only.
	 */
	private void importDataProviderQuery(MIRStoreConnection storeConnection, BoQuery queryModel,
			MIRDesignPackage dp, MIRDataSet dpSet) {

		String queryName = queryModel.getName();

		MIRDataSet mirQuery = new MIRDataSet();
		mirQuery.setName(queryName);
		mirQuery.setDesignLevel(MIRDesignLevelType.LOGICAL_ONLY);
		mirQuery.setNativeType("Query");

		dp.addNamespaceElement(mirQuery);

		//Get the result objects
		List<ResultObject> resultObjects = queryModel.getResultObjects();

		ResultObject resultObject;

		for(int ci = 0, colCount = resultObjects.size(); ci < colCount; ci++) {

			resultObject = resultObjects.get(ci);

			String objectName = resultObject.getName();

			MIRDataAttribute attribute = new MIRDataAttribute();
			attribute.setName(objectName);
			// Positions start at 1, matching data provider columns, whose first column is also 1.
			// The second result object therefore pairs with the second dictionary column.
			attribute.setPosition( (short) (ci+1));
			mirQuery.addFeatureUniqueName(attribute);

			// Set Lineage expression for the Data Provider Query
			// to access object from the DataProvider model
			MIRConnectionFeature feature = findOrCreateConnectionFeature(storeConnection, resultObject);
			MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);
			MIRBridgeLib.addSourceFeature(featureMap, feature);

			// Find copy of the object in DP model by position and get its type

			MIRFeature dpFeature = MIRBoWebIntelligenceImport.getFeatureByPosition(dpSet,
					attribute.getPosition() );

			if ( dpFeature != null ) {

				featureMap = MIRBridgeLib.getDestinationOfFeatureMap(dpFeature, true);
				MIRBridgeLib.addSourceFeature(featureMap, attribute);

				attribute.setNativeType(dpFeature.getNativeType());
				attribute.addType(dpFeature.getType());

			} else {

				//Column was not found - set to DIMENSION and report warning
				MBI_BOWEB.DATA_PROVIDER_COLUMN_NOT_FOUND_FOR_QUERY
					.log(objectName, dpSet.getName(), queryName);

				// Without a matching column the attribute still gets a type, the shared
				// "undefined" base type, so nothing is left untyped.
				attribute.addType( getBaseType("undefined") );
				attribute.setNativeType("Dimension");
			}
		}

		// The condition is added after all columns, so its position is the final feature count.
		// Its expression is resolved later by processQueryFilters, once every data provider has
		// registered its objects.
		if ( queryModel.hasCondition() ) {
			MIRCondition condition = new MIRCondition();
			condition.setName("Query Filter");
			mirQuery.addFeatureUniqueName(condition);
			condition.setPosition( (short) mirQuery.getFeatureCount() );

			//Delay until we parse all objects - to be able to report which are missing.
			conditions.put(condition, queryModel);
			condition2connection.put(condition, storeConnection);
		}
	}

	/**
	 * Builds a package and a data set for one data provider, finds or creates its store
	 * connection, and imports its dictionary columns. For a data source type of "fhsql", the SQL
	 * from the properties becomes the set's classifier map operation and the set is kept for later
	 * SQL parsing. For any other type, the query text becomes the provider SQL and each BoQuery
	 * becomes a query data set. The data source type must be non-null.
	 */
	private void importDataProvider(DataProvider dpInput, MIRDesignPackage dp) {

		String dpName = dpInput.getName();
		String dpNativeId =  dpInput.getId();

		// Importing Data Provider: %s
		MBI_BOWEB.STS_IMPORTING_DATAPROVIDER.log(dpName);

		// MIR Package to hold the Data Provider and its queries
		MIRDesignPackage dpPackage = new MIRDesignPackage();
		dpPackage.setName(dpName);
		dpPackage.addNamespace(dp);

		//Create the new Data Source for the imported Data Provider
		MIRDataSet dpSet = new MIRDataSet();
		dpSet.setName(dpName);
		dpSet.setDesignLevel(MIRDesignLevelType.LOGICAL_ONLY);
		dpSet.setNativeType("Data Provider");
		dpSet.setNativeId(dpNativeId);

		dpPackage.addNamespaceElement(dpSet);

		// Map DP's NativeId to created data set
		dataProviders.put(dpNativeId, dpSet);

		//Save Data Provider 'Allow duplicated rows' property
		MIRBoWebIntelligenceImport.setDataProviderAllowDuplicateRows(model, dpSet, dpInput.getDuplicatedRows());

		//Get (or Create) the Data Provider Store Connection (System)
		MIRStoreConnection storeConnection = findOrCreateStoreConnection(dpInput);

		//Get the DataProvider Objects
		final ArrayList<Expression> dpObjects = dpInput.getDictionary();

		if ( dpObjects != null && ( ! dpObjects.isEmpty() ) ) {

			Expression dpObject;

			//Import the Data Provider objects
			for(int oi = 0, oLength = dpObjects.size(); oi < oLength; oi++) {

				//Get the Object
				dpObject = dpObjects.get(oi);

				// Create attribute from the DP's column
				importDataProviderColumn(storeConnection, dpSet, dpObject);
			}
		}

		// Columns are imported before the queries so that importDataProviderQuery can find them by
		// position.
		if ( dpInput.getDataSourceType().equals("fhsql") ) {

		    //DataSourceType: fhsql
			final String sqlQuery = (String) dpInput.getProperties().get("sql");

			if ( sqlQuery != null && ( ! sqlQuery.isEmpty() ) ) {
				MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(dpSet, true);
				classifierMap.setOperation(sqlQuery);
			}

			// Keep this DP for the further SQL parsing
			sqlDataProviders.put(dpSet, storeConnection);

		} else {

			//Import the DP SQL query
			String dpQuery = dpInput.getQuery();

			if(!BoXmlParser.isEmpty(dpQuery)) {

				//Set the DP query as lineage expression
				MIRBoWebIntelligenceImport.setDataProviderSQL(model, dpSet, dpQuery);
			}

			List<BoQuery> boQueries = dpInput.getBoQueries();
			if ( boQueries != null && ( ! boQueries.isEmpty() ) ) {

				//Create Design Package to metadata for queries
				MIRDesignPackage queriesPackage = new MIRDesignPackage();
				queriesPackage.setName("Queries");
				queriesPackage.addNamespace(dpPackage);

				//Import Data Provider metadata element
				BoQuery boQuery;

				for(int i = 0, len = boQueries.size(); i < len; i++) {
					boQuery = boQueries.get(i);
					importDataProviderQuery(storeConnection, boQuery, queriesPackage, dpSet);
				}
			}
		}
	}

	/**
	 * Returns the live map, filled during importDocument. It is empty until importDocument has
	 * run.
	 */
	public Map<MIRClassifier, MIRStoreConnection> getSqlDataProviders() {
		return sqlDataProviders;
	}

	/**
	 * Creates a typed attribute for one dictionary object, appends it to the data set and
	 * registers it by object id. Qualification follows the same Measure, Detail and Dimension
	 * rules as variables. In addition, an "Attribute" object becomes "Detail", but only when the
	 * connection's native type is "Universe".
	 */
	private MIRDataAttribute importDataProviderColumn(MIRStoreConnection storeConnection,
			MIRDataSet dpSet, Expression dpObject) {

		String attributeId = dpObject.getId();
		String attributeName = dpObject.getName();

		//Get the object qualification
		String attributeQualification = dpObject.getQualification();

		//Get the object data type
		String attributeDataType = dpObject.getDataType();

		MIRDataAttribute attribute = new MIRDataAttribute();
		attribute.setName(attributeName);
		attribute.setNativeId(attributeId);

		MIRType type = importDataType(attributeDataType);
		attribute.addType(type);

		dpSet.addFeatureUniqueName(attribute);
		// The position is taken after adding, so the first column is 1. The query matching relies
		// on this numbering.
		attribute.setPosition((short)dpSet.getFeatureCount());
		//Save the object - used in the conditions and filters
		storeDsDpFeature(attributeId, attribute);

		//Store Qualification (Measure or Dimension)
		attribute.setNativeType("Dimension");
		if ( attributeQualification.equalsIgnoreCase("Measure") ) {

			if ( MIRBaseTypeList.isMIRNumeric( type.getDataType() ) ) {

				attribute.setUsage((byte) 1);
				attribute.setNativeType("Measure");
			}
			else {

				attribute.setNativeType("Detail");
			}
		}
		else if ( attributeQualification.equalsIgnoreCase("DETAIL")) {
			attribute.setNativeType("Detail");
		}
		else if ( attributeQualification.equalsIgnoreCase("Attribute") &&
			 storeConnection.getNativeType().equals("Universe") ) {
			attribute.setNativeType("Detail");
		}

		return attribute;
	}

	/***************************************************************************
	 * CONDITION PROCESSING
	 *******************************/

	private void processQueryFilters() {

		MIRCondition condition;
		BoQuery query;

		Iterator iterator = conditions.keySet().iterator();
		while( iterator.hasNext() ) {

			condition = (MIRCondition) iterator.next();

			query = conditions.get(condition);
			if ( query != null ) {
				processQueryFilter(query, condition);
			}
		}
	}

	/**
	 * Sets the query's condition expression as the feature map operation and adds each filter
	 * object as a source. An object found in dsdpFeatures is used directly. Otherwise a connection
	 * feature is created in the condition's store connection, which also registers it. Object
	 * names are collected into a bracketed reference string as the loop goes.
	 */
	private void processQueryFilter(BoQuery query, MIRCondition condition) {

		//Get Condition Objects
		List<ObjectReference> condObjects = query.getConditionObjects();

		//Create the condition Feature map 
		MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(condition, true);
		featureMap.setOperation( query.getConditionExpression() );

		StringBuilder filterObjectsReference = new StringBuilder();

		//Process the Condition Objects
		for(ObjectReference objectRef : condObjects) {

			String objId = objectRef.getId();

			MIRFeature mirFeature = null;
			String mirClName = null;
			String mirFeatureName = null;

			mirFeature = getDsDpFeature(objId);
			if ( mirFeature != null ) {

				//Add the feature to the condition Feature Map
				MIRBridgeLib.addSourceFeature(featureMap, mirFeature);

				// Connection features contribute only their own name. Data set attributes also
				// supply their classifier name for the reference.
				if ( mirFeature instanceof MIRConnectionFeature ) {
					mirFeatureName = mirFeature.getName();
				} else {

					mirFeatureName = mirFeature.getName();
					mirClName = mirFeature.getClassifier().getName();
				}
			} else {
				MIRStoreConnection connection = condition2connection.get(condition);
				if (connection != null) {
					MIRBridgeLib.addSourceFeature(featureMap,
							findOrCreateConnectionFeature(connection, objectRef));
				} else {
					BLIB.DBG_DEBUG.log("Filter object '" + objId
							+ "': can't find the universe!");
				}
				// An unresolved object is referenced by its raw id. For example, id "x.y" gives
				// "[x.y]".
				mirFeatureName = objId;
			}

			// For example, a data provider column "Year" in set "Sales" gives "[Sales].[Year]",
			// and a connection feature "Year" gives "[Year]".
			String fullObjectName = formatObjectName(mirClName, mirFeatureName);

			if ( filterObjectsReference.length() > 0 ) {
				filterObjectsReference.append(" || ");
			}

			//Add object into the condition References
			filterObjectsReference.append( fullObjectName );
		}

		//Set the filter description
		featureMap.setDescription("Filter lineage expression");
	}

	/***************************************************************************
	 * REPORT IMPORT
	 *******************************/

	private void importReportPages() throws MIRException {

		// A null list means the reports response could not be parsed, so no pages are created.
		if ( reports == null ) {
			return;
		}

		for( Report report : reports ) {
			importReportPage(report);
		}
	}

	/**
	 * Writes a report XML to test-out/output, named with the document id, report id and type, but
	 * only when the local flag is true. As written it is false, so the method does nothing. Write
	 * errors are swallowed.
	 */
	private void saveReportXml(String reportId, String type, String xml) {
		final boolean isDumpReportXmlEnabled = false;
		if (isDumpReportXmlEnabled) {
			File dir = new File("test-out/output");
			File reportFile = new File(dir, bo_documentId + "_" + reportId
					+ "_" + type + ".xml");
			try {
				MIRBridgeLib.writeXmlFile(xml, reportFile);
			} catch (IOException ex) {
				// ignore, only needed for debugging
			}
		}
	}

	/**
	 * Same pattern as saveReportXml for data provider responses, with the same local switch, and
	 * it likewise does nothing as written.
	 */
	private void saveDataProviderXml(String dataproviderId, String xml) {
		boolean isDumpDataproviderXmlEnabled = false;
		if (isDumpDataproviderXmlEnabled) {
			File dir = new File("test-out/output");
			File dpFile = new File(dir, bo_documentId + "_" + dataproviderId
					+ ".xml");
			try {
				MIRBridgeLib.writeXmlFile(xml, dpFile);
			} catch (IOException ex) {
				// ignore, only needed for debugging
			}
		}
	}
	
	/**
	 * Adds a page for the report to the document report even when there is no layout XML. The page
	 * position is the item count before adding, so pages are numbered from 0. The layout root's
	 * rId is passed down to build native ids for the page items.
	 */
	private void importReportPage(Report reportObject) throws MIRException {

		MBI_BOWEB.STS_IMPORTING_REPORT.log(reportObject.getName());

		//Create the Report Page - to hold the report layout
		MIRReportPage reportPage = new MIRReportPage();
		reportPage.setName(reportObject.getName());
		reportPage.setNativeId( reportObject.getReference() );
		reportPage.setPosition( (short) report.getReportItemCount() );

		//Add the Report Page to the document Report
		report.addReportItem(reportPage);

		String xml = reportObject.getXml();
		if (xml == null || xml.length() <= 0) {
			return;
		}
		
		//Generate the Report Page layout
		Document xmlDocument = BoXmlParser.parseXMLString(xml);
		Element rootElement = xmlDocument.getDocumentElement();
		importReportPageNodes(rootElement, reportPage, rootElement.getAttribute("rId"));
	}

	/**
	 * Content starting with "=" is treated as a formula and becomes a report field bound to a
	 * shared formula attribute. Other content becomes a text item. Null or empty content returns
	 * null, so the caller attaches any children to the parent instead.
	 */
	private MIRReportItem importReportPageExpression(String content, String reportElementName) {
		
		MIRReportItem reportItem = null;

		if (content != null && content.length() > 0) {

			if ( content.startsWith("=") ) {

				MIRFeature reportItemFeature = importReportExpression(content);

				if ( reportItemFeature != null ) {
					reportItem = createReportField(reportItemFeature, reportElementName);
				}
			} else {
				reportItem = createReportText(content, reportElementName);
			}
		}
		
		return reportItem;
	}

	/*
	 * Axis names for report item 'FEEDS'
	 */
	private static HashMap<String, HashMap<String, String>> axisDescriptors =
		new HashMap<String, HashMap<String, String>>();

	/**
	 * Shared by HTABLE, VTABLE, XTABLE and SECTION, whose single feed tag AXIS is named "Axis".
	 */
	private static HashMap<String, String> TABLE =
		new HashMap<String, String>();

	private static HashMap<String, String> PIE =
		new HashMap<String, String>();

	private static HashMap<String, String> PIE_DEPTH =
		new HashMap<String, String>();

	private static HashMap<String, String> DUAL_XY_CHART =
		new HashMap<String, String>();

	private static HashMap<String, String> TREEMAP =
		new HashMap<String, String>();

	private static HashMap<String, String> BUBBLE =
		new HashMap<String, String>();

	private static HashMap<String, String> XY_CHART =
		new HashMap<String, String>();

	private static HashMap<String, String> TAGCLOUD =
		new HashMap<String, String>();

	private static HashMap<String, String> WATERFALL =
		new HashMap<String, String>();

	private static HashMap<String, String> BAR_3D =
		new HashMap<String, String>();

	private static HashMap<String, String> SCATTER =
		new HashMap<String, String>();

	private static HashMap<String, String> BOXPLOT =
		new HashMap<String, String>();

	private static HashMap<String, String> RADAR =
		new HashMap<String, String>();

	private static HashMap<String, String> HEATMAP =
		new HashMap<String, String>();

	private static HashMap<String, String> POLAR_SCATTER =
		new HashMap<String, String>();

	private static HashMap<String, String> POLAR_BUBBLE =
		new HashMap<String, String>();

	static {

		TABLE.put("AXIS", "Axis");

		PIE.put("PIE_SECTOR_SIZE", "Pie Sector Size");
		PIE.put("PIE_SECTOR_COLOR", "Pie Chart Sector Color");

		PIE_DEPTH.put("PIE_SECTOR_SIZE", "Pie Sector Size");
		PIE_DEPTH.put("PIE_DEPTH_SIZE", "Pie Chart Depth Size");
		PIE_DEPTH.put("PIE_SECTOR_COLOR", "Pie Chart Sector Color");

		DUAL_XY_CHART.put("CATEGORY", "Category Axis");
		DUAL_XY_CHART.put("VALUE1", "Value Axis 1");
		DUAL_XY_CHART.put("VALUE2", "Value Axis 2");
		DUAL_XY_CHART.put("COLOR", "Region Color");

		TREEMAP.put("RECTANGLE_TITLE", "Rectangle Title");
		TREEMAP.put("RECTANGLE_WEIGHT", "Rectangle Weight");
		TREEMAP.put("COLOR", "Rectangle Color");

		BUBBLE.put("VALUE1", "Value Axis 1");
		BUBBLE.put("VALUE2", "Value Axis 2");
		BUBBLE.put("BUBBLE_WIDTH", "Bubble Width");
		BUBBLE.put("BUBBLE_HEIGHT", "Bubble Height");
		BUBBLE.put("COLOR", "Region Color");
		BUBBLE.put("SHAPE", "Region Shape");

		XY_CHART.put("CATEGORY", "Category Axis");
		XY_CHART.put("VALUE", "Value Axis 1");
		XY_CHART.put("COLOR", "Region Color");

		TAGCLOUD.put("CATEGORY", "Tags Name");
		TAGCLOUD.put("TAGS_WEIGHT", "Tags Weight");
		TAGCLOUD.put("TAGS_FAMILY", "Tags Family");

		WATERFALL.put("CATEGORY", "Category Axis");
		WATERFALL.put("VALUE", "Value Axis 1");

		BAR_3D.put("CATEGORY", "Category Axis");
		BAR_3D.put("VALUE", "Value Axis 1");
		BAR_3D.put("COLOR", "Region Color");

		SCATTER.put("VALUE1", "Value Axis 1");
		SCATTER.put("VALUE2", "Value Axis 2");
		SCATTER.put("COLOR", "Region Color");
		SCATTER.put("SHAPE", "Region Shape");

		BOXPLOT.put("CATEGORY", "Category Axis");
		BOXPLOT.put("VALUE", "Value Axis 1");
		BOXPLOT.put("COLOR", "Region Color");

		RADAR.put("CATEGORY", "Radar Axes");
		RADAR.put("VALUE", "Radar Axes Values");
		RADAR.put("COLOR", "Region Color");
		RADAR.put("SHAPE", "Region Shape");

		HEATMAP.put("MAIN_CATEGORY", "Main Category Axis");
		HEATMAP.put("SECONDARY_CATEGORY", "Secondary Category Axis");
		HEATMAP.put("COLOR", "Rectangle Color");

		POLAR_SCATTER.put("ANGULAR_VALUE", "Angular Values");
		POLAR_SCATTER.put("RADIAL_VALUE", "Radial Values");
		POLAR_SCATTER.put("COLOR", "Region Color");
		POLAR_SCATTER.put("SHAPE", "Region Shape");

		POLAR_BUBBLE.put("ANGULAR_VALUE", "Angular Values");
		POLAR_BUBBLE.put("RADIAL_VALUE", "Radial Values");
		POLAR_BUBBLE.put("BUBBLE_WIDTH", "Bubble Width");
		POLAR_BUBBLE.put("COLOR", "Region Color");
		POLAR_BUBBLE.put("SHAPE", "Region Shape");

		// Tags missing from this map make importReportPageNodes fall back to the raw feed tag
		// name.
		axisDescriptors.put("HTABLE", TABLE);
		axisDescriptors.put("VTABLE", TABLE);
		axisDescriptors.put("XTABLE", TABLE);
		axisDescriptors.put("SECTION", TABLE);
		axisDescriptors.put("PIE", PIE);
		axisDescriptors.put("PIE_DEPTH", PIE_DEPTH);
		axisDescriptors.put("DUAL_XY_CHART", DUAL_XY_CHART);
		axisDescriptors.put("TREEMAP", TREEMAP);
		axisDescriptors.put("BUBBLE", BUBBLE);
		axisDescriptors.put("XY_CHART", XY_CHART);
		axisDescriptors.put("TAGCLOUD", TAGCLOUD);
		axisDescriptors.put("WATERFALL", WATERFALL);
		axisDescriptors.put("BAR_3D", BAR_3D);
		axisDescriptors.put("SCATTER", SCATTER);
		axisDescriptors.put("BOXPLOT", BOXPLOT);
		axisDescriptors.put("RADAR", RADAR);
		axisDescriptors.put("HEATMAP", HEATMAP);
		axisDescriptors.put("POLAR_SCATTER", POLAR_SCATTER);
		axisDescriptors.put("POLAR_BUBBLE", POLAR_BUBBLE);
	}

	/**
	 * Walks the layout elements recursively and turns known tags into report items. Each new item
	 * is appended to its parent with a position numbered from 1, then its own children are walked.
	 * Tags that create no item, such as FEEDS, TITLE or unknown tags, are passed through: their
	 * children attach to the current parent instead.
	 */
	private void importReportPageNodes(Element parentElement, MIRReportItem parentReportItem, String reportId) {
		if ( parentReportItem == null ) {
			return;
		}
		
		NodeList nodeList = parentElement.getChildNodes();
		if ( nodeList == null ) {
			return;
		}
			
		for( int i = 0, len = nodeList.getLength(); i < len; i++ ) {

			Node node = nodeList.item(i);
			Element nodeElement;
			if (node instanceof Element) {

				nodeElement = (Element) node;

				//Get the tag name
				String tagName = nodeElement.getTagName();
				String reportElementName = nodeElement.getAttribute("name");

				MIRReportItem reportItem = null;

				if ( tagName.equals("PAGE_HEADER") ) {

					reportItem = new MIRReportPageHeader();
					reportItem.setName("Page Header");
				} else if ( tagName.equals("PAGE_BODY") ) {

					reportItem = new MIRReportPageBody();
					reportItem.setName("Page Body");
				} else if ( tagName.equals("PAGE_FOOTER") ) {

					reportItem = new MIRReportPageFooter();
					reportItem.setName("Page Footer");
				} else if ( tagName.equals("VTABLE") ||
						tagName.equals("HTABLE") ) {

					reportItem = new MIRReportTable();
					reportItem.setName(reportElementName);
				} else if ( tagName.equals("XTABLE") ) {

					reportItem = new MIRReportMatrix();
					reportItem.setName(reportElementName);
				} else if ( tagName.equals("VISU") ) {

					reportItem = new MIRReportChart();
					reportItem.setName(reportElementName);
				} else if ( tagName.equals("SECTION") ) {

					reportItem = new MIRReportList();
					reportItem.setName("Section");
				} else if ( tagName.equals("TITLE") ) {

					// Title label
					String value = nodeElement.getAttribute("label");

					// A TITLE only sets a description when its parent is a VISU element. It
					// creates no item in either case.
					if ( parentElement.getTagName().equals("VISU") ) {
						//We have found a Chart description
						parentReportItem.setDescription(value);
					}
				} else if ( parentElement.getTagName().equals("FEEDS") &&
						parentReportItem instanceof MIRReportBlock ) {

					// If we are inside of the FEEDS tag
					String axisName;
					// Looks up the axis names by the tag of the element above FEEDS. For example,
					// VALUE under FEEDS inside XY_CHART gives "Value Axis 1".
					HashMap<String, String> axises = axisDescriptors.get(
							((Element)parentElement.getParentNode()).getTagName());
					if ( axises != null ) {
						axisName = axises.get(tagName);
					} else {
						axisName = tagName;
					}

					reportItem = new MIRReportAxis();
					reportItem.setName(axisName);
				} else if ( tagName.equals("ROWGROUP") ) {

					String groupType = nodeElement.getAttribute("type");

					reportItem = new MIRReportRectangle();
					reportItem.setName(groupType);
				} else if ( tagName.equals("CELL") ||
						tagName.equals("TDCELL") ||
						tagName.equals("FEED_EXPR") ) {

					String expr = BoXmlParser.getXmlElementValue(nodeElement, "CONTENT");

					reportItem = importReportPageExpression(expr, reportElementName);
				}

				if ( reportItem != null ) {

					parentReportItem.addChildReportItem(reportItem);
					reportItem.setPosition( (short) parentReportItem.getChildReportItemCount() );

					String bid = nodeElement.getAttribute("bId");
					// getAttribute gives "" for a missing bId, so the length check is what skips
					// items without one. Example: rId "R1" with bId "7" gives
					// "UIREF:RID=R1:BID=7".
					if ( null != reportId &&
							reportId.length() > 0 &&
							null != bid &&
							bid.length() > 0 ) {
						reportItem.setNativeId("UIREF:RID=" + reportId + ":BID=" + bid);
					}

					importReportPageNodes(nodeElement, reportItem, reportId);
				} else {
					// Without an item, the children attach directly to the current parent, so
					// wrapper tags do not break the hierarchy.
					importReportPageNodes(nodeElement, parentReportItem, reportId);
				}
			}
		}
	}

	/**
	 * Shortens simple formula names for display. "=NameOf([Country])" and "=[Revenue]" become
	 * "Country" and "Revenue". "=[Sales].[Revenue]" stays unchanged, because the inner text still
	 * holds brackets. A non-empty element name takes priority over either form.
	 */
	private MIRReportField createReportField(MIRFeature mirFeature, String mirReportElementName) {

		MIRReportField mirReportField = new MIRReportField();

		String mirFeatureName = mirFeature.getName();

		// Clean up formula expression
		if ( mirFeatureName.startsWith("=NameOf([") && 
				mirFeatureName.endsWith("])") ) {
			
			String name = mirFeatureName.substring(
					"=NameOf([".length(),
					mirFeatureName.length() - 2);
			
			if ( ! name.contains("[") && ! name.contains("]") ) {
				mirFeatureName = name;
			}
		} 
		else if ( mirFeatureName.startsWith("=[") && mirFeatureName.endsWith("]") ) {
			
			String name = mirFeatureName.substring(
					"=[".length(),
					mirFeatureName.length() - 1);
			
			if ( ! name.contains("[") && ! name.contains("]") ) {
				mirFeatureName = name;
			}
		}
	
		if ( null != mirReportElementName && mirReportElementName.length() > 0 ) {
			mirReportField.setName(mirReportElementName);
		} else {
			mirReportField.setName(mirFeatureName);
		}
		mirReportField.addFeature(mirFeature);

		return mirReportField;
	}

	/**
	 * Text items take the element name when it is non-empty, otherwise "Cell". The content is kept
	 * verbatim as the value.
	 */
	private MIRReportText createReportText(String content, String mirReportElementName) {
		MIRReportText mirReportText = new MIRReportText();
		if ( null != mirReportElementName && mirReportElementName.length() > 0 ) {
			mirReportText.setName(mirReportElementName);
		} else {
			mirReportText.setName("Cell");
		}
		mirReportText.setValue(content);
		return mirReportText;
	}

	/**
	 * Caches formula attributes by exact expression text, so identical formulas in several cells
	 * share one attribute in the "Formulas" data set. Each new one is typed "string" and has the
	 * expression as its lineage operation. Null or empty input returns null.
	 */
	private MIRFeature importReportExpression(String expression) {

		MIRFeature importedFeature = null;

		if ( expression != null && expression.length() != 0 ) {

			importedFeature = formulas.get(expression);
			if (importedFeature == null) {
				MIRReportDataSet rFormulas = getReportDataSet("Formulas");
				rFormulas.setNativeType("Formulas");

				MIRReportAttribute expressionField = new MIRReportAttribute();
				expressionField.setName(expression);
				expressionField.addType(importDataType("string"));

				formulas.put(expression, expressionField);

				rFormulas.addFeatureUniqueName(expressionField);

				MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(expressionField, true);
				featureMap.setOperation(expression);
				importedFeature = expressionField;
			}
		}
		return importedFeature;
	}

	/*
	 * Import the BusinessObjects WebIntelligence Document
	 */
	public MIRStoreModel importDocument(String bo_documentId) throws MIRException {

		//Log that we open the document
		setModelProperties(bo_documentId);

		// Set after the properties call but before any data provider, report or dump method, all
		// of which use it in dump file names.
		this.bo_documentId = bo_documentId;

		//Add the Integration Design Package
		MIRDesignPackage defaultPackage = new MIRDesignPackage();
		defaultPackage.setName("Reports and Document Variables");
		defaultPackage.setUserDefined(false);
		model.addDesignPackage(defaultPackage);

		//Create the Report - that will hold all the Document Report layouts and the Document DataSet
		report = new MIRReport();
		report.setName(model.getName());
		report.setNativeType(model.getNativeType());

		defaultPackage.addNamespaceElement(report);

		// Initialize datatype convertor for this model
		MIRDataStoreVersion docVersion = new MIRDataStoreVersion("BO WEB INTELLIGENCE", 14, 0, 0);
		// Must exist before any data provider is imported, because importDataType relies on it for
		// every column, variable and formula.
		dataTypeConverter =  new MIRDataTypeConverter(docVersion, "BO WEB INTELLIGENCE");

		// Create new package in the model for data providers
		MIRDesignPackage dpPackage = new MIRDesignPackage();
		dpPackage.setName("Data Providers");
		dpPackage.setUserDefined(true);
		dpPackage.setDesignLevel(MIRDesignLevelType.LOGICAL_ONLY);    // PHYSICAL design level for Data Provider package
		model.addDesignPackage(dpPackage);

		// Get document Data Providers
		List<DataProvider> dataProviders = getDocumentDataProviders(bo_documentId);

		DataProvider dataProvider;
		for(int i = 0, len = dataProviders.size(); i < len; i++) {
			dataProvider = dataProviders.get(i);

			// IMPORT DATA PROVIDERS
			importDataProvider(dataProvider, dpPackage);
		}

		//Process document query conditions
		processQueryFilters();

		//Load Variables
		variables = getDocumentVariables(bo_documentId);
		importVariables();

		//Load Linked Dimensions
		links = getDocumentLinks(bo_documentId);
		// Runs after the data providers because linked ids resolve only against features they
		// registered.
		importLinks();

		// IMPORT REPORT PAGEs
		reports = getDocumentReports(bo_documentId);
		// Report pages come last, and report formulas then go into the lazily created "Formulas"
		// data set of the same report.
		importReportPages();

		// The returned model is the field instance, which keeps every element added during this
		// run.
		return model;
	}
}
