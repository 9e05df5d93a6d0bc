package MITI.converter;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelConverter.MBCONV;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRSequence;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

/**
 * Base class for all the MIR model converters.
 */
public abstract class MIRModelConverter {

	private HashSet<Short> elementTypes;
	private HashSet<Byte> directoryStructureTypes;
	private HashSet<Byte> storeTypes;
	protected String subsetOptionValue;
	private static final String MITI_DLL_NAME = "TODO";
	private static final String MITI_VERSION = "TODO";

/**
 * Instantiates a new MIR model converter.
 */
public MIRModelConverter() {
		elementTypes = new HashSet<Short>();
		directoryStructureTypes = new HashSet<Byte>();
		storeTypes = new HashSet<Byte>();
	}

	/**
	 * Returns the name of the converter.
	 * 
	 * @return The name of the converter as a string
	 */
	protected abstract String getName();
	
	
/**
 * Conversion.
 *
 * @param file the file
 * @return true, if successful
 * @throws MIRException the MIR exception
 */
protected abstract boolean convert( File file ) throws MIRException;

	protected boolean convertErModel(MIRStoreModel model) throws MIRException {
		//Move all collected types up to the model level
		if ( model.getTypeCount() == 0 ) {
			ObjectCollector oc = new ObjectCollector(new short[]{MIRElementType.TYPE});
			oc.collect( model );
			Set<MIRType> types = (Set<MIRType>) (Set) oc.getObjects();
			for (MIRType type : types){
				if ( type.getNamespace() != null ) {
					type.removeNamespace();
					model.addType( type );
				}
			}
		}

		//Loop through dataPackages to design packages
		for (MIRDataPackage mirdp : (SortedSet<MIRDataPackage>) (SortedSet) model.getDataPackages()){
			// Empty data packages produce no design package.
			if ( mirdp.getNamespaceElementCount() == 0 )
				continue;
			
			//Add design package
			MIRDesignPackage designPackage = new MIRDesignPackage();
			copy( mirdp, designPackage );
			model.addDesignPackageUniqueName( designPackage );
			
			//Move elements to the design package; sequences are added to the model as types
			while (mirdp.getNamespaceElementCount() > 0) {
				// Takes the first element and removes it on each pass, so the count shrinks and
				// the loop ends without iterating a collection that is being changed.
				MIRNamespaceElement mnse = (MIRNamespaceElement) mirdp.getNamespaceElementIterator().next();
				mirdp.removeNamespaceElement( mnse );
				// Read before the unique-name add so the physical name keeps the name from before
				// any renaming.
				String originalName = mnse.getName();
                if (mnse.getElementType() == MIRElementType.SEQUENCE)
                    model.addType((MIRSequence)mnse);
                else if (designPackage.addNamespaceElementUniqueName( mnse ) && mnse.getPhysicalName().isEmpty())
					mnse.setPhysicalName( originalName ); //Use the original name as the physical name.

				// The emptied data package keeps each moved element as an imported element.
				mirdp.addImportedNamespaceElement( mnse );
				if (mnse.getElementType() == MIRElementType.CLASS) {
                    //loop through keys and find foreign keys without an association role,
                    //then create an association that represents the same relationship
                    for (MIRKey key : (SortedSet<MIRKey>) (SortedSet) ((MIRClass)mnse).getKeys()) {
                        if (key.getElementType() == MIRElementType.FOREIGN_KEY) {
                            MIRForeignKey fk = (MIRForeignKey)key;
                            MIRCandidateKey ck = fk.getCandidateKey();
                            // Only foreign keys that have a candidate key but no association role
                            // get a new association, so keys that already have one are not linked
                            // twice.
                            if ((fk.getAssociationRole() == null) && (ck != null)) {
                                MIRAssociation association = new MIRAssociation();
                                MIRAssociationRole source = new MIRAssociationRole();
                                source.setSource(true);
                                source.setMultiplicity("0..1");
                                source.addAssociatedClass(ck.getAssociatedClass());
                                association.addAssociationRole(source);
                                MIRAssociationRole target = new MIRAssociationRole();
                                target.addAssociatedClass(fk.getAssociatedClass());
                                target.addForeignKey(fk);
                                association.addAssociationRole(target);
                                // Called after both roles are attached; the target multiplicity
                                // depends on the aggregation read next.
                                MIRBridgeLib.setAggregationProperty(association);
                                if (association.getAggregation())
                                    target.setMultiplicity("1..*");
                                else
                                    target.setMultiplicity("0..*");
                                designPackage.addNamespaceElement(association);
                            }
                        }
                    }
                } else if (mnse.getElementType() == MIRElementType.SQL_VIEW_ENTITY) {
                    MIRSQLViewEntity view = (MIRSQLViewEntity)mnse;
                    // Views that already have SQL view associations are skipped, so repeated runs
                    // do not add duplicates.
                    if ((view.getClassifierMap() != null) && (view.getDestinationOfSQLViewAssociationCount() == 0)) {
                        //for each classifier in Classifier Map, generate SQL View Assoc to MIR SQL View Entity
                        for (MIRClassifier cls : (SortedSet<MIRClassifier>) (SortedSet) view.getClassifierMap().getSourceClassifiers()) {
                            MIRSQLViewAssociation assoc = new MIRSQLViewAssociation();
                            view.addDestinationOfSQLViewAssociation(assoc);
                            assoc.addSourceClassifier(cls);
                            designPackage.addNamespaceElement(assoc);
                        }
                    }
                }
			}
		}
		
		return true;
		
	}
	
