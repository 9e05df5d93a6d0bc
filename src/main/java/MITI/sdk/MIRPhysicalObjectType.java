/*
 * Maps each kind of physical object number to a display label and a C++ name, held in three
 * parallel arrays where one index describes one item; the static helpers hand these arrays to the
 * shared MIREnumeration lookups.
 */
package MITI.sdk;

/**
 * Kind of physical object.
 */
public class MIRPhysicalObjectType
    extends MIREnumeration
{
    public static final byte TABLESPACE = 0;
    public static final byte STORAGE = 1;
    public static final byte PARTITION = 2;
    public static final byte FILE_GROUP = 3;

    private static final int[] items = new int[] { TABLESPACE, STORAGE, PARTITION, FILE_GROUP };
    /**
     * Labels may differ from C++ names: FILE_GROUP is 3, labelled File Group with a space and
     * named FILE_GROUP in C++, so parseString needs the label form and parseCppString the other.
     */
    private static final String[] labels = new String[] { "Tablespace", "Storage", "Partition", "File Group" };
    private static final String[] cppStrings = new String[] { "TABLESPACE", "STORAGE", "PARTITION", "FILE_GROUP" };

    public MIRPhysicalObjectType()
    {
        super(items, labels, cppStrings);
    }

    public MIRPhysicalObjectType(MIRMetaAttribute attribute, Object value)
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
        // Narrowing to byte keeps -1 for an unknown label and each item from 0 to 3.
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
