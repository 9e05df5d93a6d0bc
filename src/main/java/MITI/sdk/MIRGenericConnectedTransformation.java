/*
 * Defines the GenericConnectedTransformation element, which keeps two name-checked collections of
 * TransformationDataSet objects, one for inputs and one for outputs. Each link is held at both
 * ends: an entry in this object's collection, plus a back-reference field on the data set that
 * marks its one owning transformation. Add methods check everything first, then create the
 * collection if needed, insert the data set and set the back-reference. Remove methods clear the
 * back-reference and reset an emptied collection to null. Every reader treats null as empty.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element GenericConnectedTransformation (element type 238). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRGenericConnectedTransformation
    extends MIRConnectedTransformation
{
    public MIRGenericConnectedTransformation() {
        super();
    }

    public MIRGenericConnectedTransformation(MIRGenericConnectedTransformation source) {
        super();
        // setFrom here only delegates to the parent, so the source's input and output collections
        // are not copied.
        setFrom(source);
    }

    /**
     * The clone comes from the copy constructor, so it inherits the same rule: no input or output
     * data sets from this class are carried over.
     */
    public Object clone() {
        return new MIRGenericConnectedTransformation(this);
    }

    public short getElementType() {
        return MIRElementType.GENERIC_CONNECTED_TRANSFORMATION;
    }

    public void setFrom(MIR_Object object) {
        // This override adds nothing to the parent's copy and never touches the two collections
        // declared below.
        super.setFrom(object);
    }

    /**
     * Input data sets, kept null while empty. Readers test for null, and removals put null back
     * once the last element leaves. Marked transient, so Java serialization skips it.
     */
    protected transient MIRObjectCollection<MIRTransformationDataSet> inputTransformationDataSets = null;

    protected MIRObjectCollection<MIRTransformationDataSet> getInputTransformationDataSetCollection() {
        // Stores back whatever MIRObjectCollections.get returns for the current field and the NAME
        // collection type. Add methods reach this only after every check passes, so a rejected add
        // never leaves an empty collection behind.
        inputTransformationDataSets = MIRObjectCollections.get(inputTransformationDataSets,MIRSdkCollection.Type.NAME);
        return inputTransformationDataSets;
    }

    public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() {
        // Passes the field through as it stands, null included, so what an empty transformation
        // yields depends on MIRObjectCollections.sortedSet.
        return MIRObjectCollections.sortedSet(inputTransformationDataSets);
    }

    public final void addInputTransformationDataSet(final MIRTransformationDataSet InputTransformationDataSet) {
        // The null check comes first so that the later calls on the argument cannot fail with a
        // NullPointerException.
        if (InputTransformationDataSet == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("GenericConnectedTransformation", "InputTransformationDataSet"));
        }
        if (InputTransformationDataSet._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("GenericConnectedTransformation", "InputTransformationDataSet"));
        }
        // The data set's back-reference allows one owner. A set that is already input to any
        // GenericConnectedTransformation, this one included, is rejected before the collection is
        // examined.
        if (InputTransformationDataSet.hasInputOfGenericConnectedTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfGenericConnectedTransformation"));
        }
        if (inputTransformationDataSets != null && inputTransformationDataSets.contains(InputTransformationDataSet)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("GenericConnectedTransformation", "InputTransformationDataSet"));
        }
        // The name check runs only once a collection exists, so the first data set added is never
        // tested for a name clash.
        if (inputTransformationDataSets != null && !_allowName(inputTransformationDataSets, InputTransformationDataSet)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("GenericConnectedTransformation", getPath(), "InputTransformationDataSet", "Name", InputTransformationDataSet.getPath()));
        }
        // The collection is updated before the back-reference, and both happen only after all
        // checks. A thrown exception therefore leaves both ends unchanged.
        getInputTransformationDataSetCollection().add(InputTransformationDataSet);
        InputTransformationDataSet.hasInputOfGenericConnectedTransformation = this;
    }

    public final boolean addInputTransformationDataSetUniqueName(final MIRTransformationDataSet InputTransformationDataSet) {
        // Uses '/' as the separator handed to _setUniqueName.
        return addInputTransformationDataSetUniqueName(InputTransformationDataSet, '/');
    }

    /**
     * Runs the same checks as addInputTransformationDataSet, except that a name collision renames the object instead of
     * throwing. It returns true only when a rename happened.
     */
    public final boolean addInputTransformationDataSetUniqueName(final MIRTransformationDataSet InputTransformationDataSet, char sep) {
        if (InputTransformationDataSet == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("GenericConnectedTransformation", "InputTransformationDataSet"));
        }
        if (InputTransformationDataSet._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("GenericConnectedTransformation", "InputTransformationDataSet"));
        }
        if (InputTransformationDataSet.hasInputOfGenericConnectedTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfGenericConnectedTransformation"));
        }
        boolean renamed = false;
        // With no collection yet there is nothing to collide with, so the first data set keeps its
        // name and the method returns false.
        if (inputTransformationDataSets != null) {
            if (inputTransformationDataSets.contains(InputTransformationDataSet)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("GenericConnectedTransformation", "InputTransformationDataSet"));
            }
            if (!_allowName(inputTransformationDataSets, InputTransformationDataSet)) {
                // _setUniqueName works out a name against the current members using sep, and
                // _rename applies it before the add, so the data set enters the collection under
                // its new name.
                InputTransformationDataSet._rename(InputTransformationDataSet._setUniqueName(inputTransformationDataSets, sep));
                renamed = true;
            }
        }
        getInputTransformationDataSetCollection().add(InputTransformationDataSet);
        InputTransformationDataSet.hasInputOfGenericConnectedTransformation = this;
        return renamed;
    }

    public final int getInputTransformationDataSetCount() {
        // A null collection means no inputs, so the count is 0.
        if (inputTransformationDataSets != null) {
            return inputTransformationDataSets.size();
        }
        return 0;
    }

    public final boolean containsInputTransformationDataSet(final MIRTransformationDataSet InputTransformationDataSet) {
        // Returns false for a null argument or an empty transformation instead of consulting the
        // collection.
        if ((InputTransformationDataSet != null) && (inputTransformationDataSets != null)) {
            return inputTransformationDataSets.contains(InputTransformationDataSet);
        }
        return false;
    }

    public final MIRTransformationDataSet getInputTransformationDataSet(final String id) {
        // The lookup by id is left to the collection. The result is null when there are no inputs.
        if (inputTransformationDataSets != null) {
            return inputTransformationDataSets.get(id);
        }
        return null;
    }

    public final Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() {
        if (inputTransformationDataSets != null) {
            return inputTransformationDataSets.iterator();
        }
        // Returns an empty iterator when there is no collection, so callers can loop without a
        // null check.
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeInputTransformationDataSet(final MIRTransformationDataSet InputTransformationDataSet) {
        // The conditions short-circuit, so the back-reference is cleared only when remove actually
        // found the set here. A data set held by another transformation keeps its link, and the
        // method returns false.
        if ((InputTransformationDataSet != null) && (inputTransformationDataSets != null) && inputTransformationDataSets.remove(InputTransformationDataSet)) {
            InputTransformationDataSet.hasInputOfGenericConnectedTransformation = null;
            if (inputTransformationDataSets.isEmpty()) {
                // Resetting to null keeps the rule that an empty collection is always stored as
                // null.
                inputTransformationDataSets = null;
            }
            return true;
        }
        return false;
    }

    public final void removeInputTransformationDataSets() {
        if (inputTransformationDataSets != null) {
            // Clears each member's back-reference during the loop, then drops the whole collection
            // instead of removing elements one by one. The collection is therefore never changed
            // while it is being iterated.
            Iterator<MIRTransformationDataSet> iter = inputTransformationDataSets.iterator();
            while (iter.hasNext()) {
                iter.next().hasInputOfGenericConnectedTransformation = null;
            }
            inputTransformationDataSets = null;
        }
    }

    /**
     * Output data sets, with the same null-while-empty rule as the inputs. The output
     * back-reference is a separate field on the data set, so one data set may be in both
     * collections of the same transformation.
     */
    protected transient MIRObjectCollection<MIRTransformationDataSet> outputTransformationDataSets = null;

    protected MIRObjectCollection<MIRTransformationDataSet> getOutputTransformationDataSetCollection() {
        outputTransformationDataSets = MIRObjectCollections.get(outputTransformationDataSets,MIRSdkCollection.Type.NAME);
        return outputTransformationDataSets;
    }

    public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() {
        return MIRObjectCollections.sortedSet(outputTransformationDataSets);
    }

    public final void addOutputTransformationDataSet(final MIRTransformationDataSet OutputTransformationDataSet) {
        if (OutputTransformationDataSet == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("GenericConnectedTransformation", "OutputTransformationDataSet"));
        }
        if (OutputTransformationDataSet._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("GenericConnectedTransformation", "OutputTransformationDataSet"));
        }
        // One owner per output. A data set whose output back-reference is set anywhere is refused.
        if (OutputTransformationDataSet.hasOutputOfGenericConnectedTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfGenericConnectedTransformation"));
        }
        if (outputTransformationDataSets != null && outputTransformationDataSets.contains(OutputTransformationDataSet)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("GenericConnectedTransformation", "OutputTransformationDataSet"));
        }
        // As with inputs, the name clash test is skipped while the collection is still null.
        if (outputTransformationDataSets != null && !_allowName(outputTransformationDataSets, OutputTransformationDataSet)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("GenericConnectedTransformation", getPath(), "OutputTransformationDataSet", "Name", OutputTransformationDataSet.getPath()));
        }
        // The collection is created here only after validation, then the data set is added and the
        // back-reference points to this transformation.
        getOutputTransformationDataSetCollection().add(OutputTransformationDataSet);
        OutputTransformationDataSet.hasOutputOfGenericConnectedTransformation = this;
    }

    public final boolean addOutputTransformationDataSetUniqueName(final MIRTransformationDataSet OutputTransformationDataSet) {
        return addOutputTransformationDataSetUniqueName(OutputTransformationDataSet, '/');
    }

    /**
     * Runs the same checks as addOutputTransformationDataSet, except that a name collision renames the object instead of
     * throwing. It returns true only when a rename happened.
     */
    public final boolean addOutputTransformationDataSetUniqueName(final MIRTransformationDataSet OutputTransformationDataSet, char sep) {
        if (OutputTransformationDataSet == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("GenericConnectedTransformation", "OutputTransformationDataSet"));
        }
        if (OutputTransformationDataSet._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("GenericConnectedTransformation", "OutputTransformationDataSet"));
        }
        if (OutputTransformationDataSet.hasOutputOfGenericConnectedTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfGenericConnectedTransformation"));
        }
        boolean renamed = false;
        // Same rename path as for inputs. The first output added is never renamed, and a clash is
        // resolved by _setUniqueName with sep and then _rename before insertion.
        if (outputTransformationDataSets != null) {
            if (outputTransformationDataSets.contains(OutputTransformationDataSet)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("GenericConnectedTransformation", "OutputTransformationDataSet"));
            }
            if (!_allowName(outputTransformationDataSets, OutputTransformationDataSet)) {
                OutputTransformationDataSet._rename(OutputTransformationDataSet._setUniqueName(outputTransformationDataSets, sep));
                renamed = true;
            }
        }
        getOutputTransformationDataSetCollection().add(OutputTransformationDataSet);
        OutputTransformationDataSet.hasOutputOfGenericConnectedTransformation = this;
        return renamed;
    }

    public final int getOutputTransformationDataSetCount() {
        if (outputTransformationDataSets != null) {
            return outputTransformationDataSets.size();
        }
        return 0;
    }

    public final boolean containsOutputTransformationDataSet(final MIRTransformationDataSet OutputTransformationDataSet) {
        if ((OutputTransformationDataSet != null) && (outputTransformationDataSets != null)) {
            return outputTransformationDataSets.contains(OutputTransformationDataSet);
        }
        return false;
    }

    public final MIRTransformationDataSet getOutputTransformationDataSet(final String id) {
        if (outputTransformationDataSets != null) {
            return outputTransformationDataSets.get(id);
        }
        return null;
    }

    public final Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() {
        if (outputTransformationDataSets != null) {
            return outputTransformationDataSets.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeOutputTransformationDataSet(final MIRTransformationDataSet OutputTransformationDataSet) {
        // Only a data set actually removed from this collection has its output back-reference
        // cleared. An emptied collection then goes back to null.
        if ((OutputTransformationDataSet != null) && (outputTransformationDataSets != null) && outputTransformationDataSets.remove(OutputTransformationDataSet)) {
            OutputTransformationDataSet.hasOutputOfGenericConnectedTransformation = null;
            if (outputTransformationDataSets.isEmpty()) {
                outputTransformationDataSets = null;
            }
            return true;
        }
        return false;
    }

    public final void removeOutputTransformationDataSets() {
        if (outputTransformationDataSets != null) {
            // The back-references are cleared while iterating, and the collection is dropped
            // afterwards in a single step.
            Iterator<MIRTransformationDataSet> iter = outputTransformationDataSets.iterator();
            while (iter.hasNext()) {
                iter.next().hasOutputOfGenericConnectedTransformation = null;
            }
            outputTransformationDataSets = null;
        }
    }

    /**
     * Set during class initialization. The null check in staticGetMetaClass builds it on demand if
     * it is still null.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // The parent's meta class is passed first, so this meta class extends the
            // ConnectedTransformation one. Next, two MIRMetaLink objects are constructed with
            // metaClass as their first argument, one per collection, both naming
            // TRANSFORMATION_DATA_SET. They are not stored here, and their numeric ids are passed
            // as given.
            metaClass = new MIRMetaClass(MIRConnectedTransformation.staticGetMetaClass(),MIRElementType.GENERIC_CONNECTED_TRANSFORMATION,"GenericConnectedTransformation",false);
            new MIRMetaLink(metaClass,(short)697,"InputTransformationDataSet",false,(byte)3,MIRElementType.TRANSFORMATION_DATA_SET,(short)698);
            new MIRMetaLink(metaClass,(short)765,"OutputTransformationDataSet",false,(byte)3,MIRElementType.TRANSFORMATION_DATA_SET,(short)766);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
