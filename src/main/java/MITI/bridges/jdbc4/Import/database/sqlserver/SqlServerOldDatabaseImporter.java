/*
 * Reads the metadata of an old SQL Server database from its system tables and hands each object to
 * the superclass through its add methods. Each load method builds one query, appends the schema,
 * table and system-object filters, and runs it through query, which binds the filter values in
 * order and passes each row to a lambda. caseSensitive is shared state: loadProperties sets it
 * from the collation, and getNameCanonicalForm and getCaseSensitive read it, so loadProperties
 * must run before features and arguments are loaded. Comments and user properties are attached by
 * second queries through maps keyed by object id.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Importer for SQL Server 2000 and older (major version 8 or lower), whose catalog is the system
 * tables of each database (sysobjects, syscolumns, sysindexes ...) rather than the sys views of
 * later versions. Such servers have no synonyms and no sequences.
 */
public class SqlServerOldDatabaseImporter extends SqlServerDatabaseImporter {
	private static final long serialVersionUID = 1L;

	/** Objects shipped with the server are left out unless system objects are imported. */
	private static final String MS_SHIPPED = "OBJECTPROPERTY(o.id, 'IsMSShipped')";

	/** Procedures, scalar, inline and table functions. */
	private static final String PROCEDURE_TYPES = "'P', 'FN', 'IF', 'TF'";

	/**
	 * False until loadProperties reads a collation, and left unchanged when the collation comes
	 * back null.
	 */
	private boolean caseSensitive = false;

	/**
	 * Handed to the superclass by setMetadataTables; only sysdatabases is qualified with
	 * master.dbo, so the other tables resolve in the connection's current database.
	 */
	static transient String[] metadataTables = { "master.dbo.sysdatabases", "sysusers", "sysobjects", "syscolumns",
		"systypes", "syscomments", "sysindexes", "sysindexkeys", "sysforeignkeys", "sysproperties" };

	public SqlServerOldDatabaseImporter(ImportOptions options, DatabaseEnvironmentImporter importer) throws MIRException {
		super(options, importer);
	}

	@Override
	protected void setMetadataTables() {
		setMetadataTables(metadataTables);
	}

	/** Server and database names, and whether the collation of the database is case-sensitive. */
	@Override
	protected void loadProperties(Connection conn) throws MIRException {
		vendorName = "Microsoft Corporation";
		query(conn, "SELECT @@SERVERNAME, DB_NAME(), CAST(DATABASEPROPERTYEX(DB_NAME(), 'Collation') AS NVARCHAR(128))", rs -> {
			hostName = rs.getString(1);
			dbName = rs.getString(2);
			// A collation that contains _CI anywhere counts as case-insensitive:
			// SQL_Latin1_General_CP1_CI_AS gives false and Latin1_General_CS_AS gives true.
			String collation = rs.getString(3);
			if (collation != null)
				caseSensitive = !collation.contains("_CI");
		});
	}

	@Override
	protected void loadCatalogs(Connection conn) throws MIRException {
		// One catalog for each database except the four system ones; no filter values are bound
		// here.
		query(conn, "SELECT name FROM master.dbo.sysdatabases WHERE name NOT IN ('master','tempdb','model','msdb')", rs -> addCatalog(rs.getString(1)));
	}

	/** The users and roles that may own objects. */
	@Override
	protected void loadSchemas(Connection conn) throws MIRException {
		// Only principals that have a sid and are SQL users, Windows names or roles are kept; the
		// schema filter's values are bound to the condition that buildSchemaCondition appends.
		query(conn, "SELECT u.name FROM sysusers u WHERE u.sid IS NOT NULL AND (u.issqluser = 1 OR u.isntname = 1 OR u.issqlrole = 1)"
			+ " AND u.name NOT IN ('INFORMATION_SCHEMA', 'sys')" + buildSchemaCondition("u.name"), rs -> {
				Schema schema = new Schema(null, rs.getString(1));
				// Fixed roles such as db_owner are kept but flagged as system.
				schema.setSystem(rs.getString(1).startsWith("db_"));
				addSchema(schema);
			}, options.getSchemasFilterParameters());
	}

