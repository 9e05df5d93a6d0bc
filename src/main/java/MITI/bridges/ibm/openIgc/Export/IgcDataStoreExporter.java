/*
 * Publishes a directory-structure model's hosts, databases and BI servers to an Information Server
 * repository through istool, then hands a single stored model on for asset export. doExport runs
 * the CM XML bridge and reports duplicate name paths in its XMI output. It then turns the host,
 * data store and BI server elements into a CSV for an istool workbench generate run, and merges
 * the CM elements into the generated archive's db.db before repacking it and running istool
 * import. XMI ids of the generated document are shifted above the CM document's highest id so both
 * sets can share one file. processModel turns each stored procedure's classifier and feature maps
 * into flows under the cached flow unit element.
 */
package MITI.bridges.ibm.openIgc.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.ibm.wiscm.Export.MIRIbmWisCm9XmlExport;
import MITI.messages.MIRIbmOpenIGC.MBC_IBMOPNIGC;
import MITI.messages.MIRIbmWisCm9Xml.MBC_IBMCM;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.util.ObjectCollector;
import MITI.util.Exec;
import MITI.util.file.FileUtil;
import MITI.util.file.Zip;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IgcDataStoreExporter extends IgcExporter
{
	/**
	 * Host, database and schema names passed to the CM bridge; host and database also form the
	 * connection entry that processModel uses to map objects to store assets.
	 */
	private String imvHostName;
	private String imvDbName;
	private String imvSchemaName;
	
	public IgcDataStoreExporter(String iVerEigUrl, String iVerEigLogin, String iVerEigPassword, String iVerEigClientPath, String hostName, String dbName, String schemaName) {
		super(iVerEigUrl, iVerEigLogin, iVerEigPassword, iVerEigClientPath);
		imvHostName = hostName;
		imvDbName = dbName;
		imvSchemaName = schemaName;
	}
	
	/**
	 * Returns the largest numeric xmi:id in this element's subtree, or maxValue if none is larger.
	 * DOM returns an empty string for a missing attribute, so such elements are skipped, while a
	 * non-numeric id makes Integer.parseInt throw NumberFormatException. Example: ids 3, 17 and 9
	 * with maxValue 0 give 17.
	 */
	private int calcMaxXmiId(Element element, int maxValue)
	{
		// traverse children
		String xmiId = ((Element)element).getAttribute("xmi:id");
		int value = maxValue;
		if (xmiId != null && !xmiId.isEmpty()) {
			int valueXmi = Integer.parseInt(xmiId);
			if (valueXmi > value) {
				value = valueXmi;
			}
		}
		NodeList nodeList = element.getChildNodes();
		for(int i = 0; i < nodeList.getLength(); i++ ) {
			Node node = nodeList.item(i);
			if (node != null && node instanceof Element) {
				// The running maximum is passed into the recursion, so a child's result is never
				// below it and the check below only records growth.
				int valueChild = calcMaxXmiId((Element)node, value);
				if (valueChild > value) {
					value = valueChild;
				}
			}
		}
		return value;
	}
		
	/**
	 * Adds defValue to every numeric xmi:id in the subtree, in place and depth first, and returns
	 * defValue unchanged; with defValue 121 an id of 5 becomes 126. A non-numeric id throws as in
	 * calcMaxXmiId.
	 */
	private int shiftXmiId(Element element, int defValue)
	{
		// traverse children
		String xmiId = element.getAttribute("xmi:id");
		if (xmiId != null && !xmiId.isEmpty()) {
			int valueXmi = Integer.parseInt(xmiId);
			element.setAttribute("xmi:id", Integer.toString(valueXmi + defValue));
		}
		NodeList nodeList = element.getChildNodes();
		for(int i = 0; i < nodeList.getLength(); i++ ) {
			Node node = nodeList.item(i);
			if (node != null && node instanceof Element) {
				shiftXmiId((Element)node, defValue);
			}
		}
		return defValue;
	}
	
	/**
	 * Builds lineage flows for every stored procedure anywhere in the model. The flow unit element
	 * is read from assetCache under the upper-cased key FLOWUNIT, and every object is mapped
	 * through one database connection entry built from the configured host and database names.
	 * Each procedure gets its own sub-flow element named after it.
	 */
	@Override
	protected void processModel(MIRMixCache mcache, MIRModel model, MIRIbmOpenIgcExport.eSrcTool srcTool,TreeMap<String, Object> assetCache, HashMap<String,MIRIbmOpenIgcExport.ConnectionMapEntry> connectionMap) throws MIRException {
		Element flowUnitElement = (Element)assetCache.get("flowUnit".toUpperCase());
				
		// scan stored procedures to create flows between data sets & link to asset
		
		MIRIbmOpenIgcExport.ConnectionMapEntry entry = new MIRIbmOpenIgcExport.ConnectionMapEntry(MIRIbmOpenIgcExport.ConnectionMapEntry.eConnectionType.ectDataBase, "",imvHostName, imvDbName, "", "");
		// 67: stored procedure metaclass
		ObjectCollector sps = new ObjectCollector(new short[] {MIRElementType.STORED_PROCEDURE});
		// depthTraversal fills the collector with every element of the stored-procedure type found
		// in the model tree.
		model.depthTraversal(sps);
		for (MIRStoredProcedure sp : (Set<MIRStoredProcedure>) (Set) sps.getObjects()) {
			Element procedure = mapToStoreAsset(assetCache, sp, entry);
			Element jobElement = makeSubFlows(flowUnitElement, sp.getName());
			// process classifier maps
			for (MIRClassifierMap classifierMap : (SortedSet<MIRClassifierMap>) (SortedSet) sp.getClassifierMaps()) {
				
				MIRClassifier destClass = classifierMap.getDestinationClassifier();
				// 13: data set metaclass
				if (destClass != null && destClass.isInstanceOf(MIRElementType.CLASS)) {
					Element dataSet = mapToStoreAsset(assetCache, destClass, entry);
					makeFlow(jobElement, getSumUniqName(sp), procedure.getAttribute("ID"), dataSet.getAttribute("ID")); 
				}

				for (MIRClassifier sourceClass : (SortedSet<MIRClassifier>) (SortedSet) classifierMap.getSourceClassifiers())
				{
					if (sourceClass.isInstanceOf(MIRElementType.CLASS)) {
						Element dataSet = mapToStoreAsset(assetCache, sourceClass, entry);
						makeFlow(jobElement, getSumUniqName(sourceClass), dataSet.getAttribute("ID"), procedure.getAttribute("ID")); 
					}
				}
				for (MIRFeatureMap featureMap : (SortedSet<MIRFeatureMap>) (SortedSet) classifierMap.getFeatureMaps())
				{
					MIRFeature destClassFeature = featureMap.getDestinationFeature ();
					// Column-level flows are made only when the destination feature and a source
					// feature both have a CLASS parent; other features are skipped, and a null
					// mapping result on either side skips that pair.
					if (destClassFeature.getParent() != null && destClassFeature.getParent().isInstanceOf(MIRElementType.CLASS)) {
						Element destElement = mapToStoreAsset(assetCache, destClassFeature, entry);
						for (MIRFeature sourceFeature : (SortedSet<MIRFeature>) (SortedSet) featureMap.getSourceFeatures()) {
							if (sourceFeature.getParent() != null && sourceFeature.getParent().isInstanceOf(MIRElementType.CLASS))
							{
								Element sourceElement = mapToStoreAsset(assetCache, sourceFeature, entry);
								if (destElement != null && sourceElement != null) 
									makeFlow(jobElement, getSumUniqName(sourceFeature), sourceElement.getAttribute("ID"), destElement.getAttribute("ID"));												
							}					
						}
					}
				}
			}
		}

		// Runs after all procedures, so the flow unit's assetID names the asset mapped for the
		// whole model.
		flowUnitElement.setAttribute("assetID", mapToStoreAsset(assetCache, model, entry).getAttribute("ID"));
	}
		
	/**
	 * Runs the CM 9 XML export on the model into cmXmlFile, taking most options from the message
	 * catalog's default values and the host, database and schema names from the arguments. The XMI
	 * it writes feeds the name check, the CSV and the merge in doExport.
	 */
	private void runIbmCmBridge(MIRDirectoryStructureModel dsModel, MIRMixCache mcache, String imvIsClientPath, String imvHostName, String imvDbName, String imvSchemaName, File cmXmlFile) throws MIRException
	{
		MIRIbmWisCm9XmlExport cmBridge = new MIRIbmWisCm9XmlExport();
		cmBridge.runExport(dsModel, mcache, 
			cmXmlFile.getAbsolutePath(), 
			Boolean.parseBoolean(MBC_IBMCM.BP_EXPORT_LEVELS.getDefaultValue().getText()),
			Boolean.parseBoolean(MBC_IBMCM.BP_EXPORT_LEVELS.getDefaultValue().getText()),
			Boolean.parseBoolean(MBC_IBMCM.BP_QUALIFY_TABLE_NAMES.getDefaultValue().getText()),
			MBC_IBMCM.BP_MODEL_NAMESPACE.getDefaultValue().getText(), 0, 0, 0, 
			MBC_IBMCM.BP_DBMS_SERVER_INSTANCE_NAME.getDefaultValue().getText(),
			imvHostName, imvDbName, imvSchemaName, MBC_IBMCM.BP_DBMS_NAME.getDefaultValue().getText(),
			true);
	}

	/**
	 * Writes a host section and a database section in the workbench CSV layout, using the model
	 * name as both host and database name and its description in both rows.
	 */
	private void prepareCsv(MIRDirectoryStructureModel dsModel, File csvFile) throws Exception {
		PrintWriter pw = new PrintWriter(csvFile);
		pw.println("+++ Host - begin +++");
		pw.println("Name,Description");
		pw.println(dsModel.getName() + "," + dsModel.getDescription());
		pw.println("+++ Host - end +++");
		pw.println("+++ Database - begin +++");
		pw.println("Name,Host,Description,Vendor,Version,Instance,Location,DBMS");
		pw.println(dsModel.getName() + "," + dsModel.getName() + "," + dsModel.getDescription() + ",,,,,");
		pw.println("+++ Database - end +++");
		pw.close();	
	}
	
	
	/**
	 * The command is also written to scriptFile joined by spaces, with the password masked, and
	 * then run with istool's own folder as the working directory.
	 */
	private void runIsTool(File isTool, File scriptFile, String[] cmdAr) throws IOException,MIRException
	{
		// save cmd to file & run cmd script
		ByteArrayOutputStream stdout = new ByteArrayOutputStream();
		// Both streams are captured in memory so they can be logged and, on failure, put into the
		// exception text.
		ByteArrayOutputStream stderr = new ByteArrayOutputStream();
		
		try (PrintWriter pw = new PrintWriter(scriptFile))
		{
			for(int i=0; i < cmdAr.length; i++)
				pw.print((i > 0 ? " " : "") + (i > 0 && "-p".equals(cmdAr[i - 1]) ? "*****" : cmdAr[i]));
		}
		
		int errorCode = Exec.exec(cmdAr, null, isTool.getParentFile(), new PrintStream(stdout), new PrintStream(stderr), FileUtil.UTF8);
		MBC_IBMOPNIGC.ISTOOL_STDOUT.log(stdout.toString());
		MBC_IBMOPNIGC.ISTOOL_STDERR.log(stderr.toString());
		
		// A nonzero exit code is the only failure checked; output is logged before the check, so
		// it is recorded even when the exception is thrown.
		if (errorCode != 0)
			throw new MIRException("ISTOOL returns ERRORLEVEL=" + errorCode + 
					".\n stdout:" + stdout.toString() + 
					"\n stderr: " + stderr.toString());
	}
	
	/**
	 * Indexes the top-level elements under an xmi:XMI root. Each ASCLModel:HostSystem maps, under
	 * its tag plus name, to a child map of its hosts_DataStore elements keyed by tag plus name,
	 * with the host itself under "". Each ASCLBI:BIServer maps directly to its element. Example:
	 * host H1 holding DB1 gives {"ASCLModel:HostSystemH1" -> {"" -> host, "hosts_DataStoreDB1" ->
	 * db}}.
	 */
	TreeMap<String, Object> mapCmXmlToTreeMap(Document document) {
		TreeMap<String, Object> resultMap = new TreeMap<String, Object>();
		Node next = document.getDocumentElement(); 
		if (next != null && next.getNodeName().equals("xmi:XMI"))
			next = next.getFirstChild();
		while (next != null) {
			if (next.getNodeName().equals("ASCLModel:HostSystem") && next instanceof Element) {
				Element host = (Element)next;
				// host set
				TreeMap<String, Object> dbs = new TreeMap<String, Object>();
				Node nextDb = next.getFirstChild();
				while (nextDb != null) {
					if (nextDb.getNodeName().equals("hosts_DataStore") && nextDb instanceof Element) {
						Element hostDb = (Element)nextDb;
						dbs.put(nextDb.getNodeName() + hostDb.getAttribute("name"), hostDb);
					}
					nextDb = nextDb.getNextSibling();
				}
				// The empty key sorts before every data store key and is the one entry callers
				// skip when walking data stores.
				dbs.put("", host); // save host element for update
				// A later host with the same name replaces the earlier entry, and so do same-named
				// data stores in the child map.
				resultMap.put(next.getNodeName() + host.getAttribute("name"), dbs);
			} else if (next.getNodeName().equals("ASCLBI:BIServer") && next instanceof Element) {
				Element host = (Element)next;
				resultMap.put(next.getNodeName() + host.getAttribute("name"), host);
			}
			next = next.getNextSibling(); 
		}
		
		return resultMap;
	}

	/**
	 * Builds the node's path from its non-empty name attribute, or its tag when it has none, and
	 * counts how often that path is seen. Example: an unnamed xmi:XMI root under "" gives
	 * "\xmi:XMI", and its child named H1 gives "\xmi:XMI\H1".
	 */
	protected String takeNode(String parentName, Node next, TreeMap<String, AtomicInteger> objectMap) {
		// read object and save to map
		String objectName = next.getNodeName();
		if (next instanceof Element) {
			Element el = (Element)next;
			String name = el.getAttribute("name");
			if (name != null && !name.isEmpty())
				objectName = name;
		}
		String fullName = parentName + "\\" + objectName;
		
		AtomicInteger numberOfNames = objectMap.get(fullName);
		if (numberOfNames == null)
			objectMap.put(fullName, numberOfNames = new AtomicInteger(0));
		numberOfNames.incrementAndGet();
		return fullName;
	}	
	
	/**
	 * Records every element's path in pre-order and returns the same map; a count above 1 means
	 * sibling elements share a name, or a tag when unnamed.
	 */
	protected TreeMap<String, AtomicInteger> checkCmNameUniqueness(String parentName, Element element, TreeMap<String, AtomicInteger> objectMap) {
		String fullName = takeNode(parentName, element, objectMap);
		NodeList nodeList = element.getChildNodes();
		for(int i = 0; i < nodeList.getLength(); i++ ) {
			if (nodeList.item(i) instanceof Element)
			checkCmNameUniqueness(fullName, (Element)nodeList.item(i), objectMap);
		}
		return objectMap;
	}	
	
	@Override
	protected void doExport(MIRDirectoryStructureModel igcModel, MIRMixCache mcache, IgcHttpClientJava igcClient,HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> connMap,MIRIbmOpenIgcExport.eSrcTool srcTool, String defUserName,boolean catchExceptions) throws Exception {
		// The URL only supplies the host and port for istool's -dom argument.
		URL url = new java.net.URL(imvIsUrl);

		String igcModelName = igcModel.getName();
		File rootTempDir = MIRBridgeLib.makeTempDir( "MIRIgcStores_" + igcModelName + "_");
		rootTempDir.deleteOnExit();
		// build list host/databases for cm bridge
		File cmXmlfile = new File(rootTempDir, igcModelName + ".xml");
		File csvFile = new File(rootTempDir, igcModelName + ".csv");
		File logFile = new File(rootTempDir, igcModelName + ".log");
		File isxFile = new File(rootTempDir, igcModelName + ".isx");
		// istool.bat is resolved under the client install path; its folder becomes the working
		// directory in runIsTool.
		File isTool = new File(imvIsClientPath, "/Clients/istools/cli/istool.bat");
		
		// **** run cm bridge for object generation
		runIbmCmBridge(igcModel, mcache, imvIsClientPath, imvHostName, imvDbName, imvSchemaName, cmXmlfile);
	
		// parse cm.xml and report non-unique names
		DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document cmDocument = documentBuilder.parse(cmXmlfile);
		TreeMap<String, AtomicInteger> objectMap = new TreeMap<String, AtomicInteger>();
		objectMap = checkCmNameUniqueness("", cmDocument.getDocumentElement(), objectMap);
		
		for (String objectName : objectMap.keySet()) {
			int objectCount = objectMap.get(objectName).intValue();
			// Only paths seen more than once are reported, with their count; the export continues
			// either way.
			if (objectCount > 1)
				MBC_IBMOPNIGC.CM_NAME_NOT_UNIQUE.log(objectName, Integer.toString(objectCount));
		}

		String hostsLine = "";
		String dbsLine = "";
		String bisLine = "";
		TreeMap<String, Object> cmMap = mapCmXmlToTreeMap(cmDocument);
		for (String keyName : cmMap.keySet()) {
			Object obj = cmMap.get(keyName);
			if (obj instanceof TreeMap<?, ?>) {
				TreeMap<String, Object> cmMapChild = (TreeMap<String, Object>)obj;
				Element host = (Element)cmMapChild.get("");
				// Every value is wrapped in double quotes, so host H1 with creationTool T gives
				// "H1","T".
				hostsLine += (hostsLine.isEmpty() ? "" : "\n") + "\"" + host.getAttribute("name") + "\",\"" + host.getAttribute("creationTool") + "\"";
				for (String dbName : cmMapChild.keySet()) {
					if (!dbName.isEmpty()){
						Element db = (Element)cmMapChild.get(dbName);
						// Columns follow the Database header: creationTool fills Vendor, server
						// fills Instance, and Location stays empty.
						dbsLine += (dbsLine.isEmpty() ? "" : "\n") + "\"" +
								db.getAttribute("name") + "\",\"" +
								host.getAttribute("name") + "\",\"" +
								db.getAttribute("shortDescription") + "\",\"" +
								db.getAttribute("creationTool") + "\",\"" +
								db.getAttribute("version") + "\",\"" +
								db.getAttribute("server") + "\",,\"" +
								db.getAttribute("DBMS") + "\"";
					}					
				}
			} else if (obj instanceof Element) {
				Element host = (Element)obj;
				bisLine += (bisLine.isEmpty() ? "" : "\n") + "\"" + host.getAttribute("name") + "\",\"" +
						host.getAttribute("shortDescription") + "\"";
			}
		}
	
		// run generate for host & database list
		prepareCsv(igcModel, csvFile);
		// The three sections match the header rows; a data line stays empty when the CM document
		// had no element of that kind.
		PrintWriter csvStream = new PrintWriter(csvFile);
		csvStream.println("+++ Host - begin +++");
		csvStream.println("Name,Description");
		csvStream.println(hostsLine);
		csvStream.println("+++ Host - end +++");
		csvStream.println("+++ Database - begin +++");
		csvStream.println("Name,Host,Description,Vendor,Version,Instance,Location,DBMS");
		csvStream.println(dbsLine);
		csvStream.println("+++ Database - end +++");
		csvStream.println("+++ BI Server - begin +++");
		csvStream.println("Name, Description");
		csvStream.println(bisLine);
		csvStream.println("+++ BI Server - end +++");
		csvStream.close();

		String[] cmdAr = { isTool.getPath(), "workbench", "generate", "-dom", url.getHost() + ":" + (url.getPort() != -1 ? url.getPort() : url.getDefaultPort()), "-u", imvLogin, "-p",
				imvPassword, "-ar", "\"" + rootTempDir.getAbsolutePath() + "\"", "-input", "\"" + csvFile.getAbsolutePath() + "\"", "-log",
				"\"" + logFile.getAbsolutePath() + "\"" };

		// The steps below read isxFile, so the generate run must leave the model-named .isx
		// archive in rootTempDir.
		runIsTool(isTool, new File(rootTempDir, igcModelName + "gen.bat"), cmdAr);
		
		// extract isx
		Zip.unzip(isxFile, new File(isxFile.getAbsolutePath() + ".unzip"));
		
		File isxUnpackDir = new File(isxFile.getAbsolutePath() + ".update");
		// This copy is the one edited and repacked; its CONTENT/db.db is parsed as XML.
		Zip.unzip(isxFile, isxUnpackDir);
		File reposFile = new File(isxUnpackDir, "/CONTENT/db.db"); 
		Document reposDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(reposFile);
		
		// update objects ID & shift to limit
		int xmiIdLimit = calcMaxXmiId(cmDocument.getDocumentElement(), 0) + 1;
		shiftXmiId(reposDocument.getDocumentElement(), xmiIdLimit);

		TreeMap<String, Object> reposMap = mapCmXmlToTreeMap(reposDocument);
		// merge cm & repos md.documents
		for (String keyName : cmMap.keySet()) {
			Object obj = cmMap.get(keyName);
			Object objRepos = reposMap.get(keyName);
			if (obj instanceof TreeMap<?, ?>) {
				TreeMap<String, Object> cmMapChild = (TreeMap<String, Object>)obj;
				TreeMap<String, Object> ouMapChild = (TreeMap<String, Object>)objRepos;
				for (String dbName : cmMapChild.keySet()) {
					if (!dbName.isEmpty()){
						Element dbCm = (Element)cmMapChild.get(dbName); 
						Element dbOu = (Element)ouMapChild.get(dbName);
						// Repository object ids are copied onto the CM data stores before the host
						// is imported, because importNode deep-copies the host with its children
						// and the copy must carry the ids.
						dbCm.setAttribute("_xmeta_repos_object_id", dbOu.getAttribute("_xmeta_repos_object_id"));
					}					
				}
				Element hostCm = (Element)cmMapChild.get("");
				Element hostOu = (Element)ouMapChild.get("");
				hostCm.setAttribute("_xmeta_repos_object_id", hostOu.getAttribute("_xmeta_repos_object_id"));
				// The generated host, a child of the xmi:XMI root, is replaced by an imported copy
				// of the CM host, so CM attributes and children are kept along with the repository
				// ids.
				reposDocument.getDocumentElement().replaceChild(reposDocument.importNode(hostCm, true), hostOu);
			} else if (obj instanceof Element) {
				Element nodeCm = (Element)obj;
				Element nodeOu = (Element)objRepos;
				nodeCm.setAttribute("_xmeta_repos_object_id", nodeOu.getAttribute("_xmeta_repos_object_id"));
				reposDocument.getDocumentElement().replaceChild(reposDocument.importNode(nodeCm, true), nodeOu);
			}
		}
		
		// The edited document is written back over db.db as indented UTF-8 with an XML
		// declaration.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		DOMSource source = new DOMSource(reposDocument.getDocumentElement());
		StreamResult result = new StreamResult(new FileOutputStream(reposFile));
		transformer.transform(source, result);
		
		// repack update to isx & import to target
		File isxUpdate = new File(isxFile.getAbsolutePath() + ".update.zip");
		// The edited folder is zipped into a new archive; the generated isx itself is left as it
		// is.
		Zip.zip(isxUpdate, isxUnpackDir);
		
		// run import
		String[] cmdImportAr = { isTool.getPath(), "import", "-dom", url.getHost() + ":" + (url.getPort() != -1 ? url.getPort() : url.getDefaultPort()), "-u", imvLogin, "-p",
				imvPassword, "-ar", "\"" + isxUpdate.getAbsolutePath() + "\"", "-cm", "''", "-replace", "-verbose"};
		// The import reuses the generate run's domain and credentials, and its masked command goes
		// to a second script file.
		runIsTool(isTool, new File(rootTempDir, igcModelName + "exp.bat"), cmdImportAr);		
		
		// try get single content
		if (igcModel.getFolderContentCount() == 1) {
			MIRFolderContent igcContent = (MIRFolderContent) igcModel.getFolderContents().first();
			// 295: store content metaclass
			if (igcContent.isInstanceOf(MIRElementType.STORE_CONTENT)) {
				MIRModel dsModel = mcache.loadModel((MIRStoreContent) igcContent);
				
				// 2: directory structure model metaclass
				if (dsModel.isInstanceOf(MIRElementType.STORE_MODEL))
						exportModel(igcModel, mcache, igcClient, connMap, dsModel, srcTool, defUserName, catchExceptions);
			}
		}		
	}
	
}
