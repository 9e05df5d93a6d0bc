/*
 * Lists the kinds of statement a view can be built from, a plain select or one of four set
 * operations. MIREnumeration converts each kind to and from its label and C++ name.
 */
package MITI.sdk;

/**
 * Kind of view statement.
 */
public class MIRViewStatementType
    extends MIREnumeration
{
    /**
     * These values differ from MIRUnionType: UNION is 1 here and 0 there, so a byte of one
     * enumeration cannot stand for the other as it is.
     */
    public static final byte SELECT = 0;
    public static final byte UNION = 1;
    public static final byte UNION_ALL = 2;
    public static final byte INTERSECT = 3;
    public static final byte EXCEPT = 4;

    /**
     * Order matters, because labels and cppStrings are read at the same position as items; for
     * example EXCEPT is at position 4 with "Except" and "EXCEPT".
     */
    private static final int[] items = new int[] { SELECT, UNION, UNION_ALL, INTERSECT, EXCEPT };
    private static final String[] labels = new String[] { "Select", "Union", "Union All", "Intersect", "Except" };
    private static final String[] cppStrings = new String[] { "SELECT", "UNION", "UNION_ALL", "INTERSECT", "EXCEPT" };

    public MIRViewStatementType()
    {
        super(items, labels, cppStrings);
    }

    public MIRViewStatementType(MIRMetaAttribute attribute, Object value)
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