	@Override
	protected void loadClassifiers(Connection conn, Collection<Schema> schemas) throws MIRException {
		// Keyed by sysobjects id, so the property query below reaches only the tables and views
		// that this first query kept.
		Map<Integer, Classifier> classifiers = new LinkedHashMap<Integer, Classifier>();
		query(conn, "SELECT u.name, o.name, o.xtype, o.id, OBJECTPROPERTY(o.id, 'ExecIsQuotedIdentOn') FROM sysobjects o"
			+ " INNER JOIN sysusers u ON (o.uid = u.uid) WHERE o.xtype IN ('U', 'V')" + objectConditions("u.name", "o.name"), rs -> {
				Classifier classifier = new Classifier(null, rs.getString(1), rs.getString(2));
				// xtype is fixed-width, so the padded value is trimmed before it is compared.
				boolean view = rs.getString(3).trim().equals("V");
				classifier.setType(view ? Classifier.ClassifierType.VIEW : Classifier.ClassifierType.TABLE);
				classifier.setNativeId(rs.getString(4));
				// The quoted-identifier setting is recorded only for views, with 1 meaning on.
				if (view)
					classifier.setQuotedIdentifier(rs.getInt(5) == 1);
				addClassifier(classifier);
				classifiers.put(rs.getInt(4), classifier);
			}, options.getSchemasFilterParameters(), options.getTableFilterParameters());
		// Rows of type 3 carry only an object id and are matched to classifiers; rows for objects
		// that were not loaded above are skipped.
		query(conn, "SELECT p.name, CAST(p.value AS NVARCHAR(4000)), p.id FROM sysproperties p INNER JOIN sysobjects o ON (o.id = p.id)"
			+ " INNER JOIN sysusers u ON (o.uid = u.uid) WHERE p.type = 3" + objectConditions("u.name", "o.name"), rs -> {
				Classifier classifier = classifiers.get(rs.getInt(3));
				if (classifier == null)
					return;
				// MS_Description becomes the comment; every other property name becomes a
				// user-defined property.
				if (rs.getString(1).equals("MS_Description"))
					classifier.setComment(rs.getString(2));
				else
					classifier.addUDP(rs.getString(1), rs.getString(2));
			}, options.getSchemasFilterParameters(), options.getTableFilterParameters());
	}

