/*
 * Models a link object that joins one Cube, one Dimension and one Hierarchy, and owns a set of
 * AggregationRule children. Every link is kept on both sides. The add methods set this object's
 * field and insert this object into the other side's cubeDimensionAssociations collection, and the
 * remove methods undo both. A collection that becomes empty is set back to null, so null stands
 * for "no members" throughout. The AggregationRule collection is created on first add, so read
 * methods test it for null and answer zero, false, null or an empty iterator. Type metadata is
 * built once in a static field and shared by all instances.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
    <font face="arial" size="+1">
    <i>CubeDimensionAssociation</i> represents the link between <i>Dimension</i> and <i>Cube</i>.<P>
</font>
 */
public class MIRCubeDimensionAssociation extends MIRModelObject {
    
    
    /**
    * Default constructor.
    */
    public MIRCubeDimensionAssociation() {
        super();
    }
    /**
     * Sets the value of all the object properties to the corresponding values of this object.
     * @param other the object from which values will be set.
     */
    public MIRCubeDimensionAssociation(MIRCubeDimensionAssociation other) {
        // This class declares no setFrom of its own, so the inherited setFrom decides which values
        // are copied from other.
        super();
        setFrom(other);
    }
    
    /**
     * Creates a clone of this object.
     * @return the clone of this object.
     */
    public java.lang.Object clone() {
        // Builds the clone through the copy constructor rather than Object.clone, so the result is
        // a fresh instance filled by setFrom.
        return new MIRCubeDimensionAssociation(this);
    }
    /**
     * Returns the MITI element type of this object.
     * @return always 86
     */
    public short getElementType() {
        // The same constant is passed to the MIRMetaClass built in staticGetMetaClass, so the
        // element type and the metadata agree.
        return MIRElementType.CUBE_DIMENSION_ASSOCIATION;
    }
    
    
    
    
    
    
    
    
    
    
    
    
    //-------------------------------------------------------------------------
    // Parents
    //-------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     * The owning Cube is returned if there is one.
     */
    public MIRObject getParent() {
        // A linked Cube takes precedence as the parent; the superclass parent is used only when no
        // Cube is set.
        if (hasCube != null){
            return hasCube;
        }
        return super.getParent();
    }

    /**
     * Returns the number of parents.
     * @return 1 if the Cube exists, 0 otherwise, plus the parents counted by the superclass.
     */
    public int getParentCount() {
        // Only the Cube link is counted here; the Dimension and Hierarchy links never add to the
        // count. For example, a linked Cube plus a superclass count of 0 gives 1.
        return ((hasCube != null) ? 1 : 0) + super.getParentCount();
    }
    
    //-------------------------------------------------------------------------
    // AggregationRule Relationship
    // The AggregationRules defined for the CubeDimensionAssociation.
    //-------------------------------------------------------------------------
protected transient MIRObjectCollection<MIRAggregationRule> aggregationRules = null;

/**
 * Stores whatever MIRObjectCollections.get returns for the current field, and add goes through
 * here when filling the field. The read-only methods below use the field directly so they never
 * create a collection.
 */
protected MIRObjectCollection<MIRAggregationRule> getAggregationRuleCollection() {
    aggregationRules = MIRObjectCollections.get(aggregationRules, MIRSdkCollection.Type.OBJECT);
    return aggregationRules;
}
    public SortedSet<MITI.sdk.MIRAggregationRule> getAggregationRules()
    {
        // Reads the field directly, so with no rules added a null collection is handed to
        // sortedSet.
        return MIRObjectCollections.sortedSet(aggregationRules);
    }


/**
 * Checks run in a fixed order: null, self, already owned, duplicate. Add sets the back-pointer, so
 * re-adding a rule already in this collection fails on the ALREADY_LINKED test before the
 * CANNOT_ADD_TWICE test is reached.
 */
public final void addAggregationRule(MIRAggregationRule theElement) {
    if (theElement == null) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CubeDimensionAssociation","AggregationRule"));
    }
    if (theElement._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CubeDimensionAssociation","AggregationRule"));
    if (theElement.hasCubeDimensionAssociation != null) {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationRule","CubeDimensionAssociation"));
    }
    if (aggregationRules != null) {
        if (aggregationRules.contains(theElement)) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CubeDimensionAssociation","AggregationRule"));
        }
    }   
    // The collection entry and the back-pointer are set together. removeAggregationRule and
    // removeAggregationRules clear the back-pointer, keeping both sides in step.
    getAggregationRuleCollection().add(theElement);
    theElement.hasCubeDimensionAssociation = this;
}

