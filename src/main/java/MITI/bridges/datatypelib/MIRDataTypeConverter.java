/*
 * Maps native type names to model base types and back, using rows of a pipe-separated resource
 * that is loaded once for all instances. Each row reads store|native type|base type and may add a
 * fixed "length,scale". Imports look a name up under the tool, then the data store, then ask
 * MIRBaseTypeList. Exports take the first native type of the data store whose base type matches.
 */
package MITI.bridges.datatypelib;

import MITI.MIRException;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts the data types of a data store to the base types of a model and back, from the data
 * file DataTypes.txt beside this class. The types are looked up for the tool that names them (by
 * default the data store itself), then for the data store, then among the base type names.
 */
public class MIRDataTypeConverter
{
	public static final String UNDEFINED = "undefined";

	/**
	 * Loaded on first use by getDataTypes and kept for the life of the class; every row in it has
	 * at least three fields.
	 */
	private static List<String[]> dataTypes;

	private MIRDataStoreVersion dataStore;
	private String tool;

	public MIRDataTypeConverter(MIRDataStoreVersion dataStore) throws MIRException
	{
		this(dataStore, dataStore.getDataStoreType());
	}

	public MIRDataTypeConverter(MIRDataStoreVersion dataStore, String tool) throws MIRException
	{
		this.dataStore = dataStore;
		this.tool = tool;
	}

	/**
	 * The data store the converted types belong to, to set on the model.
	 */
	public MIRDataStoreVersion getTargetDataStore()
	{
		return dataStore;
	}

	/**
	 * Synchronized so that threads arriving on first use load the list only once. When the
	 * resource is absent the list stays empty, so every lookup falls back to the base type names.
	 * Lines starting with "#" and lines of fewer than three fields are dropped. An I/O failure
	 * surfaces as UncheckedIOException and leaves the list unloaded, so the next call tries again.
	 */
	private static synchronized List<String[]> getDataTypes()
	{
		if (dataTypes == null)
		{
			List<String[]> lines = new ArrayList<String[]>();
			try (InputStream in = MIRDataTypeConverter.class.getResourceAsStream("DataTypes.txt"))
			{
				if (in != null)
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
					for (String line = reader.readLine(); line != null; line = reader.readLine())
					{
						String[] fields = line.split("\\|");
						if (!line.startsWith("#") && fields.length >= 3)
							lines.add(fields);
					}
				}
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
			dataTypes = lines;
		}
		return dataTypes;
	}

	/**
	 * Returns the first row in file order whose store and native name both match ignoring case; a
	 * null store matches no row, since equalsIgnoreCase(null) is false.
	 */
	private static String[] find(String store, String nativeType)
	{
		for (String[] line : getDataTypes())
			if (line[0].equalsIgnoreCase(store) && line[1].equalsIgnoreCase(nativeType))
				return line;
		return null;
	}

	/**
	 * The line of the native type, the tool's, else the data store's; null where neither has one.
	 */
	private String[] line(String nativeType)
	{
		// Trimming lets " money " find the same row as "money"; a null name searches for "".
		String name = nativeType == null ? "" : nativeType.trim();
		String[] line = find(tool, name);
		return line == null && dataStore.getDataStoreType() != null ? find(dataStore.getDataStoreType(), name) : line;
	}

	/**
	 * Whether the lines of the tool or the data store hold the native type: a name the converter
	 * only falls back on (a base type's, or one it has no line for) is no type of theirs.
	 */
	public boolean hasType(String nativeType)
	{
		return line(nativeType) != null;
	}

	/**
	 * The length and scale the line of the native type gives it, as MONEY is DECIMAL(19,4), or null
	 * where the type takes its own.
	 */
	public int[] getFixedLength(String nativeType)
	{
		String[] line = line(nativeType);
		if (line == null || line.length < 4)
			return null;
		// A fourth field "19,4" gives {19, 4}; each part is trimmed, so "19, 4" reads the same.
		String[] fixed = line[3].split(",");
		return new int[] { Integer.parseInt(fixed[0].trim()), Integer.parseInt(fixed[1].trim()) };
	}

