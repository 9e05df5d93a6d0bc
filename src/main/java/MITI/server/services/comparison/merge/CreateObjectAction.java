/*
 * Represents one merge step that creates an object. The inherited entity holds the source object's
 * identifier and type, alongside the attribute values, a withChildren flag and the dependent
 * relationships. print writes these under a CreateObjectAction element, with SourceObject,
 * Attributes and Dependents children and withChildren as an XML attribute. parse reads the same
 * layout back into the fields. The no-argument constructor leaves the fields empty so that
 * MergeActions can fill them through parse.
 */
package MITI.server.services.comparison.merge;

import MITI.comparison.complete.Relationship;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;

import org.w3c.dom.Element;

public class CreateObjectAction extends MergeAction {
	private Attribute[] attributes;

	private boolean withChildren;

	private Relationship[] dependents;

	public CreateObjectAction(ObjectIdentifier id, int type, Attribute[] attributes, boolean withChildren,
			Relationship[] dependents) {
		super(id, type);
		this.attributes = attributes;
		this.withChildren = withChildren;
		this.dependents = dependents;
	}

	public CreateObjectAction() {
		super(null, 0);
	}

	public Entity getSourceObject() {
		return object;
	}

	public boolean getWithChildren() {
		return withChildren;
	}

	public Attribute[] getAttributes() {
		return attributes;
	}

	public Relationship[] getDependents() {
		return dependents;
	}

	@Override
	public Element print(Element parent) {
		Element action = XmlUtil.appendNewElement(parent, null, CreateObjectAction.class.getSimpleName());
		print(action, getSourceObject(), "SourceObject");
		print(action, getAttributes(), "Attributes");
		action.setAttribute("withChildren", String.valueOf(this.withChildren));
		print(action, getDependents(), "Dependents");
		return action;
	}

	@Override
	public void parse(Element parent) {
		object = parseObject(XmlUtil.getFirstElement(parent, null, "SourceObject"));
		attributes = parseAttributes(XmlUtil.getFirstElement(parent, null, "Attributes"));
		// A missing withChildren attribute reads as the empty string, which Boolean.valueOf turns
		// into false.
		withChildren = Boolean.valueOf(parent.getAttribute("withChildren"));
		dependents = parseRelationships(XmlUtil.getFirstElement(parent, null, "Dependents"));
	}
}
