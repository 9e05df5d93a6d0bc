package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * A candidate key (element type 21) owns any number of ForeignKey children. Each child points back
 * through hasCandidateKey, so a foreign key belongs to at most one candidate key. The key may also
 * be the primary key of one MIRClass, a one-to-one link kept on both sides.
 */
public class MIRCandidateKey extends MIRKey {

    /**
     * Create a new <code>MIRCandidateKey</code> instance.
     * 
     */
    public MIRCandidateKey() {
        super();
    }

    /**
     * Create a new <code>MIRCandidateKey</code> instance that is equal to the
     * specified <code>MIRCandidateKey</code> instance.
     * 
     * @param objectToCopy - The object to copy
     */
    public MIRCandidateKey(MIRCandidateKey objectToCopy) {
        super();
        // Only UniqueKey is copied at this level by setFrom. The ForeignKey and PrimaryOfClass
        // links of the source are left alone, so the copy starts unlinked here.
        setFrom(objectToCopy);
    }

    /**
     * Duplicate this <code>MIRCandidateKey</code> instance.
     * 
     * @return The copy of this object.
     */
    @Override
    public Object clone() {
        // Create a new instance of this class
        MIRCandidateKey obj = new MIRCandidateKey(this);
        // Return the new object
        return obj;
    }

    /**
     * Get the most precise element type that this instance represents.
     * 
     * @return The most precise element type.
     */
    @Override
    public short getElementType() {
        // This value must match the type checked in setFrom and the one given to the meta class,
        // or copying and type checks disagree.
        return MIRElementType.CANDIDATE_KEY;
    }

    /**
     * Populate this instance from the passed object.
     * 
     * @param objectToCopy - The object to copy
     */
    @Override
    public void setFrom(MIR_Object objectToCopy) {
        // Call the super classes' setFrom()
        super.setFrom(objectToCopy);
        // Only a source reporting type 21 gets UniqueKey copied. Any other MIR_Object gets only
        // the superclass fields, and this instance keeps its current UniqueKey.
        if (objectToCopy.isInstanceOf(MIRElementType.CANDIDATE_KEY)) {
            MIRCandidateKey realObjectToCopy = (MIRCandidateKey)objectToCopy;
            setUniqueKey(realObjectToCopy.getUniqueKey());
        }
    }

    // PROPERTIES _______________________________________________________
    /**
     * Unique Key
     * 
     */
    protected transient boolean aUniqueKey = false;
    /**
     * Set the Unique Key
     * 
     * @param newUniqueKey - The new Unique Key.
     */
    public final void setUniqueKey(boolean newUniqueKey) {
        aUniqueKey = newUniqueKey;
    }
    /**
     * Get the Unique Key
     * 
     * @return The Unique Key.
     */
    public final boolean getUniqueKey() {
        return aUniqueKey;
    }

    // INBOUND NAVIGATION METHODS __________________________________________

    // LINK: ForeignKey
    /** Collection of child ForeignKeys. */
    protected transient MIRObjectCollection<MIRForeignKey> foreignKeys = null;

    protected MIRObjectCollection<MIRForeignKey> getForeignKeyCollection() {
        // The collection is created on first use and reset to null once emptied. Every reader of
        // foreignKeys must therefore handle null.
        foreignKeys = MIRObjectCollections.get(foreignKeys, MIRSdkCollection.Type.OBJECT);
        return foreignKeys;
    }

    /**
     * Get a sorted set of the ForeignKeys.
     * 
     * @return The Set of MIRForeignKey objects.
     */
    public SortedSet<MIRForeignKey> getForeignKeys() {
        // This reads the field, not getForeignKeyCollection(), so asking for the set never
        // allocates an empty collection.
        return MIRObjectCollections.sortedSet(foreignKeys);
    }

