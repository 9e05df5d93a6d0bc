/*
 * Makes a package for each class in a selected package. It then links the tables and views named
 * by where-used rows, matching each row to its class by the class pool name.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRStoreModel;

/**
 * ABAP classes as design packages in their package, with the tables and views their class pool
 * (the name padded with = to 30 characters, then CP) uses. Rows: [class, package, text].
 */
public class R3Classes extends R3EntityUsers {
	public R3Classes() {
		super(R3ObjectType.Class);
	}

	@Override
	protected String getItemId(String[] pRow) {
		// For example class ZCL_A becomes ZCL_A, then 25 equals signs, then CP; a name of 30 or
		// more characters gets no padding.
		return String.format("%-30s", tryGetValue(pRow, 0)).replace(' ', '=') + "CP";
	}

	@Override
	protected R3RepositoryStructure getRootTable() {
		return R3RepositoryStructure.Class;
	}

	public void initClasses(String[] row) {
		initItem(tryGetValue(row, 0), tryGetValue(row, 1), tryGetValue(row, 2), getItemId(row));
	}

	public boolean initClassTables(String[] row, MirUtil util, MIRStoreModel model) {
		return initUsedEntity(row, R3ObjectType.Table);
	}

	public boolean initClassViews(String[] row, MirUtil util, MIRStoreModel model) {
		return initUsedEntity(row, R3ObjectType.View);
	}
}
