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
		return new MIRDataStoreVersion(systemPackage.getSystemType(), systemPackage.getSystemMajorVersion(),
			systemPackage.getSystemMinorVersion(), systemPackage.getSystemReleaseVersion());
	}

	/**
	 * A SQL type split into its name, length and scale: "DECIMAL(10, 2)" is DECIMAL, 10, 2.
	 */
	public static class MIRParsedType
	{
		private static final Pattern SQL_TYPE = Pattern.compile("\\s*([^(]*?)\\s*(?:\\(\\s*(\\d+|\\w+)\\s*(?:,\\s*(\\d+)\\s*)?\\)(.*))?\\s*");

		private String typeName;
		private int length;
		private int scale;

		private MIRParsedType(String typeName, int length, int scale)
		{
			this.typeName = typeName;
			this.length = length;
			this.scale = scale;
		}

		/**
		 * A length or scale that is not a number, such as MAX, reads as 0; text after the
		 * parentheses stays in the name ("VARCHAR(10) BYTE" is "VARCHAR BYTE").
		 */
		public static MIRParsedType parseSqlType(String sqlType)
		{
			Matcher m = SQL_TYPE.matcher(sqlType == null ? "" : sqlType);
			if (!m.matches())
				return new MIRParsedType(sqlType == null ? "" : sqlType.trim(), 0, 0);
			String name = m.group(1);
			if (m.group(4) != null && !m.group(4).trim().isEmpty())
				name = name + " " + m.group(4).trim();
			return new MIRParsedType(name, toInt(m.group(2)), toInt(m.group(3)));
		}

		private static int toInt(String value)
		{
			return value != null && value.chars().allMatch(Character::isDigit) ? Integer.parseInt(value) : 0;
		}

		public String getTypeName() { return typeName; }
		public int getIntLength() { return length; }
		public int getIntScale() { return scale; }
	}
}
