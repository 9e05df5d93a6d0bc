/*
 * Lists concurrency kinds as byte constants, with a label and a C++ name for each kept in arrays
 * parallel to the items, and converts between them through the inherited MIREnumeration lookups.
 */
package MITI.sdk;

/**
 * Concurrency of a class or operation.
 */
public class MIRConcurrencyType
    extends MIREnumeration
{
    /**
     * Item 0 is SEQUENTIAL, not an undefined value, so toString((byte)0) returns "Sequential".
     */
    public static final byte SEQUENTIAL = 0;
    public static final byte GUARDED = 1;
    public static final byte ACTIVE = 2;
    public static final byte CONCURRENT = 3;

    /**
     * GUARDED is 1 at index 1, beside "Guarded" and "GUARDED"; the arrays must keep the same
     * order.
     */
    private static final int[] items = new int[] { SEQUENTIAL, GUARDED, ACTIVE, CONCURRENT };
    private static final String[] labels = new String[] { "Sequential", "Guarded", "Active", "Concurrent" };
    private static final String[] cppStrings = new String[] { "SEQUENTIAL", "GUARDED", "ACTIVE", "CONCURRENT" };

    public MIRConcurrencyType()
    {
        super(items, labels, cppStrings);
    }

    public MIRConcurrencyType(MIRMetaAttribute attribute, Object value)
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
        // "CONCURRENT" gives 3; an unknown name gives -1, which the byte cast keeps.
        return (byte)parseCppString(items, cppStrings, str);
    }
}
