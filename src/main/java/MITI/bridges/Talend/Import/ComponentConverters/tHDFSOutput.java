/*
 * Converts an HDFS write as a generic file writer. Its connection is an HDFSConnection rather than
 * a plain file connection, and it produces a null flat file descriptor.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.HDFSConnection;
import MITI.sdk.MIRFlatFileDescriptor;

/**
 * Writes a file of HDFS.
 */
public class tHDFSOutput extends GenericFileWriter {

	/**
	 * Each call builds a new HDFSConnection from the converter; the node type argument is unused.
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
