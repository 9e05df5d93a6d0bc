package MITI.sdk;

/**
 *
 * Enumeration values for the possible authentication methods that can be used to authenticate a user.
 *
 */
public class MIRAuthenticationMode
    extends MIREnumeration
{
    /**
     * Native authentication method.
     */
    public static final byte NATIVE = 0;
    /**
     * LDAP authentication method.
     */
    public static final byte LDAP = 1;
    /**
     * Third party authentication method.
     */
    public static final byte THIRD_PARTY = 2;
    /**
     * OPENID/OAUTH authentication method.
     */
    public static final byte OPENID_OAUTH = 3;

    /**
     * These three arrays are parallel, so entry i of items, labels and cppStrings describes the
     * same value. A new mode must be added to all three at the same position.
     */
    private static final int[] items = new int[] { NATIVE, LDAP, THIRD_PARTY, OPENID_OAUTH };
    private static final String[] labels = new String[] { "Native", "Ldap", "Third Party", "Openid Oauth" };
    private static final String[] cppStrings = new String[] { "NATIVE", "LDAP", "THIRD_PARTY", "OPENID_OAUTH" };

    /**
     * Constructs a MIRAuthenticationMode with no value set.
     */
    public MIRAuthenticationMode()
    {
        // This constructor passes no initial value; the other constructor passes one.
        super(items, labels, cppStrings);
    }

    /**
     * Constructs a MIRAuthenticationMode with the specified initial value.
     * @param attribute The attribute of which this is a value.
     * @param value The value to be set initially.
     */
    public MIRAuthenticationMode(MIRMetaAttribute attribute, Object value)
    {
        super(items, labels, cppStrings, value);
    }

    /**
     * Returns the label for a given enumeration item.
     * @param item The item whose label is to be returned. For example, Sort.INCREASING.
     * @return The label of the given item.
     */
    public static final String toString(byte item)
    {
        return toString(items, labels, item);
    }

    /**
     * Returns the value for a given item label.
     * @param str The label of an enumeration item.
     * @return The integer value of the given item. For example, Sort.INCREASING.
     */
    public static final byte parseString(String str)
    {
        // The result is narrowed to byte, which holds every item here because they run from 0 to
        // 3.
        return (byte)parseString(items, labels, str);
    }

    /**
     * Internal typesafe method for getting a C++ string for a value.
     * @param item The item. For example, Sort.INCREASING.
     * @return The C++ string for the given item.
     */
    public static final String toCppString(byte item)
    {
        // C++ strings come from cppStrings, while labels are the display text. For example,
        // THIRD_PARTY maps to "THIRD_PARTY" here but to "Third Party" in toString.
        return toCppString(items, cppStrings, item);
    }

    /**
     * Internal typesafe method for getting an item from a C++ string name.
     * @param str The C++ string for, say, Sort.INCREASING.
     * @return The correct item, such as Sort.INCREASING.
     */
    public static final byte parseCppString(String str)
    {
        return (byte)parseCppString(items, cppStrings, str);
    }

    }
