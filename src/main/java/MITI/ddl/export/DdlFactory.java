package MITI.ddl.export;

import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes a store model as a DDL script: CREATE TABLE with columns, primary and unique keys for
 * each table, ALTER TABLE ... FOREIGN KEY for each foreign key, CREATE VIEW for each view. The
 * dialects differ in how they quote names and which constraints they write.
 */
public class DdlFactory
{
	protected final Writer writer;

	public DdlFactory(Writer writer)
	{
		this.writer = writer;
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
		MIRDataPackage schema = element.getDataPackage();
		return (schema != null && !schema.getName().isEmpty() ? quote(schema.getName()) + "." : "") + quote(element.getName());
	}

	private String columns(List<MIRAttribute> attributes)
	{
		List<String> names = new ArrayList<>();
		for (MIRAttribute attribute : attributes)
			names.add(quote(attribute.getName()));
		return String.join(", ", names);
	}

	public void export(MIRStoreModel model) throws IOException
	{
		List<MIRClass> tables = new ArrayList<>();
		List<MIRSQLViewEntity> views = new ArrayList<>();
		// A converted model keeps its tables in design packages, imported by the database schemas.
		for (MIRDataPackage schema : model.getDataPackages())
			for (Iterator<MIRNamespaceElement> iterator = schema.getAllNamespaceElementIterator(); iterator.hasNext();)
			{
				MIRNamespaceElement element = iterator.next();
				if (element instanceof MIRSQLViewEntity)
					views.add((MIRSQLViewEntity) element);
				else if (element instanceof MIRClass)
					tables.add((MIRClass) element);
			}

		for (MIRClass table : tables)
		{
			List<String> lines = new ArrayList<>();
			for (MIRFeature feature : table.getFeatureByPosition())
			{
				MIRType type = feature.getType();
				lines.add("  " + quote(feature.getName()) + (type != null ? " " + type.getName() : "")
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
			writer.write("CREATE VIEW " + name(view) + " AS\n" + view.getViewStatement() + terminator());
	}
}
