/*
 * Serializes a Diagram into an XML string by appending text to one StringBuilder, without an XML
 * library. getString walks the diagram from the top down: the Diagram element, the default styles,
 * entities with their columns, relationships with roles, points and labels, then shapes. Each
 * element is opened by startElement, given attributes, then closed with closeElement and, if left
 * open, ended with endElement. The full flag chooses between a complete document and a skeleton
 * holding only the Diagram and Entity elements with their ids. All helpers share the sb field, so
 * attribute writers must run after startElement and before closeElement of the same element.
 */
package MITI.sdk.diagrams.impl.serialization;

import MITI.sdk.diagrams.Box;
import MITI.sdk.diagrams.BoxStyle;
import MITI.sdk.diagrams.Column;
import MITI.sdk.diagrams.Diagram;
import MITI.sdk.diagrams.DiagramFont;
import MITI.sdk.diagrams.DiagramLabel;
import MITI.sdk.diagrams.Entity;
import MITI.sdk.diagrams.EntityDisplayOptions;
import MITI.sdk.diagrams.Point;
import MITI.sdk.diagrams.Relationship;
import MITI.sdk.diagrams.Role;
import MITI.sdk.diagrams.Shape;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;

public class DiagramWriter extends DiagramXml
{
	private Diagram diagram;
	/**
	 * When false, only ids are written, and relationships, shapes, styles and columns are left
	 * out.
	 */
	private boolean full;
	/**
	 * Output buffer, replaced on each getString call so that every call builds the document
	 * afresh.
	 */
	private StringBuilder sb;

	public DiagramWriter(Diagram diagram, boolean full)
	{
		this.diagram = diagram;
		this.full = full;
	}

