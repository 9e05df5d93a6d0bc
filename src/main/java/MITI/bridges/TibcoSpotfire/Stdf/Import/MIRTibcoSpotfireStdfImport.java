package MITI.bridges.TibcoSpotfire.Stdf.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an STDF version 2 text file. The header properties become one class named after the file,
 * with one attribute per column.
 */
public class MIRTibcoSpotfireStdfImport extends JavaBridge implements ModelTest, ModelImport {

	/** The MIR Logger. */
	private MIRLogger logger = MIRLogger.getLogger();

	/** The STDF file. */
	private File file;
	/** The file input stream. */
	private FileInputStream fileInputStream;
	/** The input stream reader. */
	private InputStreamReader inputStreamReader;
	/** The file reader. */
	private LineNumberReader fileReader;

	/** A list of properties. */
	private List<Property> properties = new ArrayList<Property>();

	/** The MODEL. */
	private MIRStoreModel model;

	/** The format version. */
	private String formatVersion = "";

	/** The Datatype converter. */
	private MIRDataTypeConverter dataTypeConverter;

	/** The STDF header. */
	private static final String STDF_2_HEADER = "\\! filetype=Spotfire.DataFormat.Text; version=2.0";
	/** The STDF property. */
	private static final String STDF_2_PROPERTY = "\\! property=";

	/**
	 * Holds one property definition. values holds the raw value line that the header pairs with
	 * this definition.
	 */
	private static class Property {
		String name;
		String category;
		String values;

		public Property(String name, String category, String type) {
			this.name = name;
			this.category = category;
		}

		public void setValues(String values) {
			this.values = values;
		}
	}


	/**
	 * Decode options.
	 *
	 * @param bridgeOptions the Bridge options.
	 * @throws MIRException the exception.
	 */
	private void decodeOptions(BridgeOptions bridgeOptions) throws MIRException {
		String filePath = bridgeOptions.getValue(MBI_TISF.BP_FILE, true);
		file = new File(filePath);
	}

	public MIRStoreModel run(BridgeOptions bridgeOptions)
			throws MIRException {
		decodeOptions(bridgeOptions);
		try {
			open();
			parseHeader();
			parseColumns();
		} finally {
			// The readers are closed whether parsing succeeds or fails.
			close();
		}
		return model;
	}

	/**
	 * test only checks the header and never builds a model.
	 */
	public boolean test(BridgeOptions bridgeOptions) throws MIRException {
		decodeOptions(bridgeOptions);
		try {
			open();
			parseHeader();
		} finally {
			close();
		}
		return true;
	}

	/**
	 * Open the import file
	 *
	 * @throws MIRException the exception.
	 */
	private void open() throws MIRException {
		try {
			fileInputStream = new FileInputStream(file);
			// The file is always decoded as UTF-8, matching the encoding recorded in the metadata
			// origin.
			inputStreamReader = new InputStreamReader(fileInputStream, FileUtil.UTF8);
			fileReader = new LineNumberReader(inputStreamReader);
		} catch (IOException e) {
			throw new MIRException(MBI_TISF.ERR_EXCEPTION_OPENING_FILE.getMessage(file.getPath()), e);
		}
	}

	/**
	 * Close the import file.
	 */
	private void close() {
		// The outermost reader is closed first. A failed close is ignored so the remaining streams
		// are still closed.
		if (fileReader != null) {
			try {
				fileReader.close();
			} catch (IOException e) {
				// Nothing to do.
			}

		}
		if (inputStreamReader != null) {
			try {
				inputStreamReader.close();
			} catch (IOException e) {
				// Nothing to do.
			}
		}
		if (fileInputStream != null) {
			try {
				fileInputStream.close();
			} catch (IOException e) {
				// Nothing to do.
			}
		}
	}

	/**
	 * Parse the file header. Make sure that we can parse this version of STDF.
	 * Read all of the property definitions and property values.
	 *
	 * @throws MIRException the exception.
	 */
	private void parseHeader() throws MIRException {
		try {
			String line = fileReader.readLine();
			int propertyValueLineCount = 0;
			// The first line must contain the version 2 header. An empty file or any other first
			// line is rejected before anything else is read.
			if (line == null || !line.contains(STDF_2_HEADER)) {
				throw new MIRException(MBI_TISF.NOT_STDF_FORMAT.getMessage(file.getPath()));
			}
			formatVersion = "2.0";

			while ((line = fileReader.readLine()) != null) {
				
				// Definition lines are collected in order. Each later non-definition line becomes
				// the values of the next kept property, so dropped definitions do not consume a
				// value line.
				if (line.startsWith(STDF_2_PROPERTY)) {
					Property property = parsePropertyDefinition(line);
					if (property != null) {
						properties.add(property);
					}
					continue;
				}
				// Stops at the first value line when no definitions were kept, or once every
				// property has its values. For example, with 3 properties, the 4th value line ends
				// the header.
				if(properties.isEmpty() || propertyValueLineCount >= properties.size()){
					break;
				}
				properties.get(propertyValueLineCount++).setValues(line);
			}
		} catch (IOException e) {
			throw new MIRException(MBI_TISF.ERR_EXCEPTION_OPENING_FILE.getMessage(file.getPath()), e);
		}
	}

	/**
	 * Check if a string is empty.
	 *
	 * @param string the string.
	 * @return true if empty, else false.
	 */
	private static boolean isEmpty(String string) {
		return string == null || string.isEmpty();
	}

	/**
	 * Get the path of the directory that holds the STDF file.
	 *
	 * @return the parent directory path.
	 */
	private String getParentPath() {
		File parent = file.getParentFile();
		return parent != null ? parent.getPath() : file.getAbsoluteFile().getParent();
	}