	@Override
	protected void loadFeatures(Connection conn, Collection<Schema> schemas) throws MIRException {
		// Keyed "objectId.colid", for example "117575457.2" for the second column. This is the
		// same text used as the native id, so the property query can find a column from p.id and
		// p.smallid.
		Map<String, Feature> features = new LinkedHashMap<String, Feature>();
		// nchar and nvarchar lengths are in bytes, two a character
		query(conn, "SELECT u.name, o.name, c.name, t.name,"
			+ " CASE WHEN t.xtype IN (239, 231) THEN c.length / 2 WHEN c.prec IS NULL OR c.prec = 0 THEN c.length ELSE c.prec END,"
			+ " c.scale, c.isnullable, c.colid, o.id, d.text, COLUMNPROPERTY(o.id, c.name, 'IsIdentity'),"
			+ " CONVERT(varchar(128), IDENT_SEED(u.name + '.' + o.name)), CONVERT(varchar(128), IDENT_INCR(u.name + '.' + o.name)),"
			+ " c.iscomputed, k.text"
			+ " FROM syscolumns c INNER JOIN sysobjects o ON (c.id = o.id) INNER JOIN sysusers u ON (o.uid = u.uid)"
			+ " INNER JOIN systypes t ON (c.xusertype = t.xusertype)"
			+ " LEFT OUTER JOIN syscomments d ON (d.id = c.cdefault AND d.colid = 1)"
			+ " LEFT OUTER JOIN syscomments k ON (k.id = o.id AND k.number = c.colid AND c.iscomputed = 1)"
			+ " WHERE o.xtype IN ('U', 'V')" + objectConditions("u.name", "o.name"), rs -> {
				String columnName = rs.getString(3);
				// The canonical name follows the collation: "OrderId" becomes "ORDERID" unless
				// caseSensitive is true.
				Feature feature = new Feature(null, rs.getString(1), rs.getString(2), columnName, getNameCanonicalForm(columnName));
				feature.setObjectId(rs.getInt(9));
				feature.setTypeName(rs.getString(4));
				feature.setTypeDisplayName(rs.getString(4));
				// For types other than nchar and nvarchar, the size is the precision when it is
				// non-zero (10 for decimal(10,2)); otherwise it is the byte length.
				feature.setSize(rs.getInt(5));
				feature.setScale(rs.getInt(6));
				feature.setNullable(rs.getInt(7) == 1);
				feature.setPosition(rs.getInt(8));
				// The default is the first syscomments row of the column's default object, with
				// its parentheses unwrapped; a column with no default gets null.
				feature.setDefaultValue(unwrapDefault(rs.getString(10)));
				feature.setNativeId(rs.getInt(9) + "." + rs.getInt(8));
				// IDENT_SEED and IDENT_INCR are read as varchar for owner.table and stored as
				// text, and only for identity columns.
				if (rs.getInt(11) == 1) {
					feature.setIsIdentity(true);
					feature.setStartValue(rs.getString(12));
					feature.setIncrement(rs.getString(13));
				}
				// For a computed column, the definition is the syscomments row whose number equals
				// the column's colid.
				if (rs.getInt(14) == 1)
					feature.setDefinition(rs.getString(15));
				addFeature(feature);
				features.put(rs.getInt(9) + "." + rs.getInt(8), feature);
			}, options.getSchemasFilterParameters(), options.getTableFilterParameters());
		query(conn, "SELECT p.name, CAST(p.value AS NVARCHAR(4000)), p.id, p.smallid FROM sysproperties p INNER JOIN sysobjects o ON (o.id = p.id)"
			+ " INNER JOIN sysusers u ON (o.uid = u.uid) WHERE p.type = 4" + objectConditions("u.name", "o.name"), rs -> {
				// Type 4 rows use smallid as the column id and so rebuild the same key; columns
				// that were not loaded above are skipped.
				Feature feature = features.get(rs.getInt(3) + "." + rs.getInt(4));
				if (feature == null)
					return;
				if (rs.getString(1).equals("MS_Description"))
					feature.setComment(rs.getString(2));
				else
					feature.addUDP(rs.getString(1), rs.getString(2));
			}, options.getSchemasFilterParameters(), options.getTableFilterParameters());
	}

	/** The default "((0))" is 0 and "('a')" is 'a', as the later importers give them. */
	private static String unwrapDefault(String value) {
		if (value == null)
			return null;
		// The double-parenthesis test comes first, so "((0))" loses both layers instead of
		// becoming "(0)". Each branch strips only one layer, and a value without enclosing
		// parentheses is returned unchanged, null included.
		if (value.startsWith("((") && value.endsWith("))"))
			return value.substring(2, value.length() - 2);
		if (value.startsWith("(") && value.endsWith(")"))
			return value.substring(1, value.length() - 1);
		return value;
	}

