/*
 * Defines the base type element, a concrete type whose bound, initial value, native logical type,
 * user flag and type value reads are overridden with fixed answers. Whatever state setFrom copies
 * in, a base type reads the same through these getters, and its meta class sits under the concrete
 * type meta class.
 */
package MITI.sdk;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Model element BaseType (element type 4).
 */
public class MIRBaseType
    extends MIRConcreteType
{
    public MIRBaseType() {
        super();
    }

    public MIRBaseType(MIRBaseType source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRBaseType(this);
    }

    public short getElementType() {
        return MIRElementType.BASE_TYPE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * A base type has no bounds, initial value or native logical type, and is never user defined.
     */
    public String getInitialValue() {
        return "";
    }

    public String getLowerBound() {
        return "";
    }

    public String getUpperBound() {
        return "";
    }

    public boolean getUserDefined() {
        return false;
    }

    public boolean getUserDataType() {
        return false;
    }

    public String getNativeLogicalDataType() {
        return "";
    }

    /**
     * A base type holds no type values: every read below answers empty.
     */
    public SortedSet<MIRTypeValue> getTypeValues() {
        return MIRObjectCollections.emptySet();
    }

    public int getTypeValueCount() {
        return 0;
    }

    /**
     * False for every argument, null included, without any lookup.
     */
    public boolean containsTypeValue(MIRTypeValue typeValue) {
        return false;
    }

    /**
     * Null for every name, as no type value is held.
     */
    public MIRTypeValue getTypeValue(String name) {
        return null;
    }

    /**
     * An iterator over an empty set, so a loop over it does not run.
     */
    public Iterator<MIRTypeValue> getTypeValueIterator() {
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * An empty list rather than null, so callers need no null check.
     */
    public List<MIRTypeValue> getTypeValueByPosition() {
        return MIRObjectCollections.emptyList();
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRConcreteType.staticGetMetaClass(),MIRElementType.BASE_TYPE,"BaseType",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
