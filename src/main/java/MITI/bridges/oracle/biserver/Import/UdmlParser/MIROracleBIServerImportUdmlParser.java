/*
 * Turns a UDML repository file into objects in an OBIParsedObjects. parse reads the whole file,
 * and tokenize splits it into one token list. A single cursor, next, then walks that list one
 * statement at a time. For each DECLARE, declare picks the object class and hands each clause to
 * clause or to a per-kind reader until the statement's semicolon. All readers advance that same
 * cursor through peek, take, accept, list and ids. Finished objects go to parserResult, and
 * linkObjects runs once at the end.
 */
package MITI.bridges.oracle.biserver.Import.UdmlParser;

import MITI.MIRException;
import MITI.bridges.oracle.biserver.Import.MIROracleBIServerImport;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIAggregateRule;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBICatalogFolder;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIColumn;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIColumnMapping;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIConnectionPool;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIDatabase;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIDatabaseCatalog;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIDatabaseSchema;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIDimension;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIEntityFolder;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIExpression;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIFolderAttribute;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIForeignKey;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIJoin;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILevel;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalColumn;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalDisplayFolder;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalForeignKey;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalKey;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalTable;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalTableSource;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalTableSourceJoinInfo;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIMeasure;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIObject;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIParsedObjects;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIPhysicalDisplayFolder;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIPresentationHierarchy;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIPresentationLevel;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIRole;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIRoleRelationship;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBISubjectArea;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBITable;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBITableKey;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIVariable;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIVariableInitBlock;
import MITI.messages.MIROracleBIServer.MBI_OBI;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a repository written as UDML: one statement an object,
 * <pre>DECLARE kind id AS "name" clauses ;</pre>
 * where the id is the object's qualified name ("Database"."Schema"."Table"), which also names its
 * parent. Texts are in braces ({...}), strings in single quotes, lists in parentheses. The kinds
 * and their clauses:
 * <ul>
 * <li>DATABASE (TYPE "Oracle11g"), CONNECTION POOL (USER 'name'), CATALOG, SCHEMA, DISPLAY FOLDER
 * (TABLES (ids));</li>
 * <li>TABLE: HAVING (columns), each "name" TYPE "type" PRECISION n SCALE n [NOT] NULLABLE
 * [SOURCE id]; DIAGRAM POSITION (x, y), TYPE "SELECT" | "STORED PROC" with SQL ["database type"]
 * {text}, SOURCE id for an alias, VARIABLE id for a name a variable gives;</li>
 * <li>KEY (HAVING (column ids)), FOREIGN KEY (HAVING (column ids) REFERENCES key id), COMPLEX JOIN
 * (TABLES (id, id) EXPRESSION {condition});</li>
 * <li>BUSINESS MODEL; LOGICAL TABLE: HAVING (columns), each "name" [DERIVED {expression}]
 * [AGGREGATION RULE {expression} [DIMENSION id]]; LOGICAL KEY and LEVEL KEY ([PRIMARY] HAVING
 * (column ids)); LOGICAL FOREIGN KEY (HAVING (ids) REFERENCES key id [LEFT OUTER | RIGHT OUTER]);
 * LOGICAL TABLE SOURCE (PROJECT ({column id} FROM {expression}, ...) [WHERE {filter}] [JOINS
 * (ids)]); LOGICAL JOIN (ROLES (id AS "name" TABLE id MULTIPLICITY 'ONE TO MANY', ...) [LEFT OUTER
 * | RIGHT OUTER | FULL OUTER]); DIMENSION [TIME]; LOGICAL LEVEL ([GRAND TOTAL] COLUMNS (ids) CHILD
 * LEVELS (ids)); LOGICAL DISPLAY FOLDER (TABLES (ids) DIMENSIONS (ids));</li>
 * <li>SUBJECT AREA; PRESENTATION TABLE (HAVING (columns), each "name" LOGICAL COLUMN id [ALIASES
 * (...)]); PRESENTATION HIERARCHY (COLUMNS (ids)); PRESENTATION LEVEL (LOGICAL LEVEL id COLUMNS
 * (ids)); each with ALIASES ("name", ...);</li>
 * <li>VARIABLE and SESSION VARIABLE (EXPRESSION {value} [INIT BLOCK id]); INIT BLOCK and SESSION
 * INIT BLOCK (CONNECTION POOL id SQL {text}).</li>
 * </ul>
 * Any object may have a DESCRIPTION {text}; clauses the reader does not know are skipped.
 */
