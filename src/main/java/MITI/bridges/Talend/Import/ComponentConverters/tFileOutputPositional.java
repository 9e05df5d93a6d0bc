/*
 * Supplies the generic file writer hooks for a fixed-width output. The target gets a plain file
 * connection, and the layout is a fixed-width descriptor named after the node, with the node's
 * encoding as its code page.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.FileConnection;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;

/**
 * Writes a positional (fixed width) file named by its FILENAME parameter.
 */
public class tFileOutputPositional extends GenericFileWriter {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType nodeType) {
		return new FileConnection(converter);
	}

	@Override
	protected MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType nodeType) {
		MIRFixedWidthFileDescriptor descriptor = new MIRFixedWidthFileDescriptor();
		// The descriptor is named from the node's label, so renaming the node in the job renames
		// the descriptor.
		descriptor.setName(nodeType.getLabel());
		// ENCODING is read with the same literal helper the delimited reader uses, so readers and
		// writers fill the code page the same way.
		descriptor.setCodePage(tFileInputDelimited.literal(nodeType, "ENCODING"));
		return descriptor;
	}
}
