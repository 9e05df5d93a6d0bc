package MITI.converter;

import MITI.MIRException;

import java.io.File;

/**
 * Converts the model for the metadata Excel format, which holds single and multi-models alike.
 */
public class MIRExcelModelConverter extends MIRModelConverter {

	public MIRExcelModelConverter() {
		acceptsElement((short) 2);
		acceptsElement((short) 286);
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
