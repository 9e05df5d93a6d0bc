/*
 * Maps each diagram notation number to a display label and a C++ name through three parallel
 * arrays, where index i of items, labels and cppStrings describes the same item. The static
 * helpers pass these arrays to the shared MIREnumeration lookups.
 */
package MITI.sdk;

/**
 * Notation of a diagram.
 */
public class MIRNotationType
    extends MIREnumeration
{
    public static final byte UNDEFINED = 0;
    public static final byte IE = 1;
    public static final byte IDEF1_X = 2;
    public static final byte UML = 3;

    /**
     * Keep the three arrays the same length and order: IDEF1_X is 2, its label is IDEF1X and its
     * C++ name is IDEF1_X.
     */
    private static final int[] items = new int[] { UNDEFINED, IE, IDEF1_X, UML };
    private static final String[] labels = new String[] { "Undefined", "IE", "IDEF1X", "UML" };
    private static final String[] cppStrings = new String[] { "UNDEFINED", "IE", "IDEF1_X", "UML" };

    public MIRNotationType()
    {
        super(items, labels, cppStrings);
    }

    public MIRNotationType(MIRMetaAttribute attribute, Object value)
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
        // The int result is narrowed to byte, which keeps -1 and every item here, all between 0
        // and 3.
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
