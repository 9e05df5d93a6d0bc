/*
 * A join condition holds three single-valued links: the join relationship that owns it, a left
 * feature and a right feature. Each add method checks its argument, stores it in this object's
 * field and then adds this condition to the matching collection on the other object. Each remove
 * method reverses both sides and sets the other object's collection to null once it is empty. The
 * rename override keeps the name-based entries in those collections current. The metaclass is
 * built once and shared by all instances.
 */
package MITI.sdk;

/**
 * A condition of a join relationship, linking a left feature and a right feature.
 *
 * @see MIRJoinRelationship
 */
public class MIRJoinCondition extends MIRObject
{
    public MIRJoinCondition()
    {
    }

    public MIRJoinCondition(MIRJoinCondition copy)
    {
        setFrom(copy);
    }

    public Object clone()
    {
        return new MIRJoinCondition(this);
    }

    public short getElementType()
    {
        return MIRElementType.JOIN_CONDITION;
    }

    /**
     * The owning join relationship takes priority as parent. Only when no relationship is linked
     * does the lookup fall back to the superclass.
     */
    public MIRObject getParent()
    {
        if(hasJoinRelationship != null)
        {
            return hasJoinRelationship;
        }
        return super.getParent();
    }

    /**
     * Adds one for a linked join relationship to the superclass count. For example, a linked
     * condition whose superclass reports 0 returns 1, and an unlinked one returns 0.
     */
    public int getParentCount()
    {
        return (hasJoinRelationship != null ? 1 : 0) + super.getParentCount();
    }

    /**
     * The join relationship this condition belongs to.
     */
    protected transient MIRJoinRelationship hasJoinRelationship = null;

