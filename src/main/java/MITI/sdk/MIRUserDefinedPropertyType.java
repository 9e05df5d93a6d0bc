/*
 * Names the six value kinds of a user defined property, pairing each byte constant with a display
 * label and a C++ name. It converts between them through MIREnumeration's static helpers over the
 * shared arrays.
 */
package MITI.sdk;

/**
 * Kind of a user defined property.
 */
public class MIRUserDefinedPropertyType
    extends MIREnumeration
{
    public static final byte STRING = 0;
    public static final byte INTEGER = 1;
    public static final byte BOOLEAN = 2;
    public static final byte DATE = 3;
    public static final byte ENUMERATION = 4;
    public static final byte TEXT = 5;

    /**
     * The arrays are matched by position: ENUMERATION is at position 4 with "Enumeration" and
     * "ENUMERATION", so a new kind must go into all three at the same place.
     */
    private static final int[] items = new int[] { STRING, INTEGER, BOOLEAN, DATE, ENUMERATION, TEXT };
    private static final String[] labels = new String[] {
        "String", "Integer", "Boolean", "Date", "Enumeration", "Text"
    };
    private static final String[] cppStrings = new String[] {
        "STRING", "INTEGER", "BOOLEAN", "DATE", "ENUMERATION", "TEXT"
    };

    public MIRUserDefinedPropertyType()
    {
        super(items, labels, cppStrings);
    }

    public MIRUserDefinedPropertyType(MIRMetaAttribute attribute, Object value)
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
        // An unknown name gives -1, which is unchanged by the byte cast; parseCppString("TEXT")
        // gives 5.
        return (byte)parseCppString(items, cppStrings, str);
    }
}