public class MIROracleBIServerImportUdmlParser
{
	/**
	 * Receives every declared object; it also receives the measures, aggregate rules and roles
	 * that clauses create, added directly.
	 */
	private final OBIParsedObjects parserResult;
	private final File file;
	/**
	 * All tokens of the file. Braced texts, quoted strings and qualified ids are each one token,
	 * so a semicolon inside them never ends a statement.
	 */
	private final List<String> tokens = new ArrayList<String>();
	/**
	 * Index of the next unread token, shared by every reader method; it only moves forward.
	 */
	private int next = 0;

	public MIROracleBIServerImportUdmlParser(MIROracleBIServerImport bridge, OBIParsedObjects parserResult, File file, MIRLogger log)
	{
		this.parserResult = parserResult;
		this.file = file;
	}

	/**
	 * Reads the file as UTF-8 and builds all objects; a read failure becomes a MIRException naming
	 * the file.
	 */
	public void parse() throws MIRException
	{
		try
		{
			tokenize(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new MIRException(MBI_OBI.UNABLE_TO_OPEN_INPUT_FILE.getMessage(file.getPath()), e);
		}
		// Tokens outside a DECLARE statement are skipped one by one.
		while (next < tokens.size())
		{
			if (!accept("DECLARE"))
			{
				next++;
				continue;
			}
			// The kind is every token up to the first id, joined by single spaces; for example,
			// LOGICAL TABLE SOURCE before "M"."T"."S".
			StringBuilder kind = new StringBuilder();
			while (next < tokens.size() && !isId(peek()))
				kind.append(kind.length() == 0 ? "" : " ").append(tokens.get(next++));
			String id = take();
			// Without AS, the name is the id's last part, so "Db"."S"."T" is named T.
			String name = accept("AS") ? unquote(take()) : lastPart(id);
			declare(kind.toString(), id, name);
			// Skips whatever declare left unread, including the whole statement of an unknown
			// kind, and consumes the semicolon.
			while (next < tokens.size() && !accept(";"))
				next++;
		}
		// Runs once, after every statement has been added to parserResult.
		parserResult.linkObjects();
	}

	// ---------------------------------------------------------------- tokens

	private void tokenize(String text)
	{
		// Splits the text in one pass. Each branch leaves i just past what it read, so every
		// character is visited once.
		int i = 0;
		int length = text.length();
		while (i < length)
		{
			char c = text.charAt(i);
			int start = i;
			if (Character.isWhitespace(c))
				i++;
			else if (c == '"' || (c == '.' && i + 1 < length && text.charAt(i + 1) == '"'))
			{
				// a qualified id: quoted parts joined by dots, an empty part written ..
				while (i < length && (text.charAt(i) == '"' || text.charAt(i) == '.'))
				{
					// Each quoted part runs to its closing quote, or to the end of the text when
					// unclosed, so "My Table" keeps its space. "Db".."T", with an empty part, is
					// also one token.
					if (text.charAt(i) == '.')
						i++;
					else
						i = text.indexOf('"', i + 1) < 0 ? length : text.indexOf('"', i + 1) + 1;
				}
				tokens.add(text.substring(start, i));
			}
			else if (c == '\'')
			{
				// A string token keeps only its opening quote and turns each doubled quote into
				// one, so 'it''s' becomes 'it's; text() later drops the leading quote.
				StringBuilder value = new StringBuilder("'");
				for (i++; i < length; i++)
				{
					if (text.charAt(i) == '\'' && i + 1 < length && text.charAt(i + 1) == '\'')
						value.append(text.charAt(i++));
					else if (text.charAt(i) == '\'')
						break;
					else
						value.append(text.charAt(i));
				}
				// Steps past the closing quote.
				i++;
				tokens.add(value.toString());
			}
			else if (c == '{')
			{
				// Counts nested braces, so {a {b} c} is one token, braces included; an unclosed
				// brace takes the rest of the text.
				int depth = 0;
				for (; i < length; i++)
				{
					if (text.charAt(i) == '{')
						depth++;
					else if (text.charAt(i) == '}' && --depth == 0)
						break;
				}
				tokens.add(text.substring(start, Math.min(i + 1, length)));
				i++;
			}
			else if ("(),;".indexOf(c) >= 0)
			{
				tokens.add(String.valueOf(c));
				i++;
			}
			else
			{
				// Any other run, such as a keyword or a number like 120, ends at whitespace or a
				// delimiter; dots do not end it.
				while (i < length && !Character.isWhitespace(text.charAt(i)) && "(),;{'\"".indexOf(text.charAt(i)) < 0)
					i++;
				tokens.add(text.substring(start, i));
			}
		}
	}

	/**
	 * Returns ";" past the end, so loops that stop at a semicolon also stop at the end of input.
	 */
	private String peek()
	{
		return next < tokens.size() ? tokens.get(next) : ";";
	}

	/**
	 * Returns "" past the end instead of failing.
	 */
	private String take()
	{
		return next < tokens.size() ? tokens.get(next++) : "";
	}

	/**
	 * Consumes the words only if all of them match in order, ignoring case; accept("CHILD",
	 * "LEVELS") before CHILD COLUMNS consumes nothing.
	 */
	private boolean accept(String... words)
	{
		for (int i = 0; i < words.length; i++)
			if (next + i >= tokens.size() || !tokens.get(next + i).equalsIgnoreCase(words[i]))
				return false;
		next += words.length;
		return true;
	}

	/**
	 * Tokens from the qualified-id branch start with a quote or a dot; parse uses this test to
	 * find where a statement's kind ends.
	 */
	private static boolean isId(String token)
	{
		return token.startsWith("\"") || token.startsWith(".");
	}

	/**
	 * Drops one surrounding pair of quotes, so "T" gives T but "A"."B" gives A"."B. A token
	 * without quotes at both ends is returned unchanged.
	 */
	private static String unquote(String id)
	{
		return id.startsWith("\"") && id.endsWith("\"") && id.length() > 1 ? id.substring(1, id.length() - 1) : id;
	}

	/** The text of a braced text or a string; an id as it is written. */
	private static String text(String token)
	{
		// { a = b } gives a = b, trimmed; an unclosed brace keeps the text to the end.
		if (token.startsWith("{"))
			return token.substring(1, token.endsWith("}") ? token.length() - 1 : token.length()).trim();
		// String tokens carry only their opening quote, so 'x becomes x.
		return token.startsWith("'") ? token.substring(1) : token;
	}

	/**
	 * Cuts at the last quote preceded by a dot, so "Db"."S"."T" gives T, and a one-part id is just
	 * unquoted.
	 */
	private static String lastPart(String id)
	{
		int dot = id.lastIndexOf(".\"");
		return unquote(dot < 0 ? id : id.substring(dot + 1));
	}

	/**
	 * Cuts before the last part and drops trailing dots: "Db"."S"."T" gives "Db"."S", and
	 * "Db".."T" gives "Db". A one-part id has no parent, giving "".
	 */
	private static String parentOf(String id)
	{
		int dot = id.lastIndexOf(".\"");
		return dot < 0 ? "" : id.substring(0, dot).replaceAll("\\.+$", "");
	}

	/** The items of a parenthesized list, each the tokens between its commas. */
	private List<List<String>> list()
	{
		// Example: ("A" TYPE "INT", "B" ALIASES ("x", "y")) gives two items, the second being "B"
		// ALIASES ( "x" , "y" ).
		List<List<String>> items = new ArrayList<List<String>>();
		// Returns no items, and consumes nothing, when the next token is not an opening
		// parenthesis.
		if (!accept("("))
			return items;
		List<String> item = new ArrayList<String>();
		// Depth tracks nested lists, so only commas at depth 1 split items; inner parentheses and
		// commas stay inside the item, and the list's own closing parenthesis is never added.
		int depth = 1;
		while (next < tokens.size())
		{
			String token = take();
			if (token.equals("("))
				depth++;
			else if (token.equals(")") && --depth == 0)
				break;
			if (token.equals(",") && depth == 1)
			{
				items.add(item);
				item = new ArrayList<String>();
			}
			else
				item.add(token);
		}
		// A trailing empty item is dropped, so () yields an empty list.
		if (!item.isEmpty())
			items.add(item);
		return items;
	}

	/**
	 * Keeps the first token of each item, passed through text(), so quoted ids stay as written
	 * while braced ids lose their braces; DIAGRAM POSITION (120, 45) gives 120 and 45.
	 */
	private List<String> ids()
	{
		List<String> ids = new ArrayList<String>();
		for (List<String> item : list())
			if (!item.isEmpty())
				ids.add(text(item.get(0)));
		return ids;
	}

	/** The value following a keyword of a list item, or "". */
	private static String after(List<String> item, String... keyword)
	{
		// The bound ensures a token follows the keyword, and the first match wins. In "C" TYPE
		// "VARCHAR" PRECISION 20, TYPE gives "VARCHAR", still quoted, and PRECISION gives 20.
		for (int i = 0; i + keyword.length < item.size(); i++)
		{
			boolean found = true;
			for (int k = 0; k < keyword.length && found; k++)
				found = item.get(i + k).equalsIgnoreCase(keyword[k]);
			if (found)
				return text(item.get(i + keyword.length));
		}
		return "";
	}

	/**
	 * Looks anywhere in the item, not at a fixed position: "C" NOT NULLABLE contains both NOT and
	 * NULLABLE.
	 */
	private static boolean has(List<String> item, String keyword)
	{
		for (String token : item)
			if (token.equalsIgnoreCase(keyword))
				return true;
		return false;
	}

	/**
	 * Missing or non-integer values, such as "" or 1.5, read as 0.
	 */
	private static int number(String value)
	{
		try
		{
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	// ---------------------------------------------------------------- statements

	private void declare(String kind, String id, String name)
	{
		// Builds the object for a known kind, reads its clauses up to the semicolon without
		// consuming it, and adds the object to parserResult. An unknown kind returns before
		// reading anything, leaving parse to skip the statement.
		OBIObject object;
		switch (kind.toUpperCase())
		{
			case "DATABASE": object = new OBIDatabase(id, name); break;
			case "CONNECTION POOL": object = new OBIConnectionPool(id, name); break;
			case "CATALOG": object = new OBIDatabaseCatalog(id, name); break;
			case "SCHEMA": object = new OBIDatabaseSchema(id, name); break;
			case "TABLE": object = new OBITable(id, name); break;
			case "KEY": object = new OBITableKey(id, name); break;
			case "FOREIGN KEY": object = new OBIForeignKey(id, name); break;
			case "COMPLEX JOIN": object = new OBIJoin(id, name); break;
			case "DISPLAY FOLDER": object = new OBIPhysicalDisplayFolder(id, name); break;
			case "BUSINESS MODEL": object = new OBISubjectArea(id, name); break;
			case "LOGICAL TABLE": object = new OBILogicalTable(id, name); break;
			// Both kinds become the same class, so no difference between them is kept; the same
			// holds for the two variable kinds.
			case "LOGICAL KEY":
			case "LEVEL KEY": object = new OBILogicalKey(id, name); break;
			case "LOGICAL FOREIGN KEY": object = new OBILogicalForeignKey(id, name); break;
			case "LOGICAL TABLE SOURCE": object = new OBILogicalTableSource(id, name); break;
			case "LOGICAL JOIN": object = new OBIRoleRelationship(id, name); break;
			case "DIMENSION": object = new OBIDimension(id, name); break;
			case "LOGICAL LEVEL": object = new OBILevel(id, name); break;
			case "LOGICAL DISPLAY FOLDER": object = new OBILogicalDisplayFolder(id, name); break;
			case "SUBJECT AREA": object = new OBICatalogFolder(id, name); break;
			case "PRESENTATION TABLE": object = new OBIEntityFolder(id, name); break;
			case "PRESENTATION HIERARCHY": object = new OBIPresentationHierarchy(id, name); break;
			case "PRESENTATION LEVEL": object = new OBIPresentationLevel(id, name); break;
			case "VARIABLE":
			case "SESSION VARIABLE": object = new OBIVariable(id, name); break;
			case "INIT BLOCK": object = new OBIVariableInitBlock(id, name); break;
			// The two init block kinds differ only in sessionScope.
			case "SESSION INIT BLOCK":
				object = new OBIVariableInitBlock(id, name);
				((OBIVariableInitBlock) object).sessionScope = true;
				break;
			default:
				return;
		}
		// Variables and init blocks take no parent from their id; a variable's parent comes from
		// its INIT BLOCK clause.
		if (!(object instanceof OBIVariable || object instanceof OBIVariableInitBlock))
			object.parentId = parentOf(id);
		// A presentation table's columns are gathered here and handed to add together with their
		// table.
		List<OBIFolderAttribute> presentationColumns = new ArrayList<OBIFolderAttribute>();
		// DESCRIPTION is checked first for every kind. Tokens that start no known clause are
		// skipped one at a time up to the semicolon, so an unknown clause's arguments are passed
		// over token by token.
		while (next < tokens.size() && !peek().equals(";"))
		{
			if (accept("DESCRIPTION"))
				object.desc = text(take());
			else if (!clause(object, presentationColumns))
				next++;
		}
		parserResult.add(object, presentationColumns);
	}

	/** Reads one clause of the object; false when the next token starts none it knows. */
	private boolean clause(OBIObject object, List<OBIFolderAttribute> presentationColumns)
	{
		// Kind checks come first, so a keyword is read only for the kinds listed with it. Tables,
		// logical tables, logical foreign keys, table sources and logical joins hand every clause
		// to their own reader, so ALIASES is never read for them.
		if (object instanceof OBIDatabase && accept("TYPE"))
			((OBIDatabase) object).type = unquote(take());
		else if (object instanceof OBIConnectionPool && accept("USER"))
			((OBIConnectionPool) object).user = text(take());
		else if (object instanceof OBITable)
			return tableClause((OBITable) object);
		else if (object instanceof OBITableKey && accept("HAVING"))
			((OBITableKey) object).columnIds.addAll(ids());
		else if (object instanceof OBIForeignKey && accept("HAVING"))
			((OBIForeignKey) object).columnIds.addAll(ids());
		else if (object instanceof OBIForeignKey && accept("REFERENCES"))
			((OBIForeignKey) object).keyReference = text(take());
		else if (object instanceof OBIJoin && accept("TABLES"))
		{
			// The first two listed ids become the join's tables; a missing one stays "".
			List<String> tables = ids();
			((OBIJoin) object).firstTable = tables.isEmpty() ? "" : tables.get(0);
			((OBIJoin) object).secondTable = tables.size() < 2 ? "" : tables.get(1);
		}
		else if (object instanceof OBIJoin && accept("EXPRESSION"))
			((OBIJoin) object).expression = text(take());
		else if (object instanceof OBIPhysicalDisplayFolder && accept("TABLES"))
			((OBIPhysicalDisplayFolder) object).tableIds.addAll(ids());
		else if (object instanceof OBILogicalTable)
			return logicalTableClause((OBILogicalTable) object);
		else if (object instanceof OBILogicalKey && accept("PRIMARY"))
			((OBILogicalKey) object).isPrimary = true;
		else if (object instanceof OBILogicalKey && accept("HAVING"))
			((OBILogicalKey) object).columnsIds.addAll(ids());
		else if (object instanceof OBILogicalForeignKey)
			return logicalForeignKeyClause((OBILogicalForeignKey) object);
		else if (object instanceof OBILogicalTableSource)
			return tableSourceClause((OBILogicalTableSource) object);
		else if (object instanceof OBIRoleRelationship)
			return joinClause((OBIRoleRelationship) object);
		else if (object instanceof OBIDimension && accept("TIME"))
			((OBIDimension) object).isTime = true;
		else if (object instanceof OBILevel && accept("GRAND", "TOTAL"))
			((OBILevel) object).isGTA = true;
		else if (object instanceof OBILevel && accept("COLUMNS"))
			((OBILevel) object).attributeIds.addAll(ids());
		else if (object instanceof OBILevel && accept("CHILD", "LEVELS"))
			((OBILevel) object).childLevelIds.addAll(ids());
		else if (object instanceof OBILogicalDisplayFolder && accept("TABLES"))
			((OBILogicalDisplayFolder) object).tableIds.addAll(ids());
		else if (object instanceof OBILogicalDisplayFolder && accept("DIMENSIONS"))
			((OBILogicalDisplayFolder) object).dimensionIds.addAll(ids());
		else if (accept("ALIASES"))
			for (String alias : ids())
				aliases(object, unquote(alias));
		else if (object instanceof OBIEntityFolder && accept("HAVING"))
			for (List<String> item : list())
			{
				// Each item is one column, such as "Revenue" LOGICAL COLUMN "M"."F"."Revenue"
				// ALIASES ("Rev"). Its id appends the quoted name to the table id, giving
				// "SA"."T"."Revenue" for table "SA"."T".
				String column = unquote(item.get(0));
				OBIFolderAttribute attribute = new OBIFolderAttribute(object.id.id + ".\"" + column + "\"", column);
				attribute.logicalColumnId = after(item, "LOGICAL", "COLUMN");
				// Every id token after ALIASES is taken as an alias, including those inside its
				// nested list.
				for (int i = 0; i < item.size(); i++)
					if (item.get(i).equalsIgnoreCase("ALIASES"))
						for (int a = i + 1; a < item.size(); a++)
							if (isId(item.get(a)))
								attribute.aliases.add(unquote(item.get(a)));
				// Columns are not added to the table here; they travel with it through
				// presentationColumns.
				presentationColumns.add(attribute);
			}
		else if (object instanceof OBIPresentationHierarchy && accept("COLUMNS"))
			((OBIPresentationHierarchy) object).columnIds.addAll(ids());
		else if (object instanceof OBIPresentationLevel && accept("LOGICAL", "LEVEL"))
			((OBIPresentationLevel) object).logicalLevelId = text(take());
		else if (object instanceof OBIPresentationLevel && accept("COLUMNS"))
			((OBIPresentationLevel) object).presentationColumnIds.addAll(ids());
		else if (object instanceof OBIVariable && accept("EXPRESSION"))
			((OBIVariable) object).expression = text(take());
		else if (object instanceof OBIVariable && accept("INIT", "BLOCK"))
			object.parentId = text(take());
		else if (object instanceof OBIVariableInitBlock && accept("CONNECTION", "POOL"))
			((OBIVariableInitBlock) object).connectionPoolID = text(take());
		else if (object instanceof OBIVariableInitBlock && accept("SQL"))
			((OBIVariableInitBlock) object).initString = text(take());
		else
			return false;
		return true;
	}

	/**
	 * Objects of other kinds ignore the alias.
	 */
	private static void aliases(OBIObject object, String alias)
	{
		if (object instanceof OBICatalogFolder)
			((OBICatalogFolder) object).aliases.add(alias);
		else if (object instanceof OBIEntityFolder)
			((OBIEntityFolder) object).aliases.add(alias);
		else if (object instanceof OBIPresentationHierarchy)
			((OBIPresentationHierarchy) object).aliases.add(alias);
		else if (object instanceof OBIPresentationLevel)
			((OBIPresentationLevel) object).aliases.add(alias);
	}

	private boolean tableClause(OBITable table)
	{
		// SQL takes an optional database type before the braced text. Arguments are evaluated left
		// to right, so SQL "Oracle" {select 1} reads the type first and the text second; a text
		// alone gets type "".
		if (accept("HAVING"))
			for (List<String> item : list())
			{
				// Each item is a column. "ID" TYPE "NUMBER" PRECISION 10 SCALE 0 NOT NULLABLE
				// gives type NUMBER, precision 10, scale 0 and not nullable; missing values give
				// "" and 0.
				String name = unquote(item.get(0));
				OBIColumn column = new OBIColumn(table.id.id + ".\"" + name + "\"", name);
				column.datatype = unquote(after(item, "TYPE"));
				column.precision = number(after(item, "PRECISION"));
				column.scale = number(after(item, "SCALE"));
				// Not nullable only when both NOT and NULLABLE appear somewhere in the item, so an
				// item with neither is nullable.
				column.nullable = !(has(item, "NOT") && has(item, "NULLABLE"));
				column.sourceColumnId = after(item, "SOURCE");
				column.desc = after(item, "DESCRIPTION");
				table.columns.add(column);
			}
		else if (accept("DIAGRAM", "POSITION"))
		{
			// (120, 45) gives x 120 and y 45; a missing coordinate is 0.
			List<String> position = ids();
			table.x = position.isEmpty() ? 0 : number(position.get(0));
			table.y = position.size() < 2 ? 0 : number(position.get(1));
		}
		else if (accept("TYPE"))
			table.tableType = unquote(take());
		else if (accept("SQL"))
			table.dbSqls.add(peek().startsWith("{") ? new OBIExpression("", text(take())) : new OBIExpression(unquote(take()), text(take())));
		else if (accept("SOURCE"))
			table.sourceTableId = text(take());
		else if (accept("VARIABLE"))
			table.variableId = text(take());
		else
			return false;
		return true;
	}

	private boolean logicalTableClause(OBILogicalTable table)
	{
		if (accept("HAVING"))
			for (List<String> item : list())
			{
				// Each item is a column; a non-empty DERIVED text marks it as derived.
				String name = unquote(item.get(0));
				OBILogicalColumn column = new OBILogicalColumn(table.id.id + ".\"" + name + "\"", name);
				column.expression = after(item, "DERIVED");
				column.isDerived = !column.expression.isEmpty();
				column.desc = after(item, "DESCRIPTION");
				String rule = after(item, "AGGREGATION", "RULE");
				if (!rule.isEmpty())
				{
					// The measure and rule ids extend the column id, so column "M"."T"."Sales"
					// gives "M"."T"."Sales"."Measure" and "M"."T"."Sales"."Rule", and the measure
					// lists the rule id. Both go straight into parserResult's lists, not through
					// add.
					OBIMeasure measure = new OBIMeasure(column.id.id + ".\"Measure\"", name);
					OBIAggregateRule aggregateRule = new OBIAggregateRule(column.id.id + ".\"Rule\"", name);
					aggregateRule.expression = rule;
					// The first DIMENSION token anywhere in the item is used.
					aggregateRule.dimensionId = after(item, "DIMENSION");
					measure.ruleIds.add(aggregateRule.id.id);
					parserResult.obiMeasures.add(measure);
					parserResult.obiAggregateRules.add(aggregateRule);
				}
				table.columns.add(column);
			}
		else if (accept("DIAGRAM", "POSITION"))
		{
			List<String> position = ids();
			table.x = position.isEmpty() ? 0 : number(position.get(0));
			table.y = position.size() < 2 ? 0 : number(position.get(1));
		}
		else
			return false;
		return true;
	}

	/**
	 * Reads one logical foreign key clause; both outer flags end up set when both clauses appear.
	 */
	private boolean logicalForeignKeyClause(OBILogicalForeignKey key)
	{
		if (accept("HAVING"))
			key.columnsIds.addAll(ids());
		else if (accept("REFERENCES"))
			key.keyReference = text(take());
		else if (accept("LEFT", "OUTER"))
			key.leftOuter = true;
		else if (accept("RIGHT", "OUTER"))
			key.rightOuter = true;
		else
			return false;
		return true;
	}

	private boolean tableSourceClause(OBILogicalTableSource source)
	{
		if (accept("PROJECT"))
			for (List<String> item : list())
			{
				// Each item maps one logical column: {"M"."T"."C"} FROM {"Db"."S"."T"."C"} gives
				// id and destination "M"."T"."C", name C, and expression "Db"."S"."T"."C".
				String columnId = text(item.get(0));
				OBIColumnMapping mapping = new OBIColumnMapping(columnId, lastPart(columnId));
				mapping.destinationColumnId = columnId;
				mapping.expression = after(item, "FROM");
				source.columnMappings.add(mapping);
			}
		else if (accept("WHERE"))
			source.filterExpression = text(take());
		else if (accept("JOINS"))
			for (String join : ids())
			{
				// Each listed join or foreign key id becomes a join info named by the id's last
				// part.
				OBILogicalTableSourceJoinInfo info = new OBILogicalTableSourceJoinInfo(join, lastPart(join));
				info.fkOrJoinId = join;
				source.joinInfos.add(info);
			}
		else
			return false;
		return true;
	}

	private boolean joinClause(OBIRoleRelationship join)
	{
		if (accept("ROLES"))
			for (List<String> item : list())
			{
				// Each item is a role: "M"."R1" AS "Sales" TABLE "M"."F" MULTIPLICITY 'ONE TO
				// MANY' gives id "M"."R1", name Sales, entity "M"."F" and multiplicity ONE TO
				// MANY.
				OBIRole role = new OBIRole(text(item.get(0)), unquote(after(item, "AS")));
				role.entityID = after(item, "TABLE");
				role.multiplicity = after(item, "MULTIPLICITY");
				parserResult.obiRoles.add(role);
				// The first role fills role1ID while it is empty, and each later one fills
				// role2ID, so with three roles the last ends up in role2ID.
				if (join.role1ID.isEmpty())
					join.role1ID = role.id.id;
				else
					join.role2ID = role.id.id;
			}
		else if (accept("LEFT", "OUTER"))
			join.leftOuter = true;
		else if (accept("RIGHT", "OUTER"))
			join.rightOuter = true;
		else if (accept("FULL", "OUTER"))
			join.leftOuter = join.rightOuter = true;
		else
			return false;
		return true;
	}
}
