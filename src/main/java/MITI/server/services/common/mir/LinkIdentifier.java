/*
 * Identifies a link by its short type and carries the association parts it follows. Equality and
 * hashing use only the link type, so two identifiers with different associations are equal and
 * share a hash bucket.
 */
package MITI.server.services.common.mir;

/**
 * Type of a link: its link type id, and the associations (link parts) it follows.
 */
public class LinkIdentifier {

	private short linkType;
	/**
	 * Starts as an empty array, so getAssociations returns null only if setAssociations was given
	 * null.
	 */
	private LinkPart[] associations = new LinkPart[0];

	public LinkIdentifier() {
	}

	public LinkIdentifier(short linkType) {
		this.linkType = linkType;
	}

	public short getLinkType() {
		return linkType;
	}

	public LinkPart[] getAssociations() {
		return associations;
	}

	public void setAssociations(LinkPart[] associations) {
		this.associations = associations;
	}

	/**
	 * @return true when this link is of the given link type.
	 */
	public boolean equals(int linkType) {
		// The short field widens to int for the comparison, so no int outside the short range,
		// such as 40000, ever matches.
		return this.linkType == linkType;
	}

	public boolean equals(short linkType) {
		return this.linkType == linkType;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof LinkIdentifier && ((LinkIdentifier) other).linkType == linkType;
	}

	@Override
	public int hashCode() {
		// Returns the type itself, which stays consistent with equals because both ignore
		// associations.
		return linkType;
	}
}
