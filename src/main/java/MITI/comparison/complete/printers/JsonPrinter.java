/*
 * Writes a comparison tree as hand-built JSON text to a UTF-8 writer, without a JSON library. The
 * object printer emits an id, a difference symbol, the source and destination entities, the ids of
 * differing attributes, and then arrays of aggregation and reference relationships. Each
 * relationship goes through the relationship printer, which calls back into the object printer for
 * its compared child. Aggregation children are written in full, while reference children become
 * only a {type, idref} stub, so references never expand into nested subtrees. Each nesting level
 * adds INDENT to the indent argument passed down.
 */
package MITI.comparison.complete.printers;

import MITI.comparison.complete.ComparedObjects;
import MITI.comparison.complete.ComparedRelationship;
import MITI.comparison.complete.Relationship;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Custom JSON Serializer. Does not use third party libraries.
 */

public class JsonPrinter extends Printer {
	@Override
	public void print(ComparedObjects obj, OutputStream out, MIRLogger logger) throws Exception {
		// The writer wraps the caller's stream, and closing it below also closes that stream, so
		// nothing more can be written to it after print returns.
		Writer writer = new OutputStreamWriter(out, "UTF-8");
		// The root object starts with an empty indent and is written in full form rather than as a
		// reference stub.
		print(writer, obj, "", false);
		writer.close();
	}
	
	private static String INDENT = "  ";

	private static void printProperty(Writer out,  String name, String value) throws IOException {
		out.append("\"").append(name).append("\": \"").append(escape(value)).append("\"");
	}

