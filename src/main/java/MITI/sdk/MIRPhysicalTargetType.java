/*
 * Maps the two physical target kinds, DATABASE 0 and FILE 1, to display labels and C++ names
 * through parallel arrays; the static helpers pass them to the shared MIREnumeration lookups.
 */
package MITI.sdk;

/**
 * Kind of physical target.
 */
public class MIRPhysicalTargetType
    extends MIREnumeration
{
    public static final byte DATABASE = 0;
    public static final byte FILE = 1;

    /**
     * The three arrays share one order, so index 1 is FILE, labelled File, with C++ name FILE.
     */
    private static final int[] items = new int[] { DATABASE, FILE };
    private static final String[] labels = new String[] { "Database", "File" };
    private static final String[] cppStrings = new String[] { "DATABASE", "FILE" };

    public MIRPhysicalTargetType()
    {
        super(items, labels, cppStrings);
    }

    public MIRPhysicalTargetType(MIRMetaAttribute attribute, Object value)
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
        // An unknown label gives -1, which survives the narrowing to byte.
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
