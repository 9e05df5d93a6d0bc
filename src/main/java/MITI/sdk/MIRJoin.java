package MITI.sdk;

import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * A join classifier, linked to cubes, dimensions, join groups and join roles.
 * @see MIRDimension
 */
public class MIRJoin extends MIRClassifier
{
    public MIRJoin()
    {
    }

    /**
     * Only attributes are copied; setFrom copies no cube, dimension, join group or join role
     * links, so the copy starts unlinked.
     */
    public MIRJoin(MIRJoin copy)
    {
        setFrom(copy);
    }

    public Object clone()
    {
        return new MIRJoin(this);
    }

    public short getElementType()
    {
        return MIRElementType.JOIN;
    }

    /**
     * Copies this object from another object, including the <code>Type</code> and
     * <code>UserDefined</code> attributes when the other object is a join.
     */
    public void setFrom(MIR_Object obj)
    {
        super.setFrom(obj);
        // Type and UserDefined are copied only when the source is a join (element type 92). Any
        // other source copies only the superclass attributes and leaves this join's own values as
        // they were.
        if(obj.isInstanceOf(MIRElementType.JOIN))
        {
            setType(((MIRJoin) obj).getType());
            setUserDefined(((MIRJoin) obj).getUserDefined());
        }
    }

    /**
     * Defaults to 0, which matches the default declared for the Type meta attribute in
     * staticGetMetaClass.
     */
    protected transient byte aType;

    /**
     * Sets the value of <code>Type</code> attribute.
     * @see #getType
     */
    final public void setType(byte t)
    {
        aType = t;
    }

    /**
     * Returns the value of <code>Type</code> attribute.
     * @see #setType
     */
    final public byte getType()
    {
        return aType;
    }

    /**
     * Defaults to true, which matches the default declared for the UserDefined meta attribute in
     * staticGetMetaClass.
     */
    protected transient boolean aUserDefined = true;

    /**
     * Sets the value of <code>UserDefined</code> attribute.
     * @see #getUserDefined
     */
    final public void setUserDefined(boolean u)
    {
        aUserDefined = u;
    }

    /**
     * Returns the value of <code>UserDefined</code> attribute.
     * @see #setUserDefined
     */
    final public boolean getUserDefined()
    {
        return aUserDefined;
    }

    /**
     * Stays null while there are no cube links. The remove methods set it back to null when it
     * empties, so null and "no links" mean the same thing.
     */
    protected transient MIRObjectCollection<MIRCube> cubes = null;

    /**
     * Returns the collection which stores the 'Cube' links, or creates it if it
     * does not exist. This method is used internally for optimized retrieval of the collection.
     * The returned collection should not be modified directly by the caller.
     * @see #getCubes
     */
    protected MIRObjectCollection<MIRCube> getCubeCollection()
    {
        // Creates the collection only on first use. Callers that only read use the cubes field and
        // leave it null.
        cubes = MIRObjectCollections.get(cubes, MIRSdkCollection.Type.OBJECT);
        return cubes;
    }

    /**
     * Returns a sorted set containing all of the linked 'Cubes'. The collection returned is
     * ordered and cannot be modified.
     * @see #getCubeCollection
     */
    public SortedSet<MIRCube> getCubes()
    {
        return MIRObjectCollections.sortedSet(cubes);
    }

