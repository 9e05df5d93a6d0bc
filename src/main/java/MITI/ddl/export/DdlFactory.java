/*
 * export drives the whole script. It collects tables and views from the model's data and design
 * packages and writes any CREATE SCHEMA statements first. Next come one CREATE TABLE per table,
 * then the foreign keys as ALTER TABLE statements once every table exists, and finally the views.
 * A view's trailing semicolons and whitespace are stripped so the dialect's terminator ends it.
 * The protected methods are what a dialect overrides: quoting, terminator, lengths, identity and
 * current-time forms, schema creation, and whether constraints are written at all. constraintNames
 * persists across calls, so names used by an earlier export stay taken.
 */
package MITI.ddl.export;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.ddl.parser.DdlParser;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Writes a store model as a DDL script: CREATE TABLE with columns, primary and unique keys for
 * each table, ALTER TABLE ... FOREIGN KEY for each foreign key, CREATE VIEW for each view. The
 * dialects differ in how they quote names, which constraints they write and their data store,
 * whose data types (MIRDataTypeConverter) the columns get; a column keeps its identity or its
 * default, in the dialect's form, and is NOT NULL unless optional.
 */
public class DdlFactory
{
	protected final Writer writer;
	private final MIRDataTypeConverter typeConverter;
	/** The data store written, and that of the model written (its system type). */
	private final String dataStore;
	/**
	 * Set by export from the model's system type and compared with dataStore in initialValue; it
	 * is null until export runs.
	 */
	private String source;
	/** The current UTC time: SQL Server's and MySQL's, Oracle's SYS_EXTRACT_UTC(SYSTIMESTAMP), PostgreSQL's now() at the time zone utc. */
	private static final Pattern UTC_NOW = Pattern.compile("(?i)(getutcdate|sysutcdatetime|utc_timestamp)\\s*\\(\\s*\\)|SYS_EXTRACT_UTC\\s*\\(\\s*SYSTIMESTAMP\\s*\\)"
		+ "|now\\s*\\(\\s*\\)\\s+AT\\s+TIME\\s+ZONE\\s+'utc'(::text)?|timezone\\s*\\(\\s*'utc'(::text)?\\s*,\\s*now\\s*\\(\\s*\\)\\s*\\)");
	/** A text or a number. */
	private static final String CONSTANT = "N?'(?:[^']|'')*'|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?";
	/** A CONVERT or CAST of a constant (in parentheses or not) to a type, whose constant is the first group or the second. */
	private static final String CONVERSION = "(?i)^(?:CONVERT\\s*\\(\\s*[\\w\\[\\] ]+(?:\\(\\s*\\w+\\s*(?:,\\s*\\d+\\s*)?\\))?\\s*,\\s*(\\(*(?:" + CONSTANT
		+ ")\\)*)\\s*\\)|CAST\\s*\\(\\s*(\\(*(?:" + CONSTANT + ")\\)*)\\s+AS\\s+[\\w\\[\\] ]+(?:\\([\\w\\s,]+\\))?\\s*\\))$";
	/** The current date or time, and PostgreSQL's 'now'::text, in parentheses or not, cast to a type or not. */
	private static final Pattern NOW = Pattern.compile("(?i)\\(?\\s*((now|getdate|sysdatetime|sysdatetimeoffset|curdate|curtime|current_timestamp"
		+ "|current_date|current_time|localtimestamp|localtime|sysdate|systimestamp)(\\s*\\(\\s*\\d*\\s*\\))?|'now'::text)\\s*\\)?(::[\\w ()]+)?");
	/** A type name that says a time zone: TIMESTAMP WITH [LOCAL] TIME ZONE, timestamptz, datetimeoffset (Snowflake's TIMESTAMP_NTZ has none). */
	private static final String ZONED = "(?i).*(\\bWITH( LOCAL)? TIME ZONE|(?<!N)TZ|OFFSET)(\\W.*)?";
	/** The constraint names written, by schema: two constraints of one schema have two names. */
	private final Set<String> constraintNames = new HashSet<>();

	public DdlFactory(Writer writer, String dataStore) throws MIRException
	{
		this.writer = writer;
		this.dataStore = dataStore;
		// typeName resolves every column type through this single converter, built once for
		// dataStore.
		this.typeConverter = new MIRDataTypeConverter(new MIRDataStoreVersion(dataStore, 0, 0, 0));
	}

