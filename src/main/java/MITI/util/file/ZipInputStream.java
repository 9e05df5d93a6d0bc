/*
 * Lets one archive be handed to several readers in turn: their close calls do nothing, and the
 * owner calls myClose once at the end to close the underlying stream.
 */
package MITI.util.file;

import java.io.IOException;
import java.io.InputStream;

/**
 * A zip stream whose close() leaves it open, so that a reader given one entry (an XML parser
 * closes its input) does not end the archive; myClose() closes it.
 */
public class ZipInputStream extends java.util.zip.ZipInputStream
{
	public ZipInputStream(InputStream in)
	{
		super(in);
	}

	@Override
	public void close()
	{
	}

	public void myClose() throws IOException
	{
		super.close();
	}
}
