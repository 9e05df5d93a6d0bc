/*
 * Lists class categories as byte constants, keeping a label and a C++ name for each at the same
 * index in two arrays parallel to the items, and converts between them through the inherited
 * MIREnumeration lookups.
 */
package MITI.sdk;

/**
 * Category of a class.
 */
public class MIRClassCategoryType
    extends MIREnumeration
{
    public static final byte UNDEFINED = 0;
    public static final byte CLASS = 1;
    public static final byte INTERFACE = 2;
    public static final byte UTILITY = 3;
    public static final byte ENUMERATION = 4;

    /**
     * ENUMERATION is 4 and sits at index 4 in all three arrays, beside "Enumeration" and
     * "ENUMERATION"; a new category needs an entry at the same place in each.
     */
    private static final int[] items = new int[] { UNDEFINED, CLASS, INTERFACE, UTILITY, ENUMERATION };
    private static final String[] labels = new String[] { "Undefined", "Class", "Interface", "Utility", "Enumeration" };
    private static final String[] cppStrings = new String[] { "UNDEFINED", "CLASS", "INTERFACE", "UTILITY", "ENUMERATION" };

    public MIRClassCategoryType()
    {
        super(items, labels, cppStrings);
    }

    public MIRClassCategoryType(MIRMetaAttribute attribute, Object value)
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
        // "Utility" gives 3; a string found in no label gives -1, kept as -1 by the cast.
        return (byte)parseString(items, labels, str);
    }

    /**
     * @return the C++ name of an item, or null for an unknown item
     */
    public static final String toCppString(byte item)
    {
        // An item outside 0 to 4 gives null.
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
