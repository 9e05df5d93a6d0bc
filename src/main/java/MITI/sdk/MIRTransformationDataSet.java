/*
 * Models a transformation data set as a classifier that can be attached to transformations through
 * a fixed set of named links, each holding at most one transformation on this side. Every link has
 * add, get and remove methods that keep both ends consistent: the add runs all its checks before
 * touching either object, then sets this field together with the other side's back reference or
 * collection entry. Links whose other end is a collection also take part in name checks and
 * renames. The first set link in a fixed order serves as the parent, and static metadata describes
 * every link by name and target type.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

/**
 * Each link field below is transient, so default Java serialization skips it, and each starts
 * null, so a new instance is attached to no transformation until one of the add methods runs.
 */
public class MIRTransformationDataSet extends MIRClassifier {

  /**
   * Leaves every link declared here null; the instance only joins a transformation graph through
   * the add methods.
   */
  public MIRTransformationDataSet() {
  }

  /**
   * Copies state by calling the inherited setFrom; this constructor assigns none of the link
   * fields itself, so whether the copy carries any links depends on setFrom alone.
   */
  public MIRTransformationDataSet(MIRTransformationDataSet other) {
    setFrom(other);
  }

  /**
   * Builds the copy through the copy constructor instead of Object.clone, so the result goes
   * through setFrom like any other copy and no CloneNotSupportedException path exists.
   */
  @Override
  public Object clone() {
    return new MIRTransformationDataSet(this);
  }

  /**
   * Returns the same TRANSFORMATION_DATA_SET constant that staticGetMetaClass passes when it
   * builds the metaclass, so the element type and the meta class describe the same kind.
   */
  @Override
  public short getElementType() {
    return MIRElementType.TRANSFORMATION_DATA_SET;
  }

  /**
   * Picks a single parent by scanning the link fields in a fixed order and returning the first one
   * that is set; only when none is set does it defer to the superclass. For example, with both the
   * input-of-sorting and output-of-join links set, the sorting transformation is returned because
   * its check comes first, while getParentCount reports both. The default-output-of-filtering link
   * is not among the fields checked here or in getParentCount.
   */
  @Override
  public MIRObject getParent() {
    // The checks follow the alphabetical order of the link names; inserting or moving a check
    // changes which transformation callers see as the parent whenever several links are set at
    // once.
    if (hasControlOfLookupTransformation != null) {return hasControlOfLookupTransformation;}
    if (hasDataOfLookupTransformation != null) {return hasDataOfLookupTransformation;}
    if (hasErrorOfTransformation != null) {return hasErrorOfTransformation;}
    if (hasInputOfAggregationTransformation != null) {return hasInputOfAggregationTransformation;}
    if (hasInputOfCustomTransformation != null) {return hasInputOfCustomTransformation;}
    if (hasInputOfEmbeddedTransformation != null) {return hasInputOfEmbeddedTransformation;}
    if (hasInputOfExpressionTransformation != null) {return hasInputOfExpressionTransformation;}
    if (hasInputOfFilteringTransformation != null) {return hasInputOfFilteringTransformation;}
    if (hasInputOfGenericConnectedTransformation != null) {return hasInputOfGenericConnectedTransformation;}
    if (hasInputOfGenericTransformation != null) {return hasInputOfGenericTransformation;}
    if (hasInputOfSortingTransformation != null) {return hasInputOfSortingTransformation;}
    if (hasInputOfUnionTransformation != null) {return hasInputOfUnionTransformation;}
    if (hasInputOfWriterTransformation != null) {return hasInputOfWriterTransformation;}
    if (hasLeftOfJoinTransformation != null) {return hasLeftOfJoinTransformation;}
    if (hasOutputOfAggregationTransformation != null) {return hasOutputOfAggregationTransformation;}
    if (hasOutputOfCustomTransformation != null) {return hasOutputOfCustomTransformation;}
    if (hasOutputOfEmbeddedTransformation != null) {return hasOutputOfEmbeddedTransformation;}
    if (hasOutputOfExpressionTransformation != null) {return hasOutputOfExpressionTransformation;}
    if (hasOutputOfFilteringTransformation != null) {return hasOutputOfFilteringTransformation;}
    if (hasOutputOfGenericConnectedTransformation != null) {return hasOutputOfGenericConnectedTransformation;}
    if (hasOutputOfGenericTransformation != null) {return hasOutputOfGenericTransformation;}
    if (hasOutputOfJoinTransformation != null) {return hasOutputOfJoinTransformation;}
    if (hasOutputOfLookupTransformation != null) {return hasOutputOfLookupTransformation;}
    if (hasOutputOfReaderTransformation != null) {return hasOutputOfReaderTransformation;}
    if (hasOutputOfSequenceGeneratorTransformation != null) {return hasOutputOfSequenceGeneratorTransformation;}
    if (hasOutputOfSortingTransformation != null) {return hasOutputOfSortingTransformation;}
    if (hasOutputOfUnionTransformation != null) {return hasOutputOfUnionTransformation;}
    if (hasRightOfJoinTransformation != null) {return hasRightOfJoinTransformation;}
    if (hasVariableOfAggregationTransformation != null) {return hasVariableOfAggregationTransformation;}
    if (hasVariableOfEmbeddedTransformation != null) {return hasVariableOfEmbeddedTransformation;}
    if (hasVariableOfExpressionTransformation != null) {return hasVariableOfExpressionTransformation;}
    // Reached only when all thirty-one link fields checked above are null.
    return super.getParent();
  }

  /**
   * Counts every set link instead of stopping at the first, then adds the superclass count, so the
   * result can exceed one. Example: a data set that is the output of a reader and the input of a
   * writer, with a superclass count of zero, gives 1 + 1 + 0 = 2, while getParent returns only the
   * writer because its check comes earlier in that method.
   */
  @Override
  public int getParentCount() {
    // Each term is 1 for a non-null link and 0 otherwise; the fields listed are the same
    // thirty-one that getParent checks, so adding a link to one method without the other makes the
    // count and the chosen parent disagree.
    return (hasControlOfLookupTransformation != null ? 1 : 0) +
           (hasDataOfLookupTransformation != null ? 1 : 0) +
           (hasErrorOfTransformation != null ? 1 : 0) +
           (hasInputOfAggregationTransformation != null ? 1 : 0) +
           (hasInputOfCustomTransformation != null ? 1 : 0) +
           (hasInputOfEmbeddedTransformation != null ? 1 : 0) +
           (hasInputOfExpressionTransformation != null ? 1 : 0) +
           (hasInputOfFilteringTransformation != null ? 1 : 0) +
           (hasInputOfGenericConnectedTransformation != null ? 1 : 0) +
           (hasInputOfGenericTransformation != null ? 1 : 0) +
           (hasInputOfSortingTransformation != null ? 1 : 0) +
           (hasInputOfUnionTransformation != null ? 1 : 0) +
           (hasInputOfWriterTransformation != null ? 1 : 0) +
           (hasLeftOfJoinTransformation != null ? 1 : 0) +
           (hasOutputOfAggregationTransformation != null ? 1 : 0) +
           (hasOutputOfCustomTransformation != null ? 1 : 0) +
           (hasOutputOfEmbeddedTransformation != null ? 1 : 0) +
           (hasOutputOfExpressionTransformation != null ? 1 : 0) +
           (hasOutputOfFilteringTransformation != null ? 1 : 0) +
           (hasOutputOfGenericConnectedTransformation != null ? 1 : 0) +
           (hasOutputOfGenericTransformation != null ? 1 : 0) +
           (hasOutputOfJoinTransformation != null ? 1 : 0) +
           (hasOutputOfLookupTransformation != null ? 1 : 0) +
           (hasOutputOfReaderTransformation != null ? 1 : 0) +
           (hasOutputOfSequenceGeneratorTransformation != null ? 1 : 0) +
           (hasOutputOfSortingTransformation != null ? 1 : 0) +
           (hasOutputOfUnionTransformation != null ? 1 : 0) +
           (hasRightOfJoinTransformation != null ? 1 : 0) +
           (hasVariableOfAggregationTransformation != null ? 1 : 0) +
           (hasVariableOfEmbeddedTransformation != null ? 1 : 0) +
           (hasVariableOfExpressionTransformation != null ? 1 : 0) +
           super.getParentCount();
  }

  /**
   * Lookup transformation this data set serves in the control role; the matching back reference is
   * that lookup's hasControlTransformationDataSet, and the add and remove methods below are the
   * only code here that change either side.
   */
  protected transient MIRLookupTransformation hasControlOfLookupTransformation = null;

