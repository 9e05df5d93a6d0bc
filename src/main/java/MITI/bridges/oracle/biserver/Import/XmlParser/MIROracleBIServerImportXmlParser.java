/*
 * A SAX handler that turns a repository XML document into objects in an OBIParsedObjects.
 * startElement builds one object per object element and pushes it on a stack, taking its parent
 * from the enclosing object or from parent attributes; reference and alias elements update the
 * object on top instead. Element text is gathered in one buffer and assigned when Description,
 * SQL, Expr, Filter or InitString ends. When an object element ends, its object is popped and
 * registered, and linkObjects runs at the end of the document.
 */
package MITI.bridges.oracle.biserver.Import.XmlParser;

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
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIObjectID;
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
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a repository written as XML: a Repository element holding one element an object, each with
 * its name, id and, for an object that belongs to another, the parent's id (parentId) and
 * qualified name (parentName); the columns of tables and the keys of tables and levels are nested
 * in them. Objects refer to others by id (RefColumn, RefTable, RefDimension, RefChildLevel,
 * RefJoin, and attributes ending in Id); expressions (Expr), SQL, descriptions and initialization
 * strings are element text.
 * <ul>
 * <li>physical layer: Database (type), ConnectionPool (user), PhysicalCatalog, Schema,
 * PhysicalTable (x, y, tableType, sourceTableId, variableId, SQL with its dbType), PhysicalColumn
 * (dataType, precision, scale, nullable, sourceColumnId), PhysicalKey, PhysicalForeignKey (keyId),
 * ComplexJoin (table1Id, table2Id, Expr), PhysicalDisplayFolder;</li>
 * <li>business layer: BusinessModel, LogicalTable (x, y), LogicalColumn (Expr when derived,
 * AggregationRule with its dimensionId and Expr for a measure), LogicalKey (isPrimary),
 * LogicalForeignKey (keyId, leftOuter, rightOuter), LogicalTableSource (ColumnMapping with its
 * logicalColumnId and Expr, Filter, RefJoin), LogicalJoin (leftOuter, rightOuter, two Role with
 * their logicalTableId and multiplicity), Dimension (isTime), LogicalLevel (isGrandTotal, RefColumn
 * of its columns, RefChildLevel), LogicalDisplayFolder;</li>
 * <li>presentation layer: PresentationCatalog, PresentationTable, PresentationColumn
 * (logicalColumnId), PresentationHierarchy, PresentationLevel (logicalLevelId), each with its
 * Alias names;</li>
 * <li>variables: Variable (Expr, initBlockId), InitBlock (isSessionVar, connectionPoolId,
 * InitString).</li>
 * </ul>
 */
public class MIROracleBIServerImportXmlParser extends DefaultHandler
{
	/**
	 * Receives every registered object, plus the measures and roles that startElement adds
	 * directly.
	 */
	private final OBIParsedObjects parserResult;
	/**
	 * Objects whose elements are still open, innermost on top; nested elements take their parent
	 * from here, and only object elements are pushed.
	 */
	private final Stack<OBIObject> objects = new Stack<OBIObject>();
	/**
	 * Presentation columns read since the last presentation table ended; passed with each
	 * registered object and cleared when a presentation table is registered.
	 */
	private final List<OBIFolderAttribute> presentationColumns = new ArrayList<OBIFolderAttribute>();
	/**
	 * Text since the latest start or end tag, since both reset it.
	 */
	private final StringBuilder text = new StringBuilder();
	/**
	 * The dbType of the SQL element being read, used when that element ends.
	 */
	private String sqlType = "";

	public MIROracleBIServerImportXmlParser(MIROracleBIServerImport bridge, OBIParsedObjects parserResult, MIRLogger log)
	{
		this.parserResult = parserResult;
	}

	private static boolean isTrue(Attributes attributes, String name)
	{
		// Only "true", in any letter case, counts; a missing attribute is false.
		return "true".equalsIgnoreCase(attributes.getValue(name));
	}

	private static String value(Attributes attributes, String name)
	{
		String value = attributes.getValue(name);
		// Missing attributes read as "", never null.
		return value == null ? "" : value;
	}

