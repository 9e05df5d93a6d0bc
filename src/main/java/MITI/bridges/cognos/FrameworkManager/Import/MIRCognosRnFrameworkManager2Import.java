package MITI.bridges.cognos.FrameworkManager.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.bridges.cognos.FrameworkManager.Import.parser.MIRSaxHandler;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRCognosRnFrameworkManager2.MBI_CFM2;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MIRCognosRnFrameworkManager2Import extends JavaBridge implements ModelImport, ModelTest {
	
	/**
	 * Main model built during the import process <p> This variable stores the MIR
	 * Model object that will be populated with the objects found in the source
	 * file
	 */
	private MIRStoreModel model = null;
	
	/** General scope logger object used for logging */
	private MIRLogger log = null;
	
	/** Full path to input file */
	private String bo_filePath;
	
	/** Folder representation option */
	private String bo_folderOption;
	
	/** Package option */
	private String bo_packageOption;

	/** Table Design Level option */
	private String bo_tableDesignLevelOption;

	/** If true ignore usage property */
	private boolean bo_ignoreUsage;

	/** The path of the package selected for import */
	private String bo_packagePath;


	/**
	 * Rejects a missing, directory or unreadable path before any parsing. Only paths ending in
	 * "xml" (any case) must start with a "<project " header; other paths skip that check.
	 */
	private File getFile() throws MIRException {
		File file = new File(bo_filePath);
		if (!file.exists())
			throw new MIRException(MBI_CFM2.COG_I_UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_filePath, "The file does not exist."));
		if (file.isDirectory())
			throw new MIRException(MBI_CFM2.COG_I_UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_filePath, "The file is a directory."));
		if (!file.canRead())
			throw new MIRException(MBI_CFM2.COG_I_UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_filePath, "The file is not readable."));
		if (bo_filePath.toLowerCase().endsWith("xml")){
			if (!MIRBridgeLib.checkFileHeader(file, "<project ")) 
				throw new MIRException(MBI_CFM2.COG_I_BAD_COGNOSHEADER_ERROR.getMessage());
		}
		return file;
	}

	/**
	 * Retrieves options from BridgeOptions
	 * @param options the BridgeOptions object
	 */
	private void decodeOptions(BridgeOptions options) throws MIRException {
		// File option
		bo_filePath = options.getValue(MBI_CFM2.BP_FILE, true);

		// Folder option
		bo_folderOption = options.getValue(MBI_CFM2.BP_FOLDER_REPRESENTATION, false);
		
		bo_packageOption = options.getValue(MBI_CFM2.BP_PACKAGE_REPRESENTATION, false);
		
		bo_tableDesignLevelOption = options.getValue(MBI_CFM2.BP_TABLES_DESIGN_LEVEL, false);

		bo_ignoreUsage = options.getBooleanValue(MBI_CFM2.BP_IGNORE_USAGE_PROPERTY);
		
		bo_packagePath = options.getValue(MBI_CFM2.BP_REPOSITORY_PACKAGE_PATH, false);

	}


	/**
	 * Tests if the file is available and decodes parameters
	 * @throws MIRException Thrown if an error occurred during the execution of the bridge
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// Test only decodes the options and validates the input file without parsing it. It
		// returns true or throws.
		decodeOptions(options);
		getFile();
		return true;
	}


	public MIRStoreModel run(BridgeOptions options) throws MIRException {
		log = MIRLogger.getLogger();
		decodeOptions(options);
		File file = getFile();

		model = new MIRStoreModel();

		final MIRDataStoreVersion version = new MIRDataStoreVersion("COGNOS RN FRAMEWORK MANAGER", 1, 1, 0);
		MIRDataTypeConverter converter = new MIRDataTypeConverter(version,"COGNOS RN FRAMEWORK MANAGER");
		model.setStoreType(MIRStoreType.OLAP);
		MIRDataTypeLib.setDataStore(model, version);


		int folderOption;
		// Flat maps to 1 and hierarchical to 2. Any other value maps to 0.
		if (bo_folderOption.compareToIgnoreCase(MBI_CFM2.BP_FOLDER_REPRESENTATION_ENUM_FLAT.getId()) == 0) {
			folderOption = 1;
		} else if (bo_folderOption.compareToIgnoreCase(MBI_CFM2.BP_FOLDER_REPRESENTATION_ENUM_HIERARCHICAL.getId()) == 0 ) {
			folderOption = 2;
		} else {
			folderOption = 0;
		}
		
		int tables_design_level;
		// Only the logical-and-physical choice gives 0; every other value gives 2. The result is
		// later narrowed to a byte for the handler.
		if (bo_tableDesignLevelOption.compareToIgnoreCase(MBI_CFM2.BP_TABLES_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL.getId()) == 0) {
			tables_design_level = 0;
		}  else {
			tables_design_level = 2;
		} 
		
		boolean ignoreUsage = bo_ignoreUsage? true: false ;

		//Getting the package name from path
		final String prefix = "package[@name='";
		final String suffix = "']/";
		String packageName = "";
		String tmp = bo_packagePath;
		int prefixindex = tmp.indexOf(prefix);
		// The suffix search starts at the prefix position, so only a "']/" after the prefix
		// counts.
		int suffixindex = tmp.indexOf(suffix,prefixindex);
		if(prefixindex != -1 && suffixindex != -1) {
			packageName = tmp.substring(prefixindex+prefix.length(), suffixindex );
		}

		try {

			//Creating the Data Sources Design Package
			MIRDesignPackage datasources = new MIRDesignPackage();
			datasources.setName("Data Sources");
			datasources.setUserDefined(false);
			datasources.setNativeType("Data Sources");
			// The Data Sources package is added to the model before parsing, because the handler
			// receives it as a constructor argument.
			model.addDesignPackage(datasources);

			//Create parser for the xml file input, without resolving external entities
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			// These features must be set on the factory before newSAXParser(); later changes do
			// not reach a parser that already exists.
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = parserFactory.newSAXParser();

			//Error handling
			final SAXErrorHandler errorHandler = new SAXErrorHandler(log);
			parser.getXMLReader().setErrorHandler(errorHandler);

			//Register the custom Sax Handler
			final MIRSaxHandler saxHandler = new MIRSaxHandler(model, datasources, converter, folderOption, bo_packageOption, (byte) tables_design_level, ignoreUsage,  log);

			// Parse input file
			parser.parse(new FileInputStream(file), saxHandler);

			// Runs only after parse returns, meaning after the whole file has been read.
			saxHandler.processStream();

		} catch (IOException ioException) {
			throw new MIRException(ioException);

		} catch (ParserConfigurationException parserException) {
			throw new MIRException(parserException);
            
		} catch (SAXException parserException) {
			if (parserException.getException() instanceof MIRException)  // exception caught in MIRSaxHandler processing. rethrow.
				throw (MIRException) (parserException.getException());
			// Any other SAX failure is wrapped as is.
			throw new MIRException(parserException);

		}

		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
		metadataOrigin.setProfileId(ProfileIds.COGNOS_BI_REPORTING__FRAMEWORKMANAGER);
		model.addMetadataOrigin(metadataOrigin);
		metadataOrigin.setFormatName("XML");
		metadataOrigin.setSource(file.getPath());
		metadataOrigin.setSource(bo_packagePath);

		// The package path serves as the model's native id, whether or not a package name was
		// extracted from it.
		model.setNativeId(bo_packagePath);

		//Set Modification Timestamp
		MIRBridgeLib.setModelModificationTime(model, new File[] { file });

		if(!packageName.isEmpty()) {
			model.setName(packageName);
		}
		
		return model;
	}

}
