/*
 * A public entry point that forwards a column type import, with all arguments unchanged, to
 * PreparationImport.importType and returns its MIRType.
 */
package MITI.bridges.Talend.Import;

import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRType;

/**
 * Imports a Talend column type into a model (see PreparationImport.importType).
 */
public class TypeImporter {

	public static MIRType importType(MIRDataTypeConverter converter, MIRModel model, String typeName, long length, long scale, String pattern) {
		// No checks or defaults are added here.
		return PreparationImport.importType(converter, model, typeName, length, scale, pattern);
	}
}
