/*
 * Writes a comparison tree as indented plain text. The public print wraps the stream in a UTF-8
 * writer and starts at an empty indent. From there the two private overloads call each other: an
 * object entry lists its differing attributes and its relationships, and a relationship entry
 * descends into its compared object only for aggregations, so reference targets are named but not
 * expanded. Each entry opens with a bracketed marker: + when only the source exists, - when only
 * the destination exists, ! for a difference, and = otherwise.
 */
package MITI.comparison.complete.printers;

import MITI.comparison.complete.ComparedObjects;
import MITI.comparison.complete.ComparedRelationship;
import MITI.server.services.common.external.AttributeType;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Prints the comparison result as a plain text file.
 */
public class TextPrinter extends Printer {
	
	@Override
	public void print(ComparedObjects comparedObjects, OutputStream outputStream, MIRLogger logger) throws Exception {
		// Closing the writer flushes its buffered characters and also closes the caller's stream.
		Writer writer = new OutputStreamWriter(outputStream, "UTF-8");
		print(writer, comparedObjects, "");
		writer.close();
	}
	
	/**
	 * Added once per nesting step: for an object at indent i, its section headers and relationship
	 * entries sit at i plus two spaces, and its attribute lines and any nested aggregated object
	 * sit at i plus four.
	 */
	private static String INDENT = "  ";

	private static void print(Writer writer, ComparedObjects comparedObjects, String indent) throws IOException {
		String change = "";
		String prefix = "";
		String suffix = "";
		String name = "";
		String type = "";
		// Name and type come from whichever side exists; when both exist, the destination side
		// supplies them.
		if (comparedObjects.getSrcObject() == null && comparedObjects.getDstObject() != null) {
			change = "-";
			name = getName(comparedObjects.getDstObject());
			type = comparedObjects.getDstObject().getEntityType().getDisplayName();
		} else if (comparedObjects.getSrcObject() != null && comparedObjects.getDstObject() == null) {
			change = "+";
			name = getName(comparedObjects.getSrcObject());
			type = comparedObjects.getSrcObject().getEntityType().getDisplayName();
		} else if (comparedObjects.hasDifference()) {
			change = "!";
			name = getName(comparedObjects.getDstObject());
			type = comparedObjects.getDstObject().getEntityType().getDisplayName();
		} else {
			change = "=";
			name = getName(comparedObjects.getDstObject());
			type = comparedObjects.getDstObject().getEntityType().getDisplayName();
		}
		// Every entry starts with a newline rather than ending with one, so the text begins with
		// an empty line; an indent of two spaces and marker ! give "  [!] name (type)".
		writer.append("\n").append(indent).append("[").append(change).append("] ").append(name).append(" (").append(type).append(")");
		AttributeType[] differentAttributes = comparedObjects.getDifferentAttributes();
		// Each attribute line reads the value from both sides, as in "id: old -> new", so a
		// non-empty list expects both objects to be present.
		if (differentAttributes != null && differentAttributes.length > 0) {
			writer.append("\n").append(indent).append(INDENT).append("Attributes: ");
			for (AttributeType attribute: differentAttributes) {
				writer.append("\n").append(indent).append(INDENT).append(INDENT).append(String.valueOf(attribute.getId())).append(": ").append(comparedObjects.getSrcObject().getStringValue(attribute)).append(" -> ").append(comparedObjects.getDstObject().getStringValue(attribute));
			}
		}
		ComparedRelationship[] aggregationRelationships = comparedObjects.getAggregationRelationships();
		if (aggregationRelationships != null && aggregationRelationships.length > 0) {
			writer.append("\n").append(indent).append(INDENT).append("Aggregation relationships: ");
			for (ComparedRelationship relationship: aggregationRelationships) {
				print(writer, relationship, true, indent + INDENT);
			}
		}
		// Unlike the aggregation header, this header is written for any non-null array, including
		// an empty one.
		ComparedRelationship[] referenceRelationships = comparedObjects.getReferenceRelationships();
		if (referenceRelationships != null) {
			writer.append("\n").append(indent).append(INDENT).append("Reference relationships: ");
			for (ComparedRelationship relationship: referenceRelationships) {
				print(writer, relationship, false, indent + INDENT);
			}
		}
	}

	/**
	 * Writes one relationship entry, with markers chosen as for objects except that, with both
	 * sides present, only a change of position counts as !. With neither side present, change and
	 * name stay empty and the line reads "[] ".
	 */
	private static void print(Writer writer, ComparedRelationship comparedRelationship, boolean aggregation, String indent) throws IOException {
		String change = "";
		String name = "";
		if (comparedRelationship.getSrcRelationship() == null && comparedRelationship.getDstRelationship() != null) {
			change = "-";
			name = getName(comparedRelationship.getDstRelationship().getEntity());
		} else if (comparedRelationship.getSrcRelationship() != null && comparedRelationship.getDstRelationship() == null) {
			change = "+";
			name = getName(comparedRelationship.getSrcRelationship().getEntity());
		} else if (comparedRelationship.getSrcRelationship() != null && comparedRelationship.getDstRelationship() != null) {
			if (comparedRelationship.getSrcRelationship().getPosition() != comparedRelationship.getDstRelationship().getPosition()) {
				change = "!";
				name = getName(comparedRelationship.getDstRelationship().getEntity());
			} else {
				change = "=";
				name = getName(comparedRelationship.getDstRelationship().getEntity());
			}
		}
		writer.append("\n").append(indent).append("[").append(change).append("] ").append(name);
		// Depends on getPositionChange rather than on the marker chosen above; positions 2 and 5
		// give " position 2 -> 5".
		if (comparedRelationship.getSrcRelationship() != null && comparedRelationship.getDstRelationship() != null && comparedRelationship.getPositionChange()) {
			String beforePosition = String.valueOf(comparedRelationship.getSrcRelationship().getPosition());
			String afterPosition = String.valueOf(comparedRelationship.getDstRelationship().getPosition());
			writer.append(" position ").append(beforePosition).append(" -> ").append(afterPosition);
		}
		ComparedObjects comparedObjects = comparedRelationship.getComparedObject();
		// Only aggregated objects are expanded, one step deeper than the relationship line.
		if (comparedObjects != null && aggregation) {
			print(writer, comparedObjects, indent + INDENT);
		}
	}

}
