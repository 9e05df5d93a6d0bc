package MITI.bridges.jdbc4.Import.database.objects;

import MITI.bridges.jdbc4.Import.database.JdbcCommonSerializable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base class for a database objects. Exports a set of getters for object's
 * attributes. Library clients must avoid instantiating this class: instead, they should use sub-classes, such as
 *  {@link Classifier}, etc.
 */
public class DbObject extends JdbcCommonSerializable {

  private static final long serialVersionUID = 4691156208402636292L;
  /**
   * Static, so it applies to every object and affects only names built after it changes.
   */
  public static boolean isTruncateMode = false;

  private boolean isCaseSensitive = false;
  
  private String nativeId = null;
  private String name = null;

  protected DbObject(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Compares against name, so the name must already be set. A null argument keeps the current
   * flag.
   */
  public void setCanonicalName(String canonicalName) {
    if (canonicalName != null) {
      this.isCaseSensitive = !canonicalName.equals(name);
    }
  }

  /**
   * Null is returned unchanged. In truncate mode "  EMP " becomes "EMP". Interning makes equal
   * names share one instance.
   */
  static protected String getNameString(String value) {
    if (value != null) {
      if (isTruncateMode) {
        return value.trim().intern(); // Even with the truncate mode, we want to use interned strings
                                      // to prevent memory bloat for our objects
      } else {
        return value.intern();
      }
    }
    return value;
  }
  
  /** 
   * Property values can contain the 0xffff "non-character" Unicode, which causes
   * problems when these properties are serialized to XML.
   * 
   * This function removes these "non-character" Unicode characters.
   * 
   * @param value input string which may contain incompatible "non-character" Unicode
   * @return result string without the "non-character" Unicode
   */
  String fixUnicodeNonchars(String value) {
    if ((value == null) || (!value.contains("\uffff"))) {
      return value;
    } else {
      return value.replace("\uffff", "");
    }
  }
  
  
  // Support for user-defined properties
  private HashMap<String, String> properties = new HashMap<>();
  
  /**
   * Only the value is cleaned. A duplicate key replaces the earlier value.
   */
  public void addUDP(String key, String value) {
    properties.put(key, fixUnicodeNonchars(value));
  }

  /**
   * Returns the map's live entry view, so changes through it affect this object.
   */
  public Set<Map.Entry<String, String>> getUDPs() {
    return properties.entrySet();
  }

  public void setCaseSensitive(boolean isCaseSensitive) {
    this.isCaseSensitive = isCaseSensitive;
  }

  public boolean getCaseSensitive() {
    return isCaseSensitive;
  }
  
  public void setNativeId(String nativeId) {
    this.nativeId = nativeId;
  }

  public String getNativeId() {
    return nativeId;
  }
}
