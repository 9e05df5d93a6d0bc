package MITI.sdk;

/**
 * Cardinality of a join relationship.
 */
public class MIRJoinRelationshipType
    extends MIREnumeration
{
    public static final byte UNDEFINED = 0;
    public static final byte ONE_TO_ONE = 1;
    public static final byte ONE_TO_MANY = 2;
    public static final byte MANY_TO_ONE = 3;
    public static final byte MANY_TO_MANY = 4;

    private static final int[] items = new int[] {
        UNDEFINED, ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY
    };
    private static final String[] labels = new String[] {
        "Undefined", "One To One", "One To Many", "Many To One", "Many To Many"
    };
    private static final String[] cppStrings = new String[] {
        "UNDEFINED", "ONE_TO_ONE", "ONE_TO_MANY", "MANY_TO_ONE", "MANY_TO_MANY"
    };

    public MIRJoinRelationshipType()
    {
        super(items, labels, cppStrings);
    }

    public MIRJoinRelationshipType(MIRMetaAttribute attribute, Object value)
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
        return (byte)parseCppString(items, cppStrings, str);
    }
}
