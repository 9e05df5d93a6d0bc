package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * The 'UnionTransformation' class represents the union of a collection of DataSets.
 */
public class MIRUnionTransformation extends MIRTransformation
{

  public MIRUnionTransformation ()
  {
  }

  /**
   * Create a new 'UnionTransformation' as a copy of another one.
   * @param iUnionTransformation a UnionTransformation to copy
   */
  public MIRUnionTransformation (MIRUnionTransformation iUnionTransformation)
  {
    // The copy goes through setFrom, the same path as MIRTypeValue.
    setFrom(iUnionTransformation);
  }

  /**
   * Return a copy of this object.
   * @return a new 'MIRUnionTransformation'
   */
  @Override
  public Object clone ()
  {
    return new MIRUnionTransformation(this);
  }

  /**
   * @see MIRModelObject#getElementType
   */
  @Override
  public short getElementType ()
  {
    // 259 is also registered in staticGetMetaClass; the two must stay equal.
    return MIRElementType.UNION_TRANSFORMATION;
  }

  //
  //  -----  Relationships  -----
  //

  /**
   * 'hasInputTransformationDataSet' is the collection of the DataSets of which the Transformation is the union.
   */
  protected transient MIRObjectCollection<MIRTransformationDataSet> inputTransformationDataSets = null;

  protected MIRObjectCollection<MIRTransformationDataSet> getInputTransformationDataSetCollection ()
  {
    // The field stays null while no input is linked; the add methods use this getter rather than
    // the field so the first add has a collection to add to.
    inputTransformationDataSets = MIRObjectCollections.get(inputTransformationDataSets, MIRSdkCollection.Type.PHYSICAL_NAME);
    return inputTransformationDataSets;
  }

  /**
   * Return the 'InputTransformationDataSet' objects as a sorted set.
   * @return a SortedSet of TransformationDataSet objects
   */
  @Override
  public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets ()
  {
    // The field may still be null here when no input is linked.
    return MIRObjectCollections.sortedSet(inputTransformationDataSets);
  }

