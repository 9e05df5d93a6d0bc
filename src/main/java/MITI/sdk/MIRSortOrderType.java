/*
 * Maps the three sort-order codes to display labels and C++ names through MIREnumeration's
 * parallel arrays. Instances carry a value; the static methods only convert between code and text.
 */
package MITI.sdk;

/**
 * Sort order.
 */
public class MIRSortOrderType
    extends MIREnumeration
{
    public static final byte UNDEFINED = 0;
    public static final byte ASCENDING = 1;
    public static final byte DESCENDING = 2;

    /**
     * The arrays are parallel: index 0 pairs UNDEFINED with "Undefined" and "UNDEFINED". Adding a
     * value means appending to all three at the same position.
     */
    private static final int[] items = new int[] { UNDEFINED, ASCENDING, DESCENDING };
    private static final String[] labels = new String[] { "Undefined", "Ascending", "Descending" };
    private static final String[] cppStrings = new String[] { "UNDEFINED", "ASCENDING", "DESCENDING" };

    public MIRSortOrderType()
    {
        super(items, labels, cppStrings);
    }

    public MIRSortOrderType(MIRMetaAttribute attribute, Object value)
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
        // The shared helper returns an int, and the byte cast keeps -1 as -1. UNDEFINED is a real
        // item with code 0, so parseString("Undefined") gives 0 rather than the failure value.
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
