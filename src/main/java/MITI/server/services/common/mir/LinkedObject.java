/*
 * Pairs a target object definition with the link identifier that reaches it. ObjectDefinition
 * holds an array of these as its links, so definitions can point on to further definitions.
 */
package MITI.server.services.common.mir;

/**
 * An object reached from another one through a link of the given type.
 */
public class LinkedObject {

	private ObjectDefinition object;
	private LinkIdentifier linkIdentifier;

	/**
	 * Leaves both the object and the link identifier null until the setters run.
	 */
	public LinkedObject() {
	}

	public LinkedObject(ObjectDefinition object, LinkIdentifier linkIdentifier) {
		this.object = object;
		this.linkIdentifier = linkIdentifier;
	}

	public ObjectDefinition getObject() {
		return object;
	}

	public void setObject(ObjectDefinition object) {
		this.object = object;
	}

	public LinkIdentifier getLinkIdentifier() {
		return linkIdentifier;
	}

	public void setLinkIdentifier(LinkIdentifier linkIdentifier) {
		this.linkIdentifier = linkIdentifier;
	}
}
