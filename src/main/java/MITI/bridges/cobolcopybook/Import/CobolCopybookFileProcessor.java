/*
 * Checks that a COBOL copybook file on a Hadoop file system can be opened, as the processing step
 * for this format. processFile builds a MetadataReader over the inherited file system and target
 * file, opens its stream once and closes it, and reports success only when a stream came back. The
 * reader is kept in a field, so getFSDataMetadataReader and getFSDataInputStream depend on
 * processFile having run first.
 */
package MITI.bridges.cobolcopybook.Import;

import MITI.bridges.cobolcopybook.Import.format.CobolCopybookFileFormatRecognizer;
import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.io.InputStream;

import org.apache.hadoop.conf.Configuration;

public class CobolCopybookFileProcessor extends FileProcessorAbstract
{
	private MetadataReader metadataReader;
	private CobolCopybookFileFormatRecognizer fileFormatRecognizer;

	public CobolCopybookFileProcessor(Configuration hadoopConfiguration)
	{
		this.hadoopConfiguration = hadoopConfiguration;
		// Stays null until processFile runs; calling getFSDataInputStream before then dereferences
		// null.
		this.metadataReader = null;
		this.fileFormatRecognizer = new CobolCopybookFileFormatRecognizer();
	}

	@Override
	public FileFormatRecognizer getFileFormatRecognizer()
	{
		return fileFormatRecognizer;
	}

	@Override
	public boolean processFile()
	{
		metadataReader = new MetadataReader(fileSystem, targetFile);

		// The stream is only opened to check that the file can be read
		InputStream fsDataInputStream = getFSDataInputStream();
		if (fsDataInputStream != null)
		{
			try
			{
				fsDataInputStream.close();
			}
			catch (IOException e)
			{
			}
			return true;
		}

		return false;
	}

	public MetadataReader getFSDataMetadataReader()
	{
		return metadataReader;
	}

	public InputStream getFSDataInputStream()
	{
		InputStream stream = null;
		try
		{
			// A read failure is logged at debug level and turned into a null return.
			stream = metadataReader.getStream();
		}
		catch (IOException e)
		{
			BLIB.DBG_DEBUG.log(e, "Failed to read data from " + targetFile);
		}
		return stream;
	}

	@Override
	public void preProcessFolder(String folder)
	{
	}
}
