/*
 * Reads Sybase system tables and system procedures over JDBC and fills the inherited importer with
 * schemas, procedures, SQL texts, triggers, candidate keys, check constraints and foreign keys.
 * Each load method builds one catalog query, limits it to the schema names produced by
 * getSchemaList, walks the rows and passes each object to an add or register method of the base
 * class. The methods that take a collection of schemas return rows only for those names. Foreign
 * key loading calls sp_helpindex for each row to name the referenced key, and check constraint
 * loading calls sp_helpconstraint for each constraint. Both calls run on the same connection while
 * the outer result set is still open.
 */
package MITI.bridges.jdbc4.Import.database.sybase;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Constraint;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Sybase JDBC import bridge
 */
public class SybaseDatabaseImporter extends JdbcDatabaseImporter
{
	private static final long serialVersionUID = 5593760474994911840L;

	private boolean isCaseSensitive = true;

	protected SybaseDatabaseImporter(ImportOptions options) throws MIRException
	{
		// The base importer gets the options plus a flag; the type label set next identifies the
		// database to the base class.
		super(options, true);

		setDbType("SYBASE AS ENTERPRISE");
	}

	/**
	 * With isCaseSensitive at its initial true, names pass through unchanged; only when it is
	 * false are they upper-cased, so "Emp" and "EMP" would compare equal.
	 */
	protected String getNameCanonicalForm(String name)
	{
		return isCaseSensitive ? name : name.toUpperCase();
	}

	/**
	 * Always returns false
	 */
	protected boolean checkSchemaless(Connection connection)
	{
		// Answering false means schemas are always read from sysusers by loadSchemas, never
		// treated as absent.
		return false;
	}

