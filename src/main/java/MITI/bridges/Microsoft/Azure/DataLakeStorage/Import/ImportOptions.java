/*
 * Adds to the file-system import options the storage account name and a root-path setter fixed to
 * the `adl:/` root element.
 */
package MITI.bridges.Microsoft.Azure.DataLakeStorage.Import;

public class ImportOptions extends MITI.bridges.filesystem.ImportOptions {

    /**
     * Holds the storage account name; the display-name override uses it to strip the host from
     * container names.
     */
    private String AccessKey = null;
    public String getAccessKey() {
        return AccessKey;
    }
    public void setAccessKey(String val) {
        AccessKey = val;
    }

    public void setFolderRootPath(String rootPath) {
        this.rootFolderPath = rootPath;
        setRootElementName("adl:/");
    }


}
