/*
 * Enumerates five referential actions as byte codes 0 to 4, each matched by position to a display
 * label and a C++ name. Adding an action means adding a constant and an entry at the same index in
 * all three arrays. The static helpers map a code to a string, or a string back to a code, through
 * the enumeration base.
 */
package MITI.sdk;

/**
 * Referential action on insert, update or delete.
 */
public class MIRReferentialActionType
    extends MIREnumeration
{
    public static final byte NONE = 0;
    public static final byte RESTRICT = 1;
    public static final byte CASCADE = 2;
    public static final byte SET_NULL = 3;
    public static final byte SET_DEFAULT = 4;

    private static final int[] items = new int[] { NONE, RESTRICT, CASCADE, SET_NULL, SET_DEFAULT };
    /**
     * Labels use spaces and C++ names use underscores, so "Set Null" and "SET_NULL" are the two
     * spellings of code 3.
     */
    private static final String[] labels = new String[] { "None", "Restrict", "Cascade", "Set Null", "Set Default" };
    private static final String[] cppStrings = new String[] { "NONE", "RESTRICT", "CASCADE", "SET_NULL", "SET_DEFAULT" };

    public MIRReferentialActionType()
    {
        super(items, labels, cppStrings);
    }

    public MIRReferentialActionType(MIRMetaAttribute attribute, Object value)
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
