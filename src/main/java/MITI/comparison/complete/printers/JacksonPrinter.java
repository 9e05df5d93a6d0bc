package MITI.comparison.complete.printers;

import MITI.comparison.complete.CompareModels;
import MITI.comparison.complete.ComparedObjects;
import MITI.comparison.complete.ComparedRelationship;
import MITI.comparison.complete.Relationship;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.repository.profiles.RepositoryProfiles;
import MITI.util.log.MIRLogger;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * JSON serializer built on Jackson.
 *
 */
public class JacksonPrinter extends Printer {
	/**
	 * Copied as-is into every output document under "matchFileHandle"; nothing else in this class
	 * reads it.
	 */
	private String matchFileHandle;
	
	/**
	 * @param matchFileHandle handle of the match results.
	 */
	public JacksonPrinter(String matchFileHandle) {
		this.matchFileHandle = matchFileHandle;
	}

	@Override
	public void print(ComparedObjects obj, OutputStream out, MIRLogger logger) throws IOException {
		// Closing this writer at the end also closes the caller's stream.
		Writer writer = new OutputStreamWriter(out, "UTF-8");
		ObjectMapper mapper = new ObjectMapper();

		ObjectNode rootNode = mapper.createObjectNode();
		// If there are no differences within match, set rootComparisonNode to null.
		if (!obj.hasDifference() && !obj.hasAggregationRelationships() && !obj.hasReferenceRelationships()) {
			// Jackson stores a null value as an explicit JSON null, so the key is always present
			// even when there is nothing to compare.
			rootNode.set("rootComparisonNode", null);
		// Otherwise set rootComparisonNode to the top node.
		} else {
			// A null relationship marks the root; createComparedRelationshipNode then builds
			// placeholder relationships from the source and target objects.
			rootNode.set("rootComparisonNode", createComparedRelationshipNode(mapper, null, obj));
		}
		rootNode.put("matchFileHandle", this.matchFileHandle);
		// Statistics come from a separate full traversal and do not depend on which root branch
		// was taken above.
		rootNode.set("statistics", new StatisticsJacksonPrinter().print(mapper, obj));
		CompareModels.displayMemoryUsed();
		mapper.writerWithDefaultPrettyPrinter().writeValue(writer, rootNode);
		writer.close();
	}

	/**
	 * The ComparedRelationship represents the joint relationship between the source and the target model for a given object.
	 * For an object identified as ADDED or DELETED, one of the "X"RelationShip is NULL
	 * The ComparedRelationship can have children when the relationship is an "aggregation relationship".
	 * The children of a "reference relationship" are not included.
	 *
	 * @param mapper - Json ObjectMapper
	 * @param comparedRelationship - ComparedRelationship, or null for the root node
	 * @param obj - ComparedObjects
	 *
	 * @return The joint relationship between the source and the target model for a given object.
	 */
	private static ObjectNode createComparedRelationshipNode(ObjectMapper mapper, ComparedRelationship comparedRelationship, ComparedObjects obj) {
		// Recursive. Reference children are emitted as nodes, but their own children are skipped,
		// so recursion only descends through aggregation relationships.
		ObjectNode node = mapper.createObjectNode();

		if (null != comparedRelationship) {
			node.put("aggregation", comparedRelationship.isAggregation());
			node.put("positionChange", comparedRelationship.getPositionChange());
			node.put("groupType", comparedRelationship.getGroupType());
			// groupName is added only for a positive group type; zero or negative leaves the key
			// absent.
			if (comparedRelationship.getGroupType() > 0)
				node.put("groupName", RepositoryProfiles.getGroupName(comparedRelationship.getGroupType()));
			// source object
			node.set("srcRelationship", createRelationshipNode(mapper, comparedRelationship.getSrcRelationship()));
			// target object (merge target)
			node.set("dstRelationship", createRelationshipNode(mapper, comparedRelationship.getDstRelationship()));

			ArrayNode differentAttributesNode = mapper.createArrayNode();
			// Attribute differences are only present in the children if the relationship is aggregation
			if (comparedRelationship.isAggregation()) {
				createAttributeDifferencesNodes(mapper, obj, differentAttributesNode);
			}
			// If the position has changed. Add it to differentAttributesNode
			if (comparedRelationship.getPositionChange()) {
				// Shaped like the entries from createAttributeDifferencesNodes so the array holds
				// one kind of element.
				ObjectNode positionChange = mapper.createObjectNode();
				positionChange.put("name", "Collection Order");
				positionChange.put("attributeType", -0);
				positionChange.put("systemType", -99);
				// A position change needs both relationships; a null one would throw here.
				positionChange.put("srcValue", String.valueOf(comparedRelationship.getSrcRelationship().getPosition()));
				positionChange.put("dstValue", String.valueOf(comparedRelationship.getDstRelationship().getPosition()));

				differentAttributesNode.add(positionChange);
			}
			node.set("differentAttributes", differentAttributesNode);
		} else {
			// The root is treated as an aggregation so that the children block below is always
			// considered for it.
			node.put("aggregation", true);
			node.put("positionChange", false);
			node.put("groupType", 0);

			// source object
			node.set("srcRelationship", createFakeRelationshipNode(mapper, obj.getSrcObject()));
			// target object (merge target)
			node.set("dstRelationship", createFakeRelationshipNode(mapper, obj.getDstObject()));

			ArrayNode differentAttributesNode = mapper.createArrayNode();
			createAttributeDifferencesNodes(mapper, obj, differentAttributesNode);
			node.set("differentAttributes", differentAttributesNode);
		}

		// Children are only present when the relationship is an "aggregation relationship"
		// The children of a "reference relationship" are not included
		if (comparedRelationship == null || comparedRelationship.isAggregation()) {
			ArrayNode childNode = mapper.createArrayNode();

			// Aggregation and reference children share one "children" array, with aggregation
			// entries first.
			if (obj != null && obj.getAggregationRelationships() != null) {
				for (ComparedRelationship cr : obj.getAggregationRelationships()) {
					childNode.add(createComparedRelationshipNode(mapper, cr, cr.getComparedObject()));
				}
			}
			if (obj != null && obj.getReferenceRelationships() != null) {
				for (ComparedRelationship cr : obj.getReferenceRelationships()) {
					childNode.add(createComparedRelationshipNode(mapper, cr, cr.getComparedObject()));
				}
			}

			// Add the children only if they exist
			if (childNode.size() > 0)
				node.set("children", childNode);
		}

		return node;
	}

