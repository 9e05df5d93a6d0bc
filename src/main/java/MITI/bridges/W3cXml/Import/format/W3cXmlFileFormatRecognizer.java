/*
 * Recognizes W3C XML files when an XML declaration appears anywhere in the first 32 bytes, and
 * calls a path similar when it ends in "xml" in any letter case.
 */
package MITI.bridges.W3cXml.Import.format;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.MetadataReader;

/**
 * The <code>W3cXmlFileFormatRecognizer</code> class is specialized file format recognizer for W3C XML file format.
 */
public class W3cXmlFileFormatRecognizer extends FileFormatRecognizer {
	public W3cXmlFileFormatRecognizer() {
	}

	@Override
	public boolean validateFormat(MetadataReader reader) {
		boolean result = false;
		final byte[] firstBytes = reader.readFirstBytes(32);
		if(firstBytes.length == 0) {
			return false;
			
		}
		// Decodes with the platform default charset, so a declaration starting after byte 27 does
		// not fit and is missed.
		String head = new String(firstBytes);
		
		if(head.indexOf("<?xml") != -1) {
			result = true;
		}
		
		return result;
	}

	@Override
	public boolean isSimilar(String filePath) {
		return filePath.toLowerCase().endsWith("xml");
	}
}
