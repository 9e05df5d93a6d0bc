package MITI.bridges.bo.analytic.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.security.IUserInfo;
import com.crystaldecisions.sdk.properties.IProperties;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class imports from SAP BusinessObjects Analytic report XML data.
 */
public class MIRBoAnalyticImport extends JavaBridge implements ModelImport, ModelTest {

	private static final String	NATIVE_TYPE_ANALYTIC	= "Analytic Report";	// from Source data store.
	private static final String	NATIVE_TYPE_CLASS		= "Class";				// from Source data store - Dimension's class.
	private static final String	NATIVE_TYPE_UNIVERSE	= "Universe";			// from Source data store - Class's universe.
	private static final String	NATIVE_TYPE_DIMENSION	= "Dimension";			// from Source data store -- object type "1".
	private static final String	NATIVE_TYPE_DETAIL		= "Detail";				// from Source data store -- object type "2".
	private static final String	NATIVE_TYPE_MEASURE		= "Measure";			// from Source data store -- object type "3".

	/**
	 * This is replaced for each imported report and later read by importDocument for the universe
	 * query node.
	 */
	private AnalyticXmlUtil			util;
	private IEnterpriseSession		enterpriseSession					= null;
	private IInfoStore				iStore								= null;
	private IUserInfo				userInfo							= null;
	private Integer					boEnterpriseVersion;
	private MIRDataTypeConverter	dataTypeConverter;

	/** Universes folder. */
	private String					bo_Universes						= "";

	/** The metamodel being extracted from this data store. */
	private MIRStoreModel			model								= null;
	/** The universe metamodel associated with this Analytic report. */
	private MIRStoreModel			universe							= null;

	/**
	 * Cache of BaseTypes of this model. Key is the base type name and
	 * associated value is the MIRBaseType.
	 */
	private HashMap <String, MIRBaseType>	baseTypes						= new HashMap <String, MIRBaseType>();

	/**
	 * Cache of processed universe's xmi models. Key is Universe id, value is
	 * the MIRStoreModel model corresponding to the universe.
	 */
	private HashMap <String, MIRStoreModel>	universeXmiModelHashtable	= new HashMap <String, MIRStoreModel>();

	/**
	 * Makes the login to business objectEnterprise.
	 */
	private boolean login (String repositoryName, String userName, String password, String authMode) {
		// Validate authentication mode (string) parameter
		String authType;
		// The three supported modes map to CMS authentication names. Any other mode is rejected
		// before contacting the server.
		if (authMode.equals (MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE.getId ())) {
			authType = "secEnterprise";
		} else if (authMode.equals (MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP.getId ())) {
			authType = "secLDAP";
		} else if (authMode.equals (MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD.getId ())) {
			authType = "secWinAD";
		} else {
			MBI_BOANLTC.ERR_WRONG_AUTH_METHOD.log (authMode);
			return false;
		}

		// Do logon
		try {
			enterpriseSession = CrystalEnterprise.getSessionMgr ().logon (userName, password, repositoryName, authType);
			if (enterpriseSession == null) {
				return false;
			}

			userInfo = enterpriseSession.getUserInfo ();
			iStore = (IInfoStore) enterpriseSession.getService ("InfoStore");
			// Check if password has expired
			if (userInfo.getPasswordExpiry () == 0) {
				MBI_BOANLTC.ERR_EXPIRED_PASSWORD.log ();
				return false;
			}
			// This is set only on a fully successful login. Callers read it only after login
			// returned true.
			boEnterpriseVersion = new Integer (enterpriseSession.getEnterpriseVersion ());
			return true;
		} catch (SDKException e) {
			MBI_BOANLTC.ERR_LOGIN_ERROR.log (e.toString ());
			return false;
		}
	}

