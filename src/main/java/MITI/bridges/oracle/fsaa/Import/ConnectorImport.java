/*
 * Builds a MIR DI model for one OFSAA connector, made of an ADI store connection as the
 * destination and a single SQL query named after the connector. Each EDD reference is resolved
 * through the object store, turned into an input table, and placed in a package of a source store
 * connection picked by getConnectionPackage. The connector mappings then find their source table
 * by EDD id, and find or create an output table and column in the ADI package. They link these
 * through one classifier map per output table and one feature map per output column. Mappings
 * whose EDD or source field cannot be found are logged and skipped.
 */
package MITI.bridges.oracle.fsaa.Import;

import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.BaseOfsaaObject;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaApplicationDataInterface;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaApplicationDataInterface.ADIAttribute;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaConnector;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaConnector.ConnectorMapping;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaConnector.EDDRef;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaExternalDataDescriptor;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaExternalDataDescriptor.DataElement;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaExternalDataSource;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaObjectStore;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleFSAA.MBI_OFSAA;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Creates the SDK DI_Model of an OFSAA connector. The EDDs of the connector become input tables of a single query, and the connector mappings map
 * their data elements to columns of output tables in the ADI store connection.
 *
 */
public class ConnectorImport {

    /**
     * Model being filled; it is set on entry and read by getConnectionPackage to find or add
     * source store connections.
     */
    MIRDiModel currentModel;
    /**
     * Queried for EDDs by id and for all external data sources by class.
     */
    OfsaaObjectStore objectStore=null;

