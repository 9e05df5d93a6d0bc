/*
 * Writes a small diagram with DiagramWriter and reads the text back with DiagramReaderV3, checking
 * entities, a column, a relationship with its label, and a shape. buildDiagram gives every object
 * an ObjectIdentifier with the same first value 7 that read passes to the reader. The test then
 * looks objects up by fresh identifiers equal to the written ones. A final pair of writes checks
 * that text written after a read stays the same.
 */
package MITI.sdk.diagrams.impl.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.sdk.diagrams.Column;
import MITI.sdk.diagrams.Diagram;
import MITI.sdk.diagrams.DiagramLabel;
import MITI.sdk.diagrams.Entity;
import MITI.sdk.diagrams.Point;
import MITI.sdk.diagrams.Relationship;
import MITI.sdk.diagrams.Role;
import MITI.sdk.diagrams.Shape;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class DiagramRoundTripTest {

	/**
	 * Two entities with boxes, a primary key column, a labelled relationship between them and a
	 * shape connecting them with one bending point.
	 */
	private static Diagram buildDiagram() {
		Diagram diagram = new Diagram(new ObjectIdentifier(7, 1));
		diagram.setName("Main");
		Entity customer = new Entity(new ObjectIdentifier(7, 10));
		customer.setName("Customer");
		customer.getBox().setX(10);
		customer.getBox().setY(20);
		customer.getBox().setWidth(120);
		customer.getBox().setHeight(80);
		diagram.addEntity(customer);
		Column id = new Column(new ObjectIdentifier(7, 11));
		id.setName("ID");
		id.setPk(true);
		customer.addColumn(id);
		Entity order = new Entity(new ObjectIdentifier(7, 20));
		order.setName("Order");
		order.getBox().setX(300);
		order.getBox().setY(20);
		order.getBox().setWidth(100);
		order.getBox().setHeight(60);
		diagram.addEntity(order);

		Relationship places = new Relationship(new ObjectIdentifier(7, 30));
		places.setName("places");
		Role from = new Role(new ObjectIdentifier(7, 31));
		// Roles refer to entities by identifier, not by object.
		from.setEntityId(customer.getId());
		from.setPoint(new Point(130, 60));
		Role to = new Role(new ObjectIdentifier(7, 32));
		to.setEntityId(order.getId());
		to.setPoint(new Point(300, 50));
		places.setFrom(from);
		places.setTo(to);
		DiagramLabel label = new DiagramLabel(DiagramLabel.DiagramLabelType.RELATIONSHIP_NAME);
		label.setPosition(new Point(200, 40));
		places.addLabel(label);
		diagram.addRelationship(places);

		// The diagram creates the shape, with no identifier passed, and it is read back as the
		// first shape.
		Shape note = diagram.createShape();
		note.setName("a note");
		note.getBox().setX(50);
		note.getBox().setY(200);
		note.getBox().setWidth(80);
		note.getBox().setHeight(40);
		note.setHorizontalAlignment(Shape.HorizontalAlignment.CENTER);
		// The shape's ends are given as the identifiers of the two entities.
		note.setFromDiagramObjectId(customer.getId());
		note.setToDiagramObjectId(order.getId());
		note.addBendingPoint(new Point(60, 100));
		return diagram;
	}

	/**
	 * Parses the XML text into a DOM element and reads it with the same first identifier value 7
	 * used when building.
	 */
	private static Diagram read(String xml) throws Exception {
		Element root = XmlUtil.getDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		return new DiagramReaderV3(7, root).getDiagram();
	}

	@Test
	void writtenDiagramReadsBackTheSame() throws Exception {
		Diagram diagram = buildDiagram();
		String xml = new DiagramWriter(diagram, true).getString();

		Diagram back = read(xml);

		assertEquals(2, back.getEntities().length);
		// A new identifier equal to the written one finds the entity, so lookup goes by value.
		Entity customer = back.getEntity(new ObjectIdentifier(7, 10));
		assertNotNull(customer);
		assertEquals("Customer", customer.getName());
		assertEquals(120, customer.getBox().getWidth());
		assertEquals("ID", customer.getColumn(new ObjectIdentifier(7, 11)).getName());
		Relationship places = back.getRelationship(new ObjectIdentifier(7, 30));
		assertEquals(new ObjectIdentifier(7, 20), places.getTo().getEntityId());
		assertEquals(DiagramLabel.DiagramLabelType.RELATIONSHIP_NAME, places.getLabels().get(0).getType());
		Shape note = back.getShapes()[0];
		assertEquals("a note", note.getName());
		assertEquals(Shape.HorizontalAlignment.CENTER, note.getHorizontalAlignment());
		// The shape's from identifier resolves to the entity that was read back.
		assertEquals(customer, note.getFromDiagramObject());
		assertEquals(1, note.getBendingPoints().length);
		// a second round trip changes nothing
		String again = new DiagramWriter(back, true).getString();
		// The text written from a read diagram must equal the text written after reading that text
		// once more.
		assertEquals(again, new DiagramWriter(read(again), true).getString());
	}
}