	/**
	 * The base type name of the native type, or "undefined".
	 */
	public String getImportTypeName(String nativeType)
	{
		if (nativeType == null || nativeType.trim().isEmpty())
			return UNDEFINED;
		String[] line = line(nativeType);
		// Without a row, the trimmed name itself is looked up as a base type name, and a null
		// answer from there also becomes "undefined".
		String baseType = line != null ? line[2] : MIRBaseTypeList.getDataTypeName(nativeType.trim());
		return baseType == null ? UNDEFINED : baseType;
	}

	/**
	 * A new type for the native type, with its base type, length and scale, named by the display
	 * name. The importers reuse a model's type of the same name when it is named by its native
	 * type, so such a type of a base type that takes a length ("VARCHAR2", "NUMBER"), or of none
	 * known, is named with its length and scale too ("VARCHAR2(12)", "NUMBER(8,3)"): one of
	 * another length or scale keeps a type of its own. A type given no length or scale gets those
	 * its line fixes (MONEY). The caller adds it to its model.
	 */
	public MIRDerivedType getImportType(String nativeType, int length, int scale, String displayName)
	{
		MIRDerivedType type = new MIRDerivedType();
		String name = displayName == null || displayName.isEmpty() ? nativeType : displayName;
		String dataType = getImportTypeName(nativeType);
		// Only types that take a length carry it in the name. With no display name, "VARCHAR2" of
		// length 12 with a string base type becomes "VARCHAR2(12)", and a NUMBER of length 8,
		// scale 3 whose base type is SQL_DECIMAL becomes "NUMBER(8,3)". A display name that
		// differs from the native name is kept as it is. A base type outside these, such as an
		// integer, keeps the plain name even with a length.
		if ((length > 0 || scale > 0) && (isUndefined(dataType) || MIRBaseTypeList.isMIRString(dataType) || dataType.matches("SQL_(VAR)?BINARY|SQL_DECIMAL|SQL_NUMERIC"))
			&& name.equalsIgnoreCase(nativeType))
			name += "(" + length + (scale > 0 ? "," + scale : "") + ")";
		type.setName(name);
		type.setNativeDataType(nativeType);
		type.setDataType(dataType);
		// The row's fixed length and scale apply only when the caller gave neither, so a MONEY
		// column given a length of its own keeps that length.
		int[] fixed = length <= 0 && scale <= 0 ? getFixedLength(nativeType) : null;
		type.setLength(fixed != null ? fixed[0] : length);
		type.setScale(fixed != null ? fixed[1] : scale);
		return type;
	}

	/**
	 * The data store's type for the base type of a type: its first line in the data file, else the
	 * base type's logical name.
	 */
	public ExportDataTypeInfo getExportType(MIRType baseType) throws MIRException
	{
		String dataType = isUndefined(baseType.getDataType()) ? UNDEFINED : baseType.getDataType();
		// The pattern "(?s).*" accepts every native name, so this takes the first row of the data
		// store for the base type.
		String type = getExportType(dataType, "(?s).*");
		return new ExportDataTypeInfo(type != null ? type : MIRBaseTypeList.getLogicalName(dataType));
	}

	/**
	 * The data store's first type for the base type whose name matches the pattern (its time-zoned
	 * timestamp), or null where it has none.
	 */
	public String getExportType(String dataType, String pattern)
	{
		// Matches on the data store's type only, never the tool; the pattern must match the whole
		// native name, as String.matches requires.
		for (String[] line : getDataTypes())
			if (line[0].equalsIgnoreCase(dataStore.getDataStoreType()) && line[2].equalsIgnoreCase(dataType) && line[1].matches(pattern))
				return line[1];
		return null;
	}

	/**
	 * The data file has one set of types a data store, whatever its version, so the closest
	 * version is the one asked for.
	 */
	public static MIRDataStoreVersion findClosestImportVersion(MIRDataStoreVersion version, String tool) throws MIRException
	{
		return version;
	}

	public static boolean isUndefined(String typeName)
	{
		return typeName == null || typeName.isEmpty() || typeName.equalsIgnoreCase(UNDEFINED);
	}

	public static boolean isUndefined(MIRDerivedType type)
	{
		return isUndefined(type.getDataType());
	}
}
