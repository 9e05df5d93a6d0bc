package MITI.comparison.complete;

import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;

import java.util.HashSet;
import java.util.Set;

/**
 * Node of the comparison difference tree, holding a source and a destination
 * object together with their differing attributes and relationships.
 */
public class ComparedObjects {

    /**
     * The chain of owners sets the printed indentation depth and must not form a cycle, or
     * toString never ends.
     */
    private ComparedObjects owner = null; // the object that contains this object

    private ComparedRelationship[] aggregationRelationships = null; // list of
    // relationships
    // owned
    // by this
    // object

    private ComparedRelationship[] referenceRelationships = null; // list of
    // relationships
    // between
    // this
    // object and
    // other
    // objects

    private ComparedGroup[] groups = null; // list of groups contained in this
    // object

    // source object
    private Entity srcObject = null;

    // destination object
    private Entity dstObject = null;

    // list of attributes of the two objects which are not equal
    private AttributeType[] differentAttributes = null; // attributes that are
    // different in src and
    // dst

    // relationships that use this compared object
    private Set<ComparedRelationship> usedBy = null;
    
    /**
     * Default constructor
     */
    public ComparedObjects() {
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb);
        return sb.toString();
    }

    /**
     * @param aBuffer a reference to a buffer to which the result is appended
     */
    public void toString(StringBuffer aBuffer) {
        // indent by the nesting depth of this object
        StringBuffer indent = new StringBuffer();
        // Four spaces per ancestor. For example, an object whose owner has its own owner is
        // indented by 8 spaces.
        for (ComparedObjects ptr = owner; ptr != null; ptr = ptr.owner)
            indent.append("    ");

        aBuffer.append(indent);

        // A null source prints as "Missing" with the destination, and a null destination prints as
        // "New" with the source.
        if (srcObject == null && dstObject == null) {
            aBuffer.append("null");
        } else if (srcObject == null && dstObject != null) {
            aBuffer.append("Missing: ");
            aBuffer.append(dstObject.toString());
        } else if (srcObject != null && dstObject == null) {
            aBuffer.append("New: ");
            aBuffer.append(srcObject.toString());
        } else {
            aBuffer.append(srcObject.toString());
        }

        // Attributes are read from both objects, so differentAttributes may be set only when
        // source and destination are both non-null.
        if (differentAttributes != null) {
            for (AttributeType element : differentAttributes) {
                aBuffer.append('\n');
                aBuffer.append(indent);
                aBuffer.append("Attribute ");
                aBuffer.append(element.toString());
                aBuffer.append(": '");
                aBuffer.append(srcObject.getAttribute(element).getValue());
                aBuffer.append("' != '");
                aBuffer.append(dstObject.getAttribute(element).getValue());
                aBuffer.append("'");
            }
        }

        if (aggregationRelationships != null) {
            for (ComparedRelationship rel : aggregationRelationships) {
                aBuffer.append('\n');
                // Each relationship writes its own line and indentation.
                rel.toString(aBuffer);
            }
        }

        if (referenceRelationships != null) {
            for (ComparedRelationship rel : referenceRelationships) {
                aBuffer.append('\n');
                rel.toString(aBuffer);
            }
        }
    }

    /** @return true if this object has a difference */
    public boolean hasDifference() {

        // Only a missing side or at least one differing attribute counts as a difference.
        // Relationships and groups are not considered.
        return srcObject == null || dstObject == null ||  
               (differentAttributes != null && differentAttributes.length > 0);
    }

    /**
     * @return the owner
     */
    public ComparedObjects getOwner() {
        return owner;
    }

    /**
     * @param aCls_crossWalk
     *            the owner to set
     */
    public void setOwner(ComparedObjects aCls_crossWalk) {
        owner = aCls_crossWalk;
    }

    /** @return true if this object has 1 or more aggregation relationships */
    public boolean hasAggregationRelationships() {
        return aggregationRelationships != null && aggregationRelationships.length > 0;
    }

    /**
     * @return the aggregation relationships
     */
    public ComparedRelationship[] getAggregationRelationships() {
        return aggregationRelationships;
    }

    /**
     * @param aCls_aggregationRelationships
     *            the aggregation relationships to set
     */
    public void setAggregationRelationships(ComparedRelationship[] aCls_aggregationRelationships) {
        aggregationRelationships = aCls_aggregationRelationships;
    }

    /** @return true if this object has 1 or more reference relationships */
    public boolean hasReferenceRelationships() {
        return referenceRelationships != null && referenceRelationships.length > 0;
    }

    /**
     * @return the reference relationships
     */
    public ComparedRelationship[] getReferenceRelationships() {
        return referenceRelationships;
    }

    /**
     * @param aCls_referenceRelationships
     *            the reference relationships to set
     */
    public void setReferenceRelationships(ComparedRelationship[] aCls_referenceRelationships) {
        referenceRelationships = aCls_referenceRelationships;
    }

    /**
     * @return the srcObject
     */
    public Entity getSrcObject() {
        return srcObject;
    }

    /**
     * @param aNewCO
     *            the srcObject to set
     */
    public void setSrcObject(Entity aNewCO) {
        srcObject = aNewCO;
    }

    /**
     * @return the dstObject
     */
    public Entity getDstObject() {
        return dstObject;
    }

    /**
     * @param aNewCO
     *            the dstObject to set
     */
    public void setDstObject(Entity aNewCO) {
        dstObject = aNewCO;
    }

    /**
     * @return the Array of attributes, that are really different.
     */
    public AttributeType[] getDifferentAttributes() {
        return differentAttributes;
    }

    /**
     * @param aAttributes
     *            the Array of Attributes
     */
    public void setDifferentAttributes(AttributeType[] aAttributes) {
        differentAttributes = aAttributes;
    }

    /**
     * @return the groups
     */
    public ComparedGroup[] getGroups() {
        return groups;
    }

    /**
     * @param aGroups
     *            the groups to set
     */
    public void setGroups(ComparedGroup[] aGroups) {
        groups = aGroups;
    }

    /**
     * Performs a depth traversal of the object hierarchy and invokes the
     * traversal/process methods of {@link DepthTraversal}.
     * 
     * This action is performed on this object and, if the traversal asks for
     * it, on all objects reached through its aggregation relationships.
     * 
     * @param aTraversal
     */
    public void depthTraversal(DepthTraversal aTraversal) {
        // The traversal's decision is passed to pre_process on every node. Children are visited,
        // and post_process is called after them, only when the traversal asks to go deeper. Only
        // aggregation relationships are followed; reference relationships and relationships with
        // no compared object are skipped.
        boolean depth = aTraversal.traverse(this);
        aTraversal.pre_process(this, depth);
        if (depth) {
            // process aggregations if requested by traversal
            if (aggregationRelationships != null && aggregationRelationships.length > 0) {
                for (ComparedRelationship r : aggregationRelationships) {
                    ComparedObjects object = r.getComparedObject();
                    if (object != null)
                        object.depthTraversal(aTraversal);
                }
            }
            aTraversal.post_process(this);
        }
    }

    /**
     * Registers a relationship that uses this object
     * 
     * @param anAttribute
     */
    public void addUsedBy(ComparedRelationship anAttribute) {
        // The set is created on first use. Registering the same relationship instance twice keeps
        // a single entry.
        if (usedBy == null)
            usedBy = new HashSet<ComparedRelationship>();
        usedBy.add(anAttribute);
    }

    /**
     * Removes a registered user
     * 
     * @param anAttribute
     */
    public void removeUsedBy(ComparedRelationship anAttribute) {
        // Removing a relationship when nothing was ever registered does nothing.
        if (usedBy == null)
            return;
        usedBy.remove(anAttribute);
    }

    /**
     * @return true if any relationship uses this object
     */
    public boolean isUsed() {
        if (usedBy == null)
            return false;
        return !usedBy.isEmpty();
    }

}
