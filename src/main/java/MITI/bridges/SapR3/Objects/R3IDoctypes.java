/*
 * Makes a class in the IDoctypes schema for each IDoc type row and registers it, so that segment
 * rows can find their class.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRStoreModel;

/** IDoc types as classes of the schema IDoctypes. Rows: [IDoc type, text]. */
public class R3IDoctypes extends R3ObjectContainerBase<MIRClass> {
	public R3IDoctypes() {
		super(R3ObjectType.IDocType);
	}

	public void initIDoc(String[] row, MIRStoreModel model, MirUtil util) {
		MIRClass idoc = new MIRClass();
		idoc.setName(tryGetValue(row, 0));
		idoc.setPhysicalName(tryGetValue(row, 0));
		idoc.setDescription(tryGetValue(row, 1));
		idoc.setNativeType(R3ObjectType.IDocType.getNativeType());
		idoc.setNativeId(new R3ObjectId(R3ObjectType.IDocType, tryGetValue(row, 0)).toString());
		model.getDataPackage("IDoctypes").addNamespaceElementUniqueName(idoc);
		// Registered under the IDocType kind and its name, the key that R3BaseIDoctypes looks up.
		addObject(idoc.getNativeId(), idoc);
	}
}
