/*
 * Maps the five relationship kinds between glossary terms to byte codes, display labels and C++
 * names. It hands parallel arrays to MIREnumeration and exposes static helpers that convert
 * between code and text without creating an instance.
 */
package MITI.sdk;

/**
 * Kind of relationship between glossary terms.
 */
public class MIRTermRelationshipType
    extends MIREnumeration
{
    public static final byte RELATED = 0;
    public static final byte SYNONYM = 1;
    public static final byte ANTONYM = 2;
    public static final byte BROADER = 3;
    public static final byte NARROWER = 4;

    /**
     * The arrays are read by index together. For example, BROADER is 3, at index 3, paired with
     * "Broader" and "BROADER". Reordering any one array alone would map codes to the wrong text.
     */
    private static final int[] items = new int[] { RELATED, SYNONYM, ANTONYM, BROADER, NARROWER };
    private static final String[] labels = new String[] { "Related", "Synonym", "Antonym", "Broader", "Narrower" };
    private static final String[] cppStrings = new String[] { "RELATED", "SYNONYM", "ANTONYM", "BROADER", "NARROWER" };

    public MIRTermRelationshipType()
    {
        super(items, labels, cppStrings);
    }

    public MIRTermRelationshipType(MIRMetaAttribute attribute, Object value)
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
        // The shared parser returns an int that is cast to byte. RELATED is a real item with code
        // 0, so parseString("Related") gives 0, and only -1 signals an unknown label.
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
