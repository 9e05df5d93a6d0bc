/*
 * Imports the contents of a Spotfire server library as a directory-structure model of folders,
 * analysis documents and data connections. Options are decoded into server endpoints first, then
 * login fetches the manifest cookies and an OAuth2 client-credentials token into a cookie manager,
 * and browseLibrary walks the library over SOAP, building folders and contents while collecting
 * items to download and connections by library id. run then downloads uncached items, converts
 * uncached .dxp documents to XMI, copies each XMI into the mix manager and links documents to the
 * library connections their store connections name. Failed documents and connections that no
 * document uses are deleted before a summarizer runs. The calls must follow that order, since each
 * step reads instance state that the previous one fills.
 */
package MITI.bridges.TibcoSpotfire.Server.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.TibcoSpotfire.Document.Import.AdapterType;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.concurrent.Task;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTibcoSpotfire.MBI_TSFS;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRRepositoryObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.DirectoryChecksum;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.util.log.MIRLogger;
import MITI.util.rest.RestUtil;

import com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem;
import com.tibco.spotfire.ws.pub._2013._03.library.LibraryProperty;
import com.tibco.spotfire.ws.pub._2013._03.library.LibraryService;
import com.tibco.spotfire.ws.pub._2013._03.library.LibraryServiceException;
import com.tibco.spotfire.ws.pub._2013._03.library.LibraryService_Service;
import com.tibco.spotfire.ws.pub._2013._03.userdir.UserPrincipal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.handler.Handler;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Serves four entry points over one set of instance fields: test only logs in, browse stops after
 * the library walk, run performs the whole import, and compute checksums a finished model.
 */
public class MIRTibcoSpotfireServerImport extends JavaBridge implements ModelTest, MultiModelImport, Browse, ModelChecksum {
	private MIRLogger logger = MIRLogger.getLogger();

	/**
	 * Created by initializeCache, so it is null until browse or run has called that method.
	 */
	private MIMBCache cache = null;
	/**
	 * Rebuilt by every browseLibrary call; the folders, contents and connections created later are
	 * all attached under this model.
	 */
	private MIRDirectoryStructureModel repositoryModel;
	/**
	 * Assigned only in run; importConnection and the XMI copy step use it, and browse never
	 * reaches those paths.
	 */
	private MIRMixManager xmiManager;

	// options
	private boolean bo_incrementalImport = true;
	/**
	 * Base URL from which decodeOptions derives the four endpoint fields below; it is also the
	 * cache key and the repository model name.
	 */
	private String bo_serverUrl;
	private String bo_username;
	private String bo_password;

	/**
	 * SOAP endpoint; browseLibrary appends "/wsdl" to it to locate the service description.
	 */
	private String libraryServiceEndpoint;
	private String downloadUrl;
	private String manifestUrl;
	private String oauthTokenUrl;

	/**
	 * Created anew by each login; it carries the session cookies and the authorization header to
	 * the SOAP handler and, serialized, to the download tasks.
	 */
	private CookieManager cookieManager;

	/** Connections found in the library, sorted by their library id. */
	private Map<String, SpotfireLibraryObject> connectionsByLibraryId = new TreeMap<String, SpotfireLibraryObject>();

	/** The library objects found on the server that are to be downloaded. */
	private List<SpotfireLibraryObject> libraryObjectsToDownload = new ArrayList<SpotfireLibraryObject>();

	/**
	 * Scope requested with the client-credentials token, granting access to the SOAP library
	 * service.
	 */
	private static final String LIBRARY_SERVICE_SCOPE = "api.soap.library-service";

	// Element types loaded when sparsely loading the document models
	private static final short[] SPARSE_LOADING_ELEMENT_TYPES = new short[] { 2, 216 };

	/**
	 * Supplies the configured user name and password whenever an HTTP connection is challenged for
	 * credentials; login installs it as the JVM-wide default.
	 */
	private class MyAuthenticator extends Authenticator {
		private String username;
		private String password;

		public MyAuthenticator(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		public PasswordAuthentication getPasswordAuthentication() {
			// A fresh char array is built from the stored password on every challenge.
			return new PasswordAuthentication(username, password.toCharArray());
		}
	}