	/**
	 * Chooses the layout before converting. If a multi-model file exists and this converter has
	 * not accepted element type 286, it is flattened to a single model file. Otherwise a single
	 * model file is wrapped into a multi-model file unless type 2 is accepted. A failed layout
	 * change returns false without calling convert.
	 */
	public boolean run( File file ) throws MIRException {
		MBCONV.CALLING_CONVERTER.log(getName());
		
		//look for the multi model file, if the file does not exist use the single model file
		File modelFile = MIRMixManager.getMultiModelFile( file );
		if ( modelFile.exists() ) {
			if ( !elementTypes.contains( (short) 286 ) ){
				MBCONV.CONVERTING_TO_SINGLE_MODEL.log();
				if ( !convertDirectoryModel(file) ){
					return false;
				}else{
					//Remove the multi-model file because we have converted to a single model file.
					FileUtil.delete( modelFile );
					//There should now be a single model file
					modelFile = MIRMixManager.getModelFile( file );
				}
			}
		}
		else {
			modelFile = MIRMixManager.getModelFile( file );
			if ( !elementTypes.contains( (short) 2 ) ){
				MBCONV.CONVERTING_TO_MULTI_MODEL.log();
				if ( !convertStoreModel(file) ){
					return false;
				}else{
					//Remove the single model file because we have converted to a multi model file.
					FileUtil.delete( modelFile );
					//There should now be a multi model file
					modelFile = MIRMixManager.getMultiModelFile( file );
				}
			}
		}

		boolean result = false;
		//Run the converter
		result = convert(modelFile);
		
		// Logged whether convert returned true or false.
		MBCONV.CONVERT_COMPLETE.log(getName());
		
		return result;
	}
	
	/**
	 * Element types unknown to MIRElementType are rejected before they are recorded.
	 */
	protected void acceptsElement(short elementtype) {
		if(MIRElementType.toString(elementtype) == null) {
			throw new IllegalArgumentException("Invalid StoreType");
		}
		elementTypes.add(elementtype);
	}

	
	protected void acceptsDirectoryStructure(byte directoryStructureType) {
		if(MIRDirectoryStructureType.toString(directoryStructureType) == null) {
			throw new IllegalArgumentException("Invalid DirectoryStructureType");
		}
		directoryStructureTypes.add(directoryStructureType);
	}
	
	protected void acceptsStore(byte storetype) {
		if(MIRStoreType.toString(storetype) == null) {
			throw new IllegalArgumentException("Invalid StoreType");
		}
		storeTypes.add(storetype);
	}
	
	/**
	 * Both the element type and its store or directory subtype must be accepted. Other element
	 * types return false even when registered.
	 */
	protected boolean supports(MIRObject object) {
		//for now we are only supporting store models and directory structure models.
		if(elementTypes.contains(object.getElementType())) {
			if(object.getElementType() == MIRElementType.STORE_MODEL) {
				MIRStoreModel model = (MIRStoreModel)object;
				return storeTypes.contains(model.getStoreType());
			}
			else if(object.getElementType() == MIRElementType.DIRECTORY_STRUCTURE_MODEL) {
				MIRDirectoryStructureModel model = (MIRDirectoryStructureModel)object;
				return directoryStructureTypes.contains(model.getType());
			}
		}
		
		return false;
	}
	