    /**
     * Adds the given object as a 'Cube' link.
     * @see #containsCube
     */
    final public void addCube(MIRCube x)
    {
        if(x == null)
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("Join", "Cube"));
        }

        // Refuses to link this join to itself.
        if(x._equals(this))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("Join", "Cube"));
        }

        // Reads the field, not getCubeCollection, so a rejected or first add does not create an
        // empty collection.
        if(cubes != null && cubes.contains(x))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("Join", "Cube"));
        }

        // All checks above run before either side changes, so a rejected add leaves both sides
        // untouched. Both sides must then be updated together, because the cube keeps its own join
        // collection as the mirror of this one.
        getCubeCollection().add(x);
        x.getJoinCollection().add(this);
    }

    /**
     * Returns the number of 'Cube' links.
     */
    final public int getCubeCount()
    {
        if(cubes != null)
        {
            return cubes.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns whether the given object is stored as a 'Cube' link.
     * @see #addCube
     */
    final public boolean containsCube(MIRCube x)
    {
        if(x == null || cubes == null)
        {
            return false;
        }

        return cubes.contains(x);
    }

    /**
     * Returns the first 'Cube' whose name matches the given string, or null if not found.
     * @see #getCubeIterator
     */
    final public MIRCube getCube(String x)
    {
        if(cubes != null)
        {
            // Lookup is by name, and names need not be unique, so only the first match is
            // returned.
            return cubes.get(x);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns an iterator over all the 'Cube' links.
     */
    final public Iterator<MIRCube> getCubeIterator()
    {
        if(cubes != null)
        {
            return cubes.iterator();
        }
        else
        {
            // When there are no links, returns an empty iterator, so callers never need to check
            // for null.
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Removes the given object as a 'Cube' link.
     * @see #addCube
     */
    final public boolean removeCube(MIRCube x)
    {
        if(x != null && cubes != null && cubes.remove(x))
        {
            // The cube's joins are not null-checked here, because a successful remove on this side
            // means the two-way link put this join in the cube's collection.
            x.joins.remove(this);
            if(x.joins.isEmpty())
            {
                // Sets the cube's collection back to null so that null still means "no links" on
                // that side.
                x.joins = null;
            }
            if(cubes.isEmpty())
            {
                cubes = null;
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Removes all 'Cube' links.
     */
    final public void removeCubes()
    {
        if(cubes != null)
        {
            // Iterates over this join's own collection and changes only the cubes' collections, so
            // the collection being iterated is never modified during the loop.
            Iterator<MIRCube> iter = cubes.iterator();
            while(iter.hasNext())
            {
                MIRCube elem = iter.next();
                elem.joins.remove(this);
                if(elem.joins.isEmpty())
                {
                    elem.joins = null;
                }
            }
            // The collection is dropped in one step after every cube has been unlinked, instead of
            // removing its elements one by one.
            cubes = null;
        }
    }

    /**
     * Like cubes, this is null exactly when there are no dimension links.
     */
    protected transient MIRObjectCollection<MIRDimension> dimensions = null;

    /**
     * Returns the collection which stores the 'Dimension' links, or creates it if it
     * does not exist. This method is used internally for optimized retrieval of the collection.
     * The returned collection should not be modified directly by the caller.
     * @see #getDimensions
     */
    protected MIRObjectCollection<MIRDimension> getDimensionCollection()
    {
        dimensions = MIRObjectCollections.get(dimensions, MIRSdkCollection.Type.OBJECT);
        return dimensions;
    }

    /**
     * Returns a sorted set containing all of the linked 'Dimensions'. The collection returned is
     * ordered and cannot be modified.
     * @see #getDimensionCollection
     */
    public SortedSet<MIRDimension> getDimensions()
    {
        return MIRObjectCollections.sortedSet(dimensions);
    }

    /**
     * Adds the given object as a 'Dimension' link.
     * @see #containsDimension
     */
    final public void addDimension(MIRDimension x)
    {
        if(x == null)
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("Join", "Dimension"));
        }

        if(x._equals(this))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("Join", "Dimension"));
        }

        if(dimensions != null && dimensions.contains(x))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("Join", "Dimension"));
        }

        // Updates both sides, and only after every check has passed.
        getDimensionCollection().add(x);
        x.getJoinCollection().add(this);
    }

    /**
     * Returns the number of 'Dimension' links.
     */
    final public int getDimensionCount()
    {
        if(dimensions != null)
        {
            return dimensions.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns whether the given object is stored as a 'Dimension' link.
     * @see #addDimension
     */
    final public boolean containsDimension(MIRDimension x)
    {
        if(x == null || dimensions == null)
        {
            return false;
        }

        return dimensions.contains(x);
    }

    /**
     * Returns the first 'Dimension' whose name matches the given string, or null if not found.
     * @see #getDimensionIterator
     */
    final public MIRDimension getDimension(String x)
    {
        if(dimensions != null)
        {
            return dimensions.get(x);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns an iterator over all the 'Dimension' links.
     */
    final public Iterator<MIRDimension> getDimensionIterator()
    {
        if(dimensions != null)
        {
            return dimensions.iterator();
        }
        else
        {
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Removes the given object as a 'Dimension' link.
     * @see #addDimension
     */
    final public boolean removeDimension(MIRDimension x)
    {
        if(x != null && dimensions != null && dimensions.remove(x))
        {
            // The dimension's collection must hold this join because the link is two-way. It is
            // set to null when it empties.
            x.joins.remove(this);
            if(x.joins.isEmpty())
            {
                x.joins = null;
            }
            if(dimensions.isEmpty())
            {
                dimensions = null;
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Removes all 'Dimension' links.
     */
    final public void removeDimensions()
    {
        if(dimensions != null)
        {
            Iterator<MIRDimension> iter = dimensions.iterator();
            while(iter.hasNext())
            {
                MIRDimension elem = iter.next();
                elem.joins.remove(this);
                if(elem.joins.isEmpty())
                {
                    elem.joins = null;
                }
            }
            dimensions = null;
        }
    }

    /**
     * Null exactly when there are no join group links.
     */
    protected transient MIRObjectCollection<MIRJoinGroup> joinGroups = null;

    /**
     * Returns the collection which stores the 'JoinGroup' links, or creates it if it
     * does not exist. This method is used internally for optimized retrieval of the collection.
     * The returned collection should not be modified directly by the caller.
     * @see #getJoinGroups
     */
    protected MIRObjectCollection<MIRJoinGroup> getJoinGroupCollection()
    {
        joinGroups = MIRObjectCollections.get(joinGroups, MIRSdkCollection.Type.OBJECT);
        return joinGroups;
    }

    /**
     * Returns a sorted set containing all of the linked 'JoinGroups'. The collection returned is
     * ordered and cannot be modified.
     * @see #getJoinGroupCollection
     */
    public SortedSet<MIRJoinGroup> getJoinGroups()
    {
        return MIRObjectCollections.sortedSet(joinGroups);
    }

    /**
     * Adds the given object as a 'JoinGroup' link.
     * @see #containsJoinGroup
     */
    final public void addJoinGroup(MIRJoinGroup x)
    {
        if(x == null)
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("Join", "JoinGroup"));
        }

        if(x._equals(this))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("Join", "JoinGroup"));
        }

        if(joinGroups != null && joinGroups.contains(x))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("Join", "JoinGroup"));
        }

        // Updates both sides, and only after every check has passed.
        getJoinGroupCollection().add(x);
        x.getJoinCollection().add(this);
    }

    /**
     * Returns the number of 'JoinGroup' links.
     */
    final public int getJoinGroupCount()
    {
        if(joinGroups != null)
        {
            return joinGroups.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns whether the given object is stored as a 'JoinGroup' link.
     * @see #addJoinGroup
     */
    final public boolean containsJoinGroup(MIRJoinGroup x)
    {
        if(x == null || joinGroups == null)
        {
            return false;
        }

        return joinGroups.contains(x);
    }

    /**
     * Returns the first 'JoinGroup' whose name matches the given string, or null if not found.
     * @see #getJoinGroupIterator
     */
    final public MIRJoinGroup getJoinGroup(String x)
    {
        if(joinGroups != null)
        {
            return joinGroups.get(x);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns an iterator over all the 'JoinGroup' links.
     */
    final public Iterator<MIRJoinGroup> getJoinGroupIterator()
    {
        if(joinGroups != null)
        {
            return joinGroups.iterator();
        }
        else
        {
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Removes the given object as a 'JoinGroup' link.
     * @see #addJoinGroup
     */
    final public boolean removeJoinGroup(MIRJoinGroup x)
    {
        if(x != null && joinGroups != null && joinGroups.remove(x))
        {
            x.joins.remove(this);
            if(x.joins.isEmpty())
            {
                x.joins = null;
            }
            if(joinGroups.isEmpty())
            {
                joinGroups = null;
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Removes all 'JoinGroup' links.
     */
    final public void removeJoinGroups()
    {
        if(joinGroups != null)
        {
            Iterator<MIRJoinGroup> iter = joinGroups.iterator();
            while(iter.hasNext())
            {
                MIRJoinGroup elem = iter.next();
                elem.joins.remove(this);
                if(elem.joins.isEmpty())
                {
                    elem.joins = null;
                }
            }
            joinGroups = null;
        }
    }

    /**
     * Each join role points back through a single hasJoin field instead of a collection, so a role
     * belongs to at most one join.
     */
    protected transient MIRObjectCollection<MIRJoinRole> joinRoles = null;

    /**
     * Returns the collection which stores the 'JoinRole' links, or creates it if it
     * does not exist. This method is used internally for optimized retrieval of the collection.
     * The returned collection should not be modified directly by the caller.
     * @see #getJoinRoles
     */
    protected MIRObjectCollection<MIRJoinRole> getJoinRoleCollection()
    {
        joinRoles = MIRObjectCollections.get(joinRoles, MIRSdkCollection.Type.OBJECT);
        return joinRoles;
    }

    /**
     * Returns a sorted set containing all of the linked 'JoinRoles'. The collection returned is
     * ordered and cannot be modified.
     * @see #getJoinRoleCollection
     */
    public SortedSet<MIRJoinRole> getJoinRoles()
    {
        return MIRObjectCollections.sortedSet(joinRoles);
    }

    /**
     * Adds the given object as a 'JoinRole' link.
     * @see #containsJoinRole
     */
    final public void addJoinRole(MIRJoinRole x)
    {
        if(x == null)
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("Join", "JoinRole"));
        }

        if(x._equals(this))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("Join", "JoinRole"));
        }

        // Rejects a role that already belongs to any join, this one included. The role must be
        // removed from its current join before it can be added here.
        if(x.hasJoin != null)
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("JoinRole", "Join"));
        }

        if(joinRoles != null && joinRoles.contains(x))
        {
            throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("Join", "JoinRole"));
        }

        getJoinRoleCollection().add(x);
        // Sets the role's back reference, which keeps the one-to-many link consistent on both
        // sides.
        x.hasJoin = this;
    }

    /**
     * Returns the number of 'JoinRole' links.
     */
    final public int getJoinRoleCount()
    {
        if(joinRoles != null)
        {
            return joinRoles.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns whether the given object is stored as a 'JoinRole' link.
     * @see #addJoinRole
     */
    final public boolean containsJoinRole(MIRJoinRole x)
    {
        if(x == null || joinRoles == null)
        {
            return false;
        }

        return joinRoles.contains(x);
    }

    /**
     * Returns the first 'JoinRole' whose name matches the given string, or null if not found.
     * @see #getJoinRoleIterator
     */
    final public MIRJoinRole getJoinRole(String x)
    {
        if(joinRoles != null)
        {
            return joinRoles.get(x);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns an iterator over all the 'JoinRole' links.
     */
    final public Iterator<MIRJoinRole> getJoinRoleIterator()
    {
        if(joinRoles != null)
        {
            return joinRoles.iterator();
        }
        else
        {
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Removes the given object as a 'JoinRole' link.
     * @see #addJoinRole
     */
    final public boolean removeJoinRole(MIRJoinRole x)
    {
        if(x != null && joinRoles != null && joinRoles.remove(x))
        {
            // Clears the role's single back reference. The role has no collection to empty.
            x.hasJoin = null;
            if(joinRoles.isEmpty())
            {
                joinRoles = null;
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Removes all 'JoinRole' links.
     */
    final public void removeJoinRoles()
    {
        if(joinRoles != null)
        {
            Iterator<MIRJoinRole> iter = joinRoles.iterator();
            while(iter.hasNext())
            {
                MIRJoinRole elem = iter.next();
                // Only the role's back reference is cleared here. The whole collection is dropped
                // after the loop.
                elem.hasJoin = null;
            }
            joinRoles = null;
        }
    }

    /**
     * Runs when the class is initialised. The null check in staticGetMetaClass means the meta
     * class is built only once, even when this method is called again later.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass()
    {
        if(metaClass == null)
        {
            // The meta class is chained to the classifier's meta class, so MIRClassifier's meta
            // class is built first.
            metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(), MIRElementType.JOIN, "Join", false);
            new MIRMetaAttribute(metaClass, MIRAttributeType.JOIN__TYPE, "Type", "java.lang.Byte", MIRJoinType.class,
                    new Byte((byte) 0));
            new MIRMetaAttribute(metaClass, MIRAttributeType.JOIN__USER_DEFINED, "UserDefined", "java.lang.Boolean", null, new Boolean(true));
            new MIRMetaLink(metaClass, (short) 149, "Cube", false, (byte) 1, MIRElementType.CUBE, (short) 76);
            new MIRMetaLink(metaClass, (short) 150, "Dimension", false, (byte) 1, MIRElementType.DIMENSION, (short) 95);
            new MIRMetaLink(metaClass, (short) 378, "JoinGroup", false, (byte) 1, MIRElementType.JOIN_GROUP, (short) 377);
            new MIRMetaLink(metaClass, (short) 148, "JoinRole", false, (byte) 3, MIRElementType.JOIN_ROLE, (short) 151);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

    /**
     * Each cube, dimension and join group holds this join in a collection it can look up by name,
     * so every such collection is told of the new name before this object's own name changes. Join
     * roles hold a direct reference and need no update.
     */
    @Override
    protected void _rename(String name)
    {
        if(cubes != null)
        {
            Iterator<MIRCube> iter = cubes.iterator();
            while(iter.hasNext())
            {
                MIRCube elem = iter.next();
                elem.joins.rename(this, name);
            }
        }
        if(dimensions != null)
        {
            Iterator<MIRDimension> iter = dimensions.iterator();
            while(iter.hasNext())
            {
                MIRDimension elem = iter.next();
                elem.joins.rename(this, name);
            }
        }
        if(joinGroups != null)
        {
            Iterator<MIRJoinGroup> iter = joinGroups.iterator();
            while(iter.hasNext())
            {
                MIRJoinGroup elem = iter.next();
                elem.joins.rename(this, name);
            }
        }
        super._rename(name);
    }
}
