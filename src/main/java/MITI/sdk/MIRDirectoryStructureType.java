package MITI.sdk;

/**
 * Enumeration for Directory Structure Type
 */
public class MIRDirectoryStructureType extends MIREnumeration
{
    /**
     * Each constant is also the value at the same position in items, so DATA_MODELING is 2 in
     * both.
     */
    public static final byte DATA_INTEGRATION = 0;
    public static final byte BUSINESS_INTELLIGENCE = 1;
    public static final byte DATA_MODELING = 2;
    public static final byte FILE_SYSTEM = 3;
    

    /**
     * On-disk values of the enumeration items.
     */
    private static final int[] items = new int[] {0, 1, 2, 3};
    /**
     * Display labels of the enumeration items.
     */
    private static final String[] labels = new String[] {"Data Integration", "Business Intelligence", "Data Modeling", "File System"};
    /**
     * C++ names of the enumeration items.
     */
    private static final String[] cppStrings = new String[] {"DATA_INTEGRATION", "BUSINESS_INTELLIGENCE", "DATA_MODELING", "FILE_SYSTEM"};

    /**
     * Default constructor.
     */
    public MIRDirectoryStructureType()
    {
        // items, labels and cppStrings are parallel arrays, and index i in each describes the same
        // item. Value 2, for example, pairs with "Data Modeling" and "DATA_MODELING". The arrays
        // must be kept the same length and in the same order.
        super(items, labels, cppStrings);
    }
    
    /**
     * Create an enumeration holding the given value.
     *
     * @param attribute the meta attribute of the enumeration.
     * @param value the value to hold.
     */
    public MIRDirectoryStructureType(MIRMetaAttribute attribute, Object value)
    {
        super(items, labels, cppStrings, value);
    }

    /**
     * Converts the on-disk byte value to a String representation.
     * 
     * @param value the on-disk byte value.
     * @return The String representation of the directory structure type.
     */
    public static final String toString(byte value)
    {
    	return toString(items, labels, value);
    }

    /**
     * Converts the String representation to an on-disk byte value.
     * 
     * @param value The String representation of the directory structure type.
     * @return The on-disk byte value.
     */
    public static final byte parseString(String value)
    {
        // The int result is narrowed to a byte. The item values 0 to 3 fit in a byte without
        // change.
        return (byte)(parseString(items, labels, value)); 
    }
    
    /**
     * Converts the on-disk byte value to a C++ String representation.
     * 
     * @param value the on-disk byte value.
     * @return The C++ String representation of the directory structure type.
     */
    public static final String toCppString(byte value)
    {
        return toCppString(items, cppStrings, value);
    }

    /**
     * Converts the C++ String representation to an on-disk byte value.
     * 
     * @param value The C++ String representation of the directory structure type.
     * @return The on-disk byte value.
     */
    public static final byte parseCppString(String value)
    {
        return (byte)(parseCppString(items, cppStrings, value)); 
    }
}
