/*
 * Accepts any content as a copybook and recognizes one only by name, through a case-insensitive
 * txt or cfd ending, so REPORT.CFD matches.
 */
package MITI.bridges.cobolcopybook.Import.format;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.MetadataReader;

public class CobolCopybookFileFormatRecognizer extends FileFormatRecognizer
{
	@Override
	public boolean validateFormat(MetadataReader metadataReader)
	{
		return true;
	}

	@Override
	public boolean isSimilar(String fileName)
	{
		// No dot is required, so notestxt matches as well.
		return fileName.toLowerCase().endsWith("txt") || fileName.toLowerCase().endsWith("cfd");
	}
}