	/**
	 * Returns the XML text, or an empty string when diagram is null. It cannot be reentered,
	 * because every helper appends to the shared sb.
	 */
	public String getString()
	{
		sb = new StringBuilder();
		if (diagram != null)
		{
			startElement(ELEMENT_DIAGRAM);
			// The version attribute is always written, as v='3', whatever the full flag.
			writeAttribute(DIAGRAM_VERSION, 3);
			writeObjectIdentifier(ATTR_ID, diagram.getId());
			if (full)
			{
				writeAttribute(ATTR_EDIT_LEVEL, diagram.getEditLevel());
				writeAttribute(ATTR_NAME, diagram.getName());
				// Enum values are stored as ordinals, so reordering the constants of these enums
				// changes what the written numbers mean.
				writeAttribute(ATTR_NOTATION_TYPE, diagram.getType().ordinal());
				writeAttribute(ATTR_BACKGROUND_COLOR, diagram.getBackgroundColor());
				writeAttribute(ATTR_MAX_DESCRIPTION_LENGTH, diagram.getDefinitionMaxLength());
				writeAttribute(ATTR_LINES_ON_TOP, diagram.isLinesOnTop());
				// Both helpers only add attributes, so they must run before closeElement; a null
				// display type or null options adds nothing.
				writeEntityDisplayType(diagram.getEntityDisplayType());
				writeEntityDisplayOptions(diagram.getEntityDisplayOptions());
			}
			// Left open because style and entity children follow; it is closed by the endElement
			// at the end of the method.
			closeElement(false);

			//write default entity, label and shape styles
			if (full)
			{
				// writeStyle skips null styles, so a diagram without a default style simply has no
				// such element.
				writeStyle(diagram.getEntityDefaultBoxStyle(), ELEMENT_ENTITY_STYLE);
				writeStyle(diagram.getLabelDefaultBoxStyle(), ELEMENT_LABEL_STYLE);
				writeStyle(diagram.getShapeDefaultBoxStyle(), ELEMENT_SHAPE_STYLE);
			}
			//create entities
			for (Entity entity : diagram.getEntities())
			{
				// Entities are written even when full is false, giving an element that holds only
				// its id, such as <Entity id='...'></Entity>.
				startElement(ELEMENT_ENTITY);
				writeObjectIdentifier(ATTR_ID, entity.getId());
				if (full)
				{
					writeAttribute(ATTR_NAME, entity.getName());
					writeAttribute(ATTR_OWNER, entity.getOwner());
					writeAttribute(ATTR_DESCRIPTION, entity.getDescription());
					writeAttribute(ATTR_ENTITY_TYPE, entity.getType().ordinal());
					writeAttribute(ATTR_DIM_TYPE, entity.getDimensionalType());
					writeAttribute(ATTR_COMPLETE, entity.isComplete());
					writeAttribute(ATTR_EXCLUSIVE, entity.isExclusive());
					// writeBox adds x, y, z, width, height and shapeType as attributes of this
					// Entity element and expects a non-null box.
					writeBox(entity.getBox());
					writeEntityDisplayType(entity.getEntityDisplayType());
					writeEntityDisplayOptions(entity.getEntityDisplayOptions());
					writeAttribute(ATTR_AUTOSIZE, entity.isAutosize());
				}
				// Kept open even when no children follow, so the endElement below always has a
				// matching start.
				closeElement(false);
				if (full)
				{
					writeStyle(entity.getStyle(), ELEMENT_ENTITY_STYLE);
					
					//create columns
					for (Column column : entity.getColumns())
					{
						startElement(ELEMENT_COLUMN);
						writeObjectIdentifier(ATTR_ID, column.getId());
						writeAttribute(ATTR_NAME, column.getName());
						writeAttribute(ATTR_POSITION, column.getPosition());
						writeAttribute(ATTR_PHYSICAL_POSITION, column.getPhysicalPosition());
						writeAttribute(ATTR_PK_POSITION, column.getPkPosition());
						writeAttribute(ATTR_DATATYPE, column.getDatatype());
						writeAttribute(ATTR_DOMAIN, column.getDomain());
						writeAttribute(ATTR_NULLABLE, column.isNullable());
						writeAttribute(ATTR_PK, column.isPk());
						writeAttribute(ATTR_AK, column.isAk());
						writeAttribute(ATTR_IE, column.isIe());
						writeAttribute(ATTR_FK, column.isFk());
						writeAttribute(ATTR_SHOW_PK, column.isShowPk());
						writeAttribute(ATTR_SHOW_AK, column.isShowAk());
						writeAttribute(ATTR_SHOW_FK, column.isShowFk());
						// Columns have no children, so they self-close with '/>'.
						closeElement(true);
					}
				}
				endElement(ELEMENT_ENTITY);
			}
			if (full)
			{
				//create relationships
				for (Relationship relationship : diagram.getRelationships())
				{
					startElement(ELEMENT_RELATIONSHIP);
					writeObjectIdentifier(ATTR_ID, relationship.getId());
					writeAttribute(ATTR_NAME, relationship.getName());
					writeAttribute(ATTR_DESCRIPTION, relationship.getDescription());
					writeAttribute(ATTR_TYPE, relationship.getType().ordinal());
					writeAttribute(ATTR_STYLE, relationship.getRoutingStyle().ordinal());
					writeAttribute(ATTR_SIZE, relationship.getSize());
					writeAttribute(ATTR_COLOR, relationship.getColor());
					// Roles, bending points and labels become child elements, in that fixed order.
					closeElement(false);
	
					writeRole(relationship.getFrom(), ELEMENT_FROM_ROLE);
					writeRole(relationship.getTo(), ELEMENT_TO_ROLE);
					for (Point point : relationship.getBendingPoints())
					{
						writePoint(ELEMENT_POINT, point);
					}
					
					//create labels
					for (DiagramLabel label : relationship.getLabels())
					{
						writeLabel(label);
					}
					endElement(ELEMENT_RELATIONSHIP);
				}
			}
			if (full)
			{
				//create shapes
				for (Shape shape : diagram.getShapes())
				{
					startElement(ELEMENT_SHAPE);
					writeObjectIdentifier(ATTR_ID, shape.getId());
					writeAttribute(ATTR_NAME, shape.getName());
					writeBox(shape.getBox());
					writeAttribute(ATTR_HALIGN, shape.getHorizontalAlignment().ordinal());
					writeAttribute(ATTR_VALIGN, shape.getVerticalAlignment().ordinal());
					closeElement(false);
					
					writeStyle(shape.getStyle(), ELEMENT_SHAPE_STYLE);
					
					// Shape endpoints are written as bare From and To elements carrying only an
					// id, and only when that id is set.
					if (shape.getFromDiagramObjectId() != null)
					{
						startElement(ELEMENT_FROM_ROLE);
						writeObjectIdentifier(ATTR_ID, shape.getFromDiagramObjectId());
						closeElement(true);
					}
					if (shape.getToDiagramObjectId() != null)
					{
						startElement(ELEMENT_TO_ROLE);
						writeObjectIdentifier(ATTR_ID, shape.getToDiagramObjectId());
						closeElement(true);
					}
					for (Point point : shape.getBendingPoints())
					{
						writePoint(ELEMENT_POINT, point);
					}
	
					endElement(ELEMENT_SHAPE);
				}
			}

			endElement(ELEMENT_DIAGRAM);
		}
		return sb.toString();
	}
	
