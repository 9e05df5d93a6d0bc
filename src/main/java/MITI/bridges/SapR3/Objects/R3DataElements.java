/*
 * Reads data element rows in root-table order and makes one derived type for each, which becomes
 * the current item. Documentation rows are then matched to that item through
 * compareWithCurrentItem and appended to its description. Each type's base is looked up among the
 * domains in R3ObjectManager, so domains must be imported first.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;

/**
 * Data elements as derived types in their package (in the model when it is not selected),
 * derived from their domain when it was imported. Rows: data elements [data element, domain,
 * data type, length, decimals, text, package]; documentation [data element, line number, text],
 * added to the description line by line.
 */
public class R3DataElements extends R3OrderedObjectContainer<MIRDerivedType> {
	public R3DataElements() {
		super(R3ObjectType.DataElement);
	}

	@Override
	protected String getItemId(String[] pRow) {
		return tryGetValue(pRow, 0);
	}

	@Override
	protected R3RepositoryStructure getRootTable() {
		return R3RepositoryStructure.DataElement;
	}

	public void initDataElements(String[] row, MIRStoreModel model, MirUtil util) {
		String name = tryGetValue(row, 0);
		MIRDerivedType type = util.getMirTypeConverter().getImportType(tryGetValue(row, 2), R3Domains.toInt(tryGetValue(row, 3)), R3Domains.toInt(tryGetValue(row, 4)), name);
		type.setNativeType(objectType.getNativeType());
		type.setNativeId(new R3ObjectId(objectType, name).toString());
		type.setDescription(tryGetValue(row, 5));
		type.setUserDefined(true);
		// A package that is unselected or unknown leaves the type directly in the model.
		R3DesignPackage designPackage = selectedPackage(tryGetValue(row, 6));
		if (designPackage != null)
			designPackage.addNamespaceElementUniqueName(type);
		else
			model.addType(type);
		MIRObject domain = R3ObjectManager.getInstance().getObject(new R3ObjectId(R3ObjectType.Domain, tryGetValue(row, 1)));
		// The domain is used only when it is a derived type; otherwise the type derives from the
		// base type named by the logical name of its own data type.
		type.addDerivedFromConcreteType(domain instanceof MIRDerivedType ? (MIRDerivedType) domain
				: util.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
		addObject(type.getNativeId(), type);
		setCurrentItem(type, name);
	}

	public boolean initDocumentLine(String[] row, MIRStoreModel model, MirUtil util) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		// False means the row belongs to a data element not reached yet and must be offered again
		// later; a positive value means an earlier or unknown element, and the row is consumed
		// without effect.
		if (compare < 0)
			return false;
		if (compare > 0)
			return true;
		MIRDerivedType type = getCurrentItem().item;
		// Lines are joined with newlines, and the first line replaces an empty description.
		type.setDescription(type.getDescription().isEmpty() ? tryGetValue(row, 2) : type.getDescription() + "\n" + tryGetValue(row, 2));
		return true;
	}
}
