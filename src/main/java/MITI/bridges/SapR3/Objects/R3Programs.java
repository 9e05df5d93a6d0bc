/*
 * Builds a design package for each program that sits under a selected package, then links the
 * tables and views the program uses. initPrograms makes each new program the current item and
 * registers it under its package. initProgramTables and initProgramViews compare the program name
 * in each row with that current item and link a table or view only when the names are equal; the
 * program imports these rather than owning them.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRStoreModel;

public class R3Programs extends R3OrderedObjectContainer<R3DesignPackage> {

	public R3Programs() {
		super(R3ObjectType.Program);
	}

	@Override
	protected String getItemId(String[] pRow) {
		return tryGetValue(pRow,0);
	}

	@Override
	protected R3RepositoryStructure getRootTable() {
		return R3RepositoryStructure.Program;
	}


	public void initPrograms(String[] pRow) {
		String name = tryGetValue(pRow,0);
		String devclass = tryGetValue(pRow,1);
		String text = tryGetValue(pRow,2);

		R3DesignPackage parentPackage = (R3DesignPackage)R3ObjectManager.getInstance().getObject(
				new R3ObjectId(R3ObjectType.Package,devclass));

		// A program whose package is unknown or not selected is skipped, and the current item
		// stays as it was.
		if ( parentPackage == null || !parentPackage.getIsSelected() )
			return;

		R3DesignPackage rdp = new R3DesignPackage();
		rdp.setName(name);
		rdp.setPhysicalName(name);
		rdp.setDescription(text);
		rdp.setNativeType(R3ObjectType.Program.getNativeType());
		rdp.setNativeId(new R3ObjectId(R3ObjectType.Program,name).toString());

		// Makes this program the item that later table and view rows are compared against.
		setCurrentItem(rdp,name);
		addObject(rdp.getNativeId(),rdp);

		parentPackage.addNamespaceElementUniqueName(rdp);
	}

	public boolean initProgramTables(String[] pRow, MirUtil pUtil, MIRStoreModel pModel) {
		if (pRow == null)
			return true;

		String programName = tryGetValue(pRow,0);
		String tableName = tryGetValue(pRow,1);

		// A row whose program name compares lower than the current item returns false, a higher
		// one returns true without linking, and only an equal name attaches the table.
		if (compareWithCurrentItem(programName) < 0)
			return false;

		if (compareWithCurrentItem(programName) > 0)
			return true;

		MIRClass table = (MIRClass) R3ObjectManager.getInstance().getObject(
					new R3ObjectId(R3ObjectType.Table, tableName));

		// A table that is not registered with the object manager is skipped without error.
		if (table != null)
			((R3DesignPackage)getCurrentItem().item).addImportedNamespaceElementUniqueName(table);

		return true;
	}

	public boolean initProgramViews(String[] pRow, MirUtil pUtil, MIRStoreModel pModel) {
		if (pRow == null)
			return true;

		String programName = tryGetValue(pRow,0);
		String viewName = tryGetValue(pRow,1);

		// Uses the same name comparison as initProgramTables; a view that is not registered is
		// skipped.
		if (compareWithCurrentItem(programName) < 0)
			return false;

		if (compareWithCurrentItem(programName) > 0)
			return true;

		MIRClassifier view = (MIRClassifier)R3ObjectManager.getInstance().getObject(
					new R3ObjectId(R3ObjectType.View,viewName));

		if (view != null)
			((R3DesignPackage)getCurrentItem().item).addImportedNamespaceElementUniqueName(view);

		return true;
	}
}
