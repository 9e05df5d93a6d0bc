package MITI.bridges.s3.metadata.objects;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class containing metadata on single S3 object.
 */

public class ObjectData extends AbstractEntityData {

    public ObjectData(String key){
        this.key = key;
    }


    // root directory name - name to put in the model as a root directory
    private String rootDirectoryName = "root";

    // size of the object
    private Long size = null;

    // key is used as a source for parent path and name of the object
    private String key = null;

    // path to the parent directory (folder) of the object
    private String parentPath = null;

    // type of the object (processed from key)
    private String fileType = null;

    //last date when object was created or modified
    private Date lastModified = null;


    // User defined properties for the file
    private HashMap<String,String> properties = new HashMap<>();

    /**
     * Returns path to the parent directory of the object
     * @return
     */
    public String getParentPath() {
        return parentPath;
    }

    /**
     * Sets new path to the parent directory of the object
     * @param parentPath
     */
    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    /**
     * Sets size property of the object (does not check if this size is real size of the object)
     * @param size
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Returns size of the object
     * @return
     */
    public long getSize() {
        // The value is unboxed from Long here.
        return size;
    }

    /**
     * Sets key of the object (does not check if the key exists or if it is a valid key)
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns arguments used as key to the object.
     * @return
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets fileType of the file (does not check if fileType is applied to the file)
     * @param fileType
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Returns fileType of the object.
     * @return
     */
    public String getFileType() {
        return fileType;
    }

    /**
     * processes name from the key: everything after the last '/', or the whole key if there is no '/'
     * @return name of the object
     */
    public String extractName(){
        // Only the last '/' counts. "dir1/dir2/a.txt" gives "a.txt", and a key ending in '/' such
        // as "dir1/" gives "".
        if(key.contains("/")){
            return key.substring(key.lastIndexOf("/") + 1);
        }
        return key;
    }

    /**
     * processes parentPath from the key. If key is 'dir1/dir2/file.txt', parentPath will be set to 'root/dir1/dir2'
     * if there is no '/' in the key, then by default parentPath will be set to root directory
     * @return path to parent directory (folder)
     */
    public String extractParentPath(){
        if(key.contains("/")){
        // Example: "dir1/dir2/a.txt" gives "root/dir1/dir2". A leading slash as in "/a.txt" gives
        // "root/", the same as a key with no slash.
        return rootDirectoryName + "/" + key.substring(0, key.lastIndexOf("/"));
        }
        else{
            return rootDirectoryName + "/";
        }
    }


    /**
     * Adds property to the list of properties
     * @param propertyName name of the property
     * @param propertyValue property value
     */
    public void addUDP(String propertyName, String propertyValue){
        // A repeated name replaces the earlier value.
        properties.put(propertyName,propertyValue);
    }

    /**
     * Returns entries of the map containing  user defined properties.
     * @return property set
     */
    public Set<Map.Entry<String,String>> getUDPs(){
        // This is a live view of the map, so later addUDP calls show in it.
        return properties.entrySet();
    }


    /**
     * This method is sets object UDPs based on it properties.
     */
    public void addUDPs(){
        // String.valueOf turns an unset field into the text "null". Because that text is
        // non-empty, setProperty stores it as the value.
        addUDP("Name",String.valueOf(this.name));
        addUDP("Size",String.valueOf(this.size));
        addUDP("Last modified",String.valueOf(this.lastModified));
        addUDP("File type",String.valueOf(this.fileType));
    }


    public void setLastModified(Date lastModified){
        this.lastModified = lastModified;
    }

    public Date setLastModified(){
        return lastModified;
    }

    /**
     * finds last dot '.' in the key and returns everything after it as a fileType. if no dot is found, it will return 'Undefined'
     * @return fileType
     */
    public String extractFileType(){
        // The last dot anywhere in the key is used, including in directory parts. "a.tar.gz" gives
        // "gz", "dir.v1/file" gives "v1/file", and "file." gives "".
        if(key.contains(".")){
            return key.substring(key.lastIndexOf(".")+1);
        }
        return "Undefined";
    }





}
