package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Abstract metamodel class with element type 220. It holds three attributes and the owning side of
 * three links: 1:n ConnectionDataSet and 1:1 FlatFileDescriptor, both tracked by object, and 1:n
 * UsedParameter, whose collection is also checked by name. Each linked element points back through
 * its hasConnectedTransformation field.
 */
public abstract class MIRConnectedTransformation extends MIRTransformation {

    /**
     * Return the element type.
     *
     * @return the element type
     */
    @Override
    public short getElementType() {
        return MIRElementType.CONNECTED_TRANSFORMATION;
    }

    /**
     * Set the features from another MIR_Object.
     *
     * @param box the mir object to copy
     */
    @Override
    public void setFrom(MIR_Object box) {
        super.setFrom(box);
        // Attributes are copied only from a source of type 220; this method copies none of the
        // links.
        if (box.isInstanceOf(MIRElementType.CONNECTED_TRANSFORMATION) == true) {
            setConnectionName(((MIRConnectedTransformation) box).getConnectionName());
            setPositionBasedQuery(((MIRConnectedTransformation) box).getPositionBasedQuery());
            setUserDefinedQuery(((MIRConnectedTransformation) box).getUserDefinedQuery());
        }
    }

    /**
     * Get the metamodel class of this metamodel object.
     *
     * @return the metamodel class
     */
    @Override
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    /**
     * attribute: Connection Name
     */
    protected transient String aConnectionName = "";

    /**
     * Set the value of the given attribute.
     *
     * @param value the new value
     */
    public final void setConnectionName(String value) {
        // Null is stored as "", so getConnectionName never returns null.
        if (value == null) {
            aConnectionName = "";
        } else {
            aConnectionName = value;
        }

    }

    /**
     * Get the value of the given attribute.
     *
     * @return the current value
     */
    public final String getConnectionName() {
        return aConnectionName;
    }

    /**
     * attribute: Position Based Query
     */
    protected transient boolean aPositionBasedQuery = false;

    /**
     * Set the value of the given attribute.
     *
     * @param value the new value
     */
    public final void setPositionBasedQuery(boolean value) {
        aPositionBasedQuery = value;
    }

    /**
     * Get the value of the given attribute.
     *
     * @return the current value
     */
    public final boolean getPositionBasedQuery() {
        return aPositionBasedQuery;
    }

    /**
     * attribute: User Defined Query
     */
    protected transient boolean aUserDefinedQuery = false;

    /**
     * Set the value of the given attribute.
     *
     * @param value the new value
     */
    public final void setUserDefinedQuery(boolean value) {
        aUserDefinedQuery = value;
    }

    /**
     * Get the value of the given attribute.
     *
     * @return the current value
     */
    public final boolean getUserDefinedQuery() {
        return aUserDefinedQuery;
    }

    /**
     * 1:n Link role (1 side)
     */
    protected transient MIRObjectCollection<MIRConnectionDataSet> connectionDataSets = null;

    protected MIRObjectCollection<MIRConnectionDataSet> getConnectionDataSetCollection() {
        // Created only on the add path. While no data set is linked the field is null, and readers
        // treat that as empty.
        connectionDataSets = MIRObjectCollections.get(connectionDataSets, MIRSdkCollection.Type.OBJECT);
        return connectionDataSets;
    }

    /**
     * Get the elements of the collection.
     *
     * @return the collection
     */
    public SortedSet<MIRConnectionDataSet> getConnectionDataSets() {
        return MIRObjectCollections.sortedSet(connectionDataSets);
    }

    /**
     * Add the given object to the collection.
     *
     * @param elem the element to be added
     */
    public final void addConnectionDataSet(MIRConnectionDataSet elem) {
        if (elem == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectedTransformation", "ConnectionDataSet"));
        if (elem._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectedTransformation", "ConnectionDataSet"));

        // A data set already linked to any transformation, including this one, is refused here. A
        // repeated add therefore reports ALREADY_LINKED and not CANNOT_ADD_TWICE.
        if (elem.hasConnectedTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "ConnectedTransformation"));

        }
        if (connectionDataSets != null && connectionDataSets.contains(elem))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectedTransformation", "ConnectionDataSet"));

        // Both ends are set only after all checks pass, so a failed add changes nothing.
        getConnectionDataSetCollection().add(elem);
        elem.hasConnectedTransformation = this;
    }

