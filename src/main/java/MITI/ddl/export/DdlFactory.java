package MITI.ddl.export;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes a store model as a DDL script: CREATE TABLE with columns, primary and unique keys for
 * each table, ALTER TABLE ... FOREIGN KEY for each foreign key, CREATE VIEW for each view. The
 * dialects differ in how they quote names, which constraints they write and their data store,
 * whose data types (MIRDataTypeConverter) the columns get; a column is NOT NULL unless optional.
 */
public class DdlFactory
{
	protected final Writer writer;
	private final MIRDataTypeConverter typeConverter;

	public DdlFactory(Writer writer, String dataStore) throws MIRException
	{
		this.writer = writer;
		this.typeConverter = new MIRDataTypeConverter(new MIRDataStoreVersion(dataStore, 0, 0, 0));
	}

	/**
	 * Whether the data store's type of the base type takes a length ("VARCHAR(80)"), or a
	 * precision and a scale ("DECIMAL(10,2)").
	 */
	protected boolean takesLength(String dataType)
	{
		switch (dataType)
		{
			case "SQL_CHAR": case "SQL_VARCHAR": case "SQL_WCHAR": case "SQL_WVARCHAR":
			case "SQL_BINARY": case "SQL_VARBINARY": case "SQL_DECIMAL": case "SQL_NUMERIC":
				return true;
			default:
				return false;
		}
	}

	/**
	 * The longest length the character string types take; a longer string is of the long string type.
	 */
	protected int maxLength()
	{
		return 4000;
	}

	/**
	 * The data store's type of the model type: its base type converted, with its length and scale.
	 */
	protected String typeName(MIRType type) throws MIRException
	{
		if (type.getLength() > maxLength() && MIRBaseTypeList.isMIRString(type.getDataType()))
		{
			MIRBaseType longType = new MIRBaseType();
			longType.setDataType("SQL_LONGVARCHAR");
			type = longType;
		}
		String name = typeConverter.getExportType(type).getStoreDatatype();
		if (type.getLength() > 0 && takesLength(type.getDataType()))
			name += "(" + type.getLength() + (type.getScale() > 0 && MIRBaseTypeList.isMIRNumeric(type.getDataType()) ? "," + type.getScale() : "") + ")";
		return name;
	}

	protected String quote(String name)
	{
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/** false for a dialect without key constraints. */
	protected boolean writesConstraints()
	{
		return true;
	}

	protected String terminator()
	{
		return ";\n\n";
	}

	private String name(MIRNamespaceElement element)
	{
		// Only a database schema qualifies the name: the connection packages of a converted model
		// of files name folders.
		MIRDataPackage schema = element.getDataPackage();
		return (schema instanceof MIRDatabaseSchema && !schema.getName().isEmpty() ? quote(schema.getName()) + "." : "") + quote(element.getName());
	}

	private String columns(List<MIRAttribute> attributes)
	{
		List<String> names = new ArrayList<>();
		for (MIRAttribute attribute : attributes)
			names.add(quote(attribute.getName()));
		return String.join(", ", names);
	}

	/**
	 * Adds the tables and views of the package, and those of the packages it holds.
	 */
	private void collect(MIRPackage namespace, Set<MIRClass> tables, Set<MIRSQLViewEntity> views)
	{
		for (Iterator<MIRNamespaceElement> iterator = namespace.getAllNamespaceElementIterator(); iterator.hasNext();)
		{
			MIRNamespaceElement element = iterator.next();
			if (element instanceof MIRSQLViewEntity)
				views.add((MIRSQLViewEntity) element);
			else if (element instanceof MIRClass)
				tables.add((MIRClass) element);
			else if (element instanceof MIRPackage)
				collect((MIRPackage) element, tables, views);
		}
	}

	public void export(MIRStoreModel model) throws IOException, MIRException
	{
		Set<MIRClass> tables = new LinkedHashSet<>();
		Set<MIRSQLViewEntity> views = new LinkedHashSet<>();
		// A converted model keeps its tables in design packages, imported by the database schemas
		// when it came from a database; a model of files has no schema left.
		for (MIRDataPackage schema : model.getDataPackages())
			collect(schema, tables, views);
		for (MIRDesignPackage designPackage : model.getDesignPackages())
			collect(designPackage, tables, views);

		for (MIRClass table : tables)
		{
			List<String> lines = new ArrayList<>();
			for (MIRFeature feature : table.getFeatureByPosition())
			{
				MIRType type = feature.getType();
				lines.add("  " + quote(feature.getName()) + (type != null ? " " + typeName(type) : "")
					+ ((feature instanceof MIRAttribute && !((MIRAttribute) feature).getOptional()) ? " NOT NULL" : ""));
			}
			if (writesConstraints())
				for (MIRKey key : table.getKeys())
					if (key instanceof MIRCandidateKey)
						lines.add("  CONSTRAINT " + quote(key.getName()) + (key == table.getPrimaryCandidateKey() ? " PRIMARY KEY (" : " UNIQUE (")
							+ columns(key.getAttributeByPosition()) + ")");
			writer.write("CREATE TABLE " + name(table) + " (\n" + String.join(",\n", lines) + "\n)" + terminator());
		}

		if (writesConstraints())
			for (MIRClass table : tables)
				for (MIRKey key : table.getKeys())
					if (key instanceof MIRForeignKey && ((MIRForeignKey) key).getCandidateKey() != null)
					{
						MIRCandidateKey referenced = ((MIRForeignKey) key).getCandidateKey();
						writer.write("ALTER TABLE " + name(table) + " ADD CONSTRAINT " + quote(key.getName()) + " FOREIGN KEY ("
							+ columns(key.getAttributeByPosition()) + ") REFERENCES " + name(referenced.getAssociatedClass()) + " ("
							+ columns(referenced.getAttributeByPosition()) + ")" + terminator());
					}

		for (MIRSQLViewEntity view : views)
			writer.write("CREATE VIEW " + name(view) + " AS\n" + view.getViewStatement().replaceAll("[;\\s]+$", "") + terminator());
	}
}
