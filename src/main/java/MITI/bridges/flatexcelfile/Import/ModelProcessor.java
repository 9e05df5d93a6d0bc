/*
 * Builds an in-memory MIRStoreModel from the classifiers and features a DatabaseImporter supplies,
 * with importMetadata as the entry point. In directory mode, each directory or XLSX classifier
 * becomes a design package plus a file-directory data package, linked through the map field. Each
 * file or sheet becomes a flat text file placed in the design package found by its parent path.
 * Design packages keep their absolute path as comment, and every path lookup matches on that
 * comment ignoring case. Features then become attributes of their classifier's text file, with
 * types reused from the model where possible; otherwise a single data package holds one text file
 * that receives every feature.
 */
package MITI.bridges.flatexcelfile.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.flatexcelfile.Import.objects.Classifier;
import MITI.bridges.flatexcelfile.Import.objects.DbObject;
import MITI.bridges.flatexcelfile.Import.objects.Feature;
import MITI.bridges.flatexcelfile.Import.objects.Type;
import MITI.messages.MIRFlatExcelFile.MBI_FLATEXCL;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRStructuralFeature;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * MITI bridge importer model in memory builder
 * 
 *  
 */

public class ModelProcessor
{
    /**
     * Model under construction; importMetadata sets it before anything else, since every lookup
     * and type search reads it.
     */
    private MIRStoreModel model;

    /**
     * Supplies the system type and the metadata origin.
     */
    private ImportBridge bridge=null;
    
    /**
     * Source of classifiers, features, version and date fields, the type converter and the root
     * directory path.
     */
    private DatabaseImporter db=null;

    private MIRStoreModel createModel()
    {
    	// Case sensitivity is set on the SDK collections before the model exists, so name lookups
    	// in this model follow the importer's setting.
    	MIRObjectCollections.__setSdkCaseSensitive(this.db.isCaseSensitive());
        // Create the MIR model(File)
    	final MIRStoreModel model = new MIRStoreModel();

        model.setSystemMajorVersion(db.getMajorVersion());       // major version of database server
        model.setSystemMinorVersion(db.getMinorVersion());       // minor version of database server
        model.setSystemReleaseVersion(db.getSystemReleaseVersion()); // release/patch version of database server
        model.setSystemType(bridge.getSystemType());             // MIR system type for the data.  
        model.setSystemTypeOld(bridge.getSystemType());
        model.setComment(db.getDescription());                   // model description (optional)
        List<Classifier> classifiers = db.getClassifiers();
        // In directory mode the model takes the first classifier's directory path as its name;
        // getFileDirectory treats a path equal to this name as the model top level and returns
        // null for it.
        if (db.isDirectory)
        	model.setName(classifiers.get(0).getFileDirectoryPath()); // model name
        else
        	model.setName("root");
        model.setCreationTime(db.getCreationDate());   // creation date (optional)
        model.setModificationTime(db.getModificationDate());   // modification date (optional)
        model.setStoreType(MIRStoreType.FILE); // model type

        return model;
    }

    /**
     * Finds the design package of the classifier's parent path and looks the classifier's name up
     * there; null when the path is the model top level or no package matches.
     */
    private MIRFlatTextFile getFlatTextFile(final Classifier classifier)
    {
        // Look for file that contains the classifier object reference
    	final MIRDesignPackage fileDirectory = getFileDirectory(classifier.getFileDirectoryPath());
        if (fileDirectory != null)
        {
            return (MIRFlatTextFile)fileDirectory.getNamespaceElement(classifier.getName());
        }
        return null;
    }

    /**
     * Attaches a delimited descriptor named after the file, using a comma as decimal separator and
     * skipping the first row.
     */
    private static void setFileDescriptor(String fileName, MIRFlatTextFile file)
    {
        // Now set flat descriptor
    	final MIRDelimitedFileDescriptor flatDes = new  MIRDelimitedFileDescriptor();
        flatDes.setDecimalSeparator(",");
        flatDes.setFirstRowsToSkip(1);
        flatDes.setName(fileName);
        file.addFlatFileDescriptor(flatDes);
    }

