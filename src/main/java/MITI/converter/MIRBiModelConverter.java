/*
 * The constructor declares that store models and directory structure models are accepted. convert
 * leaves the file unchanged and succeeds only when the file exists, so a missing file fails the BI
 * conversion.
 */
package MITI.converter;

import MITI.MIRException;

import java.io.File;
import MITI.sdk.MIRElementType;

/**
 * Converts the model for a business intelligence tool, which takes a single model (the universe
 * export reads one) or a multi-model as it comes.
 */
public class MIRBiModelConverter extends MIRModelConverter {

	public MIRBiModelConverter() {
		acceptsElement(MIRElementType.STORE_MODEL);
		acceptsElement(MIRElementType.DIRECTORY_STRUCTURE_MODEL);
		acceptsDirectoryStructure((byte) 1);
	}

	@Override
	protected String getName() {
		return "BI";
	}

	@Override
	protected boolean convert(File file) throws MIRException {
		return file.exists();
	}
}
