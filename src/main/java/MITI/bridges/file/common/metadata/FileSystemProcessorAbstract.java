package MITI.bridges.file.common.metadata;

import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.profiles.ProfileIds;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;

import org.apache.hadoop.conf.Configuration;

/**
 * <p>
 * This class is used as the ancestor class for the file system processors. Implement all needed methods to parse both
 * Hadoop based file systems and local file systems.
 * </p>
 * <p>
 * A MetadataReader is a required input parameter for most of the methods. The file metadata processor for a file is
 * obtained with getFileMetadataProcessor(MetadataReader reader, String targetPath).
 * </p>
 *
 */
public abstract class FileSystemProcessorAbstract extends MetadataProcessorAbstract
{
    /**
     * Loads the bridge model of the file.
     * 
     * @param conf
     *            Hadoop Configuration instance
     * @param reader
     *            MetadataReader instance to read the file data
     * @param cacheObject
     *            Cache object instance used to get the cached model
     * @param mirModelReadForm
     *            model read form
     * 
     * @return true if the model was loaded
     */
    public abstract boolean loadBridgeModel(Configuration conf, MetadataReader reader, MimbCacheObject cacheObject, short mirModelReadForm);
    
    /**
     * This static method creates an empty model with only few needed information from the target path.
     * 
     * @param path full path of the target file
     * @return MIRStoreModel instance completely clear only containing few filled informations
     */
    public static MIRStoreModel createEmptyModel(String path)
    {
        FileNameParser fnp = FileNameParser.parse(path);
        
        // replace() removes every "file:/" occurrence, not only a prefix. For example,
        // "file:/data/in" becomes "data/in".
        String packageName = fnp.getParentFolderPath().replace("file:/", "");
        String fileName = fnp.getFileNameWithExtension();
        // An empty extension becomes "Undefined".
        String type = formatFileExt(fnp.getFileExtension());

        MIRStoreModel model = new MIRStoreModel();
        model.setName(fileName);
        model.setNativeType(type);

        // Set before the package and file names are added to the model's collections.
        MIRObjectCollections.__setSdkCaseSensitive(false);
        MIRDataPackage mirdp = new MIRFileDirectory();
        mirdp.setName(packageName);
        model.addDataPackage(mirdp);

        // The descriptor is left empty, so the model describes the file with no columns.
        MIRFixedWidthFileDescriptor fwfd = new MIRFixedWidthFileDescriptor();

        MIRFlatTextFile mirftf = new MIRFlatTextFile();
        mirftf.addFlatFileDescriptor(fwfd);
        mirftf.setName(fileName);
        mirdp.addNamespaceElement(mirftf);

        model.setStoreType(MIRStoreType.FILE);
        model.setSystemType("FILE");
        model.setSystemTypeOld("FILE");
        model.setCreationTime(new MIRDate());
        model.setModificationTime(new MIRDate());
        
        // The origin records the full given path as its source.
        MIRMetadataOrigin mirmo = new MIRMetadataOrigin();
        mirmo.setBridgeName("Empty model creator fake bridge");
        mirmo.setBridgeVersion("1.0.0");
        mirmo.setSource(path);
        mirmo.setProfileId(ProfileIds.FILE_SYSTEM__FILE);
        model.addMetadataOrigin(mirmo);

        return model;
    }
    
    
    /**
     * Both property types are fetched even without data. The size value is also gated on
     * getLastDate(), so neither value is set when the date is null. mimbObj must not be null.
     */
    protected static void addCommonUdps(MIRStoreModel model, MimbCacheObject mimbObj)
    {
        MIRPropertyType mirdpt = MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "Last modified", (byte) 0, "", "", 
                "SQL_VARCHAR", true);
        
        if (mimbObj.getLastDate() != null)
            MIRUdpLib.setPropertyValue(mirdpt, mimbObj.getLastDate().toString(), model);
        
        mirdpt = MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "File size", (byte) 0, "", "", 
                "SQL_VARCHAR", true);

        if (mimbObj.getLastDate() != null)
            MIRUdpLib.setPropertyValue(mirdpt, String.valueOf(mimbObj.getSize()), model);
    }
    
    /**
     * value must not be null. Empty becomes "Undefined"; anything else is returned unchanged.
     */
    public static String formatFileExt(String value)
    {
        if (value.isEmpty())
            value = "Undefined";
        return value;
    }
}
