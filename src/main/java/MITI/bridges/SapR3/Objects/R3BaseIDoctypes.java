/*
 * Adds each segment row as an attribute of its IDoc type's class, which it looks up in
 * R3ObjectManager, so IDoc types must be read before their segments. The segments themselves are
 * not registered.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MirUtil;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRStoreModel;

/**
 * The segments of the IDoc types, each an attribute of its IDoc type's class. Rows: [IDoc type,
 * segment, position, data type, length, text].
 */
public class R3BaseIDoctypes extends R3ObjectContainerBase<MIRAttribute> {
	public R3BaseIDoctypes() {
		super(R3ObjectType.IDocType);
	}

	public void initBaseIDoc(String[] row, MIRStoreModel model, MirUtil util) {
		MIRClass idoc = (MIRClass) R3ObjectManager.getInstance().getObject(new R3ObjectId(R3ObjectType.IDocType, tryGetValue(row, 0)));
		if (idoc == null)
			return;
		MIRAttribute segment = new MIRAttribute();
		segment.setName(tryGetValue(row, 1));
		segment.setPhysicalName(tryGetValue(row, 1));
		segment.setPosition((short) R3Domains.toInt(tryGetValue(row, 2)));
		segment.setDescription(tryGetValue(row, 5));
		// The length comes from column 4 through toInt, so a length that is not a number becomes
		// 0; the scale is always 0.
		segment.addType(util.importDatatype(model, tryGetValue(row, 3), R3Domains.toInt(tryGetValue(row, 4)), 0, null));
		idoc.addFeature(segment);
	}
}
