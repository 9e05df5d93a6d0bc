/*
 * Imports data models from an erwin Mart repository by running a JScript file, copied from the
 * class resources, through the script interpreter of a locally detected erwin installation. Each
 * public entry point decodes the options and calls connect to find the interpreter and stage the
 * script. It then calls browseMart, which writes a connection parameter XML, runs the script in
 * browse mode, and turns the returned XML into a directory structure of folders and store
 * contents. Along the way it records Library and Model entries in shared lists. The run methods
 * then download selected models into a cache, convert them through ERwinMIMBTask into cached XMI,
 * and load them. The multi-model run also links model-to-model connections by locator or GUID.
 * initializeCache must run before browseMart, or models get no cache files.
 */
package MITI.bridges.ca.erwin9mart.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.ca.erwin9xml.Common.ScriptUtils;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRCaErwin9Mart.MBI_ER9MM;
import MITI.messages.MIRCaErwin9Xml.MBI_ER9;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogger;
import MITI.util.log.MIRLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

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

/**
 * The multimodel field is read here but never assigned in this class, so it stays false unless a
 * subclass sets it. Each public method deletes the staged script file in its finally block.
 */
public abstract class MIRCaErwin9MartImport extends JavaBridge implements ModelTest, Browse {
	/**
	 * Class resource that connect copies into a temporary file, because the interpreter is given a
	 * file path.
	 */
	private static final String SCRIPT_RESOURCE 				= "/CaErwin9Mart.js";
	/**
	 * Native type labels set on the directory structure, its folders and its contents.
	 */
	private static final String NATIVE_TYPE_MART				= "Mart";
	private static final String NATIVE_TYPE_LIBRARY				= "Library";
	private static final String NATIVE_TYPE_MODEL				= "Model";
	private static final String NATIVE_TYPE_TEMPLATE			= "Template";
	
	/**
	 * Mirror of one browsed directory. It links its MIRFolder to its child libraries, its models
	 * and its parent. nativeId holds the locator without its query part. browseModel walks
	 * parentLibrary upward to match subset selections.
	 */
	private static class Library {
		String nativeId;
		MIRFolder folder;
		List<Model> models = new ArrayList<Model>();
		List<Library> libraries = new ArrayList<Library>();
		Library parentLibrary;
	}
	
	/**
	 * One browsed directory unit. nativeId is the truncated locator, and guid is taken from the
	 * query part. The cache files are set only when a cache exists. content is set to null once
	 * download or import fails, and later loops skip such models. model is loaded, saved and then
	 * deleted to release it.
	 */
	private static class Model {
		String nativeId;
		String guid;
		MIMBCacheResourceFile cacheErwinFile;
		MIMBCacheResourceFile cacheXmiFile;
		MIRStoreModel model;
		MIRStoreContent content;
		MIRDate creationDate;
		MIRDate modificationDate;
	}

	// connection options
	private String bo_serverName;
	/**
	 * Kept as text and written verbatim into the parameter file.
	 */
	private String bo_serverPort;
	private boolean bo_useIIS;
	private boolean bo_useSSL;
	private String bo_applicationName;
	private String bo_authentication;
	private String bo_user;
	private String bo_password;
	
	// cache and browse modes
	private boolean bo_incrementalImport;
	/**
	 * When true, browseLibrary skips directory units, so only folders appear under libraries.
	 */
	private boolean bo_browseLibrariesOnly;
	
	// for run
	private String bo_importUDPs;
	/**
	 * Passed unchanged to ERwinMIMBTask. All of these except bo_miscellaneous are also folded into
	 * the cache options signature.
	 */
	private String bo_importRlshName;
	private String bo_importColumnOrder;
	private String bo_importOwnerSchema;
	private String bo_importDiagrams;
	private String bo_moveEntities;
	private String bo_miscellaneous;
	
	// for single model run
	private String bo_modelSelection;
	
	// repository subset selector
	private String bo_repositorySubset;
	/**
	 * Filled by parseSelectionLocators from the semicolon-separated subset. Entries keep any
	 * surrounding spaces.
	 */
	private List<String> selectedLocators = new ArrayList<String>();

	protected boolean multimodel;
	private MIRLogger log = MIRLogger.getLogger();
	
	/**
	 * Set by connect from the installation detection. connect throws when both are false.
	 */
	private boolean is64bitAvailable;
	private boolean is32bitAvailable;
	private File interpreter;
	private ScriptUtils utils;
	/**
	 * Temporary copy of the script. It is created before the copy, so an entry point's finally can
	 * remove it even after a failed copy.
	 */
	private File scriptFile;
	
	// browsed models and libraries
	private List<Model> models = new ArrayList<Model>();
	/**
	 * Flat list of every browsed library in the order browseLibrary reaches them, kept alongside
	 * the tree links.
	 */
	private List<Library> libraries = new ArrayList<Library>();
	/**
	 * Stays null in browse and test, so browseModel gives models no cache files there. saveModel
	 * and importModel use those files, which is why the run methods call initializeCache before
	 * browseMart.
	 */
	private MIMBCache cache = null;
	
