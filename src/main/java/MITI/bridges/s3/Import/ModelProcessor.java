package MITI.bridges.s3.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.s3.metadata.objects.BucketData;
import MITI.bridges.s3.metadata.objects.ObjectData;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;

import java.util.Map;
import java.util.Set;

/**
 * This class builds a MIR store model from the metadata of an S3 bucket
 */

public class ModelProcessor {


    MIRDataTypeConverter typeConverter;
    private MIRStoreModel model;
    private String systemType;
    private BucketData metadataBucket;

    // constructor
    public ModelProcessor(BucketData metadataBucket, String systemType){
        this.metadataBucket = metadataBucket;
        this.systemType = systemType;
    }

    /**
     * Initiates Model Import. Creates model, fills it with objects and return finished model
     * @param origin MIRMetadataOrigin is used to identify connector
     * @return created Model
     * @throws MIRException
     */
    MIRStoreModel importMetadata(MIRMetadataOrigin origin) throws MIRException {
        // The profile id is stamped on the origin before the origin is attached to the model.
        origin.setProfileId(321);
        model = createModel();
        model.addMetadataOrigin(origin);
        // Objects are created before post-processing so that the relational pass sees every file
        // and directory.
        createMIRObjects();
        postProcess();
        return model;
    }


    private void postProcess() {
        MIRRelationalLib.processUMLClassTypes(model, true);
    }

    /**
     * Parses BucketData and goes through all it object calling method to create each one.
     * @throws MIRException
     */
    private void createMIRObjects() throws MIRException {
        for(ObjectData s3Object : metadataBucket.getObjects()){
            createObject(s3Object);

        }
    }

    /**
     * Sets up descriptor for the flat text file
     * @param mirfile
     */
    public static void setFileDescriptor(MIRFlatTextFile mirfile) {
        String fileName = mirfile.getName();
        MIRFixedWidthFileDescriptor descriptor = new MIRFixedWidthFileDescriptor();
        descriptor.setDecimalSeparator(".");
        // The first row of each file is skipped. The file name must be set before this call,
        // because the descriptor copies it.
        descriptor.setFirstRowsToSkip(1);
        descriptor.setName(fileName);
        mirfile.addFlatFileDescriptor(descriptor);
    }

    /**
     *  Looks for the path in the model, creates one if omitted. Returns farthest MIRDesignPackage containing path
     * @param path
     * @return
     */
    private MIRDesignPackage getDirectory(String path) {
        // Example: "root/dir1/dir2" gives root, dir1, dir2, so this returns dir2 nested under dir1
        // under the top-level root. "root/" gives only "root", because split drops trailing empty
        // strings.
        String [] subPaths = path.split("/");
        MIRDesignPackage mirdp = null;
        for(String folder : subPaths) {
            mirdp = processDirectory(mirdp, folder);
        }
        return mirdp;
    }

    private MIRDesignPackage processDirectory(MIRDesignPackage parentDirectory, String targetName){
        MIRDesignPackage targetDirectory = null;
        MIRNamespaceElement namespaceElement = null;


        // The first segment is looked up among the model's top-level packages. Later segments are
        // looked up inside the previous package.
        if(parentDirectory != null){
            namespaceElement = parentDirectory.getNamespaceElement(targetName);
        }
        else{
            namespaceElement = model.getDesignPackage(targetName);
        }

        // If an element with this name exists but is not a package, it is not reused, and a new
        // package of the same name is added beside it.
        if(namespaceElement != null && namespaceElement instanceof MIRDesignPackage){
            targetDirectory = (MIRDesignPackage)namespaceElement;

        }

        if(targetDirectory == null){
            targetDirectory = new MIRDesignPackage();
            targetDirectory.setName(targetName);
            if(parentDirectory != null){
                parentDirectory.addNamespaceElement(targetDirectory);
            }
            else{
                model.addDesignPackage(targetDirectory);
            }
        }
        return targetDirectory;
    }

    /**
     * Creates flat text file, add it to the model, import metadata about file (named UDPs here)
     * @param objectData metadata of the file
     * @return created file
     * @throws MIRException
     */
    private MIRClassifier createObject(ObjectData objectData) throws MIRException {
        // The directory chain is created even when the object is skipped below. An object with an
        // empty name still leaves its folders in the model.
        MIRDesignPackage immediateParentDir = getDirectory(objectData.getParentPath());

        if(immediateParentDir != null && objectData.getName().length() != 0) {
            MIRFlatTextFile file = new MIRFlatTextFile();
            file.setName(objectData.getName());
            // The name is set before the descriptor, because setFileDescriptor reads it.
            file.setNativeType("FILE");
            setFileDescriptor(file);
            immediateParentDir.addNamespaceElementUniqueName(file);
            importFileUDPS(objectData, file);
            return file;
        }
        return null;
    }

    /**
     * Sets property value for the element in currently active model
     * @param model currently active model
     * @param element target element
     * @param elemtentType used to get property type
     * @param name name of the property
     * @param value value of the property
     */

    void setProperty(MIRStoreModel model, MIRElement element, short elemtentType, String name, String value) {

        // The property type is fetched for every name, even when the value is then skipped. An
        // empty or null value therefore still registers the property without setting a value.
        MIRPropertyType pt = MIRUdpLib.fetchPropertyType(model, elemtentType, name, (byte) 0, "",
                "","SQL_VARCHAR",  true);

        if(value != null && value.length() > 0) {
            MIRUdpLib.setPropertyValue(pt, value, element);
        }
    }


    private void importFileUDPS(ObjectData objectData, MIRFlatTextFile file){
       Set<Map.Entry<String,String>> udps = objectData.getUDPs();

       // HashMap iteration order is unspecified, so properties reach the model in no fixed order.
       for (Map.Entry<String,String> property : udps){
           String propertyName = property.getKey();
           String propertyValue = property.getValue();
           setProperty(model,file,file.getElementType(),propertyName,propertyValue);
       }
    }


    /**
     * Creates new MIRStoreModel, set metadata about the model,
     * @return created model
     */
    private MIRStoreModel createModel(){
        // The case-sensitivity switch is set before the model and any of its elements exist.
        MIRObjectCollections.__setSdkCaseSensitive(false);
        MIRStoreModel model = new MIRStoreModel();
        model.setSystemType(systemType);
        model.setSystemTypeOld(systemType);
        model.setCreationTime(new MIRDate());
        model.setModificationTime(new MIRDate());
        model.setName(metadataBucket.getName());
        model.setStoreType(MIRStoreType.FILE);

        return model;

    }



}