	/**
	 * Use BO's CMS API to look for Analytic report based on it document ID.
	 * Returns the IInfoObject for the Analytic report.
	 */
	private IInfoObject lookupReportByID (String documentId) {
		int id = -1;
		try {
			// A non-numeric id is logged and gives null, the same result as a report that is not
			// found.
			id = Integer.parseInt (documentId);
		} catch (java.lang.NumberFormatException e) {
			MBI_BOANLTC.ERR_INVALID_DOCUMENT_ID.log (documentId);
			return null;
		}

		String query;
		// The id went through Integer.parseInt, so only a number is placed in the query text.
		// SI_INSTANCE=0 limits the match to the report object itself, not its instances.
		query = "Select SI_ID, SI_NAME, SI_DATA From CI_INFOOBJECTS Where SI_ID=" + id + " And SI_KIND='" + "Analytic" + "'" + " And SI_INSTANCE=0 ";

		IInfoObjects objs = null;
		try {
			objs = iStore.query (query);
		} catch (SDKException err) {
			MBI_BOANLTC.ERR_INVALID_DOCUMENT_ID.log (documentId);
			return null;
		}
		if ((objs == null) || (objs.isEmpty ())) {
			MBI_BOANLTC.ERR_INVALID_DOCUMENT_ID.log (documentId);
			return null;
		}

		// A query on one SI_ID returns at most one object, so the first is the report.
		IInfoObject obj = (IInfoObject) objs.get (0);
		return obj;
	}

	/**
	 * Returns the string, or "" if it is null.
	 */
	private String getNonNullString (String s) {
		if (s == null) {
			return "";
		}
		return s;
	}

	/**
	 * Import the Analytic report XML data into the metamodel.
	 */
	private void importAnalyticXmlData (IInfoObject report) throws MIRException {

		// Get report's title.
		IProperties props = report.properties ();
		String title = report.getTitle ();

		// Get report's XML data.
		String ardata = getNonNullString ((props.getProperty ("SI_DATA").getValue ()).toString ());

		// Parse the XML data
		util = new AnalyticXmlUtil (ardata, MIRLogger.getLogger ());
		if (util.parseXmlDocument ()) {
			// Analytic report must be based on universe.
			if (util.isUniverseBased () == false) {
				// Only universe-based reports can be imported. Others abort the whole import.
				throw new MIRException (MBI_BOANLTC.ERR_NOT_BASED_ON_UNIVERSE.getMessage (report.getTitle ()));
			}
			// Find the universe node in report's XML.
			Element universeNode = util.getUniverseSelectionNode ();
			// A missing universe node leaves the model null, which run turns into an import error.
			if (universeNode != null) {
				// Import the report
				importDocument (title, universeNode);
			}
		}
	}

	/**
	 * Import the analytic report into the metamodel.
	 */
	private void importDocument (String reportname, Element root) throws MIRException {
		MBI_BOANLTC.STS_OPEN_DOC_SUCCESS.log (reportname);

		model = new MIRStoreModel ();
		model.setName (reportname);
		model.setNativeType (NATIVE_TYPE_ANALYTIC);
		model.setStoreType (MIRStoreType.REPORT);

		MIRMetadataOrigin origin = generateMetadataOrigin ();
		model.addMetadataOrigin (origin);

		MIRDataStoreVersion rdatatypeversion = new MIRDataStoreVersion ("BO ANALYTIC", 12, 0, 0);
		dataTypeConverter = new MIRDataTypeConverter (rdatatypeversion, "BO ANALYTIC");

		Element universeNode = util.getUniverseQueryNode ();
		if (universeNode != null) {
			// An empty universe id leaves the universe null. The report is still imported, but
			// without universe lineage.
			String universeId = util.getUniverseId (universeNode);

			// Attempt to read the universe xmi. This may not be found in the Universes directory though.
			if (universeId != null && universeId.length () > 0) {
				// The universe is kept in a field because createUniverseFeature and
				// getConnectionPackage read it.
				universe = findUniverseXmiModel (universeId);
				if (universe == null) {
					MBI_BOANLTC.UNIVERSE_NOT_FOUND.log (universeId, reportname);
				}
			}

			// Import this into the metamodel.
			importReport (universeNode);
		}
	}