	private static int number(Attributes attributes, String name)
	{
		try
		{
			// Missing or non-integer values read as 0.
			return Integer.parseInt(value(attributes, name).trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	private OBIObject top()
	{
		// Null when no object element is open.
		return objects.isEmpty() ? null : objects.peek();
	}

	/**
	 * Names the object: its qualified name is its parent's, nested or named by parentName, followed
	 * by its own quoted name.
	 */
	private <T extends OBIObject> T open(T object, Attributes attributes, boolean nested)
	{
		// Example: a PhysicalColumn named C inside a table whose qualified name is "Db"."S"."T"
		// gets "Db"."S"."T"."C", with the table's id as parentId; a non-nested element without
		// parentName gets just "C".
		String parentName = nested && top() != null ? top().qualifiedNameId.id : value(attributes, "parentName");
		String quoted = "\"" + object.name + "\"";
		object.qualifiedNameId = new OBIObjectID(parentName.isEmpty() ? quoted : parentName + "." + quoted);
		object.parentId = nested && top() != null ? top().id.id : value(attributes, "parentId");
		// The description attribute sets desc; a later Description element replaces it.
		object.desc = value(attributes, "description");
		// Pushed here, so nested elements see it as top until its end tag pops it.
		objects.push(object);
		return object;
	}

	@Override
	public void startElement(String uri, String localName, String tag, Attributes attributes)
	{
		text.setLength(0);
		String id = value(attributes, "id");
		String name = value(attributes, "name");
		// The enclosing open object, read before this element pushes its own.
		OBIObject top = top();
		switch (tag)
		{
			case "Database":
				open(new OBIDatabase(id, name), attributes, false).type = value(attributes, "type");
				break;
			case "ConnectionPool":
				open(new OBIConnectionPool(id, name), attributes, false).user = value(attributes, "user");
				break;
			case "PhysicalCatalog":
				open(new OBIDatabaseCatalog(id, name), attributes, false);
				break;
			case "Schema":
				open(new OBIDatabaseSchema(id, name), attributes, false);
				break;
			case "PhysicalTable":
				OBITable table = open(new OBITable(id, name), attributes, false);
				table.x = number(attributes, "x");
				table.y = number(attributes, "y");
				table.tableType = value(attributes, "tableType");
				table.sourceTableId = value(attributes, "sourceTableId");
				table.variableId = value(attributes, "variableId");
				break;
			case "PhysicalColumn":
				OBIColumn column = new OBIColumn(id, name);
				((OBITable) top).columns.add(open(column, attributes, true));
				column.datatype = value(attributes, "dataType");
				column.precision = number(attributes, "precision");
				column.scale = number(attributes, "scale");
				// Nullable unless the attribute is "false" in any letter case; a missing attribute
				// means nullable.
				column.nullable = !"false".equalsIgnoreCase(attributes.getValue("nullable"));
				column.sourceColumnId = value(attributes, "sourceColumnId");
				break;
			case "SQL":
				// Kept until the SQL element ends, when its text is added with this type.
				sqlType = value(attributes, "dbType");
				break;
			case "PhysicalKey":
				open(new OBITableKey(id, name), attributes, true);
				break;
			case "PhysicalForeignKey":
				open(new OBIForeignKey(id, name), attributes, true).keyReference = value(attributes, "keyId");
				break;
			case "ComplexJoin":
				OBIJoin join = open(new OBIJoin(id, name), attributes, false);
				join.firstTable = value(attributes, "table1Id");
				join.secondTable = value(attributes, "table2Id");
				break;
			case "PhysicalDisplayFolder":
				open(new OBIPhysicalDisplayFolder(id, name), attributes, false);
				break;
			case "BusinessModel":
				open(new OBISubjectArea(id, name), attributes, false);
				break;
			case "LogicalTable":
				OBILogicalTable logicalTable = open(new OBILogicalTable(id, name), attributes, false);
				logicalTable.x = number(attributes, "x");
				logicalTable.y = number(attributes, "y");
				break;
			case "LogicalColumn":
				((OBILogicalTable) top).columns.add(open(new OBILogicalColumn(id, name), attributes, true));
				break;
			case "AggregationRule":
				// All rules of one logical column share one measure whose id extends the column
				// id, as in "M"."T"."Sales"."Measure", the same suffix the UDML reader uses. The
				// first rule creates the measure and later rules only add their ids.
				OBIMeasure measure = parserResult.obiMeasures.findFirst(new OBIObjectID(top.id.id + ".\"Measure\""));
				if (measure == null)
				{
					measure = new OBIMeasure(top.id.id + ".\"Measure\"", top.name);
					measure.parentId = top.id.id;
					parserResult.obiMeasures.add(measure);
				}
				measure.ruleIds.add(id);
				// The rule is pushed, so its Expr lands in it and its parent is the column.
				open(new OBIAggregateRule(id, name), attributes, true).dimensionId = value(attributes, "dimensionId");
				break;
			case "LogicalKey":
				open(new OBILogicalKey(id, name), attributes, true).isPrimary = isTrue(attributes, "isPrimary");
				break;
			case "LogicalForeignKey":
				OBILogicalForeignKey logicalForeignKey = open(new OBILogicalForeignKey(id, name), attributes, true);
				logicalForeignKey.keyReference = value(attributes, "keyId");
				logicalForeignKey.leftOuter = isTrue(attributes, "leftOuter");
				logicalForeignKey.rightOuter = isTrue(attributes, "rightOuter");
				break;
			case "LogicalTableSource":
				open(new OBILogicalTableSource(id, name), attributes, false);
				break;
			case "ColumnMapping":
				// A mapping is identified by the logical column it fills; it must sit inside a
				// LogicalTableSource, where register adds it.
				String columnId = value(attributes, "logicalColumnId");
				open(new OBIColumnMapping(columnId, name), attributes, true).destinationColumnId = columnId;
				break;
			case "RefJoin":
				// Reference elements like this one are not pushed, so their end tags pop nothing.
				OBILogicalTableSourceJoinInfo joinInfo = new OBILogicalTableSourceJoinInfo(id, name);
				joinInfo.fkOrJoinId = id;
				((OBILogicalTableSource) top).joinInfos.add(joinInfo);
				break;
			case "LogicalJoin":
				OBIRoleRelationship relationship = open(new OBIRoleRelationship(id, name), attributes, false);
				relationship.leftOuter = isTrue(attributes, "leftOuter");
				relationship.rightOuter = isTrue(attributes, "rightOuter");
				break;
			case "Role":
				OBIRole role = new OBIRole(id, name);
				role.entityID = value(attributes, "logicalTableId");
				role.multiplicity = value(attributes, "multiplicity");
				parserResult.obiRoles.add(role);
				// The first role fills role1ID while it is empty, and later ones fill role2ID.
				if (((OBIRoleRelationship) top).role1ID.isEmpty())
					((OBIRoleRelationship) top).role1ID = id;
				else
					((OBIRoleRelationship) top).role2ID = id;
				break;
			case "Dimension":
				open(new OBIDimension(id, name), attributes, false).isTime = isTrue(attributes, "isTime");
				break;
			case "LogicalLevel":
				open(new OBILevel(id, name), attributes, false).isGTA = isTrue(attributes, "isGrandTotal");
				break;
			case "RefChildLevel":
				((OBILevel) top).childLevelIds.add(id);
				break;
			case "LogicalDisplayFolder":
				open(new OBILogicalDisplayFolder(id, name), attributes, false);
				break;
			case "RefDimension":
				((OBILogicalDisplayFolder) top).dimensionIds.add(id);
				break;
			case "RefTable":
				// A RefTable goes to a physical display folder; otherwise top must be a logical
				// display folder.
				if (top instanceof OBIPhysicalDisplayFolder)
					((OBIPhysicalDisplayFolder) top).tableIds.add(id);
				else
					((OBILogicalDisplayFolder) top).tableIds.add(id);
				break;
			case "RefColumn":
				refColumn(top, id);
				break;
			case "PresentationCatalog":
				open(new OBICatalogFolder(id, name), attributes, false);
				break;
			case "PresentationTable":
				open(new OBIEntityFolder(id, name), attributes, false);
				break;
			case "PresentationColumn":
				OBIFolderAttribute presentationColumn = open(new OBIFolderAttribute(id, name), attributes, true);
				presentationColumn.logicalColumnId = value(attributes, "logicalColumnId");
				presentationColumns.add(presentationColumn);
				break;
			case "PresentationHierarchy":
				open(new OBIPresentationHierarchy(id, name), attributes, false);
				break;
			case "PresentationLevel":
				open(new OBIPresentationLevel(id, name), attributes, false).logicalLevelId = value(attributes, "logicalLevelId");
				break;
			case "Alias":
				// Alias names go to the object on top; kinds without aliases ignore them.
				alias(top, name);
				break;
			case "Variable":
				OBIVariable variable = open(new OBIVariable(id, name), attributes, false);
				// The variable's parent is its init block, replacing the parentId attribute that
				// open read.
				variable.parentId = value(attributes, "initBlockId");
				break;
			case "InitBlock":
				OBIVariableInitBlock block = open(new OBIVariableInitBlock(id, name), attributes, false);
				// isSessionVar="true" marks a per-session block.
				block.sessionScope = isTrue(attributes, "isSessionVar");
				block.connectionPoolID = value(attributes, "connectionPoolId");
				break;
			default:
				break;
		}
	}

	/**
	 * Adds the referenced column to whichever key, level or presentation object is on top; any
	 * other top ignores it.
	 */
	private static void refColumn(OBIObject top, String id)
	{
		if (top instanceof OBITableKey)
			((OBITableKey) top).columnIds.add(id);
		else if (top instanceof OBIForeignKey)
			((OBIForeignKey) top).columnIds.add(id);
		else if (top instanceof OBILogicalKey)
			((OBILogicalKey) top).columnsIds.add(id);
		else if (top instanceof OBILogicalForeignKey)
			((OBILogicalForeignKey) top).columnsIds.add(id);
		else if (top instanceof OBILevel)
			((OBILevel) top).attributeIds.add(id);
		else if (top instanceof OBIPresentationHierarchy)
			((OBIPresentationHierarchy) top).columnIds.add(id);
		else if (top instanceof OBIPresentationLevel)
			((OBIPresentationLevel) top).presentationColumnIds.add(id);
	}

	private static void alias(OBIObject top, String name)
	{
		if (top instanceof OBICatalogFolder)
			((OBICatalogFolder) top).aliases.add(name);
		else if (top instanceof OBIEntityFolder)
			((OBIEntityFolder) top).aliases.add(name);
		else if (top instanceof OBIFolderAttribute)
			((OBIFolderAttribute) top).aliases.add(name);
		else if (top instanceof OBIPresentationHierarchy)
			((OBIPresentationHierarchy) top).aliases.add(name);
		else if (top instanceof OBIPresentationLevel)
			((OBIPresentationLevel) top).aliases.add(name);
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		// SAX may deliver one element's text over several calls, so the text is appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String tag)
	{
		String value = text.toString().trim();
		text.setLength(0);
		OBIObject top = top();
		switch (tag)
		{
			// Text-bearing elements return here, so they never pop an object.
			case "Description":
				if (top != null)
					top.desc = value;
				return;
			// An SQL element must sit inside a PhysicalTable.
			case "SQL":
				((OBITable) top).dbSqls.add(new OBIExpression(sqlType, value));
				return;
			case "Expr":
				expression(top, value);
				return;
			case "Filter":
				((OBILogicalTableSource) top).filterExpression = value;
				return;
			case "InitString":
				((OBIVariableInitBlock) top).initString = value;
				return;
			default:
				break;
		}
		// Only an end tag whose class matches the top object closes it. </LogicalTableSource> maps
		// to OBILogicalTableSource and pops it, while </RefJoin> maps to OBIRefJoin and leaves the
		// source open.
		if (top == null || !top.getClass().getSimpleName().equals(classOf(tag)))
			return;
		// Popping before register lets register see the enclosing object as top.
		objects.pop();
		register(top);
	}

	/**
	 * Routes Expr text by the kind of object on top; an empty Expr leaves a logical column not
	 * derived.
	 */
	private static void expression(OBIObject top, String value)
	{
		if (top instanceof OBILogicalColumn)
		{
			((OBILogicalColumn) top).expression = value;
			((OBILogicalColumn) top).isDerived = !value.isEmpty();
		}
		else if (top instanceof OBIColumnMapping)
			((OBIColumnMapping) top).expression = value;
		else if (top instanceof OBIAggregateRule)
			((OBIAggregateRule) top).expression = value;
		else if (top instanceof OBIJoin)
			((OBIJoin) top).expression = value;
		else if (top instanceof OBIVariable)
			((OBIVariable) top).expression = value;
	}

	/** The class of the object an element opens. */
	private static String classOf(String tag)
	{
		// A tag whose class is not "OBI" followed by the tag needs an entry here; otherwise its
		// objects are never popped.
		switch (tag)
		{
			case "Database": return "OBIDatabase";
			case "ConnectionPool": return "OBIConnectionPool";
			case "PhysicalCatalog": return "OBIDatabaseCatalog";
			case "Schema": return "OBIDatabaseSchema";
			case "PhysicalTable": return "OBITable";
			case "PhysicalColumn": return "OBIColumn";
			case "PhysicalKey": return "OBITableKey";
			case "PhysicalForeignKey": return "OBIForeignKey";
			case "ComplexJoin": return "OBIJoin";
			case "BusinessModel": return "OBISubjectArea";
			case "AggregationRule": return "OBIAggregateRule";
			case "LogicalJoin": return "OBIRoleRelationship";
			case "LogicalLevel": return "OBILevel";
			case "PresentationCatalog": return "OBICatalogFolder";
			case "PresentationTable": return "OBIEntityFolder";
			case "PresentationColumn": return "OBIFolderAttribute";
			case "InitBlock": return "OBIVariableInitBlock";
			// For example, Dimension gives OBIDimension and LogicalTableSource gives
			// OBILogicalTableSource.
			default: return "OBI" + tag;
		}
	}

	/** Adds an object the file closes to its container; a column mapping goes to its source. */
	private void register(OBIObject object)
	{
		// Runs after the pop, so top() is the LogicalTableSource that holds the mapping.
		if (object instanceof OBIColumnMapping)
			((OBILogicalTableSource) top()).columnMappings.add((OBIColumnMapping) object);
		else
			parserResult.add(object, presentationColumns);
		// Clearing after a presentation table starts the next table's column list empty.
		if (object instanceof OBIEntityFolder)
			presentationColumns.clear();
	}

	@Override
	public void endDocument()
	{
		// Runs once, after every object has been registered.
		parserResult.linkObjects();
	}

	/** Releases what the reader kept while reading. */
	public void clearInternalCollection()
	{
		// The text buffer and sqlType are left as they are.
		objects.clear();
		presentationColumns.clear();
	}
}