	// browsed repository structure
	private MIRDirectoryStructureModel directoryStructure;

	/**
	 * Reads only the connection, browse-mode and import options. bo_modelSelection and
	 * bo_repositorySubset are set by the callers, which lets each entry point choose its own
	 * filtering.
	 */
	private void decodeOptions(BridgeOptions options) throws MIRException {
		bo_serverName			= options.getValue(MBI_ER9MM.BP_SERVER_NAME);
		bo_serverPort			= options.getValue(MBI_ER9MM.BP_SERVER_PORT);
		bo_useIIS				= options.getBooleanValue(MBI_ER9MM.BP_USE_IIS);
		bo_useSSL				= options.getBooleanValue(MBI_ER9MM.BP_USE_SSL);
		bo_applicationName		= options.getValue(MBI_ER9MM.BP_APPLICATION_NAME);
		bo_authentication		= options.getValue(MBI_ER9MM.BP_AUTHENTICATION);
		bo_user 				= options.getValue(MBI_ER9MM.BP_USER_NAME);
		bo_password				= options.getValue(MBI_ER9MM.BP_PASSWORD);
		
		bo_incrementalImport	= options.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);
		// The browse mode is compared as text against the library enum's label. Any other value
		// browses models as well.
		bo_browseLibrariesOnly	= options.getValue(MBI_ER9MM.BP_BROWSE_MODE).equals(MBI_ER9MM.BP_BROWSE_MODE_ENUM_LIBRARIES.getText());
		
