/*
 * Maps the four union kinds to their display labels and C++ names through static lookups inherited
 * from MIREnumeration. The constructors build enumeration values over the same three arrays.
 */
package MITI.sdk;

/**
 * Kind of union.
 */
public class MIRUnionType
    extends MIREnumeration
{
    public static final byte UNION = 0;
    public static final byte UNION_ALL = 1;
    public static final byte INTERSECT = 2;
    public static final byte EXCEPT = 3;

    /**
     * Position i of items, labels and cppStrings describes one constant, so the three arrays must
     * keep the same order and length; UNION_ALL sits at position 1 with "Union All" and
     * "UNION_ALL".
     */
    private static final int[] items = new int[] { UNION, UNION_ALL, INTERSECT, EXCEPT };
    private static final String[] labels = new String[] { "Union", "Union All", "Intersect", "Except" };
    private static final String[] cppStrings = new String[] { "UNION", "UNION_ALL", "INTERSECT", "EXCEPT" };

    public MIRUnionType()
    {
        super(items, labels, cppStrings);
    }

    public MIRUnionType(MIRMetaAttribute attribute, Object value)
    {
        super(items, labels, cppStrings, value);
    }

    /**
     * @return the label of an item, or null for an unknown item
     */
    public static final String toString(byte item)
    {
        return toString(items, labels, item);
    }

    /**
     * @return the item of a label, or -1 for an unknown label
     */
    public static final byte parseString(String str)
    {
        // The helper returns an int, and an unknown label's -1 fits in a byte, so it survives the
        // cast; parseString("Intersect") gives 2.
        return (byte)parseString(items, labels, str);
    }

    /**
     * @return the C++ name of an item, or null for an unknown item
     */
    public static final String toCppString(byte item)
    {
        return toCppString(items, cppStrings, item);
    }

    /**
     * @return the item of a C++ name, or -1 for an unknown name
     */
    public static final byte parseCppString(String str)
    {
        return (byte)parseCppString(items, cppStrings, str);
    }
}
