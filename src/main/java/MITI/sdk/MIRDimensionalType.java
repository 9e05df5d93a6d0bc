/*
 * Defines six dimensional types of a class as byte constants. Values, labels and C++ names are
 * held in three arrays aligned by position and passed to MIREnumeration. The static methods
 * convert each way between a value and its label or C++ name through the inherited helpers.
 */
package MITI.sdk;

/**
 * Dimensional type of a class.
 */
public class MIRDimensionalType
    extends MIREnumeration
{
    public static final byte UNDEFINED = 0;
    public static final byte TIME = 1;
    public static final byte GEOGRAPHY = 2;
    public static final byte ORGANIZATION = 3;
    public static final byte PRODUCT = 4;
    public static final byte CUSTOMER = 5;

    /**
     * Position i of items, labels and cppStrings describes one type, and the values equal their
     * positions, from UNDEFINED at 0 to CUSTOMER at 5. All three arrays must grow together.
     */
    private static final int[] items = new int[] { UNDEFINED, TIME, GEOGRAPHY, ORGANIZATION, PRODUCT, CUSTOMER };
    private static final String[] labels = new String[] {
        "Undefined", "Time", "Geography", "Organization", "Product", "Customer"
    };
    private static final String[] cppStrings = new String[] {
        "UNDEFINED", "TIME", "GEOGRAPHY", "ORGANIZATION", "PRODUCT", "CUSTOMER"
    };

    public MIRDimensionalType()
    {
        super(items, labels, cppStrings);
    }

    public MIRDimensionalType(MIRMetaAttribute attribute, Object value)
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
        // For example, parseString("Geography") gives 2 and an unknown label gives -1. Both fit in
        // a byte, so the cast changes neither.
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
