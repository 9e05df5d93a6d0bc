/*
 * Lists four kinds of dimension as byte constants backed by three arrays matched by position:
 * values, labels and C++ names. The constructors give those arrays to MIREnumeration. The static
 * toString, parseString, toCppString and parseCppString methods convert a value to or from its
 * label or C++ name through the inherited helpers.
 */
package MITI.sdk;

/**
 * Kind of dimension.
 */
public class MIRDimensionType
    extends MIREnumeration
{
    public static final byte REGULAR = 0;
    public static final byte TIME = 1;
    public static final byte MEASURE = 2;
    public static final byte PARENT_CHILD = 3;

    /**
     * The three arrays must stay the same length and order. Entry i of items pairs with entry i of
     * labels and cppStrings, for example PARENT_CHILD (3) with "Parent Child" and "PARENT_CHILD".
     */
    private static final int[] items = new int[] { REGULAR, TIME, MEASURE, PARENT_CHILD };
    private static final String[] labels = new String[] { "Regular", "Time", "Measure", "Parent Child" };
    private static final String[] cppStrings = new String[] { "REGULAR", "TIME", "MEASURE", "PARENT_CHILD" };

    public MIRDimensionType()
    {
        super(items, labels, cppStrings);
    }

    public MIRDimensionType(MIRMetaAttribute attribute, Object value)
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
        // Narrows the helper's int result to a byte. The unknown-label result -1 survives the cast
        // unchanged.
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