public final int getAggregationRuleCount() {
    // A null collection means no rules, so the count is 0.
    if (aggregationRules != null) { 
        return aggregationRules.size();
    }
    return 0;
}

public final boolean containsAggregationRule(MIRAggregationRule theElement) {
    // A null element or a missing collection gives false without creating the collection.
    if ((theElement != null) && (aggregationRules != null)) { 
        return aggregationRules.contains(theElement);
    }
    return false;
}

public final MIRAggregationRule getAggregationRule(String withName) {
    if (aggregationRules != null) { 
        // Lookup is by name. It returns null when no rule has been added.
        return aggregationRules.get(withName);
    }
    return null;
}

public final java.util.Iterator<MIRAggregationRule> getAggregationRuleIterator() {
    if (aggregationRules != null) { 
        return aggregationRules.iterator();
    }
    // An empty iterator is returned instead of creating a collection just to iterate it.
    return MIRObjectCollections.emptySet().iterator();
}

/**
 * Returns false for a null element, for a missing collection or when the element is not a member.
 * On success it clears the back-pointer and drops an emptied collection.
 */
public final boolean removeAggregationRule(MIRAggregationRule theElement) {
    if (theElement == null) { 
        return false;
    }
	if (aggregationRules == null) {
		return false;
	}
	if (aggregationRules.remove(theElement)) {
	    theElement.hasCubeDimensionAssociation = null;
	    if (aggregationRules.isEmpty()) {
	       aggregationRules = null;
	    }
	    return true;
	}
	return false;
}

/**
 * Clears each rule's back-pointer while iterating and then discards the whole collection. Nothing
 * is removed during the loop, so the iterator is never invalidated.
 */
public final void removeAggregationRules() {
    if (aggregationRules != null) { 
            Iterator<MIRAggregationRule> it = aggregationRules.iterator();
	        while (it.hasNext()) {
	            MIRAggregationRule element = (MIRAggregationRule)it.next();
	            element.hasCubeDimensionAssociation = null;
	        }
	        aggregationRules = null;
    }
}


    
    //-------------------------------------------------------------------------
    // hasCube Relationship
    // The Cube associated with the CubeDimensionAssociation.
    //-------------------------------------------------------------------------
    protected transient MIRCube hasCube = null;


/**
 * If a Cube is already set, the same Cube gives CANNOT_ADD_TWICE and a different one gives
 * ALREADY_LINKED. To switch cubes, call removeCube first.
 */
public final void addCube(MIRCube theElement) {
    if (theElement == null) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CubeDimensionAssociation","Cube"));
    }
    if (theElement._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CubeDimensionAssociation","Cube"));
    if (hasCube != null) {
		if (hasCube._equals(theElement)) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CubeDimensionAssociation","Cube"));
		}
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("CubeDimensionAssociation","Cube"));
    }

    // The field is set first, then this object is added to the Cube's collection through its
    // getter, which fills that collection when it is null.
    hasCube = theElement;        
    theElement.getCubeDimensionAssociationCollection().add(this);
}

public final MIRCube getCube() {
	return hasCube;
}

/**
 * Removes this object from the Cube's collection and sets that collection to null once it is
 * empty, then clears the field. Returns false when no Cube is linked.
 */
public final boolean removeCube()  {
	if (hasCube != null) {
	    hasCube.cubeDimensionAssociations.remove(this);
		if (hasCube.cubeDimensionAssociations.isEmpty()) {
			hasCube.cubeDimensionAssociations = null;
		} 
		hasCube = null;
		return true;
	}
	return false;
}

    
    
    //-------------------------------------------------------------------------
    // hasDimension Relationship
    // The Dimension associated with the CubeDimensionAssociation.
    //-------------------------------------------------------------------------
    protected transient MIRDimension hasDimension = null;


/**
 * Same rules as addCube: one Dimension at most, and a second add throws whether or not it is the
 * same Dimension.
 */
public final void addDimension(MIRDimension theElement) {
    if (theElement == null) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CubeDimensionAssociation","Dimension"));
    }
    if (theElement._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CubeDimensionAssociation","Dimension"));
    if (hasDimension != null) {
		if (hasDimension._equals(theElement)) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CubeDimensionAssociation","Dimension"));
		}
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("CubeDimensionAssociation","Dimension"));
    }

    hasDimension = theElement;        
    theElement.getCubeDimensionAssociationCollection().add(this);
}

public final MIRDimension getDimension() {
	return hasDimension;
}

/**
 * Mirrors removeCube for the Dimension side, including setting an emptied collection to null.
 */
