/*
 * Transactions are items read in sorted passes: initTransactions creates the current item, and the
 * program and parameter rows that follow are matched to it by code. Each program row links the
 * transaction to a program through initUsedEntity, and each parameter row stores its text as the
 * user-defined property Parameters.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;

/**
 * Transaction codes as design packages in their package, linked to the program they start.
 * Rows: transactions [code, package, text]; programs [code, program]; parameters [code,
 * parameters], kept as the property Parameters.
 */
public class R3Transactions extends R3EntityUsers {
	public R3Transactions() {
		super(R3ObjectType.Transaction);
	}

	@Override
	protected String getItemId(String[] pRow) {
		return tryGetValue(pRow, 0);
	}

	@Override
	protected R3RepositoryStructure getRootTable() {
		return R3RepositoryStructure.Transaction;
	}

	public void initTransactions(String[] row) {
		initItem(tryGetValue(row, 0), tryGetValue(row, 1), tryGetValue(row, 2), getItemId(row));
	}

	public boolean initTransactionPrograms(String[] row, MirUtil util, MIRStoreModel model) {
		return initUsedEntity(row, R3ObjectType.Program);
	}

	public boolean initTransactionParameters(String[] row, MirUtil util, MIRStoreModel model) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		if (compare < 0)
			return false;
		// Applied only when the row's code equals the current item's and that item exists; a
		// positive comparison returns true with nothing done.
		if (compare == 0 && getCurrentItem().item != null)
			util.setUdp(model, getCurrentItem().item, "Parameters", tryGetValue(row, 1));
		return true;
	}
}
