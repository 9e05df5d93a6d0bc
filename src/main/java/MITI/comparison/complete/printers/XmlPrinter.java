/*
 * Turns a comparison tree into an XML document and writes it to a stream as UTF-8 with
 * indentation. A ComparedObject element holds its source and destination objects, its differing
 * attributes and its two relationship lists. Under aggregation relationships the nested
 * ComparedObject is written in full by recursion, while under reference relationships only an
 * idref is written, carrying the same getIdentifier value that an id attribute holds. The Entity
 * and Relationship overloads write flat elements whose data sits entirely in attributes.
 */
package MITI.comparison.complete.printers;

import MITI.comparison.complete.ComparedObjects;
import MITI.comparison.complete.ComparedRelationship;
import MITI.comparison.complete.Relationship;
import MITI.messages.MIRComparisonUtil.CMPU;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Prints the comparison result as an XML file.
 */
public class XmlPrinter extends Printer {

	/**
	 * If the document builder or transformer factory cannot be set up, the failure is logged and
	 * nothing is written; a TransformerConfigurationException from newTransformer or a failure
	 * during transform is not caught and reaches the caller.
	 */
	@SuppressWarnings("null")
	@Override
	public void print(ComparedObjects comparedObjects, OutputStream outputStream, MIRLogger logger) throws Exception {
		DocumentBuilder documentBuilder = null;
		try {
			documentBuilder = XmlUtil.getDocumentBuilder();
		} catch (ParserConfigurationException e) {
			CMPU.ERR_GENERAL_FAILURE.log(logger, e, e.getMessage());
			return;
		}
		Document document = documentBuilder.newDocument();
		// The root element is never appended to the document; DOMSource on the element serializes
		// that element's subtree directly.
		Element result = document.createElement("ComparisonResult");
		print(comparedObjects, result);
		Transformer transformer = null;
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			transformer = transformerFactory.newTransformer();
	        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        // The key is namespace-qualified, so setting it does not throw on transformers that
	        // lack it; such transformers may simply ignore the four-space width.
	        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		} catch (TransformerFactoryConfigurationError e) {
			CMPU.ERR_GENERAL_FAILURE.log(logger, e, e.getMessage());
			return;
		}
        transformer.transform(new DOMSource(result), new StreamResult(outputStream));
	}
	
	/**
	 * Creates one ComparedObject element under parent and fills it; its id is what reference
	 * relationships elsewhere point at through idref.
	 */
	private static void print(ComparedObjects comparedObjects, Element parent) {
		Element comparedObject = XmlUtil.appendNewElement(parent, null, "ComparedObject");
		comparedObject.setAttribute("id", getIdentifier(comparedObjects));
		if (comparedObjects.getSrcObject() != null) {
			print(comparedObjects.getSrcObject(), "SourceObject", comparedObject);
		}
		if (comparedObjects.getDstObject() != null) {
			print(comparedObjects.getDstObject(), "DestinationObject", comparedObject);
		}
		AttributeType[] differentAttributes = comparedObjects.getDifferentAttributes();
		// Only null skips a section here, so an empty array still yields an empty container
		// element.
		if (differentAttributes != null) {
			Element comparedAttributes = XmlUtil.appendNewElement(comparedObject, null, "ComparedAttributes");
			for (AttributeType attribute: differentAttributes) {
				Element comparedAttribute = XmlUtil.appendNewElement(comparedAttributes, null, "ComparedAttribute");
				comparedAttribute.setAttribute("type", String.valueOf(attribute.getId()));
				comparedAttribute.setAttribute("systemType", String.valueOf(attribute.getSystemType()));
				// Both values are read, so a listed attribute expects both objects to be present.
				comparedAttribute.setAttribute("sourceValue", comparedObjects.getSrcObject().getStringValue(attribute));
				comparedAttribute.setAttribute("destinationValue", comparedObjects.getDstObject().getStringValue(attribute));
			}
		}
		ComparedRelationship[] aggregationRelationships = comparedObjects.getAggregationRelationships();
		if (aggregationRelationships != null) {
			Element aggregations = XmlUtil.appendNewElement(comparedObject, null, "AggregationRelationships");
			for (ComparedRelationship relationship: aggregationRelationships) {
				print(relationship, aggregations, true);
			}
		}
		ComparedRelationship[] referenceRelationships = comparedObjects.getReferenceRelationships();
		if (referenceRelationships != null) {
			Element references = XmlUtil.appendNewElement(comparedObject, null, "ReferenceRelationships");
			for (ComparedRelationship relationship: referenceRelationships) {
				print(relationship, references, false);
			}
		}
	}

	/**
	 * Writes an empty element whose attributes give the entity's name, identifier, numeric type
	 * and system type.
	 */
	private static void print(Entity object, String tag, Element parent) {
		Element objectElement = XmlUtil.appendNewElement(parent, null, tag);
		objectElement.setAttribute("name", object.getName());
		objectElement.setAttribute("id", getIdentifier(object));
		objectElement.setAttribute("type", String.valueOf(object.getEntityType().getId()));
		objectElement.setAttribute("systemType", String.valueOf(object.getEntityType().getSystemType()));
	}

	/**
	 * Writes an empty element carrying the relationship's type, system type, group type and
	 * position, all as strings.
	 */
	private static void print(Relationship relationship, String tag, Element parent) {
		Element relationshipElement = XmlUtil.appendNewElement(parent, null, tag);
		relationshipElement.setAttribute("type", String.valueOf(relationship.getRelationshipType().getId()));
		relationshipElement.setAttribute("systemType", String.valueOf(relationship.getRelationshipType().getSystemType()));
		relationshipElement.setAttribute("groupType", String.valueOf(relationship.getGroupType()));
		relationshipElement.setAttribute("position", String.valueOf(relationship.getPosition()));
	}
	
	/**
	 * Writes the source pair and then the destination pair of relationship and target object, each
	 * only when that side exists, followed by the compared object if there is one.
	 */
	private static void print(ComparedRelationship comparedRelationship, Element parent, boolean aggregation) {
		Element comparedRelationshipElement = XmlUtil.appendNewElement(parent, null, "ComparedRelationship");
		if (comparedRelationship.getSrcRelationship() != null) {
			print(comparedRelationship.getSrcRelationship(), "SourceRelationship", comparedRelationshipElement);
			print(comparedRelationship.getSrcRelationship().getEntity(), "SourceObject", comparedRelationshipElement);
		}
		if (comparedRelationship.getDstRelationship() != null) {
			print(comparedRelationship.getDstRelationship(), "DestinationRelationship", comparedRelationshipElement);
			print(comparedRelationship.getDstRelationship().getEntity(), "DestinationObject", comparedRelationshipElement);
		}
		ComparedObjects comparedObjects = comparedRelationship.getComparedObject();
		if (comparedObjects != null) {
			if (aggregation) {
				print(comparedObjects, comparedRelationshipElement);
			} else {
				// References are not expanded; the idref lets a reader find the full
				// ComparedObject element written where that object is reached through aggregation,
				// if it is.
				Element comparedObjectsElement = XmlUtil.appendNewElement(comparedRelationshipElement, null, "ComparedObject");
				comparedObjectsElement.setAttribute("idref", getIdentifier(comparedObjects));
			}
		}		
	}

}
