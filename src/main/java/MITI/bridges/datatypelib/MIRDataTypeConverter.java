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
						if (!line.startsWith("#") && fields.length == 3)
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

	private static String find(String store, String nativeType)
	{
		for (String[] line : getDataTypes())
			if (line[0].equalsIgnoreCase(store) && line[1].equalsIgnoreCase(nativeType))
				return line[2];
		return null;
	}

	/**
	 * The base type name of the native type, or "undefined".
	 */
	public String getImportTypeName(String nativeType)
	{
		if (nativeType == null || nativeType.trim().isEmpty())
			return UNDEFINED;
		String name = nativeType.trim();
		String baseType = find(tool, name);
		if (baseType == null && dataStore.getDataStoreType() != null)
			baseType = find(dataStore.getDataStoreType(), name);
		if (baseType == null)
			baseType = MIRBaseTypeList.getDataTypeName(name);
		return baseType == null ? UNDEFINED : baseType;
	}

	/**
	 * A new type for the native type, with its base type, length and scale, named by the display
	 * name. The importers reuse a model's type of the same name when it is named by its native
	 * type, so such a type of a base type that takes a length ("VARCHAR2", "NUMBER"), or of none
	 * known, is named with its length and scale too ("VARCHAR2(12)", "NUMBER(8,3)"): one of
	 * another length or scale keeps a type of its own. The caller adds it to its model.
	 */
	public MIRDerivedType getImportType(String nativeType, int length, int scale, String displayName)
	{
		MIRDerivedType type = new MIRDerivedType();
		String name = displayName == null || displayName.isEmpty() ? nativeType : displayName;
		String dataType = getImportTypeName(nativeType);
		if ((length > 0 || scale > 0) && (isUndefined(dataType) || MIRBaseTypeList.isMIRString(dataType) || dataType.matches("SQL_(VAR)?BINARY|SQL_DECIMAL|SQL_NUMERIC"))
			&& name.equalsIgnoreCase(nativeType))
			name += "(" + length + (scale > 0 ? "," + scale : "") + ")";
		type.setName(name);
		type.setNativeDataType(nativeType);
		type.setDataType(dataType);
		type.setLength(length);
		type.setScale(scale);
		return type;
	}

	/**
	 * The data store's type for the base type of a type: its first line in the data file, else the
	 * base type's logical name.
	 */
	public ExportDataTypeInfo getExportType(MIRType baseType) throws MIRException
	{
		String dataType = isUndefined(baseType.getDataType()) ? UNDEFINED : baseType.getDataType();
		for (String[] line : getDataTypes())
			if (line[0].equalsIgnoreCase(dataStore.getDataStoreType()) && line[2].equalsIgnoreCase(dataType))
				return new ExportDataTypeInfo(line[1]);
		return new ExportDataTypeInfo(MIRBaseTypeList.getLogicalName(dataType));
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
