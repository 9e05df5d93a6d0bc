package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * Represents a feature map.
 *
 * <p>
 * A feature map links source features to either a single
 * destination feature or an expression.
 * </p>
 *
 */
public class MIRFeatureMap
  extends MIRElement
{
  /**
   * Create a default instance of a FeatureMap.
   */
  public MIRFeatureMap()
  {
    super();
  }

  /**
   * Create a copy instance of a FeatureMap.
   * This copy constructor is used by clone().
   * The parameter cannot be null.
   */
  public MIRFeatureMap(MIRFeatureMap pObject)
  {
    super();
    setFrom(pObject);
  }

  /**
   * Create a copy of this FeatureMap.
   */
  @Override
  public Object clone()
  {
    return new MIRFeatureMap(this);
  }

  /** @return the element type */
  @Override
  public short getElementType()
  {
    // Element type id for FeatureMap; the same 78 appears in setFrom and in the meta-class
    // definition.
    return MIRElementType.FEATURE_MAP;
  }

  /**
   * Copies values from another FeatureMap.
   * The parameter cannot be null.
   */
  @Override
  public void setFrom(MIR_Object pObject)
  {
    // Only the three attributes are copied. Links to the classifier map, features, expression and
    // used parameters stay with the source, so a copy starts unlinked at this level.
    super.setFrom(pObject);
    // Any MIR_Object may be passed. For one that is not a FeatureMap, only the inherited values
    // are copied and the casts below are skipped.
    if (pObject.isInstanceOf(MIRElementType.FEATURE_MAP))
    {
      setBulk(((MIRFeatureMap) pObject).getBulk());
      setOperation(((MIRFeatureMap) pObject).getOperation());
      setPosition(((MIRFeatureMap) pObject).getPosition());
    }
  }

  /** @return the owner of this element */
  @Override
  public MIRObject getParent()
  {
    // The classifier map, when set, is the owner; otherwise ownership is decided by the inherited
    // links.
    if (hasClassifierMap != null)
      return hasClassifierMap;
    return super.getParent();
  }

  /** @return the number of elements in the ancestor chain */
  @Override
  public int getParentCount()
  {
    // Adds one ancestor for a linked classifier map to the inherited count.
    return (hasClassifierMap != null ? 1 : 0) +
           super.getParentCount();
  }

  /**
   * The "Bulk" attribute of a FeatureMap.
   */
  protected transient boolean aBulk = false;

  public final void setBulk(boolean pBulk)
  {
    aBulk = pBulk;
  }

  public final boolean getBulk()
  {
    return aBulk;
  }
  /**
   * The "Operation" attribute of a FeatureMap.
   */
  protected transient String aOperation = "";

  /** A null argument is stored as an empty string. */
  public final void setOperation(String pOperation)
  {
    if (pOperation == null)
      aOperation = "";
    else
      aOperation = pOperation;
  }

  public final String getOperation()
  {
    return aOperation;
  }
  /**
   * The "Position" attribute of a FeatureMap.
   * This Short value gives the relative ordering
   * of one FeatureMap Element to another.
   */
  protected transient short aPosition = 0;

  public final void setPosition(short pPosition)
  {
    aPosition = pPosition;
  }

  public final short getPosition()
  {
    return aPosition;
  }
  /**
   * The ClassifierMap of the FeatureMap.
   */
  protected transient MIRClassifierMap hasClassifierMap = null;

  /**
   * Associates with a ClassifierMap, the FeatureMap.
   * The parameter cannot be null.
   */
  public final void addClassifierMap(MIRClassifierMap pClassifierMap)
  {
    if (pClassifierMap == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FeatureMap", "ClassifierMap"));
    if (pClassifierMap._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FeatureMap", "ClassifierMap"));
      
    // Repeating the same classifier map and passing a different one give distinct errors. Either
    // way the existing link is kept, and removeClassifierMap is required before relinking.
    if (hasClassifierMap != null)
    {
      if (hasClassifierMap._equals(pClassifierMap))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FeatureMap", "ClassifierMap"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FeatureMap", "ClassifierMap"));
    }

    // The field is set before the back-link is added, and removeClassifierMap clears the back-link
    // before the field, so both ends change together.
    hasClassifierMap = pClassifierMap;
    pClassifierMap.getFeatureMapCollection().add(this);
  }

  /** @return the item if it exists, otherwise null */
  public final MIRClassifierMap getClassifierMap()
  {
    return hasClassifierMap;
  }

  /** @return true if it existed, otherwise false */
  public final boolean removeClassifierMap()
  {
    if (hasClassifierMap != null)
    {
      hasClassifierMap.featureMaps.remove(this);

      /** reduce space used by structural link */
      if (hasClassifierMap.featureMaps.isEmpty())
        hasClassifierMap.featureMaps = null;

      hasClassifierMap = null;
      return true;
    }
    return false;
  }

  /**
   * The optional "control" Features for the FeatureMap.
   */
  protected transient MIRObjectCollection<MIRFeature> controlFeatures = null;

  /** @return the collection of elements */
  protected MIRObjectCollection<MIRFeature> getControlFeatureCollection()
  {
    // Creates the collection on first use. Only the add methods call this, so a map with no
    // control features keeps the field null, and every reader tests for null first.
    controlFeatures = MIRObjectCollections.get(controlFeatures, MIRSdkCollection.Type.OBJECT);
    return controlFeatures;
  }

  /**
   * Gets a sorted set of the Feature Elements controlling a FeatureMap.
   *
   * @return the ControlFeature collection
   */
  public SortedSet<MIRFeature> getControlFeatures()
  {
    return MIRObjectCollections.sortedSet(controlFeatures);
  }

  /**
   * Adds a Feature to a FeatureMap as a ControlFeature.
   * @param pFeature
   * The ControlFeature to add to the FeatureMap.
   * The parameter cannot be null.
   */
  public final void addControlFeature(MIRFeature pFeature)
  {
    if (pFeature == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FeatureMap", "ControlFeature"));
    if (pFeature._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FeatureMap", "ControlFeature"));
      
    // The duplicate test runs before getControlFeatureCollection, so a rejected add does not leave
    // an empty collection behind.
    if ((controlFeatures != null) && controlFeatures.contains(pFeature))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FeatureMap", "ControlFeature"));

    // The feature is linked on both sides, and removeControlFeature and removeControlFeatures undo
    // both. A feature may control many maps, and a map may have many control features.
    getControlFeatureCollection().add(pFeature);
    pFeature.getControlOfFeatureMapCollection().add(this);
  }

  /** @return the number of items in the collection */
  public final int getControlFeatureCount()
  {
    if (controlFeatures != null)
      return controlFeatures.size();
    return 0;
  }

  /**
   * Tests if an instance of the Feature Element controls this FeatureMap.
   * @return true if the item exists, otherwise false
   */
  public final boolean containsControlFeature(MIRFeature pFeature)
  {
    if ((pFeature != null) && (controlFeatures != null))
      return controlFeatures.contains(pFeature);
    return false;
  }

  /**
   * @return the named item, or null if not found
   */
  public final MIRFeature getControlFeature(String pName)
  {
    if (controlFeatures != null)
      return controlFeatures.get(pName);
    return null;
  }

  /** @return an iterator for the collection of elements */
  public final Iterator<MIRFeature> getControlFeatureIterator()
  {
    if (controlFeatures != null)
      return controlFeatures.iterator();
    // With no collection an empty iterator is returned, so callers need no null check.
    return MIRObjectCollections.<MIRFeature>emptySet().iterator();
  }

  /**
   * Removes the specified item from the collection.
   *
   * @return true if it existed, otherwise false
   */
  public final boolean removeControlFeature(MIRFeature pFeature)
  {
    // The remove runs only after both null tests pass. The back-link is touched only when this map
    // actually held the feature, so that feature's controlOfFeatureMaps is non-null here.
    if ((pFeature != null) &&
        (controlFeatures != null) &&
        controlFeatures.remove(pFeature))
    {
      pFeature.controlOfFeatureMaps.remove(this);

      /** reduce space used by structural link */
      if (pFeature.controlOfFeatureMaps.isEmpty())
        pFeature.controlOfFeatureMaps = null;

      /** reduce space used by collection */
      if (controlFeatures.isEmpty())
        controlFeatures = null;
      return true;
    }
    return false;
  }

  /**
   * Removes all items from the collection.
   */
  public final void removeControlFeatures()
  {
    if (controlFeatures != null)
    {
      Iterator<MIRFeature> iterator = controlFeatures.iterator();
      // The loop clears only the back-links on each feature and does not remove from
      // controlFeatures while iterating; the whole collection is dropped afterwards.
      while (iterator.hasNext())
      {
        MIRFeature nextItem = iterator.next();
        nextItem.controlOfFeatureMaps.remove(this);

        /** reduce space used by structural link */
        if (nextItem.controlOfFeatureMaps.isEmpty())
          nextItem.controlOfFeatureMaps = null;
      }
      /** reduce space used by collection */
      controlFeatures = null;
    }
  }

  /**
   * The destination Feature for the FeatureMap.
   */
  protected transient MIRFeature hasDestinationFeature = null;

  /**
   * Specifies the destination Feature Element.
   * The parameter cannot be null.
   */
  public final void addDestinationFeature(MIRFeature pDestinationFeature)
  {
    if (pDestinationFeature == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FeatureMap", "DestinationFeature"));
    if (pDestinationFeature._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FeatureMap", "DestinationFeature"));
      
    if (hasDestinationFeature != null)
    {
      if (hasDestinationFeature._equals(pDestinationFeature))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FeatureMap", "DestinationFeature"));
      // The destination is single-valued, so a second, different destination is refused until
      // removeDestinationFeature clears the first. A feature may still be the destination of many
      // maps.
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FeatureMap", "DestinationFeature"));
    }

    hasDestinationFeature = pDestinationFeature;
    pDestinationFeature.getDestinationOfFeatureMapCollection().add(this);
  }

  /** @return the item if it exists, otherwise null */
  public final MIRFeature getDestinationFeature()
  {
    return hasDestinationFeature;
  }

  /** @return true if it existed, otherwise false */
  public final boolean removeDestinationFeature()
  {
    if (hasDestinationFeature != null)
    {
      hasDestinationFeature.destinationOfFeatureMaps.remove(this);

      /** reduce space used by structural link */
      if (hasDestinationFeature.destinationOfFeatureMaps.isEmpty())
        hasDestinationFeature.destinationOfFeatureMaps = null;

      hasDestinationFeature = null;
      return true;
    }
    return false;
  }

  /**
   * The optional Expression of the FeatureMap.
   */
  protected transient MIRExpression hasExpression = null;

  /**
   * Sets the Expression Element for the FeatureMap mapping.
   * The parameter cannot be null.
   */
  public final void addExpression(MIRExpression pExpression)
  {
    if (pExpression == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FeatureMap", "Expression"));
    if (pExpression._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FeatureMap", "Expression"));
      
    if (hasExpression != null)
    {
      if (hasExpression._equals(pExpression))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FeatureMap", "Expression"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FeatureMap", "Expression"));
    }
    // The expression side is checked as well because the link is a plain field on both ends.
    // Without this, an expression already held by another map would be re-pointed here while that
    // map still refers to it.
    if (pExpression.hasFeatureMap != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Expression", "FeatureMap"));

    hasExpression = pExpression;
    // Both ends are set here and cleared together in removeExpression, which keeps the one-to-one
    // link symmetric.
    pExpression.hasFeatureMap = this;
  }

  /** @return the item if it exists, otherwise null */
  public final MIRExpression getExpression()
  {
    return hasExpression;
  }

  /** @return true if it existed, otherwise false */
  public final boolean removeExpression()
  {
    if (hasExpression != null)
    {
      hasExpression.hasFeatureMap = null;
      hasExpression = null;
      return true;
    }
    return false;
  }

  /**
   * The source Features for the FeatureMap.
   */
  protected transient MIRObjectCollection<MIRFeature> sourceFeatures = null;

  /** @return the collection of elements */
  protected MIRObjectCollection<MIRFeature> getSourceFeatureCollection()
  {
    sourceFeatures = MIRObjectCollections.get(sourceFeatures, MIRSdkCollection.Type.OBJECT);
    return sourceFeatures;
  }

  /**
   * Gets a sorted set of the Feature Elements for a FeatureMap.
   *
   * @return the SourceFeature collection
   */
  public SortedSet<MIRFeature> getSourceFeatures()
  {
    return MIRObjectCollections.sortedSet(sourceFeatures);
  }

  /**
   * Adds a Feature to a FeatureMap as a SourceFeature.
   * @param pFeature
   * The Feature to add to the FeatureMap as a source Feature.
   * The parameter cannot be null.
   */
  public final void addSourceFeature(MIRFeature pFeature)
  {
    if (pFeature == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FeatureMap", "SourceFeature"));
    if (pFeature._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FeatureMap", "SourceFeature"));
      
    // Duplicates are tested before the collection is created, as for control features. The source
    // and control collections are checked separately, so one feature may appear in both.
    if ((sourceFeatures != null) && sourceFeatures.contains(pFeature))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FeatureMap", "SourceFeature"));

    getSourceFeatureCollection().add(pFeature);
    pFeature.getSourceOfFeatureMapCollection().add(this);
  }

  /** @return the number of items in the collection */
  public final int getSourceFeatureCount()
  {
    if (sourceFeatures != null)
      return sourceFeatures.size();
    return 0;
  }

  /**
   * Tests if an instance of the Feature Element is the source for this
   * FeatureMap.
   * @return true if the item exists, otherwise false
   */
  public final boolean containsSourceFeature(MIRFeature pFeature)
  {
    if ((pFeature != null) && (sourceFeatures != null))
      return sourceFeatures.contains(pFeature);
    return false;
  }

  /**
   * @return the named item, or null if not found
   */
  public final MIRFeature getSourceFeature(String pName)
  {
    if (sourceFeatures != null)
      return sourceFeatures.get(pName);
    return null;
  }

  /** @return an iterator for the collection of elements */
  public final Iterator<MIRFeature> getSourceFeatureIterator()
  {
    if (sourceFeatures != null)
      return sourceFeatures.iterator();
    return MIRObjectCollections.<MIRFeature>emptySet().iterator();
  }

  /**
   * Removes the specified item from the collection.
   *
   * @return true if it existed, otherwise false
   */
  public final boolean removeSourceFeature(MIRFeature pFeature)
  {
    if ((pFeature != null) &&
        (sourceFeatures != null) &&
        sourceFeatures.remove(pFeature))
    {
      pFeature.sourceOfFeatureMaps.remove(this);

      /** reduce space used by structural link */
      if (pFeature.sourceOfFeatureMaps.isEmpty())
        pFeature.sourceOfFeatureMaps = null;

      /** reduce space used by collection */
      if (sourceFeatures.isEmpty())
        sourceFeatures = null;
      return true;
    }
    return false;
  }

  /**
   * Removes all items from the collection.
   */
  public final void removeSourceFeatures()
  {
    if (sourceFeatures != null)
    {
      Iterator<MIRFeature> iterator = sourceFeatures.iterator();
      while (iterator.hasNext())
      {
        MIRFeature nextItem = iterator.next();
        nextItem.sourceOfFeatureMaps.remove(this);

        /** reduce space used by structural link */
        if (nextItem.sourceOfFeatureMaps.isEmpty())
          nextItem.sourceOfFeatureMaps = null;
      }
      /** reduce space used by collection */
      sourceFeatures = null;
    }
  }

  /**
   * The UsedParameters of the FeatureMap.
   */
  protected transient MIRObjectCollection<MIRUsedParameter> usedParameters = null;

  /** @return the collection of elements */
  protected MIRObjectCollection<MIRUsedParameter> getUsedParameterCollection()
  {
    // Used parameters use a name-keyed collection, unlike the object-keyed feature collections.
    // This is why only used parameters are checked for name clashes on add.
    usedParameters = MIRObjectCollections.get(usedParameters, MIRSdkCollection.Type.NAME);
    return usedParameters;
  }

  /**
   * Fetches all UsedParameter Elements for a FeatureMap.
   *
   * @return the UsedParameter collection
   */
  public SortedSet<MIRUsedParameter> getUsedParameters()
  {
    return MIRObjectCollections.sortedSet(usedParameters);
  }

  /**
   * Adds a UsedParameter to a FeatureMap.
   * @param pUsedParameter
   * The UsedParameter to be added to the FeatureMap.
   * The parameter cannot be null.
   */
  public final void addUsedParameter(MIRUsedParameter pUsedParameter)
  {
    if (pUsedParameter == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FeatureMap", "UsedParameter"));
    if (pUsedParameter._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FeatureMap", "UsedParameter"));
      
    // A used parameter belongs to at most one map; it must be removed from its current map before
    // it can be added here.
    if (pUsedParameter.hasFeatureMap != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "FeatureMap"));

    if (usedParameters != null)
    {
      if (usedParameters.contains(pUsedParameter))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FeatureMap", "UsedParameter"));
      // Two used parameters may not share a name within one map, even when they are different
      // objects.
      if (!_allowName(usedParameters, pUsedParameter))
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("FeatureMap", getPath(), "UsedParameter", "Name", pUsedParameter.getPath()));
    }

    getUsedParameterCollection().add(pUsedParameter);
    pUsedParameter.hasFeatureMap = this;
  }

  /**
   * Adds a UsedParameter to a FeatureMap.
   * This variation of the add function ensures a unique name is used for the parameter.
   * @param pUsedParameter
   * The UsedParameter to be added to the FeatureMap.
   * The parameter cannot be null.
   * @return true if the name had to be modified to find a unique name, otherwise false
   */
  public final boolean addUsedParameterUniqueName(MIRUsedParameter pUsedParameter)
  {
    // Delegates with '/' as the separator used when a unique name has to be built.
    return addUsedParameterUniqueName(pUsedParameter, '/');
  }

  /**
   * Adds a UsedParameter to a FeatureMap.
   * This variation of the add function ensures a unique name is used for the parameter.
   * @param pUsedParameter
   * The UsedParameter to be added to the FeatureMap.
   * The parameter cannot be null.
   * @return true if the name had to be modified to find a unique name, otherwise false
   */
  public final boolean addUsedParameterUniqueName(MIRUsedParameter pUsedParameter, char separator)
  {
    if (pUsedParameter == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FeatureMap", "UsedParameter"));
    if (pUsedParameter._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FeatureMap", "UsedParameter"));
      
    if (pUsedParameter.hasFeatureMap != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "FeatureMap"));

    // Stays false when the collection does not exist yet, since a map with no used parameters
    // cannot clash.
    boolean renamed = false;
    if (usedParameters != null)
    {
      if (usedParameters.contains(pUsedParameter))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FeatureMap", "UsedParameter"));
      // On a name clash the parameter is given a unique name built with the separator instead of
      // failing. The rename happens before the add, so it enters the name-keyed collection under
      // that new name.
      if (!_allowName(usedParameters, pUsedParameter))
      {
        String name = pUsedParameter._setUniqueName(usedParameters, separator);
        pUsedParameter._rename(name);
        renamed = true;
      }
    }

    getUsedParameterCollection().add(pUsedParameter);
    pUsedParameter.hasFeatureMap = this;
    return renamed;
  }

  /** @return the number of items in the collection */
  public final int getUsedParameterCount()
  {
    if (usedParameters != null)
      return usedParameters.size();
    return 0;
  }

  /**
   * Tests if the UsedParameter is part of a FeatureMap.
   * @return true if the item exists, otherwise false
   */
  public final boolean containsUsedParameter(MIRUsedParameter pUsedParameter)
  {
    if ((pUsedParameter != null) && (usedParameters != null))
      return usedParameters.contains(pUsedParameter);
    return false;
  }

  /**
   * @return the named item, or null if not found
   */
  public final MIRUsedParameter getUsedParameter(String pName)
  {
    if (usedParameters != null)
      return usedParameters.get(pName);
    return null;
  }

  /** @return an iterator for the collection of elements */
  public final Iterator<MIRUsedParameter> getUsedParameterIterator()
  {
    if (usedParameters != null)
      return usedParameters.iterator();
    return MIRObjectCollections.<MIRUsedParameter>emptySet().iterator();
  }

  /**
   * Removes the specified item from the collection.
   *
   * @return true if it existed, otherwise false
   */
  public final boolean removeUsedParameter(MIRUsedParameter pUsedParameter)
  {
    if ((pUsedParameter != null) &&
        (usedParameters != null) &&
        usedParameters.remove(pUsedParameter))
    {
      // A used parameter holds only a single back-pointer to its map, so there is no collection on
      // its side to shrink.
      pUsedParameter.hasFeatureMap = null;
      /** reduce space used by collection */
      if (usedParameters.isEmpty())
        usedParameters = null;
      return true;
    }
    return false;
  }

  /**
   * Removes all items from the collection.
   */
  public final void removeUsedParameters()
  {
    if (usedParameters != null)
    {
      Iterator<MIRUsedParameter> iterator = usedParameters.iterator();
      while (iterator.hasNext())
      {
        MIRUsedParameter nextItem = iterator.next();
        nextItem.hasFeatureMap = null;
      }
      /** reduce space used by collection */
      usedParameters = null;
    }
  }

  /**
   * Meta-data Class definition for an Element of type {MIRFeatureMap}.
   * This field is static, and all instances of this class
   * share the same meta-data. The meta-data describes the
   * class attributes, links and super-class.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  /** @return the static meta-data information */
  public static MIRMetaClass staticGetMetaClass()
  {
    // The static field initializer calls this method during class initialization. The null test
    // makes every later call return that same shared instance instead of building a second one.
    if (metaClass == null)
    {
      // The parent meta-class is obtained first so this class's entries extend the inherited ones.
      // The type 78 here must stay equal to getElementType and to the test in setFrom.
      metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.FEATURE_MAP, "FeatureMap", false);
      // The defaults declared for these three attributes match the field initializers of
      // aOperation, aPosition and aBulk; change them together.
      new MIRMetaAttribute(metaClass, MIRAttributeType.FEATURE_MAP__OPERATION, "Operation", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.FEATURE_MAP__POSITION, "Position", "java.lang.Short", null, new Short((short) 0));
      new MIRMetaAttribute(metaClass, MIRAttributeType.FEATURE_MAP__BULK, "Bulk", "java.lang.Boolean", null, new Boolean(false));
      new MIRMetaLink(metaClass, (short) 117, "ClassifierMap", true, (byte) 2, MIRElementType.CLASSIFIER_MAP, (short) 68);
      new MIRMetaLink(metaClass, (short) 547, "ControlFeature", false, (byte) 0, MIRElementType.FEATURE, (short) 548);
      new MIRMetaLink(metaClass, (short) 119, "DestinationFeature", true, (byte) 0, MIRElementType.FEATURE, (short) 113);
      new MIRMetaLink(metaClass, (short) 300, "Expression", true, (byte) 3, MIRElementType.EXPRESSION, (short) 288);
      new MIRMetaLink(metaClass, (short) 118, "SourceFeature", false, (byte) 0, MIRElementType.FEATURE, (short) 112);
      new MIRMetaLink(metaClass, (short) 794, "UsedParameter", false, (byte) 3, MIRElementType.USED_PARAMETER, (short) 793);
    }
    return metaClass;
  }

  /** @return the class meta-data information */
  @Override
  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }

  /** This static value can be used for sorting */
  protected static final Comparator<MIRFeatureMap> ByPosition = new Comparator<MIRFeatureMap>()
  {
    @Override
    public int compare(MIRFeatureMap pFeatureMap1, MIRFeatureMap pFeatureMap2)
    {
      // Both positions are widened to int before subtracting, so the result lies between -65535
      // and 65535 and cannot overflow. For positions 5 and -3 it returns 8, so maps sort in
      // ascending Position order.
      return pFeatureMap1.getPosition() - pFeatureMap2.getPosition();
    }
  };

  /**
   * Called to modify a FeatureMap name.
   * To rename a FeatureMap, use the rename method of MIRObject.
   * This method is not for public use.
   * The property is used to rebuild the collection properties.
   */
  @Override
  protected void _rename(final String pNewName)
  {
    // rename the class collection links
    if (hasClassifierMap != null)
      hasClassifierMap.featureMaps.rename(this, pNewName);

    // rename the feature collection links
    if (controlFeatures != null)
      for (MIRFeature item : controlFeatures)
        item.controlOfFeatureMaps.rename(this, pNewName);

    // rename the feature singular link
    if (hasDestinationFeature != null)
      hasDestinationFeature.destinationOfFeatureMaps.rename(this, pNewName);

    // rename the feature collection links
    if (sourceFeatures != null)
      for (MIRFeature item : sourceFeatures)
        item.sourceOfFeatureMaps.rename(this, pNewName);

    // continue with inherited links...
    super._rename(pNewName);
  }
}
