/*
 * Holds a column's inferred type: name, size, scale, nullability, field type and type family.
 * setColumnDataType classifies each sample value with getDataType and tallies the results. It then
 * picks a winner through a chain of overriding rules, derives size and scale from the raw values,
 * and renames the type after the chosen field type. The date check reads a shared static list of
 * SimpleDateFormat patterns.
 */
package MITI.bridges.file.common.metadata.objects;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColumnDataType {

	public static enum TypeFamily {
		TEXT, NUMERIC, DATE, BOOLEAN
	}

	public static enum FieldType {
		OBJECT_ID, FLOAT, DOUBLE, LONG, DATE, STRING, BOOLEAN, SYMBOL, EMBEDDED_DOCUMENT, REFERENCED_DOCUMENT, ARRAY, NULL, INT32, INT64, INTEGER, UNDEFINED;

		public static FieldType getFieldType(String strName) {
			for (FieldType cs : FieldType.values()) {
				// Matches enum names ignoring case; any unknown name falls back to STRING.
				if (cs.toString().toLowerCase().equals(strName.toLowerCase())) {
					return cs;
				}
			}
			return STRING;
		}
	};

	private String name = null;
	private String displayName = null;
	private int size = 0;
	private int scale = 0;
	private FieldType fieldType;
	private TypeFamily typeFamily;
	private boolean nullable;

	public ColumnDataType(String name, String displayName, FieldType fieldType) {
		this.name = name;
		this.displayName = displayName;
		this.fieldType = fieldType;
	}

	public ColumnDataType(FieldType fieldType) {
		this.name = fieldType.name();
		this.displayName = fieldType.name();
		this.fieldType = fieldType;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getSize() {
		return size;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}
	
	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	public boolean equalsTo(ColumnDataType item) {
		return this.name.equals(item.getName());
	}

	public FieldType getFieldType() {
		return this.fieldType;
	}

	public TypeFamily getTypeFamily() {
		return typeFamily;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public FieldType getDataType(String value) {
		// Order matters here. "12" and "12.0" are claimed as INTEGER before the double check, but
		// "12.00" falls through to FLOAT. Values such as "1" or "0" never reach the boolean check.
		if (value.isEmpty()) {
			return FieldType.UNDEFINED;
		} else if (isInteger(value)) {
			return FieldType.INTEGER;
		} else if (isDouble(value)) {
			return FieldType.FLOAT;
		} else if (isDate(value)) {
			return FieldType.DATE;
		} else if (isBoolean(value)) {
			return FieldType.BOOLEAN;
		}
		return FieldType.STRING;
	}

	private boolean isBoolean(String value) {
		if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false") || value.equalsIgnoreCase("yes")
				|| value.equalsIgnoreCase("no"))
			return true;

		return false;
	}

	private boolean isInteger(String value) {
		return (value.matches("[+-]?\\d+") || value.matches("[+-]?\\d+\\.0"));
	}

	private static final List<SimpleDateFormat> dateFormats = new LinkedList<SimpleDateFormat>();

	static {
		Collections.addAll(dateFormats, new SimpleDateFormat[] {
				// Various dd/MM/yyyy formats
				new SimpleDateFormat("dd/MM/yyyy"), new SimpleDateFormat("dd-MM-yyyy HH:mm:ss"),
				new SimpleDateFormat("dd-MMM-yyyy"), new SimpleDateFormat("dd-MM-yyyy"),
				// Various MM/dd/yyyy formats
				new SimpleDateFormat("MM dd, yyyy"), new SimpleDateFormat("E, MMM dd yyyy"),
				new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss"), new SimpleDateFormat("MM/dd/yyyy") });
	}

	private boolean isDate(String value) {
		int i = 0;
		while (i < dateFormats.size()) {
			DateFormat df = dateFormats.get(i);
			try {
				// DateFormat.parse(String) succeeds when the start of the text parses, so trailing
				// text does not prevent a match.
				df.parse(value);
				return true;
			} catch (ParseException ignored) {
			}
			i++;
		}
		return false;
	}

	private boolean isDouble(String value) {
		try {
			// Double.parseDouble also accepts forms such as "1e5", "NaN" and "Infinity", so these
			// count as FLOAT.
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean areAllFieldsStrings(List<FieldType> fields) {
		for (FieldType fieldType : fields)
			if (fieldType != FieldType.STRING)
				return false;

		return true;
	}

	boolean areAllColumnValuesEmpty(List<String> coloumnValues) {
		for (String value : coloumnValues)
			if (!value.isEmpty())
				return false;

		return true;
	}

	boolean hasAtLeastOneEmptyValue(List<String> coloumnValues) {
		for (String value : coloumnValues)
			if (value.isEmpty())
				return true;

		return false;
	}

	private int getMaxLength(List<String> coloumnValues) {
		int maxLength = 0;
		for (String value : coloumnValues) {
			if (value.length() > maxLength)
				maxLength = value.length();
		}
		return maxLength;
	}

	private void setSizeScaleForFloat(List<String> coloumnValues) {
		int maxLength = 0, maxScale = 0;
		for (String value : coloumnValues) {
			// handle size of float 
			if (value.length() > maxLength)
				maxLength = value.length();
			
			// handle scale of float 
			int scale = 0, decimalPoint = value.indexOf("."), exponent = 0; 
			// Scale counts the digits after the point, stopping at an exponent marker: "3.25"
			// gives 2, "1.5e10" gives 1, and "1e5" with no point gives 0. Size is the length of
			// the longest untrimmed value.
			if (decimalPoint >= 0) {
				Matcher matcher = Pattern.compile("[eE]").matcher(value);
				if(matcher.find()) {
					exponent = matcher.start();
				    if (decimalPoint >= 0 && exponent > 0)
				    	scale = exponent - decimalPoint - 1;
				} else {
					scale = value.length() - decimalPoint - 1;
				}
			}
			if (scale > maxScale)
				maxScale = scale;
		}
		setSize(maxLength);
		setScale(maxScale);
	}
	
	// True when counter is less than 1% of total
	private boolean isFluke(int counter, int total) {
		// Example: 1 of 200 is 0.5% and is a fluke, while 2 of 200 is exactly 1% and is not. With
		// a total of 0 the ratio is NaN, so the result is false.
		return ((double)counter / total) * 100 < 1;
	}
	
	public void setColumnDataType(List<String> coloumnValues, boolean isString) {

		int floatCount = 0, integerCount = 0, dateCount = 0, stringCount = 0, booleanCount = 0, undefindeCount = 0;
		int totalValues= coloumnValues.size();
		
		for (int i = 0; i < coloumnValues.size(); ++i) {
			// The fieldType field serves as scratch space here, and the rules below set its final
			// value. Values are trimmed for classification, but sizes later use the untrimmed
			// strings.
			fieldType = getDataType(coloumnValues.get(i).trim());
			switch (fieldType) {
			case UNDEFINED:
				undefindeCount++;
				break;
			case INTEGER:
				integerCount++;
				break;
			case FLOAT:
				floatCount++;
				break;
			case DATE:
				dateCount++;
				break;
			case BOOLEAN:
				booleanCount++;
				break;
			case STRING:
				stringCount++;
				break;
			}
		}

		// Each rule below may overwrite the one before, so later rules win, and an integer/float
		// tie ends as FLOAT. Non-fluke floats turn INTEGER into FLOAT. Non-fluke dates turn a
		// numeric choice into DATE. Non-fluke booleans turn a numeric or date choice into STRING.
		if (integerCount >= floatCount && integerCount >= dateCount && integerCount >= booleanCount) {
			fieldType = FieldType.INTEGER;
			typeFamily = TypeFamily.NUMERIC;
		}
		if (floatCount >= integerCount && floatCount >= dateCount && floatCount >= booleanCount) {
			fieldType = FieldType.FLOAT;
			typeFamily = TypeFamily.NUMERIC;
		}
		// Example: "1","2","3.5" counts 2 integers and 1 float, so the rule above picks INTEGER.
		// The float share of 33% is no fluke, so this rule makes it FLOAT, later sized 3 with
		// scale 1.
		if (fieldType == FieldType.INTEGER && !isFluke(floatCount, totalValues)) {
			fieldType = FieldType.FLOAT;
			typeFamily = TypeFamily.NUMERIC;
		}
		if (dateCount >= floatCount && dateCount >= integerCount && dateCount >= booleanCount) {
			fieldType = FieldType.DATE;
			typeFamily = TypeFamily.DATE;
		}
		if ((fieldType == FieldType.INTEGER || fieldType == FieldType.FLOAT) && !isFluke(dateCount, totalValues)) {
			fieldType = FieldType.DATE;
			typeFamily = TypeFamily.DATE;
		}
		if (booleanCount >= floatCount && booleanCount >= integerCount && booleanCount >= dateCount) {
			fieldType = FieldType.BOOLEAN;
			typeFamily = TypeFamily.BOOLEAN;
		}
		if ((fieldType == FieldType.INTEGER || fieldType == FieldType.FLOAT || fieldType == FieldType.DATE) && !isFluke(booleanCount, totalValues)) {
			fieldType = FieldType.STRING;
			typeFamily = TypeFamily.TEXT;
		}
		// Strings win over everything except an all-empty column: any string counts when isString
		// is set, and otherwise strings need at least a 1% share. With only strings and empties,
		// the all-zero ties above leave BOOLEAN, and this rule replaces it.
		if ((isString && stringCount > 0) || !isFluke(stringCount, totalValues)) {
			fieldType = FieldType.STRING;
			typeFamily = TypeFamily.TEXT;
		}
		// All-empty input, and an empty list, end as UNDEFINED. The switch below has no UNDEFINED
		// case, so size and scale keep their earlier values.
		if (undefindeCount == totalValues) {
			fieldType = FieldType.UNDEFINED;
			typeFamily = TypeFamily.TEXT;
		}
		switch (fieldType) {
		case INTEGER:
			setSize(getMaxLength(coloumnValues));
			setScale(0);
			break;
		case FLOAT:
			setSizeScaleForFloat(coloumnValues);
			break;
		case DATE:
			setSize(getMaxLength(coloumnValues));
			setScale(0);
			break;
		case BOOLEAN:
			setSize(1);
			setScale(0);
			break;
		case STRING:
			setSize(getMaxLength(coloumnValues));
			setScale(0);
			break;
		}
		// Nullable means at least one value was empty after trimming.
		setNullable(undefindeCount != 0);
		this.name = fieldType.name();
		this.displayName = fieldType.name();
	}
}
