/*
 * Maps the five SQL statement kinds to byte codes, display labels and C++ names. The lists are
 * handed to MIREnumeration, and the static helpers convert between code and text with no instance.
 */
package MITI.sdk;

/**
 * Kind of SQL query.
 */
public class MIRSqlQueryType
    extends MIREnumeration
{
    public static final byte SELECT = 0;
    public static final byte INSERT = 1;
    public static final byte UPDATE = 2;
    public static final byte DELETE = 3;
    public static final byte MERGE = 4;

    /**
     * The three arrays are read in step, so order matters. For example, MERGE has code 4 and sits
     * at index 4, pairing it with "Merge" and "MERGE". Reordering one array alone would mislabel
     * values.
     */
    private static final int[] items = new int[] { SELECT, INSERT, UPDATE, DELETE, MERGE };
    private static final String[] labels = new String[] { "Select", "Insert", "Update", "Delete", "Merge" };
    private static final String[] cppStrings = new String[] { "SELECT", "INSERT", "UPDATE", "DELETE", "MERGE" };

    public MIRSqlQueryType()
    {
        super(items, labels, cppStrings);
    }

    public MIRSqlQueryType(MIRMetaAttribute attribute, Object value)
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
        // The int from the shared lookup is cast to byte. Every code here is 0 to 4, so no real
        // item collides with the -1 returned for an unknown name.
        return (byte)parseCppString(items, cppStrings, str);
    }
}
