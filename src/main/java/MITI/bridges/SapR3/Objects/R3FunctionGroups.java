/*
 * Makes a package for each function group in a selected package. Where-used rows then link tables
 * and views, and documentation rows are appended; both are matched to the group by its main
 * program name.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRStoreModel;

/**
 * Function groups as design packages in their package, with the tables and views their programs
 * (SAPL and the group's name) use. Rows: function groups [group, package, text]; documentation
 * [group, line number, text], added to the description.
 */
public class R3FunctionGroups extends R3EntityUsers {
	public R3FunctionGroups() {
		super(R3ObjectType.FunctionGroup);
	}

	@Override
	protected String getItemId(String[] pRow) {
		// Group ZFG becomes SAPLZFG; documentation rows carry the bare group name and pass through
		// here too, so they compare on the same ids.
		return "SAPL" + tryGetValue(pRow, 0);
	}

	@Override
	protected R3RepositoryStructure getRootTable() {
		return R3RepositoryStructure.FunctionGroup;
	}

	public void initFunctionGroups(String[] row) {
		initItem(tryGetValue(row, 0), tryGetValue(row, 1), tryGetValue(row, 2), getItemId(row));
	}

	public boolean initFunctionGroupTables(String[] row, MirUtil util, MIRStoreModel model) {
		return initUsedEntity(row, R3ObjectType.Table);
	}

	public boolean initFunctionGroupViews(String[] row, MirUtil util, MIRStoreModel model) {
		return initUsedEntity(row, R3ObjectType.View);
	}

	public boolean initDocumentLine(String[] row) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(getItemId(row));
		if (compare < 0)
			return false;
		R3DesignPackage group = getCurrentItem().item;
		// A group in an unselected package has no package, so its documentation is dropped.
		if (compare == 0 && group != null)
			group.setDescription(group.getDescription().isEmpty() ? tryGetValue(row, 2) : group.getDescription() + "\n" + tryGetValue(row, 2));
		return true;
	}
}
