package MITI.bridges.file.common.metadata;

import MITI.bridges.file.common.bridge.ImportOptions;
import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.utils.SystemPathMatcher;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

/**
 * This processor class is used when a format process is needed.
 *
 */
public abstract class FileProcessorAbstract extends MetadataProcessorAbstract
{
    protected Configuration hadoopConfiguration = null;
    
    /**
     * Abstract method to be implemented on sub-classes.
     * 
     * @return could be used in sub-classes only
     */
    public abstract boolean processFile();
    
    protected FileFormatRecognizer formatRecognizer;

    protected Path targetFile;
    protected FileSystem fileSystem;
    
    /**
     * Gets the file recognizer instance. Must be implemented by sub classes.
     * 
     * @return FileFormatRecognizer instance
     */
    public abstract FileFormatRecognizer getFileFormatRecognizer();

    /**
     * This method init the file processor instance with path and Hadoop configuration parameters.
     * 
     * @param path
     *            the absolute path
     * @param hadoopConfiguration
     *            Hadoop configuration instance. If null, a default Configuration instance is created.
     * @return true if the initialization was successful; false otherwise
     */
    public boolean init(String path, Configuration hadoopConfiguration)
    {
        // Fetched first so validateFile can use it once init has run.
        formatRecognizer = getFileFormatRecognizer();
        
        targetFile = new Path(path);
        // The path must have a parent; a root path makes getParent() null and this throws.
        String targetPath = targetFile.getParent().toString();
        
        if (targetFile.toString().startsWith("file:"))
        {
            // For local "file:" paths, the folder becomes groups 3 and 4 of
            // SystemPathMatcher.commonPathPattern instead of the raw parent string.
            targetPath = SystemPathMatcher.commonPathPattern.matcher(targetFile.getParent().toString()).replaceAll("$3$4");
        }
        
        
        if (hadoopConfiguration == null)
        {
            // Configuration(true) loads the default Hadoop resources.
            this.hadoopConfiguration = new Configuration(true);
        } 
        else
        {
            this.hadoopConfiguration = hadoopConfiguration;
        }
        try
        {
            // This is the configuration's default file system, not one resolved from targetFile's
            // scheme.
            fileSystem = FileSystem.get(this.hadoopConfiguration);
            preProcessFolder(targetPath);
            return true;
        } catch (IOException e)
        {
            // Only FileSystem.get declares IOException here. On that failure init returns false
            // and preProcessFolder is never called.
            BLIB.DBG_DEBUG.log(e, "Failed to initialize file system");
        }
        return false;
    }

    /**
     * Gets the list of available sub folders together with the path provided and initializes a folder object for each
     * one.
     * @param targetPath path of the folder that must be preprocessed
     */
    public abstract void preProcessFolder(String targetPath);

    /**
     * Check if the file informed has the proper format or not to be parsed with this file processor.
     * 
     * @return true in case the file can be processed with the current file processor
     */
    public boolean validateFile()
    {
        try
        {
            // Requires a prior init, which sets formatRecognizer, targetFile and
            // hadoopConfiguration. Each call gets the file system again rather than reusing
            // fileSystem.
            return formatRecognizer.validateFormat(new MetadataReader(FileSystem.get(hadoopConfiguration), targetFile));
        } catch (IOException e2)
        {
            BLIB.DBG_DEBUG.log(e2, "Failed to recognize file format.");
        }
        return false;
    }
    
    /**
     * Check if the file informed has the proper format or not to be parsed with this file processor. It sets the
     * import options on the format recognizer and calls {@link #validateFile()}.
     * 
     * @param importOptions
     *            user options chosen on the import panel
     * @return true in case the file can be processed with the current file processor
     */
    public boolean validateFile(ImportOptions importOptions)
    {
        // The options stay on the recognizer and also apply to later validateFile() calls.
        formatRecognizer.setImportOption(importOptions);
        return validateFile();
    }

    
    
}
