/*
 * Lists the aggregation operators as byte constants and ties each to a display label and a C++
 * name through three parallel arrays. The constructors hand those arrays to MIREnumeration, and
 * the static helpers pass them to its inherited lookups, so every conversion reads the same
 * tables.
 */
package MITI.sdk;

/**
 * Operator of an aggregation rule.
 */
public class MIRAggregationOperatorType
    extends MIREnumeration
{
    public static final byte UNDEFINED = 0;
    public static final byte SUM = 1;
    public static final byte COUNT = 2;
    public static final byte AVERAGE = 3;
    public static final byte MINIMUM = 4;
    public static final byte MAXIMUM = 5;
    public static final byte FIRST = 6;
    public static final byte LAST = 7;
    public static final byte COUNT_DISTINCT = 8;

    /**
     * The three arrays line up by index: AVERAGE (3) sits at index 3 beside "Average" and
     * "AVERAGE". A new operator needs an entry at the same place in all three arrays.
     */
    private static final int[] items = new int[] {
        UNDEFINED, SUM, COUNT, AVERAGE, MINIMUM, MAXIMUM, FIRST, LAST, COUNT_DISTINCT
    };
    private static final String[] labels = new String[] {
        "Undefined", "Sum", "Count", "Average", "Minimum", "Maximum", "First", "Last",
        "Count Distinct"
    };
    private static final String[] cppStrings = new String[] {
        "UNDEFINED", "SUM", "COUNT", "AVERAGE", "MINIMUM", "MAXIMUM", "FIRST", "LAST",
        "COUNT_DISTINCT"
    };

    public MIRAggregationOperatorType()
    {
        super(items, labels, cppStrings);
    }

    public MIRAggregationOperatorType(MIRMetaAttribute attribute, Object value)
    {
        // The value goes to the base class with the tables; the attribute argument is not passed
        // on.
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
        // The int result is narrowed to byte; every item fits, and the -1 for an unknown label is
        // still -1 after the cast.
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
