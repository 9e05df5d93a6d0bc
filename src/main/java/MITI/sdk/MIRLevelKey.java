package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Key of a level, made of level attributes.
 */
 
public class MIRLevelKey extends MIRModelObject
{
	/* Constructors/Destructors */

	/**
	 * <p>
	 * Constructor
	 * </p>
	 */
	public MIRLevelKey()
	{
		
	}
	
	/**
	 * <p>
	 * Copy Constructor
	 * </p>
	 * 
	 * @param obj the object to copy
	 */
	public MIRLevelKey(final MIRLevelKey obj)
	{
		setFrom(obj);
	}
	
	/**
	 * <p>
	 * Clone
	 * </p>
	 * 
	 * @return a Clone of the MIRLevelKey
	 * 
	 * @see java.lang.Object#clone
	 */
	public Object clone() 
	{
		return new MIRLevelKey(this);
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
		return MIRElementType.LEVEL_KEY;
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
    	// The level, when set, is this key's parent; otherwise the inherited parent is used.
    	if (hasLevel != null) {
    		return hasLevel;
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
		if (hasLevel != null) {
			count += 1;
		}
		// Adds one for the level, so a linked level with no inherited parent gives 1.
		count = count + super.getParentCount();
		return count;
	}
			
		/* Associations */
		
		/**
		 * Link.
		 */
		protected transient MIRLevel hasLevel = null;
			
		/**
		 * <p>
		 * Add the Level
		 * </p>
		 * 
		 * @param hasLevel Level to add
		 */
		public final void addLevel(final MIRLevel hasLevel)
		{
			// The level link is one to one: this key may have one level and the level one key, so
			// both must be free before linking.
			if(hasLevel == null)
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LevelKey","Level"));
			}
			else if(hasLevel._equals(this))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LevelKey","Level"));
			}
			else if(this.hasLevel == null)
			{
					// check for mutual exclusion
					if(hasLevel.hasLevelKey != null)
					{
						//The Level already has a LevelKey
						throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Level","LevelKey"));
					}
					// Both ends are set together; removeLevel clears them together.
					this.hasLevel = hasLevel;
					hasLevel.hasLevelKey = this;
			}
			else
			{
				//There is already a Level present
				if(this.hasLevel._equals(hasLevel))
				{
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LevelKey","Level"));
				}
				else
				{
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelKey","Level"));
				}
			}
		}
		
		/**
		 * <p>
		 * Get the Level
		 * </p>
		 * 
		 * @return the Level
		 */
		public final MIRLevel getLevel()
		{
			return hasLevel;
		}
		
		/**
		 * <p>
		 * Remove the Level
		 * </p>
		 * 
		 * @return true if the Level was removed
		 */
		public final boolean removeLevel()
		{
			boolean successful = false;
			// Clears the level's single back reference, then this side.
			if(hasLevel != null)
			{
				//Clear the Level's back reference to this
				hasLevel.hasLevelKey = null;
			
				//Close the link to the object
             	hasLevel = null;
				successful = true;
			}
			return successful;
		}
		
	
		/**
		 * Link. 
		 * Mutual relationship with LevelAttribute
		 */
		protected transient MIRObjectCollection<MIRLevelAttribute> levelAttributes = null;
		
		/**
		 * <p>
		 * Gets the LevelAttribute Named Collection and creates it if necessary
		 * </p>
		 * 
		 * @return the LevelAttribute Named Collection
		 */
		protected MIRObjectCollection<MIRLevelAttribute> getLevelAttributeCollection() 
		{
			// Created only from the add path; read methods treat null as empty.
			levelAttributes = MIRObjectCollections.get(levelAttributes, MIRSdkCollection.Type.OBJECT);
			return levelAttributes;
		}
		
		/**
		 * <p>
		 * Gets the LevelAttributes as a sorted set
		 * </p>
		 * 
		 * @return the LevelAttributes
		 */
		public SortedSet<MIRLevelAttribute> getLevelAttributes()
		{
			return MIRObjectCollections.sortedSet(levelAttributes);
		}
		
		/**
		 * <p>
		 * Adds a LevelAttribute to the Collection
		 * </p>
		 * 
		 * @param levelAttribute the LevelAttribute to add
		 */
		public final void addLevelAttribute(MIRLevelAttribute levelAttribute)
		{
			// An attribute belongs to at most one key, so one already linked to any key is
			// rejected with ALREADY_LINKED.
			if (levelAttribute == null)
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LevelKey", "LevelAttribute"));
			}
			else if(levelAttribute._equals(this))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LevelKey", "LevelAttribute"));
			}
			else if(levelAttribute.hasLevelKey != null)
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAttribute" , "LevelKey"));
			}
			else
			{
				//Contains Check
				if(levelAttributes != null && levelAttributes.contains(levelAttribute))
				{
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LevelKey", "LevelAttribute"));
				}
				else
				{
					// Sets both ends directly, giving the same state that
					// MIRLevelAttribute.addLevelKey produces.
					getLevelAttributeCollection().add(levelAttribute);
					levelAttribute.hasLevelKey = this;
				}
			}
		}
		
		/**
		 * <p>
		 * Returns the number of LevelAttribute in the Collection
		 * </p>
		 * 
		 * @return number of LevelAttribute in the Collection
		 */
		public final int getLevelAttributeCount() 
		{
			if (levelAttributes != null) 
			{
				return levelAttributes.size();
			} 
			else 
			{
				return 0;
			}
		}
		
		/**
		 * <p>
		 * Indicates whether the Collection contains a LevelAttribute
		 * </p>
		 * 
		 * @param levelAttribute LevelAttribute to test for
		 * @return true if the Collection contains the LevelAttribute
		 */
		public final boolean containsLevelAttribute(final MIRLevelAttribute levelAttribute) 
		{
			if (levelAttribute != null && levelAttributes != null) 
			{
				return levelAttributes.contains(levelAttribute);
			} else 
			{
				return false;
			}
		}
		
		/**
		 * <p>
		 * Gets the LevelAttribute from the Collection
		 * </p>
		 * 
		 * @param levelAttributesName Name of the LevelAttribute to get
		 * @return the LevelAttribute
		 */
		public final MIRLevelAttribute getLevelAttribute(final String levelAttributesName) 
		{	
			if (levelAttributes != null)
			{
				return levelAttributes.get(levelAttributesName);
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
		public final Iterator<MIRLevelAttribute> getLevelAttributeIterator()
		{
			if (levelAttributes != null)
			{
				return levelAttributes.iterator();
			}
			else
			{
				// Never null; an empty iterator is returned when no attribute is linked.
				return MIRObjectCollections.emptySet().iterator();
			}
		}

		/**
		 * <p>
		 * Removes the LevelAttribute from the Collection
		 * </p>
		 * 
		 * @param levelAttribute LevelAttribute to remove
		 * @return true if the LevelAttribute was removed
		 */
		public final boolean removeLevelAttribute(final MIRLevelAttribute levelAttribute) 
		{
			boolean successful = false;	
			if (levelAttribute != null && levelAttributes != null) 
			{
				successful = levelAttributes.remove(levelAttribute);
				//one to many, clear the `one`
				if (successful) 
				{
					// One to many: only the attribute's back reference is cleared, and only when
					// it was in this collection.
					levelAttribute.hasLevelKey = null;
					if (levelAttributes.isEmpty())
					{
						levelAttributes = null;
					}
				}
			}
			return successful;
		}
		
		/**
		 * <p>
		 * Removes all LevelAttribute from the Collection
		 * </p>
		 */
		public final void removeLevelAttributes()
		{
			if (levelAttributes != null)
			{
				Iterator<MIRLevelAttribute> iter = levelAttributes.iterator();
				MIRLevelAttribute levelAttribute;
				while (iter.hasNext())
				{
					levelAttribute = iter.next();
					// Only the element's field changes, so the collection being iterated is left
					// intact; it goes to null after the loop.
					levelAttribute.hasLevelKey = null;
				}
				levelAttributes = null;
			}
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
		// Built once, on the first call; the MIRModelObject meta class is fetched first as the
		// parent.
		if (metaClass == null) {
			// Create the MetaClass
			metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.LEVEL_KEY, "LevelKey", false);
			// Add the Binary Links
			new MIRMetaLink(metaClass, (short) 166, "Level", true, (byte) 2, MIRElementType.LEVEL, (short) 162);
			
			new MIRMetaLink(metaClass, (short) 167, "LevelAttribute", false, (byte) 0, MIRElementType.LEVEL_ATTRIBUTE, (short) 164);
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
		return MIRLevelKey.staticGetMetaClass();
	}
	
		
}
