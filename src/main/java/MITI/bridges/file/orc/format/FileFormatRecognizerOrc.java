package MITI.bridges.file.orc.format;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.MetadataReader;

public class FileFormatRecognizerOrc extends FileFormatRecognizer {

	//
	// ## Format validator callback
	//
	@Override
	public boolean validateFormat(MetadataReader metadataReader) {

		// Magic number 'ORC' = 79, 82, 67
		final byte[] MAGIC_NUMBER = new byte[] { 'O', 'R', 'C' };

		// The length starting from the beginning
		int READ_FIRST_CHUNK_LENGTH = 3;

		// Read the bytes
		byte[] firstBytes = metadataReader.readFirstBytes(READ_FIRST_CHUNK_LENGTH);

		// If there is no data, the file is not ORC
		if (firstBytes.length == 0)

			return false;

		// Match all the bytes
		boolean matched = true;
		// Only the bytes that were returned are compared, so a shorter read is judged on its
		// prefix alone.
		for (int i = 0; i < firstBytes.length; i++) {

			// A zero byte in the magic acts as a wildcard.
			if (MAGIC_NUMBER[i] > 0 && MAGIC_NUMBER[i] != firstBytes[i]) {

				matched = false;
				break;

			}

		}

		// Done
		return matched;

	}

	//
	// ## Format detector
	//
	@Override
	public boolean isSimilar(String fileExtension) {

		// The suffix check ignores case, so "ORC" also matches.
		return fileExtension.toLowerCase().endsWith("orc");

	}

}