public final boolean removeDimension()  {
	if (hasDimension != null) {
	    hasDimension.cubeDimensionAssociations.remove(this);
		if (hasDimension.cubeDimensionAssociations.isEmpty()) {
			hasDimension.cubeDimensionAssociations = null;
		} 
		hasDimension = null;
		return true;
	}
	return false;
}

    
    
    //-------------------------------------------------------------------------
    // hasHierarchy Relationship
    // The Hierarchy that is related to the CubeDimensionAssociation.
    //-------------------------------------------------------------------------
    protected transient MIRHierarchy hasHierarchy = null;


/**
 * Same rules as addCube, applied to the single Hierarchy link.
 */
public final void addHierarchy(MIRHierarchy theElement) {
    if (theElement == null) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CubeDimensionAssociation","Hierarchy"));
    }
    if (theElement._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CubeDimensionAssociation","Hierarchy"));
    if (hasHierarchy != null) {
		if (hasHierarchy._equals(theElement)) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CubeDimensionAssociation","Hierarchy"));
		}
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("CubeDimensionAssociation","Hierarchy"));
    }

    hasHierarchy = theElement;        
    theElement.getCubeDimensionAssociationCollection().add(this);
}

public final MIRHierarchy getHierarchy() {
	return hasHierarchy;
}

/**
 * Mirrors removeCube for the Hierarchy side.
 */
public final boolean removeHierarchy()  {
	if (hasHierarchy != null) {
	    hasHierarchy.cubeDimensionAssociations.remove(this);
		if (hasHierarchy.cubeDimensionAssociations.isEmpty()) {
			hasHierarchy.cubeDimensionAssociations = null;
		} 
		hasHierarchy = null;
		return true;
	}
	return false;
}

    
              



    //-------------------------------------------------------------------------
    // Meta Data
    //-------------------------------------------------------------------------
    private static MIRMetaClass metaClass = staticGetMetaClass();
    /**
     * Returns the MIRMetaClass for this element type.
     * <P>
     * <i>You should always use {@link MIR_Object#getMetaClass} as this method is specific to each class and thus require
     * up-casting the object.</i>
     * @return the MIRMetaClass for <i>CubeDimensionAssociation</i>.
     */
    public static MIRMetaClass staticGetMetaClass() {
    	// The null test builds the metadata only once. The static field initializer is the first
    	// caller. One MIRMetaLink is registered for each of the four relationships.
    	if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.CUBE_DIMENSION_ASSOCIATION, "CubeDimensionAssociation", false);
            new MIRMetaLink(metaClass, (short) 81, "AggregationRule", false, (byte) 0, MIRElementType.AGGREGATION_RULE, (short) 1);
            new MIRMetaLink(metaClass, (short) 78, "Cube", true, (byte) 2, MIRElementType.CUBE, (short) 77);
            new MIRMetaLink(metaClass, (short) 79, "Dimension", true, (byte) 1, MIRElementType.DIMENSION, (short) 94);
            new MIRMetaLink(metaClass, (short) 80, "Hierarchy", true, (byte) 1, MIRElementType.HIERARCHY, (short) 140);
        }
        return metaClass;
    }
    
    
    /**
     * Returns the MIRMetaClass for this element.
     * @return the MIRMetaClass for this element.
     */
    public MIRMetaClass getMetaClass() {
        // Instance access to the shared static metadata.
        return staticGetMetaClass();
    }
    
    
    
    /**
     * Returns a String representing the full name of this association.
     * It builds up the name using the <CODE>hasDimension</CODE> (concatenated with "_as_" if not empty) and <CODE>getName</CODE> methods.
     */
    public String getFullName() {
		// Worked cases: Dimension "Time" with name "Fiscal" gives "Time_as_Fiscal". With an empty
		// name it gives "Time". With no Dimension and name "Fiscal" it gives "Fiscal".
		StringBuffer buf = new StringBuffer( 50);
		MIRDimension dimension = getDimension();
		if( dimension != null) buf.append( dimension.getName());
		if( dimension != null && getName().length() > 0) buf.append( "_as_");
		if( getName().length() > 0) buf.append( getName());
		return buf.toString();
	}


    /**
     * Each linked side's collection is told about the rename first, while this object still
     * carries its old name. Only then does the superclass apply the new name.
     */
    protected void _rename(String newUniqueName) {
        if(hasCube != null)
            hasCube.cubeDimensionAssociations.rename(this, newUniqueName);
        if(hasDimension != null)
            hasDimension.cubeDimensionAssociations.rename(this, newUniqueName);
        if(hasHierarchy != null)
            hasHierarchy.cubeDimensionAssociations.rename(this, newUniqueName);
        super._rename(newUniqueName);
    }
}
