/*
 * Holds a logical type with a length and a scale, writes it as text such as "NAME(length,scale)"
 * and reads it back, and works out the result type of an operation from its operand types. A
 * length or scale of 0 or less counts as absent. serialize and deserialize round-trip a known type
 * name with a positive length. convert returns one of its operands unchanged when the other side
 * has no type, so a later setLength on the result also changes that operand.
 */
package MITI.expression.datatypes;

/**
 * The data type of an expression value: a logical type with a length and a scale, kept on the
 * expression nodes in serialized form, e.g. "STRING(20)" or "DECIMAL(10,2)".
 */
public class MIRExpressionDataType
{
	private final MIRExpressionDataTypeInfo info;
	/**
	 * Length and scale of 0 or below mean "none"; serialize and hasLength both rely on that.
	 */
	private int length;
	private int scale;

	public MIRExpressionDataType(MIRExpressionDataTypeInfo info, int length, int scale)
	{
		this.info = info;
		this.length = length;
		this.scale = scale;
	}

	public MIRExpressionDataTypeInfo getInfo()
	{
		return info;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public boolean hasLength()
	{
		return length > 0;
	}

	public int getScale()
	{
		return scale;
	}

	public String serialize()
	{
		// Without a length the scale is dropped as well: DECIMAL with length 0 and scale 2
		// serializes as "DECIMAL". DECIMAL with 10 and 2 gives "DECIMAL(10,2)", and STRING with 20
		// and 0 gives "STRING(20)".
		if (length <= 0)
			return info.getName();
		return info.getName() + "(" + length + (scale > 0 ? "," + scale : "") + ")";
	}

	/**
	 * @param text a serialized data type, may be null or empty
	 * @return the data type, or null when the text is empty
	 */
	public static MIRExpressionDataType deserialize(String text)
	{
		if (text == null || text.trim().isEmpty())
			return null;
		String name = text.trim();
		int length = 0;
		int scale = 0;
		// open > 0 requires a name before the parenthesis, so "(10)" is kept whole as the name and
		// resolves to TYPE_UNDEFINED with no length.
		int open = name.indexOf('(');
		if (open > 0 && name.endsWith(")"))
		{
			// "DECIMAL(10, 2)" gives sizes {"10", " 2"}, so length 10 and scale 2; any parts after
			// the second are ignored.
			String[] sizes = name.substring(open + 1, name.length() - 1).split(",");
			try
			{
				// When the length parses but the scale does not, the length is kept and the scale
				// stays 0; for "X(a)" both stay 0. Either way the name is cut at the parenthesis
				// below.
				length = Integer.parseInt(sizes[0].trim());
				if (sizes.length > 1)
					scale = Integer.parseInt(sizes[1].trim());
			}
			catch (NumberFormatException e)
			{
				// sizes that are not numbers are left out
			}
			name = name.substring(0, open);
		}
		// Names are matched ignoring case, and an unknown name becomes TYPE_UNDEFINED, so a
		// non-empty text never gives a null info.
		return new MIRExpressionDataType(MIRExpressionDataTypeInfo.fromName(name), length, scale);
	}

	/**
	 * The type of a value combining two values: a string operand or a "||" gives a string, a
	 * decimal operand a decimal, two integers an integer; a missing or undefined side takes the
	 * other side's type. Comparisons and logical operators give a boolean.
	 *
	 * @param left the type of one operand, may be null
	 * @param right the type of the other operand, may be null
	 * @param operator the operator, may be null
	 * @return the combined type, or null when both sides have none
	 */
	public static MIRExpressionDataType convert(MIRExpressionDataType left, MIRExpressionDataType right, String operator)
	{
		// The operator is tested first, so a comparison or logical operator gives BOOLEAN even
		// when both operands have no type. Operators are matched case-sensitively, and any
		// operator starting with "IS" counts.
		if (operator != null && (operator.equals("=") || operator.equals("<") || operator.equals(">") || operator.equals("<>")
			|| operator.equals("<=") || operator.equals(">=") || operator.equals("!=") || operator.equals("AND")
			|| operator.equals("OR") || operator.equals("NOT") || operator.equals("LIKE") || operator.equals("IN")
			|| operator.startsWith("IS") || operator.equals("BETWEEN")))
			return new MIRExpressionDataType(MIRExpressionDataTypeInfo.TYPE_BOOLEAN, 0, 0);
		// Returns the other operand object itself, not a copy; this is null when both sides are
		// missing.
		if (left == null || left.info == MIRExpressionDataTypeInfo.TYPE_UNDEFINED)
			return right;
		if (right == null || right.info == MIRExpressionDataTypeInfo.TYPE_UNDEFINED)
			return left;
		// "||" of STRING(10) and STRING(5) gives STRING(15); "+" of STRING(10) and INTEGER(5)
		// gives STRING(10); "||" with a side of length 0 falls back to the larger length. String
		// results never keep a scale.
		if ("||".equals(operator) || left.info == MIRExpressionDataTypeInfo.TYPE_STRING || right.info == MIRExpressionDataTypeInfo.TYPE_STRING)
			return new MIRExpressionDataType(MIRExpressionDataTypeInfo.TYPE_STRING, "||".equals(operator) && left.length > 0 && right.length > 0 ? left.length + right.length : Math.max(left.length, right.length), 0);
		if (left.info == MIRExpressionDataTypeInfo.TYPE_DECIMAL || right.info == MIRExpressionDataTypeInfo.TYPE_DECIMAL)
			return new MIRExpressionDataType(MIRExpressionDataTypeInfo.TYPE_DECIMAL, Math.max(left.length, right.length), Math.max(left.scale, right.scale));
		// When neither side is a string or a decimal, the left type wins, so INTEGER with DATE
		// gives INTEGER and DATE with INTEGER gives DATE. The length and scale are the larger of
		// the two sides.
		return new MIRExpressionDataType(left.info, Math.max(left.length, right.length), Math.max(left.scale, right.scale));
	}
}
