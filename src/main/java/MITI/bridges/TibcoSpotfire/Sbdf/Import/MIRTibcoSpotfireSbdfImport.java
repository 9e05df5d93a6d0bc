/*
 * Imports an SBDF file as a store model whose single class has one attribute per column. run
 * decodes the file path, opens a BinaryReader over the file, parses the header and table metadata,
 * and closes both streams in a finally block; test only opens and closes. The fields carry state
 * between these steps, so open needs decodeOptions first and parseFile needs open. Columns of the
 * same base type share one base type through getBaseType.
 */
package MITI.bridges.TibcoSpotfire.Sbdf.Import;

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
import MITI.util.log.MIRLogger;

import com.spotfire.sbdf.BinaryReader;
import com.spotfire.sbdf.ColumnMetadata;
import com.spotfire.sbdf.FileHeader;
import com.spotfire.sbdf.TableMetadata;
import com.spotfire.sbdf.ValueType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MIRTibcoSpotfireSbdfImport extends JavaBridge implements ModelTest, ModelImport {

	private MIRLogger logger = MIRLogger.getLogger();
	
	/**
	 * Set by decodeOptions and read by open and parseFile; the stream and the reader below are set
	 * by open and released by close.
	 */
	private File file;
	
	private FileInputStream fileInputStream;
	
	private BinaryReader binaryReader;
	
	private String formatVersion;
	
	/**
	 * Built by parseFile and returned by run; dataTypeConverter is also created there and must
	 * exist before parseDataType runs.
	 */
	private MIRStoreModel model;
	
	private MIRDataTypeConverter dataTypeConverter;
	
	/**
	* decodeOptions
	*/
	private void decodeOptions(BridgeOptions options)
		throws MIRException {
		
		String filePath = options.getValue(MBI_TISF.BP_FILE, true);
		file = new File(filePath);
	}
	
	/**
	 * @param options
	 * 
	 * @throws MIRException
	 */
	public MIRStoreModel run(BridgeOptions options)
		throws MIRException {
		
		// decodeOptions runs outside the try block, so close is not called if it throws.
		decodeOptions(options);

		try	{
			open();
			parseFile();
		}
		finally {
			// close runs even when open or parseFile throws; it discards its own IOExceptions, so
			// they cannot replace the exception already propagating.
			close();
		}
		return model;
	}
		
	/**
	 * 
	 * @param options
	 * 
	 * @throws MIRException
	 */
	public boolean test(BridgeOptions options)
		throws MIRException {
		
		decodeOptions(options);

		try {			
			open();
		}
		finally {
			close();
		}

		// Reaching this line means the file could be opened; any failure arrives as a MIRException
		// from open.
		return true;
	}

	/**
	 * open
	 * 
	 * @throws MIRException
	 */
	private void open()
		throws MIRException
	{
		try	{
			fileInputStream = new FileInputStream(file);
			binaryReader = new BinaryReader(fileInputStream);
		}
		catch (IOException e)
		{
			// A missing or unreadable file raises FileNotFoundException, an IOException, which is
			// rethrown with the file path in the message.
			throw new MIRException(MBI_TISF.ERR_EXCEPTION_OPENING_FILE.getMessage(file.getPath()), e);
		}
	}
	
	/**
	 * close
	 */
	private void close()
	{
		// Each resource is null-checked and closed separately, so close also works when open
		// stopped part way, for example with the stream opened but the reader not created.
		if (binaryReader != null)
		{
			try {
				binaryReader.close();
			}
			catch (IOException e) {
				
			}
		}
		
		if (fileInputStream != null)
		{
			try {
				fileInputStream.close();
			}
			catch (IOException e) {
				
			}
		}
	}
	
	private void parseFile()
		throws MIRException {

		// Initialize data store
		MIRDataStoreVersion dataStoreVersion = new MIRDataStoreVersion("TIBCO_SPOTFIRE", 1, 0, 0);
		dataTypeConverter = new MIRDataTypeConverter(dataStoreVersion, "TIBCO_SPOTFIRE");	
		
		// Create the model
		model = new MIRStoreModel();
		model.setName(file.getName());
		MIRDataTypeLib.setDataStore(model, dataStoreVersion);
		model.setStoreType(MIRStoreType.FILE);
		
		// Create the design package
		final MIRDesignPackage importedDesignPackage = new MIRDesignPackage();
		// Both packages take the parent directory path. A bare file name with no parent takes
		// that of its absolute path.
		String parentPath = file.getParentFile() != null ? file.getParentFile().getPath() : file.getAbsoluteFile().getParent();
		importedDesignPackage.setName(parentPath);
		model.addDesignPackage(importedDesignPackage);
		
		// Create the file directory
		final MIRFileDirectory importedDataPackage = new MIRFileDirectory();
		importedDataPackage.setName(parentPath);
		model.addDataPackage(importedDataPackage);

		// The header is read before the table metadata because both come from the same reader in
		// sequence; a null header leaves formatVersion unset, null on a fresh instance.
		FileHeader fileHeader = FileHeader.read(binaryReader);
		if (fileHeader != null) {
			formatVersion = fileHeader.getMajorVersion() + "." + fileHeader.getMinorVersion();
		}
		
		// Add metadata origin
		MIRMetadataOrigin morig = generateMetadataOrigin();
		morig.setEncoding("UTF-8");
		morig.setFormatName("SBDF");
		morig.setFormatVersion(formatVersion);
		morig.setSource(file.getPath());
		morig.setProfileId(ProfileIds.FILE_SYSTEM__FILE);
		model.addMetadataOrigin(morig);

		TableMetadata tableMetadata = TableMetadata.read(binaryReader);
		if (tableMetadata != null) {
			importTable(tableMetadata, importedDataPackage, importedDesignPackage);
		}
		
		MIRTypeLib.factorizeTypes(model);
	}

	/**
	 * 
	 * @param tableMetadata
	 */
	private void importTable(TableMetadata tableMetadata, MIRFileDirectory importedDataPackage, MIRDesignPackage importedDesignPackage) 
		throws MIRException {
		
		// The class takes the model's name, which is the file name, and is registered in both the
		// file directory and the design package.
		final MIRClass tableClass = new MIRClass();
		tableClass.setName(model.getName());
		importedDataPackage.addImportedNamespaceElement(tableClass);
		importedDesignPackage.addNamespaceElement(tableClass);

		ColumnMetadata[] columns = tableMetadata.getColumns();
		if (columns != null) {
			for (ColumnMetadata column : columns) {
				importColumn(column, tableClass);
			}
		}
	}

	/**
	 * 
	 * @param columnMetadata
	 * @param tableClass
	 */
	private void importColumn(ColumnMetadata columnMetadata, MIRClassifier tableClass) 
		throws MIRException {
		
		final String columnName = columnMetadata.getName();
		final ValueType columnDataType = columnMetadata.getDataType();

		final MIRAttribute attribute = new MIRAttribute();
		attribute.setName(columnName);
		attribute.setOptional(true);
		attribute.setNativeType("Field");
		
		tableClass.addFeature(attribute);
		// Set after addFeature so the count includes this attribute: the first column gets
		// position 1 and the third gets 3.
		attribute.setPosition((short) tableClass.getFeatureCount());
		
		final MIRType dataType = parseDataType(columnDataType.toString());
		attribute.addType(dataType);
	}

	/**
	 * parseDataType
	 * 
	 * @param dataTypeSpec
	 */
	private MIRType parseDataType(String dataTypeSpec)
	{
		MIRDerivedType result = dataTypeConverter.getImportType(dataTypeSpec, 0, 0, dataTypeSpec);
		
		// An unknown type is only logged at debug level; the import goes on with the converter's
		// result.
		if (result.getDataType().equals("undefined"))
		{
			BLIB.DBG_DEBUG.log(logger, "Unknown datatype: " + dataTypeSpec);
		}
		
		String baseTypeName = MIRBaseTypeList.getLogicalName(result.getDataType());
		MIRBaseType baseType = getBaseType(baseTypeName);
		
		model.addType(result);
		result.addDerivedFromConcreteType(baseType);
		
		return result;	
	}
	
	/**
	 * getBaseType
	 * 
	 * @return baseType
	 */
	private MIRBaseType getBaseType (String baseTypeName) {

		// Reuses a base type of that name already in the model and creates and adds one only when
		// none exists.
		MIRType result = MIRTypeLib.getType(model, baseTypeName, MIRElementType.BASE_TYPE);
		
		if ( result == null ) {
			result = MIRTypeLib.createBaseType(baseTypeName);
			model.addType(result);
		}
		
		return (MIRBaseType) result;
	}
}