    /**
     * Checks only the direct children of the given package against the path, ignoring case, and
     * returns the first match or null.
     */
    private MIRDesignPackage getDesignPackageFromParentDesignPackage(final MIRDesignPackage designPackage, final String filePath)
    {
    	Iterator<MIRNamespaceElement> elements = designPackage.getAllNamespaceElementIterator();
    	while(elements.hasNext())
    	{
    		MIRNamespaceElement namespaceElement = elements.next();
    		if (namespaceElement instanceof MIRDesignPackage)
    		{
    			MIRDesignPackage childPackage = (MIRDesignPackage)namespaceElement;
    			if (filePath.equalsIgnoreCase(childPackage.getComment()))
    				return childPackage;
    		}
    	}

    	return null;
    }
    
    /**
     * Depth-first search: the package's own children are tried first, then each child subtree in
     * iteration order. For example, with root/a/b, b is not a direct child of root, so the search
     * descends into a and finds b there. Returns null if nothing matches at any depth.
     */
    private MIRDesignPackage getDesignPackage(final MIRDesignPackage modelDesignPackage, final String filePath)
    {
    	MIRDesignPackage designPackage=getDesignPackageFromParentDesignPackage(modelDesignPackage, filePath);
    	if (designPackage != null)
    		return designPackage;
    	
    	Iterator<MIRNamespaceElement> elements = modelDesignPackage.getAllNamespaceElementIterator();
    	while(elements.hasNext())
    	{
    		MIRNamespaceElement namespaceElement = elements.next();
    		if (namespaceElement instanceof MIRDesignPackage)
    		{
    			MIRDesignPackage childPackage = (MIRDesignPackage)namespaceElement;
    			designPackage = getDesignPackage(childPackage, filePath);
    			if (designPackage != null)
    				return designPackage;
        	}
    	}
    	return null;
    }
    
    /**
     * Scans only the top-level design packages of the model.
     */
    private MIRDesignPackage getDesignPackageFromModel(final String filePath)
    {
    	Iterator<MIRDesignPackage> iterator=model.getDesignPackageIterator();
    	while (iterator.hasNext())
    	{
    		MIRDesignPackage designPackage=iterator.next();
    		if (filePath.equalsIgnoreCase(designPackage.getComment()))
    			return designPackage;
    	}
    	return null;
    }
    
	/**
	 * Maps a path to its design package: the model name yields null (model top level), and the
	 * importer's root directory yields the top-level package whose comment matches it. Any other
	 * path is searched below that package.
	 */
	private MIRDesignPackage getFileDirectory(String filePath) 
	{
        if (filePath.equals(model.getName()))
        	return null;
        
		BLIB.DBG_DEBUG.log("*********************");
        MIRDesignPackage designPackage = getDesignPackageFromModel(db.getFileDirectory());
        if (filePath.equals(db.getFileDirectory()))
        	return designPackage;
    	return getDesignPackage(designPackage,filePath);
	}

	/**
	 * Links each design package made for a directory or XLSX classifier to its data package, so
	 * files placed in the package are also registered there; removeEmptyDataPackages reads it too.
	 */
	private Map<MIRDesignPackage, MIRFileDirectory>map = new HashMap<MIRDesignPackage, MIRFileDirectory>();

