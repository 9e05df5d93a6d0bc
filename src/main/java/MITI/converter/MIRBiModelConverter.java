package MITI.converter;

import MITI.MIRException;

import java.io.File;

/**
 * Converts the model for a business intelligence tool, which takes a multi-model: a single model
 * is wrapped into a multi-model by run.
 */
public class MIRBiModelConverter extends MIRModelConverter {

	public MIRBiModelConverter() {
		acceptsElement((short) 286);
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