    /**
     * Initialises the DI Model with the ADI store connection and a single query mapping EDD data elements to ADI columns.
     */
    public void importConnector(OfsaaConnector connector, MIRDiModel currentModel, OfsaaObjectStore objectStore) {
        BLIB.DBG_DEBUG.log("Importing connection " + connector.toString());
        this.currentModel = currentModel;
        this.objectStore = objectStore;
        this.currentModel.setDescription(connector.getDescription());
        
        BaseOfsaaObject.createUDPData(connector, this.currentModel, this.currentModel);
        BaseOfsaaObject.createUDPData(connector, this.currentModel.getContent(), MIROracleFSAAImport.getDirectoryStructure());

        MIRStoreConnection storeConn = new MIRStoreConnection();
        storeConn.setName("ADI");
        storeConn.setSystemType("ORACLE");

        MIRConnectionPackage connectionPackage = new MIRConnectionPackage();
        storeConn.addConnectionPackage(connectionPackage);

        currentModel.addStoreConnection(storeConn);
        // ADI is registered only as a destination; source connections are added per data source by
        // getConnectionPackage.
        currentModel.addDestinationStoreConnection(storeConn);

        MIRSqlQuery query = new MIRSqlQuery();
        query.setName(connector.getName());
        this.currentModel.addTransformation(query);

        // Maps EDD id to EDD table and holds only EDDs that were resolved; the mapping loop reads
        // it, so it must be complete before that loop starts.
        Map<String, MIRQueryTable> addedSources = new HashMap<>();

        for (EDDRef eddRef : connector.getEdds()) {
            // A null result is logged and the reference is skipped, which later makes every
            // mapping from that EDD fail its source lookup.
            OfsaaExternalDataDescriptor edd = (OfsaaExternalDataDescriptor) this.objectStore.getObject(eddRef.getId(), OfsaaExternalDataDescriptor.class);
            if (edd != null) {
                MIRQueryTable queryTable = convertEdd(edd);
                MIRConnectionPackage pkg = getConnectionPackage(eddRef);
                pkg.addClassifier(queryTable);
                queryTable.setNativeType("input");
                query.addInputTransformationDataSet(queryTable);
                addedSources.put(edd.getId(), queryTable);
            } else {
                MBI_OFSAA.ERROR_CAN_NOT_FIND_EDD.log(eddRef.getId());
            }
        }

        for (ConnectorMapping mapping : connector.getMappings()) {
            // Output tables are shared by name across mappings.
            MIRQueryTable sourceQueryTable = addedSources.get(mapping.getSourceId());
            MIRQueryTable tableLiteral = (MIRQueryTable) query.getOutputTransformationDataSet(mapping.getTableName());

            // The missing-source check runs before any output table is created, so such a mapping
            // adds nothing to the query.
            if(sourceQueryTable == null) {
            	MBI_OFSAA.ERROR_CONNECTION_MAPPING_NO_SOURCE_ENTITY.log(mapping.getSourceId());
                continue;
            }
            
            if(tableLiteral == null) {
            	tableLiteral = new MIRQueryTable();
            	tableLiteral.setName(mapping.getTableName());
            	query.addOutputTransformationDataSet(tableLiteral);
            	tableLiteral.setNativeType("output");
                connectionPackage.addClassifier(tableLiteral);
            }
            
            
            // Source fields are matched against the column names set by convertEddDataElement,
            // which are the EDD data element names.
            MIRFeature srcAttribute = sourceQueryTable.getFeature(mapping.getSourceField());
            MIRFeature tgtAttribute = tableLiteral.getFeature(mapping.getColumnName());

            if (srcAttribute == null) {
            	MBI_OFSAA.ERROR_CONNECTION_MAPPING_NO_SOURCE_FIELD.log(mapping.getSourceId(), mapping.getSourceField());
                continue;
            }

            // A new target column gets a fixed VARCHAR2 of length 255 rather than the type of the
            // source field.
            if(tgtAttribute == null) {
            	tgtAttribute = new MIRQueryColumn();
            	tgtAttribute.setName(mapping.getColumnName());
            	tgtAttribute.addType(OfsaaImport.importType(this.currentModel, "VARCHAR2", 255, 0, ""));
            	tableLiteral.addFeature(tgtAttribute);
            }

            // There is one classifier map per output table, holding every EDD table that feeds it.
            MIRClassifierMap classifierMap = tableLiteral.getDestinationOfClassifierMap();
            if(classifierMap == null) {
            	classifierMap = new MIRClassifierMap();
            	classifierMap.addDestinationClassifier(tableLiteral);
            	query.addClassifierMap(classifierMap);
            }

            if(!classifierMap.containsSourceClassifier(sourceQueryTable)) {
            	classifierMap.addSourceClassifier(sourceQueryTable);
            }

            // There is one feature map per output column. For example, mappings from E1.a and E2.b
            // to column C yield a single feature map with sources a and b, and E1 and E2 become
            // sources of the classifier map for C's table.
            MIRFeatureMap featureMap = tgtAttribute.getDestinationOfFeatureMap();
            if(featureMap == null) {
            	featureMap = new MIRFeatureMap();
            	classifierMap.addFeatureMap(featureMap);
            	featureMap.addDestinationFeature(tgtAttribute);
            }

            if(!featureMap.containsSourceFeature(srcAttribute)) {
            	featureMap.addSourceFeature(srcAttribute);
            }
        }
    }

