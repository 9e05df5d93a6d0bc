/*
 * Builds tables one at a time from sorted rows: initTable makes the current table,
 * initTableDirectories places it when its package is selected, and initTableField adds its fields
 * and gathers the key fields. createCandidateKey must follow a table's last field, since the next
 * initTable empties the key fields. Foreign keys come in a later pass: initForeignKeys gathers
 * consecutive rows of one table field and makeFK builds a key only between tables placed here, the
 * check table needing its primary key already. The caller calls makeFK once after the last row,
 * because finish only discards what is gathered.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables, in the model's unnamed schema and imported by their package; a table whose package is
 * not selected is left out. Rows: tables [table, table class, text]; package index [table,
 * package]; fields [table, field, position, key flag X, data element, data type, length,
 * decimals, not null flag X, text]; foreign key fields [table, field, check table, foreign key
 * field, check table field].
 */
public class R3Tables extends R3OrderedObjectContainer<MIRClass> {
	/**
	 * Rows of the foreign key being gathered; all share the table and field of columns 0 and 1.
	 */
	private final List<String[]> foreignKeyRows = new ArrayList<String[]>();
	/**
	 * Fields of the current table flagged as key, in row order.
	 */
	private final List<MIRAttribute> keyFields = new ArrayList<MIRAttribute>();

	public R3Tables() {
		super(R3ObjectType.Table);
	}

	@Override
	protected String getItemId(String[] pRow) {
		return tryGetValue(pRow, 0);
	}

	@Override
	protected R3RepositoryStructure getRootTable() {
		return R3RepositoryStructure.Table;
	}

	public void initTable(String[] row, MirUtil util, MIRStoreModel model) {
		String name = tryGetValue(row, 0);
		MIRClass table = new MIRClass();
		table.setName(name);
		table.setPhysicalName(name);
		table.setDescription(tryGetValue(row, 2));
		table.setNativeType(objectType.getNativeType());
		table.setNativeId(new R3ObjectId(objectType, name).toString());
		util.setUdp(model, table, "Table Class", tryGetValue(row, 1));
		// The table is not yet in any schema; only initTableDirectories places and registers it.
		setCurrentItem(table, name);
		keyFields.clear();
	}

	public boolean initTableDirectories(String[] row, MIRStoreModel model, MirUtil util) {
		if (row == null)
			return true;
		// Rows are matched to the current table by name: a negative comparison returns false at
		// once, a positive one returns true with nothing done.
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		if (compare < 0)
			return false;
		if (compare > 0)
			return true;
		MIRClass table = getCurrentItem().item;
		R3DesignPackage designPackage = selectedPackage(tryGetValue(row, 1));
		// The namespace check places a table once even with several package rows; a table left
		// unplaced is never registered here, so its fields, key and foreign keys are skipped
		// later.
		if (designPackage != null && table.getNamespace() == null) {
			model.getDataPackage("").addNamespaceElementUniqueName(table);
			designPackage.addImportedNamespaceElementUniqueName(table);
			addObject(table.getNativeId(), table);
		}
		return true;
	}

