/*
 * Writes XML to a Writer by hand, tracking the names of open elements on a stack and whether the
 * last start tag still awaits its closing bracket. Calls must come in document order: start, then
 * attributes or namespaces, then children, then end. close ends whatever is still open.
 */
package MITI.sdk.mix;

import MITI.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;

/**
 * Writes an XML document element by element. A start tag stays open for attributes and namespaces
 * until a child element or text follows; an element without children is written as an empty tag.
 */
public class MIRXmlStreamWriter {

	private final Writer writer;
	private final boolean indent;
	/**
	 * Names of the open elements, innermost first; the number of names is the indent depth.
	 */
	private final ArrayDeque<String> elements = new ArrayDeque<String>();
	private boolean open = false;

	/**
	 * @param writer where the document goes
	 * @param indent whether each element starts on a new line, indented by its depth
	 */
	public MIRXmlStreamWriter(Writer writer, boolean indent) {
		this.writer = writer;
		this.indent = indent;
	}

	public void writeStartDocument() throws IOException {
		writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	}

	public void writeStartElement(String name) throws IOException {
		closeStartTag();
		newLine();
		writer.append('<').append(name);
		elements.push(name);
		open = true;
	}

	/**
	 * Only valid right after writeStartElement or another attribute, while the start tag is open;
	 * the value is escaped, but the name is not.
	 */
	public void writeAttribute(String name, String value) throws IOException {
		writer.append(' ').append(name).append("=\"").append(XmlUtil.escapeXml(value)).append('"');
	}

	public void writeNamespace(String prefix, String uri) throws IOException {
		writeAttribute(prefix == null || prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix, uri);
	}

	/**
	 * A start tag that is still open means the element had no children, so it ends as an empty
	 * tag.
	 */
	public void writeEndElement() throws IOException {
		String name = elements.pop();
		if (open) {
			writer.write("/>");
			open = false;
		} else {
			// newLine runs after the pop, so the end tag lines up with its start tag.
			newLine();
			writer.append("</").append(name).append('>');
		}
	}

	public void flush() throws IOException {
		writer.flush();
	}

	/**
	 * Ends the open elements and closes the underlying writer.
	 */
	public void close() throws IOException {
		while (!elements.isEmpty()) {
			writeEndElement();
		}
		writer.write('\n');
		writer.close();
	}

	private void closeStartTag() throws IOException {
		if (open) {
			writer.write('>');
			open = false;
		}
	}

	private void newLine() throws IOException {
		if (indent) {
			writer.write('\n');
			// Two spaces for each open element.
			for (int i = 0; i < elements.size(); i++) {
				writer.write("  ");
			}
		}
	}
}
