/*
 * Maps the five store kinds to byte codes, display labels and C++ names. It passes parallel arrays
 * to MIREnumeration and offers static helpers that convert between code and either text form.
 */
package MITI.sdk;

/**
 * Kind of store a model describes.
 */
public class MIRStoreType
    extends MIREnumeration
{
    public static final byte DATABASE = 0;
    public static final byte OLAP = 1;
    public static final byte FILE = 2;
    public static final byte DATA_INTEGRATION = 3;
    public static final byte REPORT = 4;

    /**
     * The arrays stay parallel by index. Note that DATA_INTEGRATION (3) has the label "Data
     * Integration" with a space, while its C++ name uses an underscore. parseString needs the
     * spaced form and parseCppString the underscored one.
     */
    private static final int[] items = new int[] { DATABASE, OLAP, FILE, DATA_INTEGRATION, REPORT };
    private static final String[] labels = new String[] { "Database", "Olap", "File", "Data Integration", "Report" };
    private static final String[] cppStrings = new String[] { "DATABASE", "OLAP", "FILE", "DATA_INTEGRATION", "REPORT" };

    public MIRStoreType()
    {
        super(items, labels, cppStrings);
    }

    public MIRStoreType(MIRMetaAttribute attribute, Object value)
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
        // The int from the shared lookup is cast to byte. Codes run 0 to 4, so only an unknown
        // label produces -1.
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