    private void createClassifier(final Classifier classifier) throws MIRException
    {
    	// A directory classifier whose absolute path is the importer's root gets the model name as
    	// path, so its package lands at model top level. Every other classifier goes into the
    	// package of its parent path, so parents must be processed before children; a directory
    	// whose parent is not yet found also lands at top level.
    	final String filePath;
    	if (classifier.getType()==Classifier.ClassifierType.DIRECTORY && classifier.getAbsolutePath().equals(db.getFileDirectory()))
    		filePath = model.getName();
    	else
    		filePath = classifier.getFileDirectoryPath();
        MIRDesignPackage designPackage = getFileDirectory(filePath);
        // Null when the package is the model top level or was not created here; HashMap accepts
        // the null key.
        MIRFileDirectory fileDirectory = map.get(designPackage);

        switch (classifier.getType())
        {
        case SHEET:
        case FILE:
            final String name = classifier.getName();
            final MIRFlatTextFile textFile = new MIRFlatTextFile();
            textFile.setName(name);
            textFile.setComment(classifier.getAbsolutePath());
            // The native type records the classifier type name, SHEET or FILE.
            textFile.setNativeType(classifier.getType().name());
            setFileDescriptor(name, textFile);
            importObjectUDPS(classifier, textFile);
            try
            {
                designPackage.addNamespaceElement(textFile);
            }
            catch (IllegalArgumentException e)
            {
                // A name clash in the package surfaces as IllegalArgumentException. The clashing
                // element is looked up among own, then imported, elements for the log message, and
                // the import is then aborted with a MIRException.
                MIRNamespaceElement nse = designPackage.getNamespaceElement(textFile.getName());
                if (nse == null)
                    nse = designPackage.getImportedNamespaceElement(textFile.getName());
                MBI_FLATEXCL.ERR_FILE_NAME_COLLISION.log(designPackage.getName(), nse.getName());
                throw new MIRException(e.getMessage(), e);
            }
            
            // This count of imported elements decides later whether the data package survives
            // removeEmptyDataPackages.
            fileDirectory.addImportedNamespaceElement(textFile);
            break;
        case DIRECTORY:
		case XLSX:
	        	MIRDesignPackage newPackage = new MIRDesignPackage();
	            newPackage.setName(classifier.getName());
	            newPackage.setComment(classifier.getAbsolutePath());
	            String type=classifier.getType().name();
				newPackage.setNativeType(type);
				// Null means the model top level, so the package becomes a top-level design
				// package.
				if (designPackage == null)
					model.addDesignPackage(newPackage);
	            else
	               designPackage.addNamespaceElement(newPackage);
	            
	            // Each directory or XLSX package gets a parallel data package named after the
	            // absolute path, always added at model level whatever the nesting.
	            MIRFileDirectory newFileDirectory = new MIRFileDirectory();
	            newFileDirectory.setName(classifier.getAbsolutePath());
	            newFileDirectory.setComment(classifier.getAbsolutePath());
	            newFileDirectory.setNativeType(type);
	            model.addDataPackage(newFileDirectory);
	            
	            map.put(newPackage,newFileDirectory);
        	break;
        default:
            break;
        }
    }

    private void importObjectUDPS(final DbObject dbobject, final MIRElement mirElement)
    {
        // Copies each user-defined property of the source object onto the element, keyed by the
        // element's type.
        for (final Map.Entry<String, String> entry : dbobject.getUDPs())
        {
            final String propertyName = entry.getKey();
            final String propertyValue = entry.getValue();
            setProperty(model, mirElement, mirElement.getElementType(),
                    propertyName, propertyValue);
        }
    }
    
    void setProperty(final MIRStoreModel model, final MIRElement mir, short e_type, final String p_name, final String p_value)
    {
        // The property type is fetched with SQL_VARCHAR data type on every call, even for a null
        // or empty value; only a non-empty value is actually stored.
        final MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(model, e_type,
        			p_name, (byte) 0,
        			"", "", "SQL_VARCHAR", true);
        if (p_value != null && p_value.length()>0)
        	MIRUdpLib.setPropertyValue(propertyType, p_value, mir);
    }