	/**
	 * Import the analytic report into the metamodel.
	 */
	private void importReport (Element doc) {
		MIRDesignPackage reportPackage = new MIRDesignPackage ();
		reportPackage.setName ("Report");
		reportPackage.setUserDefined (false);
		model.addDesignPackage (reportPackage);

		// Import the Query Panel. This is a derived dataset.
		MIRDataSet dataSet = new MIRDataSet ();
		dataSet.setName ("Query");
		dataSet.setDesignLevel (MIRDesignLevelType.LOGICAL_ONLY);
		dataSet.setNativeType ("Query");
		reportPackage.addNamespaceElement (dataSet);

		// Result Objects Panel contains dimensions, details and measures.
		NodeList results = doc.getElementsByTagName ("RESULT_OBJECTS");
		if (results != null && results.getLength () > 0) {
			// getElementsByTagName searches all descendants. Only the first RESULT_OBJECTS element
			// is used, and every UNV_ITEM nested anywhere under it is imported.
			Element result = (Element) results.item (0);
			NodeList nodes = result.getElementsByTagName ("UNV_ITEM");
			importResultObjects (nodes, dataSet);
		}

		// Filters Panel contains filters.
		NodeList Filters = doc.getElementsByTagName ("FILTER_TREE");
		if (Filters != null && Filters.getLength () > 0) {
			// As with results, only the first FILTER_TREE is read, including UNV_ITEMs at any
			// depth.
			Element filter = (Element) Filters.item (0);
			NodeList nodes = filter.getElementsByTagName ("UNV_ITEM");
			importFilters (nodes, dataSet);
		}
	}

	/**
	 * Import elements from the Result Objects Panel (Dimensions, Details, Measures).
	 */
	private void importResultObjects (NodeList nodes, MIRDataSet dataSet) {
		if (nodes == null || nodes.getLength () == 0) {
			return;
		}
		for (int i = 0; i < nodes.getLength (); ++i) {
			Element elem = (Element) nodes.item (i);

			// Create a data attribute from this result object.
			MIRDataAttribute dataAttribute = new MIRDataAttribute ();
			String objectName = elem.getAttribute ("NAME");
			dataAttribute.setName (objectName);
			// The position is read before the attribute is added, so positions are 0-based in
			// panel order: the third result object gets 2.
			dataAttribute.setPosition ((short) dataSet.getFeatureCount ());	// starts from 0
			dataAttribute.setOptional (false);

			// Get and set the object type.
			String objectType = elem.getAttribute ("OBJ_TYPE");
			// Object types other than 1, 2 and 3 still become attributes, but with no native type
			// set.
			if (objectType.equals ("1")) {
				dataAttribute.setNativeType (NATIVE_TYPE_DIMENSION);
			} else if (objectType.equals ("2")) {
				dataAttribute.setNativeType (NATIVE_TYPE_DETAIL);
			} else if (objectType.equals ("3")) {
				dataAttribute.setUsage ((byte) 1);
				dataAttribute.setNativeType (NATIVE_TYPE_MEASURE);
			}
			dataSet.addFeatureUniqueName (dataAttribute);

			// Create a feature map for this dataAttribute
			MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap (dataAttribute, true);

			// Parse the data type and create a datatype that feature refers to.
			MIRType concreteDataType = importDatatype (elem);
			dataAttribute.addType (concreteDataType);

			// If there is a Universe model then we can get the classifier
			// and feature from that universe for the feature map.
			if (universe != null) {
				short searchForElementType = 87;
				Collection <MIRClassifier> UniverseClasses = findUniverseClassByObjectName (universe, objectName, searchForElementType);
				for (MIRClassifier universeClass : UniverseClasses) {
					MIRFeature dimension = createUniverseFeature (elem, universeClass, objectName, searchForElementType, concreteDataType);
					if (dimension != null) {
						MIRBridgeLib.addSourceFeature (featureMap, dimension);
					}
				}
			}
		}
	}

