/*
 * Turns a tree of compared source and destination objects into a list of merge actions that would
 * make the destination match the source. It implements DepthTraversal, and all its work happens in
 * pre_process, once per visited composite. traverse answers true for every composite, and
 * post_process does nothing. Each composite can add one property update, reference creations or
 * deletions, and object creations or deletions. These are appended to one list in visiting order.
 */
package MITI.comparison.complete;

import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.comparison.merge.CreateObjectAction;
import MITI.server.services.comparison.merge.CreateReferenceAction;
import MITI.server.services.comparison.merge.DeleteObjectAction;
import MITI.server.services.comparison.merge.DeleteReferenceAction;
import MITI.server.services.comparison.merge.MergeAction;
import MITI.server.services.comparison.merge.SetObjectPropertiesAction;

import java.util.ArrayList;
import java.util.List;

public class GenerateMergeActions implements DepthTraversal {

  /**
   * Filled only by pre_process; getActions returns this same list object.
   */
  private List<MergeAction> mergeActions;

  public GenerateMergeActions() {
    mergeActions = new ArrayList<MergeAction>();
  }

  public List<MergeAction> getActions() {
    return mergeActions;
  }

  @Override
  public boolean traverse(ComparedObjects composite) {
    return true;
  }

  @Override
  public void pre_process(ComparedObjects composite, boolean sync) {
    // Only an object matched on both sides can get a property update, and the source side's values
    // are the ones written.
    if ((composite.getSrcObject() != null) && (composite.getDstObject() != null)) { // If in source and destination

      AttributeType[] differentAttributes = composite.getDifferentAttributes();
      if ((differentAttributes != null) && (differentAttributes.length > 0)) { // Create attribute changes
        List<Attribute> attributes = new ArrayList<Attribute>();
        for (AttributeType attributeType : differentAttributes) {
          // Each differing attribute is carried as the source object's string value.
          String value = composite.getSrcObject().getStringValue(attributeType);
          attributes.add(new Attribute(attributeType, value));
        }

        // Carries ids and entity type ids of both objects, so the action can name the destination
        // object to change.
        SetObjectPropertiesAction action = new SetObjectPropertiesAction(composite.getSrcObject().getId(), composite.getSrcObject().getEntityType()
            .getId(), composite.getDstObject().getId(), composite.getDstObject().getEntityType().getId(), attributes
                .toArray(new Attribute[attributes.size()]));
        mergeActions.add(action);
      }
    }

    // REFERENCE RELATIONSHIPS
    if (composite.hasReferenceRelationships()) {
      // Find deleted or added relationships
      for (ComparedRelationship rs : (composite.getReferenceRelationships())) {
        Relationship r1 = rs.getSrcRelationship();
        Relationship r2 = rs.getDstRelationship();
        // A reference that exists only on the destination side is removed from the destination
        // object; this branch reads composite.getDstObject(), so that object must be present
        // whenever such a relationship is listed.
        if ((r1 == null) && (r2 != null)) {
          // Only in destination
          DeleteReferenceAction action = new DeleteReferenceAction(composite.getDstObject().getId(), composite.getDstObject().getEntityType().getId(), r2
              .getEntity().getId(), r2.getEntity().getEntityType().getId(), r2.getRelationshipType());
          mergeActions.add(action);
        } else if ((r1 != null) && (r2 == null)) {
          // only in source
          CreateReferenceAction action = new CreateReferenceAction(composite.getSrcObject().getId(), composite.getSrcObject().getEntityType().getId(), r1
              .getEntity().getId(), r1.getEntity().getEntityType().getId(), r1.getRelationshipType());
          mergeActions.add(action);
        }
      }
    }

    // AGGREGATION RELATIONSHIPS
    if (composite.hasAggregationRelationships()) {
      for (ComparedRelationship rs : (composite.getAggregationRelationships())) {
        Relationship r1 = rs.getSrcRelationship();
        Relationship r2 = rs.getDstRelationship();
        if ((r1 == null) && (r2 != null)) { // Only in destination
          // An aggregated object that exists only in the destination is deleted unless ignore
          // exempts it.
          if (!ignore(r2.getModelObject())) {
            DeleteObjectAction action = new DeleteObjectAction(r2.getEntity().getId(), r2.getEntity().getEntityType().getId());
            mergeActions.add(action);
          }
        } else if ((r1 != null) && (r2 == null)) { // only in source
          // An aggregated object that exists only in the source is created from its source
          // attributes, with the references picked by getDependentRelationships passed along.
          Relationship[] dependRelationships = getDependentRelationships(r1.getModelObject());
          CreateObjectAction action = new CreateObjectAction(r1.getEntity().getId(), r1.getEntity().getEntityType().getId(), r1.getEntity().getAttributes(),
              true, dependRelationships);
          mergeActions.add(action);
        }
      }
    }
  }

  @Override
  public void post_process(ComparedObjects composite) {
    // Nothing to do
  }

  /**
   * Entity type 305000024 is always exempt from deletion. Type 305000016 is exempt only when it
   * has no reference of type 305000003. Every other type is not exempt.
   */
  private boolean ignore(ModelObject entity) {
    EntityType entityType = entity.getObject().getEntityType();
    if (entityType.getId() == 305000024) {
      return true;
    }
    if (entityType.getId() == 305000016) {
      return (getRelationship(entity.getReferenceRelationships(), 305000003) == null);
    }
    return false;
  }

  /**
   * Chooses by entity type which reference types to collect: type 0 for 305000015, 305000004 for
   * 305000025, and 305000001, 305000002 and 305000003 in that order for 305000016. Missing
   * references are skipped, so the array can be shorter; other entity types get an empty array.
   */
  private static Relationship[] getDependentRelationships(ModelObject entity) {
    EntityType entityType = entity.getObject().getEntityType();
    List<Relationship> deps = new ArrayList<Relationship>();
    Relationship r;
    List<Relationship> references = entity.getReferenceRelationships();
    if (entityType.getId() == 305000015) {
      r = getRelationship(references, 0);
      if (r != null) {
        deps.add(r);
      }
    } else if (entityType.getId() == 305000025) {
      r = getRelationship(references, 305000004);
      if (r != null) {
        deps.add(r);
      }
    } else if (entityType.getId() == 305000016) {
      r = getRelationship(references, 305000001);
      if (r != null) {
        deps.add(r);
      }
      r = getRelationship(references, 305000002);
      if (r != null) {
        deps.add(r);
      }
      r = getRelationship(references, 305000003);
      if (r != null) {
        deps.add(r);
      }
    }

    return deps.toArray(new Relationship[deps.size()]);
  }

  /**
   * Returns the first relationship in list order whose type id matches, or null when the list is
   * null or nothing matches.
   */
  private static Relationship getRelationship(List<Relationship> relationships, int relationshipTypeId) {
    if (relationships != null) {
      for (Relationship relationship : relationships) {
        if (relationship.getRelationshipType().getId() == relationshipTypeId) {
          return relationship;
        }
      }
    }
    return null;
  }
}
