/*
 * Makes a derived type in the model for each domain row, derived from the base type of its data
 * type. Each type becomes the current item so that fixed-value rows read in step can be added to
 * it. Domains are registered in R3ObjectManager, where data elements look them up.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTypeValue;

/**
 * Domains as derived types of the model. Rows: domains [domain, data type, length, decimals,
 * text]; fixed values [domain, position, value, text].
 */
public class R3Domains extends R3OrderedObjectContainer<MIRDerivedType> {
	public R3Domains() {
		super(R3ObjectType.Domain);
	}

	@Override
	protected String getItemId(String[] pRow) {
		return tryGetValue(pRow, 0);
	}

	@Override
	protected R3RepositoryStructure getRootTable() {
		return R3RepositoryStructure.Domain;
	}

	public void initDomains(String[] row, MIRStoreModel model, MirUtil util) {
		String name = tryGetValue(row, 0);
		MIRDerivedType type = util.getMirTypeConverter().getImportType(tryGetValue(row, 1), toInt(tryGetValue(row, 2)), toInt(tryGetValue(row, 3)), name);
		type.setNativeType(objectType.getNativeType());
		type.setNativeId(new R3ObjectId(objectType, name).toString());
		type.setDescription(tryGetValue(row, 4));
		type.setUserDefined(true);
		model.addType(type);
		type.addDerivedFromConcreteType(util.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
		addObject(type.getNativeId(), type);
		setCurrentItem(type, name);
	}

	public boolean initDomainValues(String[] row, MIRStoreModel model, MirUtil util) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		// A value row of a later domain returns false and waits; a row of an earlier or unknown
		// domain is consumed without effect.
		if (compare < 0)
			return false;
		if (compare > 0)
			return true;
		MIRTypeValue value = new MIRTypeValue();
		value.setName(tryGetValue(row, 2));
		value.setValue(tryGetValue(row, 2));
		value.setDescription(tryGetValue(row, 3));
		value.setPosition((short) toInt(tryGetValue(row, 1)));
		getCurrentItem().item.addTypeValueUniqueName(value);
		return true;
	}

	/**
	 * Empty or non-numeric text such as "" or "10.5" gives 0, and "0010" gives 10.
	 */
	static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
