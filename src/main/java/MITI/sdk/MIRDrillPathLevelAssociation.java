package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * <p>
 * A MIRDrillPathLevelAssociation (MIR code 109),
 * associates a level with a drill path.
 * </p>
 */
public class MIRDrillPathLevelAssociation
  extends MIRModelObject
{
  /**
   * default constructor
   */
  public MIRDrillPathLevelAssociation()
  {
  }

  /**
   * copy constructor
   * @param aSource An reference to another MIRDrillPathLevelAssociation object, used as the source of the
   * copy operation.
   */
  public MIRDrillPathLevelAssociation(MIRDrillPathLevelAssociation aSource)
  {
    // initialize the new object and copy attributes and links
    setFrom(aSource);
  }

  /**
   * This method clones this MIRDrillPathLevelAssociation.
   *
   * @return a copy of this MIRDrillPathLevelAssociation.
   */
  public Object clone()
      {
    // The clone goes through the copy constructor, so it holds exactly what setFrom copies.
    return (new MIRDrillPathLevelAssociation(this));
  }

  /**
   * This method returns the static type of this object.
   */
  public short getElementType()
  {
    // Must stay equal to the 109 tested in setFrom and registered in staticGetMetaClass.
    return MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION;
  }


  /**
   * copy all attributes from the passed "source" object.
   *
   * @param aSource
   *        the object to copy from
   */
  public void setFrom(MIR_Object aSource)
  {
    super.setFrom(aSource);

    // Position is copied only when the source reports type 109. For any other source, only the
    // superclass part is copied.
    if (aSource.isInstanceOf(MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION))
    {
      MIRDrillPathLevelAssociation that = (MIRDrillPathLevelAssociation) aSource;

      // copy the attributes
      setPosition(that.getPosition());
    }
  }

  /**
   * Return the parent of this object: the associated drill path, if any.
   */
  public MIRObject getParent()
  {
    // Only the DrillPath link decides the parent. BottomOfDrillPath and TopOfDrillPath never do.
    // Without a drill path, the superclass answer is used.
    if (hasDrillPath != null)
    {
      return hasDrillPath;
    }
    else
    {
      return super.getParent();
    }
  }

  /**
   * Return the number of parents: one for the drill path, if any, plus the parent count of the superclass.
   */
  public int getParentCount()
  {
    // For example, with a drill path set and a superclass count of 0, the result is 1.
    return (hasDrillPath != null ? 1 : 0) + super.getParentCount();
  }


  /**
   * Initializing the field here builds the meta class when the class loads. The null check in
   * staticGetMetaClass means later calls return that same instance.
   */
  private static MIRMetaClass                   metaClass = staticGetMetaClass();


  /**
   * create the MIRMetaClass for this MIRBaseType.
   */
  public static MIRMetaClass staticGetMetaClass()
  {
    // The meta class, its Position attribute and its five links are built only on the first call.
    // The attribute and link objects are not kept in fields; each one receives metaClass as its
    // owner.
    if (metaClass == null)
    {
      metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(),
          MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION,
          "DrillPathLevelAssociation",
          false);

      new MIRMetaAttribute(metaClass,
          MIRAttributeType.DRILL_PATH_LEVEL_ASSOCIATION__POSITION,
          "Position",
          "java.lang.Short",
          null,
          new Short((short) 0));

      new MIRMetaLink(metaClass,
          (short) 362,
          "BottomOfDrillPath",
          true,
          (byte) 1,
          MIRElementType.DRILL_PATH,
          (short) 361);
          
      new MIRMetaLink(metaClass,
          (short) 278,
          "DrillPath",
          true,
          (byte) 2,
          MIRElementType.DRILL_PATH,
          (short) 274);
          
      new MIRMetaLink(metaClass,
          (short) 333,
          "Level",
          true,
          (byte) 1,
          MIRElementType.LEVEL,
          (short) 301);
          
      new MIRMetaLink(metaClass,
          (short) 332,
          "LevelAssociation",
          false,
          (byte) 0,
          MIRElementType.LEVEL_ASSOCIATION,
          (short) 340);
          
      new MIRMetaLink(metaClass,
          (short) 360,
          "TopOfDrillPath",
          true,
          (byte) 1,
          MIRElementType.DRILL_PATH,
          (short) 359);
          
    }

    return metaClass;
  }

  /**
   * get the meta class of the object.
   */
  public MIRMetaClass getMetaClass()
  {
    return (staticGetMetaClass());
  }

  /**
   * "Position" attribute of class MIRDrillPathLevelAssociation
   */
  protected transient short aPosition = 0;

  /**
   * This method sets the "Position" attribute.
   *
   * @param aNewValue
   *        the new value of the attribute.
   */
  public final void setPosition(short aNewValue)
  {
    aPosition = aNewValue;
  }

  /**
   * This method returns the "Position" attribute.
   *
   * @return the value of the attribute.
   */
  public final short getPosition()
  {
    return (aPosition);
  }


  /**
   * Associated MIRDrillPath object
   */
  protected transient MIRDrillPath hasBottomOfDrillPath = null;

  /**
   * This method sets the optional single object of type MIRDrillPath.
   *
   * @param aDrillPath
   *        the object to associate to the MIRDrillPathLevelAssociation object.
   */
  public final void addBottomOfDrillPath(MIRDrillPath aDrillPath)
  {
    // The checks run in this order: null, self, then an existing link. Linking the same drill path
    // a second time fails as CANNOT_ADD_TWICE, and a different one fails as ALREADY_LINKED. To
    // relink, call removeBottomOfDrillPath first. Nothing is changed unless every check passes.
    if (aDrillPath == null)
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage(
          "DrillPathLevelAssociation",
          "BottomOfDrillPath"));
    }
    else if (aDrillPath._equals(this))
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage(
          "DrillPathLevelAssociation",
          "BottomOfDrillPath"));
    }
    else if (hasBottomOfDrillPath != null)
    {
      if (hasBottomOfDrillPath._equals(aDrillPath))
      {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
            "DrillPathLevelAssociation",
            "BottomOfDrillPath"));
      }
      else
      {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage(
            "DrillPathLevelAssociation",
            "BottomOfDrillPath"));
      }
    }
    else
    {
      // Both ends are updated: this field and the drill path's bottom collection. This keeps the
      // link navigable from either side, and removeBottomOfDrillPath undoes both.
      hasBottomOfDrillPath = aDrillPath;
      aDrillPath.getBottomDrillPathLevelAssociationCollection().add(this);
    }
  }

  /**
   * This method returns the object associated to
   * the MIRDrillPathLevelAssociation object through the "BottomOfDrillPath"
   * link.
   *
   * @return the associated object, null if no object is associated
   */
  public final MIRDrillPath getBottomOfDrillPath()
  {
    return (hasBottomOfDrillPath);
  }

  /**
   * This method removes the association between the MIRDrillPathLevelAssociation object and the object of type
   * MIRDrillPath.
   *
   * @return true if an object was removed, false otherwise
   */
  public final boolean removeBottomOfDrillPath()
  {
    if (hasBottomOfDrillPath != null)
    {
      // The reverse collection is cleared from the other side first. When it becomes empty it is
      // set back to null, so an unlinked drill path holds no empty collection.
      hasBottomOfDrillPath.bottomDrillPathLevelAssociations.remove(this);
      if (hasBottomOfDrillPath.bottomDrillPathLevelAssociations.isEmpty()) hasBottomOfDrillPath.bottomDrillPathLevelAssociations = null;
      hasBottomOfDrillPath = null;
      return true;
    }
    return false;
  }
          
  
  /**
   * Associated MIRDrillPath object
   */
  protected transient MIRDrillPath hasDrillPath = null;

  /**
   * This method sets the optional single object of type MIRDrillPath.
   *
   * @param aDrillPath
   *        the object to associate to the MIRDrillPathLevelAssociation object.
   */
  public final void addDrillPath(MIRDrillPath aDrillPath)
  {
    // Same rules as addBottomOfDrillPath. A successful link also makes the drill path the parent
    // returned by getParent.
    if (aDrillPath == null)
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage(
          "DrillPathLevelAssociation",
          "DrillPath"));
    }
    else if (aDrillPath._equals(this))
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage(
          "DrillPathLevelAssociation",
          "DrillPath"));
    }
    else if (hasDrillPath != null)
    {
      if (hasDrillPath._equals(aDrillPath))
      {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
            "DrillPathLevelAssociation",
            "DrillPath"));
      }
      else
      {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage(
            "DrillPathLevelAssociation",
            "DrillPath"));
      }
    }
    else
    {
      hasDrillPath = aDrillPath;
      aDrillPath.getDrillPathLevelAssociationCollection().add(this);
    }
  }

  /**
   * This method returns the object associated to
   * the MIRDrillPathLevelAssociation object through the "DrillPath"
   * link.
   *
   * @return the associated object, null if no object is associated
   */
  public final MIRDrillPath getDrillPath()
  {
    return (hasDrillPath);
  }

  /**
   * This method removes the association between the MIRDrillPathLevelAssociation object and the object of type
   * MIRDrillPath.
   *
   * @return true if an object was removed, false otherwise
   */
  public final boolean removeDrillPath()
  {
    if (hasDrillPath != null)
    {
      hasDrillPath.drillPathLevelAssociations.remove(this);
      if (hasDrillPath.drillPathLevelAssociations.isEmpty()) hasDrillPath.drillPathLevelAssociations = null;
      hasDrillPath = null;
      return true;
    }
    return false;
  }
          
  
  /**
   * Associated MIRLevel object
   */
  protected transient MIRLevel hasLevel = null;

  /**
   * This method sets the optional single object of type MIRLevel.
   *
   * @param aLevel
   *        the object to associate to the MIRDrillPathLevelAssociation object.
   */
  public final void addLevel(MIRLevel aLevel)
  {
    // Same rules as addBottomOfDrillPath. A second level can be linked only after removeLevel.
    if (aLevel == null)
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage(
          "DrillPathLevelAssociation",
          "Level"));
    }
    else if (aLevel._equals(this))
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage(
          "DrillPathLevelAssociation",
          "Level"));
    }
    else if (hasLevel != null)
    {
      if (hasLevel._equals(aLevel))
      {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
            "DrillPathLevelAssociation",
            "Level"));
      }
      else
      {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage(
            "DrillPathLevelAssociation",
            "Level"));
      }
    }
    else
    {
      hasLevel = aLevel;
      aLevel.getDrillPathLevelAssociationCollection().add(this);
    }
  }

  /**
   * This method returns the object associated to
   * the MIRDrillPathLevelAssociation object through the "Level"
   * link.
   *
   * @return the associated object, null if no object is associated
   */
  public final MIRLevel getLevel()
  {
    return (hasLevel);
  }

  /**
   * This method removes the association between the MIRDrillPathLevelAssociation object and the object of type
   * MIRLevel.
   *
   * @return true if an object was removed, false otherwise
   */
  public final boolean removeLevel()
  {
    if (hasLevel != null)
    {
      hasLevel.drillPathLevelAssociations.remove(this);
      if (hasLevel.drillPathLevelAssociations.isEmpty()) hasLevel.drillPathLevelAssociations = null;
      hasLevel = null;
      return true;
    }
    return false;
  }
          
  
  
  /**
   * Associated collection of MIRLevelAssociation objects.
   */
  protected transient MIRObjectCollection<MIRLevelAssociation> levelAssociations = null;

  /**
   * Returns the collection of associated MIRLevelAssociation objects, creating it if needed.
   */
  protected MIRObjectCollection<MIRLevelAssociation> getLevelAssociationCollection()
  {
    // The collection is created on the first add and stored back in the field. Until then
    // levelAssociations stays null, and the read methods test for null instead of allocating.
    levelAssociations = MIRObjectCollections.get(levelAssociations, MIRSdkCollection.Type.OBJECT );
    return (levelAssociations);
  }

  /**
   * Returns the associated MIRLevelAssociation objects as a sorted set.
   */
  public SortedSet<MIRLevelAssociation> getLevelAssociations()
  {
    // The field is passed even when it is null, so reading never creates a collection.
    return MIRObjectCollections.sortedSet( levelAssociations );
  }

  /**
   * This method sets an object of type MIRLevelAssociation.
   *
   * @param aLevelAssociation
   *        the object to associate to the object
   */
  public final void addLevelAssociation(MIRLevelAssociation aLevelAssociation)
  {
    if (aLevelAssociation == null)
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage(
          "DrillPathLevelAssociation",
          "LevelAssociation"));
    }
    else if (aLevelAssociation._equals(this))
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage(
          "DrillPathLevelAssociation",
          "LevelAssociation"));
    }
    else if (levelAssociations != null && levelAssociations.contains(aLevelAssociation))
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
          "DrillPathLevelAssociation",
          "LevelAssociation"));
    }
    else
    {
      // The link is many-to-many, so this object is also added to the level association's own
      // collection.
      getLevelAssociationCollection().add(aLevelAssociation);
      aLevelAssociation.getDrillPathLevelAssociationCollection().add(this);
    }
  }

  /**
   * This method returns the number of objects associated to the "LevelAssociation" link.
   *
   * @return the associated objects count
   */
  public final int getLevelAssociationCount()
  {
    if (levelAssociations != null)
    {
      return (levelAssociations.size());
    }
    return 0;
  }

  /**
   * This method tells if a given object of type MIRLevelAssociation is present
   * in the collection linked to the MIRDrillPathLevelAssociation object through the "LevelAssociation" link.
   *
   * @param aLevelAssociation the object to search in the associated collection
   * @return a boolean representing the presence of the object in the collection
   */
  public final boolean containsLevelAssociation(MIRLevelAssociation aLevelAssociation)
  {
    if (aLevelAssociation != null && levelAssociations != null)
    {
      return (levelAssociations.contains(aLevelAssociation));
    }
    return false;
  }

  /**
   * This method returns the associated MIRLevelAssociation object with the given name.
   *
   * @param aName the name of the object
   * @return the object, null if none is found
   */
  public final MIRLevelAssociation getLevelAssociation(String aName)
  {
    if (levelAssociations != null)
    {
      return levelAssociations.get(aName);
    }
    return null;
  }

  /**
   * This method return the elements of type MIRLevelAssociation.
   *
   * @return an iterator on the collection linked through the "LevelAssociation" link
   */
  public final Iterator<MIRLevelAssociation> getLevelAssociationIterator()
  {
    if (levelAssociations != null)
    {
      return levelAssociations.iterator();
    }
    // When nothing is linked, an empty iterator is returned, so callers never receive null.
    return MIRObjectCollections.<MIRLevelAssociation>emptySet().iterator();
  }

  /**
   * This method removes an object of type MIRLevelAssociation from the collection
   * linked to the MIRDrillPathLevelAssociation object through the "LevelAssociation" link.
   *
   * @param aLevelAssociation the object to remove from the associated collection
   */
  public final boolean removeLevelAssociation(MIRLevelAssociation aLevelAssociation)
  {
    // The other side is changed only if this collection really held the object. A null, an
    // unlinked or an absent object returns false.
    if (aLevelAssociation != null && levelAssociations != null && levelAssociations.remove(aLevelAssociation))
    {
      aLevelAssociation.drillPathLevelAssociations.remove(this);
      if (aLevelAssociation.drillPathLevelAssociations.isEmpty())
        aLevelAssociation.drillPathLevelAssociations = null;
      // An empty collection becomes null again, matching the state before anything was linked.
      if (levelAssociations.isEmpty()) levelAssociations = null;
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * This method removes all the association between the MIRDrillPathLevelAssociation object and objects of
   * type MIRLevelAssociation.
   */
  public final void removeLevelAssociations()
  {
    if (levelAssociations != null)
    {
      // Only the other sides are modified inside the loop. This collection is dropped after the
      // loop, not altered while it is being iterated.
      for( MIRLevelAssociation aLevelAssociation : levelAssociations )
      {
        aLevelAssociation.drillPathLevelAssociations.remove(this);
        if (aLevelAssociation.drillPathLevelAssociations.isEmpty())
          aLevelAssociation.drillPathLevelAssociations = null;
      }
      levelAssociations = null;
    }
  }

  /**
   * Associated MIRDrillPath object
   */
  protected transient MIRDrillPath hasTopOfDrillPath = null;

  /**
   * This method sets the optional single object of type MIRDrillPath.
   *
   * @param aDrillPath
   *        the object to associate to the MIRDrillPathLevelAssociation object.
   */
  public final void addTopOfDrillPath(MIRDrillPath aDrillPath)
  {
    // Same rules as addBottomOfDrillPath, applied to the top end of the drill path.
    if (aDrillPath == null)
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage(
          "DrillPathLevelAssociation",
          "TopOfDrillPath"));
    }
    else if (aDrillPath._equals(this))
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage(
          "DrillPathLevelAssociation",
          "TopOfDrillPath"));
    }
    else if (hasTopOfDrillPath != null)
    {
      if (hasTopOfDrillPath._equals(aDrillPath))
      {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
            "DrillPathLevelAssociation",
            "TopOfDrillPath"));
      }
      else
      {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage(
            "DrillPathLevelAssociation",
            "TopOfDrillPath"));
      }
    }
    else
    {
      hasTopOfDrillPath = aDrillPath;
      aDrillPath.getTopDrillPathLevelAssociationCollection().add(this);
    }
  }

  /**
   * This method returns the object associated to
   * the MIRDrillPathLevelAssociation object through the "TopOfDrillPath"
   * link.
   *
   * @return the associated object, null if no object is associated
   */
  public final MIRDrillPath getTopOfDrillPath()
  {
    return (hasTopOfDrillPath);
  }

  /**
   * This method removes the association between the MIRDrillPathLevelAssociation object and the object of type
   * MIRDrillPath.
   *
   * @return true if an object was removed, false otherwise
   */
  public final boolean removeTopOfDrillPath()
  {
    if (hasTopOfDrillPath != null)
    {
      hasTopOfDrillPath.topDrillPathLevelAssociations.remove(this);
      if (hasTopOfDrillPath.topDrillPathLevelAssociations.isEmpty()) hasTopOfDrillPath.topDrillPathLevelAssociations = null;
      hasTopOfDrillPath = null;
      return true;
    }
    return false;
  }
          
  /**
   * compares MIRDrillPathLevelAssociation objects by their "Position" attributes
   */
  protected static final Comparator<MIRDrillPathLevelAssociation> ByPosition =
      new Comparator<MIRDrillPathLevelAssociation>()
  {
    public int compare( MIRDrillPathLevelAssociation objectA,
                        MIRDrillPathLevelAssociation objectB )
    {
      // Positions are shorts widened to int, so the difference lies between -65535 and 65535 and
      // cannot overflow. For example, positions 3 and 7 give -4, which sorts position 3 first.
      return (objectA.getPosition() - objectB.getPosition());
    };
  };

  /**
   * Re-key the MIRDrillPathLevelAssociation in all collections that contain it.
   */
  protected void _rename( String newname )
  {
    // Every object on the other end of a link keeps this one in a collection looked up by name, as
    // getLevelAssociation(String) does. Each link is therefore re-keyed before the superclass
    // call, and any new link type needs a matching step here.
    if (hasBottomOfDrillPath != null)
    {
      hasBottomOfDrillPath.bottomDrillPathLevelAssociations.rename(this, newname);
    }
    
    if (hasDrillPath != null)
    {
      hasDrillPath.drillPathLevelAssociations.rename(this, newname);
    }
    
    if (hasLevel != null)
    {
      hasLevel.drillPathLevelAssociations.rename(this, newname);
    }
    
    if (levelAssociations != null)
    {
      for( MIRLevelAssociation levelAssociation : levelAssociations)
      {
        levelAssociation.drillPathLevelAssociations.rename(this, newname);
      }
    }
    
    if (hasTopOfDrillPath != null)
    {
      hasTopOfDrillPath.topDrillPathLevelAssociations.rename(this, newname);
    }
    
    super._rename(newname);
  }

}
