/*
 * Holds one container per object kind. Objects go in through add as the reader closes each one,
 * and linkObjects then cross-links them. Tables, logical tables, levels and variables each go into
 * two containers, one indexed by id and one by qualified name, and columns arrive inside their
 * table. linkObjects builds parent-side id lists from the child-side references the reader
 * recorded, so it must run after every object has been added, and only once, because several of
 * its steps append without checking for duplicates.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.Iterator;
import java.util.List;

/**
 * The objects a repository file reader found, by kind; the containers named QName find them by
 * qualified name. Once a file is read, linkObjects joins what the file gives by parent or child:
 * the tables and dimensions of each business model, the sources of each logical table, the
 * presentation tables of each catalog, the levels of each hierarchy and dimension, and the columns
 * of each physical foreign key.
 */
public class OBIParsedObjects {

	public OBIObjectHashtable<OBIDatabase> obiDatabases = new OBIObjectHashtable<OBIDatabase>();
	public OBIObjectHashtable<OBIDatabaseCatalog> obiCatalogs = new OBIObjectHashtable<OBIDatabaseCatalog>();
	public OBIObjectHashtable<OBIDatabaseSchema> obiSchemas = new OBIObjectHashtable<OBIDatabaseSchema>();
	public OBIObjectHashtable<OBIConnectionPool> obiConnectionPools = new OBIObjectHashtable<OBIConnectionPool>();

	public OBIObjectHashtable<OBITable> obiTables = new OBIObjectHashtable<OBITable>();
	/**
	 * The QName twin holds the same tables indexed by qualified name; addTable fills both, so
	 * physical tables should be added only through addTable or add.
	 */
	public OBIObjectHashtable<OBITable> obiTablesQName = new OBIObjectHashtable<OBITable>(true);
	public OBIObjectHashtable<OBIColumn> obiColumns = new OBIObjectHashtable<OBIColumn>();
	public OBIObjectHashtable<OBIColumn> obiColumnsQName = new OBIObjectHashtable<OBIColumn>(true);
	public OBIObjectHashtable<OBITableKey> obiTableKeys = new OBIObjectHashtable<OBITableKey>();
	public OBIObjectHashtable<OBIForeignKey> obiForeignKeys = new OBIObjectHashtable<OBIForeignKey>();
	public OBIObjectHashtable<OBIJoin> obiJoins = new OBIObjectHashtable<OBIJoin>();
	public OBIObjectHashtable<OBIPhysicalDisplayFolder> obiPhysicalDisplayFolders = new OBIObjectHashtable<OBIPhysicalDisplayFolder>();

	public OBIObjectHashtable<OBISubjectArea> obiSubjectAreas = new OBIObjectHashtable<OBISubjectArea>();
	public OBIObjectHashtable<OBILogicalTable> obiLogicalTables = new OBIObjectHashtable<OBILogicalTable>();
	/**
	 * Logical tables and their columns are indexed twice the same way, and addLogicalTable fills
	 * both pairs.
	 */
	public OBIObjectHashtable<OBILogicalTable> obiLogicalTablesQName = new OBIObjectHashtable<OBILogicalTable>(true);
	public OBIObjectHashtable<OBILogicalColumn> obiLogicalColumns = new OBIObjectHashtable<OBILogicalColumn>();
	public OBIObjectHashtable<OBILogicalColumn> obiLogicalColumnsQName = new OBIObjectHashtable<OBILogicalColumn>(true);
	public OBIObjectHashtable<OBILogicalKey> obiLogicalKeys = new OBIObjectHashtable<OBILogicalKey>();
	public OBIObjectHashtable<OBILogicalForeignKey> obiLogicalForeignKeys = new OBIObjectHashtable<OBILogicalForeignKey>();
	public OBIObjectHashtable<OBILogicalTableSource> obiLogicalTableSources = new OBIObjectHashtable<OBILogicalTableSource>();
	public OBIObjectHashtable<OBIMeasure> obiMeasures = new OBIObjectHashtable<OBIMeasure>();
	public OBIObjectHashtable<OBIAggregateRule> obiAggregateRules = new OBIObjectHashtable<OBIAggregateRule>();
	public OBIObjectHashtable<OBIRole> obiRoles = new OBIObjectHashtable<OBIRole>();
	public OBIObjectHashtable<OBIRoleRelationship> obiRoleRelationships = new OBIObjectHashtable<OBIRoleRelationship>();
	public OBIObjectHashtable<OBIDimension> obiDimensions = new OBIObjectHashtable<OBIDimension>();
	public OBIObjectHashtable<OBILevel> obiLevels = new OBIObjectHashtable<OBILevel>();
	/**
	 * Levels are also indexed by qualified name, through addLevel.
	 */
	public OBIObjectHashtable<OBILevel> obiLevelsQName = new OBIObjectHashtable<OBILevel>(true);
	public OBIObjectHashtable<OBILogicalDisplayFolder> obiLogicalDisplayFolders = new OBIObjectHashtable<OBILogicalDisplayFolder>();

