/*
 * Flat text file classifier that can be paired one-to-one with a flat file descriptor. The add and
 * remove methods here keep this side's hasFlatFileDescriptor and the descriptor's hasFlatTextFile
 * pointing at each other. This mirrors MIRFlatFileDescriptor.addFlatTextFile, so either side can
 * create or break the pair.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRFlatTextFile extends MIRClassifier {

	public MIRFlatTextFile() { super(); }

	/**
	 * Copy constructor used by clone; it copies through setFrom, and this class adds no setFrom of
	 * its own.
	 */
	public MIRFlatTextFile(MIRFlatTextFile source) {
		super();
		setFrom(source);
		return;
	}

	public Object clone() { return new MIRFlatTextFile(this); }

	public short getElementType() { return MIRElementType.FLAT_TEXT_FILE; }


	protected transient MIRFlatFileDescriptor hasFlatFileDescriptor = null;

	/**
	 * Fails if the descriptor already has any text file, even this one's pair state aside. Both
	 * fields are assigned only after every check passes.
	 */
	public final void addFlatFileDescriptor(MIRFlatFileDescriptor other) {
		if (other == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FlatTextFile", "FlatFileDescriptor"));
		else if (other._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FlatTextFile", "FlatFileDescriptor"));
		else if (hasFlatFileDescriptor != null)
			if (hasFlatFileDescriptor._equals(other))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FlatTextFile", "FlatFileDescriptor"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FlatTextFile", "FlatFileDescriptor"));
		else if (other.hasFlatTextFile != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FlatFileDescriptor", "FlatTextFile"));

		hasFlatFileDescriptor = other;
		other.hasFlatTextFile = this;
		return;
	}

	public final MIRFlatFileDescriptor getFlatFileDescriptor() { return hasFlatFileDescriptor; }

	/**
	 * Clears the descriptor's back reference before dropping this side; returns false when
	 * unpaired.
	 */
	public final boolean removeFlatFileDescriptor() {

		if (hasFlatFileDescriptor != null) {
			hasFlatFileDescriptor.hasFlatTextFile = null;
			hasFlatFileDescriptor = null;
			return true;
		}
		else
			return false;
	}


	private static MIRMetaClass metaClass = staticGetMetaClass();
	public static  MIRMetaClass staticGetMetaClass() {

		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(), MIRElementType.FLAT_TEXT_FILE, "FlatTextFile", false);

			// Reverse of the descriptor's 1004 link, declared with code 1005.
			new MIRMetaLink(metaClass, (short)1005, "FlatFileDescriptor", true, (byte)3, MIRElementType.FLAT_FILE_DESCRIPTOR, (short)1004);
		}
		return metaClass;
	}

	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

}
