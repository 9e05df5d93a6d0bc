/*
 * Exports a data integration mapping into ODI by walking its destination store connections, their
 * connection packages and the query tables in each package. A query table qualifies when its
 * connection has a system type and a mapping dataset classifier matching the table's name. For
 * each qualifying table, the code asks the parent processor for the matching ODI datastore and,
 * when one is found, passes it to processInterface together with the mapping and the table.
 */
package MITI.bridges.oracle.odi11.Export;

import MITI.MIRException;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRStoreConnection;

import java.util.Iterator;
import java.util.SortedSet;

import oracle.odi.core.OdiInstance;
import oracle.odi.core.persistence.IOdiEntityManager;
import oracle.odi.domain.model.OdiDataStore;
import oracle.odi.domain.project.OdiFolder;
import oracle.odi.domain.topology.OdiContext;

public class MappingExporter extends AbstractExporter {

	public MappingExporter(OdiExportProcessor parent) {
		super(parent);
	}

    public void export(MIRDiModel mapping, OdiFolder modelFolder)  throws MIRException {
        BridgeUtils.debugMsg( "Exporting "+mapping.getName() );

        OdiContext exportODIContext = exportProcessor.getExportODIContext();
        IOdiEntityManager entityManager = exportProcessor.getODIEntityManager();
        OdiInstance odiInstance = exportProcessor.getOdiInstance();

        // Returns early and exports nothing if the parent processor lacks a context, an entity
        // manager or an instance.
        if( exportODIContext == null || entityManager == null || odiInstance == null ){

            BridgeUtils.debugMsg("Some critical data were not initialized!");
            return;
        }

        /// process destination connections
        MIRStoreConnection destConn  = null;
        // The raw SortedSet casts allow typed iteration; destConn is simply the current connection
        // and is reassigned on each pass.
        for (final MIRStoreConnection sc : (SortedSet<MIRStoreConnection>)(SortedSet) mapping.getDestinationStoreConnections()) {
            destConn =  sc;

            Iterator cpIt =  destConn.getConnectionPackages().iterator();
            while( cpIt.hasNext() ) {

                MIRConnectionPackage cp = (MIRConnectionPackage)cpIt.next();

                for (final MIRNamespaceElement nse : (SortedSet<MIRNamespaceElement>)(SortedSet) cp.getNamespaceElements()) {

                    MIRQueryTable mqt;
                    // Namespace elements that are not query tables are skipped.
                    if( nse instanceof MIRQueryTable ) {
                        mqt = (MIRQueryTable)nse;

                        if( BridgeUtils.getStoreConnectionSystemType( destConn ) != null ) {
                            // The classifier is looked up by the query table's name within this
                            // connection; a missing system type or a missing classifier skips the
                            // table.
                            MIRClassifier destClass = BridgeUtils.getStoreConnectionMappingDatasetClassifier( destConn, mqt.getName() );
                            if( destClass != null ) {
                                OdiDataStore destDS = null;
                                // A null result from getDatastore means there is no ODI
                                // counterpart for this classifier, and the table is skipped.
                                destDS = exportProcessor.getDatastore( destClass );
                                if( destDS != null ) {
                                    BridgeUtils.debugMsg(". found target DataStore '"+destDS.getName()+"'");
                                    processInterface( odiInstance, entityManager, modelFolder, exportODIContext, destDS , mapping, mqt );
                                }
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * Called once for each matched target datastore; mapping is non-null here because export
	 * dereferences it before any call.
	 */
	void processInterface( OdiInstance odiInstance, IOdiEntityManager entityManager,
		OdiFolder modelFolder, OdiContext exportODIContext,
		OdiDataStore destDS, 
		MIRDiModel mapping,		/// cannot be null - if so check the logic above
		MIRQueryTable mqt) {

	}
}