	public OBIObjectHashtable<OBICatalogFolder> obiCatalogFolders = new OBIObjectHashtable<OBICatalogFolder>();
	public OBIObjectHashtable<OBIEntityFolder> obiEntityFolders = new OBIObjectHashtable<OBIEntityFolder>();
	public OBIObjectHashtable<OBIFolderAttribute> obiFolderAttributes = new OBIObjectHashtable<OBIFolderAttribute>();
	public OBIObjectHashtable<OBIPresentationHierarchy> obiPresentationHierarchies = new OBIObjectHashtable<OBIPresentationHierarchy>();
	public OBIObjectHashtable<OBIPresentationLevel> obiPresentationLevels = new OBIObjectHashtable<OBIPresentationLevel>();

	public OBIObjectHashtable<OBIVariable> obiVariables = new OBIObjectHashtable<OBIVariable>();
	/**
	 * Variables too, through addVariable.
	 */
	public OBIObjectHashtable<OBIVariable> obiVariablesQName = new OBIObjectHashtable<OBIVariable>(true);
	public OBIObjectHashtable<OBIVariableInitBlock> obiVariableInitBlocks = new OBIObjectHashtable<OBIVariableInitBlock>();

	/** Adds a physical table with its columns. */
	public void addTable(OBITable table) {
		// Registered in both containers; with a duplicate id or qualified name, the first table
		// read stays the one found.
		obiTables.add(table);
		obiTablesQName.add(table);
		for (OBIColumn column : table.columns) {
			// Sets the back-reference before indexing, so a column found through either container
			// knows its table; the table's column list must therefore be complete before the table
			// is added.
			column.table = table;
			obiColumns.add(column);
			obiColumnsQName.add(column);
		}
	}

	/** Adds a logical table with its columns, numbered in their order. */
	public void addLogicalTable(OBILogicalTable table) {
		obiLogicalTables.add(table);
		obiLogicalTablesQName.add(table);
		for (OBILogicalColumn column : table.columns) {
			column.table = table;
			// Positions count from 1 in list order, as the map size before the put plus one, so
			// columns A, B and C get 1, 2 and 3.
			table.columnPositions.put(column.id.id, table.columnPositions.size() + 1);
			obiLogicalColumns.add(column);
			obiLogicalColumnsQName.add(column);
		}
	}

	/** Adds a presentation table with its columns, numbered in their order. */
	public void addEntityFolder(OBIEntityFolder folder, Iterable<OBIFolderAttribute> columns) {
		obiEntityFolders.add(folder);
		// Iterating needs a non-null column list, so add must receive one whenever it is given a
		// presentation table; an empty list leaves the folder without columns.
		for (OBIFolderAttribute column : columns) {
			// The column takes the folder's id as its parentId, replacing whatever the reader set.
			column.parentId = folder.id.id;
			folder.attributeIds.add(column.id.id);
			// Same numbering as for logical tables: the first column gets 1.
			folder.columnPositions.put(column.id.id, folder.columnPositions.size() + 1);
			obiFolderAttributes.add(column);
		}
	}

	public void addVariable(OBIVariable variable) {
		obiVariables.add(variable);
		obiVariablesQName.add(variable);
	}