	/**
	 * @param mapper - Json ObjectMapper
	 * @param obj - ComparedObjects
	 * @param node - ArrayNode of json attributes
	 */
	private static void createAttributeDifferencesNodes(ObjectMapper mapper, ComparedObjects obj, ArrayNode node) {
		// Add actual attribute differences
		if (obj.getDifferentAttributes() != null) {
			// Link checks are made once per object on the target, not per attribute.
			boolean getTermLink = Printer.isLinkedToTerm(obj.getDstObject());
			boolean getDomainLink = Printer.isLinkedToDomain(obj.getDstObject());

			for (AttributeType a : obj.getDifferentAttributes()) {
				ObjectNode attributeNode = mapper.createObjectNode();

				attributeNode.put("name", a.getDisplayName());
				attributeNode.put("attributeType", a.getId());
				attributeNode.put("systemType", a.getSystemType());
				// Assumes both source and target objects exist whenever attribute differences are
				// present.
				attributeNode.put("srcValue", obj.getSrcObject().getStringValue(a));
				attributeNode.put("dstValue", obj.getDstObject().getStringValue(a));
				// The term types (1, 7) and domain types (11, 12, 13) do not overlap, so an
				// attribute gets at most one mergeWarning.
				if (getTermLink && (a.getSystemType() == 1 || a.getSystemType() == 7)) {
					attributeNode.put("mergeWarning", "The target object is currently linked to a term. Merging this property will unlink the Term.");
				}
				if (getDomainLink && (a.getSystemType() == 11 || a.getSystemType() == 12 || a.getSystemType() == 13)) {
					attributeNode.put("mergeWarning", "The target object is currently linked to a domain. Merging this property will unlink the Domain.");
				}
				node.add(attributeNode);
			}
		}
	}

	/**
	 * @param mapper - Json ObjectMapper
	 * @param rel - Relationship
	 *
	 * @return - Json struct for the relationship
	 */
	private static ObjectNode createRelationshipNode(ObjectMapper mapper, Relationship rel) {
		// Null for an added or deleted side; set() then writes it as JSON null.
		if (null == rel)
			return null;
		ObjectNode node = mapper.createObjectNode();
		node.put("relationshipType", rel.getRelationshipType().getId());
		node.put("systemType", rel.getRelationshipType().getSystemType());
		node.put("groupType", rel.getGroupType());
		node.put("position", rel.getPosition());
		node.put("displayType", rel.getRelationshipType().getDisplayName());

		node.set("entity", createEntity(mapper, rel.getEntity()));

		return node;
	}

	/**
	 * @param mapper - Json ObjectMapper
	 * @param entity - Entity
	 *
	 * @return - Json struct for a placeholder relationship to the entity
	 */
	private static ObjectNode createFakeRelationshipNode(ObjectMapper mapper, Entity entity) {
		// Null entity gives a JSON null, as for a missing relationship.
		if (null == entity)
			return null;
		ObjectNode node = mapper.createObjectNode();
		// Fixed placeholder values, because the root has no real relationship.
		node.put("relationshipType", 0);
		node.put("systemType", 1);
		node.put("groupType", 0);
		node.put("position", 0);
		node.put("displayType", "");

		node.set("entity", createEntity(mapper, entity));

		return node;
	}

	/**
	 * @param mapper - Json ObjectMapper
	 * @param e - Entity
	 *
	 * @return - Json struct for the entity
	 */
	private static ObjectNode createEntity(ObjectMapper mapper, Entity e) {
		// The entity must be non-null.
		ObjectNode entityNode = mapper.createObjectNode();
		entityNode.put("name", e.getName());
		entityNode.put("entityId", getIdentifier(e));
		entityNode.put("type", e.getEntityType().getId());
		entityNode.put("displayType", e.getEntityType().getDisplayName());
		entityNode.put("systemType", e.getEntityType().getSystemType());

		return entityNode;
	}
}