	/**
	 * Import the filters from the Filter Panel.
	 * The filters are taken from any predefined filters on the universe and
	 * added to the derived data set of the Analytic report.
	 */
	private void importFilters (NodeList nodes, MIRDataSet dataSet) {
		if (nodes == null || nodes.getLength () == 0) {
			return;
		}

		// One condition feature stands for the whole filter panel. It is created only if at least
		// one UNV_ITEM exists, and every matched universe filter becomes a source of its feature
		// map.
		MIRCondition cond = new MIRCondition ();
		cond.setName ("Condition");
		cond.setOptional (false);
		dataSet.addFeature (cond);
		cond.setPosition ((short) dataSet.getFeatureCount ());
		// Conditions are typed as the shared boolean base type, not as a type parsed from the
		// element.
		MIRBaseType conditionType = getBaseType ("boolean");
		cond.addType (conditionType);

		MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap (cond, true);

		for (int i = 0; i < nodes.getLength (); ++i) {
			Element elem = (Element) nodes.item (i);
			String objectName = elem.getAttribute ("NAME");

			if (universe != null) {
				short searchForElementType = 89;
				Collection <MIRClassifier> UniverseClasses = findUniverseClassByObjectName (universe, objectName, searchForElementType);
				for (MIRClassifier universeClass : UniverseClasses) {
					MIRFeature filterFeature = createUniverseFeature (elem, universeClass, objectName, searchForElementType, conditionType);
					if (filterFeature != null) {
						MIRBridgeLib.addSourceFeature (featureMap, filterFeature);
					}
				}
			}
		}
	}

	/**
	 * Create a universe filter/dimension feature for the specific object name.
	 * The feature's class is added to the universe's connection package.
	 */
	private MIRFeature createUniverseFeature (Element element, MIRClassifier sqlMapClass, String objectName, short searchForElementType, MIRType concreteDataType) {

		// Get the connection to the universe.
		MIRConnectionPackage connPackage = getConnectionPackage (universe, "");

		MIRNamespaceElement universeTarget = null;
		// The value 89 picks the filter class path. Any other value, as the 87 passed for result
		// objects, builds a dimension class.
		if (searchForElementType == 89) {
			MIRFilter fclass = (MIRFilter) connPackage.getNamespaceElement (sqlMapClass.getName ());

			// If feature class is not found then add it to the connection package.
			if (fclass == null) {
				fclass = new MIRFilter ();
				fclass.setName (sqlMapClass.getName ());
				fclass.setPhysicalName (sqlMapClass.getPhysicalName ());
				fclass.setDescription (sqlMapClass.getDescription ());
				fclass.setDesignLevel (sqlMapClass.getDesignLevel ());
				fclass.setNativeId (sqlMapClass.getNativeId ());
				connPackage.addNamespaceElementUniqueName (fclass);
			}
			universeTarget = fclass;

		} else {
			MIRDimension dclass = (MIRDimension) connPackage.getNamespaceElement (sqlMapClass.getName ());

			// If feature class is not found then add it to the connection package.
			if (dclass == null) {
				dclass = new MIRDimension ();
				dclass.setName (sqlMapClass.getName ());
				dclass.setPhysicalName (sqlMapClass.getPhysicalName ());
				dclass.setNativeType (NATIVE_TYPE_CLASS);
				dclass.setDescription (sqlMapClass.getDescription ());
				dclass.setDesignLevel (sqlMapClass.getDesignLevel ());
				dclass.setNativeId (sqlMapClass.getNativeId ());
				connPackage.addNamespaceElementUniqueName (dclass);
			}
			universeTarget = dclass;
		}

		// First try to find in the target feature class, if same feature
		// has already been added.
		MIRFeature targetFeature = ((MIRClassifier) universeTarget).getFeature (objectName);

		// Feature is not found, so create it from data in the universe's model.
		if (targetFeature == null) {
			MIRFeature sqlMapFeature = sqlMapClass.getFeature (objectName);

			// Create feature of the specific types.
			String objectType = element.getAttribute ("OBJ_TYPE");
			// The feature is looked up by the same name the class was matched on in
			// findUniverseClassByObjectName, so it is expected to exist here. If the universe
			// element type and OBJ_TYPE fit none of the three pairs below, targetFeature stays
			// null and the caller adds no source feature.
			if (sqlMapFeature.getElementType () == MIRElementType.DIMENSION_ATTRIBUTE && (objectType.equals ("1") || objectType.equals ("2"))) {
				targetFeature = new MIRDimensionAttribute ();
				((MIRDimensionAttribute) targetFeature).setOptional (false);
			} else if (sqlMapFeature.getElementType () == MIRElementType.MEASURE && objectType.equals ("3")) {
				targetFeature = new MIRMeasure ();
				((MIRMeasure) targetFeature).setOptional (false);
			} else if (sqlMapFeature.getElementType () == MIRElementType.CONDITION && objectType.equals ("4")) {
				targetFeature = new MIRCondition ();
				((MIRCondition) targetFeature).setOptional (false);
			}

			// Update the target feature.
			if (targetFeature != null) {
				targetFeature.setName (objectName);
				targetFeature.setNativeType (sqlMapFeature.getNativeType ());
				targetFeature.setNativeId (sqlMapFeature.getNativeId ());
				targetFeature.setDescription (sqlMapFeature.getDescription ());
				targetFeature.addClassifier ((MIRClassifier) universeTarget);
				targetFeature.addType (concreteDataType);
			}
		}
		return targetFeature;
	}

