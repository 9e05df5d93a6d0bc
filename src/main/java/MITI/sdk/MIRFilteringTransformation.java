/*
 * Models a filtering transformation with three links to transformation data sets: at most one
 * input, at most one default output, and a collection of outputs. Each link is two-sided. Adding
 * sets a matching back-reference field on the data set and removing clears it, and an add fails if
 * that back-reference is already set. The single input is also exposed through collection-style
 * methods (count, contains, name lookup, iterator). The output collection stays null until the
 * first add, is reset to null when emptied, and rejects a data set whose name collides, unless the
 * unique-name variant renames it.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

/**
 * <p>
 *
 * <code>MIRFilteringTransformation</code> is a subclass of MIRTransformation with one input <code>MIRTransformationDataSet</code>, an optional default output <code>MIRTransformationDataSet</code> and any number of output <code>MIRTransformationDataSets</code>.
 *
 * @see MIRTransformation
 */
public class MIRFilteringTransformation extends MIRTransformation {

  public MIRFilteringTransformation() {
    super();
  }

  /**
   *
   * Copy constructor for the MIRFilteringTransformation class
   *
   */
  public MIRFilteringTransformation(MIRFilteringTransformation From) {
    super();
    setFrom((MIR_Object) From);
  }

  /**
   *
   * Returns a copy of this MIRFilteringTransformation
   *
   */
  @Override
  public Object clone() {
    return new MIRFilteringTransformation(this);
  }

  @Override
  public short getElementType() {
    return MIRElementType.FILTERING_TRANSFORMATION;
  }

  /**
   *
   * Association DefaultOutputTransformationDataSet of the MIRFilteringTransformation class
   *
   */
  protected transient MIRTransformationDataSet hasDefaultOutputTransformationDataSet = null;

