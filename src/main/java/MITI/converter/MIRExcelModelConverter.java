/*
 * The constructor declares store models and directory structure models as accepted inputs. convert
 * leaves the file unchanged and succeeds only when it exists.
 */
package MITI.converter;

import MITI.MIRException;

import java.io.File;
import MITI.sdk.MIRElementType;

/**
 * Converts the model for the metadata Excel format, which holds single and multi-models alike.
 */
public class MIRExcelModelConverter extends MIRModelConverter {

	public MIRExcelModelConverter() {
		acceptsElement(MIRElementType.STORE_MODEL);
		acceptsElement(MIRElementType.DIRECTORY_STRUCTURE_MODEL);
	}

	@Override
	protected String getName() {
		return "Excel";
	}

	@Override
	protected boolean convert(File file) throws MIRException {
		return file.exists();
	}
}
