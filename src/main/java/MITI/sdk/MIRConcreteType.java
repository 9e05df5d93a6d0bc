package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Abstract metamodel class with element type 50. It holds the Data Type, Length, Native Data Type
 * and Scale attributes. It also owns the 1 side of the DerivedType link, whose far end is each
 * derived type's hasDerivedFromConcreteType field.
 */
public abstract class MIRConcreteType extends MIRType {

    /**
     * Return the element type.
     *
     * @return the element type
     */
    @Override
    public short getElementType() {
        return MIRElementType.CONCRETE_TYPE;
    }

    /**
     * Set the features from another MIR_Object.
     *
     * @param box the mir object to copy
     */
    @Override
    public void setFrom(MIR_Object box) {
        super.setFrom(box);
        // The source may be any MIR_Object, so the casts below run only once it is known to be of
        // type 50. Only these attributes are copied here; the derived-type links are not.
        if (box.isInstanceOf(MIRElementType.CONCRETE_TYPE) == true) {
            setDataType(((MIRConcreteType) box).getDataType());
            setLength(((MIRConcreteType) box).getLength());
            setNativeDataType(((MIRConcreteType) box).getNativeDataType());
            setScale(((MIRConcreteType) box).getScale());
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
     * attribute: Data Type
     */
    protected transient String aDataType = "";

    /**
     * Set the value of the given attribute.
     *
     * @param value the new value
     */
    public final void setDataType(String value) {
        // Null is stored as "", so getDataType never returns null.
        if (value == null) {
            aDataType = "";
        } else {
            aDataType = value;
        }

    }

    /**
     * Get the value of the given attribute.
     *
     * @return the current value
     */
    @Override
    public String getDataType() {
        return aDataType;
    }

    /**
     * attribute: Length
     */
    protected transient int aLength = 0;

    /**
     * Set the value of the given attribute.
     *
     * @param value the new value
     */
    public final void setLength(int value) {
        aLength = value;
    }

    /**
     * Get the value of the given attribute.
     *
     * @return the current value
     */
    @Override
    public int getLength() {
        return aLength;
    }

    /**
     * attribute: Native Data Type
     */
    protected transient String aNativeDataType = "";

    /**
     * Set the value of the given attribute.
     *
     * @param value the new value
     */
    public final void setNativeDataType(String value) {
        if (value == null) {
            aNativeDataType = "";
        } else {
            aNativeDataType = value;
        }

    }

    /**
     * Get the value of the given attribute.
     *
     * @return the current value
     */
    @Override
    public String getNativeDataType() {
        return aNativeDataType;
    }

    /**
     * attribute: Scale
     */
    protected transient int aScale = 0;

    /**
     * Set the value of the given attribute.
     *
     * @param value the new value
     */
    public final void setScale(int value) {
        aScale = value;
    }

    /**
     * Get the value of the given attribute.
     *
     * @return the current value
     */
    @Override
    public int getScale() {
        return aScale;
    }

    /**
     * 1:n Link role (1 side)
     */
    protected transient MIRObjectCollection<MIRDerivedType> derivedTypes = null;

    protected MIRObjectCollection<MIRDerivedType> getDerivedTypeCollection() {
        // The field stays null while no derived type is linked. Every reader treats null as empty,
        // and the collection is fetched only on the add path.
        derivedTypes = MIRObjectCollections.get(derivedTypes, MIRSdkCollection.Type.OBJECT);
        return derivedTypes;
    }

    /**
     * Get the elements of the collection.
     *
     * @return the collection
     */
    public SortedSet<MIRDerivedType> getDerivedTypes() {
        return MIRObjectCollections.sortedSet(derivedTypes);
    }

    /**
     * Add the given object to the collection.
     *
     * @param elem the element to be added
     */
    public final void addDerivedType(MIRDerivedType elem) {
        if (elem == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConcreteType", "DerivedType"));
        if (elem._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConcreteType", "DerivedType"));

        // A successful add sets this back-pointer, so adding the same element again fails here
        // with ALREADY_LINKED and never reaches the CANNOT_ADD_TWICE check below.
        if (elem.hasDerivedFromConcreteType != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DerivedType", "DerivedFromConcreteType"));

        }
        if (derivedTypes != null && derivedTypes.contains(elem))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConcreteType", "DerivedType"));

        // Both ends are updated together and only after every check has passed, so a rejected add
        // leaves neither side changed.
        getDerivedTypeCollection().add(elem);
        elem.hasDerivedFromConcreteType = this;
    }

    /**
     * Return the size of the collection.
     *
     * @return the size
     */
    public final int getDerivedTypeCount() {
        if (derivedTypes != null) {
            return derivedTypes.size();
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
    public final boolean containsDerivedType(MIRDerivedType elem) {
        if (elem != null && derivedTypes != null) {
            return derivedTypes.contains(elem);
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
    public final MIRDerivedType getDerivedType(String elemName) {
        if (derivedTypes != null) {
            return derivedTypes.get(elemName);
        } else {
            return null;
        }
    }

    /**
     * Get an iterator to walk the collection.
     *
     * @return the collection iterator
     */
    public final Iterator<MIRDerivedType> getDerivedTypeIterator() {
        if (derivedTypes != null) {
            return derivedTypes.iterator();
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
    public final boolean removeDerivedType(MIRDerivedType elem) {
        // The back-pointer is cleared only when the element was really in this collection, so one
        // held by another concrete type is left alone.
        if ((elem == null) || (derivedTypes == null) || (derivedTypes.remove(elem) == false)) return false;

        elem.hasDerivedFromConcreteType = null;
        // An emptied collection goes back to null to keep the null-means-empty rule.
        if (derivedTypes.isEmpty() == true) {
            derivedTypes = null;
        }

        return true;
    }

    /**
     * Remove all elements contained in the collection.
     */
    public final void removeDerivedTypes() {
        if (derivedTypes == null) return;

        // Every back-pointer is cleared before the collection is dropped, so no derived type still
        // points here.
        Iterator it = derivedTypes.iterator();
        while (it.hasNext() == true) {
            ((MIRDerivedType) it.next()).hasDerivedFromConcreteType = null;
        }
        derivedTypes = null;
    }

    /**
     * Built during class initialization; the null check in staticGetMetaClass keeps later calls
     * from building a second instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Get the metamodel class.
     *
     * @return the metamodel class
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // Id 50 is the value getElementType returns and setFrom tests, so keep them in step.
            // The attribute defaults registered below ("" and 0) match the field initializers.
            metaClass = new MIRMetaClass(MIRType.staticGetMetaClass(), MIRElementType.CONCRETE_TYPE, "ConcreteType", true);
            //////////////////////////////////////////////////////////////////////////////////////////////////
            //                                           Attributes                                         //
            //////////////////////////////////////////////////////////////////////////////////////////////////

            // Data Type
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONCRETE_TYPE__DATA_TYPE, "DataType",
                                        "java.lang.String", null,
                                        "");

            // Length
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONCRETE_TYPE__LENGTH, "Length",
                                        "java.lang.Integer", null,
                                        new Integer(0));

            // Scale
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONCRETE_TYPE__SCALE, "Scale",
                                        "java.lang.Integer", null,
                                        new Integer(0));

            // Native Data Type
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONCRETE_TYPE__NATIVE_DATA_TYPE, "NativeDataType",
                                        "java.lang.String", null,
                                        "");


            //////////////////////////////////////////////////////////////////////////////////////////////////
            //                                             Links                                            //
            //////////////////////////////////////////////////////////////////////////////////////////////////

            // 1:n DerivedType
            new MIRMetaLink(metaClass, (short) 74, "DerivedType",
                                    false, (byte) 0, MIRElementType.DERIVED_TYPE, (short) 84);
        }
        return metaClass;
    }

}
