package MITI.bridges.file.common.metadata;

import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds the folders collected by a processor, along with helpers to attach files and columns and
 * to parse hdfs/s3a paths.
 */
public abstract class MetadataProcessorAbstract
{
    private List<FolderData> folders = new ArrayList<FolderData>();

    /**
     * Manage if needed the inner processor for a file or get the same processor.
     * 
     * @param reader MetadataReader instance to access the file
     * @param targetPath the file full path
     * @return MetadataProcessorAbstract instance for the file
     */
    protected MetadataProcessorAbstract getFileMetadataProcessor(MetadataReader reader, String targetPath)
    {
        // The default handles every file with this same processor. Subclasses override this to
        // hand a file to another processor.
        return this;
    }

    /**
     * Add a new FolderData instance to the folders list.
     * 
     * @param fd newly added FolderData instance
     */
    public void addFolderData(FolderData fd)
    {
        folders.add(fd);
    }
    
    /**
     * @return the FolderData list of this processor
     */
    public List<FolderData> getFolders()
    {
        // Returns the live list, so callers' changes affect this processor.
        return folders;
    }

    /**
     * Set the FolderData list directly.
     * 
     * @param folders new FolderData list
     */
    public void setFolders(List<FolderData> folders)
    {
        // The list is stored as given. A null list makes addFolderData throw.
        this.folders = folders;
    }
    
    /**
     * Add FileData instance to the folder instance.
     * 
     * @param fd folder to receive the file data
     * @param fileData new file data instance
     */
    public void addFileData(FolderData fd, FileData fileData)
    {
        fd.addFile(fileData);
    }
    
    /**
     * Add ColumnData instance to the file data instance.
     * 
     * @param fileData file to receive the column data
     * @param columnData new column data instance
     */
    public void addColumnData(FileData fileData, ColumnData columnData)
    {
        fileData.addColumn(columnData);
    }

    final static Pattern hdfsPattern = Pattern.compile("^(hdfs\\:\\/\\/)([^\\/]+)(\\/)(.+)");

    /**
     * Gets Hadoop default fs.
     * 
     * @param path target file path used to get the hadoop default fs
     * @return hadoop default fs
     */
    public static String extractHDFSDefaultFS(String path)
    {
        return hdfsPattern.matcher(path).replaceFirst("$2");
    }

    final static Pattern s3aPattern = Pattern.compile("^(s3a\\:\\/\\/)([^\\/]+)(\\/)(.+)");

    /**
     * Gets amazon S3 default fs.
     * 
     * @param path target file path used to get the amazon s3 default fs
     * @return amazon s3 default fs
     */
    public static String extractS3DefaultFS(String path)
    {
        return s3aPattern.matcher(path).replaceFirst("$2");
    }
}