	/**
	 * Whether the data store's type of the base type takes a length ("VARCHAR(80)"), or a
	 * precision and a scale ("DECIMAL(10,2)").
	 */
	protected boolean takesLength(String dataType)
	{
		return MIRBaseTypeList.takesLength(dataType);
	}

	/**
	 * The longest length the character string or binary type of the base type takes; a longer one is
	 * of the long string or binary type.
	 */
	protected int maxLength(String dataType)
	{
		// The default limit for both strings and binaries. typeName switches to the long type
		// above it, so a VARCHAR of 5000 becomes the store type of SQL_LONGVARCHAR.
		return 4000;
	}

	/**
	 * Whether a varying string type must be given a length; one without takes the longest.
	 */
	protected boolean needsLength()
	{
		// When a dialect returns true, typeName gives a SQL_VARCHAR or SQL_WVARCHAR without a
		// length the maxLength value, 4000 by default.
		return false;
	}

	/** The current DATE, TIME or TIMESTAMP (the kind of the column's base type) in the dialect's words. */
	protected String now(String kind, String typeName)
	{
		// The default yields, for example, CURRENT_TIMESTAMP. typeName goes unused here and is
		// passed for dialects that need it.
		return "CURRENT_" + kind;
	}

	/** The current UTC date and time in the dialect's words; "" where it has none. */
	protected String utcNow(String typeName)
	{
		// An empty result writes the column with no DEFAULT at all.
		return "";
	}

	/**
	 * The default the column is written with, in a form the data store takes; "" where it has none. A
	 * constant is written without SQL Server's parentheses, CONVERT and CAST and PostgreSQL's casts (an
	 * expression keeps its own), a character column's text quoted (the MySQL driver gives it without), 1
	 * and 0 (t and f) on a BOOLEAN as TRUE and FALSE (true and false elsewhere as 1 and 0); the current
	 * date or time, and the current UTC one, is the dialect's; any other expression is written only into
	 * the data store the model was read from, in the parentheses it was read in.
	 */
	protected String initialValue(MIRAttribute column, String typeName)
	{
		// The initial value is trimmed directly, so it must not be null. dataType is empty for an
		// untyped column, which then matches none of the type-based cases below.
		String value = column.getInitialValue().trim(), dataType = column.getType() != null ? column.getType().getDataType() : "";
		boolean inParentheses = false;
		// Strips layers until a pass changes nothing: a :: cast on a constant, an N prefix, a
		// CONVERT or CAST of a constant, and one pair of enclosing parentheses per pass. For
		// example, ((N'abc')) becomes (N'abc'), then N'abc', then 'abc', and the fourth pass ends
		// the loop. Likewise ('x'::text) loses its parentheses, then its cast.
		for (String last = null; !value.equals(last);)
		{
			last = value;
			// Only one of the two CONVERSION groups takes part in a match, and the other is empty,
			// so $1$2 yields the constant alone.
			value = value.replaceFirst("^(\\(*(?:" + CONSTANT + ")\\)*)::[\\w .\"\\[\\]]+(\\(\\d+(,\\d+)?\\))?$", "$1").replaceFirst("^N(?=')", "").replaceFirst(CONVERSION, "$1$2").trim();
			// The closing parenthesis must be the one matching the first, so (a) + (b) is left
			// whole.
			if (value.startsWith("(") && DdlParser.closing(value, 0) == value.length() - 1)
			{
				value = value.substring(1, value.length() - 1).trim();
				inParentheses = true;
			}
		}
		// An absent or NULL default writes no DEFAULT clause.
		if (value.isEmpty() || value.equalsIgnoreCase("NULL"))
			return "";
		// For example, '1' on a SQL_BIT column gives 1, or TRUE when the written type is BOOLEAN.
		// A value such as 'yes' is not matched and falls through.
		if (dataType.matches("SQL_(BIT|BOOLEAN)") && value.matches("(?i)'?(1|0|true|false|t|f)'?"))
			return value.matches("(?i)'?(1|true|t)'?") ? (typeName.equals("BOOLEAN") ? "TRUE" : "1") : (typeName.equals("BOOLEAN") ? "FALSE" : "0");
		// The kind follows the column's base type, so getdate() on a SQL_DATE column asks now for
		// DATE.
		if (NOW.matcher(value).matches())
			return now(dataType.equals("SQL_DATE") ? "DATE" : dataType.equals("SQL_TIME") ? "TIME" : "TIMESTAMP", typeName);
		if (UTC_NOW.matcher(value).matches())
			return utcNow(typeName);
		// Quoted numbers on numeric columns lose their quotes, so '42' becomes 42. On a string
		// column, '42' stays quoted through the CONSTANT case.
		if (value.matches("'?[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?'?") && MIRBaseTypeList.isMIRNumeric(dataType))
			return value.replace("'", "");
		if (value.matches(CONSTANT))
			return value;
		// a text the MySQL driver gives without its quotes
		if ("MYSQL".equals(source) && MIRBaseTypeList.isMIRString(dataType) && !value.matches("(?s)[\\w.]+\\s*\\(.*\\)"))
			return "'" + value.replace("'", "''") + "'";
		// Any remaining expression survives only when the output data store equals the model's
		// source, ignoring case; before export sets source, this always yields "". An expression
		// read as (a + b) comes back as (a + b).
		return !dataStore.equalsIgnoreCase(source) ? "" : inParentheses ? "(" + value + ")" : value;
	}

