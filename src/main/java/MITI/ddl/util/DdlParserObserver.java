package MITI.ddl.util;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the store model from what the DDL parser reads: a schema package for each schema, a table
 * with its columns, types and keys for each CREATE TABLE, a view holding its SELECT for each
 * CREATE VIEW. A name without a schema goes to the default schema; a column's type is read as a type
 * of the model's data store (its system type). Schemas and tables the filters leave out are
 * skipped. Foreign keys are joined to the keys they reference in postprocess, once the whole script
 * is read.
 */
public class DdlParserObserver
{
	private final MIRStoreModel model;
	private final String defaultSchema;
	private final DdlFilterMatcher schemasMatcher;
	private final DdlFilterMatcher tablesMatcher;
	private final String path;
	private final List<Object[]> foreignKeys = new ArrayList<>();
	private final MIRDataTypeConverter converter;

	/**
	 * No filters: every schema and table is kept (the JDBC import parses package bodies this way).
	 */
	public DdlParserObserver(MIRStoreModel model, String defaultSchema, String path)
	{
		this(model, defaultSchema, null, null, path);
	}

	public DdlParserObserver(MIRStoreModel model, String defaultSchema, DdlFilterMatcher schemasMatcher, DdlFilterMatcher tablesMatcher, String path)
	{
		this.model = model;
		this.defaultSchema = defaultSchema != null ? defaultSchema : "";
		this.schemasMatcher = schemasMatcher;
		this.tablesMatcher = tablesMatcher;
		this.path = path;
		try
		{
			this.converter = new MIRDataTypeConverter(new MIRDataStoreVersion(model));
		}
		catch (MIRException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The folder named by the "p=" miscellaneous entry, or null.
	 */
	public String getPath()
	{
		return path;
	}

	private MIRDataPackage getSchema(String schema, boolean create)
	{
		String name = (schema == null || schema.isEmpty()) ? defaultSchema : schema;
		if (schemasMatcher != null && !schemasMatcher.matches(name))
			return null;
		MIRDataPackage dataPackage = model.getDataPackage(name);
		if (dataPackage == null && create)
		{
			dataPackage = new MIRDatabaseSchema();
			dataPackage.setName(name);
			model.addDataPackage(dataPackage);
		}
		return dataPackage;
	}

	private boolean passes(String name)
	{
		return tablesMatcher == null || tablesMatcher.matches(name);
	}

	/**
	 * @return the new table, or null when a filter leaves it out
	 */
	public MIRClass createTable(String schema, String name)
	{
		MIRDataPackage dataPackage = getSchema(schema, true);
		if (dataPackage == null || !passes(name))
			return null;
		MIRClass table = new MIRClass();
		table.setName(name);
		table.setNativeType("TABLE");
		dataPackage.addNamespaceElement(table);
		return table;
	}

	/**
	 * The table of the script, or null (a table left out, or not created before).
	 */
	public MIRClass getTable(String schema, String name)
	{
		MIRDataPackage dataPackage = getSchema(schema, false);
		Object table = dataPackage != null ? dataPackage.getNamespaceElement(name) : null;
		return table instanceof MIRClass ? (MIRClass) table : null;
	}

	/**
	 * A property the script gives the table, such as the location of a Hive table.
	 */
	public void setProperty(MIRClass table, String name, String value)
	{
		MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(model, table.getElementType(), name, (byte) 0, "", "", "SQL_VARCHAR", true), value, table);
	}

	public MIRAttribute createColumn(MIRClass table, String name, String dataType, List<String> arguments, boolean nullable, String defaultValue)
	{
		MIRAttribute attribute = new MIRAttribute();
		attribute.setName(name);
		attribute.setPosition((short) (table.getFeatureCount() + 1));
		attribute.setOptional(nullable);
		if (defaultValue != null)
			attribute.setInitialValue(defaultValue);
		attribute.setNativeType("COLUMN");
		table.addFeature(attribute);

		int length = 0;
		int scale = 0;
		try
		{
			// VARCHAR2(50 BYTE) is 50 long
			if (arguments.size() > 0)
				length = Integer.parseInt(arguments.get(0).trim().split("\\s")[0]);
			if (arguments.size() > 1)
				scale = Integer.parseInt(arguments.get(1).trim());
		}
		catch (NumberFormatException e)
		{
			// NUMBER(*,0) ... keep what was read
		}
		// a precision inside the type's text is no part of its name: timestamp(3) with time zone, INTERVAL DAY(2) TO SECOND(6)
		if (!dataType.contains("<"))
			dataType = dataType.replaceAll("\\s*\\(\\d+\\)", "");
		// VARCHAR(MAX) is a type of its own; a Hive STRUCT<a:INT> is of the type its first word names
		String typeName = arguments.size() == 1 && arguments.get(0).trim().equalsIgnoreCase("MAX") ? dataType + "(MAX)" : dataType.replaceFirst("\\s*<.*", "");
		MIRDerivedType type = converter.getImportType(typeName, length, scale, arguments.isEmpty() ? dataType : dataType + "(" + String.join(",", arguments) + ")");
		type.setNativeDataType(dataType);
		type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
		model.addType(type);
		attribute.addType(type);
		// a serial type numbers the column
		if (dataType.matches("(?i)(small|big)?serial[248]?"))
			setIdentity(attribute, "", "");
		return attribute;
	}

	/**
	 * The column is numbered by the database, with the start and increment the script gives (""
	 * where it gives none): an identity on its type, which is the column's own.
	 */
	public void setIdentity(MIRAttribute column, String start, String increment)
	{
		MIRDerivedType type = (MIRDerivedType) column.getType();
		if (type.getIdentity() != null)
			return;
		MIRIdentity identity = new MIRIdentity();
		identity.setStartValue(start);
		identity.setIncrementValue(increment);
		type.addIdentity(identity);
	}

	/**
	 * A primary or unique key on the columns, with the unique index that keeps their order; a key
	 * on the columns of one already made (Oracle's unique index of its primary key) is that one.
	 */
	public void createKey(MIRClass table, String name, List<String> columns, boolean primary)
	{
		for (MIRKey other : table.getKeys())
			if (other instanceof MIRCandidateKey && other.getAttributeCount() == columns.size()
				&& columns.stream().allMatch(column -> other.containsAttribute((MIRAttribute) table.getFeature(column))))
			{
				if (primary && table.getPrimaryCandidateKey() == null)
					((MIRCandidateKey) other).addPrimaryOfClass(table);
				return;
			}
		MIRCandidateKey key = new MIRCandidateKey();
		key.setName(name != null ? name : (primary ? "PK_" : "UK_") + table.getName() + (table.getKeyCount() > 0 ? "_" + table.getKeyCount() : ""));
		key.setUniqueKey(true);
		key.addAssociatedClass(table);
		if (primary && table.getPrimaryCandidateKey() == null)
			key.addPrimaryOfClass(table);
		MIRIndex index = new MIRIndex();
		index.setName(key.getName());
		index.setUnique(true);
		index.setGenerate(false);
		table.addIndex(index);
		key.addIndex(index);
		for (String column : columns)
		{
			MIRAttribute attribute = (MIRAttribute) table.getFeature(column);
			if (attribute != null)
			{
				key.addAttribute(attribute);
				MIRIndexMember member = new MIRIndexMember();
				member.setName(attribute.getName());
				member.setPosition((short) (index.getIndexMemberCount() + 1));
				member.addAttribute(attribute);
				member.addIndex(index);
			}
		}
	}

	public void createForeignKey(MIRClass table, String name, List<String> columns, String referencedSchema, String referencedTable, List<String> referencedColumns)
	{
		foreignKeys.add(new Object[] { table, name, columns, referencedSchema, referencedTable, referencedColumns });
	}

	public void createView(String schema, String name, List<String> columns, String select)
	{
		MIRDataPackage dataPackage = getSchema(schema, true);
		if (dataPackage == null || !passes(name))
			return;
		MIRSQLViewEntity view = new MIRSQLViewEntity();
		view.setName(name);
		view.setNativeType("VIEW");
		view.setViewStatement(select);
		dataPackage.addNamespaceElement(view);
		for (String column : columns)
		{
			MIRSQLViewAttribute attribute = new MIRSQLViewAttribute();
			attribute.setName(column);
			attribute.setPosition((short) (view.getFeatureCount() + 1));
			view.addFeature(attribute);
		}
	}

	/**
	 * Joins each foreign key to the key of the table it references on the columns it names (the
	 * primary key where it names none), each column to the referenced column at its place (those of
	 * the key where the script names none); one whose table or key is missing from the script is
	 * dropped.
	 */
	@SuppressWarnings("unchecked")
	public void postprocess()
	{
		for (Object[] foreignKey : foreignKeys)
		{
			MIRClass table = (MIRClass) foreignKey[0];
			MIRDataPackage dataPackage = getSchema((String) foreignKey[3], false);
			Object referenced = (dataPackage != null) ? dataPackage.getNamespaceElement((String) foreignKey[4]) : null;
			if (!(referenced instanceof MIRClass))
				continue;
			List<String> columns = (List<String>) foreignKey[2], referencedColumns = (List<String>) foreignKey[5];
			MIRCandidateKey candidateKey = referencedColumns.isEmpty() ? ((MIRClass) referenced).getPrimaryCandidateKey() : null;
			for (MIRKey other : ((MIRClass) referenced).getKeys())
				if (other instanceof MIRCandidateKey && other.getAttributeCount() == referencedColumns.size()
					&& referencedColumns.stream().allMatch(column -> other.containsAttribute((MIRAttribute) ((MIRClass) referenced).getFeature(column))))
					candidateKey = (MIRCandidateKey) other;
			if (candidateKey == null)
				continue;
			MIRForeignKey key = new MIRForeignKey();
			String name = (String) foreignKey[1];
			key.setName(name != null ? name : "FK_" + table.getName() + "_" + ((MIRClass) referenced).getName());
			key.addCandidateKey(candidateKey);
			key.addAssociatedClass(table);
			List<MIRIndexMember> keyColumns = key.getCandidateKey().getIndex().getIndexMemberByPosition();
			for (int i = 0; i < columns.size(); i++)
			{
				MIRAttribute attribute = (MIRAttribute) table.getFeature(columns.get(i));
				if (attribute == null)
					continue;
				key.addAttribute(attribute);
				MIRAttribute parent = i < referencedColumns.size() ? (MIRAttribute) ((MIRClass) referenced).getFeature(referencedColumns.get(i))
					: i < keyColumns.size() ? keyColumns.get(i).getAttribute() : null;
				// as the JDBC import, a column takes the referenced column of its own name without a map
				if (parent != null && !parent.getName().equals(attribute.getName()))
					MIRRelationalLib.createARNM(parent, attribute, key, false);
			}
		}
	}
}
