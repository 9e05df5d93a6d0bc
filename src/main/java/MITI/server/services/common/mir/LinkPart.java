/*
 * Holds one association type as a short; the no-argument constructor leaves it at 0.
 */
package MITI.server.services.common.mir;

/**
 * One association of a link: its association (meta link) type.
 */
public class LinkPart {

	private short associationType;

	public LinkPart() {
	}

	public LinkPart(short associationType) {
		this.associationType = associationType;
	}

	public short getAssociationType() {
		return associationType;
	}
}
