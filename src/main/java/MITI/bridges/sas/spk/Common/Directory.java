/*
 * A deployed data package with its directory name, which starts empty and is set as a text
 * attribute.
 */
package MITI.bridges.sas.spk.Common;

/**
 * A folder of files.
 */
public class Directory extends DeployedDataPackage
{
    private String DirectoryName = "";

    public String getDirectoryName()
    {
        return this.DirectoryName;
    }

    public void setDirectoryName(String value)
    {
        this.DirectoryName = value;
    }
}
