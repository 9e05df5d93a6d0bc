/*
 * Builds a new MIRDiModel from a source model. It copies the name, metadata origin, types and
 * store connections, and records each old-to-new pair in instance maps. It then hands the new
 * model and those maps to the static ETLContext fields and runs QueryBlock.fromQuery on the
 * source's SQL query to add the data-flow links. Types and connections are copied before the query
 * is processed, so the maps are filled when the query blocks use them. The maps live on the
 * instance, so a reused converter keeps earlier entries across conversions.
 */
package MITI.converter.etl;

import MITI.lineage.links.ModelLineageAugmenter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelConverter.MBCONV;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRType;

import java.util.HashMap;
import java.util.Map;

public class QueryToDataFlow {
	
	/**
	 * Keys are source connection packages and namespaces, and values are their copies in the new
	 * model. The map is filled by copyStoreConnections and passed to ETLContext.
	 */
	Map<MIRConnectionDataPackage, MIRConnectionDataPackage> connectionPackageMap    = new HashMap<MIRConnectionDataPackage, MIRConnectionDataPackage>();


	public QueryToDataFlow() {
	}
	
	/**
	 * Without a SQL query, the returned model holds only the copied name, origin, types and
	 * connections, and an error is logged.
	 */
	public MIRDiModel convert(MIRDiModel model) {
		BLIB.DBG_DEBUG.log("Feature '" + model.getName() + "' does not have a type");

		MIRDiModel  model1 = new MIRDiModel();

		model1.setName(model.getName());

		MIRMetadataOrigin  metadataOrigin = model.getMetadataOrigin();
		
		if( metadataOrigin != null ) {
			model1.addMetadataOrigin(new MIRMetadataOrigin(metadataOrigin));
		}

		copyTypes(model,  model1);

		copyStoreConnections(model, model1);

		// create annotations from the model
        ModelLineageAugmenter  annotations = new ModelLineageAugmenter(model);

        MIRSqlQuery    sqlQuery = model.getSqlQuery();

        if ( sqlQuery != null ) {

        	// These ETLContext fields are static, so each conversion overwrites the values left by
        	// the previous one and must set them before fromQuery runs.
        	ETLContext.model    = model1;
        	ETLContext.connectionPackageMap = connectionPackageMap;
        	ETLContext.derivedTypeMap       = derivedTypeMap; 
        	QueryBlock.fromQuery(sqlQuery);
        } else {
        	MBCONV.ERR_NO_SQLQUERY.log();
        }
		
		return model1;
		}
	
	
	/**
	 * Each map takes a source type to its copy. derivedTypeMap also maps null to the fallback
	 * undefined type.
	 */
	HashMap<MIRDerivedType, MIRDerivedType> derivedTypeMap = new HashMap<MIRDerivedType, MIRDerivedType>();
	HashMap<MIRBaseType, MIRBaseType>       baseTypeMap    = new HashMap<MIRBaseType, MIRBaseType>();
	
