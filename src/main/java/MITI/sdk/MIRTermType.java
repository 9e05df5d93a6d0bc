/*
 * Maps the three kinds of glossary term to byte codes, labels and C++ names. It passes parallel
 * arrays to MIREnumeration and offers static conversions between the code and each text form.
 */
package MITI.sdk;

/**
 * Kind of glossary term.
 */
public class MIRTermType
    extends MIREnumeration
{
    public static final byte TERM = 0;
    public static final byte ABBREVIATION = 1;
    public static final byte ACRONYM = 2;

    /**
     * The three arrays are parallel by index. For example, ACRONYM is 2, at index 2, with
     * "Acronym" and "ACRONYM". Each code also equals its position.
     */
    private static final int[] items = new int[] { TERM, ABBREVIATION, ACRONYM };
    private static final String[] labels = new String[] { "Term", "Abbreviation", "Acronym" };
    private static final String[] cppStrings = new String[] { "TERM", "ABBREVIATION", "ACRONYM" };

    public MIRTermType()
    {
        super(items, labels, cppStrings);
    }

    public MIRTermType(MIRMetaAttribute attribute, Object value)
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
        // The int from the shared C++-name lookup is cast to byte. Codes here run 0 to 2, so only
        // an unknown name yields -1.
        return (byte)parseCppString(items, cppStrings, str);
    }
}
