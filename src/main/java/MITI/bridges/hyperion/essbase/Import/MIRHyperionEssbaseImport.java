/*
 * Reads the outline of one multidimensional database through the Essbase Java API and turns it
 * into a store model; it also lists server contents for browsing and checks connection options.
 * Each public entry point (run, browse, test) first copies the options into fields, then connects,
 * does its work and disconnects in a finally block, so connect must come before any use of
 * olapServer. Import walks from application to database to outline to dimensions: the accounts
 * dimension becomes cube measures, and every other dimension becomes a dimension with one
 * attribute. Types come from a converter, and base types are shared through a cache that adds each
 * one to the current model.
 */
package MITI.bridges.hyperion.essbase.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRHyperionEssbase9.MBI_HESS;
import MITI.sdk.MIRAggregationOperatorType;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCube;
import MITI.sdk.MIRCubeDimensionAssociation;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDimensionType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;
import com.essbase.api.datasource.IEssCube;
import com.essbase.api.datasource.IEssOlapApplication;
import com.essbase.api.datasource.IEssOlapServer;
import com.essbase.api.metadata.IEssCubeOutline;
import com.essbase.api.metadata.IEssDimension;
import com.essbase.api.metadata.IEssMember;
import com.essbase.api.session.IEssbase;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MIRHyperionEssbaseImport extends JavaBridge implements ModelImport, ModelTest, Browse {

	/**
	 * Connection and selection options, filled by decodeOptions at the start of each public entry
	 * point.
	 */
	private String s_provider = "";
	private String s_olapServer = "";
	private String s_userName = "";
	private String s_password = "";

	private String s_application = "";
	private String s_database = "";

	/**
	 * Native type labels stamped onto browse entries so an application entry can be told apart
	 * from a database entry.
	 */
	private static final  String NATIVE_TYPE_APPLICATION = "Application";
	private static final  String NATIVE_TYPE_DATABASE = "Database";

	/**
	 * Both handles are set by connect and reset to null by disconnect, so they are usable only
	 * between those two calls.
	 */
	private IEssbase	essbaseClient = null;					// reference to Essbase client
	private IEssOlapServer olapServer = null;					// reference to Olap server
	/**
	 * Shared by both browse methods, which add to this same object and return it.
	 */
	private MIRDirectoryStructureModel directoryStructure = new MIRDirectoryStructureModel();

	/**
	 * Set by importCube; getBaseType and importDataType add types to model, so they work only
	 * after importCube has created it.
	 */
	private MIRStoreModel model = null;
	private MIROlapSchema olapSchema = null;
	private MIRCube cube = null;
	private MIRDataTypeConverter dataTypeConverter;
	/**
	 * Keyed by logical type name so each base type is added to the model once; two measures whose
	 * types resolve to the same logical name share one base type.
	 */
	private HashMap<String, MIRBaseType> baseTypes = new HashMap<String, MIRBaseType>();							// Map to keep track of defined base types

	/**
	 * Builds the data type converter, then signs on and connects to the named server; any API
	 * error releases what was opened and is rethrown as a MIRException that carries the server
	 * name.
	 */
	private void connect() throws MIRException {
		MIRDataStoreVersion datastoreVersion = new MIRDataStoreVersion("ORACLE HYPERION ESSBASE", 9,0,0 );

		dataTypeConverter = new MIRDataTypeConverter(datastoreVersion, "ORACLE HYPERION ESSBASE");

		MBI_HESS.CONNECTING_TO_SERVER.log();
		// Create an Oracle Essbase Adminsitration Client Services instance

		try {
			
			// Create an OLAP server instance and make
			// a connection to the server
			essbaseClient = IEssbase.Home.create("9.3.1");
			// Sign-on uses the provider, user and password options; the server is then picked by
			// the server option's name.
			olapServer = essbaseClient.signOn(s_userName, s_password, false, null, s_provider).getOlapServer(s_olapServer);
			olapServer.connect();

			// Get essbase connection information
			String version = essbaseClient.getApiVersion();

			MBI_HESS.CONNECTED_TO_SERVER.log(olapServer.getName(), version);
		} catch (EssException ex) {
			// Releases a sign-on that succeeded before the failure, so it is not left open behind
			// the thrown error.
			disconnect();
			throw new MIRException(MBI_HESS.CONNECTION_ERROR.getMessage(s_olapServer, ex.getMessage()), ex);
		}
	}

	/**
	 * Tears down in reverse order of connect, server connection first and then the client session.
	 * Each step has its own try, so a failure in the first is logged and does not stop the
	 * sign-off; errors are logged rather than thrown because callers run this from finally blocks
	 * and error paths.
	 */
	private void disconnect() {
		try {                                                                                                     // check to see if we have an olap server reference
			if (olapServer != null  && olapServer.isConnected() )
				olapServer.disconnect();

			olapServer = null;
		} catch (com.essbase.api.base.EssException ex) {
			MBI_HESS.ESSBASE_ERROR.log(ex, ex.getMessage());
		}

		try {
			if (essbaseClient != null && essbaseClient.isSignedOn()) {                                                                // check to see if we have an Essbase reference
				essbaseClient.signOff();
			}

			essbaseClient = null;
		} catch (com.essbase.api.base.EssException ex) {
			MBI_HESS.ESSBASE_ERROR.log(ex, ex.getMessage());
		}
	}

	private void decodeOptions(BridgeOptions options) throws MIRException {
		s_provider = options.getValue( MBI_HESS.BP_PROVIDER, true);
		s_olapServer = options.getValue( MBI_HESS.BP_SERVER, true);
		s_userName = options.getValue( MBI_HESS.BP_USER_NAME, true);
		s_password = options.getValue( MBI_HESS.BP_PASSWORD, false);

		s_application = options.getValue( MBI_HESS.BP_APPLICATION, false);
		s_database = options.getValue( MBI_HESS.BP_DATABASE, false);
	}

	/**
	 * Fills the shared structure with the server as root and one entry per application, using the
	 * application name as both display name and native id; API errors become MIRException.
	 */
	private MIRDirectoryStructureModel browseApplications() throws MIRException {

			try {
				directoryStructure.setName(s_olapServer);
				directoryStructure.setDescription( olapServer.getDescription());
				directoryStructure.setNativeType("");
				directoryStructure.setImportDate( MIRDate.getCurrentDate());
				directoryStructure.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);

				directoryStructure.addMetadataOrigin(generateMetadataOrigin());

				IEssIterator applications =  olapServer.getApplications();
					
					// The count is read once before the loop; a server with no applications yields
					// a root with no entries.
					for (int i = 0, n = applications.getCount(); i < n; ++i) {
						IEssOlapApplication olapApplication = (IEssOlapApplication)applications.getAt(i);
						MIRStoreContent item = new MIRStoreContent();
						item.setName(olapApplication.getName());
						item.setDescription( olapApplication.getDescription());
						item.setNativeType( NATIVE_TYPE_APPLICATION);
						item.setNativeId( olapApplication.getName());
						directoryStructure.addFolderContentUniqueName(item);
					}
			} catch (EssException ex) {
				throw new MIRException(MBI_HESS.ESSBASE_ERROR.getMessage(ex.getMessage()), ex);
			}		

		return directoryStructure;
	}

	/**
	 * Uses the same root setup as browseApplications, then adds one folder for the configured
	 * application holding one entry per database inside it. If the application lookup returns
	 * null, only the root is returned.
	 */
	private MIRDirectoryStructureModel browseDatabases() throws MIRException {

		try {
			directoryStructure.setName(s_olapServer);
			directoryStructure.setDescription( olapServer.getDescription());
			directoryStructure.setNativeType("");
			directoryStructure.setImportDate( MIRDate.getCurrentDate());
			directoryStructure.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);

			directoryStructure.addMetadataOrigin(generateMetadataOrigin());

			IEssOlapApplication olapApplication = getApplication();

			if (olapApplication != null) {
				MIRFolder application = new MIRFolder();
				// The folder is named from the option value, not from the name reported by the
				// server.
				application.setName( s_application);
				application.setDescription( olapApplication.getDescription());
				application.setNativeType( NATIVE_TYPE_APPLICATION);
				directoryStructure.addFolderContentUniqueName(application);

				IEssIterator databases =  olapApplication.getCubes();

				for (int i = 0, n = databases.getCount(); i < n; ++i) {
					IEssCube database = (IEssCube)databases.getAt(i);
					MIRStoreContent item = new MIRStoreContent();
					item.setName(database.getName());
					item.setDescription( database.getDescription());
					item.setNativeType( NATIVE_TYPE_DATABASE);
					item.setNativeId( database.getName());
					application.addFolderContentUniqueName(item);
				}
			}
		} catch (EssException ex) {
			throw new MIRException(MBI_HESS.ESSBASE_ERROR.getMessage(ex.getMessage()), ex);
		}		

		return directoryStructure;
	}
	
	// get olap application
	private IEssOlapApplication getApplication() throws MIRException {
		IEssOlapApplication application = null;

		try {
			// Any API error surfaces as a could-not-find error carrying the requested application
			// name and the API message.
			application = olapServer.getApplication(s_application);
		} catch (EssException ex) {
			throw new MIRException(MBI_HESS.COULD_NOT_FIND_APPLICATION.getMessage(s_application, ex.getMessage()), ex);
		}		
		
		return application;
	}

	// get olap database
	private IEssCube getDatabase(IEssOlapApplication application) throws MIRException {
		IEssCube database = null;

		try {
			// Same as getApplication, but the error names the requested database.
			database = application.getCube(s_database);
		} catch (EssException ex) {
			throw new MIRException(MBI_HESS.COULD_NOT_FIND_DATABASE.getMessage(s_database, ex.getMessage()), ex);
		}
		
		return database;
	}	
	
	/**
	 * MIRDate is built from a Calendar, so the Date is wrapped in one using the default time zone
	 * and locale.
	 */
	private MIRDate convertDate(Date d) {

		// Set the appropriate Metamodel date for the mrec
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return new MIRDate(c);
	}
	
	// import dimension
	private void importDimension(MIRCube mirCube, IEssDimension essDimension) {

		// The dimensions created below are registered in the cube's namespace.
		MIRNamespace mirNamespace = mirCube.getNamespace();

		try {
			IEssDimension.EEssDimensionCategory dimensionCategory = essDimension.getCategory();
			IEssDimension.EEssAttributeDataType attributeDataType = essDimension.getAttributeDimensionDataType();
			String dimensionName = essDimension.getName();
			String dimensionDescription = essDimension.getDescription();

			IEssMember rootMember = essDimension.getDimensionRootMember();

			if (dimensionCategory.equals(IEssDimension.EEssDimensionCategory.ATTRIBUTE) ||
				dimensionCategory.equals(IEssDimension.EEssDimensionCategory.ATTRIBUTE_CALC)) {
			}

			// The accounts dimension is not imported as a dimension: each child member of its root
			// becomes a measure of the cube, in iterator order.
			if (dimensionCategory.equals(IEssDimension.EEssDimensionCategory.ACCOUNTS)){
				// dimension of Accounts
				IEssIterator members =  rootMember.getChildMembers(true);

				for (int i = 0, n = members.getCount(); i < n; ++i) {
					IEssMember member = (IEssMember)members.getAt(i);
					importMeasure(mirCube, member);
				}
			} else {
				// create dimension
				MIRDimension mirDimension = new MIRDimension();
				mirDimension.setName( dimensionName);
				mirDimension.setDescription( dimensionDescription );

				// add dimension to namespace
				mirNamespace.addNamespaceElementUniqueName(mirDimension);

				// set dimension type
				if (dimensionCategory.equals(IEssDimension.EEssDimensionCategory.TIME)) {
					mirDimension.setType(MIRDimensionType.TIME);
				} else if (dimensionCategory.equals(IEssDimension.EEssDimensionCategory.ATTRIBUTE)){
				}

				// The association ties this cube to the new dimension under the dimension's name.
				MIRCubeDimensionAssociation mirCubeDimensionAssociation = new MIRCubeDimensionAssociation();
				mirCubeDimensionAssociation.setName( dimensionName);

				// add cube to cube-dimension association
				mirCubeDimensionAssociation.addCube(mirCube);

				// add dimension to cube-dimension association
				mirCubeDimensionAssociation.addDimension(mirDimension);

				// Each non-accounts dimension gets exactly one attribute named after the
				// dimension, typed from the text of the attribute data type the API reports.
				MIRDimensionAttribute mirDimensionAttribute = new MIRDimensionAttribute();
				mirDimensionAttribute.setName( dimensionName);
				mirDimensionAttribute.setDescription( dimensionDescription );
				mirDimension.addFeature(mirDimensionAttribute);

				// The position is the feature count after the add, so it is 1-based: the first
				// attribute on a new dimension gets position 1.
				mirDimensionAttribute.setPosition((short) (mirDimension.getFeatureCount()));
				mirDimensionAttribute.addType(importDataType(attributeDataType.toString()));
			}
		} catch (EssException ex) {
			MBI_HESS.ESSBASE_ERROR.log(ex, ex.getMessage());
		}
	}
	
	// get base type
	private MIRBaseType getBaseType( String baseTypeName) {
		MIRBaseType retVal = baseTypes.get(baseTypeName);

		// On a cache miss, creates the base type, adds it to the model and remembers it; its data
		// type and physical name are both the name that MIRBaseTypeList maps this logical name to.
		if (retVal==null) {
			retVal = new MIRBaseType();
			retVal.setName(baseTypeName);
			retVal.setDataType(MIRBaseTypeList.getDataTypeName(baseTypeName));
			retVal.setPhysicalName(MIRBaseTypeList.getDataTypeName(baseTypeName));

			model.addType(retVal);
			baseTypes.put(baseTypeName, retVal);
		}


		return retVal;
	}
	
	
	/**
	 * Converts the native type text into a derived type, passing zero length and scale, and links
	 * it to the shared base type for its logical name. The converter's native logical type text is
	 * then moved into the native data type field and cleared, so the type reports that text as its
	 * native type.
	 */
	private MIRType importDataType(String dataTypeText) {
		MIRDerivedType retVal;

		retVal = dataTypeConverter.getImportType(dataTypeText, 0, 0, "");

		// The base type is found from the data type the converter chose, so it must be looked up
		// after the conversion.
		MIRBaseType baseType = getBaseType(MIRBaseTypeList.getLogicalName(retVal.getDataType()));

		retVal.setUserDefined(false);
		model.addType(retVal);
		retVal.addDerivedFromConcreteType(baseType);
		retVal.setNativeDataType( retVal.getNativeLogicalDataType());
		retVal.setNativeLogicalDataType("");

		return retVal;
	}
	
	// import measure
	private void importMeasure(MIRCube mirCube, IEssMember member ) {

		try {
			MIRMeasure mirMeasure = new MIRMeasure();
			mirMeasure.setName( member.getName() );

			// Every measure is typed as numeric, whatever the member holds.
			mirMeasure.addType(importDataType(IEssDimension.EEssAttributeDataType.NUMERIC.toString()));

			// add measure to cube
			mirCube.addFeature(mirMeasure);

			// set position in cube
			mirMeasure.setPosition((short) (mirCube.getFeatureCount()));

			// set measure aggregation
			mirMeasure.setDefaultAggregation(MIRAggregationOperatorType.UNDEFINED);


			// The member's formula text becomes the operation on the feature map reached from the
			// measure.
			String operation = member.getFormula();

			MIRBridgeLib.getDestinationOfFeatureMap(mirMeasure, true).setOperation(operation);

		} catch (EssException ex) {
			// Per-member errors are logged only; a measure added before the error stays in the
			// cube.
			MBI_HESS.ESSBASE_ERROR.log(ex, ex.getMessage());
		}
	}
	
	/**
	 * Builds a new model on each call, named after the database option, with one OLAP schema
	 * holding one cube of the same name. It then fills the cube from the outline's dimensions in
	 * outline order and turns API errors into MIRException.
	 */
	private MIRStoreModel importCube(IEssCube olapDatabase) throws MIRException {

		try {
			String description = olapDatabase.getDescription();

			model = new MIRStoreModel();
			model.setName(s_database);
			model.setDescription( description );

			// Records the source as an outline-format origin, with the application option as its
			// source.
			MIRMetadataOrigin mdOrigin = generateMetadataOrigin();
			mdOrigin.setFormatName("OTL");
			mdOrigin.setSource( s_application);
			mdOrigin.setEncoding("UTF-8");

			mdOrigin.setProfileId( ProfileIds.META_INTEGRATION);
			model.addMetadataOrigin(mdOrigin);

			model.setStoreType(MIRStoreType.OLAP);

			// set systype
			model.setSystemType("ORACLE HYPERION ESSBASE");

			olapSchema = new MIROlapSchema();
			olapSchema.setName( s_database );
			model.addDataPackage( olapSchema );

			// create cube
			cube = new MIRCube();
			cube.setName( s_database );
			cube.setDescription( description );
			olapSchema.addNamespaceElement(cube);

			// open data outline
			IEssCubeOutline cubeOutline = olapDatabase.openOutline();

			// With no outline, the model keeps an empty cube and no modification time.
			if (cubeOutline != null) {
				Date dt = cubeOutline.getUpdateTime();

				model.setModificationTime(convertDate(dt));

				IEssIterator dimensions =  cubeOutline.getDimensions();

				for (int i = 0, n = dimensions.getCount(); i < n; ++i) {
					IEssDimension dimension = (IEssDimension)dimensions.getAt(i);

					// import dimension
					importDimension(cube, dimension);
				}

				cubeOutline.close();
			}

		} catch (EssException ex) {
			throw new MIRException(MBI_HESS.ESSBASE_ERROR.getMessage(ex.getMessage()), ex);
		}
		
		// Runs only after every dimension and measure has added its types to the model.
		MIRTypeLib.factorizeTypes( model);

		return model;
	}
	
	/**
	 * The order application, then database, then import means a missing application fails before
	 * any model is built; the connection is released in finally even when a step throws.
	 */
	public MIRStoreModel run( BridgeOptions options ) throws MIRException {
		decodeOptions( options );
		connect();

		try {
			model = importCube(getDatabase(getApplication()));
		} finally {
			disconnect();
		}

		return model;
	}

	/**
	 * Returns null when the parameter is null or matches neither the application nor the database
	 * parameter id; the finally still disconnects after the result is built.
	 */
	public MIRDirectoryStructureModel browse(String parameter, BridgeOptions options) throws MIRException {

		decodeOptions( options );
		connect();

		try {
			if (parameter != null) {
				if (parameter.equals(MBI_HESS.BP_APPLICATION.getParameterId())) {
					return browseApplications();
				} else if (parameter.equals(MBI_HESS.BP_DATABASE.getParameterId())) {
					return browseDatabases();
				}
			}
		} finally {
			disconnect();
		}
		
		return null;
	}

	/**
	 * Checks only as far as options are given: the connection alone, then the application if one
	 * is set, then the database if that is also set. Any failure surfaces as MIRException, so a
	 * normal return is always true.
	 */
	public boolean test( BridgeOptions options ) throws MIRException {
		
		decodeOptions( options );
		connect();

		try {
		if (s_application != null && s_application.length() > 0) {
			IEssOlapApplication application = getApplication();
			if (application != null) {
				if (s_database != null && s_database.length() > 0) {

					getDatabase( application);
				}
			}
		}
		} finally {
			disconnect();
		}

		return true;
	}
}
