/*
 * Converts a Hive table creation as a generic file writer. Its connection is a
 * CreateHiveTableFileConnection instead of a plain file connection, and it produces a null flat
 * file descriptor.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.CreateHiveTableFileConnection;
import MITI.sdk.MIRFlatFileDescriptor;

/**
 * Creates a Hive table over a file.
 */
public class tHiveCreateTable extends GenericFileWriter {

	/**
	 * Each call builds a new connection object from the converter; the node type is not consulted.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType nodeType) {
		return new CreateHiveTableFileConnection(converter);
	}

	/**
	 * No flat file layout is recorded for this format.
	 */
	@Override
	protected MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType nodeType) {
		return null;
	}
}
