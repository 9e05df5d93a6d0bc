package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Attribute of a level, linked to a dimension attribute and a level key.
 */
 
public class MIRLevelAttribute extends MIRStructuralFeature
{
	/* Constructors/Destructors */

	/**
	 * <p>
	 * Constructor
	 * </p>
	 */
	public MIRLevelAttribute()
	{
		
	}
	
	/**
	 * <p>
	 * Copy Constructor
	 * </p>
	 * 
	 * @param obj the object to copy
	 */
	public MIRLevelAttribute(final MIRLevelAttribute obj)
	{
		setFrom(obj);
	}
	
	/**
	 * <p>
	 * Clone
	 * </p>
	 * 
	 * @return a Clone of the MIRLevelAttribute
	 * 
	 * @see java.lang.Object#clone
	 */
	public Object clone() 
	{
		return new MIRLevelAttribute(this);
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
		return MIRElementType.LEVEL_ATTRIBUTE;
	}
			
		/* Associations */
		
		/**
		 * Link.
		 */
		protected transient MIRLevel hasDefaultOfLevel = null;
			
		/**
		 * <p>
		 * Add the Default Of Level
		 * </p>
		 * 
		 * @param hasDefaultOfLevel Default Of Level to add
		 */
		public final void addDefaultOfLevel(final MIRLevel hasDefaultOfLevel)
		{
			// The default-of-level link is one to one: this attribute may have one such level and
			// the level one default attribute, so both must be free before linking.
			if(hasDefaultOfLevel == null)
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LevelAttribute","DefaultOfLevel"));
			}
			else if(hasDefaultOfLevel._equals(this))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LevelAttribute","DefaultOfLevel"));
			}
			else if(this.hasDefaultOfLevel == null)
			{
					// check for mutual exclusion
					if(hasDefaultOfLevel.hasDefaultLevelAttribute != null)
					{
						//The Level already has a default LevelAttribute
						throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Level","DefaultLevelAttribute"));
					}
					// Both ends are set together; removeDefaultOfLevel clears them together.
					this.hasDefaultOfLevel = hasDefaultOfLevel;
					hasDefaultOfLevel.hasDefaultLevelAttribute = this;
			}
			else
			{
				//There is already a DefaultOfLevel present
				if(this.hasDefaultOfLevel._equals(hasDefaultOfLevel))
				{
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LevelAttribute","DefaultOfLevel"));
				}
				else
				{
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAttribute","DefaultOfLevel"));
				}
			}
		}
		
		/**
		 * <p>
		 * Get the Default Of Level
		 * </p>
		 * 
		 * @return the Default Of Level
		 */
		public final MIRLevel getDefaultOfLevel()
		{
			return hasDefaultOfLevel;
		}
		
		/**
		 * <p>
		 * Remove the Default Of Level
		 * </p>
		 * 
		 * @return true if the Default Of Level was removed
		 */
		public final boolean removeDefaultOfLevel()
		{
			boolean successful = false;
			// Only the level's single back reference is cleared; there is no collection on that
			// side.
			if(hasDefaultOfLevel != null)
			{
				//Clear the Level's back reference to this
				hasDefaultOfLevel.hasDefaultLevelAttribute = null;
			
				//Close the link to the object
             	hasDefaultOfLevel = null;
				successful = true;
			}
			return successful;
		}
		
		/**
		 * Link.
		 */
		protected transient MIRDimensionAttribute hasDimensionAttribute = null;
			
		/**
		 * <p>
		 * Add the Dimension Attribute
		 * </p>
		 * 
		 * @param hasDimensionAttribute Dimension Attribute to add
		 */
		public final void addDimensionAttribute(final MIRDimensionAttribute hasDimensionAttribute)
		{
			// At most one dimension attribute; remove it before linking another. Adding the same
			// one again throws CANNOT_ADD_TWICE.
			if(hasDimensionAttribute == null)
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LevelAttribute","DimensionAttribute"));
			}
			else if(hasDimensionAttribute._equals(this))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LevelAttribute","DimensionAttribute"));
			}
			else if(this.hasDimensionAttribute == null)
			{
				// This attribute joins the dimension attribute's level-attribute collection, which
				// removeDimensionAttribute and _rename read without a null check.
				this.hasDimensionAttribute = hasDimensionAttribute;
				//Add this to the Dimension Attribute's collection
				hasDimensionAttribute.getLevelAttributeCollection().add(this);
			}
			else
			{
				//There is already a DimensionAttribute present
				if(this.hasDimensionAttribute._equals(hasDimensionAttribute))
				{
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LevelAttribute","DimensionAttribute"));
				}
				else
				{
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAttribute","DimensionAttribute"));
				}
			}
		}
		
		/**
		 * <p>
		 * Get the Dimension Attribute
		 * </p>
		 * 
		 * @return the Dimension Attribute
		 */
		public final MIRDimensionAttribute getDimensionAttribute()
		{
			return hasDimensionAttribute;
		}
		
		/**
		 * <p>
		 * Remove the Dimension Attribute
		 * </p>
		 * 
		 * @return true if the Dimension Attribute was removed
		 */
		public final boolean removeDimensionAttribute()
		{
			boolean successful = false;
			if(hasDimensionAttribute != null)
			{
				//Remove this from the Dimension Attribute's collection
             	hasDimensionAttribute.levelAttributes.remove(this);
				//Drop the collection if it contains no more elements
				if(hasDimensionAttribute.levelAttributes.isEmpty())
				{
					hasDimensionAttribute.levelAttributes = null;
				}
				//Close the link to the object
             	hasDimensionAttribute = null;
				successful = true;
			}
			return successful;
		}
		
		/**
		 * Link.
		 */
		protected transient MIRLevelKey hasLevelKey = null;
			
		/**
		 * <p>
		 * Add the Level Key
		 * </p>
		 * 
		 * @param hasLevelKey Level Key to add
		 */
		public final void addLevelKey(final MIRLevelKey hasLevelKey)
		{
			if(hasLevelKey == null)
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LevelAttribute","LevelKey"));
			}
			else if(hasLevelKey._equals(this))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LevelAttribute","LevelKey"));
			}
			else if(this.hasLevelKey == null)
			{
				// The key's collection is added to without a duplicate check. While hasLevelKey
				// was null this attribute cannot be in it, as long as links change only here or in
				// MIRLevelKey.addLevelAttribute.
				this.hasLevelKey = hasLevelKey;
				//Add this to the Level Key's collection
				hasLevelKey.getLevelAttributeCollection().add(this);
			}
			else
			{
				//There is already a LevelKey present
				if(this.hasLevelKey._equals(hasLevelKey))
				{
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LevelAttribute","LevelKey"));
				}
				else
				{
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAttribute","LevelKey"));
				}
			}
		}
		
		/**
		 * <p>
		 * Get the Level Key
		 * </p>
		 * 
		 * @return the Level Key
		 */
		public final MIRLevelKey getLevelKey()
		{
			return hasLevelKey;
		}
		
		/**
		 * <p>
		 * Remove the Level Key
		 * </p>
		 * 
		 * @return true if the Level Key was removed
		 */
		public final boolean removeLevelKey()
		{
			boolean successful = false;
			// Undoes either addLevelKey or MIRLevelKey.addLevelAttribute; the key's collection is
			// set to null once it is empty.
			if(hasLevelKey != null)
			{
				//Remove this from the Level Key's collection
             	hasLevelKey.levelAttributes.remove(this);
				//Drop the collection if it contains no more elements
				if(hasLevelKey.levelAttributes.isEmpty())
				{
					hasLevelKey.levelAttributes = null;
				}
				//Close the link to the object
             	hasLevelKey = null;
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
		// Built once, on the first call; the MIRStructuralFeature meta class is fetched first as
		// the parent.
		if (metaClass == null) {
			// Create the MetaClass
			metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(), MIRElementType.LEVEL_ATTRIBUTE, "LevelAttribute", false);
			// Add the Binary Links
			
			new MIRMetaLink(metaClass, (short) 366, "DefaultOfLevel", true, (byte) 0, MIRElementType.LEVEL, (short) 365);
			
			new MIRMetaLink(metaClass, (short) 165, "DimensionAttribute", true, (byte) 1, MIRElementType.DIMENSION_ATTRIBUTE, (short) 96);
			
			new MIRMetaLink(metaClass, (short) 164, "LevelKey", true, (byte) 1, MIRElementType.LEVEL_KEY, (short) 167);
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
		return MIRLevelAttribute.staticGetMetaClass();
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
		
			// Only links kept in a collection on the far side are renamed; DefaultOfLevel is a
			// single back reference and needs no update.
			if (hasDimensionAttribute != null)
			{
				hasDimensionAttribute.levelAttributes.rename(this,newName);
			}
		
			if (hasLevelKey != null)
			{
				hasLevelKey.levelAttributes.rename(this,newName);
			}
		
		// The far-side collections are updated before the name itself changes.
		super._rename(newName);
	}
		
}
