/*
 * Names the four kinds of view and converts each byte constant to its label or C++ name and back.
 * It does this by handing the shared arrays to the static helpers of MIREnumeration, and the two
 * constructors build enumeration values over the same arrays.
 */
package MITI.sdk;

/**
 * Kind of view, as the SQL of a view names it: CREATE VIEW, SNAPSHOT, MATERIALIZED VIEW or TABLE.
 */
public class MIRViewType
    extends MIREnumeration
{
    public static final byte VIEW = 0;
    public static final byte SNAPSHOT = 1;
    public static final byte MATERIALIZED_VIEW = 2;
    public static final byte TABLE = 3;

    /**
     * Each position describes one kind in all three arrays: position 2 holds MATERIALIZED_VIEW,
     * "Materialized View" and "MATERIALIZED_VIEW".
     */
    private static final int[] items = new int[] { VIEW, SNAPSHOT, MATERIALIZED_VIEW, TABLE };
    private static final String[] labels = new String[] { "View", "Snapshot", "Materialized View", "Table" };
    private static final String[] cppStrings = new String[] { "VIEW", "SNAPSHOT", "MATERIALIZED_VIEW", "TABLE" };

    public MIRViewType()
    {
        super(items, labels, cppStrings);
    }

    public MIRViewType(MIRMetaAttribute attribute, Object value)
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
        // An unknown label gives -1, which fits a byte unchanged; parseString("Snapshot") gives 1.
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