    /**
     * Return the size of the collection.
     *
     * @return the size
     */
    public final int getConnectionDataSetCount() {
        if (connectionDataSets != null) {
            return connectionDataSets.size();
        } else {
            return 0;
        }
    }

    /**
     * Check if the given object is included in the collection.
     *
     * @param elem the object to be searched
     * @return true if the collection contains the given object
     */
    public final boolean containsConnectionDataSet(MIRConnectionDataSet elem) {
        if (elem != null && connectionDataSets != null) {
            return connectionDataSets.contains(elem);
        } else {
            return false;
        }
    }

    /**
     * Get the collection element corresponding to the given name.
     *
     * @param elemName the name of the element
     * @return the corresponding element, or null if not found
     */
    public final MIRConnectionDataSet getConnectionDataSet(String elemName) {
        if (connectionDataSets != null) {
            return connectionDataSets.get(elemName);
        } else {
            return null;
        }
    }

    /**
     * Get an iterator to walk the collection.
     *
     * @return the collection iterator
     */
    public final Iterator<MIRConnectionDataSet> getConnectionDataSetIterator() {
        if (connectionDataSets != null) {
            return connectionDataSets.iterator();
        } else {
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Remove the given object from the collection.
     *
     * @param elem the element to be removed
     * @return true if it was removed, false otherwise
     */
    public final boolean removeConnectionDataSet(MIRConnectionDataSet elem) {
        // The back-pointer is cleared only for a data set that was really in this collection.
        if ((elem == null) || (connectionDataSets == null) || (connectionDataSets.remove(elem) == false)) return false;

        elem.hasConnectedTransformation = null;
        // An emptied collection returns to null, restoring the null-means-empty state.
        if (connectionDataSets.isEmpty() == true) {
            connectionDataSets = null;
        }

        return true;
    }

    /**
     * Remove all elements contained in the collection.
     */
    public final void removeConnectionDataSets() {
        if (connectionDataSets == null) return;

        Iterator it = connectionDataSets.iterator();
        while (it.hasNext() == true) {
            ((MIRConnectionDataSet) it.next()).hasConnectedTransformation = null;
        }
        connectionDataSets = null;
    }

    /**
     * 1:1 Link role (1 side)
     */
    protected transient MIRFlatFileDescriptor hasFlatFileDescriptor = null;

    /**
     * Add the given object
     *
     * @param elem the element to be added
     */
    public final void addFlatFileDescriptor(MIRFlatFileDescriptor elem) {
        if (elem == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectedTransformation", "FlatFileDescriptor"));
        if (elem._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectedTransformation", "FlatFileDescriptor"));

        // This side holds at most one descriptor. Adding the same one again reports
        // CANNOT_ADD_TWICE, and adding a different one reports ALREADY_LINKED, so
        // removeFlatFileDescriptor must be called before a replacement.
        if (this.hasFlatFileDescriptor != null) {
            if (this.hasFlatFileDescriptor._equals(elem))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectedTransformation", "FlatFileDescriptor"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectedTransformation", "FlatFileDescriptor"));

        }
        // The descriptor must also be free; one held by another transformation is refused rather
        // than moved.
        if (elem.hasConnectedTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FlatFileDescriptor", "ConnectedTransformation"));

        }
        // Both fields are written only after both sides were checked, so a rejected call leaves
        // either object untouched.
        this.hasFlatFileDescriptor = elem;
        elem.hasConnectedTransformation = this;
    }

    /**
     * Get the reference object (or null)
     *
     * @return the reference object
     */
    public final MIRFlatFileDescriptor getFlatFileDescriptor() {
        return hasFlatFileDescriptor;
    }

    /**
     * Remove the element
     *
     * @return true if it was removed, false otherwise
     */
    public final boolean removeFlatFileDescriptor() {
        // Clears the descriptor's back-pointer as well as this field, and returns false when
        // nothing is linked.
        if (this.hasFlatFileDescriptor != null) {
            this.hasFlatFileDescriptor.hasConnectedTransformation = null;
            this.hasFlatFileDescriptor = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 1:n Link role (1 side)
     */
    protected transient MIRObjectCollection<MIRUsedParameter> usedParameters = null;

    protected MIRObjectCollection<MIRUsedParameter> getUsedParameterCollection() {
        // Unlike the other collections here, this one is created with Type.NAME, and both add
        // methods check names against it.
        usedParameters = MIRObjectCollections.get(usedParameters, MIRSdkCollection.Type.NAME);
        return usedParameters;
    }

    /**
     * Get the elements of the collection.
     *
     * @return the collection
     */
    public SortedSet<MIRUsedParameter> getUsedParameters() {
        return MIRObjectCollections.sortedSet(usedParameters);
    }

    /**
     * Add the given object to the collection.
     *
     * @param elem the element to be added
     */
    public final void addUsedParameter(MIRUsedParameter elem) {
        if (elem == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectedTransformation", "UsedParameter"));
        if (elem._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectedTransformation", "UsedParameter"));

        if (elem.hasConnectedTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "ConnectedTransformation"));

        }
        // The duplicate and name checks run only once the collection exists, so the first
        // parameter is always accepted under its own name.
        if (usedParameters != null) {
            if (usedParameters.contains(elem))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectedTransformation", "UsedParameter"));
            // On a name clash this method throws NAME_COLLISION, quoting this transformation's
            // path and the parameter's path; addUsedParameterUniqueName renames instead.
            if (!_allowName(usedParameters, elem))
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ConnectedTransformation", getPath(), "UsedParameter", "Name", elem.getPath()));

        }
        getUsedParameterCollection().add(elem);
        elem.hasConnectedTransformation = this;
    }

    /**
     * Add the given object to the collection.
     * If necessary, the object name (or some of its constituents) is modified, using '/' as the separator, to ensure
     * uniqueness. The new name is assigned to the added object.
     *
     * @param elem the element to be added
     * @return true if the name was actually modified, false otherwise
     */
    public final boolean addUsedParameterUniqueName(MIRUsedParameter elem) {
        // Uses '/' as the separator for any generated name.
        return addUsedParameterUniqueName(elem, '/');
    }

    /**
     * Add the given object to the collection.
     * If necessary, the object name (or some of its constituents) is modified, using the given separator, to ensure
     * uniqueness. The new name is assigned to the added object.
     *
     * @param elem      the element to be added
     * @param separator the separator to use when needed
     * @return true if the name was actually modified, false otherwise
     */
    public final boolean addUsedParameterUniqueName(MIRUsedParameter elem, char separator) {
        // Same checks as addUsedParameter, except that a name clash renames the element instead of
        // throwing.
        if (elem == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectedTransformation", "UsedParameter"));
        if (elem._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectedTransformation", "UsedParameter"));

        if (elem.hasConnectedTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "ConnectedTransformation"));

        }
        boolean nameModified = false;
        if (usedParameters != null) {
            if (usedParameters.contains(elem))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectedTransformation", "UsedParameter"));
            // Renaming comes after the null, self, already-linked and duplicate checks, so a
            // rejected element keeps its name.
            if (!_allowName(usedParameters, elem)) {
                String newName = elem._setUniqueName(usedParameters, separator);
                // The element takes its new name before it is added, so the collection stores it
                // under the unique name.
                elem._rename(newName);
                nameModified = true;
            }
        }
        getUsedParameterCollection().add(elem);
        elem.hasConnectedTransformation = this;
        // True only when a rename took place; an element added while no parameter is linked is
        // never renamed.
        return nameModified;
    }

    /**
     * Return the size of the collection.
     *
     * @return the size
     */
    public final int getUsedParameterCount() {
        if (usedParameters != null) {
            return usedParameters.size();
        } else {
            return 0;
        }
    }

    /**
     * Check if the given object is included in the collection.
     *
     * @param elem the object to be searched
     * @return true if the collection contains the given object
     */
    public final boolean containsUsedParameter(MIRUsedParameter elem) {
        if (elem != null && usedParameters != null) {
            return usedParameters.contains(elem);
        } else {
            return false;
        }
    }

    /**
     * Get the collection element corresponding to the given name.
     *
     * @param elemName the name of the element
     * @return the corresponding element, or null if not found
     */
    public final MIRUsedParameter getUsedParameter(String elemName) {
        if (usedParameters != null) {
            return usedParameters.get(elemName);
        } else {
            return null;
        }
    }

    /**
     * Get an iterator to walk the collection.
     *
     * @return the collection iterator
     */
    public final Iterator<MIRUsedParameter> getUsedParameterIterator() {
        if (usedParameters != null) {
            return usedParameters.iterator();
        } else {
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Remove the given object from the collection.
     *
     * @param elem the element to be removed
     * @return true if it was removed, false otherwise
     */
    public final boolean removeUsedParameter(MIRUsedParameter elem) {
        // The back-pointer is cleared only when the element was in this collection, and an emptied
        // collection goes back to null.
        if ((elem == null) || (usedParameters == null) || (usedParameters.remove(elem) == false)) return false;

        elem.hasConnectedTransformation = null;
        if (usedParameters.isEmpty() == true) {
            usedParameters = null;
        }

        return true;
    }

    /**
     * Remove all elements contained in the collection.
     */
    public final void removeUsedParameters() {
        if (usedParameters == null) return;

        // Each parameter's back-pointer is cleared before the collection is dropped.
        Iterator it = usedParameters.iterator();
        while (it.hasNext() == true) {
            ((MIRUsedParameter) it.next()).hasConnectedTransformation = null;
        }
        usedParameters = null;
    }

    /**
     * Built during class initialization; the null check in staticGetMetaClass prevents a second
     * build.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Get the metamodel class.
     *
     * @return the metamodel class
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // Id 220 is the value getElementType returns and setFrom tests. The attribute defaults
            // below ("" and false) match the field initializers.
            metaClass = new MIRMetaClass(MIRTransformation.staticGetMetaClass(), MIRElementType.CONNECTED_TRANSFORMATION, "ConnectedTransformation", true);
            //////////////////////////////////////////////////////////////////////////////////////////////////
            //                                           Attributes                                         //
            //////////////////////////////////////////////////////////////////////////////////////////////////

            // Connection Name
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONNECTED_TRANSFORMATION__CONNECTION_NAME, "ConnectionName",
                    "java.lang.String", null,
                    "");

            // Position Based Query
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONNECTED_TRANSFORMATION__POSITION_BASED_QUERY, "PositionBasedQuery",
                    "java.lang.Boolean", null,
                    new Boolean(false));

            // User Defined Query
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONNECTED_TRANSFORMATION__USER_DEFINED_QUERY, "UserDefinedQuery",
                    "java.lang.Boolean", null,
                    new Boolean(false));


            //////////////////////////////////////////////////////////////////////////////////////////////////
            //                                             Links                                            //
            //////////////////////////////////////////////////////////////////////////////////////////////////

            // 1:n ConnectionDataSet
            new MIRMetaLink(metaClass, (short) 645, "ConnectionDataSet",
                    false, (byte) 3, MIRElementType.CONNECTION_DATA_SET, (short) 646);

            // 1:1 FlatFileDescriptor
            new MIRMetaLink(metaClass, (short) 1002, "FlatFileDescriptor",
                    true, (byte) 3, MIRElementType.FLAT_FILE_DESCRIPTOR, (short) 1003);

            // 1:n UsedParameter
            new MIRMetaLink(metaClass, (short) 798, "UsedParameter",
                    false, (byte) 3, MIRElementType.USED_PARAMETER, (short) 797);
        }
        return metaClass;
    }

}