	private static String escape(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * Array elements are appended bare, with no quotes or escaping, so callers pass numeric
	 * strings: ids 3 and 17 give "Attributes": [3, 17].
	 */
	private static void printProperty(Writer out,  String name, String value[]) throws IOException {
		out.append("\"").append(name).append("\": [");
		for( int i = 0; i < value.length; i++ ) {
			out.append(value[i]);
			if( i != value.length - 1 )
				out.append(", ");
		}
		out.append("]");
	}
	
	private static void print(Writer out, ComparedObjects cob, String indent, boolean referenceOnly) throws IOException {
    	String diffSymbol = "";
    	String type = "";
		// The symbol is "-" when only the destination exists and "+" when only the source exists.
		// It is "!" when both exist and hasDifference is true, and "=" otherwise. The type is read
		// from whichever side is present.
		if( cob.getSrcObject() == null && cob.getDstObject() != null ) {
    		diffSymbol = "-";
			type = cob.getDstObject().getEntityType().getDisplayName();
    	} else if( cob.getSrcObject() != null && cob.getDstObject() == null ) {
    		diffSymbol = "+";
			type = cob.getSrcObject().getEntityType().getDisplayName();
		} else if( cob.hasDifference() ) {
    		diffSymbol = "!";
			type = cob.getDstObject().getEntityType().getDisplayName();
		} else {
    		diffSymbol = "=";
			type = cob.getDstObject().getEntityType().getDisplayName();
		}

		// Reference form writes only the type and the identifier on one line, with no newlines and
		// no nested content.
		if( referenceOnly ) {
			out.append("{");
			printProperty(out, "type", type);
			out.append(", ");
			printProperty(out, "idref", getIdentifier(cob));
			out.append("}");
		} else {

			out.append("{");

			out.append("\n").append(indent).append(INDENT);
			printProperty(out, "id", getIdentifier(cob));
			out.append(", ");

			out.append("\n").append(indent).append(INDENT);
			printProperty(out, "symbol", diffSymbol);

			// Each entity block is left out when its side is absent, so an object present on one
			// side shows only a SourceObject or only a DestinationObject.
			if( cob.getSrcObject() != null ) {
				out.append(", ").append("\n").append(indent).append(INDENT);
				print(out, cob.getSrcObject(), "SourceObject");
			}

			if( cob.getDstObject() != null ) {
				out.append(", ").append("\n").append(indent).append(INDENT);
				print(out, cob.getDstObject(), "DestinationObject");
			}

			AttributeType attrs[] = cob.getDifferentAttributes();
			// Only attribute ids are listed, never their values, and the whole property is omitted
			// when there are no differences.
			if (attrs != null && attrs.length > 0) {
				out.append(", ").append("\n").append(indent).append(INDENT);
				String id[] = new String[attrs.length];
				for( int i = 0; i < attrs.length; i++ )
					id[i] = String.valueOf(attrs[i].getId());
				printProperty(out, "Attributes", id);
			}
			
			ComparedRelationship aggregationRelationships[] = cob.getAggregationRelationships();
			// The aggregation array appears only when it is non-empty, and its entries are printed
			// with aggregation=true, so their compared objects come out in full.
			if (aggregationRelationships != null && aggregationRelationships.length > 0) {
				out.append(", ").append("\n").append(indent).append(INDENT).append("\"AggRelationships\": [");
				for( int i = 0; i < aggregationRelationships.length; i++ ) {
					ComparedRelationship cr = aggregationRelationships[i];
					out.append("\n");
					print(out, cr, true, indent + INDENT);
					if( i != aggregationRelationships.length - 1 )
						out.append(", ");
				}
				out.append("\n").append(indent).append(INDENT).append("]");
			}
			

			ComparedRelationship referenceRelationships[] = cob.getReferenceRelationships();
			// This array is written whenever the getter returns non-null, so an empty array still
			// produces "RefRelationships": [ ] across two lines. Its entries use
			// aggregation=false.
			if (referenceRelationships != null) {
				out.append(", ").append("\n").append(indent).append(INDENT).append("\"RefRelationships\": [");
				for( int i = 0; i < referenceRelationships.length; i++ ) {
					ComparedRelationship cr = referenceRelationships[i];
					out.append("\n");
					print(out, cr, false, indent + INDENT);
					if( i != referenceRelationships.length - 1 )
						out.append(", ");
				}
				out.append("\n").append(indent).append(INDENT).append("]");
			}

			out.append("\n").append(indent).append("}");

		}
	}

	private static void print(Writer writer, Entity entity, String type) throws IOException {
		writer.append("\"").append(type).append("\": {");
		printProperty(writer, "name", entity.getName());
		writer.append(", ");
		printProperty(writer, "id", getIdentifier(entity));
		writer.append(", ");
		printProperty(writer, "type", String.valueOf(entity.getEntityType().getId()));
		writer.append(", ");
		printProperty(writer, "systemType", String.valueOf(entity.getEntityType().getSystemType()));
		writer.append(" }");
	}

	private static void print(Writer writer, Relationship relationship, String type) throws IOException {
		writer.append("\"").append(type).append("\": {");
		printProperty(writer, "type", String.valueOf(relationship.getRelationshipType().getId()));
		writer.append(", ");
		printProperty(writer, "systemType", String.valueOf(relationship.getRelationshipType().getSystemType()));
		writer.append(", ");
		printProperty(writer, "groupType", String.valueOf(relationship.getGroupType()));
		writer.append(", ");
		printProperty(writer, "position", String.valueOf(relationship.getPosition()));
		writer.append(" }");
	}

	/**
	 * The symbol comes from presence and position. With both sides present, positions 2 and 5 give
	 * "!" and equal positions give "=". If both sides are null, symbol and name stay empty
	 * strings.
	 */
	private static void print(Writer writer, ComparedRelationship cob, boolean aggregation, String indent)
			throws IOException {
		String diffSymbol = "";
		String name = "";
		if (cob.getSrcRelationship() == null && cob.getDstRelationship() != null) {
			diffSymbol = "-";
			name = getName(cob.getDstRelationship().getEntity());
		} else if (cob.getSrcRelationship() != null && cob.getDstRelationship() == null) {
			diffSymbol = "+";
			name = getName(cob.getSrcRelationship().getEntity());
		} else if (cob.getSrcRelationship() != null && cob.getDstRelationship() != null) {
			if (cob.getSrcRelationship().getPosition() != cob.getDstRelationship().getPosition()) {
				diffSymbol = "!";
				name = getName(cob.getDstRelationship().getEntity());
			} else {
				diffSymbol = "=";
				name = getName(cob.getDstRelationship().getEntity());
			}
		}

		// This printer writes its own indent before the opening brace because callers emit only a
		// newline before calling it.
		writer.append(indent).append("{");

		writer.append("\n").append(indent).append(INDENT);
		printProperty(writer, "symbol", diffSymbol);
		writer.append(", ");

		writer.append("\n").append(indent).append(INDENT);
		printProperty(writer, "name", name);

		if (cob.getSrcRelationship() != null) {
			writer.append(", ").append("\n").append(indent).append(INDENT);
			print(writer, cob.getSrcRelationship(), "SourceRelationship");
			writer.append(", ");
			writer.append("\n").append(indent).append(INDENT);
			print(writer, cob.getSrcRelationship().getEntity(), "SourceObject");
		}

		if (cob.getDstRelationship() != null) {
			writer.append(", ").append("\n").append(indent).append(INDENT);
			print(writer, cob.getDstRelationship(), "DestinationRelationship");
			writer.append(", ");
			writer.append("\n").append(indent).append(INDENT);
			print(writer, cob.getDstRelationship().getEntity(), "DestinationObject");
		}

		ComparedObjects cobChild = cob.getComparedObject();
		if (cobChild != null) {
			writer.append(", ").append("\n").append(indent).append(INDENT);
			writer.append("\"").append("ComparedObject").append("\": ");
			// Children reached through aggregation are written in full, and children reached
			// through references as a stub, which stops recursion at reference edges.
			if (aggregation) {
				print(writer, cobChild, indent + INDENT, false);
			} else {
				print(writer, cobChild, indent + INDENT, true);
			}
		}
		
		writer.append("\n").append(indent).append("}");
	}

}
