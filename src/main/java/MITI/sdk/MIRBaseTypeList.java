/*
 * Looks up base data types in one fixed table whose 32 rows hold a data type name, a logical name,
 * a display name and a category. Every public method goes through find, which scans the rows in
 * order and returns the first row where any of the three names matches, ignoring case. The methods
 * then pick a column, fall back to the "undefined" row, or test the category. Nothing is cached or
 * changed, so all methods are static and no instance is made.
 */
package MITI.sdk;

/**
 * The base data types a model can use. Each has a data type name (the value of a type's DataType
 * attribute, such as "SQL_VARCHAR"), a logical name ("VARCHAR") and a display name ("Varchar").
 * Lookups accept either name and ignore case.
 */
public final class MIRBaseTypeList {

    /**
     * Category codes in the fourth column of each row; the table stores them boxed as Integer, so
     * the tests unbox before comparing.
     */
    private static final int OTHER = 0;
    private static final int STRING = 1;
    private static final int NUMERIC = 2;

    // data type name, logical name, display name, category
    private static final Object[][] TYPES = {
        {"undefined", "undefined", "Undefined", OTHER},
        {"SQL_CHAR", "CHAR", "Char", STRING},
        {"SQL_VARCHAR", "VARCHAR", "Varchar", STRING},
        {"SQL_LONGVARCHAR", "LONGVARCHAR", "Long Varchar", STRING},
        {"SQL_WCHAR", "WCHAR", "Wide Char", STRING},
        {"SQL_WVARCHAR", "WVARCHAR", "Wide Varchar", STRING},
        {"SQL_WLONGVARCHAR", "WLONGVARCHAR", "Wide Long Varchar", STRING},
        {"SQL_CLOB", "CLOB", "Clob", STRING},
        {"SQL_XML", "XML", "Xml", STRING},
        {"SQL_BIT", "BIT", "Bit", NUMERIC},
        {"SQL_TINYINT", "TINYINT", "Tiny Integer", NUMERIC},
        {"SQL_SMALLINT", "SMALLINT", "Small Integer", NUMERIC},
        {"SQL_INTEGER", "INTEGER", "Integer", NUMERIC},
        {"SQL_BIGINT", "BIGINT", "Big Integer", NUMERIC},
        {"SQL_DECIMAL", "DECIMAL", "Decimal", NUMERIC},
        {"SQL_NUMERIC", "NUMERIC", "Numeric", NUMERIC},
        {"SQL_REAL", "REAL", "Real", NUMERIC},
        {"SQL_FLOAT", "FLOAT", "Float", NUMERIC},
        {"SQL_DOUBLE", "DOUBLE", "Double", NUMERIC},
        {"SQL_BOOLEAN", "BOOLEAN", "Boolean", OTHER},
        {"SQL_DATE", "DATE", "Date", OTHER},
        {"SQL_TIME", "TIME", "Time", OTHER},
        {"SQL_TIMESTAMP", "TIMESTAMP", "Timestamp", OTHER},
        {"SQL_INTERVAL", "INTERVAL", "Interval", OTHER},
        {"SQL_BINARY", "BINARY", "Binary", OTHER},
        {"SQL_VARBINARY", "VARBINARY", "Varbinary", OTHER},
        {"SQL_LONGVARBINARY", "LONGVARBINARY", "Long Varbinary", OTHER},
        {"SQL_BLOB", "BLOB", "Blob", OTHER},
        {"SQL_GUID", "GUID", "Guid", OTHER},
        {"SQL_ARRAY", "ARRAY", "Array", OTHER},
        {"SQL_STRUCT", "STRUCT", "Struct", OTHER},
        {"SQL_OBJECT", "OBJECT", "Object", OTHER},
    };

    private MIRBaseTypeList() {
    }

    /**
     * A linear scan of the rows; a null name returns null at once without scanning.
     */
    private static Object[] find(String name) {
        if (name != null) {
            for (Object[] t : TYPES) {
                // All three names are tried, so "varchar", "SQL_VARCHAR" and "Varchar" land on the
                // same row; the first matching row wins, so row order decides if two rows ever
                // share a name.
                if (name.equalsIgnoreCase((String) t[0]) || name.equalsIgnoreCase((String) t[1]) || name.equalsIgnoreCase((String) t[2])) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * @param name a data type, logical or display name
     * @return the data type name, or null when the name is no base type
     */
    public static String getDataTypeName(String name) {
        Object[] t = find(name);
        // Unlike the two methods below, an unknown name gives null here; "undefined" itself is
        // found in row 0 and gives "undefined".
        return t == null ? null : (String) t[0];
    }

    /**
     * @param name a data type, logical or display name
     * @return the logical name; "undefined" when the name is no base type
     */
    public static String getLogicalName(String name) {
        Object[] t = find(name);
        // An unknown or null name falls back to row 0, so getLogicalName("nosuch") returns
        // "undefined", the same as for "undefined" itself.
        return t == null ? (String) TYPES[0][1] : (String) t[1];
    }

    /**
     * @param name a data type, logical or display name
     * @return the display name; "Undefined" when the name is no base type
     */
    public static String getDataTypeDisplayName(String name) {
        Object[] t = find(name);
        return t == null ? (String) TYPES[0][2] : (String) t[2];
    }

    /** @return true for a numeric base type */
    public static boolean isMIRNumeric(String name) {
        Object[] t = find(name);
        // The null check keeps an unknown name false; "decimal" finds the SQL_DECIMAL row, whose
        // category is NUMERIC, so it answers true.
        return t != null && ((Integer) t[3]).intValue() == NUMERIC;
    }

    /** @return true for a character string base type */
    public static boolean isMIRString(String name) {
        Object[] t = find(name);
        // Only rows marked STRING answer true: "Long Varchar" does, while "Blob" does not, as it
        // is marked OTHER.
        return t != null && ((Integer) t[3]).intValue() == STRING;
    }

    /** @return true for a base type written with a length ("VARCHAR(80)"), or a precision and a scale ("DECIMAL(10,2)") */
    public static boolean takesLength(String name) {
        // Normalizes the name first, so "varchar", "Varchar" and "SQL_VARCHAR" all reach the same
        // case label; the null check also keeps the switch from getting a null string, which would
        // throw.
        String dataTypeName = getDataTypeName(name);
        if (dataTypeName == null) {
            return false;
        }
        switch (dataTypeName) {
            // Long and large variants such as SQL_LONGVARCHAR, SQL_CLOB and SQL_BLOB are not
            // listed and fall to default, answering false.
            case "SQL_CHAR": case "SQL_VARCHAR": case "SQL_WCHAR": case "SQL_WVARCHAR":
            case "SQL_BINARY": case "SQL_VARBINARY": case "SQL_DECIMAL": case "SQL_NUMERIC":
                return true;
            default:
                return false;
        }
    }
}
