/*
 * Static helpers that build the imported model from JSON: reading keys with defaults,
 * find-or-create lookups for design packages and the shared "undefined" base type, data types from
 * the type converter, feature maps, and user-defined properties. The TypeSetter traversal gives
 * each untyped feature that base type. The DAXExpressionParser traversal runs a Parser over each
 * feature map that has operation text but no expression. Operations must therefore be set, through
 * setAttributeOperation, before that traversal runs.
 */
package MITI.bridges.MicrosoftSqlServerAs.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.server.services.common.LogEvent;
import MITI.util.log.MIRLogger;

import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Util {
	
	/**
	 * Both an absent key and a JSON null give the default; the unchecked cast means a value of
	 * another type fails only where the caller assigns it.
	 */
	static <T> T getValueOrDefault(JSONObject json, String key, T defaultValue) {
		@SuppressWarnings("unchecked")
		T value = (T) json.get(key);
		if( value != null)
			return value;
		
		return defaultValue;
	}
	
	/**
	 * Never returns null: a missing package is created, named, and added to the model.
	 */
	static MIRDesignPackage getDesignPackage(MIRStoreModel model, String name) {
		MIRDesignPackage result = model.getDesignPackage(name);
		if( result == null ) {
			result = new MIRDesignPackage();
			result.setName(name);
			model.addDesignPackage(result);
		}
		return result;
	}
	
	static class TypeSetter implements MIR_Object.MIRTraversalOperation {

		@Override
		public boolean traverse(MIRObject object) throws MIRException {
			return true;
		}

		@Override
		public void pre_process(MIRObject parent, boolean traversed) {
			if( parent.isInstanceOf(MIRElementType.FEATURE) ) {
				MIRFeature feature = (MIRFeature) parent;
				if( feature.getType() == null ) {
					// The same "undefined" base type per root model is reused; it is created only
					// on first need.
					MIRType type = Util.getUndefinedBaseType(feature.getRootModel());
					feature.addType(type);
				}
			}
		}

		@Override
		public void post_process(MIRObject child) {
		}
		
	}
	
	static class DAXExpressionParser implements MIR_Object.MIRTraversalOperation {

		private MIRStoreModel model;
		
		DAXExpressionParser(MIRStoreModel model) {
			this.model = model;
		}
		@Override
		public boolean traverse(MIRObject object) throws MIRException {
			return true;
		}

		@Override
		public void pre_process(MIRObject parent, boolean traversed) {
			if( parent.isInstanceOf(MIRElementType.FEATURE) ) {
				MIRFeature feature = (MIRFeature) parent;
				MIRFeatureMap featureMap = feature.getDestinationOfFeatureMap();
				// Only maps with operation text and no expression are parsed; a parse failure is
				// printed and traversal goes on.
				if( featureMap != null && featureMap.getExpression() == null && !featureMap.getOperation().isEmpty()){
					try {
						Parser parser = new Parser(MicrosoftSqlServerAsImport.logger, model);
						parser.parse(feature.getDestinationOfFeatureMap());
					} catch (MIRException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void post_process(MIRObject child) {
		}
	}
	
	
	/**
	 * An existing map keeps its sources and only has its operation replaced; otherwise a
	 * classifier map is found or created for the destination's classifier and a new feature map is
	 * added to it.
	 */
	public static MIRFeatureMap setAttributeOperation (MIRFeature destination, String operation) {
		MIRClassifier cl = destination.getClassifier();
		MIRFeatureMap map = destination.getDestinationOfFeatureMap();
		if (map != null)
		{
			map.setOperation(operation);
			return map;
		}
		MIRClassifierMap cm = cl.getDestinationOfClassifierMap();

		if (cm == null)
		{
			cm =  new MIRClassifierMap();
			cm.addDestinationClassifier(cl);
			cl.addClassifierMap(cm);
		}
		map = new MIRFeatureMap();
		map.setOperation(operation);

		map.addDestinationFeature(destination);
		cm.addFeatureMap(map);
		return map;
	}
	
	public static MIRFeatureMap linkAttributes (MIRFeature source, MIRFeature destination) {
		MIRClassifier cl = destination.getClassifier();
		MIRFeatureMap map = destination.getDestinationOfFeatureMap();
		// When the destination already has a map, that map is returned unchanged and source is not
		// added to it.
		if (map != null) return map;
		MIRClassifierMap cm = cl.getDestinationOfClassifierMap();

		if (cm == null)
		{
			cm =  new MIRClassifierMap();
			cm.addDestinationClassifier(cl);
			cl.addClassifierMap(cm);
		}
		map = new MIRFeatureMap();
		map.addSourceFeature(source);
		map.addDestinationFeature(destination);
		cm.addFeatureMap(map);
		return map;
	}
	
	public static MIRType getUndefinedBaseType (MIRModel model)
	{
		// Reuses the type named "undefined" if present; the base-type check holds only when
		// assertions are enabled.
		MIRType type =  model.getType("undefined");
		if (type != null)
		{
			assert type.isInstanceOf(MIRElementType.BASE_TYPE);
			return type;
		}
		
		type = new MIRBaseType();
		type.setName("undefined");
		type.setPhysicalName("undefined");
		((MIRBaseType)type).setDataType("undefined");
		model.addType(type);
		
		return (MIRBaseType)type;
	}
	
	public static String getExpressionText(JSONObject json, String key) {
		Object result = json.get(key);
		String expression = "";
		if( result != null ) {
			// Array elements that are strings are joined, each prefixed by the line separator, so
			// ["a","b"] gives "\na\nb" on LF systems; other elements are skipped, and a missing
			// key or another type gives "".
			if( result instanceof JSONArray ) {
				JSONArray expressions = (JSONArray)result;
				Iterator i = expressions.iterator();				
				while (i.hasNext()) {
					Object e = i.next();
					if( e instanceof String )
						expression += (System.getProperty("line.separator") + (String)e);
				}
			} else if( result instanceof String )
				expression = (String) result;
		}
		return expression;
	}
	
	public static MIRDerivedType getType( MIRModel model, String dataStore, String nativeType, int size, int scale  ) {
		
	    // An empty dataStore falls back to the tabular store; on a converter failure the error is
	    // logged and tabular is retried, and null is returned if that also fails.
	    MIRDataStoreVersion dataStoreVersion =
	            new MIRDataStoreVersion(dataStore.isEmpty() ? "MICROSOFT SSAS API.TABULAR".toUpperCase(): dataStore.toUpperCase(), 1, 0, 0);
	    
	    MIRDataTypeConverter dataTypeConverter = null;

	    try {
	    	dataTypeConverter = new MIRDataTypeConverter(dataStoreVersion, "MICROSOFT SSAS API");
	    	
	    } catch (MIRException e) {
	        LogEvent logEvent = new LogEvent(e.getMessage(), 3, "", "");
	    	MIRLogger.getLogger().log(logEvent);
	        dataStoreVersion = new MIRDataStoreVersion("MICROSOFT SSAS API.TABULAR".toUpperCase(), 1, 0, 0);
	        
		    try {
		    	dataTypeConverter = new MIRDataTypeConverter(dataStoreVersion, "MICROSOFT SSAS API");
		    	
		    } catch (MIRException eRoud) {
		    	return null;
		    }
	    }
    		
    	MIRDerivedType importDerivedType = dataTypeConverter.getImportType(nativeType, size, scale, nativeType);
    	assert importDerivedType != null;
    	model.addType(importDerivedType);
    	
    	// Links the new type to the base type named by the logical name of its data type.
    	importDerivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, 
    			MIRBaseTypeList.getLogicalName(importDerivedType.getDataType())));
    	
    	return importDerivedType;
	}
	
	static MIRDimension getDimmension(MIRStoreModel model, String dimensionName) {
		MIRDesignPackage dp = getDesignPackage(model, dimensionName);
		// getDesignPackage never returns null, so this branch always runs; the result is null if
		// the package has no element of that name.
		if( dp != null )
			return (MIRDimension) dp.getNamespaceElement(dimensionName);  		
		
		return null;
	}
	
	static int getInt(String str) {
		// Null or empty gives 0; other non-numeric text throws NumberFormatException.
		if( str == null || str.isEmpty() )
			return 0;
		
		return Integer.parseInt(str);
	}
	
	public static MIRPropertyValue CreateUdpString(MIRElement element, JSONObject json, String key, String defaultValue) {
		String value = getValueOrDefault(json, key, defaultValue);
		// Empty strings create no property and return null.
		if( value.isEmpty() == false )
			return Util.CreateUdp(element, key, value, "SQL_VARCHAR");
		else 
			return null;
	}

	public static MIRPropertyValue CreateUdpBoolean(MIRElement element, JSONObject json, String key, boolean defaultValue) {
		boolean value = getValueOrDefault(json, key, defaultValue);
		// Booleans are always stored as the text "true" or "false".
		return Util.CreateUdp(element, key, value ? "true": "false" , "SQL_BOOLEAN");
	}
	
	
	public static MIRPropertyValue CreateUdp(MIRElement element, String name, String value, String sqlTypeName) {
		
		// The property type is fetched by name and element type under the "SSAS" group, then its
		// value is set on element.
		return MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(element.getRootModel(), 
				element.getElementType(), 
				name, (byte)2, "SSAS", 
				"", 
				sqlTypeName, true), value, element); 
	}

	
}