	/**
	 * Type 3 directories are summarized into a new store model. For any other type, one existing
	 * store content file is moved into place as the single model file.
	 */
	protected boolean convertDirectoryModel(File file) throws MIRException {
		MIRMixManager mixmgr = new MIRMixManager( file );
		MIRDirectoryStructureModel directory = mixmgr.loadDirectoryStructure();
		
		if ( directory.getType() == MIRDirectoryStructureType.FILE_SYSTEM ) {
			MIRStoreModel model = new MIRFileSystemSummarizer().run( directory, mixmgr );
		    mixmgr.writeFile( MIRMixManager.getModelFile( file ), model );
			return true;
		}
		else {
			int count = directory.getConnectionStoreContentCount();
			ObjectCollector oc = new ObjectCollector( new short[]{ MIRElementType.STORE_CONTENT } );
			oc.process( directory );
			int total = oc.getObjects().size();
			//Take the first store content that is not a connection,
			//or the first one at all if every store content is a connection.
			for (MIRStoreContent ms : (Set<MIRStoreContent>) (Set) oc.getObjects()){
				// total equal to count means every store content is a connection, so the first one
				// iterated is taken. Otherwise the first content without a connection is taken.
				if ( total == count || ms.getConnectionOfDirectoryStructureModel() == null ){
					FileUtil.move( mixmgr.getFile( ms ), MIRMixManager.getModelFile( file ) );
					return true;
				}
			}
			// Returns false when there are no store contents.
			return false;
		}
	}
	
	/**
	 * Wraps the single model file as the one store content, named "Model", of a new directory
	 * structure named "Root".
	 */
	protected boolean convertStoreModel( File file ) throws MIRException {
		File modelFile = MIRMixManager.getModelFile( file );

		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName( "Root" );
		directory.setType( MIRDirectoryStructureType.DATA_MODELING );
		
		//Update the metadata origin.
		MIRMetadataOrigin origin = new MIRMetadataOrigin();
		origin.setBridgeName( MITI_DLL_NAME );
		origin.setBridgeVersion( MITI_VERSION );
		
		directory.addMetadataOrigin( origin );
		
		MIRStoreContent storeContent = new MIRStoreContent();
		storeContent.setName( "Model" );
		// Read before the move, while the model file is still at its original path.
		storeContent.setLastModificationTime( new MIRDate( modelFile.lastModified() ) );
		
		directory.addFolderContentUniqueName( storeContent );
		
		MIRMixManager mixmgr = new MIRMixManager( file );
		// The directory structure is saved before the model file is moved to the store content's
		// location.
		mixmgr.saveDirectoryStructure( directory );
		
		//Move the file
		FileUtil.move( modelFile, mixmgr.getFile( storeContent ) );
		
		return true;
	}

	protected boolean convertModelStoreType( MIRStoreModel model, byte storeType ) {
		// Returns false and changes nothing when the model already has the target store type.
		if ( model.getStoreType() == storeType )
			return false;
		
		List<MIRStoreConnection> candidateConnections = new ArrayList<MIRStoreConnection>();
		//collect the connections of the given store type that have contents
        for (MIRStoreConnection msc : (SortedSet<MIRStoreConnection>) (SortedSet) model.getStoreConnections()){
        	// Candidates have the target store type and at least one owned or imported element.
        	if (msc.getStoreType() == storeType){
        		//check if connection has contents
        		int count = getObjectCount(msc);
        		
        		if(count > 0){
        			candidateConnections.add(msc);
        		}
        	}
        		
        }
        
        // If SubsetValue option was specified, then look for connection with given name.
        MIRStoreConnection connection = null;
        // A null or empty subset value skips the lookup by name.
        if (subsetOptionValue != null && !subsetOptionValue.isEmpty()) {
        	// Find store connection by name.
        	connection = findConnectionByName(candidateConnections, subsetOptionValue);
        	if (connection == null) {
        		MBCONV.CONNECTION_NOT_FOUND.log(subsetOptionValue);
        	}
        }
        
        // Log a message if unable to choose a single connection.
        if (connection == null && candidateConnections.size() >= 1) {
        	// Create buffer containing a list of candidate connection names.
        	StringBuffer connectionNames = new StringBuffer();
        	for(int i = 0; i < candidateConnections.size(); ++i) {
        		MIRStoreConnection conn = candidateConnections.get(i);
        		if (i >= 1) {
        			connectionNames.append(", ");
        		}
        		// Two candidates A and B give the list 'A', 'B'.
        		connectionNames.append("'").append(conn.getName()).append("'"); //$NON-NLS-1$
        	}
        	MBCONV.MULTIPLE_CONNECTIONS.log(model.getName(), MIRStoreType.toString(storeType), connectionNames.toString());
        }
        
        // Choose connection with the most objects as a last resort.
        if (connection == null) {
        	// Null here only when there are no candidates, since every candidate has at least one
        	// element.
        	connection = findLargestConnection(candidateConnections);
        }
        
        // Add data packages to store connections
        convertDataPackages(model);
        model.setStoreType( storeType );
        
        model.setSystemMajorVersion(0);
		model.setSystemMinorVersion(0);
		model.setSystemReleaseVersion(0);
		model.setSystemType( "MIR" );
		model.setSystemTypeOld( "" );
        // Runs after convertDataPackages, so the chosen connection's packages become the model's
        // data packages. A connection left with no packages, elements or classifiers is then
        // deleted, except the case kept by the inline rule.
        convertStoreConnection(model, connection);
        if (connection != null) {
        	if (connection.getConnectionPackageCount() == 0 && connection.getConnectionElementCount() == 0 && connection.getConnectionClassifierCount() == 0
        		&& (connection.getModel().getElementType() != MIRElementType.DI_MODEL ||  !(connection.getStereotype().equals("Empty")))) { //keep the connection of an empty model when its stereotype is "Empty"
        		connection.delete();
        	}
        }
        
        return true;
	}
	