	/**
	 * The column's identity: that of its type, else one where its default is the next value of a
	 * sequence; null where it has none.
	 */
	private static MIRIdentity identity(MIRAttribute column)
	{
		MIRType type = column.getType();
		if (type instanceof MIRDerivedType && ((MIRDerivedType) type).getIdentity() != null)
			return ((MIRDerivedType) type).getIdentity();
		// The nextval check ignores case and may span lines. Such a column gets a new MIRIdentity,
		// so the sequence default is replaced by the dialect's identity form.
		return column.getInitialValue().matches("(?is)\\s*nextval\\s*\\(.*") ? new MIRIdentity() : null;
	}

	/**
	 * The type of an identity column and its identity as the dialect writes them, with its start and
	 * increment where the model has them.
	 */
	protected String identity(MIRIdentity identity, String typeName)
	{
		// For example, start 1 and increment 1 give " INTEGER GENERATED BY DEFAULT AS IDENTITY
		// (START WITH 1 INCREMENT BY 1)". With neither, there are no parentheses. The leading
		// space lets the result stand in for typeName.
		String options = (identity.getStartValue().isEmpty() ? "" : " START WITH " + identity.getStartValue())
			+ (identity.getIncrementValue().isEmpty() ? "" : " INCREMENT BY " + identity.getIncrementValue());
		return " " + typeName + " GENERATED BY DEFAULT AS IDENTITY" + (options.isEmpty() ? "" : " (" + options.trim() + ")");
	}

	/** The type an identity column of the type is written with: its own, unless the dialect numbers only some types. */
	protected String identityType(String typeName)
	{
		// Called for columns whose foreign keys lead to an identity column, so a dialect can
		// narrow them to a type it numbers.
		return typeName;
	}

