package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Links a parent level to a child level.
 */
 
public class MIRLevelAssociation extends MIRModelObject
{
	/* Constructors/Destructors */

	/**
	 * <p>
	 * Constructor
	 * </p>
	 */
	public MIRLevelAssociation()
	{
		
	}
	
	/**
	 * <p>
	 * Copy Constructor
	 * </p>
	 * 
	 * @param obj the object to copy
	 */
	public MIRLevelAssociation(final MIRLevelAssociation obj)
	{
		setFrom(obj);
	}
	
	/**
	 * <p>
	 * Clone
	 * </p>
	 * 
	 * @return a Clone of the MIRLevelAssociation
	 * 
	 * @see java.lang.Object#clone
	 */
	public Object clone() 
	{
		return new MIRLevelAssociation(this);
	}

	/**
	 * <p>
	 * Get Element Type
	 * </p>
	 * 
	 * @return the Element Type
	 */
	public short getElementType()
	{
		// Must stay equal to the type id given to the MIRMetaClass in staticGetMetaClass.
		return MIRElementType.LEVEL_ASSOCIATION;
	}

	/**
	 * <p>
	 * Get the Parent Object (if not a top level object)
	 * </p>
	 * 
	 * @return the Parent MIRObject
	 */
    public MIRObject getParent()
    {
    	// The parent level, when set, acts as this object's parent; otherwise the inherited parent
    	// is used.
    	if (hasParentLevel != null) {
    		return hasParentLevel;
    	} else {
    		return super.getParent();
    	}
    }

    /**
     * <p>
     * Get the Parent Object Count (if not a top level object)
     * </p>
     * 
     * @return the Parent Object Count
     */
	public int getParentCount()
	{
		int count = 0;
		if (hasParentLevel != null) {
			count += 1;
		}
		// Counts the parent level, if any, on top of the inherited count; for example, a parent
		// level plus one inherited parent gives 2.
		count = count + super.getParentCount();
		return count;
	}
			
		/* Associations */
		
		/**
		 * Link.
		 */
		protected transient MIRLevel hasChildLevel = null;
			