  /**
   * Links this data set and the lookup in both directions after four checks, each throwing
   * IllegalArgumentException: a null argument, an argument equal to this data set, this side
   * already holding a lookup, and the lookup already holding a control data set. All checks run
   * before any assignment, so a rejected call changes neither object.
   */
  public final void addControlOfLookupTransformation(MIRLookupTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "ControlOfLookupTransformation"));
    // Rejects an argument that _equals this data set, since an object cannot be linked to itself.
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "ControlOfLookupTransformation"));
    // A filled slot always fails, but the message tells two cases apart: the same lookup again
    // gives CANNOT_ADD_TWICE, a different one gives ALREADY_LINKED. To move the link, call
    // removeControlOfLookupTransformation first.
    if (hasControlOfLookupTransformation != null) {
      if (hasControlOfLookupTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "ControlOfLookupTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "ControlOfLookupTransformation"));
    }
    // Checks the lookup's own side; if another data set already holds that control role, the
    // message names the LookupTransformation end so the caller knows which object to detach.
    if (newElement.hasControlTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LookupTransformation", "ControlTransformationDataSet"));
    // Both ends are written together, this side first; from here on
    // getControlOfLookupTransformation and the lookup's back reference point at each other.
    hasControlOfLookupTransformation = newElement;
    newElement.hasControlTransformationDataSet = this;
  }

  /**
   * Returns null when no lookup is linked through this role.
   */
  public final MIRLookupTransformation getControlOfLookupTransformation() {
    return hasControlOfLookupTransformation;
  }

  /**
   * Clears the lookup's back reference and then this field, returning true; with nothing linked it
   * changes nothing and returns false, so a second call in a row returns false.
   */
  public final boolean removeControlOfLookupTransformation() {
    if (hasControlOfLookupTransformation != null) {
      hasControlOfLookupTransformation.hasControlTransformationDataSet = null;
      hasControlOfLookupTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Lookup transformation for which this data set holds the data role, mirrored by that lookup's
   * hasDataTransformationDataSet. Neither this add method nor the control one reads the other's
   * fields, so one data set can hold the same lookup in both roles at once.
   */
  protected transient MIRLookupTransformation hasDataOfLookupTransformation = null;

  /**
   * Follows the same check order as the control link: null, self, filled slot (CANNOT_ADD_TWICE
   * for the same lookup, ALREADY_LINKED for another), then the lookup's
   * hasDataTransformationDataSet. Example: with lookup L already holding data set D2, calling this
   * on D1 with L throws ALREADY_LINKED for the LookupTransformation end and leaves D1 unlinked.
   */
  public final void addDataOfLookupTransformation(MIRLookupTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "DataOfLookupTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "DataOfLookupTransformation"));
    if (hasDataOfLookupTransformation != null) {
      if (hasDataOfLookupTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "DataOfLookupTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "DataOfLookupTransformation"));
    }
    // Only the lookup's data back reference is examined; its control and output references are not
    // read here.
    if (newElement.hasDataTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LookupTransformation", "DataTransformationDataSet"));
    // Assignment happens only after every check above has passed, which keeps the two ends from
    // pointing at different partners.
    hasDataOfLookupTransformation = newElement;
    newElement.hasDataTransformationDataSet = this;
  }

  public final MIRLookupTransformation getDataOfLookupTransformation() {
    return hasDataOfLookupTransformation;
  }

  /**
   * Breaks both ends of the data link and reports whether one existed.
   */
  public final boolean removeDataOfLookupTransformation() {
    if (hasDataOfLookupTransformation != null) {
      hasDataOfLookupTransformation.hasDataTransformationDataSet = null;
      hasDataOfLookupTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Filtering transformation whose default output is this data set, mirrored by its
   * hasDefaultOutputTransformationDataSet. Unlike the other link fields, this one is not consulted
   * by getParent or getParentCount, so linking it alone leaves the parent to the superclass.
   */
  protected transient MIRFilteringTransformation hasDefaultOutputOfFilteringTransformation = null;

  /**
   * Links the default output in both directions using the single-valued pattern: after the null,
   * self and filled-slot checks, it rejects a filtering transformation whose default output is
   * already set. It does not look at the separate output-of-filtering link, which lives in a
   * collection on the filtering side.
   */
  public final void addDefaultOutputOfFilteringTransformation(MIRFilteringTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "DefaultOutputOfFilteringTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "DefaultOutputOfFilteringTransformation"));
    if (hasDefaultOutputOfFilteringTransformation != null) {
      if (hasDefaultOutputOfFilteringTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "DefaultOutputOfFilteringTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "DefaultOutputOfFilteringTransformation"));
    }
    // Only the filtering transformation's single default-output reference is checked here; its
    // collection of ordinary outputs plays no part.
    if (newElement.hasDefaultOutputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FilteringTransformation", "DefaultOutputTransformationDataSet"));
    // Both ends change together once all checks pass; the filtering transformation's default
    // output now reads back as this data set.
    hasDefaultOutputOfFilteringTransformation = newElement;
    newElement.hasDefaultOutputTransformationDataSet = this;
  }

  /**
   * Null when this data set is not a default output.
   */
  public final MIRFilteringTransformation getDefaultOutputOfFilteringTransformation() {
    return hasDefaultOutputOfFilteringTransformation;
  }

  /**
   * Nulls the filtering side's default-output reference and this field; returns false without
   * effect when nothing was linked.
   */
  public final boolean removeDefaultOutputOfFilteringTransformation() {
    if (hasDefaultOutputOfFilteringTransformation != null) {
      hasDefaultOutputOfFilteringTransformation.hasDefaultOutputTransformationDataSet = null;
      hasDefaultOutputOfFilteringTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Transformation whose error data set this is, typed as MIRTransformation rather than a specific
   * kind; its hasErrorTransformationDataSet is the mirrored end.
   */
  protected transient MIRTransformation hasErrorOfTransformation = null;

  /**
   * Attaches this data set as the error data set of a transformation. The last check reads the
   * transformation's hasErrorTransformationDataSet, so each transformation holds at most one error
   * data set and each data set serves at most one transformation in this role.
   */
  public final void addErrorOfTransformation(MIRTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "ErrorOfTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "ErrorOfTransformation"));
    if (hasErrorOfTransformation != null) {
      if (hasErrorOfTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "ErrorOfTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "ErrorOfTransformation"));
    }
    // Rejects a transformation that already has an error data set, reporting the Transformation
    // end in the message.
    if (newElement.hasErrorTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Transformation", "ErrorTransformationDataSet"));
    // Writing both ends only after the checks keeps the one-to-one pairing intact even when a call
    // fails.
    hasErrorOfTransformation = newElement;
    newElement.hasErrorTransformationDataSet = this;
  }

  /**
   * Returns the transformation holding this data set in the error role, or null.
   */
  public final MIRTransformation getErrorOfTransformation() {
    return hasErrorOfTransformation;
  }

  /**
   * Detaches the error link from both objects; true only if a transformation was linked.
   */
  public final boolean removeErrorOfTransformation() {
    if (hasErrorOfTransformation != null) {
      hasErrorOfTransformation.hasErrorTransformationDataSet = null;
      hasErrorOfTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Aggregation transformation reading this data set as input, mirrored by its
   * hasInputTransformationDataSet. The aggregation's input, output and variable references are
   * separate fields, each guarded only by its own add method here.
   */
  protected transient MIRAggregationTransformation hasInputOfAggregationTransformation = null;

  /**
   * Single-valued link: throws for null, for self, when this slot is filled, or when the
   * aggregation already has an input data set; otherwise sets both ends. Example: aggregation G
   * with input D2 cannot take D1 as input until D2 calls removeInputOfAggregationTransformation.
   */
  public final void addInputOfAggregationTransformation(MIRAggregationTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfAggregationTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfAggregationTransformation"));
    if (hasInputOfAggregationTransformation != null) {
      if (hasInputOfAggregationTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfAggregationTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfAggregationTransformation"));
    }
    // Checks only the aggregation's input reference, not its output or variable references.
    if (newElement.hasInputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationTransformation", "InputTransformationDataSet"));
    // Reached only with every precondition met, so the pairing stays symmetric.
    hasInputOfAggregationTransformation = newElement;
    newElement.hasInputTransformationDataSet = this;
  }

  /**
   * Null when no aggregation reads this data set.
   */
  public final MIRAggregationTransformation getInputOfAggregationTransformation() {
    return hasInputOfAggregationTransformation;
  }

  /**
   * Clears the aggregation's input reference before this field and returns whether a link existed;
   * afterwards the aggregation accepts another input data set.
   */
  public final boolean removeInputOfAggregationTransformation() {
    if (hasInputOfAggregationTransformation != null) {
      hasInputOfAggregationTransformation.hasInputTransformationDataSet = null;
      hasInputOfAggregationTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Custom transformation that lists this data set among its inputs. The other end is a
   * collection, inputTransformationDataSets, so several data sets may point to the same custom
   * transformation while each points to at most one.
   */
  protected transient MIRCustomTransformation hasInputOfCustomTransformation = null;

  /**
   * Adds this data set to the custom transformation's input collection. After the null, self and
   * filled-slot checks, it asks the transformation through _allowName whether this data set may
   * join the collection, and throws NAME_COLLISION with the transformation's path and this data
   * set's name if not. Nothing changes on either side unless that check passes.
   */
  public final void addInputOfCustomTransformation(MIRCustomTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfCustomTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfCustomTransformation"));
    if (hasInputOfCustomTransformation != null) {
      if (hasInputOfCustomTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfCustomTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfCustomTransformation"));
    }
    // The name check is skipped when the collection field is null, since an absent collection
    // holds no member to collide with; the remove methods set the field back to null once it
    // empties.
    if ((newElement.inputTransformationDataSets != null && !newElement._allowName(newElement.inputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CustomTransformation", newElement.getPath(), "InputTransformationDataSet", "Object", getName()));
    // Sets this side first, then adds to the collection through its getter rather than the field,
    // because the field is still null when the first input arrives.
    hasInputOfCustomTransformation = newElement;
    newElement.getInputTransformationDataSetCollection().add(this);
  }

  /**
   * Returns the custom transformation this data set feeds, or null.
   */
  public final MIRCustomTransformation getInputOfCustomTransformation() {
    return hasInputOfCustomTransformation;
  }

  /**
   * Removes this data set from the transformation's input collection and nulls the collection once
   * it is empty, restoring the state the add method's null test expects. It reads the collection
   * field directly; that field is non-null while the link is set, because the add method put this
   * data set into it.
   */
  public final boolean removeInputOfCustomTransformation() {
    if (hasInputOfCustomTransformation != null) {
      hasInputOfCustomTransformation.inputTransformationDataSets.remove(this);
      // Example: with two inputs D1 and D2, removing D1 leaves a one-member collection; removing
      // D2 afterwards empties it and the field becomes null.
      if (hasInputOfCustomTransformation.inputTransformationDataSets.isEmpty())
        hasInputOfCustomTransformation.inputTransformationDataSets = null;
      hasInputOfCustomTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Embedded transformation that holds this data set in its input collection; many data sets can
   * share one embedded transformation this way, each recorded once here.
   */
  protected transient MIREmbeddedTransformation hasInputOfEmbeddedTransformation = null;

  /**
   * Same collection pattern as the custom input link: reject null, self and a filled slot, then
   * apply the embedded transformation's _allowName check against its input collection before
   * adding. A NAME_COLLISION message carries the transformation's path and this data set's current
   * name.
   */
  public final void addInputOfEmbeddedTransformation(MIREmbeddedTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfEmbeddedTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfEmbeddedTransformation"));
    if (hasInputOfEmbeddedTransformation != null) {
      if (hasInputOfEmbeddedTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfEmbeddedTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfEmbeddedTransformation"));
    }
    // _isValidName repeats this same _allowName call for a data set that is already linked.
    if ((newElement.inputTransformationDataSets != null && !newElement._allowName(newElement.inputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("EmbeddedTransformation", newElement.getPath(), "InputTransformationDataSet", "Object", getName()));
    hasInputOfEmbeddedTransformation = newElement;
    // The getter is used for the add so a null collection is not dereferenced when this is the
    // first input.
    newElement.getInputTransformationDataSetCollection().add(this);
  }

  /**
   * Null when this data set is not an input of an embedded transformation.
   */
  public final MIREmbeddedTransformation getInputOfEmbeddedTransformation() {
    return hasInputOfEmbeddedTransformation;
  }

  /**
   * Takes this data set out of the input collection, drops the collection when empty, then clears
   * this field; returns false with no change when unlinked.
   */
  public final boolean removeInputOfEmbeddedTransformation() {
    if (hasInputOfEmbeddedTransformation != null) {
      hasInputOfEmbeddedTransformation.inputTransformationDataSets.remove(this);
      if (hasInputOfEmbeddedTransformation.inputTransformationDataSets.isEmpty())
        hasInputOfEmbeddedTransformation.inputTransformationDataSets = null;
      hasInputOfEmbeddedTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Expression transformation whose single input is this data set, mirrored by its
   * hasInputTransformationDataSet; unlike the custom and embedded inputs, this end holds one data
   * set rather than a collection, so no name check applies.
   */
  protected transient MIRExpressionTransformation hasInputOfExpressionTransformation = null;

  /**
   * Single-valued link with the usual four checks; the last rejects an expression transformation
   * that already has an input data set. No _allowName test runs because the other end is a plain
   * reference.
   */
  public final void addInputOfExpressionTransformation(MIRExpressionTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfExpressionTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfExpressionTransformation"));
    if (hasInputOfExpressionTransformation != null) {
      if (hasInputOfExpressionTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfExpressionTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfExpressionTransformation"));
    }
    if (newElement.hasInputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionTransformation", "InputTransformationDataSet"));
    // Sets both ends only after all checks have passed.
    hasInputOfExpressionTransformation = newElement;
    newElement.hasInputTransformationDataSet = this;
  }

  /**
   * Returns the expression transformation reading this data set, or null.
   */
  public final MIRExpressionTransformation getInputOfExpressionTransformation() {
    return hasInputOfExpressionTransformation;
  }

  /**
   * Nulls both ends and reports whether a link existed.
   */
  public final boolean removeInputOfExpressionTransformation() {
    if (hasInputOfExpressionTransformation != null) {
      hasInputOfExpressionTransformation.hasInputTransformationDataSet = null;
      hasInputOfExpressionTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Filtering transformation reading this data set as its single input, mirrored by
   * hasInputTransformationDataSet. Its outputs, by contrast, sit in a collection handled by the
   * output-of-filtering link further down.
   */
  protected transient MIRFilteringTransformation hasInputOfFilteringTransformation = null;

  /**
   * Rejects null, self, a filled slot, and a filtering transformation that already has an input,
   * then links both ends.
   */
  public final void addInputOfFilteringTransformation(MIRFilteringTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfFilteringTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfFilteringTransformation"));
    if (hasInputOfFilteringTransformation != null) {
      if (hasInputOfFilteringTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfFilteringTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfFilteringTransformation"));
    }
    // Only the filtering side's input reference is tested; its output collection and
    // default-output reference are not read here.
    if (newElement.hasInputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FilteringTransformation", "InputTransformationDataSet"));
    hasInputOfFilteringTransformation = newElement;
    newElement.hasInputTransformationDataSet = this;
  }

  /**
   * Null when no filtering transformation reads this data set.
   */
  public final MIRFilteringTransformation getInputOfFilteringTransformation() {
    return hasInputOfFilteringTransformation;
  }

  /**
   * Clears the filtering side's input reference and this field; true only when a link was present.
   */
  public final boolean removeInputOfFilteringTransformation() {
    if (hasInputOfFilteringTransformation != null) {
      hasInputOfFilteringTransformation.hasInputTransformationDataSet = null;
      hasInputOfFilteringTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Generic connected transformation that lists this data set in its inputTransformationDataSets
   * collection, so several data sets may share it as input.
   */
  protected transient MIRGenericConnectedTransformation hasInputOfGenericConnectedTransformation = null;

  /**
   * Collection pattern: after null, self and filled-slot checks, the _allowName test must pass
   * before this data set is added to the transformation's input collection; otherwise
   * NAME_COLLISION is thrown with the transformation's path.
   */
  public final void addInputOfGenericConnectedTransformation(MIRGenericConnectedTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfGenericConnectedTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfGenericConnectedTransformation"));
    if (hasInputOfGenericConnectedTransformation != null) {
      if (hasInputOfGenericConnectedTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfGenericConnectedTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfGenericConnectedTransformation"));
    }
    // Skipped while the collection field is null, as for every collection-style link in this
    // class.
    if ((newElement.inputTransformationDataSets != null && !newElement._allowName(newElement.inputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("GenericConnectedTransformation", newElement.getPath(), "InputTransformationDataSet", "Object", getName()));
    hasInputOfGenericConnectedTransformation = newElement;
    // Writes this side, then adds through the collection getter, which is needed because the field
    // may be null.
    newElement.getInputTransformationDataSetCollection().add(this);
  }

  /**
   * Returns the generic connected transformation this data set feeds, or null.
   */
  public final MIRGenericConnectedTransformation getInputOfGenericConnectedTransformation() {
    return hasInputOfGenericConnectedTransformation;
  }

  /**
   * Mirrors the add: removes from the collection, nulls it when empty, clears this field and
   * returns true; returns false when not linked.
   */
  public final boolean removeInputOfGenericConnectedTransformation() {
    if (hasInputOfGenericConnectedTransformation != null) {
      hasInputOfGenericConnectedTransformation.inputTransformationDataSets.remove(this);
      if (hasInputOfGenericConnectedTransformation.inputTransformationDataSets.isEmpty())
        hasInputOfGenericConnectedTransformation.inputTransformationDataSets = null;
      hasInputOfGenericConnectedTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Generic transformation holding this data set in its input collection; like the other
   * collection-style links, it takes part in _isValidName and _rename.
   */
  protected transient MIRGenericTransformation hasInputOfGenericTransformation = null;

  /**
   * Adds this data set to the generic transformation's inputs after the null, self, filled-slot
   * and name checks, so a name clash leaves both objects as they were.
   */
  public final void addInputOfGenericTransformation(MIRGenericTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfGenericTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfGenericTransformation"));
    if (hasInputOfGenericTransformation != null) {
      if (hasInputOfGenericTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfGenericTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfGenericTransformation"));
    }
    // Example: if _allowName rejects this data set for the transformation's current input
    // collection, the call throws NAME_COLLISION and this data set keeps a null input-of-generic
    // link.
    if ((newElement.inputTransformationDataSets != null && !newElement._allowName(newElement.inputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("GenericTransformation", newElement.getPath(), "InputTransformationDataSet", "Object", getName()));
    hasInputOfGenericTransformation = newElement;
    // The collection getter is used instead of the field, which may still be null.
    newElement.getInputTransformationDataSetCollection().add(this);
  }

  /**
   * Null when this data set is not an input of a generic transformation.
   */
  public final MIRGenericTransformation getInputOfGenericTransformation() {
    return hasInputOfGenericTransformation;
  }

  /**
   * Removes this data set from the input collection, discarding the collection once empty, then
   * clears this field.
   */
  public final boolean removeInputOfGenericTransformation() {
    if (hasInputOfGenericTransformation != null) {
      hasInputOfGenericTransformation.inputTransformationDataSets.remove(this);
      if (hasInputOfGenericTransformation.inputTransformationDataSets.isEmpty())
        hasInputOfGenericTransformation.inputTransformationDataSets = null;
      hasInputOfGenericTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Sorting transformation whose single input is this data set, mirrored by its
   * hasInputTransformationDataSet.
   */
  protected transient MIRSortingTransformation hasInputOfSortingTransformation = null;

  /**
   * Single-valued link: rejects null, self, a filled slot, and a sorting transformation that
   * already has an input, then links both ends.
   */
  public final void addInputOfSortingTransformation(MIRSortingTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfSortingTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfSortingTransformation"));
    if (hasInputOfSortingTransformation != null) {
      if (hasInputOfSortingTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfSortingTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfSortingTransformation"));
    }
    // Reads only the sorting side's input reference; its output reference is checked by the
    // separate output-of-sorting add method.
    if (newElement.hasInputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SortingTransformation", "InputTransformationDataSet"));
    hasInputOfSortingTransformation = newElement;
    newElement.hasInputTransformationDataSet = this;
  }

  /**
   * Returns the sorting transformation reading this data set, or null.
   */
  public final MIRSortingTransformation getInputOfSortingTransformation() {
    return hasInputOfSortingTransformation;
  }

  /**
   * Clears both ends of the input link; returns false with no change when nothing was linked.
   */
  public final boolean removeInputOfSortingTransformation() {
    if (hasInputOfSortingTransformation != null) {
      hasInputOfSortingTransformation.hasInputTransformationDataSet = null;
      hasInputOfSortingTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Union transformation that gathers this data set in its input collection, so one union can have
   * many input data sets, each recorded once here; its output, by contrast, is a single reference.
   */
  protected transient MIRUnionTransformation hasInputOfUnionTransformation = null;

  /**
   * Adds this data set to the union's inputs after the null, self and filled-slot checks and the
   * _allowName name test, throwing NAME_COLLISION with the union's path when the name is refused.
   */
  public final void addInputOfUnionTransformation(MIRUnionTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfUnionTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfUnionTransformation"));
    if (hasInputOfUnionTransformation != null) {
      if (hasInputOfUnionTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfUnionTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfUnionTransformation"));
    }
    // No name test is needed while the union's input collection field is null.
    if ((newElement.inputTransformationDataSets != null && !newElement._allowName(newElement.inputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("UnionTransformation", newElement.getPath(), "InputTransformationDataSet", "Object", getName()));
    hasInputOfUnionTransformation = newElement;
    // Uses the getter so the first input does not dereference a null collection.
    newElement.getInputTransformationDataSetCollection().add(this);
  }

  /**
   * Returns the union this data set feeds, or null.
   */
  public final MIRUnionTransformation getInputOfUnionTransformation() {
    return hasInputOfUnionTransformation;
  }

  /**
   * Takes this data set out of the union's inputs, nulls the collection when it empties, clears
   * this field and returns true; false when unlinked.
   */
  public final boolean removeInputOfUnionTransformation() {
    if (hasInputOfUnionTransformation != null) {
      hasInputOfUnionTransformation.inputTransformationDataSets.remove(this);
      if (hasInputOfUnionTransformation.inputTransformationDataSets.isEmpty())
        hasInputOfUnionTransformation.inputTransformationDataSets = null;
      hasInputOfUnionTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Writer transformation whose single input is this data set, mirrored by its
   * hasInputTransformationDataSet.
   */
  protected transient MIRWriterTransformation hasInputOfWriterTransformation = null;

  /**
   * Single-valued link with four checks before any write; the last rejects a writer that already
   * has an input data set.
   */
  public final void addInputOfWriterTransformation(MIRWriterTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "InputOfWriterTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "InputOfWriterTransformation"));
    if (hasInputOfWriterTransformation != null) {
      if (hasInputOfWriterTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "InputOfWriterTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfWriterTransformation"));
    }
    // Reports the WriterTransformation end when the writer is already taken, so the caller knows
    // to detach the other data set first.
    if (newElement.hasInputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("WriterTransformation", "InputTransformationDataSet"));
    hasInputOfWriterTransformation = newElement;
    newElement.hasInputTransformationDataSet = this;
  }

  /**
   * Returns the writer consuming this data set, or null.
   */
  public final MIRWriterTransformation getInputOfWriterTransformation() {
    return hasInputOfWriterTransformation;
  }

  /**
   * Clears the writer's input reference and this field; true only when a writer was linked.
   */
  public final boolean removeInputOfWriterTransformation() {
    if (hasInputOfWriterTransformation != null) {
      hasInputOfWriterTransformation.hasInputTransformationDataSet = null;
      hasInputOfWriterTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Join transformation whose left side is this data set, mirrored by
   * hasLeftTransformationDataSet; the right side is an independent slot checked by its own add
   * method.
   */
  protected transient MIRJoinTransformation hasLeftOfJoinTransformation = null;

  /**
   * Links this data set as the join's left side after rejecting null, self, a filled slot, and a
   * join whose left side is already set.
   */
  public final void addLeftOfJoinTransformation(MIRJoinTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "LeftOfJoinTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "LeftOfJoinTransformation"));
    if (hasLeftOfJoinTransformation != null) {
      if (hasLeftOfJoinTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "LeftOfJoinTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "LeftOfJoinTransformation"));
    }
    // Only the join's left reference is read here, not its right or output references.
    if (newElement.hasLeftTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinTransformation", "LeftTransformationDataSet"));
    hasLeftOfJoinTransformation = newElement;
    newElement.hasLeftTransformationDataSet = this;
  }

  /**
   * Returns the join using this data set as its left side, or null.
   */
  public final MIRJoinTransformation getLeftOfJoinTransformation() {
    return hasLeftOfJoinTransformation;
  }

  /**
   * Clears the join's left reference and this field, after which the join accepts a new left data
   * set.
   */
  public final boolean removeLeftOfJoinTransformation() {
    if (hasLeftOfJoinTransformation != null) {
      hasLeftOfJoinTransformation.hasLeftTransformationDataSet = null;
      hasLeftOfJoinTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Aggregation transformation whose output is this data set, mirrored by its
   * hasOutputTransformationDataSet.
   */
  protected transient MIRAggregationTransformation hasOutputOfAggregationTransformation = null;

  /**
   * Single-valued link: throws for null, self, a filled slot, or an aggregation that already has
   * an output data set. Example: if aggregation G writes to D2, linking D1 as G's output throws
   * ALREADY_LINKED naming AggregationTransformation until D2 removes its link.
   */
  public final void addOutputOfAggregationTransformation(MIRAggregationTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfAggregationTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfAggregationTransformation"));
    if (hasOutputOfAggregationTransformation != null) {
      if (hasOutputOfAggregationTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfAggregationTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfAggregationTransformation"));
    }
    // Checks only the aggregation's output reference; its input and variable references are
    // separate slots.
    if (newElement.hasOutputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationTransformation", "OutputTransformationDataSet"));
    hasOutputOfAggregationTransformation = newElement;
    newElement.hasOutputTransformationDataSet = this;
  }

  /**
   * Returns the aggregation producing this data set, or null.
   */
  public final MIRAggregationTransformation getOutputOfAggregationTransformation() {
    return hasOutputOfAggregationTransformation;
  }

  /**
   * Nulls both ends of the output link; returns false when there was none.
   */
  public final boolean removeOutputOfAggregationTransformation() {
    if (hasOutputOfAggregationTransformation != null) {
      hasOutputOfAggregationTransformation.hasOutputTransformationDataSet = null;
      hasOutputOfAggregationTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Custom transformation that lists this data set in its outputTransformationDataSets collection,
   * so one custom transformation may have many output data sets.
   */
  protected transient MIRCustomTransformation hasOutputOfCustomTransformation = null;

  /**
   * Adds this data set to the custom transformation's outputs after the null, self and filled-slot
   * checks and the _allowName test against the output collection; a refused name throws
   * NAME_COLLISION with the transformation's path and this data set's name.
   */
  public final void addOutputOfCustomTransformation(MIRCustomTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfCustomTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfCustomTransformation"));
    if (hasOutputOfCustomTransformation != null) {
      if (hasOutputOfCustomTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfCustomTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfCustomTransformation"));
    }
    // Skipped while the output collection field is null, since there is nothing to clash with.
    if ((newElement.outputTransformationDataSets != null && !newElement._allowName(newElement.outputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CustomTransformation", newElement.getPath(), "OutputTransformationDataSet", "Object", getName()));
    hasOutputOfCustomTransformation = newElement;
    // The getter is used because the output collection may not exist yet.
    newElement.getOutputTransformationDataSetCollection().add(this);
  }

  /**
   * Returns the custom transformation producing this data set, or null.
   */
  public final MIRCustomTransformation getOutputOfCustomTransformation() {
    return hasOutputOfCustomTransformation;
  }

  /**
   * Removes this data set from the output collection, nulls the collection when it empties, then
   * clears this field; false when unlinked.
   */
  public final boolean removeOutputOfCustomTransformation() {
    if (hasOutputOfCustomTransformation != null) {
      hasOutputOfCustomTransformation.outputTransformationDataSets.remove(this);
      if (hasOutputOfCustomTransformation.outputTransformationDataSets.isEmpty())
        hasOutputOfCustomTransformation.outputTransformationDataSets = null;
      hasOutputOfCustomTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Embedded transformation holding this data set in its output collection; its input and variable
   * links are separate fields.
   */
  protected transient MIREmbeddedTransformation hasOutputOfEmbeddedTransformation = null;

  /**
   * Collection pattern for embedded outputs: null, self and filled-slot checks, then the
   * _allowName name test, then the two writes.
   */
  public final void addOutputOfEmbeddedTransformation(MIREmbeddedTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfEmbeddedTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfEmbeddedTransformation"));
    if (hasOutputOfEmbeddedTransformation != null) {
      if (hasOutputOfEmbeddedTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfEmbeddedTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfEmbeddedTransformation"));
    }
    // The name test consults only the embedded transformation's output collection, not its inputs.
    if ((newElement.outputTransformationDataSets != null && !newElement._allowName(newElement.outputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("EmbeddedTransformation", newElement.getPath(), "OutputTransformationDataSet", "Object", getName()));
    hasOutputOfEmbeddedTransformation = newElement;
    // Adds through the getter so a still-null collection is not dereferenced.
    newElement.getOutputTransformationDataSetCollection().add(this);
  }

  /**
   * Returns the embedded transformation producing this data set, or null.
   */
  public final MIREmbeddedTransformation getOutputOfEmbeddedTransformation() {
    return hasOutputOfEmbeddedTransformation;
  }

  /**
   * Drops this data set from the output collection and the collection itself when empty, then
   * clears this field.
   */
  public final boolean removeOutputOfEmbeddedTransformation() {
    if (hasOutputOfEmbeddedTransformation != null) {
      hasOutputOfEmbeddedTransformation.outputTransformationDataSets.remove(this);
      if (hasOutputOfEmbeddedTransformation.outputTransformationDataSets.isEmpty())
        hasOutputOfEmbeddedTransformation.outputTransformationDataSets = null;
      hasOutputOfEmbeddedTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Expression transformation whose single output is this data set, mirrored by its
   * hasOutputTransformationDataSet.
   */
  protected transient MIRExpressionTransformation hasOutputOfExpressionTransformation = null;

  /**
   * Single-valued link: after the null, self and filled-slot checks it rejects an expression
   * transformation that already has an output data set, then writes both ends.
   */
  public final void addOutputOfExpressionTransformation(MIRExpressionTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfExpressionTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfExpressionTransformation"));
    if (hasOutputOfExpressionTransformation != null) {
      if (hasOutputOfExpressionTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfExpressionTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfExpressionTransformation"));
    }
    // Only the output reference is tested; the expression's input and variable references are
    // untouched here.
    if (newElement.hasOutputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionTransformation", "OutputTransformationDataSet"));
    hasOutputOfExpressionTransformation = newElement;
    newElement.hasOutputTransformationDataSet = this;
  }

  /**
   * Returns the expression transformation producing this data set, or null.
   */
  public final MIRExpressionTransformation getOutputOfExpressionTransformation() {
    return hasOutputOfExpressionTransformation;
  }

  /**
   * Clears both ends of the output link and reports whether it existed.
   */
  public final boolean removeOutputOfExpressionTransformation() {
    if (hasOutputOfExpressionTransformation != null) {
      hasOutputOfExpressionTransformation.hasOutputTransformationDataSet = null;
      hasOutputOfExpressionTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Filtering transformation that holds this data set in its output collection; this is separate
   * from the single default-output link above, and only this one counts toward getParent.
   */
  protected transient MIRFilteringTransformation hasOutputOfFilteringTransformation = null;

  /**
   * Adds this data set to the filtering transformation's outputs once the null, self, filled-slot
   * and _allowName checks pass.
   */
  public final void addOutputOfFilteringTransformation(MIRFilteringTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfFilteringTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfFilteringTransformation"));
    if (hasOutputOfFilteringTransformation != null) {
      if (hasOutputOfFilteringTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfFilteringTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfFilteringTransformation"));
    }
    // A name refused by _allowName for the output collection throws NAME_COLLISION with the
    // filtering transformation's path.
    if ((newElement.outputTransformationDataSets != null && !newElement._allowName(newElement.outputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("FilteringTransformation", newElement.getPath(), "OutputTransformationDataSet", "Object", getName()));
    hasOutputOfFilteringTransformation = newElement;
    // Goes through the getter so the first output does not meet a null collection.
    newElement.getOutputTransformationDataSetCollection().add(this);
  }

  /**
   * Returns the filtering transformation producing this data set, or null.
   */
  public final MIRFilteringTransformation getOutputOfFilteringTransformation() {
    return hasOutputOfFilteringTransformation;
  }

  /**
   * Removes this data set from the output collection, dropping the collection when empty, and
   * clears this field.
   */
  public final boolean removeOutputOfFilteringTransformation() {
    if (hasOutputOfFilteringTransformation != null) {
      hasOutputOfFilteringTransformation.outputTransformationDataSets.remove(this);
      if (hasOutputOfFilteringTransformation.outputTransformationDataSets.isEmpty())
        hasOutputOfFilteringTransformation.outputTransformationDataSets = null;
      hasOutputOfFilteringTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Generic connected transformation holding this data set in its output collection.
   */
  protected transient MIRGenericConnectedTransformation hasOutputOfGenericConnectedTransformation = null;

  /**
   * Collection pattern for generic connected outputs: null, self and filled-slot checks, the
   * _allowName name test, then both writes.
   */
  public final void addOutputOfGenericConnectedTransformation(MIRGenericConnectedTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfGenericConnectedTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfGenericConnectedTransformation"));
    if (hasOutputOfGenericConnectedTransformation != null) {
      if (hasOutputOfGenericConnectedTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfGenericConnectedTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfGenericConnectedTransformation"));
    }
    // Name checking is skipped while the output collection field is null.
    if ((newElement.outputTransformationDataSets != null && !newElement._allowName(newElement.outputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("GenericConnectedTransformation", newElement.getPath(), "OutputTransformationDataSet", "Object", getName()));
    hasOutputOfGenericConnectedTransformation = newElement;
    newElement.getOutputTransformationDataSetCollection().add(this);
  }

  /**
   * Returns the generic connected transformation producing this data set, or null.
   */
  public final MIRGenericConnectedTransformation getOutputOfGenericConnectedTransformation() {
    return hasOutputOfGenericConnectedTransformation;
  }

  /**
   * Removes this data set from the output collection, nulls the collection when it empties, clears
   * this field.
   */
  public final boolean removeOutputOfGenericConnectedTransformation() {
    if (hasOutputOfGenericConnectedTransformation != null) {
      hasOutputOfGenericConnectedTransformation.outputTransformationDataSets.remove(this);
      if (hasOutputOfGenericConnectedTransformation.outputTransformationDataSets.isEmpty())
        hasOutputOfGenericConnectedTransformation.outputTransformationDataSets = null;
      hasOutputOfGenericConnectedTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Generic transformation holding this data set in its output collection, checked by name like
   * the other collection-style links.
   */
  protected transient MIRGenericTransformation hasOutputOfGenericTransformation = null;

  /**
   * Adds this data set to the generic transformation's outputs after the null, self, filled-slot
   * and name checks; any failure leaves both objects unchanged.
   */
  public final void addOutputOfGenericTransformation(MIRGenericTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfGenericTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfGenericTransformation"));
    if (hasOutputOfGenericTransformation != null) {
      if (hasOutputOfGenericTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfGenericTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfGenericTransformation"));
    }
    // A name refused by _allowName throws NAME_COLLISION carrying the transformation's path and
    // this data set's name.
    if ((newElement.outputTransformationDataSets != null && !newElement._allowName(newElement.outputTransformationDataSets, this)))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("GenericTransformation", newElement.getPath(), "OutputTransformationDataSet", "Object", getName()));
    hasOutputOfGenericTransformation = newElement;
    newElement.getOutputTransformationDataSetCollection().add(this);
  }

  /**
   * Returns the generic transformation producing this data set, or null.
   */
  public final MIRGenericTransformation getOutputOfGenericTransformation() {
    return hasOutputOfGenericTransformation;
  }

  /**
   * Removes from the output collection, drops the collection when empty, clears this field; false
   * if unlinked.
   */
  public final boolean removeOutputOfGenericTransformation() {
    if (hasOutputOfGenericTransformation != null) {
      hasOutputOfGenericTransformation.outputTransformationDataSets.remove(this);
      if (hasOutputOfGenericTransformation.outputTransformationDataSets.isEmpty())
        hasOutputOfGenericTransformation.outputTransformationDataSets = null;
      hasOutputOfGenericTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Join transformation whose single output is this data set, mirrored by its
   * hasOutputTransformationDataSet; distinct from the left and right input slots.
   */
  protected transient MIRJoinTransformation hasOutputOfJoinTransformation = null;

  /**
   * Single-valued link: rejects null, self, a filled slot, and a join that already has an output
   * data set, then sets both ends.
   */
  public final void addOutputOfJoinTransformation(MIRJoinTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfJoinTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfJoinTransformation"));
    if (hasOutputOfJoinTransformation != null) {
      if (hasOutputOfJoinTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfJoinTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfJoinTransformation"));
    }
    // Reads only the join's output reference.
    if (newElement.hasOutputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinTransformation", "OutputTransformationDataSet"));
    hasOutputOfJoinTransformation = newElement;
    newElement.hasOutputTransformationDataSet = this;
  }

  /**
   * Returns the join producing this data set, or null.
   */
  public final MIRJoinTransformation getOutputOfJoinTransformation() {
    return hasOutputOfJoinTransformation;
  }

  /**
   * Clears the join's output reference and this field; true only when linked.
   */
  public final boolean removeOutputOfJoinTransformation() {
    if (hasOutputOfJoinTransformation != null) {
      hasOutputOfJoinTransformation.hasOutputTransformationDataSet = null;
      hasOutputOfJoinTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Lookup transformation whose output is this data set, mirrored by its
   * hasOutputTransformationDataSet; together with the control and data links, a lookup has three
   * separate slots here.
   */
  protected transient MIRLookupTransformation hasOutputOfLookupTransformation = null;

  /**
   * Single-valued link with four checks before any write; the last rejects a lookup that already
   * has an output data set.
   */
  public final void addOutputOfLookupTransformation(MIRLookupTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfLookupTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfLookupTransformation"));
    if (hasOutputOfLookupTransformation != null) {
      if (hasOutputOfLookupTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfLookupTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfLookupTransformation"));
    }
    // The control and data references of the lookup are not read here.
    if (newElement.hasOutputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LookupTransformation", "OutputTransformationDataSet"));
    hasOutputOfLookupTransformation = newElement;
    newElement.hasOutputTransformationDataSet = this;
  }

  /**
   * Returns the lookup producing this data set, or null.
   */
  public final MIRLookupTransformation getOutputOfLookupTransformation() {
    return hasOutputOfLookupTransformation;
  }

  /**
   * Nulls both ends of the output link and reports whether it existed.
   */
  public final boolean removeOutputOfLookupTransformation() {
    if (hasOutputOfLookupTransformation != null) {
      hasOutputOfLookupTransformation.hasOutputTransformationDataSet = null;
      hasOutputOfLookupTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Reader transformation whose output is this data set, mirrored by its
   * hasOutputTransformationDataSet.
   */
  protected transient MIRReaderTransformation hasOutputOfReaderTransformation = null;

  /**
   * Links this data set as a reader's output after rejecting null, self, a filled slot, and a
   * reader whose output is already set.
   */
  public final void addOutputOfReaderTransformation(MIRReaderTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfReaderTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfReaderTransformation"));
    if (hasOutputOfReaderTransformation != null) {
      if (hasOutputOfReaderTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfReaderTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfReaderTransformation"));
    }
    // An already taken reader produces ALREADY_LINKED naming the ReaderTransformation end.
    if (newElement.hasOutputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ReaderTransformation", "OutputTransformationDataSet"));
    hasOutputOfReaderTransformation = newElement;
    newElement.hasOutputTransformationDataSet = this;
  }

  /**
   * Returns the reader producing this data set, or null.
   */
  public final MIRReaderTransformation getOutputOfReaderTransformation() {
    return hasOutputOfReaderTransformation;
  }

  /**
   * Clears the reader's output reference and this field; false when nothing was linked.
   */
  public final boolean removeOutputOfReaderTransformation() {
    if (hasOutputOfReaderTransformation != null) {
      hasOutputOfReaderTransformation.hasOutputTransformationDataSet = null;
      hasOutputOfReaderTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Sequence generator transformation whose output is this data set, mirrored by its
   * hasOutputTransformationDataSet.
   */
  protected transient MIRSequenceGeneratorTransformation hasOutputOfSequenceGeneratorTransformation = null;

  /**
   * Single-valued link: null, self and filled-slot checks, then rejection of a sequence generator
   * that already has an output, then both writes.
   */
  public final void addOutputOfSequenceGeneratorTransformation(MIRSequenceGeneratorTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfSequenceGeneratorTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfSequenceGeneratorTransformation"));
    if (hasOutputOfSequenceGeneratorTransformation != null) {
      if (hasOutputOfSequenceGeneratorTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfSequenceGeneratorTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfSequenceGeneratorTransformation"));
    }
    // Only the generator's output reference is checked.
    if (newElement.hasOutputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SequenceGeneratorTransformation", "OutputTransformationDataSet"));
    hasOutputOfSequenceGeneratorTransformation = newElement;
    newElement.hasOutputTransformationDataSet = this;
  }

  /**
   * Returns the sequence generator producing this data set, or null.
   */
  public final MIRSequenceGeneratorTransformation getOutputOfSequenceGeneratorTransformation() {
    return hasOutputOfSequenceGeneratorTransformation;
  }

  /**
   * Clears both ends of this link; true only when a generator was linked.
   */
  public final boolean removeOutputOfSequenceGeneratorTransformation() {
    if (hasOutputOfSequenceGeneratorTransformation != null) {
      hasOutputOfSequenceGeneratorTransformation.hasOutputTransformationDataSet = null;
      hasOutputOfSequenceGeneratorTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Sorting transformation whose output is this data set, mirrored by its
   * hasOutputTransformationDataSet; its input is a separate slot.
   */
  protected transient MIRSortingTransformation hasOutputOfSortingTransformation = null;

  /**
   * Links this data set as a sorter's output after the usual four checks, so a sorter keeps at
   * most one output data set.
   */
  public final void addOutputOfSortingTransformation(MIRSortingTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfSortingTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfSortingTransformation"));
    if (hasOutputOfSortingTransformation != null) {
      if (hasOutputOfSortingTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfSortingTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfSortingTransformation"));
    }
    // Reads only the sorter's output reference, not its input reference.
    if (newElement.hasOutputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SortingTransformation", "OutputTransformationDataSet"));
    hasOutputOfSortingTransformation = newElement;
    newElement.hasOutputTransformationDataSet = this;
  }

  /**
   * Returns the sorting transformation producing this data set, or null.
   */
  public final MIRSortingTransformation getOutputOfSortingTransformation() {
    return hasOutputOfSortingTransformation;
  }

  /**
   * Nulls both ends of the output link and reports whether it existed.
   */
  public final boolean removeOutputOfSortingTransformation() {
    if (hasOutputOfSortingTransformation != null) {
      hasOutputOfSortingTransformation.hasOutputTransformationDataSet = null;
      hasOutputOfSortingTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Union transformation whose single output is this data set, mirrored by its
   * hasOutputTransformationDataSet; the union's inputs, by contrast, form a collection.
   */
  protected transient MIRUnionTransformation hasOutputOfUnionTransformation = null;

  /**
   * Single-valued link: rejects null, self, a filled slot, and a union that already has an output
   * data set; no name check applies here.
   */
  public final void addOutputOfUnionTransformation(MIRUnionTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "OutputOfUnionTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "OutputOfUnionTransformation"));
    if (hasOutputOfUnionTransformation != null) {
      if (hasOutputOfUnionTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "OutputOfUnionTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfUnionTransformation"));
    }
    // Only the union's output reference is tested, not its input collection.
    if (newElement.hasOutputTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UnionTransformation", "OutputTransformationDataSet"));
    hasOutputOfUnionTransformation = newElement;
    newElement.hasOutputTransformationDataSet = this;
  }

  /**
   * Returns the union producing this data set, or null.
   */
  public final MIRUnionTransformation getOutputOfUnionTransformation() {
    return hasOutputOfUnionTransformation;
  }

  /**
   * Clears the union's output reference and this field; false when unlinked.
   */
  public final boolean removeOutputOfUnionTransformation() {
    if (hasOutputOfUnionTransformation != null) {
      hasOutputOfUnionTransformation.hasOutputTransformationDataSet = null;
      hasOutputOfUnionTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Join transformation whose right side is this data set, mirrored by
   * hasRightTransformationDataSet.
   */
  protected transient MIRJoinTransformation hasRightOfJoinTransformation = null;

  /**
   * Links this data set as the join's right side after rejecting null, self, a filled slot, and a
   * join whose right side is already set.
   */
  public final void addRightOfJoinTransformation(MIRJoinTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "RightOfJoinTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "RightOfJoinTransformation"));
    if (hasRightOfJoinTransformation != null) {
      if (hasRightOfJoinTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "RightOfJoinTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "RightOfJoinTransformation"));
    }
    // Only the join's right reference is read here.
    if (newElement.hasRightTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinTransformation", "RightTransformationDataSet"));
    hasRightOfJoinTransformation = newElement;
    newElement.hasRightTransformationDataSet = this;
  }

  /**
   * Returns the join using this data set as its right side, or null.
   */
  public final MIRJoinTransformation getRightOfJoinTransformation() {
    return hasRightOfJoinTransformation;
  }

  /**
   * Clears the join's right reference and this field, freeing the join for another right data set.
   */
  public final boolean removeRightOfJoinTransformation() {
    if (hasRightOfJoinTransformation != null) {
      hasRightOfJoinTransformation.hasRightTransformationDataSet = null;
      hasRightOfJoinTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Aggregation transformation whose variable data set this is, mirrored by its
   * hasVariableTransformationDataSet.
   */
  protected transient MIRAggregationTransformation hasVariableOfAggregationTransformation = null;

  /**
   * Single-valued link with four checks before any write; the last rejects an aggregation that
   * already has a variable data set.
   */
  public final void addVariableOfAggregationTransformation(MIRAggregationTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "VariableOfAggregationTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "VariableOfAggregationTransformation"));
    if (hasVariableOfAggregationTransformation != null) {
      if (hasVariableOfAggregationTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "VariableOfAggregationTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "VariableOfAggregationTransformation"));
    }
    // Only the aggregation's variable reference is tested.
    if (newElement.hasVariableTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationTransformation", "VariableTransformationDataSet"));
    hasVariableOfAggregationTransformation = newElement;
    newElement.hasVariableTransformationDataSet = this;
  }

  /**
   * Returns the aggregation using this data set for variables, or null.
   */
  public final MIRAggregationTransformation getVariableOfAggregationTransformation() {
    return hasVariableOfAggregationTransformation;
  }

  /**
   * Clears both ends of the variable link and reports whether it existed.
   */
  public final boolean removeVariableOfAggregationTransformation() {
    if (hasVariableOfAggregationTransformation != null) {
      hasVariableOfAggregationTransformation.hasVariableTransformationDataSet = null;
      hasVariableOfAggregationTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Embedded transformation whose variable data set this is, mirrored by a single
   * hasVariableTransformationDataSet, although its inputs and outputs are collections.
   */
  protected transient MIREmbeddedTransformation hasVariableOfEmbeddedTransformation = null;

  /**
   * Single-valued link: null, self and filled-slot checks, then rejection of an embedded
   * transformation that already has a variable data set; no name test runs.
   */
  public final void addVariableOfEmbeddedTransformation(MIREmbeddedTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "VariableOfEmbeddedTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "VariableOfEmbeddedTransformation"));
    if (hasVariableOfEmbeddedTransformation != null) {
      if (hasVariableOfEmbeddedTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "VariableOfEmbeddedTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "VariableOfEmbeddedTransformation"));
    }
    // Reads only the embedded transformation's variable reference.
    if (newElement.hasVariableTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("EmbeddedTransformation", "VariableTransformationDataSet"));
    hasVariableOfEmbeddedTransformation = newElement;
    newElement.hasVariableTransformationDataSet = this;
  }

  /**
   * Returns the embedded transformation using this data set for variables, or null.
   */
  public final MIREmbeddedTransformation getVariableOfEmbeddedTransformation() {
    return hasVariableOfEmbeddedTransformation;
  }

  /**
   * Clears both ends of the variable link; false when none was set.
   */
  public final boolean removeVariableOfEmbeddedTransformation() {
    if (hasVariableOfEmbeddedTransformation != null) {
      hasVariableOfEmbeddedTransformation.hasVariableTransformationDataSet = null;
      hasVariableOfEmbeddedTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Expression transformation whose variable data set this is, mirrored by its
   * hasVariableTransformationDataSet.
   */
  protected transient MIRExpressionTransformation hasVariableOfExpressionTransformation = null;

  /**
   * Single-valued link with the usual checks; rejects an expression transformation that already
   * has a variable data set.
   */
  public final void addVariableOfExpressionTransformation(MIRExpressionTransformation newElement) {
    if (newElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataSet", "VariableOfExpressionTransformation"));
    if (newElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataSet", "VariableOfExpressionTransformation"));
    if (hasVariableOfExpressionTransformation != null) {
      if (hasVariableOfExpressionTransformation._equals(newElement))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataSet", "VariableOfExpressionTransformation"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "VariableOfExpressionTransformation"));
    }
    // Only the expression's variable reference is tested, not its input or output references.
    if (newElement.hasVariableTransformationDataSet != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionTransformation", "VariableTransformationDataSet"));
    hasVariableOfExpressionTransformation = newElement;
    newElement.hasVariableTransformationDataSet = this;
  }

  /**
   * Returns the expression transformation using this data set for variables, or null.
   */
  public final MIRExpressionTransformation getVariableOfExpressionTransformation() {
    return hasVariableOfExpressionTransformation;
  }

  /**
   * Clears both ends of the variable link and reports whether it existed.
   */
  public final boolean removeVariableOfExpressionTransformation() {
    if (hasVariableOfExpressionTransformation != null) {
      hasVariableOfExpressionTransformation.hasVariableTransformationDataSet = null;
      hasVariableOfExpressionTransformation = null;
      return true;
    }
    return false;
  }

  /**
   * Overrides the inherited accessor so the features collection is requested with the
   * PHYSICAL_NAME type. The result of MIRObjectCollections.get is stored back in features before
   * returning, so later direct reads of the field see the same collection the caller received.
   */
  @Override
  protected MIRObjectCollection < MIRFeature > getFeatureCollection() {
    features = MIRObjectCollections.< MIRFeature >get(features, MIRSdkCollection.Type.PHYSICAL_NAME);
    return features;
  }

  /**
   * Filled during static initialization through staticGetMetaClass; private, so other code reaches
   * it only through that method or getMetaClass.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Builds the metaclass on the first call and returns the cached one afterwards; the null test
   * also covers a call made while class initialization is still under way, in which case the field
   * initializer then receives the already built object.
   */
  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      // Builds on the classifier's metaclass from MIRClassifier.staticGetMetaClass, matching the
      // extends clause; the name string matches the one used as the first argument of this class's
      // error messages.
      metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(), MIRElementType.TRANSFORMATION_DATA_SET, "TransformationDataSet", false);
      // One MIRMetaLink per link field, thirty-two in all, named exactly as the add, get and
      // remove method suffixes and typed by the linked transformation's element type. The created
      // objects are not stored, so each statement takes effect only through what the MIRMetaLink
      // constructor does with metaClass; keep these in step with the fields when adding or
      // removing a link.
      new MIRMetaLink(metaClass, (short) 708, "ControlOfLookupTransformation", true, (byte) 2, MIRElementType.LOOKUP_TRANSFORMATION, (short) 707);
      new MIRMetaLink(metaClass, (short) 710, "DataOfLookupTransformation", true, (byte) 2, MIRElementType.LOOKUP_TRANSFORMATION, (short) 709);
      // This entry's byte argument differs from all the others; copy it as given rather than from
      // a neighbouring line when editing.
      new MIRMetaLink(metaClass, (short) 933, "DefaultOutputOfFilteringTransformation", true, (byte) 1, MIRElementType.FILTERING_TRANSFORMATION, (short) 932);
      new MIRMetaLink(metaClass, (short) 750, "ErrorOfTransformation", true, (byte) 2, MIRElementType.TRANSFORMATION, (short) 749);
      new MIRMetaLink(metaClass, (short) 640, "InputOfAggregationTransformation", true, (byte) 2, MIRElementType.AGGREGATION_TRANSFORMATION, (short) 639);
      new MIRMetaLink(metaClass, (short) 648, "InputOfCustomTransformation", true, (byte) 2, MIRElementType.CUSTOM_TRANSFORMATION, (short) 647);
      new MIRMetaLink(metaClass, (short) 956, "InputOfEmbeddedTransformation", true, (byte) 2, MIRElementType.EMBEDDED_TRANSFORMATION, (short) 946);
      new MIRMetaLink(metaClass, (short) 688, "InputOfExpressionTransformation", true, (byte) 2, MIRElementType.EXPRESSION_TRANSFORMATION, (short) 687);
      new MIRMetaLink(metaClass, (short) 694, "InputOfFilteringTransformation", true, (byte) 2, MIRElementType.FILTERING_TRANSFORMATION, (short) 693);
      new MIRMetaLink(metaClass, (short) 698, "InputOfGenericConnectedTransformation", true, (byte) 2, MIRElementType.GENERIC_CONNECTED_TRANSFORMATION, (short) 697);
      new MIRMetaLink(metaClass, (short) 700, "InputOfGenericTransformation", true, (byte) 2, MIRElementType.GENERIC_TRANSFORMATION, (short) 699);
      new MIRMetaLink(metaClass, (short) 746, "InputOfSortingTransformation", true, (byte) 2, MIRElementType.SORTING_TRANSFORMATION, (short) 745);
      new MIRMetaLink(metaClass, (short) 764, "InputOfUnionTransformation", true, (byte) 2, MIRElementType.UNION_TRANSFORMATION, (short) 763);
      new MIRMetaLink(metaClass, (short) 656, "InputOfWriterTransformation", true, (byte) 2, MIRElementType.WRITER_TRANSFORMATION, (short) 655);
      new MIRMetaLink(metaClass, (short) 702, "LeftOfJoinTransformation", true, (byte) 2, MIRElementType.JOIN_TRANSFORMATION, (short) 701);
      new MIRMetaLink(metaClass, (short) 642, "OutputOfAggregationTransformation", true, (byte) 2, MIRElementType.AGGREGATION_TRANSFORMATION, (short) 641);
      new MIRMetaLink(metaClass, (short) 670, "OutputOfCustomTransformation", true, (byte) 2, MIRElementType.CUSTOM_TRANSFORMATION, (short) 669);
      new MIRMetaLink(metaClass, (short) 957, "OutputOfEmbeddedTransformation", true, (byte) 2, MIRElementType.EMBEDDED_TRANSFORMATION, (short) 947);
      new MIRMetaLink(metaClass, (short) 690, "OutputOfExpressionTransformation", true, (byte) 2, MIRElementType.EXPRESSION_TRANSFORMATION, (short) 689);
      new MIRMetaLink(metaClass, (short) 696, "OutputOfFilteringTransformation", true, (byte) 2, MIRElementType.FILTERING_TRANSFORMATION, (short) 695);
      new MIRMetaLink(metaClass, (short) 766, "OutputOfGenericConnectedTransformation", true, (byte) 2, MIRElementType.GENERIC_CONNECTED_TRANSFORMATION, (short) 765);
      new MIRMetaLink(metaClass, (short) 768, "OutputOfGenericTransformation", true, (byte) 2, MIRElementType.GENERIC_TRANSFORMATION, (short) 767);
      new MIRMetaLink(metaClass, (short) 704, "OutputOfJoinTransformation", true, (byte) 2, MIRElementType.JOIN_TRANSFORMATION, (short) 703);
      new MIRMetaLink(metaClass, (short) 712, "OutputOfLookupTransformation", true, (byte) 2, MIRElementType.LOOKUP_TRANSFORMATION, (short) 711);
      new MIRMetaLink(metaClass, (short) 742, "OutputOfReaderTransformation", true, (byte) 2, MIRElementType.READER_TRANSFORMATION, (short) 741);
      new MIRMetaLink(metaClass, (short) 744, "OutputOfSequenceGeneratorTransformation", true, (byte) 2, MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION, (short) 743);
      new MIRMetaLink(metaClass, (short) 748, "OutputOfSortingTransformation", true, (byte) 2, MIRElementType.SORTING_TRANSFORMATION, (short) 747);
      new MIRMetaLink(metaClass, (short) 676, "OutputOfUnionTransformation", true, (byte) 2, MIRElementType.UNION_TRANSFORMATION, (short) 675);
      new MIRMetaLink(metaClass, (short) 706, "RightOfJoinTransformation", true, (byte) 2, MIRElementType.JOIN_TRANSFORMATION, (short) 705);
      new MIRMetaLink(metaClass, (short) 644, "VariableOfAggregationTransformation", true, (byte) 2, MIRElementType.AGGREGATION_TRANSFORMATION, (short) 643);
      new MIRMetaLink(metaClass, (short) 959, "VariableOfEmbeddedTransformation", true, (byte) 2, MIRElementType.EMBEDDED_TRANSFORMATION, (short) 958);
      new MIRMetaLink(metaClass, (short) 692, "VariableOfExpressionTransformation", true, (byte) 2, MIRElementType.EXPRESSION_TRANSFORMATION, (short) 691);
    }
    // Later calls skip the block above and return this same object.
    return metaClass;
  }

  /**
   * Returns the shared static metaclass, so every instance reports the same object.
   */
  @Override
  public MIRMetaClass getMetaClass() {
    return staticGetMetaClass();
  }

  /**
   * Tells whether this data set's name is acceptable in every name-checked collection it belongs
   * to: the five input and five output links whose other end is a collection. It returns false at
   * the first transformation whose _allowName rejects it and only then consults the superclass.
   * Single-valued links are skipped because their other end keeps no collection.
   */
  @Override
  protected boolean _isValidName() {
    // Example: linked as an input of a custom transformation and an output of a filtering one, the
    // custom check runs first; if it fails, false is returned and the filtering check never runs.
    if (hasInputOfCustomTransformation != null && !hasInputOfCustomTransformation._allowName(hasInputOfCustomTransformation.inputTransformationDataSets, this)) {return false;}
    if (hasInputOfEmbeddedTransformation != null && !hasInputOfEmbeddedTransformation._allowName(hasInputOfEmbeddedTransformation.inputTransformationDataSets, this)) {return false;}
    if (hasInputOfGenericConnectedTransformation != null && !hasInputOfGenericConnectedTransformation._allowName(hasInputOfGenericConnectedTransformation.inputTransformationDataSets, this)) {return false;}
    if (hasInputOfGenericTransformation != null && !hasInputOfGenericTransformation._allowName(hasInputOfGenericTransformation.inputTransformationDataSets, this)) {return false;}
    if (hasInputOfUnionTransformation != null && !hasInputOfUnionTransformation._allowName(hasInputOfUnionTransformation.inputTransformationDataSets, this)) {return false;}
    if (hasOutputOfCustomTransformation != null && !hasOutputOfCustomTransformation._allowName(hasOutputOfCustomTransformation.outputTransformationDataSets, this)) {return false;}
    if (hasOutputOfEmbeddedTransformation != null && !hasOutputOfEmbeddedTransformation._allowName(hasOutputOfEmbeddedTransformation.outputTransformationDataSets, this)) {return false;}
    if (hasOutputOfFilteringTransformation != null && !hasOutputOfFilteringTransformation._allowName(hasOutputOfFilteringTransformation.outputTransformationDataSets, this)) {return false;}
    if (hasOutputOfGenericConnectedTransformation != null && !hasOutputOfGenericConnectedTransformation._allowName(hasOutputOfGenericConnectedTransformation.outputTransformationDataSets, this)) {return false;}
    if (hasOutputOfGenericTransformation != null && !hasOutputOfGenericTransformation._allowName(hasOutputOfGenericTransformation.outputTransformationDataSets, this)) {return false;}
    // Reached when every linked collection accepts the name or none is linked.
    return super._isValidName();
  }

  /**
   * Propagates a new name to every collection that holds this data set, using the same ten links
   * as _isValidName, and then lets the superclass rename.
   */
  @Override
  protected void _rename(String name) {
    // Each call reads the collection field directly; it is non-null while the matching link is
    // set, because the add method put this data set into it.
    if (hasInputOfCustomTransformation != null) {hasInputOfCustomTransformation.inputTransformationDataSets.rename(this, name);}
    if (hasInputOfEmbeddedTransformation != null) {hasInputOfEmbeddedTransformation.inputTransformationDataSets.rename(this, name);}
    if (hasInputOfGenericConnectedTransformation != null) {hasInputOfGenericConnectedTransformation.inputTransformationDataSets.rename(this, name);}
    if (hasInputOfGenericTransformation != null) {hasInputOfGenericTransformation.inputTransformationDataSets.rename(this, name);}
    if (hasInputOfUnionTransformation != null) {hasInputOfUnionTransformation.inputTransformationDataSets.rename(this, name);}
    if (hasOutputOfCustomTransformation != null) {hasOutputOfCustomTransformation.outputTransformationDataSets.rename(this, name);}
    if (hasOutputOfEmbeddedTransformation != null) {hasOutputOfEmbeddedTransformation.outputTransformationDataSets.rename(this, name);}
    if (hasOutputOfFilteringTransformation != null) {hasOutputOfFilteringTransformation.outputTransformationDataSets.rename(this, name);}
    if (hasOutputOfGenericConnectedTransformation != null) {hasOutputOfGenericConnectedTransformation.outputTransformationDataSets.rename(this, name);}
    if (hasOutputOfGenericTransformation != null) {hasOutputOfGenericTransformation.outputTransformationDataSets.rename(this, name);}
    // Runs after the collections are updated, so they are told of the new name while this object
    // still carries its old one.
    super._rename(name);
  }
}
