package MITI.sdk.mix.checksum;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * After MixChecksum is computed and saved into a file this object is responsible
 * for reading it as a MixChecksum object and comparing to another one.
 *
 */
public class FileChecksum extends MixChecksum {

	private String structure;
	private String lineage;

	protected FileChecksum (String structure, String lineage) {
		this.structure = structure;
		this.lineage = lineage;
	}

	/**
	 * Read a checksum from the first 4096 characters of a file
	 */
	public static FileChecksum read(File file) {
		if ( !file.isFile() || !file.canRead()) {
			return null;
		}

		// Only the first 4096 characters are read, so the checksum block must appear within them.
		// On an IOException the buffer keeps whatever was read, and unread slots stay '\0'.
		char [] buf = new char[4096];
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
			reader.read(buf);
		}
		catch(IOException e) {
		}

		return read(new String(buf));
	}

	public static FileChecksum read(String source) {

		int checksumStart = 0;
		int checksumEnd = 0;
		// The end tag is searched from the start of the text, not from checksumStart.
		if(source == null || (checksumStart = source.indexOf(CHECKSUM_START)) < 0 || (checksumEnd = source.indexOf(CHECKSUM_END)) < 0 ) {
			return null;
		}

		// Both tags must lie inside the checksum block, or null is returned.
		String structure = getSubstring(source, STRUCTURE_START, checksumStart, checksumEnd);
		String lineage = getSubstring(source, LINEAGE_START, checksumStart, checksumEnd);
		if(structure == null || lineage == null) {
			return null;
		}

		return new FileChecksum(structure, lineage);
	}

	// returns the 32 characters following the start tag when it lies inside the checksum block
	private static String getSubstring(String source, String start, int min, int max) {
		int elementStart = source.indexOf(start, min);
		// A tag found at or before min, or at or after max, counts as absent.
		if(elementStart <= min || elementStart >= max) return null;

		int elementEnd = elementStart + start.length();

		// The closing tag is not checked; exactly 32 characters are taken.
		return source.substring(elementEnd, elementEnd + 32);
	}

	@Override
	public String getStructure() {
		return structure;
	}

	@Override
	public String getLineage() {
		return lineage;
	}

	/**
	 * Helper function to compare two different files without reading them manually
	 */
	public static ChecksumDiff compare(File source, File target) {
		return compare(read(source), read(target));
	}

	/**
	 * Exit codes: 3 for a wrong argument count, 1 for no source checksum, 2 for no target
	 * checksum, 0 when equal, -1 otherwise.
	 */
	public static void main(String[] args) {

		if(args.length != 2) {
			System.err.println("Missing source or target file");
			System.exit(3);
		}

		FileChecksum source = read(new File(args[0]));
		if(source == null) {
			System.err.println("Missing checksum on source");
			System.exit(1);
		}

		FileChecksum target = read(new File(args[1]));
		if(target == null || target.getStructure() == null) {
			System.err.println("Missing checksum on destination");
			System.exit(2);
		}

		ChecksumDiff diff = compare(source, target);
		System.out.println("ChecksumDiff: " + diff.toString());

		if(diff == ChecksumDiff.EQUAL) {
			System.exit(0);
		}
		else {
			System.exit(-1);
		}
	}
}