	/**
	 * Gets the connection package for the universe. If it does not already exist, it is
	 * created and added to the model.
	 */
	private MIRConnectionPackage getConnectionPackage (MIRStoreModel universe, String packageName) {
		// One store connection is kept per universe name and created on first use, so repeated
		// features share it.
		MIRStoreConnection universeConnection = model.getStoreConnection (universe.getName ());
		if (universeConnection == null) {
			universeConnection = new MIRStoreConnection ();
			universeConnection.setStoreType (MIRStoreType.OLAP);
			universeConnection.setName (universe.getName ());
			universeConnection.setStoreType (MIRStoreType.OLAP);
			universeConnection.setConnection (universe.getNativeId ());
			universeConnection.setNativeType (NATIVE_TYPE_UNIVERSE);
			model.addStoreConnection (universeConnection);
		}
		MIRConnectionPackage universePackage = universeConnection.getConnectionPackage (packageName);
		if (universePackage == null) {
			universePackage = new MIRConnectionPackage ();
			universePackage.setName (packageName);
			universePackage.setNativeType (NATIVE_TYPE_UNIVERSE);
			universeConnection.addConnectionPackage (universePackage);
		}
		return universePackage;
	}

	/**
	 * To ensure the same universe is not repeatedly parsed, and to allow for subsequential
	 * lookup of universe objects, the universes that are parsed, are cached in a hashtable.
	 */
	private MIRStoreModel findUniverseXmiModel (String universeid) {
		MIRStoreModel model = null;

		if (universeid != null) {
			// Get model from cache if it is there.
			model = universeXmiModelHashtable.get (universeid);
			if (model == null) {

				// Get xmi name for loading.
				String xmiFileName = bo_Universes + "/" + universeid + ".xml";
				BLIB.DBG_DEBUG.log ("Using cached universe xmi on disk: " + xmiFileName);

				MIRObject obj = null;
				try {
					obj = MIRMIXImport.load (new File (xmiFileName));
				} catch (MIRException e) {
					// no-op, ends up reporting error or warning below
				}

				if (obj != null && obj instanceof MIRModel) {
					model = (MIRStoreModel) obj;
					universeXmiModelHashtable.put (universeid, model);
				} else {
					BLIB.DBG_DEBUG.log ("Could not load model: " + xmiFileName);
				}
			}
		}
		return model;
	}

