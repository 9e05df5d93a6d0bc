/*
 * Copies a data store's type and three version numbers onto a system package, and reads them back
 * into a new MIRDataStoreVersion holding the same four values. MIRParsedType splits a SQL type
 * string into name, length and scale with one regular expression.
 */
package MITI.bridges.datatypelib;

import MITI.sdk.MIRSystemPackage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes the data store of a model or connection, and splits SQL type names.
 */
public class MIRDataTypeLib
{
	public static void setDataStore(MIRSystemPackage systemPackage, MIRDataStoreVersion dataStore)
	{
		systemPackage.setSystemType(dataStore.getDataStoreType());
		systemPackage.setSystemMajorVersion(dataStore.getMajorVersion());
		systemPackage.setSystemMinorVersion(dataStore.getMinorVersion());
		systemPackage.setSystemReleaseVersion(dataStore.getReleaseVersion());
	}

	public static MIRDataStoreVersion getDataStore(MIRSystemPackage systemPackage)
	{
		return new MIRDataStoreVersion(systemPackage);
	}

	/**
	 * A SQL type split into its name, length and scale: "DECIMAL(10, 2)" is DECIMAL, 10, 2.
	 */
	public static class MIRParsedType
	{
		/**
		 * Group 1 is the name, group 2 the length (digits or a word such as MAX), group 3 the
		 * optional scale and group 4 any text after the closing parenthesis.
		 */
		private static final Pattern SQL_TYPE = Pattern.compile("\\s*([^(]*?)\\s*(?:\\(\\s*(\\d+|\\w+)\\s*(?:,\\s*(\\d+)\\s*)?\\)(.*))?\\s*");

		private String typeName;
		private String length;
		private String scale;

		private MIRParsedType(String typeName, String length, String scale)
		{
			this.typeName = typeName;
			this.length = length == null ? "" : length;
			this.scale = scale == null ? "" : scale;
		}

		/**
		 * A length or scale that is not a number, such as MAX, reads as 0; text after the
		 * parentheses stays in the name ("VARCHAR(10) BYTE" is "VARCHAR BYTE").
		 */
		public static MIRParsedType parseSqlType(String sqlType)
		{
			// A null string is read as empty, which matches and yields an empty name with no
			// length or scale.
			Matcher m = SQL_TYPE.matcher(sqlType == null ? "" : sqlType);
			if (!m.matches())
				return new MIRParsedType(sqlType == null ? "" : sqlType.trim(), "", "");
			String name = m.group(1);
			if (m.group(4) != null && !m.group(4).trim().isEmpty())
				name = name + " " + m.group(4).trim();
			return new MIRParsedType(name, m.group(2), m.group(3));
		}

		private static int toInt(String value)
		{
			// Only all-digit text converts, so "", "MAX" and a missing scale all read as 0.
			return value != null && !value.isEmpty() && value.chars().allMatch(Character::isDigit) ? Integer.parseInt(value) : 0;
		}

		public String getTypeName() { return typeName; }
		public int getIntLength() { return toInt(length); }
		public int getIntScale() { return toInt(scale); }
		public void setLength(String length) { this.length = length; }
		public void setScale(String scale) { this.scale = scale; }
	}
}
