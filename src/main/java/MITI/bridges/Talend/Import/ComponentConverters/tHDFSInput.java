/*
 * Converts an HDFS read as a generic file reader. Its connection is an HDFSConnection rather than
 * a plain file connection, and it produces a null flat file descriptor.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.HDFSConnection;
import MITI.sdk.MIRFlatFileDescriptor;

/**
 * Reads a file of HDFS.
 */
public class tHDFSInput extends GenericFileReader {

	/**
	 * Each call builds a new HDFSConnection from the converter alone; the node type is not read.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType nodeType) {
		return new HDFSConnection(converter);
	}

	/**
	 * No flat file layout is recorded for this format.
	 */
	@Override
	protected MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType nodeType) {
		return null;
	}
}