	/**
	 * The data store's type of the model type: its base type converted, with its length and scale; a
	 * string or binary longer than the dialect's takes, or a binary of no length, is of its long type.
	 * The column's own type name, its native type or else its type's name (a Jdbc import keeps the
	 * driver's type code as the native type), is kept where the data store's lines hold it with that
	 * base type (TIMESTAMPTZ is no TIMESTAMP, Oracle's DATE no TIMESTAMP), unless its line fixes
	 * another length and scale (SQL Server's MONEY is no PostgreSQL MONEY) or the type's name gives
	 * the types of its elements (a Glue map<string,int> is no bare Hive MAP); one whose line fixes its
	 * length is written without. A time-zoned type the data store lacks is of its own zoned type of
	 * the base type, where it has one.
	 */
	protected String typeName(MIRType type) throws MIRException
	{
		MIRBaseType baseType = new MIRBaseType();
		baseType.setDataType(type.getDataType());
		String dataType = baseType.getDataType();
		// A length of zero or below counts as none. For example, an unsized VARCHAR in a dialect
		// that needs lengths takes maxLength, 4000 by default.
		int length = type.getLength() <= 0 && needsLength() && (dataType.equals("SQL_VARCHAR") || dataType.equals("SQL_WVARCHAR")) ? maxLength(dataType) : type.getLength();
		// Strings longer than maxLength switch to the long string type. Binaries switch also when
		// they have no length, since length <= 0 is included.
		if (length > maxLength(dataType) && MIRBaseTypeList.isMIRString(dataType))
			baseType.setDataType("SQL_LONGVARCHAR");
		else if ((length > maxLength(dataType) || length <= 0) && dataType.matches("SQL_(VAR)?BINARY"))
			baseType.setDataType("SQL_LONGVARBINARY");
		String name = typeConverter.getExportType(baseType).getStoreDatatype();
		// The native type is preferred only when the converter knows it; otherwise the type's own
		// name is tried.
		String own = typeConverter.hasType(type.getNativeDataType()) ? type.getNativeDataType() : type.getName();
		// Holds the length and scale the converter fixes for that name, or null when it fixes
		// none.
		int[] fixed = typeConverter.getFixedLength(own);
		String zoned = own.matches(ZONED) ? typeConverter.getExportType(baseType.getDataType(), ZONED) : null;
		// The column's own name wins only if it converts back to the same base type, has no < and
		// carries no fixed length and scale that differ from the column's. For example, a name
		// fixed at 8,2 is kept only for a column of 8,2.
		if (typeConverter.hasType(own) && baseType.getDataType().equals(typeConverter.getImportTypeName(own)) && !type.getName().contains("<")
			&& (fixed == null || fixed[0] == type.getLength() && fixed[1] == type.getScale()))
		{
			name = own.toUpperCase();
			// A name whose line fixes its length is written bare, since its length goes with the
			// name.
			length = fixed != null ? 0 : length;
		}
		else if (zoned != null)
			name = zoned.toUpperCase();
		// The scale is added only for numeric types with a positive scale. Length 10 with scale 2
		// gives (10,2), while a string of 80 gives (80).
		if (length > 0 && takesLength(baseType.getDataType()))
			name += "(" + length + (type.getScale() > 0 && MIRBaseTypeList.isMIRNumeric(dataType) ? "," + type.getScale() : "") + ")";
		return name;
	}

