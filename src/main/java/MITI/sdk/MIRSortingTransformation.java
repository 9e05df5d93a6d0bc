/*
 * Models a sorting step in a transformation: a Distinct flag plus at most one input and one output
 * TransformationDataSet link. Each add method runs its checks first and only then sets both ends
 * of the link, this object's field and the data set's back field, so the link can be followed
 * either way. Each remove method clears both ends. The collection-style accessors expose each
 * single link like a many-valued one. The meta class is built once and chained to the
 * MIRTransformation meta class.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Sorts input dataset based on the specified sort 
 * fields. They can performa distinct sort as well.  
 *
 * For example: employee dataset, sort it based on the 
 * last name column.
 */
public class MIRSortingTransformation extends MIRTransformation {

    /**
     * Constructor.
     */
    public MIRSortingTransformation()
    {
    }

    /**
     * Copy constructor.
     */
    public MIRSortingTransformation(MIRSortingTransformation other)
    {
        // Delegates to setFrom. This class's share of the copy covers only Distinct, and the two
        // data set links are not set here.
        setFrom(other);
    }

    /**
     * Returns a clone of this object.
     */
    public Object clone()
    {
        // Cloning goes through the copy constructor, so the clone gets the values that setFrom
        // copies rather than a field-by-field copy.
        return new MIRSortingTransformation(this);
    }

    /**
     * Returns the type of this element.
     */
    public short getElementType()
    {
        return MIRElementType.SORTING_TRANSFORMATION;
    }

    /**
     * Sets the values of this object from another object.
     */
    public void setFrom(MIR_Object from)
    {
        super.setFrom(from);
        // setFrom accepts any MIR_Object. A source that is not a sorting transformation still
        // passes through super.setFrom, but Distinct keeps its current value.
        if (from.isInstanceOf(MIRElementType.SORTING_TRANSFORMATION)) {
            setDistinct(((MIRSortingTransformation)from).getDistinct());
        }
    }

    // A
    /**
     * Distinct sort will return all distinct values 
     * based on the selected sort fields.  
     */
    protected transient boolean aDistinct = false;

    /**
     * Distinct sort will return all distinct values 
     * based on the selected sort fields.  
     */
    public final void setDistinct(boolean aDistinct)
    {
        this.aDistinct = aDistinct;
    }

    /**
     * Distinct sort will return all distinct values 
     * based on the selected sort fields.  
     */
    public final boolean getDistinct()
    {
        return this.aDistinct;
    }

    // R
    /**
     * Input data set for sorting transformation. 
     */
    protected transient MIRTransformationDataSet hasInputTransformationDataSet = null;

