/*
 * Encodes four visibility levels as byte constants and converts them to labels or C++ names and
 * back, through MIREnumeration's static lookups over shared arrays.
 */
package MITI.sdk;

/**
 * Visibility of a class, attribute or operation.
 */
public class MIRVisibilityType
    extends MIREnumeration
{
    public static final byte PUBLIC = 0;
    public static final byte PROTECTED = 1;
    public static final byte PRIVATE = 2;
    public static final byte IMPLEMENTATION = 3;

    /**
     * labels and cppStrings must stay aligned with items: position 3 holds IMPLEMENTATION,
     * "Implementation" and "IMPLEMENTATION".
     */
    private static final int[] items = new int[] { PUBLIC, PROTECTED, PRIVATE, IMPLEMENTATION };
    private static final String[] labels = new String[] { "Public", "Protected", "Private", "Implementation" };
    private static final String[] cppStrings = new String[] { "PUBLIC", "PROTECTED", "PRIVATE", "IMPLEMENTATION" };

    public MIRVisibilityType()
    {
        // Builds an enumeration value over the same three arrays that the static lookups use.
        super(items, labels, cppStrings);
    }

    public MIRVisibilityType(MIRMetaAttribute attribute, Object value)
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
        // The helper returns an int: an unknown label gives -1, which stays -1 after the byte
        // cast, while parseString("Private") gives 2.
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