	protected String quote(String name)
	{
		// Embedded quotes are doubled, so a"b becomes "a""b".
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/** false for a dialect without key constraints. */
	protected boolean writesConstraints()
	{
		return true;
	}

	protected String terminator()
	{
		// Ends every statement, including schemas and views, with a blank line after it.
		return ";\n\n";
	}

	/**
	 * The statement that creates the schema unless it is there, or null where a schema is made by
	 * the database's administrator (an Oracle user, a Teradata database, with space and rights).
	 */
	protected String createSchema(String schema)
	{
		// A null result writes no CREATE SCHEMA for that schema.
		return null;
	}

	/** The schema that qualifies the element's name, or null. */
	private String schema(MIRNamespaceElement element)
	{
		// Only a database schema qualifies the name: the connection packages of a converted model
		// of files name folders.
		MIRDataPackage schema = element.getDataPackage();
		// An empty schema name counts as none, which leaves the name unqualified.
		return schema instanceof MIRDatabaseSchema && !schema.getName().isEmpty() ? schema.getName() : null;
	}

	private String name(MIRNamespaceElement element)
	{
		String schema = schema(element);
		// For example, schema sales and table orders give "sales"."orders".
		return (schema != null ? quote(schema) + "." : "") + quote(element.getName());
	}

	/**
	 * The key's name, unless another constraint of the schema has it: then the table's name and the
	 * key's, and a number if need be.
	 */
	private String constraintName(MIRClass table, MIRModelObject key)
	{
		String name = key.getName();
		// add returns false on a taken name, so the loop tries the key's name, then table_key,
		// then table_key_2 and so on until one is free. Keys are lower-cased schema.name, so names
		// that differ only in case collide, and an unqualified table contributes null as its
		// schema.
		for (int i = 1; !constraintNames.add((schema(table) + "." + name).toLowerCase()); i++)
			name = table.getName() + "_" + key.getName() + (i > 1 ? "_" + i : "");
		return quote(name);
	}

	private String columns(List<MIRAttribute> attributes)
	{
		List<String> names = new ArrayList<>();
		for (MIRAttribute attribute : attributes)
			names.add(quote(attribute.getName()));
		return String.join(", ", names);
	}

	private static List<MIRAttribute> columns(MIRIndex index)
	{
		List<MIRAttribute> attributes = new ArrayList<>();
		for (MIRIndexMember member : index.getIndexMemberByPosition())
			attributes.add(member.getAttribute());
		return attributes;
	}

	/** The key's columns in its own order, that of the index implementing it (on its columns), else the table's. */
	private static List<MIRAttribute> keyColumns(MIRKey key)
	{
		// The index order is used only when the index holds exactly the key's columns. An index on
		// (b, a) for key (a, b) gives b, a. An index with an extra column falls back to the key's
		// position order.
		List<MIRAttribute> columns = key.getIndex() != null ? columns(key.getIndex()) : List.of();
		return columns.size() == key.getAttributeCount() && key.getAttributes().containsAll(columns) ? columns : key.getAttributeByPosition();
	}

	/**
	 * The foreign key's columns paired with the referenced key's: the one its role name map gives,
	 * else the one of the same name, else the one at the same place.
	 */
	private static List<MIRAttribute> foreignColumns(MIRForeignKey key, List<MIRAttribute> referenced)
	{
		// The result follows the order of referenced, so column i pairs with referenced column i.
		// When several role name maps name the same parent, the last one wins.
		List<MIRAttribute> attributes = key.getAttributeByPosition(), columns = new ArrayList<>();
		for (MIRAttribute parent : referenced)
		{
			MIRAttribute column = null;
			for (Iterator<MIRAssociationRoleNameMap> maps = key.getAssociationRoleNameMapIterator(); maps.hasNext();)
			{
				MIRAssociationRoleNameMap map = maps.next();
				if (map.getSourceAttribute() == parent)
					column = map.getDestinationAttribute();
			}
			for (MIRAttribute attribute : attributes)
				if (column == null && attribute.getName().equals(parent.getName()))
					column = attribute;
			// The positional fallback takes the foreign key column at the current result size, so
			// the third pairing takes the third foreign key column.
			if (column == null && columns.size() < attributes.size())
				column = attributes.get(columns.size());
			if (column != null)
				columns.add(column);
		}
		return columns;
	}

	/**
	 * Adds the tables and views of the package, and those of the packages it holds.
	 */
	private void collect(MIRPackage namespace, Set<MIRClass> tables, Set<MIRSQLViewEntity> views)
	{
		// Nested packages are searched recursively. The callers' sets keep only the first sighting
		// of an element reached through more than one package.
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
		source = model.getSystemType();
		// Insertion-ordered sets keep the model's order and drop a table reached both through a
		// schema and through a design package.
		Set<MIRClass> tables = new LinkedHashSet<>();
		Set<MIRSQLViewEntity> views = new LinkedHashSet<>();
		// A converted model keeps its tables in design packages, imported by the database schemas
		// when it came from a database; a model of files has no schema left.
		for (MIRDataPackage schema : model.getDataPackages())
			collect(schema, tables, views);
		for (MIRDesignPackage designPackage : model.getDesignPackages())
			collect(designPackage, tables, views);

		// Each distinct schema is written once, in first-seen order. The null of unqualified
		// elements is collected but skipped.
		Set<String> schemas = new LinkedHashSet<>();
		for (MIRClass table : tables)
			schemas.add(schema(table));
		for (MIRSQLViewEntity view : views)
			schemas.add(schema(view));
		for (String schema : schemas)
			if (schema != null && createSchema(schema) != null)
				writer.write(createSchema(schema) + terminator());

		// the column each column of a foreign key references
		Map<MIRAttribute, MIRAttribute> parents = new HashMap<>();
		for (MIRClass table : tables)
			for (MIRKey key : table.getKeys())
				if (key instanceof MIRForeignKey && ((MIRForeignKey) key).getCandidateKey() != null)
				{
					// These pairs are used only to retype columns; the ALTER TABLE statements
					// below compute the columns again.
					List<MIRAttribute> referenced = keyColumns(((MIRForeignKey) key).getCandidateKey()), columns = foreignColumns((MIRForeignKey) key, referenced);
					// foreignColumns returns at most one column per referenced column, so every
					// index has a partner in referenced.
					for (int i = 0; i < columns.size(); i++)
						parents.put(columns.get(i), referenced.get(i));
				}

		for (MIRClass table : tables)
		{
			List<String> lines = new ArrayList<>();
			for (MIRFeature feature : table.getFeatureByPosition())
			{
				MIRType type = feature.getType();
				// A feature without a type is written with no type at all.
				String typeName = type != null ? " " + typeName(type) : "";
				// a foreign key's column is retyped as the identity column it references, directly or through other foreign keys
				MIRAttribute parent = parents.get(feature);
				// Follows the references at most parents.size() steps, which also ends a cycle. If
				// C.a references B.a, which references identity column A.id, C.a takes A.id's
				// identity type.
				for (int i = 0; parent != null && identity(parent) == null && i < parents.size(); i++)
					parent = parents.get(parent);
				if (type != null && parent != null && identity(parent) != null)
					typeName = " " + identityType(typeName.trim());
				// the identity, else the default, before NOT NULL as Oracle wants them; a dialect without
				// constraints (Hive) writes neither
				MIRIdentity identity = feature instanceof MIRAttribute && writesConstraints() ? identity((MIRAttribute) feature) : null;
				// A column with an identity never gets a DEFAULT, since the identity form replaces
				// it.
				String initial = feature instanceof MIRAttribute && writesConstraints() && identity == null ? initialValue((MIRAttribute) feature, typeName.trim()) : "";
				// For a column id with an identity starting at 1, this gives "id" INTEGER
				// GENERATED BY DEFAULT AS IDENTITY (START WITH 1) NOT NULL. Features that are not
				// attributes are never NOT NULL.
				lines.add("  " + quote(feature.getName()) + (identity != null ? identity(identity, typeName.trim()) : typeName) + (initial.isEmpty() ? "" : " DEFAULT " + initial)
					+ ((feature instanceof MIRAttribute && !((MIRAttribute) feature).getOptional()) ? " NOT NULL" : ""));
			}
			if (writesConstraints())
			{
				// Holds the column lists of the keys as quoted text, so a unique index on the same
				// columns in the same order is not written again. The same columns in another
				// order count as a different list.
				Set<String> keyColumns = new HashSet<>();
				for (MIRKey key : table.getKeys())
					if (key instanceof MIRCandidateKey)
					{
						keyColumns.add(columns(keyColumns(key)));
						// Only the table's primary candidate key becomes PRIMARY KEY; every other
						// candidate key becomes UNIQUE.
						lines.add("  CONSTRAINT " + constraintName(table, key) + (key == table.getPrimaryCandidateKey() ? " PRIMARY KEY (" : " UNIQUE (")
							+ columns(keyColumns(key)) + ")");
					}
				// A database's unique constraints are unique indexes of the model, beside the index of each key;
				// the Hive imports' unique index PARTITION holds a table's partition keys, which are no constraint.
				for (MIRIndex index : table.getIndexes())
					if (index.getUnique() && !index.getName().equals("PARTITION") && keyColumns.add(columns(columns(index))))
						lines.add("  CONSTRAINT " + constraintName(table, index) + " UNIQUE (" + columns(columns(index)) + ")");
			}
			writer.write("CREATE TABLE " + name(table) + " (\n" + String.join(",\n", lines) + "\n)" + terminator());
		}

		// Foreign keys come after every CREATE TABLE so each REFERENCES names a table that already
		// exists. Their names share constraintNames with the table constraints above.
		if (writesConstraints())
			for (MIRClass table : tables)
				for (MIRKey key : table.getKeys())
					if (key instanceof MIRForeignKey && ((MIRForeignKey) key).getCandidateKey() != null)
					{
						MIRCandidateKey referenced = ((MIRForeignKey) key).getCandidateKey();
						// The referenced columns are listed in keyColumns order, and the foreign
						// key's columns are paired to that same order, so the two lists line up
						// position by position.
						writer.write("ALTER TABLE " + name(table) + " ADD CONSTRAINT " + constraintName(table, key) + " FOREIGN KEY ("
							+ columns(foreignColumns((MIRForeignKey) key, keyColumns(referenced))) + ") REFERENCES " + name(referenced.getAssociatedClass()) + " ("
							+ columns(keyColumns(referenced)) + ")" + terminator());
					}

		// A view whose SQL the import did not read can't be created; one that creates the view itself is written as it stands.
		for (MIRSQLViewEntity view : views)
			if (!view.getViewStatement().trim().isEmpty())
				writer.write((view.getViewStatement().matches("(?is)\\s*CREATE\\s+(OR\\s+REPLACE\\s+)?VIEW\\b.*") ? "" : "CREATE VIEW " + name(view) + " AS\n")
					+ view.getViewStatement().replaceAll("[;\\s]+$", "") + terminator());
	}
}