	/**
	 * Returns the class in the universe's model that has a feature with the specific objectName.
	 */
	private Collection <MIRClassifier> findUniverseClassByObjectName (MIRStoreModel universe, String objectName, short elementType) {
		// A set, so a class holding several matching features, or reached through more than one
		// package, is returned once. The set is empty when nothing matches, and callers then add
		// no source features.
		Collection <MIRClassifier> classifiers = new HashSet <MIRClassifier>();

		// For each package - there may be more than one package that
		// contains elements of the required type and name.
		for (Iterator <MIRDataPackage> dpitr = universe.getDataPackageIterator (); dpitr.hasNext ();) {
			MIRDataPackage dp = dpitr.next ();

			// For each Namespace element.
			for (Iterator <MIRNamespaceElement> neitr = dp.getImportedNamespaceElementIterator (); neitr.hasNext ();) {
				MIRNamespaceElement ne = neitr.next ();

				// Check if we're looking for Class or Filter Class
				boolean found = (ne.getElementType () == elementType) ? true : false;
				if (found) {
					// Get its features.
					MIRClassifier neClass = (MIRClassifier) ne;
					for (Iterator <MIRFeature> clsitr = neClass.getFeatureIterator (); clsitr.hasNext ();) {
						MIRFeature feature = clsitr.next ();
						// Check for the feature name
						if (feature.getName ().compareTo (objectName) == 0) {// found Class Feature name.
							classifiers.add (neClass);
							// One matching feature is enough to select the class.
							break;
						}
					}
				}
			}
		}
		return classifiers;
	}

	/**
	 * Imports data type of element into the metamodel.
	 * Element is the result object from the result objects panel. It could
	 * be dimension, detail or measure.
	 */
	private MIRType importDatatype (Element element) {
		// Get the Analytic report native data type
		String dataType = element.getAttribute ("DATA_TYPE");

		// Use data type converter to get the Analytic report's datatype in logical COMPOSITE-CONCRETE format.
		MIRDerivedType derivedType = dataTypeConverter.getImportType(dataType, 0, 0, "");
		// Conceptual base types are shared through getBaseType, so each logical name is added to
		// the model once.
		MIRBaseType conceptualType = getBaseType (MIRBaseTypeList.getLogicalName (derivedType.getDataType ()));
		derivedType.setUserDefined (false);
		model.addType (derivedType);

		// cdt is derived from conceptual type.
		derivedType.addDerivedFromConcreteType (conceptualType);

		// Set import native type as Analytic report's native type.
		derivedType.setNativeDataType (derivedType.getNativeLogicalDataType ());
		derivedType.setNativeLogicalDataType ("");

		return derivedType;
	}

	/**
	 * Returns BaseType in the model that has the specified name.
	 */
	private MIRBaseType getBaseType (String name) {
		// Check if the base type with name exists in the model.
		MIRBaseType baseType = (MIRBaseType) baseTypes.get (name);
		// The cache keeps one MIRBaseType per name in the model. Without it, each attribute would
		// add a duplicate type.
		if (baseType == null) { // base type with this name isn't in the model yet.
			baseType = new MIRBaseType ();
			baseType.setName (name);
			baseType.setDataType (MIRBaseTypeList.getDataTypeName (name));
			baseType.setPhysicalName (MIRBaseTypeList.getDataTypeName (name));
			model.addType (baseType);
			baseTypes.put (name, baseType);
		}
		return baseType;
	}