	/**
	 * Two passes are needed because every copy must exist before a derived copy can be linked to
	 * its copied base type. Types that are neither base nor derived are not copied.
	 */
	private void copyTypes(MIRModel model, MIRModel model1) {

		BLIB.DBG_DEBUG.log("Copying types...");
		for(MIRType type : model.getTypes()) {

			switch(type.getElementType()) {
			case MIRElementType.BASE_TYPE: // base type
				
				MIRBaseType  baseType = new MIRBaseType((MIRBaseType) type);
				model1.addType(baseType);
				baseTypeMap.put((MIRBaseType) type, baseType);
				break;
			
			case MIRElementType.DERIVED_TYPE: // derived type
				
				MIRDerivedType  derivedType = new MIRDerivedType((MIRDerivedType) type);
				model1.addType(derivedType);
				derivedTypeMap.put((MIRDerivedType) type, derivedType);
				break;
			}
		}
		
		// connect copied types with derivedFromConcreteType relationships
		for(MIRType type : model.getTypes()) {

			if( type.getElementType() == MIRElementType.DERIVED_TYPE) {
				MIRDerivedType dType = (MIRDerivedType)type;
				MIRConcreteType type2 = dType.getDerivedFromConcreteType();

				// Only derivations from a base type are relinked, so a derived type built on
				// another kind of concrete type has no derivation in the copy.
				if(type2.getElementType() == MIRElementType.BASE_TYPE) {

					MIRBaseType  baseType     = (MIRBaseType) type2;
					MIRDerivedType  derType1  = derivedTypeMap.get(dType);
					MIRBaseType     baseType2 = baseTypeMap.get(baseType);

					if(derType1 != null && baseType2 != null) {
						derType1.addDerivedFromConcreteType(baseType2);
					}

				}
			}
		}

		// A fallback pair of undefined types is always added to the new model, with the derived
		// one deriving from the base one.
		MIRBaseType baseUndef = new MIRBaseType();
    	baseUndef.setDataType("undefined");
    	baseUndef.setName("base_undefined");
    	model1.addType(baseUndef);
    	
    	MIRDerivedType derUndef = new MIRDerivedType();
    	derUndef.setDataType("undefined");
    	derUndef.setName("undefined");
    	model1.addType(derUndef);
    	derUndef.addDerivedFromConcreteType(baseUndef);

    	// HashMap accepts a null key, so derivedTypeMap.get(null) returns derUndef instead of
    	// null.
    	derivedTypeMap.put(null, derUndef);

	}

	/**
	 * Copies each connection with its packages and namespaces, recording every old-to-new pair in
	 * connectionPackageMap.
	 */
	private void copyStoreConnections(MIRDiModel model, MIRDiModel model1) {
		
		BLIB.DBG_DEBUG.log("Copying Store Connections...");
		
		for(MIRStoreConnection scon : model.getStoreConnections()) {
			
			MIRStoreConnection newConnection = new MIRStoreConnection(scon);
			model1.addStoreConnection(newConnection);
			
			for(MIRConnectionPackage mircp : scon.getConnectionPackages()) {
				
				MIRConnectionPackage newPackage = new MIRConnectionPackage(mircp);
				newConnection.addConnectionPackage(newPackage);
				connectionPackageMap.put(mircp, newPackage);
			}
			
			for(MIRConnectionNamespace mircNamespace : scon.getConnectionNamespaces()) {
                 MIRConnectionNamespace newNamespace = new MIRConnectionNamespace(mircNamespace);
                 newConnection.addConnectionNamespace(newNamespace);
                 connectionPackageMap.put(mircNamespace, newNamespace);
                 
                 // Only elements that are themselves namespaces are copied, to any nesting depth;
                 // other namespace elements are left out.
                 for(MIRNamespaceElement mircNamespaceElem : mircNamespace.getNamespaceElements()) {
                 	if(mircNamespaceElem instanceof MIRConnectionNamespace) {
                 		copyConnectionNamespace(newNamespace, (MIRConnectionNamespace) mircNamespaceElem);
                 	}
                 }
			}
		}
	}
	
	/**
	 * Recursion depth follows the nesting depth of the source namespaces, and each level is
	 * attached under its copied parent.
	 */
	private void copyConnectionNamespace(MIRConnectionDataPackage newPackage, MIRConnectionNamespace oldNamespace) {
		// Nested namespaces are copied from the original, keeping the nesting and the map entry.
		MIRConnectionNamespace newNamespace = new MIRConnectionNamespace(oldNamespace);
		newPackage.addNamespaceElement(newNamespace);
		connectionPackageMap.put(oldNamespace, newNamespace);
		
		for(MIRNamespaceElement mircNamespaceElem : oldNamespace.getNamespaceElements()) {
		 	if(mircNamespaceElem instanceof MIRConnectionNamespace) {
		 		copyConnectionNamespace(newNamespace, (MIRConnectionNamespace) mircNamespaceElem);
		 	}
		}		
	}
}
