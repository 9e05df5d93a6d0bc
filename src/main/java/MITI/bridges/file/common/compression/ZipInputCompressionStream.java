/*
 * Decompresses a zip archive by reading only its first entry through a ZipInputStream, and all the
 * read, available and close methods delegate to it.
 */
package MITI.bridges.file.common.compression;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/*
 * This class override the InputStream behavior to receive a compressed stream and decompress it using a ZipInputStream
 * instance.
 */
public class ZipInputCompressionStream extends InputStream
{
    private ZipInputStream stream;
    
    public ZipInputCompressionStream(InputStream stream) throws IOException 
    {
        this.stream = new ZipInputStream(stream);
        // This positions the stream at the first entry's data, so later entries are never reached.
        // If the archive holds no entry, every read reports end of stream.
        this.stream.getNextEntry();
    }
    
    @Override
    public int read(byte[] b, int off, int len) throws IOException 
    {
        return stream.read(b, off, len);
    }

    @Override
    public int read() throws IOException 
    {
        return stream.read();
    }

    @Override
    public int read(byte[] b) throws IOException 
    {
        return stream.read(b);
    }

    @Override
    public int available() throws IOException
    {
        return stream.available();
    }

    @Override
    public void close() throws IOException
    {
        stream.close();
    }
}
