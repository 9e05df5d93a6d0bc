package MITI.bridges.file.common.compression;

import MITI.bridges.file.common.utils.FileNameParser;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class engages a new compression stream according to the compression type detected by the file extension.
 * the compression input streams classes must receive an InputStream in its constructor and override the 
 * read(byte[] b, int off, int len) method to decompress the content
 * 
 */
public class CompressionInputStreamFactory
{
    private static Map<String, String> inputStreamClassesMap = new HashMap<String, String>();
    /**
     * Replaces the whole map, so the default entries are lost unless the new map repeats them. The
     * given map itself is stored, so later changes to it affect lookups. Null is ignored.
     */
    public static void configure(Map<String, String> inputStreamClassesMap)
    {
        if (inputStreamClassesMap != null) {
            CompressionInputStreamFactory.inputStreamClassesMap = inputStreamClassesMap;
        }
    }
    
    static
    {
        // default classes, replaceable through configure():
        inputStreamClassesMap.put("zip", "MITI.bridges.file.common.compression.ZipInputCompressionStream");
        
        inputStreamClassesMap.put("lz4", "net.jpountz.lz4.LZ4FrameInputStream");
        
        inputStreamClassesMap.put("sz", "io.airlift.compress.snappy.SnappyFramedInputStream");
        
        inputStreamClassesMap.put("bz2", "MITI.bridges.file.common.compression.BZipInputCompressionStream");
        
        inputStreamClassesMap.put("gz", "java.util.zip.GZIPInputStream");
    }

    @SuppressWarnings("unchecked")
    public static InputStream get(InputStream inputStream, String fileName)
    {
        // The extension is lowercased, so "DATA.GZ" matches "gz". Keys in the map must be
        // lowercase.
        String ext = FileNameParser.parse(fileName).getFileExtension().toLowerCase();
        String className =  inputStreamClassesMap.get(ext);
        
        if (className != null)
        {
            try 
            {
                Class<InputStream> cl = (Class<InputStream>) Class.forName(className);
                // Each mapped class needs a public constructor taking a single InputStream.
                // Exceptions thrown by that constructor arrive wrapped in
                // InvocationTargetException.
                return cl.getConstructor(InputStream.class).newInstance(inputStream);
            } 
            catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException | ClassNotFoundException e) {
                // Failures are only logged. The caller gets null and falls back to the
                // undecompressed stream.
                BLIB.DBG_DEBUG.log("Failed to uncompress " + fileName + " using " + className);
            }
        
        }
        // Null means no decompressor is mapped or creating one failed.
        return null;
    }
}