	/**
	 * Reads the required connection options and the incremental flag, validates the server URL and
	 * derives the endpoint URLs; every other step reads these fields, so this must run first.
	 */
	private void decodeOptions(BridgeOptions options) throws MIRException {
		bo_serverUrl = options.getValue(MBI_TSFS.BP_SERVER_URL, true);

		// Give an error message for invalid URL's
		try {
			// The URL object is built only for validation, so a malformed address fails here with
			// a clear message instead of later at connect time.
			new URL(bo_serverUrl);
		} catch (MalformedURLException e) {
			throw new MIRException(MBI_TSFS.ERR_INVALID_URL.getMessage(bo_serverUrl), e);
		}

		bo_username = options.getValue(MBI_TSFS.BP_LOGIN_USER, true);
		bo_password = options.getValue(MBI_TSFS.BP_LOGIN_PASSWORD, true);
		// When this is false, initializeCache resets both the native and the XMI cache before use.
		bo_incrementalImport = options.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);

		// Each endpoint is the server URL with a fixed path appended through RestUtil.
		libraryServiceEndpoint = RestUtil.appendURLPath(bo_serverUrl, "/api/soap/LibraryService");
		downloadUrl = RestUtil.appendURLPath(bo_serverUrl, "/library");
		manifestUrl = RestUtil.appendURLPath(bo_serverUrl, "/manifest");
		oauthTokenUrl = RestUtil.appendURLPath(bo_serverUrl, "/oauth2/token");
	}

	/**
	 * Log in to the Spotfire Server with the bo_username and
	 * bo_password options.
	 */
	private void login() throws MIRException {
		// Get the manifest and the initial cookies
		List<String> initialCookies = getInitialCookies(manifestUrl, logger);
		// Seeded with the Set-Cookie values from the manifest response; later SOAP calls and
		// downloads present these cookies.
		cookieManager = new CookieManager();
		cookieManager.setCookieInfo(initialCookies);

		// Get the authentication token
		URL oauth2Endpoint = null;
		try {
			oauth2Endpoint = new URL(oauthTokenUrl);
		} catch (MalformedURLException e) {
			BLIB.DBG_DEBUG.log(logger, e, "URL is invalid: " + oauthTokenUrl);
		}

		// Credentials reach the token endpoint through the default authenticator, so the form body
		// carries only the grant type and the scope.
		Authenticator.setDefault(new MyAuthenticator(bo_username, bo_password));
		String charset = "UTF-8";

		List<RestUtil.Parameter> parameters = new ArrayList<RestUtil.Parameter>();
		parameters.add(new RestUtil.Parameter("grant_type", "client_credentials"));
		parameters.add(new RestUtil.Parameter("scope", LIBRARY_SERVICE_SCOPE));

		HttpURLConnection con = null;
		InputStream res = null;
		String respBody = null;
		try {
			con = RestUtil.openConnection(oauth2Endpoint);
			con.setUseCaches(false);
			con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; Trident/7.0; rv:11.0) like Gecko");
			// Connect and read each time out after 20000 ms, 20 seconds.
			con.setConnectTimeout(20000);
			con.setReadTimeout(20000);
			res = RestUtil.callRestApi(con, "application/x-www-form-urlencoded", parameters);
			respBody = RestUtil.readStream(res, charset);
		} catch (IOException | GeneralSecurityException e) {
			BLIB.DBG_ERROR_DOWNLOADING_FROM_URL.log(logger, e, oauthTokenUrl.toString(), e.getMessage());
			throw new MIRException(MBI_TSFS.ERR_ERROR_CONNECTING_TO_SERVER.getMessage(oauthTokenUrl, e.getMessage()), e);
		} finally {
			if (con != null) {
				// Disconnecting in finally is safe here because the body has already been read
				// fully into respBody.
				con.disconnect();
			}
		}

