// Stand-in for the file header of the Spotfire SBDF library, which no registry serves: the first
// section of a binary data file, with the format version.
package com.spotfire.sbdf;

public class FileHeader {

	static final int SECTION = 0x1;

	private final int majorVersion;
	private final int minorVersion;

	private FileHeader(int majorVersion, int minorVersion) {
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
	}

	/** Reads the file header section: the major then the minor version, a byte each. */
	public static FileHeader read(BinaryReader reader) {
		reader.readSectionStart(SECTION);
		int major = reader.readByte();
		int minor = reader.readByte();
		return new FileHeader(major, minor);
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}
}
