/*
 * A converter that accepts both store models and directory structure models and never touches the
 * file. Its convert succeeds exactly when the file exists, and no model content is read.
 */
package MITI.converter;

import MITI.MIRException;

import java.io.File;
import MITI.sdk.MIRElementType;

/**
 * Leaves the model as it is: the bridges that read the model format itself take single and
 * multi-models alike.
 */
public class MIRNoModelConverter extends MIRModelConverter {

	public MIRNoModelConverter() {
		acceptsElement(MIRElementType.STORE_MODEL);
		acceptsElement(MIRElementType.DIRECTORY_STRUCTURE_MODEL);
	}

	@Override
	protected String getName() {
		return "No";
	}

	@Override
	protected boolean convert(File file) throws MIRException {
		return file.exists();
	}
}
