/*
 * Converts a delimited file read: GenericFileReader asks for the file connection, built on a
 * configurable file parameter, and for a delimited layout taken from the node's parameters. The
 * two static helpers build that layout and read quoted parameters, and tFileOutputDelimited and
 * tFileInputPositional reuse them too.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.INodeParameter;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.FileConnection;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;

/**
 * Reads a delimited file, named by its FILENAME parameter (or by the parameter given, for the
 * file a bulk load reads).
 */
public class tFileInputDelimited extends GenericFileReader {

	/**
	 * Name of the node parameter that holds the file path, fixed at construction and passed to
	 * every FileConnection made.
	 */
	private final String _fileProperty;

	/**
	 * Plain file components take their path from FILENAME.
	 */
	public tFileInputDelimited() {
		this("FILENAME");
	}

	/**
	 * Lets another component reuse this reader for a file named by a different parameter, such as
	 * the file a bulk load reads.
	 */
	public tFileInputDelimited(String fileProperty) {
		_fileProperty = fileProperty;
	}

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType nodeType) {
		// The stored parameter name is passed on, so the connection reads the path from that
		// parameter rather than from a default.
		return new FileConnection(converter, _fileProperty);
	}

	@Override
	protected MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType nodeType) {
		return delimitedFileDescriptor(nodeType);
	}

	/**
	 * The field separator, header rows and encoding of a delimited file component.
	 */
	static MIRDelimitedFileDescriptor delimitedFileDescriptor(INodeType nodeType) {
		// Each text setting goes through literal, so quotes are stripped, and a missing parameter
		// gives an empty value rather than null.
		MIRDelimitedFileDescriptor descriptor = new MIRDelimitedFileDescriptor();
		descriptor.setName(nodeType.getLabel());
		descriptor.setDelimiter(literal(nodeType, "FIELDSEPARATOR"));
		descriptor.setEscapeCharacter(literal(nodeType, "ESCAPE_CHAR"));
		descriptor.setCodePage(literal(nodeType, "ENCODING"));
		// HEADER is applied only when present and integral; a missing or non-integer value, such
		// as a context variable, leaves the rows to skip unset.
		INodeParameter header = nodeType.getParameter("HEADER");
		if (header != null && header.isInteger()) {
			descriptor.setFirstRowsToSkip(header.asInteger());
		}
		return descriptor;
	}

	/**
	 * A parameter holding a Java string literal, without its quotes ("" when absent).
	 */
	static String literal(INodeType nodeType, String name) {
		// Both an absent parameter and a null value fall back to "", and surrounding whitespace is
		// trimmed first.
		INodeParameter param = nodeType.getParameter(name);
		String value = param == null || param.getValue() == null ? "" : param.getValue().trim();
		// The length check keeps a lone quote character from being treated as a pair; for example,
		// the text ";" becomes ; while a bare ; is returned unchanged. Escapes inside the quotes
		// are left as written, so "\t" yields the two characters \t.
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
			value = value.substring(1, value.length() - 1);
		}
		return value;
	}
}