	/**
	 * Writes a style element whose child is a Font, or nothing for a null style. The element name
	 * lets one method serve entity, label and shape styles.
	 */
	private void writeStyle(BoxStyle style, String elmentName)
	{
		if (style != null)
		{
			startElement(elmentName);
			writeAttribute(ATTR_FILL_COLOR, style.getFillColor());
			writeAttribute(ATTR_BORDER_COLOR, style.getBorderColor());
			writeAttribute(ATTR_BORDER_SIZE, style.getBorderSize());
			writeAttribute(ATTR_OPACITY, style.getOpacity());
			writeAttribute(ATTR_FONT_COLOR, style.getFontColor());
			closeElement(false);
			
			writeFont(style.getFont(), ELEMENT_FONT);
			endElement(elmentName);
		}
	}
	
	/**
	 * Always writes a self-closing element and reads font without a null check, so it expects a
	 * non-null font.
	 */
	private void writeFont(DiagramFont font, String elementName)
	{
		startElement(elementName);
		writeAttribute(ATTR_NAME, font.getName());
		writeAttribute(ATTR_SIZE, font.getSize());
		writeAttribute(ATTR_BOLD, font.isBold());
		writeAttribute(ATTR_ITALIC, font.isItalic());
		writeAttribute(ATTR_STRIKEOUT, font.isStrikeout());
		writeAttribute(ATTR_UNDERLINED, font.isUnderlined());
		closeElement(true);
	}
	
	/**
	 * Adds attributes only and no element of its own, so callers must place it between
	 * startElement and closeElement.
	 */
	private void writeBox(Box box)
	{
		writeAttribute(ATTR_X, box.getX());
		writeAttribute(ATTR_Y, box.getY());
		writeAttribute(ATTR_Z, box.getZOrder());
		writeAttribute(ATTR_WIDTH, box.getWidth());
		writeAttribute(ATTR_HEIGHT, box.getHeight());
		writeAttribute(ATTR_SHAPE_TYPE, box.getShapeType().ordinal());
	}
	
	private void writeEntityDisplayType(EntityDisplayOptions.EntityDisplayType type)
	{
		if (type != null)
		{
			writeAttribute(ATTR_DISPLAY_TYPE, type.ordinal());
		}
	}

