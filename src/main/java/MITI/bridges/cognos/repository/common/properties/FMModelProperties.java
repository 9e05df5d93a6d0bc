package MITI.bridges.cognos.repository.common.properties;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cognos.repository.common.Reference;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Container class for information that is needed for the Framework  model
 * 
 */
public class FMModelProperties extends ModelProperties {

    // @formatter:off
    // List of dynamic sources and olap schema references
    List<Reference> dynamicSources = null;
    /**
     * These fields stay null until something is added. Getters return null, not an empty list,
     * when nothing was found.
     */
    Set<String>     olapSchemas = null;
    MIRDOMElement   virtualCubeMetadata = null;
    List<String>    virtualCubeSources = null;
    
    /**
     * Create new FMModelProperties Instance from a MIRStoreModel
     * 
     * @param model
     * @param ref
     *            Reference for this framework model
     * @param logger
     *            Logger for errors and warnings
     */
    public FMModelProperties(MIRStoreModel model, Reference ref, MIRLogger logger) {
        super(model, ref);
        setFmProperties(model, logger);
    }

    /**
     * Scan the model for all OLAP schemas, virtual cube sources, and dynamic sources.
     * 
     * @param model Model to scan
     * @param logger Logger for warnings and errors.
     */
    private void setFmProperties(MIRStoreModel model, MIRLogger logger) {
        // Create dynamic cube object from design package property
        Set s = new ObjectCollector(new short[]{MIRElementType.DESIGN_PACKAGE}).collect(model);
        // Reused for the dynamicSource and ROLAPSource lookups on each design package.
        MIRPropertyValue mpv;
        for (MIRDesignPackage x : (Set<MIRDesignPackage>) s) {
            // Add dynamic source if it exists on package
            mpv = x.getPropertyValue("dynamicSource");
            // A package without a dynamicSource property is skipped. An unparseable value yields
            // null and adds nothing.
            if (mpv != null) {
                Reference dynRef = DynamicSourceInfo.getDynamicSourceReference(mpv.getValue());
                if (dynRef != null)
                    addDynamicSource(dynRef);
            }
            mpv = x.getPropertyValue("ROLAPSource");
            if(mpv != null) {
                String virtualCubeMetaData = mpv.getValue();
                // An empty ROLAPSource value is not parsed. Each successful parse replaces
                // virtualCubeMetadata.
                if (!virtualCubeMetaData.isEmpty()) {
                    try{
                        virtualCubeMetadata = new MIRDOM(logger).parseString(virtualCubeMetaData);
                        // Builds and caches the source list right after parsing, keeping the
                        // sources collected from earlier packages.
                        List<String> previousSources = virtualCubeSources;
                        virtualCubeSources = null;
                        getVirtualCubeSources();
                        if (previousSources != null)
                            virtualCubeSources.addAll(0, previousSources);
                    }catch(MIRException mirE) {
                        // A parse failure is only a warning, and the scan goes on with the next
                        // package.
                        MBI_COGNR.WRN_ERROR_PARSING_VIRTUAL_CUBE_METADATA.log(logger, mirE, mirE.getMessage());
                    }
                }
            }
        }
        // Clears the collected set once it is no longer needed.
        s.clear();
        // Look for all OLAP schemas
        MIRDataPackage dp;
        for (Iterator it = model.getDataPackageIterator(); it.hasNext();) {
            dp = (MIRDataPackage) it.next();
            // Only data packages that are MIROlapSchema instances are recorded, by physical name.
            // Duplicate names collapse in the set.
            if (dp instanceof MIROlapSchema) {
                addOlapSchema(MIRBridgeLib.getPhysicalName(dp));
            }
        }
        // Look for all relational connections
        for (Iterator it = model.getStoreConnectionIterator(); it.hasNext();) {
            MIRStoreConnection storeConnection = (MIRStoreConnection) it.next();
            // Only store type 0 connections are added as relational connections.
            if (storeConnection.getStoreType() == MIRStoreType.DATABASE) {
                addRelationalConnection(storeConnection);
            }
        }
    }
    