	/**
	 * Finds the first connection with the given connection name.
	 * @param connections An collection of connections to search.
	 * @param connectionName The connection name to search for as a string.
	 * @return The first matching connection on success, null on failure.
	 */
	private static MIRStoreConnection findConnectionByName(Collection<MIRStoreConnection> connections, String connectionName) {
		MIRStoreConnection retval = null;
		
		for(MIRStoreConnection conn : connections) {
			if (conn.getName().equals(connectionName)) {
				retval = conn;
				break;
			}
		}
		
		return retval;
	}
	
	/**
	 * Gets the total object count for a connection.
	 * @param connection The connection to check.
	 * @return The total object count.
	 */
	private static int getObjectCount(MIRStoreConnection connection) {
		int retval = 0;
		// Counts owned plus imported elements over all packages. For example, 3 + 2 in one package
		// and 4 + 0 in another gives 9.
		for (MIRConnectionPackage pkg : (SortedSet<MIRConnectionPackage>) (SortedSet) connection.getConnectionPackages()) {
			retval += pkg.getNamespaceElementCount() + pkg.getImportedNamespaceElementCount();
		}
		return retval;
	}

	/**
	 * Finds the connection with the most objects.
	 * @param connections A collection of database connections.
	 * @return The connection with the most objects or null if no connection has any objects.
	 */
	private static MIRStoreConnection findLargestConnection(Collection<MIRStoreConnection> connections) {
		int largestObjectCount = 0;
		MIRStoreConnection largest = null;
		for (MIRStoreConnection connection : connections) {
			int objectCount = getObjectCount(connection);
			// The strict comparison keeps the first connection on ties. Connections with zero
			// elements are never chosen.
			if (objectCount > largestObjectCount) {
				largest = connection;
				largestObjectCount = objectCount;
			}
		}
		return largest;
	}
        
