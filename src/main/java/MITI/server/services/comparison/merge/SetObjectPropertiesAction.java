/*
 * Records a merge step that sets attribute values on a target object and also names a source
 * object. The inherited object field holds the target, while srcObject holds the source, each
 * built from an identifier and a type number with the second EntityType argument fixed at 0. print
 * writes SourceObject, TargetObject and Attributes children under a SetObjectPropertiesAction
 * element, and parse reads them back by the same names.
 */
package MITI.server.services.comparison.merge;

import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;

import org.w3c.dom.Element;

public class SetObjectPropertiesAction extends MergeAction {
	private Entity srcObject;

	private Attribute[] attributes;

	public SetObjectPropertiesAction(ObjectIdentifier srcObject, int srcObjectType, ObjectIdentifier tgtObject,
			int tgtObjectType, Attribute[] attributes) {
		super(tgtObject, tgtObjectType);
		this.srcObject = new Entity();
		this.srcObject.setId(srcObject);
		this.srcObject.setEntityType(new EntityType(srcObjectType, 0));
		this.attributes = attributes;
	}

	/**
	 * Leaves srcObject and attributes null until parse fills them; MergeActions uses this
	 * constructor when reading a file.
	 */
	public SetObjectPropertiesAction() {
		super(null, 0);
	}

	public Entity getSourceObject() {
		return srcObject;
	}

	public Entity getTargetObject() {
		return object;
	}

	public Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	public Element print(Element parent) {
		Element action = XmlUtil.appendNewElement(parent, null, SetObjectPropertiesAction.class.getSimpleName());
		print(action, getSourceObject(), "SourceObject");
		print(action, getTargetObject(), "TargetObject");
		print(action, getAttributes(), "Attributes");
		return action;
	}

	@Override
	public void parse(Element parent) {
		srcObject = parseObject(XmlUtil.getFirstElement(parent, null, "SourceObject"));
		// The target goes into the inherited object field, so getObject and getTargetObject return
		// the same entity.
		object = parseObject(XmlUtil.getFirstElement(parent, null, "TargetObject"));
		attributes = parseAttributes(XmlUtil.getFirstElement(parent, null, "Attributes"));
	}
}
