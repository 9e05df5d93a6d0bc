/*
 * Enumerates three design levels as byte constants. It hands three arrays matched by position to
 * MIREnumeration: the values, their display labels and their C++ names. The static helpers pass
 * those arrays to the inherited lookups to convert between a value and either text form.
 */
package MITI.sdk;

/**
 * Design level of a model.
 */
public class MIRDesignLevelType
    extends MIREnumeration
{
    public static final byte LOGICAL_AND_PHYSICAL = 0;
    public static final byte LOGICAL_ONLY = 1;
    public static final byte PHYSICAL_ONLY = 2;

    /**
     * items, labels and cppStrings are matched by position, so a new value must go at the same
     * index in all three. Here each value also equals its index.
     */
    private static final int[] items = new int[] { LOGICAL_AND_PHYSICAL, LOGICAL_ONLY, PHYSICAL_ONLY };
    private static final String[] labels = new String[] { "Logical And Physical", "Logical Only", "Physical Only" };
    private static final String[] cppStrings = new String[] { "LOGICAL_AND_PHYSICAL", "LOGICAL_ONLY", "PHYSICAL_ONLY" };

    public MIRDesignLevelType()
    {
        super(items, labels, cppStrings);
    }

    public MIRDesignLevelType(MIRMetaAttribute attribute, Object value)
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
        // The cast keeps -1 for an unknown label as -1, and every value here fits in a byte.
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
        // For example, parseCppString("PHYSICAL_ONLY") gives 2, and a name with different case or
        // spacing from cppStrings is not one of the listed names.
        return (byte)parseCppString(items, cppStrings, str);
    }
}