	public void addLevel(OBILevel level) {
		obiLevels.add(level);
		obiLevelsQName.add(level);
	}

	/**
	 * Adds an object the reader closed to the container of its kind; a presentation table comes
	 * with its columns.
	 */
	public void add(OBIObject object, List<OBIFolderAttribute> presentationColumns)
	{
		// Dispatches on the runtime class. An object of any other kind, such as a column or a
		// column mapping, is ignored without error, and presentationColumns is read only for a
		// presentation table.
		if (object instanceof OBIDatabase)
			obiDatabases.add((OBIDatabase) object);
		else if (object instanceof OBIConnectionPool)
			obiConnectionPools.add((OBIConnectionPool) object);
		else if (object instanceof OBIDatabaseCatalog)
			obiCatalogs.add((OBIDatabaseCatalog) object);
		else if (object instanceof OBIDatabaseSchema)
			obiSchemas.add((OBIDatabaseSchema) object);
		else if (object instanceof OBITable)
			addTable((OBITable) object);
		else if (object instanceof OBITableKey)
			obiTableKeys.add((OBITableKey) object);
		else if (object instanceof OBIForeignKey)
			obiForeignKeys.add((OBIForeignKey) object);
		else if (object instanceof OBIJoin)
			obiJoins.add((OBIJoin) object);
		else if (object instanceof OBIPhysicalDisplayFolder)
			obiPhysicalDisplayFolders.add((OBIPhysicalDisplayFolder) object);
		else if (object instanceof OBISubjectArea)
			obiSubjectAreas.add((OBISubjectArea) object);
		else if (object instanceof OBILogicalTable)
			addLogicalTable((OBILogicalTable) object);
		else if (object instanceof OBIAggregateRule)
			obiAggregateRules.add((OBIAggregateRule) object);
		else if (object instanceof OBILogicalKey)
			obiLogicalKeys.add((OBILogicalKey) object);
		else if (object instanceof OBILogicalForeignKey)
			obiLogicalForeignKeys.add((OBILogicalForeignKey) object);
		else if (object instanceof OBILogicalTableSource)
			obiLogicalTableSources.add((OBILogicalTableSource) object);
		else if (object instanceof OBIRoleRelationship)
			obiRoleRelationships.add((OBIRoleRelationship) object);
		else if (object instanceof OBIDimension)
			obiDimensions.add((OBIDimension) object);
		else if (object instanceof OBILevel)
			addLevel((OBILevel) object);
		else if (object instanceof OBILogicalDisplayFolder)
			obiLogicalDisplayFolders.add((OBILogicalDisplayFolder) object);
		else if (object instanceof OBICatalogFolder)
			obiCatalogFolders.add((OBICatalogFolder) object);
		else if (object instanceof OBIEntityFolder)
			addEntityFolder((OBIEntityFolder) object, presentationColumns);
		else if (object instanceof OBIPresentationHierarchy)
			obiPresentationHierarchies.add((OBIPresentationHierarchy) object);
		else if (object instanceof OBIPresentationLevel)
			obiPresentationLevels.add((OBIPresentationLevel) object);
		else if (object instanceof OBIVariable)
			addVariable((OBIVariable) object);
		else if (object instanceof OBIVariableInitBlock)
			obiVariableInitBlocks.add((OBIVariableInitBlock) object);
	}

	private static boolean isChild(OBIObject child, OBIObject parent) {
		// Compares through OBIObjectID, so a parentId matches the parent's id ignoring case and
		// empty name parts, just as lookups do.
		return new OBIObjectID(child.parentId).equals(parent.id);
	}