		/**
		 * <p>
		 * Add the Child Level
		 * </p>
		 * 
		 * @param hasChildLevel Child Level to add
		 */
		public final void addChildLevel(final MIRLevel hasChildLevel)
		{
			// A level association has at most one child level. To move it, call removeChildLevel
			// first. Adding the same level again throws CANNOT_ADD_TWICE; adding a different one
			// throws ALREADY_LINKED.
			if(hasChildLevel == null)
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LevelAssociation","ChildLevel"));
			}
			else if(hasChildLevel._equals(this))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LevelAssociation","ChildLevel"));
			}
			else if(this.hasChildLevel == null)
			{
				// Both ends are set together: this field, then this object in the level's child-of
				// collection, which removeChildLevel and _rename read directly.
				this.hasChildLevel = hasChildLevel;
				//Add this to the Child Level's collection
				hasChildLevel.getChildOfLevelAssociationCollection().add(this);
			}
			else
			{
				//There is already a ChildLevel present
				if(this.hasChildLevel._equals(hasChildLevel))
				{
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LevelAssociation","ChildLevel"));
				}
				else
				{
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAssociation","ChildLevel"));
				}
			}
		}
		
		/**
		 * <p>
		 * Get the Child Level
		 * </p>
		 * 
		 * @return the Child Level
		 */
		public final MIRLevel getChildLevel()
		{
			return hasChildLevel;
		}
		
		/**
		 * <p>
		 * Remove the Child Level
		 * </p>
		 * 
		 * @return true if the Child Level was removed
		 */
		public final boolean removeChildLevel()
		{
			boolean successful = false;
			// Assumes the level's child-of collection still holds this object and is not null, as
			// addChildLevel left it; that collection is set to null once empty.
			if(hasChildLevel != null)
			{
				//Remove this from the Child Level's collection
             	hasChildLevel.childOfLevelAssociations.remove(this);
				//Drop the collection if it contains no more elements
				if(hasChildLevel.childOfLevelAssociations.isEmpty())
				{
					hasChildLevel.childOfLevelAssociations = null;
				}
				//Close the link to the object
             	hasChildLevel = null;
				successful = true;
			}
			return successful;
		}
		
	
		/**
		 * Link. 
		 * Mutual relationship with DrillPathLevelAssociation
		 */
		protected transient MIRObjectCollection<MIRDrillPathLevelAssociation> drillPathLevelAssociations = null;
		
		/**
		 * <p>
		 * Gets the DrillPathLevelAssociation Named Collection and creates it if necessary
		 * </p>
		 * 
		 * @return the DrillPathLevelAssociation Named Collection
		 */
		protected MIRObjectCollection<MIRDrillPathLevelAssociation> getDrillPathLevelAssociationCollection() 
		{
			// Only the add paths call this, so the read methods never allocate and must handle a
			// null collection.
			drillPathLevelAssociations = MIRObjectCollections.get(drillPathLevelAssociations, MIRSdkCollection.Type.OBJECT);
			return drillPathLevelAssociations;
		}
		
		/**
		 * <p>
		 * Gets the DrillPathLevelAssociations as a sorted set
		 * </p>
		 * 
		 * @return the DrillPathLevelAssociations
		 */
		public SortedSet<MIRDrillPathLevelAssociation> getDrillPathLevelAssociations()
		{
			return MIRObjectCollections.sortedSet(drillPathLevelAssociations);
		}
		
		/**
		 * <p>
		 * Adds a DrillPathLevelAssociation to the Collection
		 * </p>
		 * 
		 * @param drillPathLevelAssociation the DrillPathLevelAssociation to add
		 */
		public final void addDrillPathLevelAssociation(MIRDrillPathLevelAssociation drillPathLevelAssociation)
		{
			// Rejects null, this object itself, and an element already in this side's collection;
			// otherwise both sides gain the link.
			if (drillPathLevelAssociation == null)
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LevelAssociation", "DrillPathLevelAssociation"));
			}
			else if(drillPathLevelAssociation._equals(this))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LevelAssociation", "DrillPathLevelAssociation"));
			}			else
			{
				//Contains Check
				if(drillPathLevelAssociations != null && drillPathLevelAssociations.contains(drillPathLevelAssociation))
				{
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LevelAssociation", "DrillPathLevelAssociation"));
				}
				else
				{
					//Many to many: add to both sides
					getDrillPathLevelAssociationCollection().add(drillPathLevelAssociation);
					// The far side is added to without its own duplicate check. It stays in step
					// with this side as long as links change only through these methods.
					drillPathLevelAssociation.getLevelAssociationCollection().add(this);
				}
			}
		}
		
		/**
		 * <p>
		 * Returns the number of DrillPathLevelAssociation in the Collection
		 * </p>
		 * 
		 * @return number of DrillPathLevelAssociation in the Collection
		 */
		public final int getDrillPathLevelAssociationCount() 
		{
			if (drillPathLevelAssociations != null) 
			{
				return drillPathLevelAssociations.size();
			} 
			else 
			{
				return 0;
			}
		}
		
		/**
		 * <p>
		 * Indicates whether the Collection contains a DrillPathLevelAssociation
		 * </p>
		 * 
		 * @param drillPathLevelAssociation DrillPathLevelAssociation to test for
		 * @return true if the Collection contains the DrillPathLevelAssociation
		 */
		public final boolean containsDrillPathLevelAssociation(final MIRDrillPathLevelAssociation drillPathLevelAssociation) 
		{
			if (drillPathLevelAssociation != null && drillPathLevelAssociations != null) 
			{
				return drillPathLevelAssociations.contains(drillPathLevelAssociation);
			} else 
			{
				return false;
			}
		}
		
		/**
		 * <p>
		 * Gets the DrillPathLevelAssociation from the Collection
		 * </p>
		 * 
		 * @param drillPathLevelAssociationsName Name of the DrillPathLevelAssociation to get
		 * @return the DrillPathLevelAssociation
		 */
		public final MIRDrillPathLevelAssociation getDrillPathLevelAssociation(final String drillPathLevelAssociationsName) 
		{	
			if (drillPathLevelAssociations != null)
			{
				// Lookup by name; null when no collection exists yet.
				return drillPathLevelAssociations.get(drillPathLevelAssociationsName);
			}
			else
			{
				return null;
			}
		}
		
		/**
		 * <p>
		 * Gets the Collection's Iterator
		 * </p>
		 * 
		 * @return the Collection's Iterator
		 */
		public final Iterator<MIRDrillPathLevelAssociation> getDrillPathLevelAssociationIterator()
		{
			if (drillPathLevelAssociations != null)
			{
				return drillPathLevelAssociations.iterator();
			}
			else
			{
				// Never returns null; with no collection an empty iterator is returned.
				return MIRObjectCollections.emptySet().iterator();
			}
		}

		/**
		 * <p>
		 * Removes the DrillPathLevelAssociation from the Collection
		 * </p>
		 * 
		 * @param drillPathLevelAssociation DrillPathLevelAssociation to remove
		 * @return true if the DrillPathLevelAssociation was removed
		 */
		public final boolean removeDrillPathLevelAssociation(final MIRDrillPathLevelAssociation drillPathLevelAssociation) 
		{
			boolean successful = false;	
			// A null argument, or no collection yet, returns false without touching either side.
			if (drillPathLevelAssociation != null && drillPathLevelAssociations != null) 
			{
				successful = drillPathLevelAssociations.remove(drillPathLevelAssociation);
				//many to many, so unlink the other side too
				if (successful) 
				{
					// Reached only when this side held the element, so the other side is expected
					// to hold this object too, with a collection that is not null.
					drillPathLevelAssociation.levelAssociations.remove(this);
					if (drillPathLevelAssociation.levelAssociations.isEmpty()) 
					{
						drillPathLevelAssociation.levelAssociations = null;
					}
					// Empty collections go back to null; the count, contains, get and iterator
					// methods all treat null as empty.
					if (drillPathLevelAssociations.isEmpty())
					{
						drillPathLevelAssociations = null;
					}
				}
			}
			return successful;
		}
		
		/**
		 * <p>
		 * Removes all DrillPathLevelAssociation from the Collection
		 * </p>
		 */
		public final void removeDrillPathLevelAssociations()
		{
			// Unlinks every drill path association on both sides. Each far collection is set to
			// null once it is empty, so null keeps meaning empty there.
			if (drillPathLevelAssociations != null)
			{
				Iterator<MIRDrillPathLevelAssociation> iter = drillPathLevelAssociations.iterator();
				MIRDrillPathLevelAssociation drillPathLevelAssociation;
				while (iter.hasNext())
				{
					drillPathLevelAssociation = iter.next();
					//many to many, so unlink the other side too
					drillPathLevelAssociation.levelAssociations.remove(this);
					if (drillPathLevelAssociation.levelAssociations.isEmpty())
					{
						drillPathLevelAssociation.levelAssociations = null;
					}
				}
				// Set to null only after the loop, because the loop walks this collection and
				// changes only the other sides.
				drillPathLevelAssociations = null;
			}
		}

		/**
		 * Link. 
		 * Mutual relationship with HierarchyLevelAssociation
		 */
		protected transient MIRObjectCollection<MIRHierarchyLevelAssociation> hierarchyLevelAssociations = null;
		
		/**
		 * <p>
		 * Gets the HierarchyLevelAssociation Named Collection and creates it if necessary
		 * </p>
		 * 
		 * @return the HierarchyLevelAssociation Named Collection
		 */
		protected MIRObjectCollection<MIRHierarchyLevelAssociation> getHierarchyLevelAssociationCollection() 
		{
			hierarchyLevelAssociations = MIRObjectCollections.get(hierarchyLevelAssociations, MIRSdkCollection.Type.OBJECT);
			return hierarchyLevelAssociations;
		}
		
		/**
		 * <p>
		 * Gets the HierarchyLevelAssociations as a sorted set
		 * </p>
		 * 
		 * @return the HierarchyLevelAssociations
		 */
		public SortedSet<MIRHierarchyLevelAssociation> getHierarchyLevelAssociations()
		{
			return MIRObjectCollections.sortedSet(hierarchyLevelAssociations);
		}
		
		/**
		 * <p>
		 * Adds a HierarchyLevelAssociation to the Collection
		 * </p>
		 * 
		 * @param hierarchyLevelAssociation the HierarchyLevelAssociation to add
		 */
		public final void addHierarchyLevelAssociation(MIRHierarchyLevelAssociation hierarchyLevelAssociation)
		{
			// Same pairing rules as addDrillPathLevelAssociation, applied to the hierarchy level
			// associations.
			if (hierarchyLevelAssociation == null)
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LevelAssociation", "HierarchyLevelAssociation"));
			}
			else if(hierarchyLevelAssociation._equals(this))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LevelAssociation", "HierarchyLevelAssociation"));
			}			else
			{
				//Contains Check
				if(hierarchyLevelAssociations != null && hierarchyLevelAssociations.contains(hierarchyLevelAssociation))
				{
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LevelAssociation", "HierarchyLevelAssociation"));
				}
				else
				{
					//Many to many: add to both sides
					getHierarchyLevelAssociationCollection().add(hierarchyLevelAssociation);
					hierarchyLevelAssociation.getLevelAssociationCollection().add(this);
				}
			}
		}
		
		/**
		 * <p>
		 * Returns the number of HierarchyLevelAssociation in the Collection
		 * </p>
		 * 
		 * @return number of HierarchyLevelAssociation in the Collection
		 */
		public final int getHierarchyLevelAssociationCount() 
		{
			if (hierarchyLevelAssociations != null) 
			{
				return hierarchyLevelAssociations.size();
			} 
			else 
			{
				return 0;
			}
		}
		
		/**
		 * <p>
		 * Indicates whether the Collection contains a HierarchyLevelAssociation
		 * </p>
		 * 
		 * @param hierarchyLevelAssociation HierarchyLevelAssociation to test for
		 * @return true if the Collection contains the HierarchyLevelAssociation
		 */
		public final boolean containsHierarchyLevelAssociation(final MIRHierarchyLevelAssociation hierarchyLevelAssociation) 
		{
			if (hierarchyLevelAssociation != null && hierarchyLevelAssociations != null) 
			{
				return hierarchyLevelAssociations.contains(hierarchyLevelAssociation);
			} else 
			{
				return false;
			}
		}
		
		/**
		 * <p>
		 * Gets the HierarchyLevelAssociation from the Collection
		 * </p>
		 * 
		 * @param hierarchyLevelAssociationsName Name of the HierarchyLevelAssociation to get
		 * @return the HierarchyLevelAssociation
		 */
		public final MIRHierarchyLevelAssociation getHierarchyLevelAssociation(final String hierarchyLevelAssociationsName) 
		{	
			if (hierarchyLevelAssociations != null)
			{
				return hierarchyLevelAssociations.get(hierarchyLevelAssociationsName);
			}
			else
			{
				return null;
			}
		}
		
		/**
		 * <p>
		 * Gets the Collection's Iterator
		 * </p>
		 * 
		 * @return the Collection's Iterator
		 */
		public final Iterator<MIRHierarchyLevelAssociation> getHierarchyLevelAssociationIterator()
		{
			if (hierarchyLevelAssociations != null)
			{
				return hierarchyLevelAssociations.iterator();
			}
			else
			{
				return MIRObjectCollections.emptySet().iterator();
			}
		}

		/**
		 * <p>
		 * Removes the HierarchyLevelAssociation from the Collection
		 * </p>
		 * 
		 * @param hierarchyLevelAssociation HierarchyLevelAssociation to remove
		 * @return true if the HierarchyLevelAssociation was removed
		 */
		public final boolean removeHierarchyLevelAssociation(final MIRHierarchyLevelAssociation hierarchyLevelAssociation) 
		{
			boolean successful = false;	
			if (hierarchyLevelAssociation != null && hierarchyLevelAssociations != null) 
			{
				successful = hierarchyLevelAssociations.remove(hierarchyLevelAssociation);
				//many to many, so unlink the other side too
				if (successful) 
				{
					// The far side is unlinked only after removal from this side succeeded; both
					// sides drop to null when empty.
					hierarchyLevelAssociation.levelAssociations.remove(this);
					if (hierarchyLevelAssociation.levelAssociations.isEmpty()) 
					{
						hierarchyLevelAssociation.levelAssociations = null;
					}
					if (hierarchyLevelAssociations.isEmpty())
					{
						hierarchyLevelAssociations = null;
					}
				}
			}
			return successful;
		}
		
		/**
		 * <p>
		 * Removes all HierarchyLevelAssociation from the Collection
		 * </p>
		 */
		public final void removeHierarchyLevelAssociations()
		{
			if (hierarchyLevelAssociations != null)
			{
				Iterator<MIRHierarchyLevelAssociation> iter = hierarchyLevelAssociations.iterator();
				MIRHierarchyLevelAssociation hierarchyLevelAssociation;
				while (iter.hasNext())
				{
					hierarchyLevelAssociation = iter.next();
					//many to many, so unlink the other side too
					hierarchyLevelAssociation.levelAssociations.remove(this);
					if (hierarchyLevelAssociation.levelAssociations.isEmpty())
					{
						hierarchyLevelAssociation.levelAssociations = null;
					}
				}
				// Set to null only after the loop, which walks this collection and changes only
				// the other sides.
				hierarchyLevelAssociations = null;
			}
		}

		
		/**
		 * Link.
		 */
		protected transient MIRLevel hasParentLevel = null;
			
		/**
		 * <p>
		 * Add the Parent Level
		 * </p>
		 * 
		 * @param hasParentLevel Parent Level to add
		 */
		public final void addParentLevel(final MIRLevel hasParentLevel)
		{
			// Same rules as addChildLevel: at most one parent level, and it must be removed before
			// another can be added.
			if(hasParentLevel == null)
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LevelAssociation","ParentLevel"));
			}
			else if(hasParentLevel._equals(this))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LevelAssociation","ParentLevel"));
			}
			else if(this.hasParentLevel == null)
			{
				// This object joins the level's parent-of collection, which removeParentLevel and
				// _rename read directly.
				this.hasParentLevel = hasParentLevel;
				//Add this to the Parent Level's collection
				hasParentLevel.getParentOfLevelAssociationCollection().add(this);
			}
			else
			{
				//There is already a ParentLevel present
				if(this.hasParentLevel._equals(hasParentLevel))
				{
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LevelAssociation","ParentLevel"));
				}
				else
				{
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAssociation","ParentLevel"));
				}
			}
		}
		
		/**
		 * <p>
		 * Get the Parent Level
		 * </p>
		 * 
		 * @return the Parent Level
		 */
		public final MIRLevel getParentLevel()
		{
			return hasParentLevel;
		}
		
		/**
		 * <p>
		 * Remove the Parent Level
		 * </p>
		 * 
		 * @return true if the Parent Level was removed
		 */
		public final boolean removeParentLevel()
		{
			boolean successful = false;
			// Undoes addParentLevel on both ends; the level's parent-of collection is set to null
			// once empty.
			if(hasParentLevel != null)
			{
				//Remove this from the Parent Level's collection
             	hasParentLevel.parentOfLevelAssociations.remove(this);
				//Drop the collection if it contains no more elements
				if(hasParentLevel.parentOfLevelAssociations.isEmpty())
				{
					hasParentLevel.parentOfLevelAssociations = null;
				}
				//Close the link to the object
             	hasParentLevel = null;
				successful = true;
			}
			return successful;
		}
		
	/* MetaClass Machinery */
	
	/**
	 * The MetaClass
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * <p>
	 * Static MetaClass accessor
	 * </p>
	 */
	public static MIRMetaClass staticGetMetaClass()
	{
		// Built once, on the first call. The metaClass field initializer makes that call while the
		// class initializes, and the MIRModelObject meta class is fetched first as the parent.
		if (metaClass == null) {
			// Create the MetaClass
			metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.LEVEL_ASSOCIATION, "LevelAssociation", false);
			// Add the Binary Links
			new MIRMetaLink(metaClass, (short) 338, "ChildLevel", true, (byte) 1, MIRElementType.LEVEL, (short) 336);
			
			new MIRMetaLink(metaClass, (short) 340, "DrillPathLevelAssociation", false, (byte) 1, MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION, (short) 332);
			
			new MIRMetaLink(metaClass, (short) 339, "HierarchyLevelAssociation", false, (byte) 1, MIRElementType.HIERARCHY_LEVEL_ASSOCIATION, (short) 334);
			
			new MIRMetaLink(metaClass, (short) 337, "ParentLevel", true, (byte) 2, MIRElementType.LEVEL, (short) 335);
		}
		return metaClass;
	}

	/**
	 * <p>
	 * Get MetaClass
	 * </p>
	 * 
	 * @return the MIRMetaClass
	 */
	public MIRMetaClass getMetaClass()
	{
		return MIRLevelAssociation.staticGetMetaClass();
	}
	
	
	/**
	 * <p>
	 * Rename
	 * </p>
	 * 
	 * @param newName the new Name
	 */
	protected void _rename(String newName)
	{
		
			// Only links held in a collection on the far side need renaming; the child and parent
			// levels keep this object in their child-of and parent-of collections.
			if (hasChildLevel != null)
			{
				hasChildLevel.childOfLevelAssociations.rename(this,newName);
			}
		
		if (drillPathLevelAssociations != null)
		{
			Iterator<MIRDrillPathLevelAssociation> iter = drillPathLevelAssociations.iterator();
			MIRDrillPathLevelAssociation drillPathLevelAssociation;
			while (iter.hasNext())
			{
				drillPathLevelAssociation = iter.next();
				drillPathLevelAssociation.levelAssociations.rename(this,newName);
			}
		}
		
		if (hierarchyLevelAssociations != null)
		{
			Iterator<MIRHierarchyLevelAssociation> iter = hierarchyLevelAssociations.iterator();
			MIRHierarchyLevelAssociation hierarchyLevelAssociation;
			while (iter.hasNext())
			{
				hierarchyLevelAssociation = iter.next();
				hierarchyLevelAssociation.levelAssociations.rename(this,newName);
			}
		}
		
			if (hasParentLevel != null)
			{
				hasParentLevel.parentOfLevelAssociations.rename(this,newName);
			}
		
		// Every far side that keeps this object in a named collection is updated above, before
		// super._rename changes the name itself; keep this call last.
		super._rename(newName);
	}
		
}