	/** The columns of the primary and unique keys, from the index of the same name that backs each. */
	@Override
	protected void loadCandidateKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {
		// k is the PK or UQ constraint object, and its backing index is found by the same name on
		// the same table; keyno gives each column's position.
		query(conn, "SELECT u.name, o.name, k.name, c.name, ik.keyno, k.xtype FROM sysobjects k"
			+ " INNER JOIN sysobjects o ON (k.parent_obj = o.id) INNER JOIN sysusers u ON (o.uid = u.uid)"
			+ " INNER JOIN sysindexes i ON (i.id = o.id AND i.name = k.name)"
			+ " INNER JOIN sysindexkeys ik ON (ik.id = i.id AND ik.indid = i.indid)"
			+ " INNER JOIN syscolumns c ON (c.id = o.id AND c.colid = ik.colid)"
			+ " WHERE k.xtype IN ('PK', 'UQ')" + objectConditions("u.name", "o.name"), rs -> {
				KeyColumn column = new KeyColumn(null, rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4));
				column.setPosition(rs.getShort(5));
				// Every row is unique, and it is primary only when the constraint's trimmed xtype
				// is PK.
				column.setPrimary(rs.getString(6).trim().equals("PK"));
				column.setUnique(true);
				addCandidateKeyColumn(column);
			}, options.getSchemasFilterParameters(), options.getTableFilterParameters());
	}

	/** The referenced key is the primary or unique key whose index holds the referenced columns. */
	@Override
	protected void loadForeignKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {
		// The referenced key is the PK or UQ of the referenced table whose index has as many
		// columns as the foreign key and contains every referenced column. For a key on (a, b)
		// referencing (x, y), an index on (x, y, z) fails the count and one on (x, q) fails the
		// NOT EXISTS test. The schema, table and system filters apply only to the referencing
		// table.
		query(conn, "SELECT pu.name, po.name, pk.name, pc.name, fu.name, fo.name, f.name, fc.name, r.keyno,"
			+ " OBJECTPROPERTY(f.id, 'CnstIsDeleteCascade'), OBJECTPROPERTY(f.id, 'CnstIsUpdateCascade'), OBJECTPROPERTY(f.id, 'CnstIsDisabled')"
			+ " FROM sysforeignkeys r INNER JOIN sysobjects f ON (f.id = r.constid)"
			+ " INNER JOIN sysobjects fo ON (fo.id = r.fkeyid) INNER JOIN sysusers fu ON (fo.uid = fu.uid)"
			+ " INNER JOIN syscolumns fc ON (fc.id = r.fkeyid AND fc.colid = r.fkey)"
			+ " INNER JOIN sysobjects po ON (po.id = r.rkeyid) INNER JOIN sysusers pu ON (po.uid = pu.uid)"
			+ " INNER JOIN syscolumns pc ON (pc.id = r.rkeyid AND pc.colid = r.rkey)"
			+ " INNER JOIN sysobjects pk ON (pk.parent_obj = po.id AND pk.xtype IN ('PK', 'UQ'))"
			+ " INNER JOIN sysindexes pi ON (pi.id = po.id AND pi.name = pk.name)"
			+ " INNER JOIN sysindexkeys pik ON (pik.id = pi.id AND pik.indid = pi.indid AND pik.colid = r.rkey)"
			+ " WHERE (SELECT COUNT(*) FROM sysindexkeys k2 WHERE k2.id = pi.id AND k2.indid = pi.indid)"
			+ " = (SELECT COUNT(*) FROM sysforeignkeys r2 WHERE r2.constid = r.constid)"
			+ " AND NOT EXISTS (SELECT * FROM sysforeignkeys r3 WHERE r3.constid = r.constid AND NOT EXISTS"
			+ " (SELECT * FROM sysindexkeys k3 WHERE k3.id = pi.id AND k3.indid = pi.indid AND k3.colid = r3.rkey))"
			+ buildSchemaCondition("fu.name") + buildTableCondition("fo.name")
			+ buildSystemObjectsCondition("OBJECTPROPERTY(fo.id, 'IsMSShipped')", "<>", "1"), rs -> {
				// pk is built from the referenced side and fk from the referencing side; only fk
				// gets a position, taken from r.keyno.
				KeyColumn pk = new KeyColumn(null, rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4));
				KeyColumn fk = new KeyColumn(null, rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
				fk.setPosition(rs.getShort(9));
				Association association = new Association(pk, fk);
				// Only cascade is read: a property value of 1 gives CASCADE and anything else
				// gives NONE.
				association.setDeleteRule(rs.getInt(10) == 1 ? Association.RuleType.CASCADE : Association.RuleType.NONE);
				association.setUpdateRule(rs.getInt(11) == 1 ? Association.RuleType.CASCADE : Association.RuleType.NONE);
				association.setDisabled(rs.getInt(12) == 1);
				addForeignKeyColumn(association);
			}, options.getSchemasFilterParameters(), options.getTableFilterParameters());
	}

	/** The indexes, less the heaps (index 0) and the statistics (index 255) sysindexes also lists. */
	@Override
	protected void loadIndexMembers(Connection conn, Collection<Schema> schemas) throws MIRException {
		// Only user tables (xtype U) are read, so indexes on views are left out; the IsStatistics
		// test also drops statistics entries that fall within the 1 to 254 range.
		query(conn, "SELECT i.name, INDEXPROPERTY(o.id, i.name, 'IsClustered'), INDEXPROPERTY(o.id, i.name, 'IsUnique'), u.name, o.name, c.name,"
			+ " ik.keyno, INDEXKEY_PROPERTY(o.id, i.indid, ik.keyno, 'IsDescending')"
			+ " FROM sysindexes i INNER JOIN sysobjects o ON (i.id = o.id) INNER JOIN sysusers u ON (o.uid = u.uid)"
			+ " INNER JOIN sysindexkeys ik ON (ik.id = i.id AND ik.indid = i.indid)"
			+ " INNER JOIN syscolumns c ON (c.id = o.id AND c.colid = ik.colid)"
			+ " WHERE i.indid BETWEEN 1 AND 254 AND INDEXPROPERTY(o.id, i.name, 'IsStatistics') = 0 AND o.xtype = 'U'"
			+ objectConditions("u.name", "o.name"), rs -> {
				IndexMember member = new IndexMember(null, rs.getString(4), rs.getString(5), rs.getString(1), rs.getString(6));
				member.setClustered(rs.getInt(2) == 1);
				member.setUnique(rs.getInt(3) == 1);
				member.setPosition(rs.getShort(7));
				// Ascending unless IsDescending is 1; a NULL reads as 0 through getInt and so
				// counts as ascending.
				member.setAscending(rs.getInt(8) != 1);
				addIndexMember(member);
			}, options.getSchemasFilterParameters(), options.getTableFilterParameters());
	}

	@Override
	protected void loadProcedures(Connection conn, Collection<Schema> schemas) throws MIRException {
		// The schema filter's values are bound before the procedure filter's, which is the order
		// their conditions appear in the text.
		query(conn, "SELECT u.name, o.name, o.xtype, OBJECTPROPERTY(o.id, 'ExecIsQuotedIdentOn') FROM sysobjects o"
			+ " INNER JOIN sysusers u ON (o.uid = u.uid) WHERE o.xtype IN (" + PROCEDURE_TYPES + ")" + buildSchemaCondition("u.name")
			+ buildSystemObjectsCondition(MS_SHIPPED, "<>", "1") + options.getProceduresFilter("o.name"), rs -> {
				// Type P is a procedure; FN, IF and TF, once trimmed, are all functions.
				Procedure procedure = new Procedure(null, rs.getString(1), null, rs.getString(2),
					rs.getString(3).trim().equals("P") ? "PROCEDURE" : "FUNCTION");
				procedure.setQuotedIdentifier(rs.getInt(4) == 1);
				addProcedure(procedure);
			}, options.getSchemasFilterParameters(), options.getProceduresFilterParameters());
	}

	/**
	 * The parameters of the procedures and functions; the return value of a function is its
	 * output parameter with no name.
	 */
	@Override
	protected void loadArguments(Connection conn, Collection<Schema> schemas) throws MIRException {
		// Only syscolumns rows named @... (parameters) or with an empty name (a function's return
		// value) are kept, so the result columns of a table function are left out.
		query(conn, "SELECT u.name, o.name, c.name, t.name, CASE WHEN c.prec IS NULL OR c.prec = 0 THEN c.length ELSE c.prec END,"
			+ " c.scale, c.colid, c.isoutparam FROM syscolumns c INNER JOIN sysobjects o ON (c.id = o.id)"
			+ " INNER JOIN sysusers u ON (o.uid = u.uid) INNER JOIN systypes t ON (c.xusertype = t.xusertype)"
			+ " WHERE o.xtype IN (" + PROCEDURE_TYPES + ") AND (c.name LIKE '@%' OR c.name = '')" + buildSchemaCondition("u.name")
			+ buildSystemObjectsCondition(MS_SHIPPED, "<>", "1") + options.getProceduresFilter("o.name"), rs -> {
				String name = rs.getString(3);
				Argument argument = new Argument(null, rs.getString(1), null, rs.getString(2), name, getNameCanonicalForm(name));
				argument.setTypeName(rs.getString(4));
				argument.setTypeDisplayName(rs.getString(4));
				argument.setSize(rs.getInt(5));
				argument.setScale(rs.getInt(6));
				argument.setPosition(rs.getInt(7));
				// An output row with no name is the function's result and a named one is an OUT
				// parameter; every non-output row is IN.
				if (rs.getInt(8) == 1)
					argument.setKind(name.isEmpty() ? Argument.ArgumentType.RESULT : Argument.ArgumentType.OUT);
				else
					argument.setKind(Argument.ArgumentType.IN);
				addArgument(argument);
			}, options.getSchemasFilterParameters(), options.getProceduresFilterParameters());
	}

	/** A trigger fires on each of the events it is for, in the order instead-of, first, others. */
	@Override
	protected void loadTriggers(Connection conn, Collection<Schema> schemaList) throws MIRException {
		// Only the schema filter applies here; the table filter is not used, and only one
		// parameter list is bound.
		query(conn, "SELECT u.name, o.name, OBJECTPROPERTY(o.id, 'ExecIsInsteadOfTrigger'), OBJECTPROPERTY(o.id, 'ExecIsFirstInsertTrigger'),"
			+ " OBJECTPROPERTY(o.id, 'ExecIsInsertTrigger'), OBJECTPROPERTY(o.id, 'ExecIsUpdateTrigger'), OBJECTPROPERTY(o.id, 'ExecIsDeleteTrigger'),"
			+ " pu.name, p.name, p.xtype, OBJECTPROPERTY(o.id, 'ExecIsTriggerDisabled')"
			+ " FROM sysobjects o INNER JOIN sysusers u ON (o.uid = u.uid)"
			+ " INNER JOIN sysobjects p ON (o.parent_obj = p.id) INNER JOIN sysusers pu ON (p.uid = pu.uid)"
			+ " WHERE o.xtype = 'TR'" + buildSchemaCondition("u.name") + buildSystemObjectsCondition(MS_SHIPPED, "<>", "1"), rs -> {
				// Instead-of takes precedence and gives 2; otherwise first-for-insert gives 0 and
				// any other trigger gives 1.
				byte order = (byte) (rs.getInt(3) == 1 ? 2 : (rs.getInt(4) == 1 ? 0 : 1));
				Trigger.TriggerOwnerType ownerType = rs.getString(10).trim().equals("V") ? Trigger.TriggerOwnerType.VIEW : Trigger.TriggerOwnerType.TABLE;
				Trigger.TriggerEventType[] events = { Trigger.TriggerEventType.INSERT, Trigger.TriggerEventType.UPDATE, Trigger.TriggerEventType.DELETE };
				// Result columns 5, 6 and 7 are the insert, update and delete flags, in the order
				// of events. So a trigger for INSERT and DELETE yields two Trigger objects that
				// share the name, order and disabled flag.
				for (int i = 0; i < events.length; i++) {
					if (rs.getInt(5 + i) != 1)
						continue;
					Trigger trigger = new Trigger(null, rs.getString(1), rs.getString(2), ownerType, null, rs.getString(8), rs.getString(9), order, events[i]);
					// The event's name becomes the comment, so the objects made from one trigger
					// carry different comments.
					trigger.setComment(events[i].toString());
					trigger.setDisabled(rs.getInt(11) == 1);
					addTrigger(trigger);
				}
			}, options.getSchemasFilterParameters());
	}

	/** SQL Server 2000 has no synonyms. */
	@Override
	protected void loadSynonyms(Connection conn, Collection<Schema> schemas) throws MIRException {
	}

	/** SQL Server 2000 has no sequences. */
	@Override
	protected void loadSequences(Connection conn, Collection<Schema> schemas) throws MIRException {
		BLIB.DBG_DEBUG.log("Ignored sequences import for database version " + getMajorVersion());
	}

	/** The text of views, triggers and, when asked, procedures: syscomments keeps it in rows of 4000 characters. */
	@Override
	protected void loadSqlTexts(Connection conn, Collection<Schema> schemas) throws MIRException {
		// Both maps are keyed by object id; LinkedHashMap keeps the first-seen order, which the
		// ORDER BY makes ascending by id.
		Map<Integer, SqlText> texts = new LinkedHashMap<Integer, SqlText>();
		Map<Integer, StringBuilder> bodies = new LinkedHashMap<Integer, StringBuilder>();
		// The parent table and its owner are joined only for triggers, so views and procedures get
		// null there. ORDER BY o.id, c.colid makes the chunks of one object arrive together and in
		// sequence.
		query(conn, "SELECT u.name, o.name, o.xtype, c.text, pu.name, p.name, o.id FROM syscomments c"
			+ " INNER JOIN sysobjects o ON (c.id = o.id) INNER JOIN sysusers u ON (o.uid = u.uid)"
			+ " LEFT OUTER JOIN sysobjects p ON (o.parent_obj = p.id AND o.xtype = 'TR') LEFT OUTER JOIN sysusers pu ON (p.uid = pu.uid)"
			+ " WHERE o.xtype IN ('V', " + (options.isImportStoredProceduresCode() ? PROCEDURE_TYPES + ", " : "") + "'TR')"
			+ buildSchemaCondition("u.name") + buildSystemObjectsCondition(MS_SHIPPED, "<>", "1") + " ORDER BY o.id, c.colid", rs -> {
				int id = rs.getInt(7);
				// The first chunk of an object creates its SqlText; later chunks are only
				// appended.
				if (!texts.containsKey(id)) {
					SqlText text = new SqlText(null, rs.getString(1), rs.getString(2), rs.getString(5), rs.getString(6));
					String type = rs.getString(3).trim();
					// V is a view, TR is a trigger, and every other type read here (P, FN, IF, TF)
					// is a procedure.
					text.setObjectType(type.equals("V") ? SqlText.ObjectType.VIEW : type.equals("TR") ? SqlText.ObjectType.TRIGGER : SqlText.ObjectType.PROCEDURE);
					texts.put(id, text);
					bodies.put(id, new StringBuilder());
				}
				bodies.get(id).append(rs.getString(4));
			}, options.getSchemasFilterParameters());
		// Each object is added once, after all its chunks are joined; an object split over three
		// rows gets their text in colid order.
		for (Map.Entry<Integer, SqlText> text : texts.entrySet()) {
			text.getValue().setSqlText(bodies.get(text.getKey()).toString());
			addSqlText(text.getValue());
		}
	}

	/** The creation of the database, and the last creation of an object in it (2000 keeps no modification dates). */
	@Override
	protected void loadTimeProperties(Connection conn, Collection<Schema> schemas) throws MIRException {
		// Both dates start at the default, so they hold a value when the queries return nothing.
		creationDate = getDefaultDate();
		modificationDate = getDefaultDate();
		query(conn, "SELECT crdate FROM master.dbo.sysdatabases WHERE name = DB_NAME()", rs -> creationDate = new MIRDate(rs.getDate(1)));
		// MAX returns one row, which is NULL when no object passes the filter, and that keeps the
		// default. WHERE 1=1 gives the appended schema condition a clause to join.
		query(conn, "SELECT MAX(o.crdate) FROM sysobjects o INNER JOIN sysusers u ON (o.uid = u.uid) WHERE 1=1" + buildSchemaCondition("u.name"), rs -> {
			if (rs.getDate(1) != null)
				modificationDate = new MIRDate(rs.getDate(1));
		}, options.getSchemasFilterParameters());
	}

	@Override
	protected String getNameCanonicalForm(String name) {
		// Upper-cases the name unless the collation is case-sensitive: "Customer" becomes
		// "CUSTOMER".
		return caseSensitive ? name : name.toUpperCase();
	}

	@Override
	protected int getCaseSensitive() {
		return caseSensitive ? 1 : 0;
	}

	/** The schema, table and system object conditions of a query on the objects of a schema. */
	private String objectConditions(String schemaColumn, String tableColumn) {
		// Callers must bind the schema filter's values before the table filter's, because that is
		// the order in which these conditions are appended.
		return buildSchemaCondition(schemaColumn) + buildTableCondition(tableColumn) + buildSystemObjectsCondition(MS_SHIPPED, "<>", "1");
	}

	/**
	 * Lets the row lambdas throw SQLException, which the standard functional interfaces do not
	 * allow.
	 */
	private interface RowReader {
		void read(ResultSet rs) throws SQLException;
	}

	/** Runs a query with the values of the filter conditions it holds, in their order, reading each row. */
	@SafeVarargs
	private final void query(Connection conn, String query, RowReader reader, List<String>... conditionValues) throws MIRException {
		// Any SQLException from preparing, executing or a reader ends the query. It is rethrown as
		// the exception that prepareLoadDbObjectsException builds with the query text. The result
		// set and then the statement are closed in every case.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = prepareStatement(conn, query, conditionValues);
			rs = stmt.executeQuery();
			while (rs.next())
				reader.read(rs);
		} catch (SQLException ex) {
			throw prepareLoadDbObjectsException(query, ex);
		} finally {
			close(rs);
			close(stmt);
		}
	}
}