  public final void addInputTransformationDataSet (MIRTransformationDataSet iObject)
  {
    // A data set can be the input of only one union at a time. All checks precede any change, so a
    // rejected add modifies neither side.
    if (iObject == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UnionTransformation", "InputTransformationDataSet"));
    if (iObject._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UnionTransformation", "InputTransformationDataSet"));

    // Check for existing container
    if (iObject.hasInputOfUnionTransformation != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfUnionTransformation"));

    // Check for collection
    if (inputTransformationDataSets != null)
    {
      // The collection is null while empty, so the duplicate and name checks run only once an
      // input exists; a first add cannot collide.
      if (inputTransformationDataSets.contains(iObject))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UnionTransformation", "InputTransformationDataSet"));
      // Check name collisions
      if (!_allowName(inputTransformationDataSets, iObject))
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("UnionTransformation", getPath(), "InputTransformationDataSet", "PhysicalName", iObject.getPath()));
    }

    // Connect to this object
    getInputTransformationDataSetCollection().add(iObject);
    // The back-link is set only after the collection add.
    iObject.hasInputOfUnionTransformation = this;
  }

  /**
   * Helper method that adds an object to the collection while ensuring all objects have a unique name.
   * @param iObject the object to add
   * @return true if the object's name has been modified, false is not
   */
  public final boolean addInputTransformationDataSetUniqueName (MIRTransformationDataSet iObject)
  {
    // '/' is the default separator for the suffix.
    return addInputTransformationDataSetUniqueName(iObject, '/');
  }

  /**
   * Helper method that adds an object to the collection while ensuring all objects have a unique name.
   * @param iObject the object to add
   * @param iSep the separator between the name and the suffix (e.g. a number) that is added when necessary
   * @return true if the object's name has been modified, false is not
   */
  public final boolean addInputTransformationDataSetUniqueName (MIRTransformationDataSet iObject, char iSep)
  {
    if (iObject == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UnionTransformation", "InputTransformationDataSet"));
    if (iObject._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UnionTransformation", "InputTransformationDataSet"));

    // Check for existing container
    if (iObject.hasInputOfUnionTransformation != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfUnionTransformation"));

    boolean renamed = false;
    // Check for collection
    if (inputTransformationDataSets != null)
    {
      if (inputTransformationDataSets.contains(iObject))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UnionTransformation", "InputTransformationDataSet"));
      // Check name collisions
      if (!_allowName(inputTransformationDataSets, iObject))
      {
        // A name clash renames the incoming object instead of throwing; an object already in the
        // collection still throws.
        iObject._rename(iObject._setUniqueName(inputTransformationDataSets, iSep));
        renamed = true;
      }
    }

    // Connect to this object
    getInputTransformationDataSetCollection().add(iObject);
    iObject.hasInputOfUnionTransformation = this;

    // True only when the incoming object was renamed.
    return renamed;
  }

  /**
   * Return the size of 'InputTransformationDataSet'.
   * @return the number of TransformationDataSet objects
   */
  @Override
  public final int getInputTransformationDataSetCount ()
  {
    // A null collection stands for empty and counts as 0.
    if (inputTransformationDataSets != null)
      return inputTransformationDataSets.size();
    return 0;
  }

  /**
   * Test if 'InputTransformationDataSet' contains a particular object.
   * @param iObject the TransformationDataSet to find
   * @return true if the TransformationDataSet was found, false if not
   */
  @Override
  public final boolean containsInputTransformationDataSet (MIRTransformationDataSet iObject)
  {
    // A null argument is never contained.
    if (iObject == null || inputTransformationDataSets == null)
      return false;
    return inputTransformationDataSets.contains(iObject);
  }

  /**
   * Return a particular object of 'InputTransformationDataSet' matching a given physical name.
   * @return the TransformationDataSet found or null if this name doesn't exist
   */
  @Override
  public final MIRTransformationDataSet getInputTransformationDataSet (String iPhysicalName)
  {
    if (inputTransformationDataSets == null)
      return null;
    return inputTransformationDataSets.get(iPhysicalName);
  }

  /**
   * Return an iterator on 'InputTransformationDataSet'.
   * @return an Iterator
   */
  @Override
  public final Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator ()
  {
    if (inputTransformationDataSets != null)
      return inputTransformationDataSets.iterator();
    // Never returns null; a union with no inputs yields an empty iterator.
    return MIRObjectCollections.<MIRTransformationDataSet>emptySet().iterator();
  }

  /**
   * Remove a TransformationDataSet from 'InputTransformationDataSet'.
   * @param iObject is the TransformationDataSet to remove
   * @return true if the Set changed as a result of the call
   */
  public final boolean removeInputTransformationDataSet (MIRTransformationDataSet iObject)
  {
    if (iObject != null && inputTransformationDataSets != null)
    {
      if (inputTransformationDataSets.remove(iObject))
      {
        // The back-link is cleared only when the object was actually in the collection.
        iObject.hasInputOfUnionTransformation = null;
        // An emptied collection returns to null, the state that the add methods test for.
        if (inputTransformationDataSets.isEmpty())
          inputTransformationDataSets = null;
        return true;
      }
    }
    return false;
  }

  /**
   * Empty the 'InputTransformationDataSet' collection.
   */
  public final void removeInputTransformationDataSets ()
  {
    if (inputTransformationDataSets != null)
    {
      for (Iterator<MIRTransformationDataSet> iter = inputTransformationDataSets.iterator(); iter.hasNext();)
      {
        MIRTransformationDataSet object = iter.next();
        // Each member's back-link is cleared before the collection is dropped; otherwise it would
        // still be rejected as ALREADY_LINKED by another union.
        object.hasInputOfUnionTransformation = null;
      }
      inputTransformationDataSets = null;
    }
  }

  /**
   * 'hasOutputTransformationDataSet' is the DataSet produced by the Transformation.
   */
  protected transient MIRTransformationDataSet hasOutputTransformationDataSet = null;

  /**
   * Link the output TransformationDataSet to this Transformation.
   */
  public final void addOutputTransformationDataSet (MIRTransformationDataSet iObject)
  {
    // One-to-one: this union and the data set must both be free, and nothing changes until both
    // checks pass.
    if (iObject == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UnionTransformation", "OutputTransformationDataSet"));
    if (iObject._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UnionTransformation", "OutputTransformationDataSet"));

    // Check for existing container
    if (hasOutputTransformationDataSet != null)
    {
      if (hasOutputTransformationDataSet._equals(iObject))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UnionTransformation", "OutputTransformationDataSet"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UnionTransformation", "OutputTransformationDataSet"));
    }

    // A data set that is already the output of another union is rejected even when this union has
    // no output.
    if (iObject.hasOutputOfUnionTransformation != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfUnionTransformation"));

    // Connect to this object
    hasOutputTransformationDataSet = iObject;
    hasOutputTransformationDataSet.hasOutputOfUnionTransformation = this;
  }

  public final MIRTransformationDataSet getOutputTransformationDataSet ()
  {
    return hasOutputTransformationDataSet;
  }

  /**
   * Return 'OutputTransformationDataSet' as a sorted set.
   * @return a SortedSet
   */
  @Override
  public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets ()
  {
    return MIRObjectCollections.singleton(hasOutputTransformationDataSet);
  }

  /**
   * Return the size of 'OutputTransformationDataSet'.
   * @return the number of TransformationDataSet objects
   */
  @Override
  public int getOutputTransformationDataSetCount ()
  {
    // The result is always 0 or 1.
    return hasOutputTransformationDataSet == null ? 0 : 1;
  }

  /**
   * Test if 'OutputTransformationDataSet' contains a particular object.
   * @param iObject the TransformationDataSet to find
   * @return true if the TransformationDataSet was found, false if not
   */
  @Override
  public boolean containsOutputTransformationDataSet (MIRTransformationDataSet iObject)
  {
    if (iObject == null)
      return false;
    // This uses identity, not _equals as the add checks do.
    return hasOutputTransformationDataSet == iObject;
  }

  /**
   * Return the 'OutputTransformationDataSet' if it matches a given name (or if the name is null).
   * @return the TransformationDataSet found or null if this name doesn't match
   */
  @Override
  public MIRTransformationDataSet getOutputTransformationDataSet (String iPhysicalName)
  {
    // A null name matches any output, and the match is against getName(); with no output the
    // result is null whatever the name.
    if (iPhysicalName != null && hasOutputTransformationDataSet != null && !iPhysicalName.equals(hasOutputTransformationDataSet.getName()))
      return null;
    return hasOutputTransformationDataSet;
  }

  /**
   * Return an iterator on 'OutputTransformationDataSet'.
   * @return an Iterator
   */
  @Override
  public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator ()
  {
    return MIRObjectCollections.singleton(hasOutputTransformationDataSet).iterator();
  }

  /**
   * Remove the link between this Transformation and the output TransformationDataSet.
   * @return true if the object was removed as a result of the call
   */
  public final boolean removeOutputTransformationDataSet ()
  {
    if (hasOutputTransformationDataSet != null)
    {
      // Both sides of the link are cleared.
      hasOutputTransformationDataSet.hasOutputOfUnionTransformation = null;
      hasOutputTransformationDataSet = null;
      return true;
    }
    return false;
  }

  //
  //  -----  Meta-model  -----
  //

  private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Return the MIRMetaClass describing this type of objects.
   * @return the MIRMetaClass
   */
  public static MIRMetaClass staticGetMetaClass ()
  {
    if (metaClass == null)
    {
      // The parent meta-class is built first, and 259 must match getElementType.
      metaClass = new MIRMetaClass(MIRTransformation.staticGetMetaClass(), MIRElementType.UNION_TRANSFORMATION, "UnionTransformation", false);

      // Relationships
      new MIRMetaLink(metaClass, (short) 763, "InputTransformationDataSet", false, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 764);
      new MIRMetaLink(metaClass, (short) 675, "OutputTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 676);
    }
    return metaClass;
  }

  @Override
  public MIRMetaClass getMetaClass ()
  {
    return staticGetMetaClass();
  }

}
