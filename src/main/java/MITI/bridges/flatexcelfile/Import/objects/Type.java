/*
 * Infers a column type from sample texts. getDataType classifies one value by trying fixed
 * patterns in order. setColumnDataType folds the types of all non-empty values with merge while
 * tracking length, integer digits and scale, then sets the name, size, scale and nullability. The
 * four-argument constructor instead takes a ready name and size and leaves the data type at
 * STRING.
 */
package MITI.bridges.flatexcelfile.Import.objects;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The type of a column, read from the texts of its values: the narrowest data type that holds
 * every non-empty value, the largest size (and scale) seen, and whether a value is empty.
 */
public class Type {

    /**
     * The data types a value is read as; their names are the CSV data store's native types.
     */
    public enum DataType {
        BOOLEAN,
        INTEGER,
        DECIMAL,
        DOUBLE,
        DATE,
        TIMESTAMP,
        STRING
    }

    private static final Pattern BOOLEAN_VALUE = Pattern.compile("(?i)true|false");
    private static final Pattern INTEGER_VALUE = Pattern.compile("[-+]?\\d+");
    private static final Pattern DECIMAL_VALUE = Pattern.compile("[-+]?\\d*\\.\\d+");
    /**
     * A double needs an exponent: 1e5 and .5E-3 match. 1.5 matches the decimal pattern instead,
     * and 1. matches neither, so it reads as STRING.
     */
    private static final Pattern DOUBLE_VALUE = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)[eE][-+]?\\d+");
    private static final Pattern DATE_VALUE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    /**
     * The shape is four digits, two and two separated by hyphens, then a space or T, then hh:mm,
     * with optional seconds and an optional fraction.
     */
    private static final Pattern TIMESTAMP_VALUE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}[ T]\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?");

    private String name = null;
    private String displayName = null;
    private DataType dataType = DataType.STRING;
    private int size = 0;
    private int scale = 0;
    private boolean nullable = false;

    public Type() {
        // The name and display name come from the default STRING; size and scale stay 0.
        this.name = dataType.name();
        this.displayName = name;
    }

    public Type(String name, String displayName, int size, int scale) {
        this.name = name;
        this.displayName = displayName;
        this.size = size;
        this.scale = scale;
    }

    /**
     * The data type of one value; an empty value reads as STRING.
     */
    public DataType getDataType(String value) {
        String text = value == null ? "" : value.trim();
        // The order of the checks decides overlaps: true or false reads as BOOLEAN, and 42 reads
        // as INTEGER before any wider pattern is tried.
        if (BOOLEAN_VALUE.matcher(text).matches())
            return DataType.BOOLEAN;
        if (INTEGER_VALUE.matcher(text).matches())
            return DataType.INTEGER;
        if (DECIMAL_VALUE.matcher(text).matches())
            return DataType.DECIMAL;
        if (DOUBLE_VALUE.matcher(text).matches())
            return DataType.DOUBLE;
        if (DATE_VALUE.matcher(text).matches())
            return DataType.DATE;
        if (TIMESTAMP_VALUE.matcher(text).matches())
            return DataType.TIMESTAMP;
        return DataType.STRING;
    }

    /**
     * Reads the type of a column from its values. Integers and decimals together are decimals, any
     * number with a double is a double, dates with timestamps are timestamps; any other mix, or no
     * value at all, is a string. An empty value makes the column nullable.
     */
    public void setColumnDataType(List<String> values) {
        DataType result = null;
        int maxLength = 0;
        int maxScale = 0;
        int maxIntegerDigits = 0;
        // The flag is reset first, so calling this again on other values doesn't keep an earlier
        // empty value's flag.
        nullable = false;
        for (String value : values) {
            String text = value == null ? "" : value.trim();
            if (text.isEmpty()) {
                nullable = true;
                continue;
            }
            DataType type = getDataType(text);
            // The first non-empty value sets the type and each later one can widen it. INTEGER
            // then DECIMAL gives DECIMAL, a later DOUBLE gives DOUBLE, and a later BOOLEAN gives
            // STRING.
            result = result == null ? type : merge(result, type);
            maxLength = Math.max(maxLength, text.length());
            if (type == DataType.INTEGER || type == DataType.DECIMAL) {
                // Only the sign is stripped, so digits before the point count as integer digits
                // and digits after it as scale: -3.45 gives 1 and 2.
                String digits = text.replaceFirst("^[-+]", "");
                int point = digits.indexOf('.');
                maxIntegerDigits = Math.max(maxIntegerDigits, point < 0 ? digits.length() : point);
                maxScale = Math.max(maxScale, point < 0 ? 0 : digits.length() - point - 1);
            }
        }
        dataType = result == null ? DataType.STRING : result;
        // Example: the values 12, -3.45, an empty value and 7 give DECIMAL with size 2 + 2 = 4,
        // scale 2, and nullable true. The widest integer part and the widest fraction are taken
        // separately.
        if (dataType == DataType.DECIMAL) {
            size = maxIntegerDigits + maxScale;
            scale = maxScale;
        } else {
            // Only strings keep the longest trimmed length as their size; booleans, integers,
            // doubles, dates and timestamps get 0.
            size = dataType == DataType.STRING ? maxLength : 0;
            scale = 0;
        }
        name = dataType.name();
        displayName = name;
    }

    /**
     * The order of the arguments doesn't matter. Any pair not covered below, such as BOOLEAN with
     * INTEGER or DATE with INTEGER, falls to STRING.
     */
    private static DataType merge(DataType a, DataType b) {
        if (a == b)
            return a;
        if (isNumber(a) && isNumber(b))
            return (a == DataType.DOUBLE || b == DataType.DOUBLE) ? DataType.DOUBLE : DataType.DECIMAL;
        if ((a == DataType.DATE || a == DataType.TIMESTAMP) && (b == DataType.DATE || b == DataType.TIMESTAMP))
            return DataType.TIMESTAMP;
        return DataType.STRING;
    }

    private static boolean isNumber(DataType type) {
        return type == DataType.INTEGER || type == DataType.DECIMAL || type == DataType.DOUBLE;
    }

    public DataType getDataType() { return dataType; }
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public int getSize() { return size; }
    public int getScale() { return scale; }
    public boolean isNullable() { return nullable; }
}