    private MIRFeature createFeature(final Feature theFeature)
    		throws MIRException
    {
    	return createFeature(theFeature, null);
    }
    private MIRFeature createFeature(final Feature theFeature,
    		MIRFlatTextFile textfile)
    		throws MIRException
    {
        // With no text file given, it is resolved from the feature's classifier; if none is found
        // the feature is skipped and null returned, so classifiers must be created first.
        if (textfile==null)
        {
	    	textfile = getFlatTextFile(theFeature.getClassifier());
	        if (textfile == null)
	        {
	            return null;
	        }
        }
        MIRAttribute feature = null;
        switch (textfile.getElementType())
        {
		case MIRElementType.FLAT_TEXT_FILE:
			feature = new MIRAttribute();
			break;
		default:
			feature = new MIRAttribute();
        }
        feature.setName(theFeature.getName());
        feature.setComment(theFeature.getComment());
        // Source positions are shifted by one, e.g. position 0 is stored as 1, and narrowed to
        // short.
        feature.setPosition((short)(theFeature.getPosition()+1));
        feature.setOptional(theFeature.isNullable());
        feature.addType(createType(theFeature.getType()));
        
        try
        {
            textfile.addFeature(feature);
        }
        catch (IllegalArgumentException e)
        {
        	// addFeature rejects a second feature of the same name. Unless the source marked it
        	// duplicate, the whole import fails; a marked duplicate is deleted, logged with the
        	// name already present, and null is returned.
        	MIRFeature feat=textfile.getFeature(feature.getName());
        	
            if (!theFeature.isDuplicate())
            	throw new MIRException(e.getMessage(),e);
            
            feature.delete(); // don't import it!
            feature=null;
            MBI_FLATEXCL.MSG_COLUMN_NAME_COLLISION.log(textfile.getName(),feat.getName());
        }

        // Features left without a native type are labeled COLUMN; a dropped duplicate is null and
        // skipped.
        if (feature!=null && (feature.getNativeType() == null || feature.getNativeType().isEmpty()))
        {
        	feature.setNativeType("COLUMN");
        }

        return feature;
    }
    
    private MIRDerivedType createType(final Type theType)
    {
        final String dbmsType = theType.getDisplayName();
        final String typeName = theType.getName() ;
        final int length = theType.getSize() ;
        final int scale = theType.getScale() ;
        MIRDerivedType derivedType ;

        // Source structure metadata bridge must implement an instance of the
        // MIRDataTypeConverter interface to support type conversion. Method
        // getImportType() should be implemented to accept sql type name and
        // return new derived type.
        if ( db.getTypeConverter() != null )
        {
            // The converter gets the raw name, size and scale plus the display name.
            derivedType = db.getTypeConverter().getImportType(typeName, length , scale, dbmsType);
            if(MIRDataTypeConverter.isUndefined(derivedType))
            {
                // When the converter cannot map the raw name, it is parsed as a SQL type and
                // retried with the parsed base name. A positive parsed length or scale overrides
                // the supplied one: with supplied length 0 and scale 2, a parse giving length 10
                // and scale 0 retries with length 10 and scale 2.
                final MIRDataTypeLib.MIRParsedType  parsedType = MIRDataTypeLib.MIRParsedType.parseSqlType( typeName );
                int len = length;
                int scl = scale;
                if ( parsedType.getIntLength() > 0 )
                    len = parsedType.getIntLength();
                if ( parsedType.getIntScale() > 0 )
                    scl = parsedType.getIntScale();

                derivedType = db.getTypeConverter().getImportType(parsedType.getTypeName(), len , scl, dbmsType);
            }
        }
        else {
            // Without a converter the type keeps the source name, size and scale with an undefined
            // data type.
            derivedType = new MIRDerivedType() ;
            derivedType.setName(typeName);
            derivedType.setLength(length);
            derivedType.setScale(scale);
            derivedType.setDataType("undefined");
        }
        // An existing type of the same name and element type is reused only when its native data
        // type equals the display name, ignoring case. Otherwise another type of that name is
        // added, so one name can map to several types that differ in native type.
        final MIRDerivedType existingType = (MIRDerivedType)MIRTypeLib.getType(this.model,derivedType.getName(), derivedType.getElementType());
        final MIRDerivedType typeDerived;
        if(existingType ==  null)
        {
            createDerivedType(this.model,derivedType);
            typeDerived = derivedType;
        }
        else if(existingType.getNativeDataType().equalsIgnoreCase(dbmsType))
        {
            typeDerived = existingType;
        }
        else
        {
            createDerivedType(this.model,derivedType);
            typeDerived = derivedType;
        }
        return typeDerived;
    }

