/*
 * Builds a tree of ComparedObjects that pairs the objects of a source and a destination Model and
 * records their attribute and relationship differences. compare resets the shared state, then
 * walks aggregation (child) relationships from the root, registering each built node in
 * srcObjs/dstObjs by object id, and only afterwards walks reference relationships, whose targets
 * are looked up in those arrays. Relationships are paired by computing string keys on both sides
 * and matching equal keys in passes of decreasing strictness; leftovers become one-sided pairs.
 * The tree is then pruned and grouped, and printMatches reads srcObjs, so it needs compare to have
 * run first.
 */
package MITI.comparison.complete;

import MITI.MIRException;
import MITI.comparison.complete.backup.Model;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeSystemType;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.Pair;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModelComparator {

	/**
	 * Set by compare and read by equal, which decodes relationship-expression values through the
	 * model that owns each attribute.
	 */
	private Model srcModel;
	private Model dstModel;
	private CompareOptionsImpl options = null;
	/**
	 * Chosen anew on each compare call; when true, entity and attribute types are keyed by system
	 * type instead of type id, and isCompared accepts every entity type.
	 */
	private boolean useSystemType = false;

	/**
	 * Indexed by an entity's object id and filled by build; an id at or above the model's
	 * getMaxModelObjectId would fall outside the array. Read by lookupSourceEntity,
	 * lookupDestinationEntity and printMatches.
	 */
	private ComparedObjects[] srcObjs = null;
	private ComparedObjects[] dstObjs = null;

	public ModelComparator(final CompareOptionsImpl options) {
		this.options = options;
	}

	/**
	 * Compare the models and produce a comparison object tree
	 * 
	 * @param srcModel
	 * @param dstModel
	 * @return Root of ComparedObjects data structure
	 * @throws MIRException
	 */
	public ComparedObjects compare(final Model srcModel, final Model dstModel) throws MIRException {
		this.srcModel = srcModel;
		this.dstModel = dstModel;

		ModelObject srcModelObject = srcModel.getRootModelObject();
		ModelObject dstModelObject = dstModel.getRootModelObject();

		// Reallocated on every call, so registrations from a previous comparison are dropped.
		srcObjs = new ComparedObjects[srcModel.getMaxModelObjectId()];
		dstObjs = new ComparedObjects[dstModel.getMaxModelObjectId()];

		// The profiles are compared by instance identity: only when both models share the same
		// profile object are type ids taken as comparable across them.
		if (options.getUseBusinessProfile()) {
			if (srcModel.businessProfile == dstModel.businessProfile) {
				// use the object type ids
				useSystemType = false;
			}
			else {
				// different profile instances: use the system types
				useSystemType = true;
			}
		}
		else {
			// using technical profile
			if (srcModel.technicalProfile == dstModel.technicalProfile) {
				// use the object type ids
				useSystemType = false;
			}
			else {
				// different profile instances: use the system types
				useSystemType = true;
			}
		}

		// Order matters: the aggregation pass must finish before the reference pass, because
		// reference targets are found through srcObjs/dstObjs, which build fills only while
		// aggregation recursion runs.
		ComparedObjects comparedObjects = build(null, srcModelObject, dstModelObject);
		compareObjectAttributes(comparedObjects);
		compareAggregationRelationships(srcModelObject, dstModelObject, comparedObjects);
		compareReferenceRelationships(srcModelObject, dstModelObject, comparedObjects);

		// Pruning runs before PopulateGroups, so groups are built from the trimmed tree.
		cleanupTree(comparedObjects);

		comparedObjects.depthTraversal(new PopulateGroups());

		return comparedObjects;
	}

	/**
	 * Compare aggregation relationships
	 * 
	 * @param srcModelObject
	 * @param dstModelObject
	 * @param comparedObjects
	 * @throws MIRException
	 */
	private void compareAggregationRelationships(final ModelObject srcModelObject, final ModelObject dstModelObject, final ComparedObjects comparedObjects) throws MIRException {
		// Bits of the result type gate one-sided subtrees: a destination-only object is expanded
		// only when bit value 2 is set, a source-only one only when bit value 1 is set. For
		// example, result type 1 lists destination-only children of nothing.
		if (srcModelObject == null && dstModelObject == null) {
			return;
		}

		if (srcModelObject == null && dstModelObject != null && (options.getResultType() & 2) == 0) {
			return;
		}

		if (srcModelObject != null && dstModelObject == null && (options.getResultType() & 1) == 0) {
			return;
		}

		ArrayList<Relationship> srcRelationships = new ArrayList<Relationship>();
		if (srcModelObject != null && srcModelObject.getChildRelationships() != null) {
			srcRelationships.addAll(srcModelObject.getChildRelationships());
		}
		ArrayList<Relationship> dstRelationships = new ArrayList<Relationship>();
		if (dstModelObject != null && dstModelObject.getChildRelationships() != null) {
			dstRelationships.addAll(dstModelObject.getChildRelationships());
		}

		// Passing true selects the name, id and user-match passes rather than the target-based
		// pairing used for references.
		List<Pair<Relationship, Relationship>> relationshipPairs = compareRelationships(srcRelationships, dstRelationships, true);

		ArrayList<ComparedRelationship> comparedRelationships = new ArrayList<ComparedRelationship>();
		for (Iterator<Pair<Relationship, Relationship>> i = relationshipPairs.iterator(); i.hasNext();) {
			Pair<Relationship, Relationship> pair = i.next();
			Relationship srcRelationship = pair.obj1;
			Relationship dstRelationship = pair.obj2;

			// Every pair, including one-sided ones, gets a relationship node and a child node, and
			// build registers that child in srcObjs/dstObjs for later reference lookups.
			ComparedRelationship comparedRelationship = build(comparedObjects, srcRelationship, dstRelationship);
			comparedRelationship.setDifferences(options);

			ModelObject src = srcRelationship != null ? srcRelationship.getModelObject() : null;
			ModelObject dst = dstRelationship != null ? dstRelationship.getModelObject() : null;
			ComparedObjects childComparedObjects = build(comparedObjects, src, dst);
			comparedRelationship.setComparedObject(childComparedObjects);

			// Attributes can only differ when both sides exist; one-sided nodes get no attribute
			// list.
			if (srcRelationship != null && dstRelationship != null) {
				compareObjectAttributes(childComparedObjects);
			}

			// && binds tighter than ||: matched pairs always recurse, source-only pairs recurse
			// only when a merge actions file is set, and destination-only pairs never recurse
			// here.
			if (srcRelationship != null && dstRelationship != null || srcRelationship != null && dstRelationship == null && options.getMergeActionsFile() != null) {
				compareAggregationRelationships(src, dst, childComparedObjects);
			}
			comparedRelationships.add(comparedRelationship);
		}

		// attach arraylist of relationships to parent ComparedObject
		if (comparedRelationships.size() > 0) {
			// Sorting uses ComparedRelationship's own ordering; the array is left unset when there
			// are no relationships.
			Collections.sort(comparedRelationships);
			comparedObjects.setAggregationRelationships(comparedRelationships.toArray(new ComparedRelationship[comparedRelationships.size()]));
		}
	}

	/**
	 * Each pass removes the relationships it pairs from both input lists, so later, looser passes
	 * only see leftovers; callers pass fresh copies so the models' own lists stay untouched. Match
	 * types 2, 1 and 0 run native id, then physical name, then name, each starting lower in that
	 * chain; any other match type leaves only the user-match pass.
	 */
	private List<Pair<Relationship, Relationship>> compareRelationships(final List<Relationship> srcRelationships, final List<Relationship> dstRelationships, final boolean mandatoryOnly) {
		ArrayList<Pair<Relationship, Relationship>> pairs = new ArrayList<Pair<Relationship, Relationship>>();
		if (mandatoryOnly) {
			if (options.getUserMatches() != null && !options.getUserMatches().isEmpty()) {
				pairs.addAll(findRelationshipMatches(srcRelationships, dstRelationships, 4));
			}
			if (options.getMatchType() == 2) {
				pairs.addAll(findRelationshipMatches(srcRelationships, dstRelationships, 2));
				pairs.addAll(findRelationshipMatches(srcRelationships, dstRelationships, 1));
				pairs.addAll(findRelationshipMatches(srcRelationships, dstRelationships, 0));
			}
			else if (options.getMatchType() == 1) {
				pairs.addAll(findRelationshipMatches(srcRelationships, dstRelationships, 1));
				pairs.addAll(findRelationshipMatches(srcRelationships, dstRelationships, 0));
			}
			else if (options.getMatchType() == 0) {
				pairs.addAll(findRelationshipMatches(srcRelationships, dstRelationships, 0));
			}
		}
		else {
			// References are paired by target: a pair forms only when the aggregation pass already
			// paired the entities they point to.
			pairs.addAll(findRelationshipMatches(srcRelationships, dstRelationships, 5));
		}

		// find unmatched src, add to results
		for (Iterator<Relationship> i = srcRelationships.iterator(); i.hasNext();) {
			Relationship relationship = i.next();
			if (!isCompared(relationship.getEntity())) {
				continue;
			}
			pairs.add(new Pair<Relationship, Relationship>(relationship, null));
		}
		// find unmatched dst, add to results
		for (Iterator<Relationship> i = dstRelationships.iterator(); i.hasNext();) {
			Relationship relationship = i.next();
			if (!isCompared(relationship.getEntity())) {
				continue;
			}
			pairs.add(new Pair<Relationship, Relationship>(null, relationship));
		}
		return pairs;
	}

	/**
	 * Compare reference relationships
	 * 
	 * @param srcModelObject
	 * @param dstModelObject
	 * @param comparedObjects
	 */
	private void compareReferenceRelationships(final ModelObject srcModelObject, final ModelObject dstModelObject, final ComparedObjects comparedObjects) {

		ArrayList<Relationship> srcRelationships = new ArrayList<Relationship>();
		if (srcModelObject != null && srcModelObject.getReferenceRelationships() != null) {
			srcRelationships.addAll(srcModelObject.getReferenceRelationships());
		}
		ArrayList<Relationship> dstRelationships = new ArrayList<Relationship>();
		if (dstModelObject != null && dstModelObject.getReferenceRelationships() != null) {
			dstRelationships.addAll(dstModelObject.getReferenceRelationships());
		}
		List<Pair<Relationship, Relationship>> relationshipPairs = compareRelationships(srcRelationships, dstRelationships, false);

		ArrayList<ComparedRelationship> comparedRelationships = new ArrayList<ComparedRelationship>();
		for (Iterator<Pair<Relationship, Relationship>> i = relationshipPairs.iterator(); i.hasNext();) {
			Pair<Relationship, Relationship> pair = i.next();
			Relationship srcRelationship = pair.obj1;
			Relationship dstRelationship = pair.obj2;

			ComparedRelationship comparedRelationship = build(comparedObjects, srcRelationship, dstRelationship);
			comparedRelationship.setDifferences(options);

			// The target node is found through the source entity when there is one, else through
			// the destination entity; it stays unset when that entity was never built, for example
			// inside a subtree the aggregation pass skipped.
			if (srcRelationship != null) {
				ComparedObjects relatedComparedObjects = lookupSourceEntity(srcRelationship.getEntity());
				if (relatedComparedObjects != null) {
					comparedRelationship.setComparedObject(relatedComparedObjects);
					relatedComparedObjects.addUsedBy(comparedRelationship);
				}
			}
			else if (dstRelationship != null) {
				ComparedObjects relatedComparedObjects = lookupDestinationEntity(dstRelationship.getEntity());
				if (relatedComparedObjects != null) {
					comparedRelationship.setComparedObject(relatedComparedObjects);
					relatedComparedObjects.addUsedBy(comparedRelationship);
				}
			}
			comparedRelationships.add(comparedRelationship);
		}

		// attach arraylist of relationships to parent ComparedObject
		if (comparedRelationships.size() > 0) {
			Collections.sort(comparedRelationships);
			comparedObjects.setReferenceRelationships(comparedRelationships.toArray(new ComparedRelationship[comparedRelationships.size()]));
		}

		// Recurses over the aggregation children built earlier with the same conditions as the
		// aggregation pass, so destination-only subtrees get no reference comparison.
		ComparedRelationship[] children = comparedObjects.getAggregationRelationships();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {

				ComparedRelationship comparedRelationship = children[i];
				ComparedObjects co = comparedRelationship.getComparedObject();
				Relationship src = comparedRelationship.getSrcRelationship();
				Relationship dst = comparedRelationship.getDstRelationship();

				if (src != null && dst != null) {
					compareReferenceRelationships(src.getModelObject(), dst.getModelObject(), co);
				}
				else if (src != null && dst == null && options.getMergeActionsFile() != null) {
					compareReferenceRelationships(src.getModelObject(), null, co);
				}

			}
		}
	}

	/**
	 * Generate a map for relationship matching algorithm
	 * 
	 * @param values
	 * @param matchBy
	 * @param caseSensitive
	 * @param useSystemType
	 * @return matching map
	 */
	private static Map<String, Relationship> mapRelationships(final List<Relationship> values, final int matchBy, final boolean caseSensitive, final boolean useSystemType) {
		// On a duplicate key the later relationship overwrites the earlier one, so only the last
		// of them can be paired in that pass; the others stay in the list and end up one-sided.
		Map<String, Relationship> map = new HashMap<String, Relationship>();
		if (values != null) {
			for (Iterator<Relationship> i = values.iterator(); i.hasNext();) {
				Relationship relationship = i.next();
				String id = computeId(relationship, relationship.getModelObject().getObject(), matchBy, caseSensitive, useSystemType);
				if (id == null) {
					continue;
				}
				map.put(id, relationship);
			}
		}
		return map;
	}

	/**
	 * Computes a canonical id for use in matching algorithms.
	 */
	private static String computeId(final Relationship relationship, final Entity entity, final int matchBy, final boolean caseSensitive, final boolean useSystemType) {
		// An empty entity key yields null, which mapRelationships skips. Worked example: name
		// "Orders", entity type id 7, relationship type 3, name matching, case-insensitive gives
		// "Orders:7" then "Orders:7:3" then "orders:7:3".
		String id = computeId(entity, matchBy, useSystemType);
		if (id.isEmpty()) {
			return null;
		}
		// User-match keys carry no relationship type, so they equal the entity id string that the
		// user match pairs are looked up by.
		if (matchBy != 4) {
			id += ":" + relationship.getRelationshipType().getId();
		}
		return caseSensitive ? id : id.toLowerCase();
	}

	private static String computeId(final EntityType et, final boolean useSystemType) {
		int type = useSystemType ? et.getSystemType() : et.getId();
		// type 305000020 is matched as type 305000003
		if (type == 305000020) {
			type = 305000003;
		}
		return String.valueOf(type);
	}

	/**
	 * Codes 4 and 5 key by entity id, 2 by native id, 1 by physical name (falling back to the name
	 * when empty) plus the type key, and anything else by name plus the type key.
	 */
	private static String computeId(final Entity entity, final int matchBy, final boolean useSystemType) {
		if (matchBy == 4) {
			return entity.getId().toString();
		}
		if (matchBy == 2) {
			return entity.getStringValue(AttributeSystemType.NATIVE_ID);
		}
		if (matchBy == 1) {
			String physicalName = entity.getStringValue(AttributeSystemType.PHYSICAL_NAME);
			if (physicalName.isEmpty()) {
				physicalName = entity.getName();
			}
			return physicalName + ":" + computeId(entity.getEntityType(), useSystemType);
		}
		if (matchBy == 5) {
			return entity.getId().toString();
		}
		return entity.getName() + ":" + computeId(entity.getEntityType(), useSystemType);
	}

	private boolean isCompared(final Entity entity) {
		EntityType et = entity.getEntityType();
		if (useSystemType == true) {
			return true;
		}
		return options.isComparedObjectType(et);
	}

	/**
	 * Both sides are keyed the same way; removing each paired destination from dstMap keeps any
	 * destination from being paired twice.
	 */
	private ArrayList<Pair<Relationship, Relationship>> findRelationshipMatches(final List<Relationship> srcRelationships, final List<Relationship> dstRelationships, final int matchBy) {
		ArrayList<Pair<Relationship, Relationship>> results = new ArrayList<Pair<Relationship, Relationship>>();
		Map<String, Relationship> srcMap = mapRelationships(srcRelationships, matchBy, options.isCaseSensitive(), useSystemType);
		Map<String, Relationship> dstMap = mapRelationships(dstRelationships, matchBy, options.isCaseSensitive(), useSystemType);

		if (matchBy == 4) {
			List<Pair<ObjectIdentifier, ObjectIdentifier>> userMatches = options.getUserMatches();
			if (userMatches != null) {
				for (int i = 0; i < userMatches.size(); i++) {
					Pair<ObjectIdentifier, ObjectIdentifier> p = userMatches.get(i);
					// Entries are looked up by the ObjectIdentifier strings of each user match; if
					// either side is absent, nothing is paired and neither list changes.
					Relationship srcRelationship = srcMap.remove(p.obj1.toString());
					Relationship dstRelationship = dstMap.remove(p.obj2.toString());

					Pair<Relationship, Relationship> pair = prepareRelationshipPair(srcRelationship, dstRelationship);
					if (pair != null) {
						results.add(pair);
						srcRelationships.remove(srcRelationship);
						dstRelationships.remove(dstRelationship);
					}
				}
			}
		}
		else if (matchBy == 5) {
			// For each source reference, the node built for its target gives the paired
			// destination entity; the key that destination would have (its entity id plus this
			// relationship's type) is looked up in dstMap, so relationship types must also agree.
			for (Iterator<Map.Entry<String, Relationship>> i = srcMap.entrySet().iterator(); i.hasNext();) {
				Relationship srcRelationship = i.next().getValue();
				ComparedObjects relatedComparedObjects = lookupSourceEntity(srcRelationship.getModelObject().getObject());
				if (relatedComparedObjects == null) {
					continue;
				}

				Entity dst = relatedComparedObjects.getDstObject();
				if (dst == null) {
					continue;
				}

				String key = computeId(srcRelationship, dst, matchBy, options.isCaseSensitive(), useSystemType);
				Relationship dstRelationship = dstMap.remove(key);
				Pair<Relationship, Relationship> pair = prepareRelationshipPair(srcRelationship, dstRelationship);
				if (pair != null) {
					results.add(pair);
					srcRelationships.remove(srcRelationship);
					dstRelationships.remove(dstRelationship);
				}
			}
		}
		else {
			// Plain key equality: a source pairs with the destination carrying the identical key.
			for (Iterator<Map.Entry<String, Relationship>> i = srcMap.entrySet().iterator(); i.hasNext();) {
				Map.Entry<String, Relationship> entry = i.next();
				String key = entry.getKey();
				Relationship srcRelationship = entry.getValue();
				Relationship dstRelationship = dstMap.remove(key);

				Pair<Relationship, Relationship> pair = prepareRelationshipPair(srcRelationship, dstRelationship);
				if (pair != null) {
					results.add(pair);
					srcRelationships.remove(srcRelationship);
					dstRelationships.remove(dstRelationship);
				}
			}
		}
		return results;
	}

	/**
	 * Returns null when a side is missing or either entity type is excluded; such relationships
	 * stay in the lists for later passes.
	 */
	private Pair<Relationship, Relationship> prepareRelationshipPair(final Relationship srcRelationship, final Relationship dstRelationship) {
		if (srcRelationship == null || dstRelationship == null || isCompared(srcRelationship.getEntity()) == false || isCompared(dstRelationship.getEntity()) == false) {
			return null;
		}
		return new Pair<Relationship, Relationship>(srcRelationship, dstRelationship);
	}

	/**
	 * Reference relationships are cleaned before aggregation relationships.
	 */
	private void cleanupTree(final ComparedObjects comparedObjects) {
		comparedObjects.depthTraversal(new ReferenceRelationshipCleanup(options));
		comparedObjects.depthTraversal(new AggregationRelationshipCleanup(options));
	}

	/**
	 * Verifies that the attribute specified by the <code>attributeType</code> should be compared.
	 * 
	 * @param entityType
	 * @param attributeType
	 */
	private boolean isComparable(final EntityType entityType, final AttributeType attributeType) {
		// System types 14 and 3 are decided solely by their own option flags, ahead of the id
		// test; otherwise type id 0 is never compared, and under system-type matching only
		// positive system types are.
		if (attributeType.getSystemType() == 14) {
			return options.isCompareCustomAttributes();
		}
		if (attributeType.getSystemType() == 3) {
			return options.isCompareUDPs();
		}
		// if id is 0 then don't care
		if (attributeType.getId() == 0) {
			return false;
		}

		if (useSystemType == true) {
			return attributeType.getSystemType() > 0;
		}
		return options.isComparedAttributeType(entityType, attributeType);
	}

	/**
	 * Under system-type matching most attributes are keyed by the number, e.g. system type 5 gives
	 * "5"; types 14 and 3 and all attributes otherwise are keyed by display name, and a repeated
	 * key overwrites in the maps below.
	 */
	private static String computeId(final AttributeType at, final boolean useSystemType) {
		if (at.getSystemType() == 14) {
			return at.getDisplayName();
		}
		if (at.getSystemType() == 3) {
			return at.getDisplayName();
		}
		if (useSystemType == true) {
			return String.valueOf(at.getSystemType());
		}
		return at.getDisplayName();
	}

	/**
	 * Creates arraylist of differences between the source and the destination object of <code>comparedObjects</code>.
	 * 
	 * @param comparedObjects
	 */
	private void compareObjectAttributes(final ComparedObjects comparedObjects) {

		Entity srcObject = comparedObjects.getSrcObject();
		Entity dstObject = comparedObjects.getDstObject();

		// One-sided nodes have nothing to compare against.
		if (srcObject == null || dstObject == null) {
			return;
		}

		// build map of src attributes by id
		Map<String, Attribute> srcAttributes = new HashMap<String, Attribute>();
		// Both maps are built first so each of the following loops can look up the other side.
		List<Attribute> atts = Arrays.asList(srcObject.getAttributes());
		for (Iterator<Attribute> i = atts.iterator(); i.hasNext();) {
			Attribute attribute = i.next();
			AttributeType at = attribute.getType();
			if (!isComparable(srcObject.getEntityType(), at)) {
				continue;
			}
			String key = computeId(attribute.getType(), useSystemType);
			srcAttributes.put(key, attribute);
		}
		// build map of dst attributes by id
		Map<String, Attribute> dstAttributes = new HashMap<String, Attribute>();
		atts = Arrays.asList(dstObject.getAttributes());
		for (Iterator<Attribute> i = atts.iterator(); i.hasNext();) {
			Attribute attribute = i.next();
			AttributeType at = attribute.getType();
			if (!isComparable(dstObject.getEntityType(), at)) {
				continue;
			}
			String key = computeId(attribute.getType(), useSystemType);
			dstAttributes.put(key, attribute);
		}

		// find all differences by comparing the src to the dst
		List<AttributeType> differences = new ArrayList<AttributeType>();
		// A source attribute is a difference when the destination lacks its key or holds a
		// different value.
		atts = Arrays.asList(srcObject.getAttributes());
		for (Iterator<Attribute> i = atts.iterator(); i.hasNext();) {
			Attribute srcAttribute = i.next();
			if (!isComparable(srcObject.getEntityType(), srcAttribute.getType())) {
				continue;
			}

			String key = computeId(srcAttribute.getType(), useSystemType);
			Attribute dstAttribute = dstAttributes.get(key);
			if (dstAttribute == null) {
				differences.add(srcAttribute.getType());
			}
			else if (!equal(srcAttribute, dstAttribute)) {
				differences.add(srcAttribute.getType());
			}
		}
		// find all differences by comparing the dst to the src
		atts = Arrays.asList(dstObject.getAttributes());
		for (Iterator<Attribute> i = atts.iterator(); i.hasNext();) {
			Attribute dstAttribute = i.next();
			if (!isComparable(dstObject.getEntityType(), dstAttribute.getType())) {
				continue;
			}

			String key = computeId(dstAttribute.getType(), useSystemType);
			Attribute srcAttribute = srcAttributes.get(key);
			if (srcAttribute == null) {
				differences.add(dstAttribute.getType());
			}
		}
		// When nothing differs the array is left unset rather than set empty.
		if (differences.size() > 0) {
			comparedObjects.setDifferentAttributes(differences.toArray(new AttributeType[differences.size()]));
		}
	}

	private boolean equal(final Attribute srcAttribute, final Attribute dstAttribute) {
		String srcValue = srcAttribute.getValue();
		String dstValue = dstAttribute.getValue();
		// System type 8 values are decoded through their own model before comparison, so both
		// sides are compared in decoded form.
		if (srcAttribute.getType().getSystemType() == 8) {
			srcValue = srcModel.decodeRelationshipExpression(srcAttribute);
		}
		if (dstAttribute.getType().getSystemType() == 8) {
			dstValue = dstModel.decodeRelationshipExpression(dstAttribute);
		}
		return options.isCaseSensitive() ? srcValue.equals(dstValue) : srcValue.equalsIgnoreCase(dstValue);
	}

	//
	//
	// helper functions
	//
	//

	private ComparedObjects build(final ComparedObjects owner, final ModelObject sourceModelObject, final ModelObject dstModelObject) {
		// Registration is by object id; building a second node for the same entity overwrites the
		// earlier entry.
		ComparedObjects comparedObjects = new ComparedObjects();
		if (owner != null) {
			comparedObjects.setOwner(owner);
		}

		if (sourceModelObject != null) {
			comparedObjects.setSrcObject(sourceModelObject.getObject());
			srcObjs[sourceModelObject.getObject().getId().getObjectId()] = comparedObjects;
		}
		if (dstModelObject != null) {
			comparedObjects.setDstObject(dstModelObject.getObject());
			dstObjs[dstModelObject.getObject().getId().getObjectId()] = comparedObjects;
		}
		return comparedObjects;
	}

	private ComparedRelationship build(final ComparedObjects owner, final Relationship sourceRelationship, final Relationship dstRelationship) {
		ComparedRelationship comparedRelationship = new ComparedRelationship();
		comparedRelationship.setOwner(owner);

		comparedRelationship.setSrcRelationship(sourceRelationship);
		comparedRelationship.setDstRelationship(dstRelationship);
		return comparedRelationship;
	}

	/**
	 * Returns null for entities that no build call registered.
	 */
	private ComparedObjects lookupSourceEntity(final Entity entity) {
		ObjectIdentifier id = entity.getId();
		return srcObjs[id.getObjectId()];
	}

	private ComparedObjects lookupDestinationEntity(final Entity entity) {
		ObjectIdentifier id = entity.getId();
		return dstObjs[id.getObjectId()];
	}

	/**
	 * Print the Matches to a Writer. The Writer is not closed.
	 * 
	 * @param w
	 * @param srcVersionID
	 * @param dstVersionID
	 */
	public void printMatches(final Writer w, final int srcVersionID, final int dstVersionID) throws IOException {
		// Writes a header line of the form "srcVersionID=dstVersionID", then one line per
		// registered source node in object-id order; destination-only nodes are not printed since
		// only srcObjs is scanned.
		w.write(String.valueOf(srcVersionID));
		w.write("=");
		w.write(String.valueOf(dstVersionID));
		w.write("\n");
		for (ComparedObjects comparedObjects : srcObjs) {
			if (comparedObjects != null) {
				Matches.printLine(w, comparedObjects);
			}
		}
	}
}