	protected void loadSchemas(Connection connection) throws MIRException
	{
		List<Schema> schemas = new ArrayList<Schema>();
		String catalog;
		// Selects users whose gid is 0 plus the dbo user; each becomes one schema with no catalog.
		String query = "SELECT name FROM dbo.sysusers WHERE gid=0 OR name='dbo'";
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				catalog = null;

				String schemaName = rs.getString(1);

				schemas.add(new Schema(catalog, schemaName));
			}
		}
		catch (java.sql.SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}

		// A JdbcSqlFilterPrinter, which SybaseImportBridge installs, keeps only names it reports
		// as printed, added one by one through addSchema; any other filter type bypasses filtering
		// and every row is appended to getSchemas() directly.
		SqlFilterPrinter schemaFilter = options.getSchemaPrinter();

		if (schemaFilter instanceof JdbcSqlFilterPrinter)
		{
			JdbcSqlFilterPrinter filter = (JdbcSqlFilterPrinter) schemaFilter;

			for (final Schema schema : schemas)
			{
				if (filter.isPrinted(schema.getName()))
				{
					addSchema(schema);
				}
			}
		}
		else
		{
			getSchemas().addAll(schemas);
		}

	}

	// Stored Procedures
	private final String supportedProceduresTypes = "'SF', 'P'";
	/**
	 * Result columns 1 to 4 of the candidate key query are schema, table, index name and key type,
	 * so key column names start at column 5.
	 */
	static final int primaryKeyColumnsStartIndex = 5;
	/**
	 * The candidate key query selects exactly 16 IdxCol columns, so at most 16 key columns are
	 * read per index.
	 */
	static final int maxPrimaryKeyColumns = 16;

	protected void loadProcedures(Connection connection, Collection<Schema> schemas) throws MIRException
	{
		String query;
		Statement stmt = null;
		ResultSet rs = null;

		// Only object types listed in supportedProceduresTypes are returned, and only for owners
		// in the requested schemas.
		query = "SELECT s.name, o.name, o.type "
				+ " FROM dbo.sysobjects o INNER JOIN dbo.sysusers s ON s.uid=o.uid"
				+ " WHERE o.type IN (" + supportedProceduresTypes + ")"
				+ " AND s.[name] IN (" + getSchemaList(schemas) + ")";
		try
		{
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				String schemaName = rs.getString(1);
				String procName = rs.getString(2);
				String type = rs.getString(3);

				// Catalog and the third argument are left null; the raw type code is mapped to
				// FUNCTION or PROCEDURE, or to an empty string when unrecognised.
				addProcedure(new Procedure(null, schemaName, null, procName, parseProcedureType(type)));
			}
		}
		catch (java.sql.SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}
	}

	private String parseProcedureType(String type)
	{
		String ret = "";

		// The code is trimmed before matching, so a padded value such as "P " still matches "P";
		// any other code falls to the default branch, is logged at debug level and yields an empty
		// string.
		switch (type.trim())
		{
		case "SF":
			ret = "FUNCTION";
			break;
		case "P":
			ret = "PROCEDURE";
			break;
		default:
			BLIB.DBG_DEBUG.log("The procedure type '" + type + "' doens't supported (parseProcedureType)");
			break;
		}

		return ret;
	}


	// SqlTexts for supported objects types
	protected void loadSqlTexts(Connection connection, Collection<Schema> schemas) throws MIRException
	{
		String query;
		Statement stmt = null;
		ResultSet rs = null;

		// Each syscomments row holds one chunk of an object's text; ordering by object id and then
		// colid delivers the chunks of one object together and in sequence. The parent columns
		// take the first non-null object referenced by o's deltrig, instrig, updtrig or seltrig,
		// and are null when none of those joins matches.
		query = "SELECT o.id, c.colid, u.[name], o.[name], o.[type], c.[text], "
				+ "\tcoalesce(user_name(rdo.uid), user_name(rio.uid), user_name(ruo.uid), user_name(rso.uid)) AS ParentSchemaName, "
				+ "\tcoalesce(rdo.[name], rio.[name], ruo.[name], rso.[name]) AS ParentTableName"
				+ " FROM dbo.sysobjects o "
				+ "\tINNER JOIN dbo.sysusers u ON u.uid=o.uid "
				+ "\tINNER JOIN dbo.syscomments c ON c.id = o.id "
				+ "\tLEFT OUTER JOIN dbo.sysobjects rdo ON rdo.id = o.deltrig "
				+ "\tLEFT OUTER JOIN dbo.sysobjects rio ON rio.id = o.instrig "
				+ "\tLEFT OUTER JOIN dbo.sysobjects ruo ON ruo.id = o.updtrig "
				+ "\tLEFT OUTER JOIN dbo.sysobjects rso ON rso.id = o.seltrig"
				+ " WHERE o.[type] IN ('V', 'TR'" + (options.isImportStoredProceduresCode() ? ", " + supportedProceduresTypes : "") + ")"
				+ " AND u.[name] IN(" + getSchemaList(schemas) + ")"
				+ " ORDER BY o.id, c.colid";
		try
		{
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				String schemaName = rs.getString(3);
				String objectName = rs.getString(4);
				String objectType = rs.getString(5);
				String sqlText = rs.getString(6);
				String parentSchemaName = rs.getString(7);
				String parentObjectName = rs.getString(8);

				// One SqlText is created per chunk row, with a null catalog, so an object spread
				// over three colid rows reaches addSqlText three times in order.
				SqlText text = new SqlText(null, schemaName, objectName, parentSchemaName, parentObjectName);

				text.setObjectType(getSqlTextType(objectType));
				text.setSqlText(sqlText);

				addSqlText(text);
			}
		}
		catch (java.sql.SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}
	}

	private SqlText.ObjectType getSqlTextType(String objectType)
	{
		// Prefix tests classify the type code, so characters after the code do not change the
		// result; "SF" fails the "P" test and is caught by the second test.
		if (objectType.startsWith("P") || objectType.startsWith("SF")) return SqlText.ObjectType.PROCEDURE;
		else if (objectType.startsWith("V")) return SqlText.ObjectType.VIEW;
		else if (objectType.startsWith("TR")) return SqlText.ObjectType.TRIGGER;
		else return SqlText.ObjectType.UNKNOWN;
	}

	/**
	 * Loads the INSERT, UPDATE and DELETE triggers attached to the objects of the given schemas.
	 */
	protected void loadTriggers(Connection connection, Collection<Schema> schemas) throws MIRException
	{
		String query;
		Statement stmt = null;
		ResultSet rs = null;

		// Three selects, one per trigger slot of the table (instrig, updtrig, deltrig), are joined
		// by UNION; each tags its rows with the constant event code 1, 2 or 4, and masks sysstat2
		// with its own bit to produce the disabled column.
		query = "SELECT user_name(tobj.uid) AS triggerSchema, "
				+ "\ttobj.[name] AS triggerName, "
				+ "\tuser_name(o.uid) AS tableSchema, "
				+ "\to.[name] AS tableName, "
				+ "\t1 AS triggerType, "
				+ "\to.sysstat2 & 1048576 AS disabled"
				+ " FROM dbo.sysobjects o"
				+ " INNER JOIN dbo.sysobjects tobj ON tobj.id = o.instrig AND tobj.[type] = ('TR')" /* Join INSERT trigger */
				+ " WHERE user_name(o.uid) IN(" + getSchemaList(schemas) + ") "
				+ "\t\tUNION SELECT user_name(tobj.uid) AS triggerSchema, "
				+ "\ttobj.[name] AS triggerName, "
				+ "\tuser_name(o.uid) AS tableSchema, "
				+ "\to.[name] AS tableName, "
				+ "\t2 AS triggerType, "
				+ "\to.sysstat2 & 4194304 AS disabled"
				+ " FROM dbo.sysobjects o"
				+ " INNER JOIN dbo.sysobjects tobj ON tobj.id = o.updtrig AND tobj.[type] = ('TR')" /* Join UPDATE trigger */
				+ " WHERE user_name(o.uid) IN(" + getSchemaList(schemas) + ") "
				+ "\t\tUNION SELECT user_name(tobj.uid) AS triggerSchema, "
				+ "\ttobj.[name] AS triggerName, "
				+ "\tuser_name(o.uid) AS tableSchema, "
				+ "\to.[name] AS tableName, "
				+ "\t4 AS triggerType, "
				+ "\to.sysstat2 & 2097152 AS disabled"
				+ " FROM dbo.sysobjects o"
				+ " INNER JOIN dbo.sysobjects tobj ON tobj.id = o.deltrig AND tobj.[type] = ('TR')" /* Join DELETE trigger */
				+ " WHERE user_name(o.uid) IN(" + getSchemaList(schemas) + ") ";
		try
		{
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				String triggerSchema = rs.getString(1);
				String triggerName = rs.getString(2);
				String tableSchema = rs.getString(3);
				String tableName = rs.getString(4);
				final int triggerType = rs.getInt(5);
				// Any non-zero masked value means the trigger is reported as disabled.
				boolean disabled = rs.getInt(6) > 0;
				final byte triggerPosition = 1; /* The trigger position is always 1 */
				Trigger.TriggerOwnerType triggerOwnerType = Trigger.TriggerOwnerType.TABLE;
				Trigger.TriggerEventType triggerEventType = Trigger.TriggerEventType.UNDEFINED;

				// The query only produces codes 1, 2 and 4; the event type stays UNDEFINED for
				// anything else.
				switch (triggerType)
				{
				case 1: // INSERT
					triggerEventType = Trigger.TriggerEventType.INSERT;
					break;
				case 2: // UPDATE
					triggerEventType = Trigger.TriggerEventType.UPDATE;
					break;
				case 4: // DELETE
					triggerEventType = Trigger.TriggerEventType.DELETE;
					break;
				}

				// Every trigger is registered as owned by a table at position 1, with empty
				// strings for the two text arguments.
				this.registerTrigger(triggerOwnerType, triggerSchema, triggerName, "", tableSchema, tableName, triggerPosition, triggerEventType, "", disabled);
			}
		}
		catch (java.sql.SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}
	}

	protected void loadCandidateKeyColumns(Connection connection, Collection<Schema> schemas) throws MIRException
	{
		String query;
		Statement stmt = null;
		ResultSet rs = null;

		// Rows whose masked status equals 2048 are labelled PK, the rest UK. For each index with
		// indid above 0 and bit 2 set in status2, index_col returns key column n only while keycnt
		// exceeds n - 1, leaving the remaining IdxCol columns null.
		query = "SELECT s.name, o.name, i.name, (CASE status & 2048 WHEN 2048 THEN 'PK' ELSE 'UK' END) as KeyType, "
				+ "index_col(o.name, i.indid, 1) IdxCol1, "
				+ "case when i.keycnt > 1 then index_col(o.name, i.indid, 2) else null end IdxCol2, "
				+ "case when i.keycnt > 2 then index_col(o.name, i.indid, 3) else null end IdxCol3, "
				+ "case when i.keycnt > 3 then index_col(o.name, i.indid, 4) else null end IdxCol4, "
				+ "case when i.keycnt > 4 then index_col(o.name, i.indid, 5) else null end IdxCol5, "
				+ "case when i.keycnt > 5 then index_col(o.name, i.indid, 6) else null end IdxCol6, "
				+ "case when i.keycnt > 6 then index_col(o.name, i.indid, 7) else null end IdxCol7, "
				+ "case when i.keycnt > 7 then index_col(o.name, i.indid, 8) else null end IdxCol8, "
				+ "case when i.keycnt > 8 then index_col(o.name, i.indid, 9) else null end IdxCol9, "
				+ "case when i.keycnt > 9 then index_col(o.name, i.indid, 10) else null end IdxCol10, "
				+ "case when i.keycnt > 10 then index_col(o.name, i.indid, 11) else null end IdxCol11, "
				+ "case when i.keycnt > 11 then index_col(o.name, i.indid, 12) else null end IdxCol12, "
				+ "case when i.keycnt > 12 then index_col(o.name, i.indid, 13) else null end IdxCol13, "
				+ "case when i.keycnt > 13 then index_col(o.name, i.indid, 14) else null end IdxCol14, "
				+ "case when i.keycnt > 14 then index_col(o.name, i.indid, 15) else null end IdxCol15, "
				+ "case when i.keycnt > 15 then index_col(o.name, i.indid, 16) else null end IdxCol16"
				+ " FROM sysindexes i INNER JOIN dbo.sysobjects o ON o.id = i.id"
				+ " INNER JOIN dbo.sysusers s ON s.uid=o.uid"
				+ " WHERE indid > 0 AND status2 & 2 = 2"
				+ " AND s.name IN(" + getSchemaList(schemas) + ")";
		try
		{
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				String schemaName = rs.getString(1);
				String tableName = rs.getString(2);
				String keyName = rs.getString(3);
				String keyType = rs.getString(4);
				String colName;
				int i = primaryKeyColumnsStartIndex;

				// Reads columns 5 to 20 until the first null. For a two-column key, column 5 is
				// read with i then 6, giving position 1; column 6 gives position 2; column 7 is
				// null and ends the loop.
				while (i < primaryKeyColumnsStartIndex + maxPrimaryKeyColumns)
				{
					colName = rs.getString(i++);
					if (colName == null)
					{
						break;
					}

					KeyColumn keyColumn = new KeyColumn(null, schemaName, tableName, keyName, colName);

					keyColumn.setPosition((short) (i - primaryKeyColumnsStartIndex));
					// Every key read here is unique, since the query labels each row either PK or
					// UK; only PK rows are also marked primary.
					keyColumn.setPrimary(keyType.equals("PK"));
					keyColumn.setUnique(keyType.equals("PK") || keyType.equals("UK"));

					addCandidateKeyColumn(keyColumn);
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}

		/*
		 *  Check Constraints
		 */
		query = "select u.name, t.name, c.name from sysconstraints sc inner join sysobjects t ON t.id=sc.tableid inner join sysobjects c ON c.id=sc.constrid INNER JOIN dbo.sysusers u ON u.uid=t.uid where sc.status & 128= 128 AND u.name IN (" + getSchemaList(schemas) + ")";
		try
		{
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				String schemaName = rs.getString(1);
				String tableName = rs.getString(2);
				String constraintName = rs.getString(3);

				// The owner-qualified table name is passed, so the lookup uses the schema. The text
				// is null when the procedure lists no constraint by that name.
				String constraintText = getCheckConstraintText(connection, schemaName + "." + tableName, constraintName);
				addConstraint(new Constraint(schemaName, tableName, constraintName, constraintText));
			}
		}
		catch (java.sql.SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}
	}

	/**
	 * @return SQL constraint text, <code>null</code> if the constraint wasn't found
	 */
	String getCheckConstraintText(Connection connection, String tableName, String constraintName) throws MIRException
	{
		String constraintText = null;
		CallableStatement stmt = null;
		ResultSet rs = null;

		// sp_helpconstraint is called with the table name and returns one row per constraint;
		// column 1 is compared with the wanted name and column 2 holds its text.
		String query = "{call sp_helpconstraint(?)}";

		try
		{
			stmt = connection.prepareCall(query);
			stmt.setString(1, tableName);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				// Comparison is exact and case-sensitive; the first match returns at once, and the
				// finally block still closes the result set and statement.
				if (rs.getString(1).equals(constraintName))
				{
					return rs.getString(2);
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}
		return constraintText;
	}

	/**
	 * Looks up the index of the table whose columns equal the given list; when none matches,
	 * the name of the last index read is returned.
	 */
	private String getKeyName(Connection connection, String tableName, ArrayList<String> columns) throws MIRException
	{
		String keyName = null;
		CallableStatement stmt = null;
		ResultSet rs = null;

		// sp_helpindex returns one row per index: column 1 is its name and column 2 its key
		// columns as comma-separated text.
		String query = "{call sp_helpindex(?)}";

		try
		{
			stmt = connection.prepareCall(query);
			stmt.setString(1, tableName);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				keyName = rs.getString(1);

				// For example, "id, code" splits into "id" and " code", and trimming yields ["id",
				// "code"], which equals a columns list only when order and names both match.
				String[] cols = rs.getString(2).split(",");

				// strip surrounding whitespace from the column names
				for (int i = 0; i < cols.length; i++)
				{
					cols[i] = cols[i].trim();
				}

				ArrayList<String> list = new ArrayList<String>(Arrays.asList(cols));

				if (list.equals(columns))
					return keyName;
			}
		}
		catch (java.sql.SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}
		// Null here means the procedure returned no rows; after a non-empty scan with no match it
		// is the name from the last row.
		return keyName;
	}

	/*
	 * Result columns (1-based): 1 schema_of_fk, 2 table_of_fk, 3 constr_name, 4 ref_schema, 5 ref_table, 6 keycnt,
	 * then pairs of foreign key / referenced column names starting at 7 (fk1, pk1, fk2, pk2, ..., fk16, pk16)
	 */
	protected void loadForeignKeyColumns(Connection connection, Collection<Schema> schemas) throws MIRException
	{
		String query;
		Statement stmt = null;
		ResultSet rs = null;

		// Each sysreferences row gives one foreign key; col_name turns the fokeyN and refkeyN
		// column ids into names for up to 16 column pairs.
		query = "select s.name as schema_of_fk, object_name(r.tableid) as table_of_fk, o.name as constr_name, "
				+ "sr.name as ref_schema, object_name(r.reftabid) as ref_table, r.keycnt, "
				+ "col_name(r.tableid,r.fokey1) as fk1, col_name(r.reftabid,r.refkey1) as pk1, "
				+ "col_name(r.tableid,r.fokey2) as fk2, col_name(r.reftabid,r.refkey2) as pk2, "
				+ "col_name(r.tableid,r.fokey3) as fk3, col_name(r.reftabid,r.refkey3) as pk3, "
				+ "col_name(r.tableid,r.fokey4) as fk4, col_name(r.reftabid,r.refkey4) as pk4, "
				+ "col_name(r.tableid,r.fokey5) as fk5, col_name(r.reftabid,r.refkey5) as pk5, "
				+ "col_name(r.tableid,r.fokey6) as fk6, col_name(r.reftabid,r.refkey6) as pk6, "
				+ "col_name(r.tableid,r.fokey7) as fk7, col_name(r.reftabid,r.refkey7) as pk7, "
				+ "col_name(r.tableid,r.fokey8) as fk8, col_name(r.reftabid,r.refkey8) as pk8, "
				+ "col_name(r.tableid,r.fokey9) as fk9, col_name(r.reftabid,r.refkey9) as pk9, "
				+ "col_name(r.tableid,r.fokey10) as fk10, col_name(r.reftabid,r.refkey10) as pk10, "
				+ "col_name(r.tableid,r.fokey11) as fk11, col_name(r.reftabid,r.refkey11) as pk11, "
				+ "col_name(r.tableid,r.fokey12) as fk12, col_name(r.reftabid,r.refkey12) as pk12, "
				+ "col_name(r.tableid,r.fokey13) as fk13, col_name(r.reftabid,r.refkey13) as pk13, "
				+ "col_name(r.tableid,r.fokey14) as fk14, col_name(r.reftabid,r.refkey14) as pk14, "
				+ "col_name(r.tableid,r.fokey15) as fk15, col_name(r.reftabid,r.refkey15) as pk15, "
				+ "col_name(r.tableid,r.fokey16) as fk16, col_name(r.reftabid,r.refkey16) as pk16 "
				+ "from dbo.sysreferences r "
				+ "inner join dbo.sysobjects o on o.id = r.constrid "
				+ "inner join dbo.sysusers s on s.uid=o.uid "
				+ "inner join dbo.sysobjects oref on oref.id = r.reftabid "
				+ "inner join dbo.sysusers sr on sr.uid=oref.uid "
				+ "AND s.name IN (" + getSchemaList(schemas) + ")";
		try
		{
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				String fkSchemaName = rs.getString(1);
				String fkTable = rs.getString(2);
				String fkKeyName = rs.getString(3);
				String pkSchemaName = rs.getString(4);
				String pkTable = rs.getString(5);

				int columnNumbers = rs.getInt(6);
				String fkColumn;
				String pkColumn;

				/* get primary key column names */
				ArrayList<String> primaryKeyColumns = new ArrayList<String>();

				// Referenced column names sit at even columns 8, 10, ..., so i = 0 reads column 8
				// and i = 15 reads column 38; keycnt decides how many are read.
				for (int i = 0; i < columnNumbers; i++)
				{
					pkColumn = rs.getString(8 + (i * 2));
					primaryKeyColumns.add(pkColumn);
				}

				/* get the primary key name */
				String pkKey = getKeyName(connection, pkTable, primaryKeyColumns);

				/* if the primary key isn't found, skip the foreign key */
				if (pkKey == null)
				{
					continue;
				}

				// Foreign key column i is at 7 + 2i and its referenced partner at 8 + 2i; each
				// pair becomes one association whose foreign side has the one-based position i +
				// 1.
				for (int i = 0; i < columnNumbers; i++)
				{
					fkColumn = rs.getString(7 + (i * 2));
					pkColumn = rs.getString(8 + (i * 2));

					KeyColumn primaryKeyColumn = new KeyColumn(null, pkSchemaName, pkTable, pkKey, pkColumn);
					KeyColumn foreignKeyColumn = new KeyColumn(null, fkSchemaName, fkTable, fkKeyName, fkColumn);

					foreignKeyColumn.setPosition((short) (i + 1));
					addForeignKeyColumn(new Association(primaryKeyColumn, foreignKeyColumn));
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}
	}

	@Override
	protected DatabaseImporter.JdbcDriverInfo getJdbcDriverInfo()
	{
		// The driver description is created on the first call and the same instance is returned
		// afterwards.
		if (driverInfo == null)
		{
			driverInfo = new DatabaseImporter.JdbcDriverInfo("jConnect (TM) for JDBC (TM)", 6, 0, 3, 0);
		}

		return driverInfo;
	}

	/**
	 * Case sensitive
	 */
	protected int getCaseSensitive()
	{
		return 1;
	}
}
