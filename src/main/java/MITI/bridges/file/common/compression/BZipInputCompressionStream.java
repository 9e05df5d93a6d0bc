/*
 * Decompresses a bzip2 stream by wrapping it in Hadoop's CBZip2InputStream, and every read,
 * available and close call goes straight to that decoder. Before building the decoder, the
 * constructor checks for a leading "BZ" header and drops it.
 */
package MITI.bridges.file.common.compression;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.hadoop.io.compress.bzip2.CBZip2InputStream;

/**
 * This class override the InputStream behavior to receive a compressed stream and decompress it using a
 * CBZip2InputStream instance.
 * it requires the hadoop-core jar library to work.
 *
 */
public class BZipInputCompressionStream extends InputStream
{
    private InputStream stream;
    
    public BZipInputCompressionStream(InputStream stream) throws IOException 
    {
        BufferedInputStream bstream = new BufferedInputStream(stream);
        
        // The mark lets the two peeked bytes be pushed back. If they are not "BZ", reset rewinds
        // so the decoder still receives them, and if they match they stay consumed. An empty
        // stream returns -1 and is left untouched.
        bstream.mark(HEADER_LEN);
        byte[] header = new byte[HEADER_LEN];
        if (bstream.read(header, 0, HEADER_LEN) != -1)
        {
            if (new String(header).compareTo(HEADER)!=0)
                bstream.reset();
        }
        
        this.stream= new CBZip2InputStream(bstream);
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
    
    private static final String HEADER = "BZ";
    private static final int HEADER_LEN = HEADER.length();
}
