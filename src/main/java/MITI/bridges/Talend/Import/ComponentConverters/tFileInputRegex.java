/*
 * Reads a file whose lines are split by a regular expression through GenericFileReader, with a
 * FileConnection on the converter as its connection and null in place of a layout.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.FileConnection;
import MITI.sdk.MIRFlatFileDescriptor;

/**
 * Reads a file whose lines a regular expression splits.
 */
public class tFileInputRegex extends GenericFileReader {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType nodeType) {
		// The nodeType argument is unused; the file connection depends only on the converter given
		// to it and is new per call.
		return new FileConnection(converter);
	}

	/**
	 * No flat file layout is recorded for this format.
	 */
	@Override
	protected MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType nodeType) {
		return null;
	}
}
