/*
 * Converts between a list of merge actions and a UTF-8 XML document whose root element is
 * MergeActions. print builds a DOM tree by letting each action append its own element, then
 * serializes the tree to the given stream with an indenting Transformer. parse reads a file and
 * picks the action class whose simple name matches each child element's tag. It creates that class
 * with its no-argument constructor and lets the object fill itself through parse. Both the element
 * names the writer emits and the reader's dispatch come from getSimpleName, so renaming an action
 * class changes the file format.
 */
package MITI.server.services.comparison.merge;

import MITI.MIRException;
import MITI.comparison.complete.SaxErrorHandler;
import MITI.messages.MIRComparisonUtil.CMPU;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MergeActions {
	public static void print(List<MergeAction> actions, OutputStream result, MIRLogger logger)
			throws Exception {
		DocumentBuilder builder = null;
		try {
			builder = XmlUtil.getDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// If no builder can be made, the failure is only logged: nothing is written to the
			// stream, and the caller gets no exception.
			CMPU.ERR_GENERAL_FAILURE.log(logger, e, e.getMessage()); //$NON-NLS-1$
			return;
		}
		Document xmlDocument = builder.newDocument();
		Element root = xmlDocument.createElement("MergeActions");
		for (MergeAction action : actions) {
			// Each action's print has already appended its element as the last child of root.
			// Appending it again moves it to the same place, so each action appears once, in list
			// order.
			root.appendChild(action.print(root));
		}
		Source source = null;
		Result resultStream = new StreamResult(result);
		TransformerFactory tf = null;
		try {
			tf = TransformerFactory.newInstance();
		} catch (TransformerFactoryConfigurationError e) {
			// As with the builder, a factory failure is logged and the method returns without
			// writing anything. Errors from newTransformer or transform propagate to the caller.
			CMPU.ERR_GENERAL_FAILURE.log(logger, e, e.getMessage()); //$NON-NLS-1$
			return;
		}
		Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// This Apache xslt property sets four spaces per nesting level, a width that
		// OutputKeys.INDENT alone does not fix.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		source = new DOMSource(root);
		transformer.transform(source, resultStream);
	}

	@SuppressWarnings("unchecked")
	public static List<MergeAction> parse(File file) throws MIRException {
		List<MergeAction> result = new ArrayList<>();
		try (java.io.InputStream xmlStream = new FileInputStream(file);) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(false);
			DocumentBuilder builder = null;
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				CMPU.ERR_GENERAL_FAILURE.log(e, e.getMessage());
				// A builder configuration failure is logged and yields an empty list instead of an
				// exception.
				return result;
			}
			Document xmlDocument = null;
			InputSource xmlSource = new InputSource(xmlStream);
			// External entities resolve to an empty document instead of being loaded
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
					return new InputSource(new StringReader("<?xml version='1.0' encoding='UTF-8'?>"));
				}
			});
			builder.setErrorHandler(new SaxErrorHandler());
			xmlDocument = builder.parse(xmlSource);
			Element root = xmlDocument.getDocumentElement();
			// A root element with any other tag yields an empty list without an error.
			if (root.getTagName().equals("MergeActions")) {
				// The cast through the raw List adapts whatever list XmlUtil returns to
				// List<Element>, which is why the method suppresses unchecked warnings.
				List<Element> childElements = (List<Element>) (List) XmlUtil.getChildElements(root);
				for (Element child : childElements) {
					// Child elements whose tag matches none of the five action class names are
					// skipped silently.
					if (child.getTagName().equals(CreateObjectAction.class.getSimpleName())) {
						CreateObjectAction action = new CreateObjectAction();
						action.parse(child);
						result.add(action);
					} else if (child.getTagName().equals(CreateReferenceAction.class.getSimpleName())) {
						CreateReferenceAction action = new CreateReferenceAction();
						action.parse(child);
						result.add(action);
					} else if (child.getTagName().equals(DeleteObjectAction.class.getSimpleName())) {
						DeleteObjectAction action = new DeleteObjectAction();
						action.parse(child);
						result.add(action);
					} else if (child.getTagName().equals(DeleteReferenceAction.class.getSimpleName())) {
						DeleteReferenceAction action = new DeleteReferenceAction();
						action.parse(child);
						result.add(action);
					} else if (child.getTagName().equals(SetObjectPropertiesAction.class.getSimpleName())) {
						SetObjectPropertiesAction action = new SetObjectPropertiesAction();
						action.parse(child);
						result.add(action);
					}
				}
			}
		} catch (SAXException | IOException e) {
			// Parse errors and I/O failures, including a file that cannot be opened, surface as a
			// MIRException that wraps the cause.
			throw new MIRException(e.getMessage(), e);
		}
		return result;
	}
}