    /**
     * Input data set for sorting transformation. 
     */
    public final void addInputTransformationDataSet(MIRTransformationDataSet hasInputTransformationDataSet)
    {
        if (hasInputTransformationDataSet == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SortingTransformation", "InputTransformationDataSet"));
        }
        // Rejects linking this object to itself, as judged by _equals rather than by reference.
        if (hasInputTransformationDataSet._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SortingTransformation", "InputTransformationDataSet"));
        }
        // A second add is rejected even when it names the same data set (CANNOT_ADD_TWICE). A
        // different data set gets ALREADY_LINKED, so to replace the link, call
        // removeInputTransformationDataSet first.
        if (this.hasInputTransformationDataSet != null) {
            if (this.hasInputTransformationDataSet._equals(hasInputTransformationDataSet)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SortingTransformation", "InputTransformationDataSet"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SortingTransformation", "InputTransformationDataSet"));
            }
        }
        // The data set side is checked too, so a data set already serving as input of another
        // sorting transformation cannot be linked here.
        if (hasInputTransformationDataSet.hasInputOfSortingTransformation != null) {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfSortingTransformation"));
        }
        // Both ends are assigned only after every check has passed, so a call that throws leaves
        // both objects unchanged.
        this.hasInputTransformationDataSet = hasInputTransformationDataSet;
        hasInputTransformationDataSet.hasInputOfSortingTransformation = this;
    }

    /**
     * Input data set for sorting transformation. 
     */
    public final MIRTransformationDataSet getInputTransformationDataSet()
    {
        return this.hasInputTransformationDataSet;
    }

    /**
     * Wraps the single link with MIRObjectCollections.singleton, so callers can use the same
     * set-based API as for many-valued links.
     */
    public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() { return MIRObjectCollections.<MIRTransformationDataSet>singleton(hasInputTransformationDataSet); }
    public int getInputTransformationDataSetCount() { return (hasInputTransformationDataSet == null ? 0 : 1); }
    /**
     * Matches by reference (==), not by _equals or name, and a null argument always gives false.
     */
    public boolean containsInputTransformationDataSet(MIRTransformationDataSet inputTransformationDataSet) { return ((inputTransformationDataSet != null) && (hasInputTransformationDataSet == inputTransformationDataSet)); }
    /**
     * With a linked set named "Emp", "Emp" and null both return it, while "Dept" returns null.
     * When nothing is linked, any id returns null.
     */
    public MIRTransformationDataSet getInputTransformationDataSet(String id) { return ((id == null) || (hasInputTransformationDataSet == null) || id.equals(hasInputTransformationDataSet.getName()) ? hasInputTransformationDataSet : null); }
    public Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() { return MIRObjectCollections.<MIRTransformationDataSet>singleton(hasInputTransformationDataSet).iterator(); }
    /**
     * Clears the back field on the data set as well, so it can be linked to another sorting
     * transformation. It returns false and changes nothing when no input is linked.
     */
    public final boolean removeInputTransformationDataSet()
    {
        if (hasInputTransformationDataSet != null) {
            hasInputTransformationDataSet.hasInputOfSortingTransformation = null;
            hasInputTransformationDataSet = null;
            return true;
        }
        return false;
    }

    /**
     * Output data set for sorting transformation
     */
    protected transient MIRTransformationDataSet hasOutputTransformationDataSet = null;

    /**
     * Output data set for sorting transformation
     */
    public final void addOutputTransformationDataSet(MIRTransformationDataSet hasOutputTransformationDataSet)
    {
        if (hasOutputTransformationDataSet == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SortingTransformation", "OutputTransformationDataSet"));
        }
        if (hasOutputTransformationDataSet._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SortingTransformation", "OutputTransformationDataSet"));
        }
        if (this.hasOutputTransformationDataSet != null) {
            if (this.hasOutputTransformationDataSet._equals(hasOutputTransformationDataSet)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SortingTransformation", "OutputTransformationDataSet"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SortingTransformation", "OutputTransformationDataSet"));
            }
        }
        // As for the input, a data set that is already output of another sorting transformation is
        // refused.
        if (hasOutputTransformationDataSet.hasOutputOfSortingTransformation != null) {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfSortingTransformation"));
        }
        // Both ends are set together, keeping the output link navigable from this object and from
        // the data set.
        this.hasOutputTransformationDataSet = hasOutputTransformationDataSet;
        hasOutputTransformationDataSet.hasOutputOfSortingTransformation = this;
    }

    /**
     * Output data set for sorting transformation
     */
    public final MIRTransformationDataSet getOutputTransformationDataSet()
    {
        return this.hasOutputTransformationDataSet;
    }

    public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() { return MIRObjectCollections.<MIRTransformationDataSet>singleton(hasOutputTransformationDataSet); }
    public int getOutputTransformationDataSetCount() { return (hasOutputTransformationDataSet == null ? 0 : 1); }
    public boolean containsOutputTransformationDataSet(MIRTransformationDataSet outputTransformationDataSet) { return ((outputTransformationDataSet != null) && (hasOutputTransformationDataSet == outputTransformationDataSet)); }
    public MIRTransformationDataSet getOutputTransformationDataSet(String id) { return ((id == null) || (hasOutputTransformationDataSet == null) || id.equals(hasOutputTransformationDataSet.getName()) ? hasOutputTransformationDataSet : null); }
    public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() { return MIRObjectCollections.<MIRTransformationDataSet>singleton(hasOutputTransformationDataSet).iterator(); }
    /**
     * Returns true only when a link existed and both ends were cleared.
     */
    public final boolean removeOutputTransformationDataSet()
    {
        if (hasOutputTransformationDataSet != null) {
            hasOutputTransformationDataSet.hasOutputOfSortingTransformation = null;
            hasOutputTransformationDataSet = null;
            return true;
        }
        return false;
    }

    /**
     * Meta class for this class.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Returns the meta class for this class.
     */
    public static MIRMetaClass staticGetMetaClass()
    {
        // The static field initializer calls this method during class initialisation, so the meta
        // class is built then. The null check keeps later calls from building a second one. The
        // parent meta class is fetched first so that this one extends it.
        if (metaClass == null) {
            // Initialize
            metaClass = new MIRMetaClass((MIRMetaClass)MIRTransformation.staticGetMetaClass(), MIRElementType.SORTING_TRANSFORMATION, "SortingTransformation", false);
            // Declares Distinct as a Boolean attribute whose default of false matches the field's
            // initial value.
            new MIRMetaAttribute(metaClass, MIRAttributeType.SORTING_TRANSFORMATION__DISTINCT, "Distinct", "java.lang.Boolean", null, new Boolean(false));
            new MIRMetaLink(metaClass, (short) 745, "InputTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 746);
            new MIRMetaLink(metaClass, (short) 747, "OutputTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 748);
        }
        return metaClass;
    }

    /**
     * Returns the meta class for this object.
     */
    public MIRMetaClass getMetaClass()
    {
        // Every instance returns the same static meta class, so there is no per-object metadata.
        return staticGetMetaClass();
    }
}