  public final void addDefaultOutputTransformationDataSet(MIRTransformationDataSet tds)
  {
    if (tds == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FilteringTransformation","DefaultOutputTransformationDataSet"));
    if (tds._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FilteringTransformation","DefaultOutputTransformationDataSet"));
    // When a default output is already present, the error tells re-adding the same data set apart
    // from trying to replace it; to replace it, call removeDefaultOutputTransformationDataSet
    // first.
    if (this.hasDefaultOutputTransformationDataSet != null)
    {
      if (this.hasDefaultOutputTransformationDataSet._equals(tds)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FilteringTransformation","DefaultOutputTransformationDataSet"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FilteringTransformation","DefaultOutputTransformationDataSet"));
    }
    // A data set can be the default output of only one filtering transformation, and its
    // back-reference enforces this.
    if (tds.hasDefaultOutputOfFilteringTransformation != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","DefaultOutputOfFilteringTransformation"));
    this.hasDefaultOutputTransformationDataSet = tds;
    tds.hasDefaultOutputOfFilteringTransformation = this;
  }

  public final MIRTransformationDataSet getDefaultOutputTransformationDataSet()
  {
    return this.hasDefaultOutputTransformationDataSet;
  }

  public final boolean removeDefaultOutputTransformationDataSet()
  {
    if (this.hasDefaultOutputTransformationDataSet != null)
    {
      // Both sides are cleared so the data set can be linked to a transformation again.
      this.hasDefaultOutputTransformationDataSet.hasDefaultOutputOfFilteringTransformation = null;
      hasDefaultOutputTransformationDataSet = null;
      return true;
    }
    return false;
  }

  /**
   *
   * Association InputTransformationDataSet of the MIRFilteringTransformation class
   *
   */
  protected transient MIRTransformationDataSet hasInputTransformationDataSet = null;

  public final void addInputTransformationDataSet(MIRTransformationDataSet tds)
  {
    if (tds == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FilteringTransformation","InputTransformationDataSet"));
    if (tds._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FilteringTransformation","InputTransformationDataSet"));
    // Same rule as for the default output: at most one input, and a data set that is already the
    // input of any filtering transformation is rejected below.
    if (this.hasInputTransformationDataSet != null)
    {
      if (this.hasInputTransformationDataSet._equals(tds)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FilteringTransformation","InputTransformationDataSet"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FilteringTransformation","InputTransformationDataSet"));
    }
    if (tds.hasInputOfFilteringTransformation != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","InputOfFilteringTransformation"));
    this.hasInputTransformationDataSet = tds;
    tds.hasInputOfFilteringTransformation = this;
  }

  public final MIRTransformationDataSet getInputTransformationDataSet()
  {
    return this.hasInputTransformationDataSet;
  }

  public java.util.SortedSet<MIRTransformationDataSet> getInputTransformationDataSets()
  {
	  // Presents the one input link as a sorted set, so callers can treat it like the
	  // collection-valued links.
	  return MIRObjectCollections.singleton(this.hasInputTransformationDataSet);
  }

  public int getInputTransformationDataSetCount()
  {
	  return (hasInputTransformationDataSet == null ? 0 : 1);
  }

  public boolean containsInputTransformationDataSet(MIRTransformationDataSet tds)
  {
	  if (tds == null || hasInputTransformationDataSet == null) return false;
	  // Compares by identity, so a distinct data set that compares equal is not reported as
	  // contained.
	  return (hasInputTransformationDataSet == tds);
  }

  public MIRTransformationDataSet getInputTransformationDataSet(String name)
  {
	  // A null name, or no input at all, returns the field as is. Example: with an input named
	  // "A", both null and "A" return it and "B" returns null; with no input, every call returns
	  // null.
	  if (name == null || hasInputTransformationDataSet == null || name.equals(hasInputTransformationDataSet.getName())) return hasInputTransformationDataSet;
	  return null;
  }

  public java.util.Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator()
  {
	  return MIRObjectCollections.singleton(hasInputTransformationDataSet).iterator();
  }

  public final boolean removeInputTransformationDataSet()
  {
    if (this.hasInputTransformationDataSet != null)
    {
      this.hasInputTransformationDataSet.hasInputOfFilteringTransformation = null;
      hasInputTransformationDataSet = null;
      return true;
    }
    return false;
  }

  /**
   *
   * Association OutputTransformationDataSet of the MIRFilteringTransformation class
   *
   */
  protected transient MIRObjectCollection<MIRTransformationDataSet> outputTransformationDataSets = null;

  protected MIRObjectCollection<MIRTransformationDataSet> getOutputTransformationDataSetCollection() {
    // Unlike the filter's cube collection, this one is requested as Type.PHYSICAL_NAME, and the
    // NAME_COLLISION error below names PhysicalName as the clashing property.
    this.outputTransformationDataSets = MIRObjectCollections.get(this.outputTransformationDataSets,MIRSdkCollection.Type.PHYSICAL_NAME);
    return this.outputTransformationDataSets;
  }

  public java.util.SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets()
  {
    return MIRObjectCollections.sortedSet(this.outputTransformationDataSets);
  }

  public final void addOutputTransformationDataSet(MIRTransformationDataSet tds)
  {
    if (tds == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FilteringTransformation","OutputTransformationDataSet"));
    if (tds._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FilteringTransformation","OutputTransformationDataSet"));
    // A data set that is already the output of any filtering transformation is refused here,
    // before the duplicate and name checks.
    if (tds.hasOutputOfFilteringTransformation != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","OutputOfFilteringTransformation"));
    if(this.outputTransformationDataSets != null)
    {
      if(this.outputTransformationDataSets.contains(tds)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FilteringTransformation","OutputTransformationDataSet"));
      // The name check applies only once the collection exists. A clash throws here, whereas
      // addOutputTransformationDataSetUniqueName renames instead.
      if(!_allowName(this.outputTransformationDataSets, tds))throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("FilteringTransformation",getPath(),"OutputTransformationDataSet","PhysicalName",tds.getPath()));
     }
     this.getOutputTransformationDataSetCollection().add(tds);
     tds.hasOutputOfFilteringTransformation = this;
   }

   public final boolean addOutputTransformationDataSetUniqueName(MIRTransformationDataSet tds)
  {
    // Uses '/' as the separator passed on to _setUniqueName.
    return this.addOutputTransformationDataSetUniqueName(tds, '/');
  }

  public final boolean addOutputTransformationDataSetUniqueName(MIRTransformationDataSet tds, char nameSep)
  {
    if (tds == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FilteringTransformation","OutputTransformationDataSet"));
    if (tds._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FilteringTransformation","OutputTransformationDataSet"));
    if (tds.hasOutputOfFilteringTransformation != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","OutputOfFilteringTransformation"));
    boolean b = false;
    if(this.outputTransformationDataSets != null)
    {
      if(this.outputTransformationDataSets.contains(tds)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FilteringTransformation","OutputTransformationDataSet"));
      // On a clash, the data set is renamed through _rename to the name that _setUniqueName
      // derives from the existing outputs and nameSep, and true is returned. The first data set
      // added, or one whose name fits, keeps its name and yields false.
      if(!_allowName(this.outputTransformationDataSets, tds))
      {
        tds._rename(tds._setUniqueName(this.outputTransformationDataSets, nameSep));
        b = true;
      }
    }
    // Linking happens only after any rename, so the data set enters the collection with its final
    // name.
    this.getOutputTransformationDataSetCollection().add(tds);
    tds.hasOutputOfFilteringTransformation = this;
    return b;
  }

  public final int getOutputTransformationDataSetCount()
  {
    if(this.outputTransformationDataSets != null) return this.outputTransformationDataSets.size();
    return 0;
  }

  public final boolean containsOutputTransformationDataSet(MIRTransformationDataSet tds)
  {
    if (tds == null || this.outputTransformationDataSets == null) return false;
    return this.outputTransformationDataSets.contains(tds);
  }

  public final MIRTransformationDataSet getOutputTransformationDataSet(String name)
  {
    // Lookup is by name; with no outputs linked it returns null instead of failing.
    if(this.outputTransformationDataSets != null) return this.outputTransformationDataSets.get(name);
    return null;
  }

  public final java.util.Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator()
  {
    // Returns an empty iterator when no outputs are linked, so callers need no null check.
    if(this.outputTransformationDataSets != null) return this.outputTransformationDataSets.iterator();
    else return MIRObjectCollections.<MIRTransformationDataSet>emptySet().iterator();
  }

  public final boolean removeOutputTransformationDataSet(MIRTransformationDataSet tds)
  {
    if (tds == null || this.outputTransformationDataSets == null) return false;
    // Only a data set that was actually removed has its back-reference cleared; one linked to a
    // different transformation is left untouched.
    if (this.outputTransformationDataSets.remove(tds))
    {
      tds.hasOutputOfFilteringTransformation = null;
      // Reset to null when emptied, keeping the rule that null means no outputs.
      if (this.outputTransformationDataSets.isEmpty()) this.outputTransformationDataSets = null;
      return true;
    }
    return false;
  }

  public final void removeOutputTransformationDataSets()
  {
    if(this.outputTransformationDataSets != null)
    {
      java.util.Iterator<MIRTransformationDataSet> it = this.outputTransformationDataSets.iterator();
      while (it.hasNext())
      {
        MIRTransformationDataSet tds = it.next();
        tds.hasOutputOfFilteringTransformation = null;
      }
      // Back-references are cleared during iteration and the collection is discarded afterwards,
      // so nothing is removed from it while iterating.
      this.outputTransformationDataSets = null;
    }
  }

  //
  // MIRFilteringTransformation element's meta data
  //
  private static MIRMetaClass metaClass = MIRFilteringTransformation.staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass()
  {
    // Built once, on the first call made by the static field initializer; it registers the three
    // data-set links on top of the transformation metadata.
    if ( metaClass == null ) {

      metaClass = new MIRMetaClass (
                                    MIRTransformation.staticGetMetaClass(),
                                    MIRElementType.FILTERING_TRANSFORMATION,"FilteringTransformation", false);
        new MIRMetaLink(metaClass,(short) 0x3a4, "DefaultOutputTransformationDataSet", true, (byte) 0, MIRElementType.TRANSFORMATION_DATA_SET, (short) 0x3a5);
        new MIRMetaLink(metaClass,(short) 0x2b5, "InputTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 0x2b6);
        new MIRMetaLink(metaClass,(short) 0x2b7, "OutputTransformationDataSet", false, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 0x2b8);

    }
    return metaClass;
  }

  public MIRMetaClass getMetaClass()
  {
    return MIRFilteringTransformation.staticGetMetaClass();
  }

}
