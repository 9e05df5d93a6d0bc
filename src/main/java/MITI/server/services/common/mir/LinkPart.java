package MITI.server.services.common.mir;

/**
 * One association of a link: its meta link id and whether it is followed in reverse.
 */
public class LinkPart {

	private short associationId;
	private boolean reverse;

	public LinkPart() {
	}

	public LinkPart(short associationId, boolean reverse) {
		this.associationId = associationId;
		this.reverse = reverse;
	}

	public short getAssociationId() {
		return associationId;
	}

	public boolean isReverse() {
		return reverse;
	}
}
