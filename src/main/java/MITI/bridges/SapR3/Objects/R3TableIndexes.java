/*
 * Adds secondary indexes to tables already imported, reading two passes of rows sorted by index
 * id. initTableIndexes makes the index and sets it as the current item, and initTableIndexField
 * then adds members while the field rows carry the same id. An index of a table not imported is
 * kept as a null current item, so its field rows are read and dropped.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;

/**
 * Secondary indexes of the imported tables. Rows: index headers [table, index, unique flag X,
 * text]; index fields [table, index, position, field].
 */
public class R3TableIndexes extends R3OrderedObjectContainer<MIRIndex> {
	public R3TableIndexes() {
		super(R3ObjectType.Table);
	}

	@Override
	protected String getItemId(String[] pRow) {
		// The id joins table and index, e.g. ["MARA","Z01",...] gives "MARA~Z01", which is also
		// the index's name.
		return tryGetValue(pRow, 0) + "~" + tryGetValue(pRow, 1);
	}

	@Override
	protected R3RepositoryStructure getRootTable() {
		return R3RepositoryStructure.SecondaryIndexHeader;
	}

	public void initTableIndexes(String[] row) {
		MIRClass table = (MIRClass) R3ObjectManager.getInstance().getObject(new R3ObjectId(R3ObjectType.Table, tryGetValue(row, 0)));
		MIRIndex index = null;
		if (table != null) {
			index = new MIRIndex();
			index.setName(tryGetValue(row, 0) + "~" + tryGetValue(row, 1));
			index.setDescription(tryGetValue(row, 3));
			// Unique only when column 2 is exactly "X"; any other value, empty included, gives a
			// non-unique index.
			index.setUnique(tryGetValue(row, 2).equals("X"));
			table.addIndex(index);
		}
		setCurrentItem(index, getItemId(row));
	}

	public boolean initTableIndexField(String[] row) {
		if (row == null)
			return true;
		// Only a field row with the current index's id is applied; a negative comparison returns
		// false at once, a positive one returns true with nothing done.
		int compare = compareWithCurrentItem(getItemId(row));
		if (compare < 0)
			return false;
		MIRIndex index = getCurrentItem().item;
		if (compare > 0 || index == null)
			return true;
		// The field is looked up by name on the index's associated class; a name that is not an
		// attribute adds no member. The position comes from column 2 and the sort order is always
		// ascending.
		MIRFeature field = index.getAssociatedClass().getFeature(tryGetValue(row, 3));
		if (field instanceof MIRAttribute) {
			MIRIndexMember member = new MIRIndexMember();
			member.setName(field.getName());
			member.setPosition((short) R3Domains.toInt(tryGetValue(row, 2)));
			member.setSortOrder((byte) 1);
			member.addAttribute((MIRAttribute) field);
			member.addIndex(index);
		}
		return true;
	}
}
