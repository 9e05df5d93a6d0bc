/*
 * Makes a stored procedure for each function module, places it in the unnamed schema and lets its
 * function group's package import it. initItem registers only groups in selected packages, and the
 * group must be in R3ObjectManager, so function groups must be read first.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;

/**
 * Function modules as stored procedures of the unnamed schema, imported by the design package of
 * their function group. Rows: [function, program (SAPL and the group), text].
 */
public class R3Functions extends R3ObjectContainerBase<MIRStoredProcedure> {
	public R3Functions() {
		super(R3ObjectType.Function);
	}

	public void initFunction(String[] row, MIRStoreModel model, MirUtil util) {
		String program = tryGetValue(row, 1);
		// Program SAPLZFG gives group ZFG; a program without the prefix is used as the group name.
		String group = program.startsWith("SAPL") ? program.substring(4) : program;
		R3DesignPackage functionGroup = (R3DesignPackage) R3ObjectManager.getInstance().getObject(new R3ObjectId(R3ObjectType.FunctionGroup, group));
		if (functionGroup == null)
			return;
		MIRStoredProcedure function = new MIRStoredProcedure();
		function.setName(tryGetValue(row, 0));
		function.setPhysicalName(tryGetValue(row, 0));
		function.setDescription(tryGetValue(row, 2));
		function.setNativeType(R3ObjectType.Function.getNativeType());
		function.setNativeId(new R3ObjectId(R3ObjectType.Function, tryGetValue(row, 0)).toString());
		model.getDataPackage("").addNamespaceElementUniqueName(function);
		functionGroup.addImportedNamespaceElementUniqueName(function);
		addObject(function.getNativeId(), function);
	}
}