	/**
	 * Writes displayGrid and displayOptions. The second joins the ordinals of the attribute
	 * display types with commas: ordinals 0, 2 and 3 give '0,2,3', and an empty list gives
	 * displayOptions=''.
	 */
	private void writeEntityDisplayOptions(EntityDisplayOptions options)
	{
		if (options != null)
		{
			writeAttribute(ATTR_DISPLAY_GRID, options.isDisplayGrid());
			StringBuilder displayTypes = new StringBuilder();
			for (EntityDisplayOptions.AttributeDisplayType type : options.getAttributeDisplayTypes())
			{
				// The comma goes before every item except the first, so there is no trailing
				// separator.
				if (displayTypes.length() > 0)
				{
					displayTypes.append(",");
				}
				displayTypes.append(type.ordinal());
			}
			writeAttribute(ATTR_DISPLAY_OPTIONS, displayTypes.toString());
		}
	}
	
	/**
	 * Writes one relationship end: id, name, cardinality and entity reference as attributes, then
	 * an optional Point and one Column element for each referenced column id.
	 */
	private void writeRole(Role role, String elementName)
	{
		startElement(elementName);
		writeObjectIdentifier(ATTR_ID, role.getId());
		writeAttribute(ATTR_NAME, role.getName());
		writeAttribute(ATTR_CARDINALITY, role.getCardinality());
		writeObjectIdentifier(ATTR_ENTITY_ID, role.getEntityId());
		closeElement(false);
		writePoint(ELEMENT_POINT, role.getPoint());
		for (ObjectIdentifier columnId : role.getColumnIds())
		{
			startElement(ELEMENT_COLUMN);
			writeObjectIdentifier(ATTR_ID, columnId);
			closeElement(true);
		}
		endElement(elementName);
	}
	
	/**
	 * A label's children are its position point and then its style; each is skipped when null.
	 */
	private void writeLabel(DiagramLabel label)
	{
		startElement(ELEMENT_LABEL);
		writeAttribute(ATTR_TYPE, label.getType().ordinal());
		closeElement(false);
		writePoint(ELEMENT_POINT, label.getPosition());

		//write label style
		writeStyle(label.getStyle(), ELEMENT_LABEL_STYLE);

		endElement(ELEMENT_LABEL);
	}
	
	/**
	 * Null points are skipped, so callers need not check.
	 */
	private void writePoint(String elementName, Point point)
	{
		if (point != null)
		{
			startElement(elementName);
			writeAttribute(ATTR_X, point.getX());
			writeAttribute(ATTR_Y, point.getY());
			closeElement(true);
		}
	}


	private void startElement(String element)
	{
		sb.append("<").append(element);
	}

	/**
	 * true self-closes the start tag with '/>'; false leaves it open for children, to be ended
	 * later with endElement.
	 */
	private void closeElement(boolean closeTag)
	{
		if (closeTag)
		{
			sb.append("/");
		}
		sb.append(">");
	}

	private void endElement(String element)
	{
		sb.append("</").append(element).append(">");
	}

	/**
	 * Values are wrapped in single quotes. Numbers and booleans are appended as Java prints them,
	 * for example 5 or true, with no escaping.
	 */
	private void writeAttribute(String name, int value)
	{
		sb.append(" ").append(name).append("='").append(value).append("'");
	}
	
	/**
	 * A double prints in Java form, so a width of 2 is written as '2.0'.
	 */
	private void writeAttribute(String name, double value)
	{
		sb.append(" ").append(name).append("='").append(value).append("'");
	}

	private void writeAttribute(String name, boolean value)
	{
		sb.append(" ").append(name).append("='").append(value).append("'");
	}


	/**
	 * A null string leaves the attribute out entirely; any other value is escaped by
	 * XmlUtil.escapeXml before quoting.
	 */
	private void writeAttribute(String name, String value)
	{
		if ( value != null )
		{
			sb.append(" ").append(name).append("='").append(XmlUtil.escapeXml(value)).append("'");
		}
	}


	/**
	 * Writes the identifier's getObjectId value; a null identifier leaves the attribute out.
	 */
	private void writeObjectIdentifier(String name, ObjectIdentifier objId)
	{
		if ( objId != null)
		{
			sb.append(" ").append(name).append("='").append(objId.getObjectId()).append("'");
		}
	}
}
