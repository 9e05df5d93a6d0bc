/*
 * Builds views one at a time from sorted rows, keeping per-view state that initView resets: the
 * tables found, the select list and the where text. The calls run in order: initViewPackage places
 * the view, initViewTables collects its tables, processViewTables links them, initViewFields adds
 * fields with lineage, initViewConditions builds the where text and processSelectOperation writes
 * the SQL. Fields need the tables first, since a field finds its source table only in viewTables.
 * A view whose package is not selected stays unplaced and gets no links, fields or SQL.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Views, in the model's unnamed schema and imported by their package, with the lineage of each
 * field from the table field it shows and the SQL of the view. Rows: headers [view, view class,
 * text]; package index [view, package]; tables [view, table, position]; fields [view, view
 * field, position, table, field]; conditions [view, position, table, field, operator, value,
 * AND or OR].
 */
public class R3Views extends R3OrderedObjectContainer<MIRSQLViewEntity> {
	/**
	 * Tables of the current view by name in row order; the keys form the FROM list.
	 */
	private final Map<String, MIRClass> viewTables = new LinkedHashMap<String, MIRClass>();
	/**
	 * One "table.field AS name" item per view field, in row order.
	 */
	private final List<String> selectList = new ArrayList<String>();
	/**
	 * Where text of the current view, built by initViewConditions.
	 */
	private final StringBuilder where = new StringBuilder();

	public R3Views() {
		super(R3ObjectType.View);
	}

	@Override
	protected String getItemId(String[] pRow) {
		return tryGetValue(pRow, 0);
	}

	@Override
	protected R3RepositoryStructure getRootTable() {
		return R3RepositoryStructure.AggregateHeader;
	}

	public void initView(String[] row) {
		String name = tryGetValue(row, 0);
		MIRSQLViewEntity view = new MIRSQLViewEntity();
		view.setName(name);
		view.setPhysicalName(name);
		view.setDescription(tryGetValue(row, 2));
		view.setNativeType(objectType.getNativeType());
		view.setNativeId(new R3ObjectId(objectType, name).toString());
		setCurrentItem(view, name);
		viewTables.clear();
		selectList.clear();
		where.setLength(0);
	}

	/** Places the current view in the schema and its package, when the package is selected. */
	public boolean initViewPackage(String[] row, MirUtil util, MIRStoreModel model) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		if (compare < 0)
			return false;
		MIRSQLViewEntity view = getCurrentItem().item;
		R3DesignPackage designPackage = selectedPackage(tryGetValue(row, 1));
		// Only a row for the current view places it, and only once; a positive comparison does
		// nothing.
		if (compare == 0 && designPackage != null && view.getNamespace() == null) {
			model.getDataPackage("").addNamespaceElementUniqueName(view);
			designPackage.addImportedNamespaceElementUniqueName(view);
			addObject(view.getNativeId(), view);
		}
		return true;
	}

	public boolean initViewTables(String[] row) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		if (compare < 0)
			return false;
		// Tables come from the object manager, so only imported tables enter viewTables; a missing
		// one drops out of the FROM list and its fields lose their lineage.
		MIRClass table = (MIRClass) R3ObjectManager.getInstance().getObject(new R3ObjectId(R3ObjectType.Table, tryGetValue(row, 1)));
		if (compare == 0 && table != null)
			viewTables.put(tryGetValue(row, 1), table);
		return true;
	}

	/** Links the current view to the tables it selects from. */
	public void processViewTables() {
		MIRSQLViewEntity view = getCurrentItem().item;
		// An unplaced view gets no associations, since they are put into the view's own namespace.
		if (view.getNamespace() == null)
			return;
		for (MIRClass table : viewTables.values()) {
			MIRSQLViewAssociation association = new MIRSQLViewAssociation();
			association.setName(table.getName() + "-" + view.getName());
			association.addSourceClassifier(table);
			association.addDestinationSQLViewEntity(view);
			view.getNamespace().addNamespaceElementUniqueName(association);
		}
	}

	public boolean initViewFields(String[] row, MirUtil util) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		if (compare < 0)
			return false;
		MIRSQLViewEntity view = getCurrentItem().item;
		// Fields of an unplaced view, or rows of a later comparison, are read and dropped.
		if (compare > 0 || view.getNamespace() == null)
			return true;
		MIRSQLViewAttribute field = new MIRSQLViewAttribute();
		field.setName(tryGetValue(row, 1));
		field.setPhysicalName(tryGetValue(row, 1));
		field.setPosition((short) R3Domains.toInt(tryGetValue(row, 2)));
		view.addFeature(field);
		MIRClass table = viewTables.get(tryGetValue(row, 3));
		// The source is looked up only in tables of this view, by table name in column 3 and field
		// name in column 4.
		MIRFeature source = table == null ? null : util.getFeature(table, tryGetValue(row, 4));
		if (source != null) {
			field.addType(source.getType());
			// Lineage runs from table to view and from table field to view field, whose operation
			// reads e.g. "MARA.MATNR".
			util.addSourceClassifier(util.getClassifierMap(view), table);
			util.addSourceFeature(util.getFeatureMap(field), source);
			util.getFeatureMap(field).setOperation(table.getName() + "." + source.getName());
		}
		// The select item is added even without a found source, e.g. "MARA.MATNR AS MATERIAL".
		selectList.add(tryGetValue(row, 3) + "." + tryGetValue(row, 4) + " AS " + field.getName());
		return true;
	}

	public boolean initViewConditions(String[] row, MirUtil util) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		if (compare < 0)
			return false;
		if (compare == 0) {
			// Conditions join with single spaces and keep their own AND or OR, e.g.
			// [...,"MARA","MTART","EQ","'FERT'","AND"] then [...,"MARA","MATKL","EQ","'01'",""]
			// give "MARA.MTART EQ 'FERT' AND MARA.MATKL EQ '01'".
			if (where.length() > 0)
				where.append(' ');
			where.append(tryGetValue(row, 2)).append('.').append(tryGetValue(row, 3)).append(' ').append(tryGetValue(row, 4))
					.append(' ').append(tryGetValue(row, 5));
			if (!tryGetValue(row, 6).isEmpty())
				where.append(' ').append(tryGetValue(row, 6));
		}
		return true;
	}

	/** Writes the view's SQL from its fields, tables and conditions. */
	public void processSelectOperation(MirUtil util) {
		MIRSQLViewEntity view = getCurrentItem().item;
		// A view without fields gets no SQL.
		if (view.getNamespace() == null || selectList.isEmpty())
			return;
		view.setWhereClause(where.toString());
		// E.g. "SELECT MARA.MATNR AS MATERIAL FROM MARA WHERE MARA.MTART EQ 'FERT'"; the WHERE
		// part is left out when the where text is empty.
		view.setViewStatement("SELECT " + String.join(", ", selectList) + " FROM " + String.join(", ", viewTables.keySet())
				+ (where.length() > 0 ? " WHERE " + where : ""));
	}
}
