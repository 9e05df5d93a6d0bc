/*
 * Maps the four connection usage codes, 0 to 3, to display labels and C++ names held in parallel
 * arrays. The same arrays go to the MIREnumeration base both for building instances and for the
 * static lookups.
 */
package MITI.sdk;

/**
 * How a store connection is used by the model that holds it.
 */
public class MIRConnectionUsageType
    extends MIREnumeration
{
    public static final byte SOURCE = 0;
    public static final byte TARGET = 1;
    public static final byte SOURCE_AND_TARGET = 2;
    public static final byte LOOKUP = 3;

    /**
     * The three arrays are parallel: the entries at each index of labels and cppStrings name the
     * item at that index here. A new value must be added at the same position in all three.
     */
    private static final int[] items = new int[] { SOURCE, TARGET, SOURCE_AND_TARGET, LOOKUP };
    private static final String[] labels = new String[] { "Source", "Target", "Source And Target", "Lookup" };
    private static final String[] cppStrings = new String[] { "SOURCE", "TARGET", "SOURCE_AND_TARGET", "LOOKUP" };

    public MIRConnectionUsageType()
    {
        super(items, labels, cppStrings);
    }

    public MIRConnectionUsageType(MIRMetaAttribute attribute, Object value)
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
        // The int result is narrowed to byte; -1 stays -1, and the largest item, 3, fits. For
        // example, parseString("Lookup") gives LOOKUP, which is 3.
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