	/**
	 * Joins the objects the file gives by their parents: what the import reads from the parent's
	 * side.
	 */
	public void linkObjects() {
		// Resolves physical foreign-key columns by id through obiColumns, which addTable filled,
		// so every table must be added first; an id with no column is skipped, and a second call
		// would add each column again.
		for (Iterator<OBIForeignKey> it = obiForeignKeys.newIterator(); it.hasNext();) {
			OBIForeignKey key = it.next();
			for (String columnId : key.columnIds) {
				OBIColumn column = obiColumns.findFirst(new OBIObjectID(columnId));
				if (column != null)
					key.columns.add(column);
			}
		}
		// For each business model, scans every logical table and dimension and lists those whose
		// parentId names it, appending ids in reading order; the cost is the number of models
		// times the number of objects.
		for (Iterator<OBISubjectArea> it = obiSubjectAreas.newIterator(); it.hasNext();) {
			OBISubjectArea area = it.next();
			for (Iterator<OBILogicalTable> tables = obiLogicalTables.newIterator(); tables.hasNext();) {
				OBILogicalTable table = tables.next();
				if (isChild(table, area))
					area.logicalTableIds.add(table.id.id);
			}
			for (Iterator<OBIDimension> dimensions = obiDimensions.newIterator(); dimensions.hasNext();) {
				OBIDimension dimension = dimensions.next();
				if (isChild(dimension, area))
					area.dimensionIds.add(dimension.id.id);
			}
		}
		// Each logical table source is listed under the logical table its parentId names; a source
		// whose table is not found stays unlisted.
		for (Iterator<OBILogicalTableSource> it = obiLogicalTableSources.newIterator(); it.hasNext();) {
			OBILogicalTableSource source = it.next();
			OBILogicalTable table = obiLogicalTables.findFirst(new OBIObjectID(source.parentId));
			if (table != null)
				table.sourceIds.add(source.id.id);
		}
		// Presentation tables go under their catalog, and the contains check keeps an id from
		// appearing twice.
		for (Iterator<OBIEntityFolder> it = obiEntityFolders.newIterator(); it.hasNext();) {
			OBIEntityFolder folder = it.next();
			OBICatalogFolder catalog = obiCatalogFolders.findFirst(new OBIObjectID(folder.parentId));
			if (catalog != null && !catalog.entityFolderIds.contains(folder.id.id))
				catalog.entityFolderIds.add(folder.id.id);
		}
		// Presentation levels go under their hierarchy the same way, once each.
		for (Iterator<OBIPresentationLevel> it = obiPresentationLevels.newIterator(); it.hasNext();) {
			OBIPresentationLevel level = it.next();
			OBIPresentationHierarchy hierarchy = obiPresentationHierarchies.findFirst(new OBIObjectID(level.parentId));
			if (hierarchy != null && !hierarchy.levelIds.contains(level.id.id))
				hierarchy.levelIds.add(level.id.id);
		}
		// Turns each level's child list into parent lists: if Total names Year as a child, Year
		// gets Total in parentLevelIds; a child id with no level is skipped.
		for (Iterator<OBILevel> it = obiLevels.newIterator(); it.hasNext();) {
			OBILevel level = it.next();
			for (String childId : level.childLevelIds) {
				OBILevel child = obiLevels.findFirst(new OBIObjectID(childId));
				if (child != null)
					child.parentLevelIds.add(level.id.id);
			}
		}
		// a dimension lists its top levels; the import reaches the others through their children
		for (Iterator<OBILevel> it = obiLevels.newIterator(); it.hasNext();) {
			// This loop must follow the one above, since a level counts as top only when that loop
			// gave it no parent level: with Total over Year, a dimension holding both lists only
			// Total.
			OBILevel level = it.next();
			// A level's own parentId names its dimension, unlike parentLevelIds, which name
			// levels.
			OBIDimension dimension = obiDimensions.findFirst(new OBIObjectID(level.parentId));
			if (dimension != null && level.parentLevelIds.isEmpty())
				dimension.levelIds.add(level.id.id);
		}
		// Each initialization block lists the variables whose parentId names it, once each, in
		// reading order.
		for (Iterator<OBIVariableInitBlock> it = obiVariableInitBlocks.newIterator(); it.hasNext();) {
			OBIVariableInitBlock block = it.next();
			for (Iterator<OBIVariable> variables = obiVariables.newIterator(); variables.hasNext();) {
				OBIVariable variable = variables.next();
				if (isChild(variable, block) && !block.variableIds.contains(variable.id.id))
					block.variableIds.add(variable.id.id);
			}
		}
	}
}
