package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * A class type is a type bound one-to-one to a MIRClass. Its datatype properties are fixed
 * constants, and it never exposes type values.
 */
public class MIRClassType extends MIRType {

    /**
     * Create a new <code>MIRClassType</code> instance.
     * 
     */
    public MIRClassType() {
        super();
    }

    /**
     * Create a new <code>MIRClassType</code> instance that is equal to the
     * specified <code>MIRClassType</code> instance.
     * 
     * @param objectToCopy - The object to copy
     */
    public MIRClassType(MIRClassType objectToCopy) {
        super();
        setFrom(objectToCopy);
    }

    /**
     * Duplicate this <code>MIRClassType</code> instance.
     * 
     * @return The copy of this object.
     */
    @Override
    public Object clone() {
        // Create a new instance of this class
        MIRClassType obj = new MIRClassType(this);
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
        return MIRElementType.CLASS_TYPE;
    }

    // PROPERTIES _______________________________________________________
        
    /** Get the datatype assigned to this logical object (dependent objects mostly use this). */
    @Override
    public String getDataType(){
        // These datatype properties return fixed values, whatever is stored in the inherited
        // fields.
        return "undefined";
    }

    /** Get the maximum length allotted to this datatype. */
    @Override
    public int getLength(){
        return 0;
    }

    /** Get the maximum number of digits to the right of the decimal point for this datatype.  */
    @Override
    public int getScale(){
        return 0;
    }

    /**
     * Get the default value assigned to this logicalObject (dependent object).
     * 
     * @return The Initial Value.
     */
    @Override
    public String getInitialValue() {
        return ""; // $NON-NLS-1$
    }

    /**
     * Get the lowest assignable value to this logicalObject (dependent object).
     * 
     * @return The lower bound of the logicalObject (dependent object).
     */
    @Override
    public String getLowerBound() {
        return ""; // $NON-NLS-1$
    }

    /**
     * Get the highest assignable value to this logicalObject (dependent object).
     * 
     * @return The upper bound of the logicalObject (dependent object).
     */
    @Override
    public String getUpperBound() {
        return ""; // $NON-NLS-1$
    }

    /** Get whether or not this datatype is user defined. */
    @Override
    public boolean getUserDefined(){
        // A class type counts as a user-defined datatype, while getUserDataType below still
        // reports false.
        return true;
    }

    /** Get the native datatype name: the name of the associated class, if any. */
    @Override
    public String getNativeDataType(){
        // The native datatype name follows the associated class name when read, so renaming the
        // class shows here. It is empty while no class is linked.
        return this.hasAssociatedClass != null ? this.hasAssociatedClass.getName() : ""; // $NON-NLS-1$
    }

    /** Get whether the native datatype is user defined or not. */
    @Override
    public boolean getUserDataType(){
        return false;
    }

    /** Get the native logical datatype name. */
    @Override
    public String getNativeLogicalDataType(){
        return ""; // $NON-NLS-1$
    }

    // INBOUND NAVIGATION METHODS __________________________________________

    // LINK: AssociatedClass
    /** Bidirectional link. */
    protected transient MIRClass hasAssociatedClass = null;

    /**
     * Link to a AssociatedClass.
     * 
     * @param associatedClassToAdd - The new linked object to add.
     */
    public final void addAssociatedClass(MIRClass associatedClassToAdd) {
        // Check input parameter
        if (associatedClassToAdd == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("ClassType", "AssociatedClass")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Can't add yourself
        if (associatedClassToAdd._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("ClassType", "AssociatedClass")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Check if it was already linked to another object
        if (hasAssociatedClass != null) {
            // Relinking the same class reports CANNOT_ADD_TWICE, and a different class reports
            // ALREADY_LINKED. To replace the link, call removeAssociatedClass first.
            if (hasAssociatedClass._equals(associatedClassToAdd)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE
                        .getMessage("ClassType", "AssociatedClass")); // $NON-NLS-1$ $NON-NLS-2$
            }
            // else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED
                    .getMessage("ClassType", "AssociatedClass")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Check if the new linked object is already linked to another object
        if (associatedClassToAdd.hasClassType != null) {
            // A class can have only one class type.
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED
                    .getMessage("Class", "ClassType")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Add it and define bidirectional link
        hasAssociatedClass = associatedClassToAdd;
        // Both ends are set together here, and removeAssociatedClass clears both.
        hasAssociatedClass.hasClassType = this;
    }

    /**
     * Get the AssociatedClass, if defined. Can be <code>null</code>, which means there is no link to a
     * AssociatedClass.
     * 
     * @return The linked object.
     */
    public final MIRClass getAssociatedClass() {
        return hasAssociatedClass;
    }

    /**
     * Remove the <em>existing</em> object AssociatedClass.
     * 
     * @return <code>true</code> if it was successfully removed
     */
    public final boolean removeAssociatedClass() {
        // Check if the element is linked
        if (hasAssociatedClass == null) {
            return false;
        }
        // Update the bidirectional link
        hasAssociatedClass.hasClassType = null;
        // Then remove the link
        hasAssociatedClass = null;
        return true;
    }

    // INHERITED METHODS ____________________________________________________________
    // inherited methods overridden so that a class type has no type values
    @Override
    public SortedSet<MIRTypeValue> getTypeValues() {
        return MIRObjectCollections.emptySet();
    }

    /**
     * The type-value reads all report nothing: an empty set, 0, false, null, an empty iterator and
     * an empty list.
     */
    @Override
    public int getTypeValueCount() {
        return 0;
    }

    @Override
    public boolean containsTypeValue(MIRTypeValue valueToCheck) {
        // This is false for any argument, including null.
        return false;
    }

    @Override
    public MIRTypeValue getTypeValue(String valueKey) {
        return null;
    }

    @Override
    public Iterator<MIRTypeValue> getTypeValueIterator() {
        return MIRObjectCollections.emptySet().iterator();
    }

    @Override
    public List<MIRTypeValue> getTypeValueByPosition() {
        return MIRObjectCollections.emptyList();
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
        // The meta class is built once, at class load through the static field initializer, and
        // reused after that.
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRType.staticGetMetaClass(), MIRElementType.CLASS_TYPE, "ClassType", false);
            // Link: AssociatedClass
            new MIRMetaLink(metaClass, (short) 62, "AssociatedClass", true, (byte) 0, MIRElementType.CLASS, (short) 51);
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
        return MIRClassType.staticGetMetaClass();
    }
}