		// Parse the response
		if (respBody != null) {
			JSONParser parser = new JSONParser();
			try {
				Object obj = parser.parse(respBody);
				if (obj instanceof JSONObject) {
					JSONObject jsonObject = (JSONObject) obj;
					String token = (String) jsonObject.get("access_token");
					String type = (String) jsonObject.get("token_type");
					// The header value is the token type, a space and the token; for example type
					// "Bearer" with token "abc" gives "Bearer abc".
					cookieManager.setAuthorizationHeaders(type + " " + token);
				}
			} catch (ParseException e) {
				// The response body may contain the access token, so it is not logged
				BLIB.DBG_DEBUG.log("Error parsing the json token response");
			}
		}
	}

	/**
	 * Initialize the given BindingProvider with the service endpoint, session
	 * maintenance and the cookie handler.
	 * 
	 * @param bp The BindingProvider to initialize.
	 * @param endpoint The URL of the service endpoint.
	 */
	@SuppressWarnings("unchecked")
	private void configureServiceSession(BindingProvider bp, String endpoint) {
		// Must run after login, because the handler below is built with the cookie manager that
		// login created.
		Map<String, Object> requestContext = bp.getRequestContext();
		// Overrides the address in the WSDL so that every call goes to the endpoint derived from
		// the configured server URL.
		requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
		requestContext.put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);

		TSSWSAPIHandler handler = new TSSWSAPIHandler(cookieManager);
		List<Handler> handlerChain = new ArrayList<Handler>();
		handlerChain.add(handler);
		// Replaces the binding's handler chain with this single handler.
		bp.getBinding().setHandlerChain(handlerChain);
	}

	/**
	 * Creates the SOAP port, starts a fresh repository model with a server metadata origin, and
	 * walks the library from its root item.
	 */
	private void browseLibrary() throws MIRException {
		// Get the LibraryService interface
		String wsdlLocation = libraryServiceEndpoint + "/wsdl";
		URL wsdlURL = null;
		com.tibco.spotfire.ws.pub._2013._03.library.LibraryService port = null;

		try {
			wsdlURL = new URL(wsdlLocation);
		} catch (MalformedURLException e) { /* unreachable */
		}

		// The service QName is read from the generated class's WebServiceClient annotation, so it
		// always matches the generated stubs.
		WebServiceClient serviceName = LibraryService_Service.class.getAnnotation(WebServiceClient.class);
		LibraryService_Service service = new LibraryService_Service(wsdlURL,
				new QName(serviceName.targetNamespace(), serviceName.name()));
		port = service.getLibraryServicePort();
		// JAX-WS ports implement BindingProvider, which makes this cast valid.
		configureServiceSession((BindingProvider) port, libraryServiceEndpoint);

		repositoryModel = new MIRDirectoryStructureModel();
		repositoryModel.setName(bo_serverUrl);
		repositoryModel.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);

		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
		metadataOrigin.setProfileId(ProfileIds.TIBCO_SPOTFIRE__SERVER);
		repositoryModel.addMetadataOrigin(metadataOrigin);

		MBI_TSFS.STS_BROWSING_LIBRARY.log(logger);

		try {
			LibraryItem item = port.getRootItem();
			String type = item.getType();
			// Only a folder root is walked; any other root type leaves the model without a library
			// folder and with nothing to download.
			if (type.equalsIgnoreCase("spotfire.folder")) {
				browseLibraryFolder(port, item, null);
			}
		} catch (LibraryServiceException e) {
			throw new MIRException(e);
		}
	}

	/**
	 * Expects a non-null calendar; setCommonProperties passes the item's created and modified
	 * values straight through.
	 */
	private MIRDate convertDate(XMLGregorianCalendar xmlCalendar) {
		GregorianCalendar calendar = xmlCalendar.toGregorianCalendar();
		return new MIRDate(calendar);
	}

	/**
	 * Sets the name, description, native id, and native type properties of the element to the corresponding LibraryItem
	 * properties.
	 * @param item The LibraryItem to copy properties from.
	 * @param element The MIRElement to set the properties.
	 */
	@SuppressWarnings("null")
	private void setCommonProperties(LibraryItem item, MIRElement element) {
		String id = item.getId();
		String title = item.getTitle();
		String description = item.getDescription();
		XMLGregorianCalendar created = item.getCreated();
		UserPrincipal createdBy = item.getCreatedBy();
		XMLGregorianCalendar modified = item.getModified();
		UserPrincipal modifiedBy = item.getModifiedBy();

		element.setName(title);
		element.setDescription(description);
		element.setNativeId(id);
		element.setNativeType(item.getType());
		// Repository objects and models get times and author fields; other element types keep only
		// name, description, native id and native type. A missing principal yields an empty author
		// or modifier.
		if (element instanceof MIRRepositoryObject) {
			((MIRRepositoryObject) element).setCreationTime(convertDate(created));
			((MIRRepositoryObject) element).setLastModificationTime(convertDate(modified));
			((MIRRepositoryObject) element).setAuthor(createdBy != null ? createdBy.getDisplayName() : "");
			((MIRRepositoryObject) element).setModifier(modifiedBy != null ? modifiedBy.getDisplayName() : "");
		} else if (element instanceof MIRModel) {
			((MIRModel) element).setCreationTime(convertDate(created));
			((MIRModel) element).setModificationTime(convertDate(modified));
			((MIRModel) element).setAuthor(createdBy != null ? createdBy.getDisplayName() : "");
			((MIRModel) element).setModifier(modifiedBy != null ? modifiedBy.getDisplayName() : "");
		}
	}

	/**
	 * Create an MIRFolder for the given LibraryItem and browse its children.
	 * @param port The LibraryService interface to use in the browse.
	 * @param folder The LibraryItem to browse.
	 * @param parentMIRFolder The parent MIRFolder (may be null if this is the root folder).
	 */
	private void browseLibraryFolder(LibraryService port, LibraryItem folder, MIRFolder parentMIRFolder)
			throws LibraryServiceException, MIRException {
		// Depth-first walk with one getChildItems call per folder; each folder recurses before its
		// later siblings are visited.
		MIRFolder modelStoreFolder = new MIRFolder();
		setCommonProperties(folder, modelStoreFolder);
		// If this is the root folder, use the repository as its parent
		if (parentMIRFolder != null)
			parentMIRFolder.addFolderContentUniqueName(modelStoreFolder);
		else {
			// Set after setCommonProperties, so the root folder is always named "Library" whatever
			// its library title.
			modelStoreFolder.setName("Library");
			repositoryModel.addFolderContentUniqueName(modelStoreFolder);
		}

		List<LibraryItem> children = port.getChildItems(folder.getId());
		for (LibraryItem child : children) {
			String type = child.getType();
			// Folder and .dxp types are compared case-insensitively, the connection and query
			// types exactly.
			if (type.equalsIgnoreCase("spotfire.folder")) {
				browseLibraryFolder(port, child, modelStoreFolder);
			} else if (type.equalsIgnoreCase("spotfire.dxp")) {
				MIRStoreContent modelContent = browseLibraryModel(port, child, modelStoreFolder);
				// Documents are queued with the document bridge id and keep their store content,
				// which the later merge step fills or deletes.
				SpotfireLibraryObject modelToDownload = new SpotfireLibraryObject(child, modelContent);
				modelToDownload.bridgeId = MBLST.BRIDGE_SPEC_TIBCOSPOTFIREDOCUMENT_IMPORT.getBridge_Id();
				libraryObjectsToDownload.add(modelToDownload);
			} else if (type.equals("spotfire.connectiondatasource")) {
				// The three connection kinds become connection contents and are not downloaded.
				browseLibraryConnection(port, child, modelStoreFolder);
			} else if (type.equals("spotfire.dataconnection")) {
				browseLibraryConnection(port, child, modelStoreFolder);
			} else if (type.equals("spotfire.datasource")) {
				browseLibraryConnection(port, child, modelStoreFolder);
			} else if (type.equals("spotfire.query")) {
				// Nothing. Queries are not imported.
			} else if (isDownloadable(child)) {
				// Other downloadable items are queued without a model content; run downloads them
				// into the native cache but converts only .dxp items.
				SpotfireLibraryObject fileToDownload = new SpotfireLibraryObject(child, null);
				libraryObjectsToDownload.add(fileToDownload);
			}
		}
	}

	/**
	 * This set contains the library types we don't want to download.
	 */
	private static final Set<String> nonDownloadableTypes = new HashSet<String>();
	static {
		// In browseLibraryFolder, folders, data sources and queries are caught by earlier
		// branches, so there only the remaining entries of this set decide.
		nonDownloadableTypes.add("spotfire.column");
		nonDownloadableTypes.add("spotfire.datafunction");
		nonDownloadableTypes.add("spotfire.datasource");
		nonDownloadableTypes.add("spotfire.folder");
		nonDownloadableTypes.add("spotfire.join");
		nonDownloadableTypes.add("spotfire.query");
		nonDownloadableTypes.add("spotfire.sbdf");
	}

	/**
	 * @param item A Spotfire LibraryItem.
	 * @return True if the given item is something we want to import.
	 */
	private boolean isDownloadable(LibraryItem item) {
		// Matching is exact and case-sensitive; any type absent from the set counts as
		// downloadable.
		String type = item.getType();
		// If this type is not in the denied list, then it is downloadable
		if (nonDownloadableTypes.contains(type))
			return false;
		else
			return true;
	}

	/**
	 * Adds the document's content under its folder with a unique name; the store model inside it
	 * comes later from the converted XMI.
	 */
	private MIRStoreContent browseLibraryModel(LibraryService port, LibraryItem item, MIRFolder parentMIRFolder) {
		MIRStoreContent modelStoreContent = new MIRStoreContent();
		setCommonProperties(item, modelStoreContent);

		if (parentMIRFolder != null)
			parentMIRFolder.addFolderContentUniqueName(modelStoreContent);
		else
			repositoryModel.addFolderContentUniqueName(modelStoreContent);

		return modelStoreContent;
	}

	/**
	 * Returns the values of the first property whose key matches exactly, or null when the item
	 * has no properties or no match.
	 */
	private static LibraryProperty.Values getProperty(LibraryItem item, String key) {
		@SuppressWarnings("null")
		List<LibraryProperty> properties = item.getProperties();
		if (properties != null) {
			for (LibraryProperty property : properties) {
				if (property.getKey().equals(key))
					return property.getValues();
			}
		}
		return null;
	}

	/**
	 * Registers the connection content among the repository's connections, references it from its
	 * folder, and records it by library id with its adapter type when known.
	 */
	private MIRStoreContent browseLibraryConnection(LibraryService port, LibraryItem item, MIRFolder parentMIRFolder)
			throws MIRException {
		MIRStoreContent connectionStoreContent = new MIRStoreContent();
		setCommonProperties(item, connectionStoreContent);

		// Put the connection at the bottom of the model, with the other connections,
		// and reference it from its Spotfire library folder.
		repositoryModel.addConnectionStoreContentUniqueName(connectionStoreContent);
		if (parentMIRFolder != null)
			parentMIRFolder.addReferencedFolderContent(connectionStoreContent);

		SpotfireLibraryObject connection = new SpotfireLibraryObject(item, connectionStoreContent);
		// Keyed by library id because documents name their source connections by that id; the tree
		// map makes the unused-connection cleanup run in id order.
		connectionsByLibraryId.put(item.getId(), connection);

		LibraryProperty.Values connectorValues = getProperty(item, "Spotfire.Connector");
		// Only the first connector value is used; values ["X", "Y"] give the name "X".
		if (connectorValues != null && connectorValues.getValue() != null && connectorValues.getValue().size() > 0) {
			String adapterTypeName = connectorValues.getValue().get(0);
			AdapterType adapterType = AdapterType.getAdapterType(adapterTypeName);
			if (adapterType != null) {
				connection.adapterType = adapterType;
			} else {
				// An unknown name is reported and the adapter type stays unset, so
				// importConnection falls back to ODBC.
				AdapterType.complainUnknownType(adapterTypeName);
			}
		}

		return connectionStoreContent;
	}

	/** Imports an MIRStoreModel for the given connection. */
	private MIRStoreContent importConnection(SpotfireLibraryObject connection) throws MIRException {
		LibraryItem item = connection.libraryItem;
		MIRStoreContent modelStoreContent = connection.modelContent;

		MIRStoreModel model = new MIRStoreModel();
		setCommonProperties(item, model);
		model.setStoreType(MIRStoreType.DATABASE);
		if (connection.adapterType != null) {
			MIRDataTypeLib.setDataStore(model, connection.adapterType);
		} else {
			model.setSystemType("ODBC");
		}

		modelStoreContent.addModel(model);

		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
		metadataOrigin.setProfileId(ProfileIds.TIBCO_SPOTFIRE__CONNECTION);
		model.addMetadataOrigin(metadataOrigin);

		xmiManager.savePartialModel(modelStoreContent);

		return modelStoreContent;
	}

	/**
	 * Initializes the native and XMI cache for the server, resetting it when the import is not incremental.
	 */
	private void initializeCache() throws MIRException {
		// The reset flags are set through static methods, so they are changed on the cache class
		// rather than only on the instance built below.
		if (!bo_incrementalImport) {
			MIMBCache.setResetXmiCache(true);
			MIMBCache.setResetNativeCache(true);
		}
		String key = bo_serverUrl;
		// Keyed by the server URL, so each server has its own cache entries.
		cache = new MIMBCache("TibcoSpotfireServerImport", key, 1, 1);
	}

	/**
	 * Connect to the Spotfire server with the provided manifest url
	 * and extract the initial cookie
	 *
	 * @param url Manifest URL with Default Scope
	 * @return List of the cookies set by the server
	 */
	private static List<String> getInitialCookies(String url, MIRLogger logger) throws MIRException {
		// Reads the Set-Cookie header before checking the status, so the returned list is null
		// when the server sends no such header.
		List<String> cookies = new ArrayList<String>();
		try {
			URL url2 = new URL(url);
			HttpURLConnection con = RestUtil.openConnection(url2);
			con.setRequestMethod("GET");
			cookies = con.getHeaderFields().get("Set-Cookie");

			int responseCode = con.getResponseCode();
			String returnedData = null;
			String charset = "UTF-8";

			// On HTTP 200 the manifest is saved to a temporary file and parsed only to log the
			// server version and release.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = con.getInputStream();
				File manifestFile = MIRBridgeLib.makeTempFile("SpotfireServerManifest", ".xml");
				RestUtil.downloadFile(in, manifestFile);

				// Try to get the server version and release from the Manifest XML
				if (manifestFile.exists()) {
					MIRDOM manifestDOM = new MIRDOM(logger);
					MIRDOMElement manifest = manifestDOM.parseFile(manifestFile);
					// The version is logged only when the root element is "manifest" and it
					// contains a server-info child.
					if (manifest.getTagName().equals("manifest")) {
						MIRDOMElement serverInfo = manifest.getFirstElement("server-info");
						if (serverInfo != null) {
							String version = serverInfo.getFirstElementValue("version");
							String release = serverInfo.getFirstElementValue("release");
							MBI_TSFS.STS_CONNECTED_TO_SERVER.log(logger, version, release);
						}
					}
				}
			} else {
				String responseMessage = con.getResponseMessage();
				InputStream res = con.getErrorStream();
				if (res != null) {
					returnedData = RestUtil.readStream(res, charset);
				} else {
					returnedData = "";
				}
				// RemoteException is an IOException, so this error is wrapped by the IOException
				// handler below with the status message and error body.
				throw new RemoteException(responseMessage + ": " + returnedData);
			}

			return cookies;
		} catch (MalformedURLException e) { // unreachable
			throw new MIRException(MBI_TSFS.ERR_ERROR_CONNECTING_TO_SERVER.getMessage(url, e.getMessage()), e);
		} catch (IOException e) {
			throw new MIRException(MBI_TSFS.ERR_ERROR_CONNECTING_TO_SERVER.getMessage(url, e.getMessage()), e);
		} catch (GeneralSecurityException e) {
			throw new MIRException(MBI_TSFS.ERR_ERROR_CONNECTING_TO_SERVER.getMessage(url, e.getMessage()), e);
		}
	}

	/**
	 * Create a stand-alone connection between the DataSource and the Client ModelStoreContent.
	 * If another is already in place, return the existing MIRConnection.
	 */
	private MIRConnection createConnection(MIRStoreContent dbmsContent, MIRStoreContent reportContent, String name) {
		// search on the content side
		MIRConnection connection = null;
		// Looks for an existing link by identity on the report's client connections, so repeated
		// references from one document reuse a single connection.
		for (MIRConnection c : reportContent.getClientOfConnections()) {
			if (c.getSupplierStoreContent() == dbmsContent) {
				connection = c;
				break;
			}
		}
		if (connection == null) {
			connection = new MIRConnection();
			connection.setName(name);
			// The report content is the client and the database content the supplier of the new
			// source connection.
			connection.setUsage(MIRConnectionUsageType.SOURCE);
			connection.addClientContent(reportContent);
			connection.addSupplierStoreContent(dbmsContent);
		}

		return connection;
	}

	/* (non-Javadoc)
	 * @see MITI.bridges.javabridge.ModelTest#test(MITI.bridges.javabridge.BridgeOptions)
	 */
	public boolean test(BridgeOptions options) throws MIRException {
		// Success means login completed without an exception; no cache, browse or download takes
		// place.
		decodeOptions(options);
		login();
		return true;
	}

	/* (non-Javadoc)
	 * @see MITI.bridges.javabridge.Browse#browse(java.lang.String, MITI.bridges.javabridge.BridgeOptions)
	 */
	public MIRDirectoryStructureModel browse(String dataModelId, BridgeOptions options) throws MIRException {
		// Builds the folder tree only; nothing is downloaded or converted, and xmiManager is not
		// needed.
		decodeOptions(options);
		initializeCache();
		login();
		browseLibrary();
		return repositoryModel;
	}

	/* (non-Javadoc)
	 * @see MITI.bridges.javabridge.MultiModelImport#run(MITI.bridges.javabridge.BridgeOptions, MITI.sdk.mix.MIRMixManager)
	 */
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager xmiManager) throws MIRException {
		// Stored first, because importConnection and the XMI copy step read the field rather than
		// the parameter.
		this.xmiManager = xmiManager;

		decodeOptions(options);
		initializeCache();

		// Connect to the server and find all the documents
		login();
		browseLibrary();

		// Download the .dxp documents
		MBI_TSFS.STS_DOWNLOADING_DOCUMENTS.log(logger);

		// Cookies, XSRF token and authorization header are serialized once and shared by every
		// download task; an empty list becomes an empty string.
		String shareCookie = cookieManager.serializeCookies(cookieManager.getSharedCookie());
		String xsrfToken = cookieManager.getXsrfToken().isEmpty() ? "" : cookieManager.getXsrfToken().get(0);
		String authorization = cookieManager.getAuthorizationHeaders().isEmpty() ? ""
				: cookieManager.getAuthorizationHeaders().get(0);

		List<Task> tasks = new ArrayList<Task>();
		URL url = null;
		for (SpotfireLibraryObject modelToDownload : libraryObjectsToDownload) {
			// The native cache entry is looked up by id, last modification and extension; only
			// entries that are not yet written get a download task.
			MIMBCacheResourceFile file = cache.getNativeFile(modelToDownload.id, modelToDownload.lastModification,
					modelToDownload.fileExtension);
			modelToDownload.nativeResource = file;

			/* If the file is in our native cache, do nothing.  Otherwise, download it. */
			if (!file.isWritten()) {
				// The item id is passed as a query parameter; for id "abc" the URL ends with
				// "/library?id=abc".
				String spotfireRESTApiURL = downloadUrl + "?id=" + modelToDownload.id;
				url = null;
				try {
					url = new URL(spotfireRESTApiURL);
					tasks.add(new FileDownloadTask(file, url, shareCookie, xsrfToken, authorization));
				} catch (MalformedURLException e) {
					MBI_TSFS.ERR_INVALID_URL.log(logger, e, spotfireRESTApiURL);
				}
			}
		}

		// Execute the download tasks
		int nThreads = 1;

		// Runs the downloads in a pool with one thread, which is the value of nThreads.
		if (!tasks.isEmpty()) {
			MIRThreadPoolManager downloadThreadPool = new MIRThreadPoolManager("download", nThreads, logger);
			downloadThreadPool.invokeTasks(tasks);
			tasks.clear();
		}

		// Import the .dxp documents
		MBI_TSFS.STS_IMPORTING_DOCUMENTS.log(logger);

		List<Task> mimbTasks = new ArrayList<Task>();
		for (SpotfireLibraryObject modelToImport : libraryObjectsToDownload) {
			// Only .dxp documents are converted; other downloaded files stay in the native cache.
			if (modelToImport.type.equalsIgnoreCase("spotfire.dxp")) {
				MIMBCacheResourceFile file = cache.getXmiFile(modelToImport.id, modelToImport.lastModification);
				modelToImport.xmiResource = file;
				if (!file.isWritten()) {
					File dxpFile = modelToImport.getSpecificationFile();
					// Missing, empty or unreadable files get no task; their XMI entry stays
					// unwritten, so the merge step treats them as failed.
					if (dxpFile != null && dxpFile.length() > 0 && dxpFile.canRead()) {
						String bridgeId = MBLST.BRIDGE_SPEC_TIBCOSPOTFIREDOCUMENT_IMPORT.getBridge_Id();
						DxpMimbTask mimbTask = new DxpMimbTask(modelToImport.name, modelToImport.id, bridgeId, dxpFile, file);
						modelToImport.mimbTask = mimbTask;
						mimbTasks.add(mimbTask);
					}
				}
			}
		}

		if (!mimbTasks.isEmpty()) {
			MIRThreadPoolManager mimbThreadPool = new MIRThreadPoolManager("mimb", nThreads, logger);
			mimbThreadPool.invokeTasks(mimbTasks);
		}

		// Merge the .dxp models into the main ModelStoreContent model
		Set<MIRStoreContent> failed = new HashSet<MIRStoreContent>();
		for (SpotfireLibraryObject modelToImport : libraryObjectsToDownload) {
			if (modelToImport.type.equalsIgnoreCase("spotfire.dxp")) {
				// A document fails when its conversion task ran and failed or no XMI is cached;
				// its content is deleted after the loop, not during it.
				if ((modelToImport.mimbTask != null && modelToImport.mimbTask.isSuccessful() == false)
						|| modelToImport.xmiResource.isWritten() == false) {
					failed.add(modelToImport.modelContent);
					continue;
				}
				File xmiFileToCopy = modelToImport.xmiResource.getFile();
				// Compute the lastmodification time from the file to ensure we don't loose implementation details
				// and use this to generate a non colliding XMI filename
				modelToImport.modelContent.setModelKey(String.valueOf(MIRBridgeLib.getLastModificationTime(xmiFileToCopy)));
				// The destination is asked for only after the model key is set, because the key is
				// used to form the file name.
				File xmiFileDestination = xmiManager.getFile(modelToImport.modelContent);
				try {
					if (!MIRBridgeLib.copyFile(xmiFileToCopy, xmiFileDestination))
						throw new MIRException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(xmiFileToCopy.getAbsolutePath(),
								xmiFileDestination.getAbsolutePath()));
				} catch (IOException e) {
					throw new MIRException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(xmiFileToCopy.getAbsolutePath(),
							xmiFileDestination.getAbsolutePath()), e);
				}

				MIRStoreModel mirModel = null;
				try {
					// Loads only the element types in SPARSE_LOADING_ELEMENT_TYPES; on failure the
					// document is logged and left unlinked, but its already copied XMI and content
					// are kept.
					mirModel = (MIRStoreModel) MIRMIXImport.sparseLoad(xmiFileToCopy, SPARSE_LOADING_ELEMENT_TYPES);
				} catch (MIRException e) {
					MBI_TSFS.ERROR_LOADING_DOCUMENT.log(e, modelToImport.name, e.toString());
					continue;
				}

				for (MIRStoreConnection sourceConnection : mirModel.getStoreConnections()) {
					String nativeId = sourceConnection.getNativeId();
					// Store connections with an empty native id, or with an id not found in the
					// library, are ignored.
					if (!nativeId.isEmpty()) {
						SpotfireLibraryObject connection = connectionsByLibraryId.get(nativeId);
						if (connection != null) {
							MIRStoreContent dbModelContent = connection.modelContent;
							// A supplier count of zero serves as the first-use check, so the
							// connection's store model is created only once.
							if (dbModelContent.getSupplierOfConnectionCount() == 0) {
								importConnection(connection);
							}

							MIRConnection connectionToModel = createConnection(dbModelContent, modelToImport.modelContent,
									sourceConnection.getName());
							connectionToModel.setMatchingRule((short) 0);
						}
					}
				}
			}
		}

		// Failed document contents are removed only after every document has been linked.
		for (MIRStoreContent modelStoreContent : failed) {
			modelStoreContent.delete();
		}

		// Delete data sources not used by any document
		for (SpotfireLibraryObject connection : connectionsByLibraryId.values()) {
			// Connections that no document linked to, including those used only by failed
			// documents, are removed.
			if (connection.modelContent.getSupplierOfConnectionCount() == 0) {
				connection.modelContent.delete();
			}
		}

		// Run builtin summarizer
		MIRBiSummarizer basicBiBridge = new MIRBiSummarizer();
		// The summarizer runs on the final pruned model, after every deletion.
		basicBiBridge.run(repositoryModel, xmiManager);

		return repositoryModel;
	}

	@Override
	public MixChecksum compute(MIRModel model) throws MIRException {
		// Only directory-structure models get a checksum; any other model returns null.
		if (model instanceof MIRDirectoryStructureModel) {
			return DirectoryChecksum.compute((MIRDirectoryStructureModel) model);
		}
		return null;
	}
}