    /**
     * Add a new ForeignKey into the children ForeignKey collection.
     * 
     * @param foreignKeyToAdd - The new child object to be added.
     */
    public final void addForeignKey(MIRForeignKey foreignKeyToAdd) {
        // Check input parameter
        if (foreignKeyToAdd == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("CandidateKey", "ForeignKey")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Can't add yourself
        if (foreignKeyToAdd._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("CandidateKey", "ForeignKey")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Check if the object is already linked to another link
        if (foreignKeyToAdd.hasCandidateKey != null) {
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("ForeignKey", "CandidateKey")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Check if the new child is already contained
        if (foreignKeys != null && foreignKeys.contains(foreignKeyToAdd)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("CandidateKey", "ForeignKey")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Add the new ForeignKey
        getForeignKeyCollection().add(foreignKeyToAdd);
        // Update parent
        foreignKeyToAdd.hasCandidateKey = this;
    }

    /**
     * Get the number of ForeignKeys.
     * 
     * @return The number of defined ForeignKey objects.
     */
    public final int getForeignKeyCount() {
        // This is 0 both before the first add and after the last removal, since the collection is
        // null in both cases.
        int nbForeignKeys = 0;
        if (foreignKeys != null) {
            nbForeignKeys = foreignKeys.size();
        }
        return nbForeignKeys;
    }

    /**
     * Return true if the supplied ForeignKey is included in the ForeignKey collection.
     * 
     * @param foreignKeyToCheck - ForeignKey to look for
     * @return true if the supplied ForeignKey is included in ForeignKey collection.
     */
    public final boolean containsForeignKey(MIRForeignKey foreignKeyToCheck) {
        // A null argument or an absent collection gives false rather than an exception, unlike
        // addForeignKey.
        if (foreignKeyToCheck == null || foreignKeys == null) {
            return false;
        }
        return foreignKeys.contains(foreignKeyToCheck);
    }

    /**
     * Return the ForeignKey with the requested<em> name</em> if included in the ForeignKey collection.
     * Otherwise it returns <code>null</code>.
     * 
     * @param foreignKeyName - Key of the ForeignKey to search
     * @return The requested ForeignKey, or <code>null</code> if not found
     */
    public final MIRForeignKey getForeignKey(String foreignKeyName) {
        if (foreignKeys != null) {
            // The lookup is by name, and null means no foreign key has that name.
            return foreignKeys.get(foreignKeyName);
        }
        return null;
    }

    /**
     * Get an iterator over ForeignKey collection.
     * 
     * @return The iterator ForeignKey collection
     */
    public final Iterator<MIRForeignKey> getForeignKeyIterator() {
        // With no collection, this returns an empty iterator, never null.
        if (foreignKeys != null) {
            return foreignKeys.iterator();
        }
        // else
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Remove an existing ForeignKey.
     * 
     * @param foreignKeyToRemove - The child object to be removed.
     * @return <code>true</code> if it was successfully removed
     */
    public final boolean removeForeignKey(MIRForeignKey foreignKeyToRemove) {
        if (foreignKeyToRemove == null || foreignKeys == null) {
            return false;
        }
        // The back-link is cleared only when this key actually held the child. A foreign key owned
        // by another candidate key is left unchanged.
        if ( foreignKeys.remove(foreignKeyToRemove)) {
            foreignKeyToRemove.hasCandidateKey = null;
            // Dropping the emptied collection restores the null state that the count, contains and
            // lookup methods test for.
            if (foreignKeys.isEmpty()) {
                foreignKeys = null;
            }
            return true;
        }
        // else
        return false;
    }

    /**
     * Remove all <em>existing</em> ForeignKey.
     * 
     */
    public final void removeForeignKeys() {
        if (foreignKeys != null) {
            // Remove the parent on each children
            Iterator<MIRForeignKey> iter = foreignKeys.iterator();
            // Every child's back-link is cleared before the collection is dropped, so none still
            // points here. Each can then be added to another candidate key.
            while (iter.hasNext()) {
                MIRForeignKey child = iter.next();
                child.hasCandidateKey = null;
            }
            foreignKeys = null;
        }
    }
    
// LINK: PrimaryOfClass
    /** Bidirectional link. */
    protected transient MIRClass hasPrimaryOfClass = null;

    /**
     * Link to a PrimaryOfClass.
     * 
     * @param primaryOfClassToAdd - The new linked object to add.
     */
    public final void addPrimaryOfClass(MIRClass primaryOfClassToAdd) {
        // Check input parameter
        if (primaryOfClassToAdd == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("CandidateKey", "PrimaryOfClass")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Can't add yourself
        if (primaryOfClassToAdd._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("CandidateKey", "PrimaryOfClass")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Check if it was already linked to another object
        if (hasPrimaryOfClass != null) {
            // Adding the same class again reports CANNOT_ADD_TWICE, and a different class reports
            // ALREADY_LINKED. To replace the link, call removePrimaryOfClass first.
            if (hasPrimaryOfClass._equals(primaryOfClassToAdd)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE
                        .getMessage("CandidateKey", "PrimaryOfClass")); // $NON-NLS-1$ $NON-NLS-2$
            }
            // else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED
                    .getMessage("CandidateKey", "PrimaryOfClass")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Check if the new linked object is already linked to another object
        if (primaryOfClassToAdd.hasPrimaryCandidateKey != null) {
            // A class can have only one primary candidate key.
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED
                    .getMessage("Class", "PrimaryCandidateKey")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Add it and define bidirectional link
        hasPrimaryOfClass = primaryOfClassToAdd;
        // Both ends are set together here, and removePrimaryOfClass clears both, so the two sides
        // stay consistent.
        hasPrimaryOfClass.hasPrimaryCandidateKey = this;
    }

    /**
     * Get the PrimaryOfClass, if defined. Can be <code>null</code>, which means there is no link to a
     * PrimaryOfClass.
     * 
     * @return The linked object.
     */
    public final MIRClass getPrimaryOfClass() {
        return hasPrimaryOfClass;
    }

    /**
     * Remove the <em>existing</em> object PrimaryOfClass.
     * 
     * @return <code>true</code> if it was successfully removed
     */
    public final boolean removePrimaryOfClass() {
        // Check if the element is linked
        if (hasPrimaryOfClass == null) {
            return false;
        }
        // Update the bidirectional link
        hasPrimaryOfClass.hasPrimaryCandidateKey = null;
        // Then remove the link
        hasPrimaryOfClass = null;
        return true;
    }

    // CLASS DESCRIPTOR METHODS _____________________________________________________

    /** Class Descriptor */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Get the <code>MIRMetaClass</code> for this instance.
     * 
     * @return The corresponding <code>MIRMetaClass</code>.
     */
    public static MIRMetaClass staticGetMetaClass() {
        // The meta class is built once, because the static field initializer calls this when the
        // class loads and later calls return the same instance. The attribute and link objects are
        // not kept here; they are created with metaClass as their owner.
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRKey.staticGetMetaClass(), MIRElementType.CANDIDATE_KEY, "CandidateKey", false);
            // Attribute: UniqueKey
            new MIRMetaAttribute(metaClass, MIRAttributeType.CANDIDATE_KEY__UNIQUE_KEY, "UniqueKey", "java.lang.Boolean", null, new Boolean(false));
            // Link: ForeignKey
            new MIRMetaLink(metaClass, (short) 34, "ForeignKey", false, (byte) 1, MIRElementType.FOREIGN_KEY, (short) 122);
            // Link: PrimaryOfClass
            new MIRMetaLink(metaClass, (short) 35, "PrimaryOfClass", true, (byte) 0, MIRElementType.CLASS, (short) 43);
        }
        return metaClass;
    }

    /**
     * Get the <code>MIRMetaClass</code> for this instance.
     * 
     * @return The corresponding <code>MIRMetaClass</code>.
     */
    @Override
    public MIRMetaClass getMetaClass() {
        return MIRCandidateKey.staticGetMetaClass();
    }
}
