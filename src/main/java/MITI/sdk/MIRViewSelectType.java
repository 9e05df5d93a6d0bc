/*
 * Encodes the two select kinds of a view, ALL and DISTINCT, with labels and C++ names kept in
 * arrays that MIREnumeration's static helpers search.
 */
package MITI.sdk;

/**
 * Kind of view select.
 */
public class MIRViewSelectType
    extends MIREnumeration
{
    public static final byte ALL = 0;
    public static final byte DISTINCT = 1;

    /**
     * Both string arrays follow the order of items, so ALL pairs with "All" and "ALL", and
     * DISTINCT with "Distinct" and "DISTINCT".
     */
    private static final int[] items = new int[] { ALL, DISTINCT };
    private static final String[] labels = new String[] { "All", "Distinct" };
    private static final String[] cppStrings = new String[] { "ALL", "DISTINCT" };

    public MIRViewSelectType()
    {
        super(items, labels, cppStrings);
    }

    public MIRViewSelectType(MIRMetaAttribute attribute, Object value)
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
        // An unknown label comes back as -1, which survives the byte cast; "Distinct" gives 1.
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