    /**
     * Returns a list of all the ids from which the virtual cube obtains its sources in the model.
     * @return List of ids from which the virtual cube obtains its sources in the model.
     */
    public List<String> getVirtualCubeSources(){
        // Returns null when no metadata was parsed. Otherwise the list is built on the first call
        // and the same list is returned after that.
        if(virtualCubeMetadata != null) {
            if(virtualCubeSources == null) {
                    virtualCubeSources = new ArrayList<String>();
                    // Walks olap:mdSchema, then its first olap:virtualCubes, then each
                    // olap:virtualCube, collecting the path of each olap:sourceCubeRef.
                    int MdSchemaCount = virtualCubeMetadata.getElementCount("olap:mdSchema");
                    for(int i = 0; i < MdSchemaCount; i++) {
                        MIRDOMElement e = virtualCubeMetadata.getElement("olap:mdSchema", i).getFirstElement("olap:virtualCubes");
                        // A schema without virtual cubes adds nothing.
                        if(e != null) {
                            int virtualCubeCount = e.getElementCount("olap:virtualCube");
                            for(int j = 0; j < virtualCubeCount; j++) {
                                MIRDOMElement virtualCube = e.getElement("olap:virtualCube", j);
                                int sourceCubeRefCount = virtualCube.getElementCount("olap:sourceCubeRef");
                                for(int k = 0; k < sourceCubeRefCount; k++) {
                                    // Turns backslash-quote sequences into plain quotes. For
                                    // example, a\"b becomes a"b.
                                    String source = virtualCube.getElement("olap:sourceCubeRef", k).getAttribute("path").replace("\\\"", "\"");
                                    virtualCubeSources.add(source);
                                }
                            }
                        }
                    }
            }
            return virtualCubeSources;
        }
        return null;
    }

    /**
     * Adds a OLAP schema name to the model (if it does not already exist) 
     * @param dataPackageName Name of OLAP schema in model
     * @return true if the OLAP schema name was successfully added, false if not
     */
    private boolean addOlapSchema(String dataPackageName) {
        // The set is created on the first add.
        if (olapSchemas == null)
            olapSchemas = new HashSet<>();
        // Returns false when the name was already present.
        return olapSchemas.add(dataPackageName);
    }
    
    /**
     * Tests to see if the OLAP schema exists in the model
     * @param olapSchemaName Name of OLAP schema to verify existence
     * @return true if OLAP schema is in the model, otherwise false is returned.
     */
    public boolean hasOlapSchema(String olapSchemaName) {
        // False when no OLAP schema was ever added.
        return olapSchemas == null ? false : olapSchemas.contains(olapSchemaName);
    }

    /**
     * Returns true if Model contains OLAP schemas
     * @return true if Model contains OLAP schemas, otherwise false is returned.
     */
    boolean hasOlapSchemas() {
        return olapSchemas != null && !olapSchemas.isEmpty() ? true : false;
    }
    
    /**
     * Adds a dynamic source to this model
     * @param dynRef Reference to the dynamic source
     */
    private void addDynamicSource(Reference dynRef) {
        // A null reference is ignored, and no list is created for it.
        if (dynRef != null) {
            if(dynamicSources == null)
                dynamicSources = new ArrayList<>();
            dynamicSources.add(dynRef);
        }
    }
    
    /**
     * Returns true if this model has dynamic sources, otherwise false is returned.
     * @return true if this model has dynamic sources, otherwise false is returned.
     */
    public boolean hasDynamicSources() {
        return dynamicSources != null && !dynamicSources.isEmpty() ? true : false;
    }
    
    /**
     * Returns a reference to the dynamic source, null if no dynamic source with the passed in name
     * exists
     * 
     * @param dynSrcName
     *            Name of the dynamic source to find
     */
    public Reference getDynamicSource(String dynSrcName) {
        // A null name, or no dynamic sources at all, returns null.
        if ((dynamicSources != null) && (dynSrcName != null)) {
        	for (Reference ref : dynamicSources) {
        		// Returns the first reference whose data source name matches.
        		if (dynSrcName.equals(ref.getDataSourceName()))
        			return ref;
        	}
        }
        return null;
    }
    
    /**
     * Returns all the dynamic source reference objects that exist on this model
     * 
     * @return List of all dynamic source reference objects
     */
    public List<Reference> getDynamicSources() {
        // May be null when the model has no dynamic sources.
        return dynamicSources;
    }
}
