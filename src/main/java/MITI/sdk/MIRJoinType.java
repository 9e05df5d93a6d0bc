package MITI.sdk;

/**
 * Kind of join.
 */
public class MIRJoinType
    extends MIREnumeration
{
    public static final byte INNER = 0;
    public static final byte LEFT_OUTER = 1;
    public static final byte RIGHT_OUTER = 2;
    public static final byte FULL_OUTER = 3;
    public static final byte CROSS = 4;

    private static final int[] items = new int[] { INNER, LEFT_OUTER, RIGHT_OUTER, FULL_OUTER, CROSS };
    private static final String[] labels = new String[] { "Inner", "Left Outer", "Right Outer", "Full Outer", "Cross" };
    private static final String[] cppStrings = new String[] { "INNER", "LEFT_OUTER", "RIGHT_OUTER", "FULL_OUTER", "CROSS" };

    public MIRJoinType()
    {
        super(items, labels, cppStrings);
    }

    public MIRJoinType(MIRMetaAttribute attribute, Object value)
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