	private void convertDataPackages(MIRStoreModel model) {
		// Each MIRDataPackage of the model becomes a MIRConnectionPackage
		// of a new MIRStoreConnection under the model.
		// MIRNamespaceElements at data pkg level are added
		// to a design pkg under the model level design pkg
		// and are also imported to the MIRConnectionPackages.
		
		if(model.getDataPackageCount() > 0) {
			// Add model level DesignPackage and connection level (MIRStoreConnection)
			MIRDesignPackage designPackage = new MIRDesignPackage();
			copy(model, designPackage);
			MIRStoreConnection mirsc = new MIRStoreConnection();
			copy(model, mirsc);
			mirsc.setStoreType(model.getStoreType());
			model.addStoreConnectionUniqueName(mirsc);
			// Add DataPackage level (MIRConnectionPackage)
			// Import all the MIRNamespaceElements to connection package
			while (model.getDataPackageCount() > 0) {
				// Get data package
				MIRDataPackage dataPackage = (MIRDataPackage) model.getDataPackages().first();
				MIRConnectionPackage mircp = new MIRConnectionPackage();
				copy(dataPackage, mircp);
				mirsc.addConnectionPackage(mircp);
				// Process all elements inside dataPkg
				if (dataPackage.getNamespaceElementCount() > 0) {
					MIRDesignPackage dataPkgDesignPackage = new MIRDesignPackage();
					copy(dataPackage, dataPkgDesignPackage);
					designPackage.addNamespaceElementUniqueName( dataPkgDesignPackage );
					// Add elements to model level DesignPackage
					while (dataPackage.getNamespaceElementCount() > 0) {
						// Get namespace element
						MIRNamespaceElement mnse = (MIRNamespaceElement) dataPackage.getNamespaceElements().first();
						dataPackage.removeNamespaceElement(mnse);
						String originalName = mnse.getName();
						// Add namespace element to design package and keep the
						// original name as physical name if none is set
						if(dataPkgDesignPackage.addNamespaceElementUniqueName( mnse ) && mnse.getPhysicalName().isEmpty())
							mnse.setPhysicalName( originalName );
					// Import element to the MIRConnectionPackage
						mircp.addImportedNamespaceElement( mnse );
					}
				}
				// Handle any imported namespace elements in the MIRDataPackage
				while (dataPackage.getImportedNamespaceElementCount() > 0){
					MIRNamespaceElement mnse = (MIRNamespaceElement) dataPackage.getImportedNamespaceElements().first();
					dataPackage.removeImportedNamespaceElement(mnse);
					mircp.addImportedNamespaceElement(mnse);
				}
				// Deleted only after its owned and imported elements have been moved out.
				dataPackage.delete();
			}
			// if Model level DesignPackage has at least 1 element
			if (designPackage.getNamespaceElementCount() > 0 ) {
				// add new DesignPackage to model
				model.addDesignPackageUniqueName( designPackage );
			}
			else {
				// delete designPackage since it is not needed
				designPackage.delete();
			}
		}
	}
	
	private void convertStoreConnection(MIRStoreModel model, MIRStoreConnection mirsc) {
		// Copy contents of MIRStoreConnection to MIRStoreModel
		if (mirsc != null){
			// First, copy over the attributes
			MBCONV.CONVERTING_MODEL_CONNECTION.log(model.getName(), mirsc.getName());
			// Copies the connection's attributes onto the model itself.
			copy( mirsc, model );
			// Next, get the connection packages
			while ( mirsc.getConnectionPackageCount() > 0 ) {
				MIRConnectionPackage mircp = (MIRConnectionPackage) mirsc.getConnectionPackages().first();
				MIRDataPackage mirdp = null;
				if(mirsc.getStoreType() == MIRStoreType.DATABASE) {
					mirdp = new MIRDatabaseSchema();
				}
				else if(mirsc.getStoreType() == MIRStoreType.OLAP) {
					mirdp = new MIROlapSchema();
				}
				// For store types other than 0 and 1 no data package is made, and the connection
				// package is deleted without moving its elements.
				if( mirdp != null ) {
					copy(mircp, mirdp);
					model.addDataPackage(mirdp);
					// Move all NamespaceElements to MIRDataPkg
					while ( mircp.getNamespaceElementCount() > 0 ) {
						MIRNamespaceElement mnse = (MIRNamespaceElement) mircp.getNamespaceElements().first();
						mircp.removeNamespaceElement( mnse );
						mirdp.addNamespaceElement( mnse );
					}
					// Move all imported elements to MIRDataPkg
					while ( mircp.getImportedNamespaceElementCount() > 0 ) {
						MIRNamespaceElement mnse = (MIRNamespaceElement) mircp.getImportedNamespaceElements().first();
						mircp.removeImportedNamespaceElement( mnse );
						mirdp.addImportedNamespaceElement( mnse );
					}
				}
				// delete this connection package
				mircp.delete();
			}
		}
	}

	private static void copy(MIRElement from, MIRElement to) {
		// The native id is then replaced by a trace that embeds the source's native id, so
		// repeated conversions nest the ids. A source named Sales gives "Converted from: Sales
		// [<from type> to <to type>] (<old id>)".
		to.setFrom(from);
		String trace = "Converted from: " +
				 from.getName() +
				 " [" + MIRElementType.getName(from.getElementType()) + " to " + MIRElementType.getName(to.getElementType()) + "] (" +
				 from.getNativeId()+ ")";
		
		to.setNativeId(trace);
	}

	/**
	 * Method to set optional subset option value.
	 * @param optionValue The subset option value.
	 */
	public void setSubsetValue(String optionValue) {
		// Read by convertModelStoreType; null or empty means no connection is chosen by name.
		subsetOptionValue = optionValue;
	}
}