	public boolean initTableField(String[] row, MIRStoreModel model, MirUtil util) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		if (compare < 0)
			return false;
		// Fields of an unplaced table and field names starting with a dot are read and dropped.
		if (compare > 0 || getCurrentItem().item.getNamespace() == null || tryGetValue(row, 1).startsWith("."))
			return true;
		MIRAttribute attribute = new MIRAttribute();
		attribute.setName(tryGetValue(row, 1));
		attribute.setPhysicalName(tryGetValue(row, 1));
		attribute.setDescription(tryGetValue(row, 9));
		attribute.setPosition((short) R3Domains.toInt(tryGetValue(row, 2)));
		// A field is optional only when neither not-null (column 8) nor key (column 3) is "X", so
		// a key field is always required.
		attribute.setOptional(!tryGetValue(row, 8).equals("X") && !tryGetValue(row, 3).equals("X"));
		// A data element already imported that is a type gives the field's type; otherwise a type
		// is built from columns 5 to 7, e.g. "CHAR", 10 and 0.
		MIRObject dataElement = R3ObjectManager.getInstance().getObject(new R3ObjectId(R3ObjectType.DataElement, tryGetValue(row, 4)));
		attribute.addType(dataElement instanceof MIRType ? (MIRType) dataElement
				: util.importDatatype(model, tryGetValue(row, 5), R3Domains.toInt(tryGetValue(row, 6)), R3Domains.toInt(tryGetValue(row, 7)), null));
		getCurrentItem().item.addFeature(attribute);
		if (tryGetValue(row, 3).equals("X"))
			keyFields.add(attribute);
		return true;
	}

	/** The primary key of the current table, of its key fields. */
	public void createCandidateKey() {
		MIRClass table = getCurrentItem().item;
		// A table without key fields, which includes every unplaced table, gets no primary key.
		if (keyFields.isEmpty())
			return;
		MIRCandidateKey key = new MIRCandidateKey();
		// Named after the table, e.g. "MARA~0".
		key.setName(table.getName() + "~0");
		key.setUniqueKey(true);
		key.addAssociatedClass(table);
		key.addPrimaryOfClass(table);
		for (MIRAttribute attribute : keyFields)
			key.addAttribute(attribute);
	}

	/**
	 * Gathers the rows of one foreign key (of one field of a table); a row of another foreign key
	 * makes the gathered one first.
	 * @return the table and field the row's foreign key belongs to
	 */
	public String initForeignKeys(String previous, String[] row, MIRStoreModel model, MirUtil util) {
		// Rows are grouped by "table-field", e.g. "VBAP-MATNR"; only consecutive rows with the
		// same pair form one key, so the rows must arrive sorted.
		String current = tryGetValue(row, 0) + "-" + tryGetValue(row, 1);
		// The first call, with previous null, finds nothing gathered and only clears.
		if (!current.equals(previous))
			makeFK(null, util);
		foreignKeyRows.add(row);
		return current;
	}

	/** Makes the foreign key of the gathered rows, when both tables and their fields were imported. */
	public void makeFK(String[] next, MirUtil util) {
		if (!foreignKeyRows.isEmpty()) {
			String[] first = foreignKeyRows.get(0);
			// Both tables are looked up among the tables placed here, not in the object manager,
			// so a key from or to an unselected table is dropped.
			MIRClass table = (MIRClass) getObject(new R3ObjectId(objectType, tryGetValue(first, 0)).toString());
			MIRClass checkTable = (MIRClass) getObject(new R3ObjectId(objectType, tryGetValue(first, 2)).toString());
			// The check table's primary key must already exist from createCandidateKey, or no key
			// is made.
			MIRCandidateKey primaryKey = checkTable == null ? null : checkTable.getPrimaryCandidateKey();
			if (table != null && primaryKey != null) {
				MIRForeignKey foreignKey = new MIRForeignKey();
				foreignKey.setName(table.getName() + "-" + tryGetValue(first, 1));
				foreignKey.addCandidateKey(primaryKey);
				foreignKey.addAssociatedClass(table);
				for (String[] row : foreignKeyRows) {
					// Each row adds the table's foreign key field from column 3, once; names not
					// found are skipped.
					MIRAttribute attribute = util.getFeature(table, tryGetValue(row, 3));
					if (attribute != null && !foreignKey.containsAttribute(attribute))
						foreignKey.addAttribute(attribute);
				}
			}
		}
		// Gathering restarts empty, or seeded with the given next row.
		foreignKeyRows.clear();
		if (next != null)
			foreignKeyRows.add(next);
	}

	@Override
	public void finish() {
		// Discards a gathered foreign key without building it.
		foreignKeyRows.clear();
		keyFields.clear();
	}
}
