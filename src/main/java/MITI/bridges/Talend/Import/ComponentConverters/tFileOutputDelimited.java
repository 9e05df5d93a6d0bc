/*
 * Converts a delimited file write as the mirror of tFileInputDelimited: GenericFileWriter gets a
 * FileConnection on a configurable file parameter and the same delimited layout, built by
 * tFileInputDelimited's shared helper from the node's separator, escape, encoding and header
 * parameters.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.FileConnection;
import MITI.sdk.MIRFlatFileDescriptor;

/**
 * Writes a delimited file, named by its FILENAME parameter (or by the parameter given, such as the
 * bulk file of a Salesforce load).
 */
public class tFileOutputDelimited extends GenericFileWriter {

	/**
	 * Name of the node parameter that holds the output path, fixed at construction and given to
	 * every FileConnection.
	 */
	private final String _fileProperty;

	public tFileOutputDelimited() {
		this("FILENAME");
	}

	/**
	 * Lets a component write through this class to a file named by another parameter, such as a
	 * bulk load file.
	 */
	public tFileOutputDelimited(String fileProperty) {
		_fileProperty = fileProperty;
	}

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType nodeType) {
		return new FileConnection(converter, _fileProperty);
	}

	@Override
	protected MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType nodeType) {
		// Reading and writing share one builder, so the delimiter, escape, code page and header
		// rules stay the same for both directions.
		return tFileInputDelimited.delimitedFileDescriptor(nodeType);
	}
}
