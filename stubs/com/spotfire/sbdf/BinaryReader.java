// Stand-in for the reader class of the Spotfire SBDF library, which no registry serves: reads the
// little-endian values of a binary data file. Only the members the SBDF import calls are public.
package com.spotfire.sbdf;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class BinaryReader {

	private final DataInputStream in;

	public BinaryReader(InputStream stream) {
		this.in = new DataInputStream(stream);
	}

	public void close() throws IOException {
		in.close();
	}

	/** The start of a section: the magic number 0x5BDF, then the section type, which must be expected. */
	void readSectionStart(int expected) {
		int magic = readByte() | readByte() << 8;
		if (magic != 0x5BDF)
			throw new IllegalArgumentException("Not a Spotfire binary data file: no section starts at this point");
		int section = readByte();
		if (section != expected)
			throw new IllegalArgumentException("Unexpected section " + section + " in the binary data file, expected " + expected);
	}

	int readByte() {
		try {
			int b = in.read();
			if (b < 0)
				throw new EOFException("The binary data file ends too early");
			return b;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	int readInt() {
		return readByte() | readByte() << 8 | readByte() << 16 | readByte() << 24;
	}

	byte[] readBytes(int count) {
		if (count < 0)
			throw new IllegalArgumentException("Negative length in the binary data file");
		byte[] bytes = new byte[count];
		try {
			in.readFully(bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes;
	}

	/** A string: its length in bytes, then its UTF-8 bytes. */
	String readString() {
		return new String(readBytes(readInt()), StandardCharsets.UTF_8);
	}
}
