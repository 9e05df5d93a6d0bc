/*
 * Holds a pair of checksums, one for structure and one for lineage, gives them a tagged text form
 * through toXml, and compares two pairs with compare, which reports the first kind of difference
 * found.
 */
package MITI.sdk.mix.checksum;

/**
 * Helper base class to store a structure and a lineage checksum
 *
 */
public abstract class MixChecksum {
	protected static final String CHECKSUM_START = "<checksum>";
	protected static final String CHECKSUM_END = "</checksum>";
	protected static final String STRUCTURE_START = "<structure>";
	protected static final String STRUCTURE_END = "</structure>";
	protected static final String LINEAGE_START = "<lineage>";
	protected static final String LINEAGE_END = "</lineage>";

	public enum ChecksumDiff {
		MISSING,
		STRUCTURE,
		LINEAGE,
		EQUAL
	}

	public abstract String getStructure();
	public abstract String getLineage();

	/**
	 * Structure is checked first, so differing structures give STRUCTURE even when a lineage is
	 * null. MISSING covers a null checksum or structure, and a null lineage only once the
	 * structures match.
	 */
	public static ChecksumDiff compare(MixChecksum source, MixChecksum target) {
		if(source == null || target == null ||
				source.getStructure() == null || target.getStructure() == null
				) {
				return ChecksumDiff.MISSING;
		}

		if(!source.getStructure().equals(target.getStructure())) {
			return ChecksumDiff.STRUCTURE;
		}

		if(source.getLineage() == null || target.getLineage() == null) {
			return ChecksumDiff.MISSING;
		}

		if(!source.getLineage().equals(target.getLineage())) {
			return ChecksumDiff.LINEAGE;
		}

		return ChecksumDiff.EQUAL;
	}

	/**
	 * Generate a checksum which can be stored in a file
	 */
	public String toXml() {

		StringBuilder sb = new StringBuilder();

		sb.append(CHECKSUM_START);
			sb.append(STRUCTURE_START).append(getStructure()).append(STRUCTURE_END);
			sb.append(LINEAGE_START).append(getLineage()).append(LINEAGE_END);
		sb.append(CHECKSUM_END);

		return sb.toString();
	}
}
