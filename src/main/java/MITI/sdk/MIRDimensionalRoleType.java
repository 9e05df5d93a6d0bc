/*
 * Defines six dimensional roles as byte constants from 0 to 5. Three parallel arrays of values,
 * display labels and C++ names feed MIREnumeration. The static helpers translate between a role
 * value and its label or C++ name by passing those arrays to the inherited lookups.
 */
package MITI.sdk;

/**
 * Dimensional role of a class.
 */
public class MIRDimensionalRoleType
    extends MIREnumeration
{
    public static final byte UNDEFINED = 0;
    public static final byte DIMENSION = 1;
    public static final byte FACT = 2;
    public static final byte OUTRIGGER = 3;
    public static final byte BRIDGE = 4;
    public static final byte HIERARCHY_NAVIGATION = 5;

    /**
     * Values run from 0 with no gap, so each value equals its position. A new role needs its label
     * and C++ name added at the same position in the other two arrays.
     */
    private static final int[] items = new int[] {
        UNDEFINED, DIMENSION, FACT, OUTRIGGER, BRIDGE, HIERARCHY_NAVIGATION
    };
    private static final String[] labels = new String[] {
        "Undefined", "Dimension", "Fact", "Outrigger", "Bridge", "Hierarchy Navigation"
    };
    private static final String[] cppStrings = new String[] {
        "UNDEFINED", "DIMENSION", "FACT", "OUTRIGGER", "BRIDGE", "HIERARCHY_NAVIGATION"
    };

    public MIRDimensionalRoleType()
    {
        super(items, labels, cppStrings);
    }

    public MIRDimensionalRoleType(MIRMetaAttribute attribute, Object value)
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
        // For example, parseString("Hierarchy Navigation") gives 5. A label that is not in labels
        // gives -1, which the byte cast preserves.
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
        // Looks up C++ names such as "OUTRIGGER", which gives 3. The int result from the helper is
        // narrowed to a byte.
        return (byte)parseCppString(items, cppStrings, str);
    }
}
