/*
 * A converter that accepts directory structure models and changes nothing in them: convert only
 * reports whether the given file exists, so a missing file gives false.
 */
package MITI.converter;

import MITI.MIRException;

import java.io.File;
import MITI.sdk.MIRElementType;

/**
 * Hands a multi-model to a repository: a single model is wrapped into a multi-model by run, and
 * the multi-model is kept as it is.
 */
public class MIRMultiModelConverter extends MIRModelConverter {

	public MIRMultiModelConverter() {
		acceptsElement(MIRElementType.DIRECTORY_STRUCTURE_MODEL);
	}

	@Override
	protected String getName() {
		return "Multi-model";
	}

	@Override
	protected boolean convert(File file) throws MIRException {
		return file.exists();
	}
}
