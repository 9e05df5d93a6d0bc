/*
 * Imports one Teradata script into a model. processScript creates a database store connection and
 * a connection package named after the default schema, if one is set. It then stores the script
 * text with its shell parameters processed in a classifier map, keeps the raw text as a "Script"
 * property, and parses the map with a TeradataScriptParser. The nested parser overrides three
 * hooks: resolving column types through a data type converter, choosing a fixed-width or delimited
 * descriptor for flat files, and computing column positions in fixed-width files. The tool type
 * follows the utility option, which processOptions must set first.
 */
package MITI.bridges.sqlscript.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.sqlscript.util.LiteralMatcher;
import MITI.expression.analyzer.LookupOptions;
import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class MIRSqlScriptTeradataImport extends MIRSqlScriptImportBase {

	/**
	 * Set by processOptions; getToolType calls equals on it, so it must not be read before that.
	 */
	private String utility;

	private static class TeradataScriptParser extends ScriptParser {

		/**
		 * May be null when the converter could not be built; getType then returns the undefined
		 * base type.
		 */
		MIRDataTypeConverter converter;
		public TeradataScriptParser(MIRLogger logger, int toolType, int langType, MIRDataTypeConverter converter) {
			super(logger, toolType, langType);
			this.converter = converter;
		}

		@Override
		MIRType getType(LookupOptions lookupOptions) {
			MIRType returnType = null;
			if (converter != null) {
				MIRDataTypeLib.MIRParsedType t = MIRDataTypeLib.MIRParsedType.parseSqlType(lookupOptions.getDataType());
				// Maps the parsed name, length and scale to a derived type for this data store.
				MIRDerivedType derivedType = converter.getImportType(t.getTypeName(), t.getIntLength(), t.getIntScale(), t.getTypeName());
				// Reuses a model type with the same name and element type, so repeated columns of
				// one type share a single type.
				returnType = MIRTypeLib.getType(model, derivedType.getName(), derivedType.getElementType());
				if (returnType == null) {
					// A new derived type is linked to the base type for its data type and added to
					// the model once.
					derivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(derivedType.getDataType())));
					model.addType(derivedType);
					returnType = derivedType;
				}
			}			
			// Reached when the converter is null, so every column gets the undefined base type.
			if (returnType == null) {
				returnType = MIRTypeLib.getUndefinedBaseType(model);
			}
			return returnType;
		}

		@Override
		void setFlatFileDescriptor(MIRFlatTextFile flatTextFile) {
			List<String> extraOptions = getExtraOptions();
			// Only the last extra option decides the layout; with none, the empty string selects
			// delimited.
			String lastExtraOption = extraOptions.isEmpty() ? "" : extraOptions.get(extraOptions.size() - 1);
			// Any of these four keywords, in any case, gives a fixed-width layout.
			if ("FORMATTED".equalsIgnoreCase(lastExtraOption) ||
					"UNFORMATTED".equalsIgnoreCase(lastExtraOption) ||
					"BINARY".equalsIgnoreCase(lastExtraOption) ||
					"TEXT".equalsIgnoreCase(lastExtraOption)) {
				flatTextFile.addFlatFileDescriptor(new MIRFixedWidthFileDescriptor());
			} 
			else {
				flatTextFile.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());
			}			
		}

		@Override
		short getPosition(MIRClassifier classifier, LookupOptions lookupOptions) {
			// Only fixed-width flat files derive positions from earlier columns; every other
			// classifier takes the position from the lookup options.
			if (classifier instanceof MIRFlatTextFile) {
				MIRFlatTextFile flatTextFile = (MIRFlatTextFile) classifier;		
				if (flatTextFile.getFlatFileDescriptor() instanceof MIRFixedWidthFileDescriptor) {
					// to set the next position, take the last positional feature and add its type length
					if (classifier.getFeatureCount() > 0) {
						
						@SuppressWarnings("unchecked")
						List<MIRFeature> features = (List<MIRFeature>) classifier.getFeatureByPosition();
						// The last feature in position order is the one placed most recently.
						MIRFeature lastFeature = features.get(classifier.getFeatureCount() - 1);
						MIRType t = lastFeature.getType();
						// Example: a last feature at position 10 with a type length of 8 gives 18;
						// without a positive length the next position is 11.
						if (t != null && t.getLength() > 0) {
							return (short) (lastFeature.getPosition() + t.getLength());
						} else {
							return (short) (lastFeature.getPosition() + 1);
						}
					} else {
						// The first column of a fixed-width file starts at 0.
						return 0;
					}
				}
			}
			return (short) lookupOptions.getPosition();
		}
	}

	@Override
	public int getLangType() {
		return 4;
	}

	@Override
	protected void processOptions(BridgeOptions _options) throws MIRException {
		super.processOptions(_options);

		utility = _options.getValue(MBI_SQLSCRPT.BP_TERADATA_UTILITY);
	}

	@Override
	public int getToolType() {
		
		// Unknown utility values fall back to 18, where MIRSqlScriptImport returns 0.
		if (utility.equals(MBI_SQLSCRPT.BP_TERADATA_UTILITY_ENUM_BTEQ.getId())) {
			return 18;
		}

		if (utility.equals(MBI_SQLSCRPT.BP_TERADATA_UTILITY_ENUM_FASTLOAD.getId())) {
			return 19;
		}

		if (utility.equals(MBI_SQLSCRPT.BP_TERADATA_UTILITY_ENUM_FASTEXPORT.getId())) {
			return 20;
		}

		return 18;
	}

	@Override
	protected void processScript(MIRDiModel model, byte[] bytes)
		throws UnsupportedEncodingException, MIRException {
		
		// If building the converter fails, the error is swallowed and c stays null, so the parser
		// resolves types to the undefined base type.
		MIRDataTypeConverter c = null;
		try {
			// The version is given as 0, 0, 0.
			MIRDataStoreVersion dataStoreVersion = new MIRDataStoreVersion(getDataStore(getLangType()), 0, 0, 0);
			c = new MIRDataTypeConverter(dataStoreVersion);
		}
		catch (MIRException e) {
			// configuration error so we cannot convert, just continue
		}
		// create a TeradataScriptParser instance.
		TeradataScriptParser parser = new TeradataScriptParser(MIRLogger.getLogger(),
				getToolType(), getLangType(), c);
		
		// store connection present in each model to store details of sql script db type
		MIRStoreConnection storeConnection = new MIRStoreConnection();
		storeConnection.setName("Database");
		storeConnection.setStoreType(MIRStoreType.DATABASE);
		// set the system type only when the database type is known
		if (parser.getDatabaseType() != 0) {
			storeConnection.setSystemType(getDataStore(parser.getDatabaseType()));
		}

		model.addStoreConnection(storeConnection);
		
		MIRConnectionPackage connectionPackage = new MIRConnectionPackage();
		// Without a default schema the connection package is left unnamed.
		if (misc_defaultSchema != null) {
			connectionPackage.setName(misc_defaultSchema);
		}
		storeConnection.addConnectionPackage(connectionPackage);
		
		// create the classifier map object
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		
		// add the script text to the classifier map
		String scriptValue = new String(bytes, misc_charset);
		
		// process the shell parameters
		LiteralMatcher literalMatcher = new LiteralMatcher(scriptValue);
		// The literal matcher is built from the raw text and passed along with it to shell
		// parameter processing.
		String processedScriptValue = processShellParameters(scriptValue, literalMatcher);
		
		// The classifier map gets the processed text, while the property added below keeps the raw
		// script; the parser must be initialized with the model and package before it parses the
		// map.
		classifierMap.setOperation(processedScriptValue);
		model.addClassifierMap(classifierMap);
		
		// add script as UDP
		MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(
				model, 
				model.getElementType(), 
				"Script", 
				(byte) 0, 
				"", 
				"", 
				"SQL_VARCHAR", 
				true), scriptValue, model);
		
		// initialize the parser with the model we created
		parser.init(model, connectionPackage);

		// parse the SQL scriptValue
		parser.parse(classifierMap);
	}
}
