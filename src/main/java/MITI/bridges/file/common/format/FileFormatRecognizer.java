package MITI.bridges.file.common.format;

import MITI.bridges.file.common.bridge.ImportOptions;
import MITI.bridges.file.common.metadata.MetadataReader;

import java.util.ArrayList;
import java.util.List;

/**
 * This abstract class must be extended by classes that will recognize different file formats.
 * 
*/
public abstract class FileFormatRecognizer
{
    /**
     * One static list shared by all subclasses. It holds every registered recognizer instance.
     */
    private static List<FileFormatRecognizer> formats = new ArrayList<FileFormatRecognizer>();

    protected ImportOptions importOptions;

    /**
     * Called internally to register all available file format recognizers.
     * 
     * @param ff instance of a new format recognizer
     */
    protected static void registerFormat(FileFormatRecognizer ff)
    {
        formats.add(ff);
    }

    /**
     * This method needs to be overriden in each format recognizer with a specific way to detect
     * the specific file format
     * 
     * @param filePath
     *            the file path to be detected
     * @return true if it's able to detect the file format
     */
    public abstract boolean isSimilar(String filePath);
    
    
    /**
     * This method receives the MetadataReader and verify if it's able to parse the file
     * 
     * @param reader MetadataReader instance to access the file
     * @return true if it's able to parse
     */
    public abstract boolean validateFormat(MetadataReader reader);

    /**
     * Initialize the file format recognizer adding the new instance to the formats list.
     */
    public FileFormatRecognizer()
    {
        // Every instance is added on construction.
        formats.add(this);
    }

    /**
     * The ImportOptions must be set following the import screen user instructions
     * 
     * @param io desired import options
     */
    public void setImportOption(ImportOptions io)
    {
        importOptions = io;
    }


    /**
     * This method compares the byte[] provided with the array of byte[] given using a specific offset
     * 
     * @param input byte[] with the bytes to be compared
     * @param offset offset to access the input array of bytes
     * @param comparison
     *            array of bytes containing the expected bytes on the input array of bytes  
     * @return true if it's equal the comparison from the desired offset
     */
    protected boolean compareBytes(byte[] input, int offset, byte[] comparison)
    {
        // Only positive bytes in comparison are checked. Zero and negative values (0x80 to 0xFF)
        // match anything. For example, comparison {0x50, 0, 0x4B} with offset 2 checks only
        // input[2] and input[4]. Input must reach offset plus the index of the last checked byte,
        // or an ArrayIndexOutOfBoundsException is thrown.
        for (int i=0; i<comparison.length;i++)
        {
            // when the comparison is > 0 it would be compared
            if (comparison[i] > 0)
            {
                if (comparison[i] != input[i+offset])
                    return false;
            }
        }
        return true;
    }

}
