/*
 * Recurses through pairs of matched children. Each object's held model is loaded in getChildren,
 * and both sides are released once their children are done. A node is attached to its owner only
 * when it or something below it differs, so unchanged subtrees drop out while the two roots always
 * remain.
 */
package MITI.comparison.tool;

import MITI.MIRException;
import MITI.comparison.complete.ComparedObjects;
import MITI.comparison.complete.ComparedRelationship;
import MITI.comparison.core.ComparableModelObject;
import MITI.sdk.MIRMetaAttribute;
import MITI.sdk.MIRObject;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.CompareOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Compares two trees of model objects read through mix caches. The children of two matched objects
 * are matched by type and name (in their order, when several share both); the model a content holds
 * is compared as one more child. The result keeps the objects that differ and their owners: an
 * object only in the source is "New", one only in the destination "Missing", and a matched pair
 * differs when one of the compared attributes has another value.
 */
public class MixComparator {

	/**
	 * Supplies the attribute types to compare; when it gives none, every attribute of the source
	 * object's class is compared.
	 */
	private CompareOptions options;

	public MixComparator(CompareOptions options) {
		this.options = options;
	}

	/**
	 * @return the root of the tree of differences; the two roots are always in it
	 */
	public ComparedObjects compare(ComparableModelObject src, ComparableModelObject dst) throws MIRException {
		return compare(src, dst, null);
	}

	private ComparedObjects compare(ComparableModelObject src, ComparableModelObject dst, ComparedObjects owner) throws MIRException {
		ComparedObjects compared = new ComparedObjects();
		compared.setOwner(owner);
		compared.setSrcObject(src.getObject());
		compared.setDstObject(dst.getObject());
		compareAttributes(src, dst, compared);

		// Both calls load held models, which stay loaded until the releases below.
		List<ComparableModelObject> srcChildren = getChildren(src);
		List<ComparableModelObject> dstChildren = getChildren(dst);
		List<ComparedRelationship> relationships = new ArrayList<ComparedRelationship>();
		for (ComparableModelObject srcChild : srcChildren) {
			// Each match removes its destination candidate, so a destination child pairs with at
			// most one source child. Several same-named children of the same type therefore pair
			// up in list order.
			ComparableModelObject dstChild = removeMatch(srcChild, dstChildren);
			ComparedObjects child;
			// An unmatched source child becomes a node with only a source object, and it is not
			// recursed into.
			if (dstChild == null) {
				child = new ComparedObjects();
				child.setOwner(compared);
				child.setSrcObject(srcChild.getObject());
			} else {
				child = compare(srcChild, dstChild, compared);
			}
			addIfDifferent(relationships, child);
		}
		// Whatever is left in the destination list had no source match.
		for (ComparableModelObject dstChild : dstChildren) {
			ComparedObjects child = new ComparedObjects();
			child.setOwner(compared);
			child.setDstObject(dstChild.getObject());
			addIfDifferent(relationships, child);
		}
		// Released only after every child has been compared.
		src.releaseModel();
		dst.releaseModel();
		// When no child is kept, the aggregation relationships are left unset.
		if (!relationships.isEmpty())
			compared.setAggregationRelationships(relationships.toArray(new ComparedRelationship[relationships.size()]));
		return compared;
	}

	/**
	 * The children of an object, followed by the model it holds.
	 */
	private static List<ComparableModelObject> getChildren(ComparableModelObject object) throws MIRException {
		List<ComparableModelObject> children = new ArrayList<ComparableModelObject>();
		for (int i = 0; i < object.getChildObjectCount(); i++)
			children.add(object.getChildObject(i));
		ComparableModelObject model = object.loadModel();
		if (model != null)
			children.add(model);
		return children;
	}

	/**
	 * Finds and removes the first candidate of the same type and name as the object.
	 */
	private static ComparableModelObject removeMatch(ComparableModelObject object, List<ComparableModelObject> candidates) {
		// A match requires equal entity types and equal names. The first candidate that meets both
		// wins.
		Entity entity = object.getObject();
		for (int i = 0; i < candidates.size(); i++) {
			Entity candidate = candidates.get(i).getObject();
			if (candidate.getEntityType().equals(entity.getEntityType()) && candidate.getName().equals(entity.getName()))
				return candidates.remove(i);
		}
		return null;
	}

	private static void addIfDifferent(List<ComparedRelationship> relationships, ComparedObjects child) {
		// A child is kept when it differs itself, or when it holds kept children, so an unchanged
		// owner still carries the path down to a change.
		if (child.hasDifference() || child.hasAggregationRelationships()) {
			ComparedRelationship relationship = new ComparedRelationship();
			relationship.setComparedObject(child);
			relationships.add(relationship);
		}
	}

	/**
	 * Compares the attributes asked for in the options, or every attribute of the source object's
	 * class; the values of those that differ are kept on both entities.
	 */
	private void compareAttributes(ComparableModelObject src, ComparableModelObject dst, ComparedObjects compared) {
		// Both objects must be ModelObject instances, or the cast fails.
		MIRObject srcObject = ((ModelObject)src).getMirObject();
		MIRObject dstObject = ((ModelObject)dst).getMirObject();
		List<AttributeType> types = new ArrayList<AttributeType>();
		if (options.getAttributeTypes() != null) {
			for (AttributeType type : options.getAttributeTypes())
				types.add(type);
		} else {
			for (MIRMetaAttribute attribute : srcObject.getMetaClass().getAttributes())
				types.add(new AttributeType(attribute.getID()));
		}
		List<AttributeType> different = new ArrayList<AttributeType>();
		for (AttributeType type : types) {
			MIRMetaAttribute attribute = MIRMetaAttribute.getByAttributeType((short) type.getId());
			// Skips attributes that are unknown or not defined for both objects' classes, for
			// example an attribute of the destination's class only.
			if (attribute == null || !srcObject.getMetaClass().isSubClassOf(attribute.getOwner().getID())
					|| !dstObject.getMetaClass().isSubClassOf(attribute.getOwner().getID()))
				continue;
			// Values are compared with Objects.equals, so two nulls are equal while null and an
			// empty string differ.
			String srcValue = attribute.getString(srcObject, false);
			String dstValue = attribute.getString(dstObject, false);
			if (!Objects.equals(srcValue, dstValue)) {
				different.add(type);
				compared.getSrcObject().setAttribute(new Attribute(type, srcValue));
				compared.getDstObject().setAttribute(new Attribute(type, dstValue));
			}
		}
		// The different attributes are set only when at least one attribute differs.
		if (!different.isEmpty())
			compared.setDifferentAttributes(different.toArray(new AttributeType[different.size()]));
	}
}
