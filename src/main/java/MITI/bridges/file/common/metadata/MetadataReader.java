package MITI.bridges.file.common.metadata;

import MITI.bridges.file.common.compression.CompressionInputStreamFactory;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

/**
 * This class is used to read the target file content including header. It calls automatically a decompression
 * input stream in case the file extension is a compression type.
 *
 */
public class MetadataReader
{
    private FileSystem fileSystem = null;
    private Path targetFilePath = null;

    /**
     * MetadataReader instance is totally dependent of a FileSystem instance and a Path(targetFilePath) instance.
     * 
     * @param fileSystem FileSystem instance used to read any file contents
     * @param targetFilePath target file path instance used to access the file
     */
    public MetadataReader(FileSystem fileSystem, Path targetFilePath)
    {
        this.fileSystem = fileSystem;
        this.targetFilePath = targetFilePath;
    }

    /**
     * @return fileSystem
     */
    public FileSystem getFileSystem()
    {
        return fileSystem;
    }
    /**
     * @return targetFilePath
     */
    public Path getTargetFilePath()
    {
        return targetFilePath;
    }

    /**
     * Opens the file, wrapped in a decompression stream when the file extension is a compression type.
     * 
     * @param fileSystem file system holding the file
     * @param targetFilePath path of the file
     * @return input stream of the file
     */
    public static InputStream getStream(FileSystem fileSystem, Path targetFilePath) throws IOException {
        
        FSDataInputStream fs = fileSystem.open(targetFilePath);

        // The decompressor is chosen by the extension of the full path string. A null result
        // returns the raw stream.
        InputStream is = CompressionInputStreamFactory.get(fs, targetFilePath.toString());
        if (is != null) {
            return is;
        } else {
            return fs;
        }
    }

    /**
     *  Gets the first header bytes instead of lines.
     *  
     * @param length length of the header
     * @return byte array containing the header
     */
    public byte[] readFirstBytes(int length)
    {
        // The buffer holds min(length, 256) bytes. Length 0 gives an empty buffer and an empty
        // result; a negative length throws.
        byte[] readValue = new byte[256];
        if (length < 256)
            readValue = new byte[length];

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (BufferedInputStream bis =  new BufferedInputStream(getStream(fileSystem, targetFilePath));) 
        {
            // Only the bytes actually read are written, capped so the result never exceeds length.
            // A shorter file that is not empty is padded with zeros to length, as the recognizers
            // compare bytes at fixed offsets.
            int n;
            while ((baos.size() < length) && ((n = bis.read(readValue)) != -1))
            {
                baos.write(readValue, 0, Math.min(n, length - baos.size()));
            }
            if (baos.size() > 0 && baos.size() < length)
                baos.write(new byte[length - baos.size()]);
        } catch (IOException e1)
        {
            // On failure, the bytes gathered so far are returned, possibly none.
            BLIB.DBG_DEBUG.log(e1, "Failed to read data from " + targetFilePath);
        }
        
        return baos.toByteArray();
    }
    
    /**
     * Basic method to return the input stream of the file.
     * 
     * @return input stream of the file
     */
    public InputStream getStream() throws IOException
    {
        return getStream(fileSystem, targetFilePath);
    }

    /**
     * Gets the first lines of the file and could handle any number of lines. Lines of one character or less are
     * skipped.
     * 
     * @param lines number of lines from the header to be read
     * @return String array with the header lines of the file
     */
    public String[] readFirstLines(int lines)
    {
        List<String> lineData = new ArrayList<>();

        // Content is decoded as UTF-8 after any decompression.
        try (InputStream is = getStream(fileSystem, targetFilePath);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            LineNumberReader lnr = new LineNumberReader(isr);)
        {
            int counter = 0;

            String sLine = "";
            
            while (sLine != null && counter < lines)
            {
                sLine = lnr.readLine();

                // Lines of length 0 or 1 are skipped and not counted. Asking for 3 lines can
                // therefore consume more physical lines.
                if (sLine != null && sLine.length() > 1)
                {
                    lineData.add(sLine);
                    counter++;
                }
            }
        } catch (IOException e)
        {
            // On failure, the lines read so far are still returned.
            BLIB.DBG_DEBUG.log(e, "Failed to read data from " + targetFilePath);
        }
        
        // The array is shorter than requested when the file runs out of qualifying lines.
        String[] data = new String[lineData.size()];
        lineData.toArray(data);
        return data;
    }
    
}