	/**
	 * Finds the store connection and package for an EDD's data source, creating either one if
	 * absent. Example: a source named STG with type "Oracle DB" and schema S1 yields a connection
	 * STG of system type ORACLE with package S1, and later EDDs from STG reuse both.
	 */
	private MIRConnectionPackage getConnectionPackage(EDDRef eddRef) {
		Set<OfsaaExternalDataSource> sources = (Set<OfsaaExternalDataSource>) this.objectStore.getObjects(OfsaaExternalDataSource.class);
		OfsaaExternalDataSource ofsaaExternalDataSource = null;
		String sourceName = eddRef.getSource();
		// Scans every data source by name without stopping, so when names repeat the last match
		// wins.
		for (OfsaaExternalDataSource ds : sources) {
			if(ds.getName().equals(sourceName)) {
				ofsaaExternalDataSource  = ds;
			}
		}
		
		String type = eddRef.getType();
		
		// The data source's type overrides the type on the reference; the reference type is used
		// only when no data source matches.
		if(ofsaaExternalDataSource != null) {
			type = ofsaaExternalDataSource.getSourceType();
		}else {
			MBI_OFSAA.ERROR_CAN_NOT_FIND_EDS.log(sourceName);
		}
		
		MIRStoreConnection sourceStoreConnection = this.currentModel.getSourceStoreConnection(sourceName);
		String connectionPackageName = "";
		// The package name comes from the data source, whether or not its store connection already exists
		if(type != null && ofsaaExternalDataSource != null) {
			// Type tests ignore case; a type other than ORACLE DB or FILE, or no matching data
			// source, leaves the package name empty.
			if(type.toUpperCase().equals("ORACLE DB")) {
				connectionPackageName  = ofsaaExternalDataSource.getSchemaName();
			}else if(type.toUpperCase().equals("FILE")) {
				connectionPackageName  = ofsaaExternalDataSource.getPath();
			}
		}
		// Connections are looked up among source connections by name. A new one gets system type
		// ORACLE when the type is null or ORACLE DB, and FILE for FILE; any other type leaves the
		// system type unset.
		if(sourceStoreConnection == null ) {
			sourceStoreConnection = new MIRStoreConnection();
			sourceStoreConnection.setName(sourceName);
			
			if(type == null) {
				sourceStoreConnection.setSystemType("ORACLE");
			}else {
				if(type.toUpperCase().equals("ORACLE DB")) {
					sourceStoreConnection.setSystemType("ORACLE");
				}else if(type.toUpperCase().equals("FILE")) {
					sourceStoreConnection.setSystemType("FILE");
				}
			}
			
			this.currentModel.addStoreConnection(sourceStoreConnection);
	        this.currentModel.addSourceStoreConnection(sourceStoreConnection);
	        
		}
		
		// Packages are found by name, so EDDs from the same source and the same schema or path
		// share one package.
		MIRConnectionPackage connectionPackage = sourceStoreConnection.getConnectionPackage(connectionPackageName);
		if(connectionPackage == null) {
			connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName(connectionPackageName);
			sourceStoreConnection.addConnectionPackage(connectionPackage);
		}
		
		return connectionPackage;
	}


    /**
     * The caller sets the native type to input after this call, replacing EDD.
     */
    private MIRQueryTable convertEdd(OfsaaExternalDataDescriptor edd) {
        MIRQueryTable table = new MIRQueryTable();
        table.setNativeType("EDD");
        table.setName(edd.getName());

        for (DataElement element : edd.getDataElements()) {
            table.addFeature(convertEddDataElement(element));
        }

        return table;
    }

    private MIRQueryTable convertADI(OfsaaApplicationDataInterface adi) {
        MIRQueryTable table = new MIRQueryTable();
        table.setName(adi.getName());
        table.setNativeType("ADI");

        for (ADIAttribute attribute : adi.getAttributes()) {
            table.addFeature(convertAdiAttribute(attribute));
        }

        return table;
    }

    /**
     * Position is copied so the column keeps its place in the EDD, and the type uses the element's
     * own length and precision.
     */
    private MIRQueryColumn convertEddDataElement(DataElement element) {
        MIRQueryColumn column = new MIRQueryColumn();

        column.setName(element.getName());
        column.addType(OfsaaImport.importType(this.currentModel, element.getDataType(), element.getLength(), element.getPrecision(), ""));
        column.setPosition(element.getPosition());
        return column;
    }

    private MIRQueryColumn convertAdiAttribute(ADIAttribute attribute) {
        MIRQueryColumn column = new MIRQueryColumn();

        column.setName(attribute.getName());
        column.addType(OfsaaImport.importType(this.currentModel, "VARCHAR2", 255, 0, ""));
        return column;
    }

}
