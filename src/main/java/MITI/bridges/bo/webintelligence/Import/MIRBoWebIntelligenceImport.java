/*
 * Imports one Web Intelligence document. It reads the repository, authentication, user and
 * password options, loads the listed connections when their file exists, and signs on through a
 * RESTful import object. It then imports the document by its id and signs off afterwards, even
 * when the import throws. The test signs on and off and does nothing else. The static helpers are
 * used during that import: they write text properties onto model elements, find a classifier's
 * feature by position, and set a data provider's SQL.
 */
package MITI.bridges.bo.webintelligence.Import;

import MITI.MIRException;
import MITI.bridges.bo.common.ConnectionList;
import MITI.bridges.bo.webintelligence.Import.Restful.WebIntelligenceRestfulImport;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreModel;

import java.io.File;
import java.util.Iterator;

/**
 * Imports a Web Intelligence document of a BusinessObjects repository, found by its document id,
 * through the repository's RESTful web services: its data providers with their queries and
 * filters, its variables, merged dimensions and the layout of its reports.
 */
public class MIRBoWebIntelligenceImport extends JavaBridge implements ModelImport, ModelTest {

	/**
	 * The services' root: the repository name as host:port, or a URL.
	 */
	private static String getServerUrl(String repositoryName) {
		return repositoryName.contains("://") ? repositoryName : "http://" + repositoryName + "/biprws";
	}

	/**
	 * The server's name of the authentication mode.
	 */
	private static String getAuthentication(String authenticationMode) throws MIRException {
		// The option holds the message enum's id, not a display name. Any other value reaches the
		// throw below, so a new authentication mode needs a branch here.
		if (authenticationMode.equals(MBI_BOWEB.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE.getId())) {
			return "secEnterprise";
		} else if (authenticationMode.equals(MBI_BOWEB.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP.getId())) {
			return "secLDAP";
		} else if (authenticationMode.equals(MBI_BOWEB.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD.getId())) {
			return "secWinAD";
		}
		throw new MIRException(MBI_BOWEB.WRONG_AUTH_METHOD.getMessage(authenticationMode));
	}

	private WebIntelligenceRestfulImport login(BridgeOptions options) throws MIRException {
		String repository = options.getValue(MBI_BOWEB.BP_REPOSITORY_NAME, true);
		// The authentication mode is checked before any connection is made, so an unknown mode
		// fails without a request to the server.
		String authentication = getAuthentication(options.getValue(MBI_BOWEB.BP_REPOSITORY_AUTHENTICATION_MODE, true));
		String user = options.getValue(MBI_BOWEB.BP_REPOSITORY_USER_NAME, true);
		String password = options.getValue(MBI_BOWEB.BP_REPOSITORY_USER_PASSWORD, false);

		// The connections of the repository, as its import listed them, give each data source its
		// system type.
		ConnectionList connectionList = new ConnectionList();
		String connectionsFile = options.getValue(BLIB.BP_CONNECTIONS_LIST, false);
		// When no connections file is named, or the file is gone, the list stays empty and the
		// import goes on without an error.
		if (!connectionsFile.isEmpty() && new File(connectionsFile).exists()) {
			connectionList.loadFromFile(new File(connectionsFile));
		}

		WebIntelligenceRestfulImport restfulImport = new WebIntelligenceRestfulImport(this, connectionList);
		// When the login throws, no logout is needed and none happens, since the caller only
		// receives an object that is already signed on.
		restfulImport.login(getServerUrl(repository), user, password, authentication);
		return restfulImport;
	}

	@Override
	public MIRStoreModel run(BridgeOptions options) throws MIRException {
		String documentId = options.getValue(MBI_BOWEB.BP_WEBINTELLIGENCE_DOCUMENT_ID, true);
		WebIntelligenceRestfulImport restfulImport = login(options);
		// The finally block signs off both after a successful import and after one that throws, so
		// no session is left open on the server.
		try {
			return restfulImport.importDocument(documentId);
		} finally {
			restfulImport.logout();
		}
	}

	/**
	 * Signs on to the repository and off again (the repository's test asks for document 0).
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// A failed sign-on throws out of the test, so the test only ever returns true.
		login(options).logout();
		return true;
	}

	/**
	 * Gives the element the value of a property of the model's; an empty value sets nothing.
	 */
	public static void setModelProperty(MIRModel model, MIRElement element, String name, String value) {
		if (value == null || value.isEmpty()) {
			return;
		}
		// The property type is fetched by the element's type and the property name with the type
		// SQL_VARCHAR, so every value set through this method is stored as text.
		MIRPropertyType type = MIRUdpLib.fetchPropertyType(model, element.getElementType(), name, (byte) 0, "", "", "SQL_VARCHAR", true);
		MIRUdpLib.setPropertyValue(type, value, element);
	}

	/**
	 * The feature of the classifier at that position, or null.
	 */
	public static MIRFeature getFeatureByPosition(MIRClassifier classifier, short position) {
		// A linear scan over the classifier's features. When two features share a position, the
		// first one the iterator yields wins.
		for (Iterator<?> features = classifier.getFeatureIterator(); features.hasNext();) {
			MIRFeature feature = (MIRFeature) features.next();
			if (feature.getPosition() == position) {
				return feature;
			}
		}
		return null;
	}

	public static void setDataProviderAllowDuplicateRows(MIRModel model, MIRClassifier dataProvider, boolean allowDuplicateRows) {
		// The flag is stored as the ids of the library's boolean enum values, not as Java's "true"
		// or "false".
		setModelProperty(model, dataProvider, "Allow Duplicate Rows",
			allowDuplicateRows ? BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId() : BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());
	}

	/**
	 * The data provider's SQL becomes the operation of the map that defines it.
	 */
	public static void setDataProviderSQL(MIRModel model, MIRClassifier dataProvider, String sql) {
		MIRBridgeLib.getDestinationOfClassifierMap(dataProvider, true).setOperation(sql);
	}
}