    private void createDerivedType(MIRStoreModel model,MIRDerivedType derivedType)
    {
        // Derives the type from the base type matching the logical name of its data type before
        // adding it to the model.
        derivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model,MIRBaseTypeList.getLogicalName(derivedType.getDataType())));
        this.model.addType(derivedType);
    }
    /**
     * Removes each mapped data package that received no imported file; the design packages stay,
     * and the map keeps its entries.
     */
    private void removeEmptyDataPackages()
    {
    	final Iterator<Map.Entry<MIRDesignPackage, MIRFileDirectory>> iterator=map.entrySet().iterator();
    	while(iterator.hasNext())
    	{
    		Map.Entry<MITI.sdk.MIRDesignPackage,MITI.sdk.MIRFileDirectory> pair = iterator.next();
    		MIRFileDirectory fileDir=pair.getValue();
    		if (fileDir.getImportedNamespaceElementCount()==0)
    		{
    			model.removeDataPackage(fileDir);
    		}
    	}
    }
    MIRStoreModel importMetadata(ImportBridge bridge, DatabaseImporter db) throws MIRException
    {
        // The shared state is set first, since createModel and every lookup depend on bridge, db
        // and model.
        this.bridge = bridge;
        this.db = db;
        this.model = createModel();

        // Add a MetadataOrigin object to this model.
        this.model.addMetadataOrigin(bridge.generateMetadataOrigin());
        final List<Classifier> classifiers = db.getClassifiers();
        // With no classifiers, the model keeps only its header fields and metadata origin.
        if (classifiers.isEmpty())
        	return model;
        
        if (db.directory())
        {
	        // All classifiers are created before any feature, since createFeature needs its
	        // classifier's text file. Both lists are drained from the front, so the importer's
	        // order is the processing order.
	        while(!classifiers.isEmpty())
	        {
	        	final Classifier classifier = classifiers.remove(0);
	            createClassifier(classifier);
	        }

	        if (!db.getFeatures().isEmpty())
	        {
	        	final List<Feature> features = db.getFeatures();
	            while (!features.isEmpty())
	            {
	            	final Feature feature = features.remove(0);
	                createFeature(feature);
	            }
	        }
        }
        else
        {
            // Single-file mode uses only the first classifier: its text file sits directly in one
            // data package with no design package, and every feature goes to that file whatever
            // its classifier.
            MIRFileDirectory fileDirectory = new MIRFileDirectory();
            fileDirectory.setName(classifiers.get(0).getAbsolutePath());
            fileDirectory.setComment(classifiers.get(0).getAbsolutePath());
            model.addDataPackage(fileDirectory);

        	MIRFlatTextFile textfile = new MIRFlatTextFile();
        	fileDirectory.addNamespaceElement(textfile);
            final String name = classifiers.get(0).getName();
            textfile.setName(name);
            textfile.setComment(classifiers.get(0).getAbsolutePath());

            setFileDescriptor(name, textfile);
            importObjectUDPS(classifiers.get(0), textfile);


	        if (!db.getFeatures().isEmpty())
	        {
	        	final List<Feature> features = db.getFeatures();
	            while (!features.isEmpty())
	            {
	            	final Feature feature = features.remove(0);
	                createFeature(feature, textfile);
	            }
	        }
            
        }
        
        // In single-file mode the map is empty, so nothing is removed.
        removeEmptyDataPackages();
        return model;
    }

}