		bo_importUDPs			= options.getValue(MBI_ER9.BP_IMPORT_UDPS);
		bo_importRlshName		= options.getValue(MBI_ER9.BP_IMPORT_RELATIONSHIP_NAME);
		bo_importColumnOrder	= options.getValue(MBI_ER9.BP_IMPORT_COLUMN_ORDER);
		bo_importOwnerSchema	= options.getValue(MBI_ER9.BP_IMPORT_OWNER_SCHEMAS);
		bo_importDiagrams		= options.getValue(MBI_ER9.BP_IMPORT_DIAGRAMS);
		bo_moveEntities			= options.getValue(MBI_ER9.BP_MOVE_ENTITIES_TO_SUBJECT_AREAS);
		bo_miscellaneous		= options.getValue(MBI_ER9.BP_MISCELLANEOUS);
	}

	/**
	 * The subset parameter honours the browse-mode option, while model selection always lists
	 * models so that one can be picked. Any other parameterId leaves directoryStructure untouched,
	 * which is null on a new instance. No selection filters are set here, so on a new instance
	 * browseModel keeps every model.
	 */
	public MIRDirectoryStructureModel browse(String parameterId, BridgeOptions options) throws MIRException 
	{
		decodeOptions(options);

		try {
			connect();
			
			if (parameterId.equals(MBI_ER9MM.BP_REPOSITORY_SUBSET.getParameterId())) {
				browseMart(bo_browseLibrariesOnly);
			}
			else if (parameterId.equals(MBI_ER9MM.BP_MODEL_SELECTION.getParameterId())) {
				browseMart(false);
			}
		}
		catch (IOException e) {
			throw new MIRException(MBI_ER9MM.MODELMART_ERROR.getMessage(e.getMessage()), e);
		}
		finally {
			// scriptFile can still be null when connect failed before creating it.
			if (scriptFile != null && scriptFile.exists())
				scriptFile.delete();
		}
		
		return directoryStructure;
	}
	
	private void connect() throws MIRException 
	{
		MBI_ER9.DETECTING_INSTALLATION.log(log);
			
		// Detection messages are held back and replayed into the main log only when no
		// installation is found.
		BufferedLogger bufferedLogger = new BufferedLogger();
		
		utils = new ScriptUtils(MIRSetup.getDefault());
		utils.detectInstallation(bufferedLogger);
		
		is64bitAvailable = utils.is64bitAvailable();
		is32bitAvailable = utils.is32bitAvailable();
		
		if (is64bitAvailable) MBI_ER9.FOUND_INSTALLATION.log(log, "64");
		if (is32bitAvailable) MBI_ER9.FOUND_INSTALLATION.log(log, "32");

		// At least one of the 32-bit and 64-bit installations must exist. Otherwise the buffered
		// detail is flushed before the error.
		if (!is64bitAvailable && !is32bitAvailable) {
			// output buffered log
			
			for (LogEvent entry : (Collection<LogEvent>) (Collection) bufferedLogger.getEvents())
				log.log(entry);
			bufferedLogger.clear();
			
			throw new MIRException(MBI_ER9.CANNOT_DETECT_ERWIN_INSTALLATION.getMessage());
		}
		
		// The choice of interpreter is left to ScriptUtils. Only the existence of the returned
		// file is checked here.
		interpreter = utils.getInterpreter(log);
		if (!interpreter.exists())
			throw new MIRException(BLIB.WRN_FILE_NOT_FOUND.getMessage(interpreter.getPath()));
			
		scriptFile = MIRBridgeLib.makeTempFile("CaErwin9Mart", ".js");
		
		InputStream  in = null;
		OutputStream out = null;
	
		// url is used only to name the source in the copy error message.
		URL url = getClass().getResource(SCRIPT_RESOURCE);
		in  = getClass().getResourceAsStream(SCRIPT_RESOURCE);
		if (in == null)
			throw new MIRException(BLIB.WRN_FILE_NOT_FOUND.getMessage(SCRIPT_RESOURCE));
			
		try 
		{
			out = new FileOutputStream(scriptFile);
		}
		catch (FileNotFoundException e) {
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(scriptFile.getPath(), e.getMessage()), e);
		}

		try 
		{
			byte[] buffer = new byte[1024];
			int len;

			// Copies in 1024-byte chunks until read returns -1. Both streams are closed in
			// finally, and close errors are ignored.
			while ((len = in.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			String text = BLIB.DBG_ERROR_COPYING_FILE.getMessage(url.toString(), scriptFile.getPath());
			throw new MIRException(text, e);
		} finally {
			if (in!= null)
				try { in.close();  } catch (IOException e) {}
			if (out != null)
				try { 
					out.close(); 
				} catch (IOException e) {}
		}	

		// A final guard in case the copy left no file behind.
		if (!scriptFile.exists())
			throw new MIRException(BLIB.WRN_FILE_NOT_FOUND.getMessage(scriptFile.getPath()));
	}
	
	/**
	 * Runs the interpreter with the Windows Script Host switches for the JScript engine and no
	 * banner, then the script, mode "browse" and the parameter, output and log paths. Standard
	 * output and standard error go into local buffers that are dropped. Only the boolean from
	 * runProcess reaches the caller.
	 */
	private boolean callBrowseScript(File scParameterFile, File scOutputFile, File scLogFile, MIRLogger log) throws MIRException 
	{
		ByteArrayOutputStream stdOut = new ByteArrayOutputStream();
		ByteArrayOutputStream stdError = new ByteArrayOutputStream();
		return ScriptUtils.runProcess(new String[] { interpreter.getPath(), "//E:jscript", "//Nologo", scriptFile.getPath(), "browse", scParameterFile.getPath(), scOutputFile.getPath(), scLogFile.getPath() }, interpreter, stdOut, stdError, log);
	}
	
	/**
	 * Same call in "download" mode. The output path is the model's native cache file, and the
	 * model locator comes last.
	 */
	private boolean callSaveScript(File scParameterFile, String locator, File scOutputFile, File scLogFile, MIRLogger log) throws MIRException 
	{
		ByteArrayOutputStream stdOut = new ByteArrayOutputStream();
		ByteArrayOutputStream stdError = new ByteArrayOutputStream();
		return ScriptUtils.runProcess(new String[] { interpreter.getPath(), "//E:jscript", "//Nologo", scriptFile.getPath(), "download", scParameterFile.getPath(), scOutputFile.getPath(), scLogFile.getPath(), locator }, interpreter, stdOut, stdError, log);
	}
	
	/**
	 * Rebuilt before every script call from the bo_ connection fields. It produces one
	 * MartParameters element whose attributes carry the connection settings, with booleans written
	 * as "True" or "False". The DOM is serialized as indented UTF-8 to a string, then written to
	 * the given file.
	 */
	private void generateMartParameterFile(File scParameterFile) throws MIRException 
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder;
		try {
			docBuilder = docFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new MIRException(MIRSDK.XML_PARSER_INIT.getMessage(e.getMessage()), e);
		}
		
		Document doc = docBuilder.newDocument();
		Element rootElement = doc.createElement("MartParameters");
		doc.appendChild(rootElement);
		
		rootElement.setAttribute("serverName", bo_serverName);
		rootElement.setAttribute("serverPort", bo_serverPort);
		rootElement.setAttribute("useIIS", bo_useIIS ? "True" : "False");
		rootElement.setAttribute("useSSL", bo_useSSL ? "True" : "False");
		rootElement.setAttribute("applicationName", bo_applicationName);
		rootElement.setAttribute("authentication", bo_authentication);
		rootElement.setAttribute("user", bo_user);
		rootElement.setAttribute("password", bo_password);
		
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		try {
			Transformer transformer = transformerFactory.newTransformer();
			
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			
			DOMSource source = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			try {
				transformer.transform(source, result);
				
				MIRBridgeLib.writeXmlFile(writer.toString(), scParameterFile);
			} catch (TransformerException | IOException e) {
				throw new MIRException(e);
			}
		} catch (TransformerConfigurationException e) {
			throw new MIRException(e);
		}
	}

	/**
	 * The parameter, output and log temp files are deleted in finally whether the script succeeds
	 * or not. A failed script run or a missing or empty output file throws. If the root tag is not
	 * "mart", directoryStructure keeps its previous value.
	 */
	private void browseMart(boolean browseLibrariesOnly) throws MIRException, IOException 
	{
		File scParameterFile = MIRBridgeLib.makeTempFile("CaMart9Params", ".xml");
		File scOutputFile = MIRBridgeLib.makeTempFile("CaMart9", ".xml");
		File scLogFile = MIRBridgeLib.makeTempFile("erwin", ".log");
		boolean ok = false;

		try 
		{
			generateMartParameterFile(scParameterFile);
			
			ok = callBrowseScript(scParameterFile, scOutputFile, scLogFile, log);
			if (!ok) 
			{
				throw new MIRException(MBI_ER9MM.CANNOT_CONNECT_TO_MODELMART.getMessage(""));
			}
			
			if (!scOutputFile.exists() || scOutputFile.length() == 0) 
			{
				throw new MIRException(MBI_ER9MM.CANNOT_CONNECT_TO_MODELMART.getMessage("SCAPI script produced empty output"));
			}
			
			MIRDOM dom = new MIRDOM(log);
			MIRDOMElement martNode = dom.parseFile(scOutputFile);
			// Top-level directories recurse into browseLibrary. Top-level directory units go
			// straight to browseModel, so they are listed even when only libraries are being
			// browsed.
			if (martNode.getTagName().equals("mart")) 
			{
				directoryStructure = new MIRDirectoryStructureModel();
				directoryStructure.setName(martNode.getAttribute("name"));
				directoryStructure.setNativeType(NATIVE_TYPE_MART);
				directoryStructure.setImportDate(MIRDate.getCurrentDate());
				directoryStructure.setType((byte) 2);
				
				List<MIRDOMElement> directoryNodes = martNode.getElements("directory");
				if (directoryNodes != null)	
					for (MIRDOMElement directoryNode : directoryNodes)
						browseLibrary(null, directoryNode, browseLibrariesOnly);
					
				List<MIRDOMElement> directoryUnitNodes = martNode.getElements("directoryUnit");
				if (directoryUnitNodes != null) 
					for (MIRDOMElement directoryUnitNode : directoryUnitNodes)
						browseModel(null, directoryUnitNode);
				
				MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
				metadataOrigin.setFormatName("API");
				metadataOrigin.setSource(bo_serverName);
				metadataOrigin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
				metadataOrigin.setProfileId(ProfileIds.CA_ERWIN_DATA_MODELER__MART);
				directoryStructure.addMetadataOrigin(metadataOrigin);
			}
		}
		finally 
		{
			scOutputFile.delete();
			scLogFile.delete();
			scParameterFile.delete();
		}
	}

	/**
	 * Creates the folder and attaches it to its parent folder, or to the root when parentLibrary
	 * is null. It registers the Library entry before recursing, so descendants can walk up through
	 * parentLibrary. Sub-directories are handled before this library's own units.
	 */
	private void browseLibrary(Library parentLibrary, MIRDOMElement libraryNode, boolean browseLibrariesOnly) throws MIRException 
	{
		String name = libraryNode.getAttribute("name");
		String description = libraryNode.getAttribute("description");
		String locator = libraryNode.getAttribute("locator");
		MIRDate creationDate = new MIRDate(libraryNode.getAttribute("creationDate"));
		MIRDate lastModificationDate = new MIRDate(libraryNode.getAttribute("lastModification"));
		String createdBy = libraryNode.getAttribute("createdBy");
		String updatedBy = libraryNode.getAttribute("updatedBy");
		
		locator = truncateLocator(locator);
		
		// create library
		
		MIRFolder library = new MIRFolder();
		library.setName(name);
		library.setDescription(description);
		library.setNativeType(NATIVE_TYPE_LIBRARY);
		library.setAuthor(createdBy);
		library.setModifier(updatedBy);
		library.setCreationTime(creationDate);
		library.setLastModificationTime(lastModificationDate);
		
		// The folder carries the locator only in multimodel mode. The Library entry always keeps
		// it for lookups.
		if (multimodel) library.setNativeId(locator);
		
		if (parentLibrary != null) 
			parentLibrary.folder.addFolderContentUniqueName(library);
		else
			directoryStructure.addFolderContentUniqueName(library);
		
		Library libraryContainer = new Library();
		libraryContainer.folder = library;
		libraryContainer.nativeId = locator;
		libraryContainer.parentLibrary = parentLibrary;
		
		if (parentLibrary != null)
			parentLibrary.libraries.add(libraryContainer);
		libraries.add(libraryContainer);
		
		List<MIRDOMElement> subLibraryNodes = libraryNode.getElements("directory");
		if (subLibraryNodes != null)
			for (MIRDOMElement subLibraryNode : subLibraryNodes)
				browseLibrary(libraryContainer, subLibraryNode, browseLibrariesOnly);

		if (!browseLibrariesOnly) 
		{
			List<MIRDOMElement> modelNodes = libraryNode.getElements("directoryUnit");
			if (modelNodes != null)
				for (MIRDOMElement directoryUnitNode : modelNodes)
					browseModel(libraryContainer, directoryUnitNode);
		}
	}
	
	/**
	 * Filtering comes before any object is built. A non-empty model selection takes precedence and
	 * must match exactly. Otherwise a non-empty subset keeps the model if any selected locator
	 * matches the model itself or any ancestor library. Models that are filtered out are never
	 * added to models, so later lookups cannot find them.
	 */
	private void browseModel(Library library, MIRDOMElement directoryUnitNode) throws MIRException 
	{
		String fullLocator = directoryUnitNode.getAttribute("locator");
		String locator = truncateLocator(fullLocator);
		
		// check if the model should be selected
		
		if (bo_modelSelection != null && !bo_modelSelection.isEmpty()) 
		{
			if (!compareLocators(locator, bo_modelSelection))
				return;
		}
		else if (bo_repositorySubset != null && !bo_repositorySubset.isEmpty()) 
		{
			boolean found = false;
			
			for (int i = 0; i < selectedLocators.size(); i++) 
			{
				String selectedLocator = selectedLocators.get(i);
				if (compareLocators(locator, selectedLocator)) {
					found = true;
					break;
				}

				Library libraryAscend = library;
				while (libraryAscend != null) 
				{
					if (compareLocators(libraryAscend.nativeId, selectedLocator)) {
						found = true;
						break;
					}
					libraryAscend = libraryAscend.parentLibrary;
				}

				// Leaves the outer loop once the inner ancestor walk has found a match.
				if (found) break;
			}
			
			if (!found)
				return;
		}
		
		// process model

		String name = directoryUnitNode.getAttribute("name");
		String description = directoryUnitNode.getAttribute("description");
		MIRDate creationDate = new MIRDate(directoryUnitNode.getAttribute("creationDate"));
		MIRDate lastModificationDate = new MIRDate(directoryUnitNode.getAttribute("lastModification"));
		String createdBy = directoryUnitNode.getAttribute("createdBy");
		String updatedBy = directoryUnitNode.getAttribute("updatedBy");
		boolean isTemplate = false;
		
		MBI_ER9MM.DETECTED_MODEL.log(log, locator, creationDate.toString(), lastModificationDate.toString());
		
		// create content
		
		MIRStoreContent contentInfo = new MIRStoreContent();
		contentInfo.setName(name);
		if (isTemplate)
			contentInfo.setNativeType(NATIVE_TYPE_TEMPLATE);
		else
			contentInfo.setNativeType(NATIVE_TYPE_MODEL);
		contentInfo.setNativeId(locator);
		contentInfo.setDescription(description);
		
		if (library != null)
			library.folder.addFolderContentUniqueName(contentInfo);
		else
			directoryStructure.addFolderContentUniqueName(contentInfo);
		
		// Falls back from last modification to creation to the current date. The resulting time is
		// also the cache key passed below, so it decides cache hits.
		if (!lastModificationDate.isNull())
			contentInfo.setLastModificationTime(lastModificationDate);
		else if (!creationDate.isNull())
			contentInfo.setLastModificationTime(creationDate);
		else
			contentInfo.setLastModificationTime(MIRDate.getCurrentDate());
		
		contentInfo.setCreationTime(creationDate);
		contentInfo.setAuthor(createdBy);
		contentInfo.setModifier(updatedBy);
		
		// create model entry and its cache files

		Model model = new Model();
		model.content = contentInfo;
		model.nativeId = locator;
		// Taken from the full locator, because truncation drops the query part that holds the
		// GUID.
		model.guid = getGuid(fullLocator);
		model.creationDate = creationDate;
		model.modificationDate = lastModificationDate;

		if (cache != null) 
		{
			model.cacheErwinFile = cache.getNativeFile(locator, contentInfo.getLastModificationTime(), "erwin");
			model.cacheXmiFile = cache.getXmiFile(locator, contentInfo.getLastModificationTime());
		}
		
		models.add(model);
		
		// Models are kept both in the flat list and under their library, which lets saveModels
		// walk a single subtree.
		if (library != null)
			library.models.add(model);
	}
	
	private String removeLocatorPrefix(String locator) {	
		String out = locator;
		
		if (out.startsWith("Mart://"))
			out = out.substring("Mart://".length());
		else if (out.startsWith("mart://"))
			out = out.substring("mart://".length());
		
		int n = out.indexOf("/");
		if (n != -1)
			out = out.substring(n + 1);
		
		return out;
	}
	
	private boolean compareLocators(String left, String right) {
		left = removeLocatorPrefix(left);
		right = removeLocatorPrefix(right);
		return left.equals(right);
	}
	
	private String truncateLocator(String locator) {
		int n = locator.indexOf('?');
		if (n != -1) {
			return locator.substring(0, n);
		}
		return locator;
	}
	
	/**
	 * Searches after the first '?'. The value ends at the next '&', or failing that at the next
	 * ';', or at the end of the string, and is then trimmed. For example "X?a=1&Model Id= abc
	 * &b=2" yields "abc". A locator with no '?' or no key yields "".
	 */
	private String getGuid(String locator) {
		String out = "";
		
		int n = locator.indexOf("?");
		if (n != -1) {			
			// <locator>?...Model Id=<GUID> or <locator>?...modelLongId=<GUID>
			
			int k = -1;
			int nGuidIdLen = 0;
			k = locator.indexOf("Model Id=", n);
			if (k != -1) nGuidIdLen = "Model Id=".length();
			if (k == -1) {
				k = locator.indexOf("modelLongId=", k);
				if (k != -1) nGuidIdLen = "modelLongId=".length();
			}
			if (k != -1) {
				int m = locator.indexOf("&", k);
				if (m == -1) m = locator.indexOf(";", k);
				if (m == -1)
					out = locator.substring(k + nGuidIdLen);
				else
					out = locator.substring(k + nGuidIdLen, m);
			}
			
		}
		
		out = out.trim();
		
		return out;
	}
	
	/**
	 * Appends without clearing the list, and skips only blank parts. For example "A; ;B" adds "A"
	 * and "B".
	 */
	private void parseSelectionLocators() {
		if (!bo_repositorySubset.isEmpty()) {
			String[] locators = bo_repositorySubset.split(";");
			if (locators != null) {
				for (String locator : locators) {
					if (locator == null || locator.trim().isEmpty()) continue;
					selectedLocators.add(locator);
				}
			}
		}
	}
	
	/**
	 * Linear scan that returns the first match under compareLocators, so duplicate relative paths
	 * resolve to the earliest browsed model.
	 */
	private Model lookupModelByNativeId(String locator) {
		for (int i = 0; i < models.size(); i++) {
			Model model = models.get(i);
			if (compareLocators(model.nativeId, locator))
				return model;
		}
		return null;
	}
	
	private Library lookupLibraryByNativeId(String locator) {
		for (int i = 0; i < libraries.size(); i++) {
			Library library = libraries.get(i);
			if (compareLocators(library.nativeId, locator))
				return library;
		}
		return null;
	}
	
	/**
	 * Case-insensitive. Because an empty guid would match models with no GUID, the caller checks
	 * for an empty value first.
	 */
	private Model lookupModelByGUID(String guid) {
		for (int i = 0; i < models.size(); i++) {
			Model model = models.get(i);
			if (model.guid != null && model.guid.equalsIgnoreCase(guid))
				return model;
		}
		return null;
	}
	
	/**
	 * The reset flag is set before the cache is constructed. The signature combines the server,
	 * port and application name with the import options. User, password, bo_miscellaneous and the
	 * selections are left out of it.
	 */
	private void initializeCache() throws MIRException 
	{
		if (!bo_incrementalImport) {
			MIMBCache.setResetXmiCache(true);
		}
		
		String applicationId = "CaMart9Import";
		
		String customOptionsSignature = "";
		customOptionsSignature += bo_serverName + ";" + bo_serverPort + ";" + bo_applicationName;
		customOptionsSignature += "\n";
		customOptionsSignature += bo_importUDPs + ";";
		customOptionsSignature += bo_importRlshName + ";";
		customOptionsSignature += bo_importColumnOrder + ";";
		customOptionsSignature += bo_importOwnerSchema + ";";
		customOptionsSignature += bo_importDiagrams + ";";
		customOptionsSignature += bo_moveEntities + ";";
		
		cache = new MIMBCache(applicationId, customOptionsSignature, 3, 0);
	}
	
	/**
	 * A native file already written in the cache counts as success without contacting the Mart.
	 * Otherwise the download script writes straight into the cache file, and the file is marked
	 * written only after the script succeeds. A failed setWritten is logged and reported as false.
	 */
	private boolean saveModel(Model model) throws MIRException {
		MBI_ER9MM.RETRIEVING_MODEL.log(log, model.nativeId);
		
		if (!model.cacheErwinFile.isWritten()) 
		{
			String locator = model.nativeId;
			
			File scParameterFile = MIRBridgeLib.makeTempFile("CaMart9Params", ".xml");
			File scLogFile = MIRBridgeLib.makeTempFile("erwin", ".log");
			boolean ok = false;
			
			try 
			{
				generateMartParameterFile(scParameterFile);
				
				ok = callSaveScript(scParameterFile, locator, model.cacheErwinFile.getFile(), scLogFile, log);
			}
			finally {
				// Temp files are removed before the result is examined, so an exception from the
				// script also cleans them up.
				scLogFile.delete();
				scParameterFile.delete();
			}
			
			if (!ok) {
				MBI_ER9MM.COULD_NOT_RETRIEVE_MODEL.log(log, model.nativeId, "");
				return false;
			} else {
				try {
					model.cacheErwinFile.setWritten();
					return true;
				} catch (IOException e) {
					MBI_ER9MM.COULD_NOT_RETRIEVE_MODEL.log(log, e, model.nativeId, e.getMessage());
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Depth-first over a library subtree. Any model whose download fails has its content deleted
	 * and nulled, so later steps skip it.
	 */
	private void saveModels(Library library) throws MIRException {
		for (Model model : library.models) {
			if (!saveModel(model)) {
				model.content.delete();
				model.content = null;
			}
		}
		for (Library subLibrary : library.libraries)
			saveModels(subLibrary);
	}
	
	/**
	 * Conversion runs only when no XMI is cached. A failed conversion drops the content and then
	 * throws or logs, depending on throwOnError. A failed XMI load is only logged. In that case
	 * model.model keeps its previous value, which is null until the model is first loaded.
	 */
	private void importModel(Model model, boolean throwOnError) throws MIRException 
	{
		MBI_ER9MM.IMPORTING_MODEL.log(log, model.nativeId);
		
		if (!model.cacheXmiFile.isWritten()) 
		{
			File erwinFile = model.cacheErwinFile.getFile();
			
			ERwinMIMBTask erwinTask = new ERwinMIMBTask(erwinFile, model.nativeId, model.cacheXmiFile, bo_importUDPs, bo_importRlshName, bo_importColumnOrder, bo_importOwnerSchema, bo_importDiagrams, bo_moveEntities, bo_miscellaneous);
			erwinTask.call();
			
			if (!erwinTask.isSuccessful()) {
				model.content.delete();
				model.content = null;
				if (throwOnError)
					throw new MIRException(MBI_ER9MM.COULD_NOT_IMPORT_MODEL.getMessage(model.nativeId, ""));
				else
					MBI_ER9MM.COULD_NOT_IMPORT_MODEL.log(log, model.nativeId, "");
				return;
			}
		}

		File xmiFile = model.cacheXmiFile.getFile();
			
		try {
			model.model = (MIRStoreModel) MIRMIXImport.load(xmiFile);
		} catch (MIRException e) {
			MBI_ER9MM.COULD_NOT_IMPORT_MODEL.log(log, e, model.nativeId, e.getMessage());
		}
		
		if (model.model != null) {
			model.model.setCreationTime(model.creationDate);
			model.model.setModificationTime(model.modificationDate);
		}
		if (model.content != null) 
		{
			// The model key is the XMI file's timestamp, so it changes whenever the cached XMI is
			// regenerated.
			MIRDate xmicacheFileLastModified = new MIRDate(xmiFile.lastModified());
			model.content.setModelKey(xmicacheFileLastModified.toString());
		}
	}
	
	/**
	 * Uses the subset, or the model selection when the subset is empty, as the filter for a full
	 * browse. Each selected locator must resolve to a library or a model in multimodel mode, or to
	 * a model otherwise. Every unresolved locator is logged and makes the result false, but the
	 * check continues.
	 */
	public boolean test(BridgeOptions options) throws MIRException 
	{
		decodeOptions(options);
		
		bo_repositorySubset = options.getValue(MBI_ER9MM.BP_REPOSITORY_SUBSET);
		if (bo_repositorySubset.isEmpty())
			bo_repositorySubset = options.getValue(MBI_ER9MM.BP_MODEL_SELECTION);
		parseSelectionLocators();
		
		boolean result = true;
		
		try {
			connect();
			browseMart(false);
			
			if (!bo_repositorySubset.isEmpty()) 
			{
				for (String locator : selectedLocators) 
				{
					Library library = lookupLibraryByNativeId(locator);
					Model model = lookupModelByNativeId(locator);
					
					if ((library != null || model != null) && multimodel) {
						
					}
					else if (model != null && !multimodel) {
						
					}
					else {
						MBI_ER9MM.COULD_NOT_RETRIEVE_MODEL.log(log, locator, "");
						result = false;
					}
				}
			}
		}
		catch (IOException e) {
			throw new MIRException(MBI_ER9MM.MODELMART_ERROR.getMessage(e.getMessage()), e);
		}
		finally {
			if (scriptFile != null && scriptFile.exists())
				scriptFile.delete();
		}
		
		return result;
	}

	/**
	 * The model selection both filters the browse and picks the single model to download and
	 * import. A missing model, a failed download or an unwritten native file ends in NO_MODEL.
	 * Conversion errors throw because throwOnError is true.
	 */
	public MIRStoreModel run(BridgeOptions options) throws MIRException 
	{
		decodeOptions(options);
		bo_modelSelection = options.getValue(MBI_ER9MM.BP_MODEL_SELECTION);
		
		try {
			connect();
			initializeCache();
			browseMart(false);
			
			boolean saveResult = false;
			Model selectedModel = lookupModelByNativeId(bo_modelSelection);
			if (selectedModel == null) {
				MBI_ER9MM.COULD_NOT_RETRIEVE_MODEL.log(log, bo_modelSelection, "");
			} else {
				saveResult = saveModel(selectedModel);
			}
			
			if (selectedModel == null || !saveResult || !selectedModel.cacheErwinFile.isWritten()) {
				throw new MIRException(MBI_ER9MM.NO_MODEL.getMessage());
			}
			
			// import model
			
			importModel(selectedModel, true);
			
			return selectedModel.model;
			
		}
		catch (IOException e) {
			throw new MIRException(MBI_ER9MM.MODELMART_ERROR.getMessage(e.getMessage()), e);
		}
		finally {
			if (scriptFile != null && scriptFile.exists())
				scriptFile.delete();
		}
	}

	/**
	 * Downloads the selected models, or every model when no subset is given. It then converts each
	 * model with a cached native file and saves it through the manager. Finally it reloads each
	 * remaining model to link its model connections to supplier contents found by locator or GUID.
	 */
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException 
	{
		decodeOptions(options);
		bo_repositorySubset			= options.getValue(MBI_ER9MM.BP_REPOSITORY_SUBSET);
		parseSelectionLocators();
		
		try {
			connect();
			initializeCache();
			browseMart(false);
			
			// in order to be able to resolve model dependencies, all models have to be loaded

			if (!bo_repositorySubset.isEmpty())
			{
				// if one or more Libraries, or one or more Models is selected

				for (String locator : selectedLocators) 
				{
					Library library = lookupLibraryByNativeId(locator);
					Model model = lookupModelByNativeId(locator);
					
					// A locator that names neither a model nor a library is logged and skipped,
					// and the remaining selections still run.
					if (model == null && library == null) {
						MBI_ER9MM.COULD_NOT_RETRIEVE_MODEL.log(log, locator, "");
					} else {
						if (model != null) {
							if (!saveModel(model)) {
								model.content.delete();
								model.content = null;
							}
						} else if (library != null) {
							// model GUIDs will be resolved in the selected library and in its sub-libraries as well
							// in order to achieve that all should be saved
							saveModels(library);
						}
					}
				}
			}
			else {
				// if nothing is selected, i.e., if entire repository is selected
				for (Model model : models) {
					if (!saveModel(model)) {
						model.content.delete();
						model.content = null;
					}
				}
			}

			// Counts the models actually handed to the manager. Zero means nothing usable was
			// imported.
			int nLoaded = 0;

			// run the import and rewrite the model
			for (Model model : models) 
			{
				// Only models whose native file is in the cache are converted here. Failures are
				// logged rather than thrown, so one bad model does not stop the others.
				if (model.cacheErwinFile.isWritten())
					importModel(model, false);
				
				// Once the manager holds the saved model, the in-memory model is deleted. It is
				// reloaded in the linking pass below.
				if (model.model != null) 
				{
					nLoaded++;
					model.content.addModel(model.model);
					manager.saveModel(model.content);
					model.model.delete();
					model.model = null;
				}
			}
			
			if (nLoaded == 0) {
				throw new MIRException(MBI_ER9MM.NO_MODEL.getMessage());
			}
			
			MIRBridgeLib.stripUnusedFolders(directoryStructure);
			
			MBI_ER9MM.PROCESSING_MODEL_SOURCES.log(log);
			
			// resolve GUID dependencies
			for (Model model : models) 
			{
				// Contents dropped by a failed download or import take no part in linking.
				if (model.content == null) continue;
				
				model.model = (MIRStoreModel) manager.loadModel(model.content);
				
				for (MIRStoreConnection connectionInfo : (SortedSet<MIRStoreConnection>) (SortedSet) model.model.getStoreConnections()) 
				{
					String connectionString = connectionInfo.getConnection();
					// The same connection string gives both the GUID from its query part and the
					// supplier locator without it.
					String connectionStringGuid = getGuid(connectionString);
					String sourceNativeId = truncateLocator(connectionString);
					
					// store type 3 is a model connection
					if (connectionInfo.getStoreType() == 3 && (!sourceNativeId.isEmpty())) {
						
						MBI_ER9MM.PROCESSING_MODEL_SOURCE.log(log, model.nativeId, sourceNativeId);

						// Matching by locator comes first, and GUID matching is the fallback when
						// the locator is unknown.
						Model supplier = lookupModelByNativeId(sourceNativeId);
						if (supplier == null && !connectionStringGuid.isEmpty())
							supplier = lookupModelByGUID(connectionStringGuid);

						if (supplier != null) 
						{
							// A supplier that was found but whose content was dropped is reported
							// as missing, the same as an unknown supplier.
							if (supplier.content != null) {
								MIRConnection connection = new MIRConnection();
								connection.setName(connectionInfo.getName());
								connection.addClientContent(model.content);
								connection.addSupplierStoreContent(supplier.content);
							}
							else {
								MBI_ER9MM.MODEL_SOURCE_MISSING.log(log, sourceNativeId);
							}
						}
						else {
							MBI_ER9MM.MODEL_SOURCE_MISSING.log(log, sourceNativeId);
						}
					}
				}
				// Releases the reloaded model once its connections are processed.
				model.model.delete();
				model.model = null;
			}
		}
		catch (IOException e) {
			throw new MIRException(MBI_ER9MM.MODELMART_ERROR.getMessage(e.getMessage()), e);
		}
		finally {
			if (scriptFile != null && scriptFile.exists())
				scriptFile.delete();
		}
			
		return directoryStructure;
	}
}