	/**
	 * Get the property definition. FOR STDF V2
	 *
	 * @param line the line.
	 *
	 * @return the property definition.
	 */
	private Property parsePropertyDefinition(String line) {
		Map<String, String> propertyMap = new LinkedHashMap<>();
		// Drops the leading two characters and keeps the rest. For example, "\! property=Name;
		// category=Column; type=String" gives {property=Name, category=Column, type=String}.
		String propertyString = line.substring(2);
		String[] splittedProperty = propertyString.split(";");
		if (splittedProperty != null) {
			for (String keyValuePair : splittedProperty) {
				int equalsIndex = keyValuePair.indexOf("=");
				String key;
				String value;

				// A segment without '=' is stored with an empty value. A repeated key keeps its
				// last value.
				if (equalsIndex >= 0) {
					key = keyValuePair.substring(0, equalsIndex).trim();
					value = keyValuePair.substring(equalsIndex + 1).trim();
				} else {
					key = keyValuePair.trim();
					value = "";
				}
				propertyMap.put(key, value);
			}
		}
		String name = propertyMap.get("property");
		String category = propertyMap.get("category");
		String type = propertyMap.get("type");
		// Definitions lacking a name, category or type are dropped rather than failing the import.
		if (isEmpty(name) || isEmpty(category) || isEmpty(type)) {
			return null;
		}
		return new Property(name, category, type);
	}

	/**
	 * Parse the Spotfire Datatable.
	 *
	 * @throws MIRException the exception.
	 */
	private void parseColumns() throws MIRException
	{
		MIRDataStoreVersion dataVersion = new MIRDataStoreVersion("TIBCO_SPOTFIRE", 1, 0, 0);
		dataTypeConverter = new MIRDataTypeConverter(dataVersion, "TIBCO_SPOTFIRE");
		model = new MIRStoreModel();
		model.setName(file.getName());
		MIRDataTypeLib.setDataStore(model, dataVersion);
		model.setStoreType(MIRStoreType.FILE);
		// Metadata origin
		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
		metadataOrigin.setEncoding("UTF-8");
		metadataOrigin.setFormatName("STDF");
		metadataOrigin.setFormatVersion(formatVersion);
		metadataOrigin.setSource(file.getPath());
		metadataOrigin.setProfileId(ProfileIds.FILE_SYSTEM__FILE);
		model.addMetadataOrigin(metadataOrigin);
		// Design package
		MIRDesignPackage designPkg = new MIRDesignPackage();
		designPkg.setName(getParentPath());
		model.addDesignPackage(designPkg);

		// All data objects are put in a single data package
		MIRFileDirectory dataPkg = new MIRFileDirectory();
		dataPkg.setName(getParentPath());
		model.addDataPackage(dataPkg);

		// Create the Class with the same name as the file
		MIRClassifier classifier = new MIRClass();
		classifier.setName(file.getName());
		// link class with data package
		dataPkg.addImportedNamespaceElement(classifier);
		designPkg.addNamespaceElement(classifier);

		Property namesProperty = null;
		Property axesProperty = null;
		Property datatypesProperty = null;

		// If a property is defined twice, the last definition wins.
		for (Property property : properties) {
			if (property.name.equals("Name") && property.category.equals("Column")) {
				namesProperty = property;
			} else if (property.name.equals("DataType") && property.category.equals("Column")) {
				datatypesProperty = property;
			} else if (property.name.equals("axes") && property.category.equals("Column")) {
				axesProperty = property;
			}
		}

		// If these are not present then there is no table
		if (namesProperty != null && datatypesProperty != null && axesProperty != null) {
			String[] names = namesProperty.values.split(";");
			String[] datatypes = datatypesProperty.values.split(";");

			for (int i = 0; i < names.length; i++) {
				String name = names[i];
				// The column names set the count. Missing types default to "Undefined", so names
				// "A;B;C" with types "String;Integer" give C an "Undefined" type.
				String type = i < datatypes.length ? datatypes[i] : "Undefined";
				// create the Feature
				MIRAttribute feature = new MIRAttribute();
				feature.setName(name);
				feature.setOptional(true);
				feature.setNativeType("Field");
				classifier.addFeature(feature);
				// The position is read after adding the attribute, so the first column gets
				// position 1.
				feature.setPosition((short) classifier.getFeatureCount());
				// create the type
				MIRType spotfireType = parseDataType(type);
				feature.addType(spotfireType);
			}
		}

		/*
		 * now factorize types
		 */
		MIRTypeLib.factorizeTypes(model);
	}

	private MIRType parseDataType(String fullName) {
		MIRDerivedType derivedType = dataTypeConverter.getImportType(fullName, 0, 0, fullName);
		// An unknown data type is only logged at debug level, and the column is still imported
		// with the type returned here.
		if (derivedType.getDataType().equals("undefined")) {
			BLIB.DBG_DEBUG.log(logger, "Unknown datatype: " + fullName);
		}
		MIRBaseType baseType = getBaseType(MIRBaseTypeList.getLogicalName(derivedType.getDataType()));
		model.addType(derivedType);
		derivedType.addDerivedFromConcreteType(baseType);
		return derivedType;
	}

	/**
	 * Get the base type.
	 *
	 * @param baseType the base type.
	 * @return the base type.
	 */
	private MIRBaseType getBaseType(String baseType) {
		// A base type already in the model is reused, so each base type is created and added only
		// once.
		MIRType type = MIRTypeLib.getType(model, baseType, MIRElementType.BASE_TYPE);
		if (type == null) {
			type = MIRTypeLib.createBaseType(baseType);
			model.addType(type);
		}
		return (MIRBaseType) type;
	}
}
