package MITI.bridges.glue.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.messages.MIRAmazonGlue.MBI_AWSGLUE;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRType;

/**
 * Turns raw Glue type strings into model types. Every imported type is derived from a base type
 * that is also added to the model.
 */
public class TypeImport
{
	/**
	 * Imports the given raw type without length, scale or pattern
	 */
	public static MIRType importType(MIRModel model, String rawType)
	{
		// Length and scale are 0 and there is no pattern.
		return importType(model, rawType, 0L, 0L, null);
	}

	/**
	 * Imports the given raw type into the model
	 * @return imported type, the base type if the raw type is undefined, or null on failure
	 **/
	public static MIRType importType(MIRModel model, String rawType, long length, long scale, String typeArray)
	{
		MIRDerivedType objectCreated = null;
		MIRDataTypeConverter dataTypeConverter = AWSGlueImportBridge.mirTypeConverter;		
		MIRBaseType hiddenBaseType;
		try {
			//
			// If datatype is undefined, and name contains parenthesis, fetch the type before that,
			// of the length and scale in them, or before the element types of a complex type
			// Example decimal(12,2) -> decimal, 12 long with a scale of 2; array<string> -> array
			//
			String typeName = rawType.trim();
			if (MIRDataTypeConverter.isUndefined(dataTypeConverter.getImportTypeName(typeName)) && (rawType.contains("(") || rawType.contains("<"))) {
				String[] tokens = MIRBridgeLib.parseDataType(rawType.replaceFirst("<.*", ""));
				
				if(tokens != null && tokens.length != 0) {
					typeName = tokens[0];
					length = tokens.length > 1 && tokens[1].matches("\\d+") ? Long.parseLong(tokens[1]) : length;
					scale = tokens.length > 2 && tokens[2].matches("\\d+") ? Long.parseLong(tokens[2]) : scale;
				}
			}
			String importTypeName = dataTypeConverter.getImportTypeName(typeName);
			// A null result and "undefined" are handled the same way. Both log a warning and
			// continue with the "undefined" base type.
			if ((null == importTypeName) || importTypeName.equals("undefined")) {
				importTypeName = "undefined";
				MBI_AWSGLUE.WARN_UNDEFINED_TYPE_NAME.log(rawType);
			}

			
			//
			// process base type
			//
			String logicalName = MIRBaseTypeList.getLogicalName(importTypeName);
			String baseType = MIRBaseTypeList.getDataTypeName(logicalName);

			String hiddenBaseTypeName = null;
			
			// A new base type is added to the model on every call, including calls that return it
			// as the fallback.
			hiddenBaseType = new MIRBaseType();
			hiddenBaseType.setName(logicalName);
			hiddenBaseType.setDataType(baseType);
			model.addType(hiddenBaseType);	

			// Length and scale are cast to int, so values outside the int range wrap.
			objectCreated = dataTypeConverter.getImportType(typeName, (int) length, (int) scale, rawType.trim());
			
			// If no match is found for rawType, fall back to the base type
			if (MIRDataTypeConverter.isUndefined(objectCreated)) {
				return hiddenBaseType;
			}
			// typeArray is stored as the pattern and may be null.
			objectCreated.setPattern(typeArray);
			objectCreated.addDerivedFromConcreteType(hiddenBaseType);
			model.addType(objectCreated);	
		}
		catch (Exception e) {
			// After an exception the method returns null if it failed before the type was created.
			// Otherwise it returns the created type, which may not have been added to the model.
			System.err.println(e);
		}
		return objectCreated;
	}

}
