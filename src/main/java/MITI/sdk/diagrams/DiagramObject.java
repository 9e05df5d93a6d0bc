/*
 * Base of diagram objects, holding the id of the model object, which never changes, and a name
 * that is never null. It also keeps a back reference to the owning diagram. delete does nothing
 * here, and subclasses such as Shape override it.
 */
package MITI.sdk.diagrams;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * An object drawn on a diagram: the id of the model object it shows, and its name.
 */
public abstract class DiagramObject {

	/** The diagram holding this object; set when the object is added to it. */
	protected Diagram diagram = null;

	private final ObjectIdentifier id;

	private String name = "";

	protected DiagramObject(ObjectIdentifier id) {
		this.id = id;
	}

	public ObjectIdentifier getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * A null name is stored as "".
	 */
	public void setName(String name) {
		this.name = name == null ? "" : name;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	/**
	 * Removes this object from what holds it; an object held by nothing stays as it is.
	 */
	public void delete() {
	}
}