    /**
     * Adds the given object as a metamodel's parent.
     * @see #removeJoinRelationship
     * @see #getJoinRelationship
     */
    final public void addJoinRelationship(MIRJoinRelationship x)
    {
        // The checks run in this order: null, then self, then an existing link. A failing call
        // throws before any field or collection is changed.
        if(x == null)
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("JoinCondition",
                    "JoinRelationship"));
        }

        if(x._equals(this))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("JoinCondition",
                    "JoinRelationship"));
        }

        // Only one join relationship can be linked at a time. Re-adding the same one reports a
        // duplicate, and adding a different one reports that a link already exists, so callers
        // must call removeJoinRelationship before relinking.
        if(hasJoinRelationship != null)
        {
            if(hasJoinRelationship._equals(x))
            {
                throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinCondition",
                                "JoinRelationship"));
            }
            else
            {
                throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("JoinCondition",
                                "JoinRelationship"));
            }
        }

        // The field and the relationship's joinConditions collection are updated together so both
        // sides of the link agree. Changing one without the other would leave getParent and the
        // relationship's view inconsistent.
        hasJoinRelationship = x;
        x.getJoinConditionCollection().add(this);
    }

    /**
     * Returns the metamodel's parent.
     * @see #removeJoinRelationship
     * @see #addJoinRelationship
     */
    final public MIRJoinRelationship getJoinRelationship()
    {
        return hasJoinRelationship;
    }

    /**
     * Remove the metamodel's parent.
     * @see #addJoinRelationship
     * @see #getJoinRelationship
     */
    final public boolean removeJoinRelationship()
    {
        if(hasJoinRelationship != null)
        {
            // Removes this condition from the parent's side first. The parent's collection is
            // nulled when it empties, which follows the convention that a null collection means no
            // links.
            hasJoinRelationship.joinConditions.remove(this);
            if(hasJoinRelationship.joinConditions.isEmpty())
            {
                hasJoinRelationship.joinConditions = null;
            }
            hasJoinRelationship = null;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * The feature on the left side of the join condition.
     */
    protected transient MIRFeature hasLeftFeature = null;

    /**
     * Adds the given object as a 'LeftFeature' link.
     * @see #removeLeftFeature
     * @see #getLeftFeature
     */
    final public void addLeftFeature(MIRFeature x)
    {
        if(x == null)
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("JoinCondition",
                    "LeftFeature"));
        }

        if(x._equals(this))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("JoinCondition",
                    "LeftFeature"));
        }

        // The left feature follows the same single-link rule as the join relationship: the same
        // feature gives a duplicate error and a different one gives an already-linked error.
        if(hasLeftFeature != null)
        {
            if(hasLeftFeature._equals(x))
            {
                throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinCondition",
                                "LeftFeature"));
            }
            else
            {
                throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("JoinCondition",
                                "LeftFeature"));
            }
        }

        // Registers this condition in the feature's left-side collection. Because that collection
        // is separate from the right-side one, a single feature can be both the left and the right
        // of different conditions.
        hasLeftFeature = x;
        x.getLeftOfJoinConditionCollection().add(this);
    }

    /**
     * Returns the 'LeftFeature' link, or null if not defined.
     * @see #addLeftFeature
     * @see #removeLeftFeature
     */
    final public MIRFeature getLeftFeature()
    {
        return hasLeftFeature;
    }

    /**
     * Remove the 'LeftFeature' link.
     * @see #addLeftFeature
     * @see #getLeftFeature
     */
    final public boolean removeLeftFeature()
    {
        if(hasLeftFeature != null)
        {
            // Clears the feature's left-side entry and nulls the collection once it is empty, then
            // drops this object's reference.
            hasLeftFeature.leftOfJoinConditions.remove(this);
            if(hasLeftFeature.leftOfJoinConditions.isEmpty())
            {
                hasLeftFeature.leftOfJoinConditions = null;
            }
            hasLeftFeature = null;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * The feature on the right side of the join condition.
     */
    protected transient MIRFeature hasRightFeature = null;

    /**
     * Adds the given object as a 'RightFeature' link.
     * @see #removeRightFeature
     * @see #getRightFeature
     */
    final public void addRightFeature(MIRFeature x)
    {
        if(x == null)
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("JoinCondition",
                    "RightFeature"));
        }

        if(x._equals(this))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("JoinCondition",
                    "RightFeature"));
        }

        // The same rules apply as for the left feature, but against hasRightFeature and the
        // feature's right-side collection.
        if(hasRightFeature != null)
        {
            if(hasRightFeature._equals(x))
            {
                throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinCondition",
                                "RightFeature"));
            }
            else
            {
                throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("JoinCondition",
                                "RightFeature"));
            }
        }

        hasRightFeature = x;
        x.getRightOfJoinConditionCollection().add(this);
    }

    /**
     * Returns the 'RightFeature' link, or null if not defined.
     * @see #addRightFeature
     * @see #removeRightFeature
     */
    final public MIRFeature getRightFeature()
    {
        return hasRightFeature;
    }

    /**
     * Remove the 'RightFeature' link.
     * @see #addRightFeature
     * @see #getRightFeature
     */
    final public boolean removeRightFeature()
    {
        if(hasRightFeature != null)
        {
            // Only the right-side collection of the feature is touched here. A left link to the
            // same feature stays intact.
            hasRightFeature.rightOfJoinConditions.remove(this);
            if(hasRightFeature.rightOfJoinConditions.isEmpty())
            {
                hasRightFeature.rightOfJoinConditions = null;
            }
            hasRightFeature = null;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Runs staticGetMetaClass during class initialisation. The null check inside the method means
     * later calls reuse the same instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass()
    {
        if(metaClass == null)
        {
            // Chains to the MIRObject metaclass as the parent, then registers one meta link for
            // each of the three link fields of this class.
            metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(), MIRElementType.JOIN_CONDITION, "JoinCondition", false);
            new MIRMetaLink(metaClass, (short) 1124, "JoinRelationship", true, (byte) 2, MIRElementType.JOIN_RELATIONSHIP, (short) 1127);
            new MIRMetaLink(metaClass, (short) 1125, "LeftFeature", true, (byte) 1, MIRElementType.FEATURE, (short) 1122);
            new MIRMetaLink(metaClass, (short) 1126, "RightFeature", true, (byte) 1, MIRElementType.FEATURE, (short) 1123);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

    @Override
    protected void _rename(String name)
    {
        // Each linked owner's collection is told about the new name for this entry before the
        // superclass performs the rename. Lookups by name in the relationship's and the features'
        // collections depend on this. Null links are skipped.
        if(hasJoinRelationship != null)
        {
            hasJoinRelationship.joinConditions.rename(this, name);
        }
        if(hasLeftFeature != null)
        {
            hasLeftFeature.leftOfJoinConditions.rename(this, name);
        }
        if(hasRightFeature != null)
        {
            hasRightFeature.rightOfJoinConditions.rename(this, name);
        }
        super._rename(name);
    }
}