	/**
	 * This is the main method for parsing and importing.
	 */
	private MIRStoreModel importModel (String repository, String username, String password, String authentication, String documentid) throws MIRException, Exception {
		if (this.login (repository, username, password, authentication)) { // BusinessObject Console Login was sucessful.

			if (documentid != null && documentid.length () > 0) {
				MBI_BOANLTC.STS_LOGIN_SUCCESS.log (username, repository, boEnterpriseVersion.toString ());

				// Import Analytic docuemnt with provided documentID.
				IInfoObject id = lookupReportByID (documentid);
				if (id != null) {
					try {
						importAnalyticXmlData (id);
					} catch (Exception e) {
						logout ();
						throw e;
					}
				}
			}
		} else {
			MBI_BOANLTC.ERR_LOGIN_FAILED.log (username, repository);
		}

		// On the normal path this runs whether or not login succeeded. logout is a no-op once the
		// session is null.
		logout ();

		// The model stays null when login fails, the document id is empty, the report is not
		// found, the XML does not parse, or no universe query node exists. run then reports an
		// import error.
		if (model != null) {
			// Types are factorized only after all features are added, so every derived type is
			// already in the model.
			MIRTypeLib.factorizeTypes (model);
			MIRMetadataOrigin metadataOrigin = model.getMetadataOrigin ();
			metadataOrigin.setFormatName ("AR");
			metadataOrigin.setSource (documentid);
			metadataOrigin.setProfileId (ProfileIds.SAP_BUSINESSOBJECTS__ANALYTIC);
		}
		return model;
	}

	/**
	 * Logs off the enterprise session.
	 *
	 * @return always true
	 */
	private boolean logout () {
		// Clearing the field makes repeated calls harmless.
		if (enterpriseSession != null) {
			enterpriseSession.logoff ();
			enterpriseSession = null;
		}
		return true;
	}

	@Override
	/**
	 * ModelImport.run
	 */
	public MIRStoreModel run (BridgeOptions options) throws MIRException {
		// Get import parameters.
		String repository = options.getValue (MBI_BOANLTC.BP_REPOSITORY_NAME, true);
		String authentication = options.getValue (MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE, true);
		String username = options.getValue (MBI_BOANLTC.BP_REPOSITORY_USER_NAME, true);
		// Password and universe directory are optional. The other parameters are required.
		String password = options.getValue (MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD, false);
		String documentid = options.getValue (MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID, true);
		bo_Universes = options.getValue (MBI_BOANLTC.BP_UNIVERSE_DIRECTORY, false);

		try {
			model = importModel (repository, username, password, authentication, documentid);
		} catch (Throwable e) {
			MBI_BOANLTC.EXCEPTION.log (e, e.getMessage ());
			model = null;
		}

		if (model == null) {
			throw new MIRException (MBCM.ERR_IMPORT_ERROR.getMessage ());
		}

		return model;
	}

	/**
	 * Tests the connection provided in specified parameter.
	 */
	@Override
	public boolean test (BridgeOptions options) throws MIRException {
		// Get import parameters.
		String repository = options.getValue (MBI_BOANLTC.BP_REPOSITORY_NAME, true);
		String authentication = options.getValue (MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE, true);
		String username = options.getValue (MBI_BOANLTC.BP_REPOSITORY_USER_NAME, true);
		String password = options.getValue (MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD, false);
		String documentid = options.getValue (MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID, true);

		// Login to repository
		boolean test = this.login (repository, username, password, authentication);
		if (test) {
			// Successful login
			MBI_BOANLTC.STS_LOGIN_SUCCESS.log (username, repository, boEnterpriseVersion.toString ());
			if (documentid != null && documentid.length () > 0) {
				// Check if we can find Analytic document with provided documentID.
				test = lookupReportByID (documentid) != null ? true : false;
			} else {
				// An empty document id fails the test even after a successful login.
				test = false;
			}
		} else {
			// Unable to log in, check username and password?
			MBI_BOANLTC.ERR_LOGIN_FAILED.log (username, repository);
		}
		logout ();
		return test;
	}

}
