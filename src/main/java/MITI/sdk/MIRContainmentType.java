/*
 * Maps the three containment codes, by value, by reference and undefined (0 to 2), to labels and
 * C++ names kept in parallel arrays. Those arrays go to the MIREnumeration base for construction
 * and lookup.
 */
package MITI.sdk;

/**
 * How a role or attribute holds its value.
 */
public class MIRContainmentType
    extends MIREnumeration
{
    public static final byte BY_VALUE = 0;
    public static final byte BY_REFERENCE = 1;
    public static final byte UNDEFINED = 2;

    /**
     * Index positions tie the arrays together: labels[1] and cppStrings[1] both describe
     * BY_REFERENCE, which is 1. A new item needs an entry at the same index in all three arrays.
     */
    private static final int[] items = new int[] { BY_VALUE, BY_REFERENCE, UNDEFINED };
    private static final String[] labels = new String[] { "By Value", "By Reference", "Undefined" };
    private static final String[] cppStrings = new String[] { "BY_VALUE", "BY_REFERENCE", "UNDEFINED" };

    public MIRContainmentType()
    {
        super(items, labels, cppStrings);
    }

    public MIRContainmentType(MIRMetaAttribute attribute, Object value)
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
        return (byte)parseString(items, labels, str);
    }

    /**
     * @return the C++ name of an item, or null for an unknown item
     */
    public static final String toCppString(byte item)
    {
        // For example, toCppString(UNDEFINED) looks up item 2 and gives "UNDEFINED", while a byte
        // outside 0 to 2 gives null.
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
