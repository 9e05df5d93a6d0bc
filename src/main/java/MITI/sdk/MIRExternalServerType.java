package MITI.sdk;

/**
  External server connection.
*/

public class MIRExternalServerType extends MIREnumeration
{
  /**
   * MIMB (2) is the default type of MIRExternalServer, both in its field initializer and in its
   * meta-attribute.
   */
  public static final byte LDAP        = 0x00;
  public static final byte MAIL        = 0x01;
  public static final byte MIMB        = 0x02;
  public static final byte OPENID_OAUTH= 0x03;

  /**
   * items, labels and cppStrings are parallel arrays, so position i in each describes the same
   * value. A new type needs an entry at the same position in all three, plus its constant above.
   */
  private static final int[] items = {0x00,0x01,0x02,0x03};
  private static final String[] labels = {"Ldap","Mail","Mimb","Openid Oauth"};
  private static final String[] cppStrings = {"LDAP","MAIL","MIMB","OPENID_OAUTH"};

  /**
    Meta-data constructor.
  */
  public MIRExternalServerType()
  {
    // This constructor holds no value. Use the other constructor to give an initial value.
    super(items, labels, cppStrings);
  }

  /**
    Create an instance holding the supplied value.
    @param metaAttribute Attribute containing this value.
    @param value Initial value.
  */
  public MIRExternalServerType(MIRMetaAttribute metaAttribute, Object value)
  {
    super(items, labels, cppStrings, value);
  }

  /**
    Return a string representing the supplied value.<br>
    Ex: {@link #MIMB} will return "Mimb"
    @param value Value to convert.
    @return The string representing the supplied value.
    @see #parseString
    @see #toCppString
    @see #parseCppString
  */
  public static final String toString(byte value) { return toString(items, labels, value); }

  /**
    Parse a string and try to find an associated value.<br>
    Ex: "Mimb" will return {@link #MIMB}
    @param string String to parse.
    @return The value represented by the string parameter.
    @see #toString
    @see #toCppString
    @see #parseCppString
  */
  public static final byte parseString(String string) { return (byte)parseString(items, labels, string); }

  /**
    Return a string representing the supplied value.<br>
    Ex: {@link #OPENID_OAUTH} will return "OPENID_OAUTH"
    @param value Value to convert.
    @return The string representing the supplied value.
    @see #parseCppString
    @see #toString
    @see #parseString
  */
  public static final String toCppString(byte value) { return toCppString(items, cppStrings, value); }

  /**
    Parse a C++ string and try to find an associated value.<br>
    Ex: "OPENID_OAUTH" will return {@link #OPENID_OAUTH}
    @param cppString String to parse.
    @return The value represented by the string parameter.
    @see #toCppString
    @see #toString
    @see #parseString
  */
  public static final byte parseCppString(String cppString) { return (byte)parseCppString(items, cppStrings, cppString); }
}
