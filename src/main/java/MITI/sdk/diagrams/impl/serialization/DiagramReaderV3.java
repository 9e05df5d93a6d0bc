/*
 * Builds an in-memory Diagram model from the root element of a version 3 diagram document.
 * getDiagram reads the root's attributes and default styles, then hands each Entity, Relationship
 * and Shape child to a private builder that returns one model object. The builders share geometry,
 * style, font and display-option helpers, and convert attribute text with the inherited read
 * helpers. In this format, entity display options are a displayGrid flag plus a comma-separated
 * list of enum indexes, and columns also carry an ie flag.
 */
package MITI.sdk.diagrams.impl.serialization;

import MITI.MIRException;
import MITI.sdk.diagrams.Box;
import MITI.sdk.diagrams.BoxStyle;
import MITI.sdk.diagrams.Column;
import MITI.sdk.diagrams.Diagram;
import MITI.sdk.diagrams.DiagramFont;
import MITI.sdk.diagrams.DiagramLabel;
import MITI.sdk.diagrams.Entity;
import MITI.sdk.diagrams.EntityDisplayOptions;
import MITI.sdk.diagrams.Relationship;
import MITI.sdk.diagrams.Role;
import MITI.sdk.diagrams.Shape;
import MITI.util.XmlUtil;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Reads diagram version V3.
 */
public class DiagramReaderV3 extends DiagramReader
{
    /**
     * Constructor.
     * 
     * @param version
     * @param root
     */
    public DiagramReaderV3(int version, Element root)
    {
        super(version, root);
    }
    
    /**
     * Makes a single pass over root and returns a new Diagram on each call. Root-level display
     * settings apply diagram-wide, while each Entity element may override them with its own.
     */
    @Override
    public Diagram getDiagram() throws MIRException
    {
        // 1. Get the Diagram
        Diagram diagram = new Diagram(readId(root.getAttribute("id")));
        diagram.setEditLevel(readInt(root.getAttribute("editLevel")));
        diagram.setName(root.getAttribute("name"));
        diagram.setType(readNotationType(root));
        diagram.setBackgroundColor(root.getAttribute("backgroundColor"));
        diagram.setDefinitionMaxLength(readInt(root.getAttribute("maxDefLength")));
        diagram.setLinesOnTop(readBool(root.getAttribute("linesOnTop")));
        diagram.setEntityDisplayType(readDisplayType(root));
        // Null unless the root carries both displayGrid and displayOptions.
        diagram.setEntityDisplayOptions(this.getEntityDisplayOptions(root));
        
        // Default styles (The style object exists and can store any style.)
        diagram.getEntityDefaultBoxStyle().copyGraphicalInfo(getStyle(XmlUtil.getFirstElement(root, "EntityStyle")));
        // A missing style child makes getStyle return null, and that null is what
        // copyGraphicalInfo receives.
        diagram.getLabelDefaultBoxStyle().copyGraphicalInfo(getStyle(XmlUtil.getFirstElement(root, "LabelStyle")));
        diagram.getShapeDefaultBoxStyle().copyGraphicalInfo(getStyle(XmlUtil.getFirstElement(root, "ShapeStyle")));
        
        // Diagram contents
        for (Element entity : (ArrayList<Element>) XmlUtil.getChildElements(root, "Entity"))
            diagram.addEntity(getEntity(entity));
        // Relationships are added in document order, after all entities.
        for (Element relationship : (ArrayList<Element>) XmlUtil.getChildElements(root, "Relationship"))
            diagram.addRelationship(getRelationship(relationship));
        for (Element shape : (ArrayList<Element>) XmlUtil.getChildElements(root, "Shape"))
            diagram.addShape(getShape(shape));
        
        return diagram;
    }
    
    /**
     * Maps one Entity element: identity and text, type flags, then geometry, style and display
     * settings, then its columns in document order. getBox writes into the entity's existing Box
     * instead of assigning a new one.
     */
    private Entity getEntity(Element node)
    {
        // top element
        Entity entity = new Entity(readId(node.getAttribute("id")));
        entity.setName(node.getAttribute("name"));
        entity.setOwner(node.getAttribute("owner"));
        entity.setDescription(node.getAttribute("description"));
        
        // attributes
        entity.setType(readEntityType(node));
        entity.setDimensionalType(readInt(node.getAttribute("dimType")));
        entity.setComplete(readBool(node.getAttribute("complete")));
        entity.setExclusive(readBool(node.getAttribute("exclusive")));
        
        // diagram information
        getBox(entity.getBox(), node);
        // Null style when no EntityStyle child exists.
        entity.setStyle(getStyle(XmlUtil.getFirstElement(node, "EntityStyle")));
        entity.setEntityDisplayType(readDisplayType(node));
        entity.setEntityDisplayOptions(this.getEntityDisplayOptions(node));
        entity.setAutosize(readBool(node.getAttribute("autosize")));
        
        // columns
        for (Element column : (ArrayList<Element>) XmlUtil.getChildElements(node, "Column"))
            entity.addColumn(getColumn(column));
        
        return entity;
    }
    
    /**
     * Reads a column from attributes only. Logical position, physical position and primary-key
     * position are kept as three separate integers.
     */
    private Column getColumn(Element node)
    {
        Column column = new Column(readId(node.getAttribute("id")));
        column.setName(node.getAttribute("name"));
        column.setPosition(readInt(node.getAttribute("position")));
        column.setPhysicalPosition(readInt(node.getAttribute("physPosition")));
        column.setPkPosition(readInt(node.getAttribute("pkPosition")));
        column.setDatatype(node.getAttribute("datatype"));
        column.setDomain(node.getAttribute("domain"));
        column.setNullable(readBool(node.getAttribute("nullable")));
        
        // Key membership flags (pk, ak, ie, fk) are read independently of the showPk, showAk and
        // showFk flags. No show flag is read for ie.
        column.setPk(readBool(node.getAttribute("pk")));
        column.setAk(readBool(node.getAttribute("ak")));
        column.setIe(readBool(node.getAttribute("ie")));
        column.setFk(readBool(node.getAttribute("fk")));
        column.setShowPk(readBool(node.getAttribute("showPk")));
        column.setShowAk(readBool(node.getAttribute("showAk")));
        column.setShowFk(readBool(node.getAttribute("showFk")));
        
        return column;
    }
    
    /**
     * Set the Diagram Object properties.  This is implemented for Entities and Shapes.
     * 
     * @param box
     * @param node
     */
    private void getBox(Box box, Element node)
    {
        // Coordinates and size are doubles, while z order is an integer. The shape type comes from
        // the same element.
        box.setX(readDouble(node.getAttribute("x")));
        box.setY(readDouble(node.getAttribute("y")));
        box.setZOrder(readInt(node.getAttribute("z")));
        box.setWidth(readDouble(node.getAttribute("width")));
        box.setHeight(readDouble(node.getAttribute("height")));
        box.setShapeType(readShapeType(node));
    }
        
    /**
     * Returns null when no style element exists, so callers can tell a missing style from one with
     * blank values. When the element exists, the font is read from its first Font child.
     */
    private BoxStyle getStyle(Element node)
    {
        BoxStyle style = null;
        if (node != null)
        {
            style = new BoxStyle();
            style.setFillColor(node.getAttribute("fillColor"));
            style.setBorderColor(node.getAttribute("borderColor"));
            style.setBorderSize(readInt(node.getAttribute("borderSize")));
            style.setOpacity(readDouble(node.getAttribute("opacity")));
            style.setFontColor(node.getAttribute("fontColor"));
            style.setFont(getDiagramFont(XmlUtil.getFirstElement(node, "Font")));
        }
        
        return style;
    }
    
    /**
     * Never returns null: without a Font element, a DiagramFont with nothing set is returned.
     */
    private DiagramFont getDiagramFont(Element node)
    {
        DiagramFont font = new DiagramFont();
        
        if (node != null)
        {
            font.setName(node.getAttribute("name"));
            font.setSize(readInt(node.getAttribute("size")));
            font.setBold(readBool(node.getAttribute("bold")));
            font.setItalic(readBool(node.getAttribute("italic")));
            font.setStrikeout(readBool(node.getAttribute("strikeout")));
            font.setUnderlined(readBool(node.getAttribute("underlined")));
        }
        
        return font;
    }
    
    /**
     * Used for the root and for each Entity. Returns null unless both displayGrid and
     * displayOptions are present. Each comma-separated token of displayOptions is parsed with
     * readInt and used as an ordinal into AttributeDisplayType.values(). For example, "0,2" adds
     * values()[0] and then values()[2]. Every index must fall within the enum's range, or the
     * array access throws ArrayIndexOutOfBoundsException. Because stored indexes depend on the
     * enum's declaration order, reordering that enum changes how existing files are read.
     */
    private EntityDisplayOptions getEntityDisplayOptions(Element node)
    {
        EntityDisplayOptions options = null;
        
        // The EntityDisplayOptions attributes are valid if the displayGrid and displayOptions attribute exists.
        if (!node.hasAttribute("displayGrid") || !node.hasAttribute("displayOptions"))
            return options;
        
        options = new EntityDisplayOptions();
        options.setDisplayGrid(readBool(node.getAttribute("displayGrid")));
        
        String displayOptionSplit[] = node.getAttribute("displayOptions").split(",");
        for (String displayOption : displayOptionSplit)
            options.getAttributeDisplayTypes().add(EntityDisplayOptions.AttributeDisplayType.values()[readInt(displayOption)]);
        
        return options;
    }
    
    /**
     * Builds a relationship from its attributes, its From and To roles, its bend points in
     * document order and its labels.
     */
    private Relationship getRelationship(Element node)
    {
        // top element
        Relationship relationship = new Relationship(readId(node.getAttribute("id")));
        relationship.setName(node.getAttribute("name"));
        relationship.setDescription(node.getAttribute("description"));
        
        // attributes
        relationship.setType(readRelationshipType(node));
        relationship.setRoutingStyle(readRoutingStyle(node));
        relationship.setSize(readInt(node.getAttribute("size")));
        relationship.setColor(node.getAttribute("color"));
        
        // elements
        relationship.setFrom(getRole((Element)node.getElementsByTagName("From").item(0)));
        relationship.setTo(getRole((Element)node.getElementsByTagName("To").item(0)));
        
        for (Element point : (ArrayList<Element>) XmlUtil.getChildElements(node, "Point"))
            relationship.addBendingPoint(getPoint(point));
            
        for (Element label : (ArrayList<Element>) XmlUtil.getChildElements(node, "Label"))
            relationship.addLabel(getLabel(label));
        
        return relationship;
    }
    
    /**
     * Holds the entity and the participating columns only as ids. Column children here supply
     * nothing but their id attribute.
     */
    private Role getRole(Element node)
    {
        Role role = new Role(readId(node.getAttribute("id")));
        role.setName(node.getAttribute("name"));
        role.setCardinality(node.getAttribute("cardinality"));
        role.setEntityId(readId(node.getAttribute("entityId")));
        role.setPoint(getPoint(XmlUtil.getFirstElement(node, "Point")));
        
        for (Element column : (ArrayList<Element>) XmlUtil.getChildElements(node, "Column"))
            role.addColumnId(readId(column.getAttribute("id")));
        
        return role;
    }
    
    /**
     * The type is fixed at construction. Position comes from the first Point child, and style from
     * LabelStyle, or null without it.
     */
    private DiagramLabel getLabel(Element node)
    {
        // top element
        DiagramLabel label = new DiagramLabel(readLabelType(node));
        label.setPosition(getPoint(XmlUtil.getFirstElement(node, "Point")));
        label.setStyle(getStyle(XmlUtil.getFirstElement(node, "LabelStyle")));
        
        return label;
    }
    
    /**
     * Read a Shape from the node.
     * @param node
     */
    private Shape getShape(Element node)
    {
        // top element
        Shape shape = new Shape(readId(node.getAttribute("id")));
        shape.setName(node.getAttribute("name"));
        
        // diagram information
        getBox(shape.getBox(), node);
        // Shapes use ShapeStyle, so without one the shape has no style of its own.
        shape.setStyle(getStyle(XmlUtil.getFirstElement(node, "ShapeStyle")));
        shape.setHorizontalAlignment(readHorizontalAlignment(node));
        shape.setVerticalAlignment(readVerticalAlignment(node));
        
        // From and To are searched among all descendants. The two ids are set together only when
        // both elements exist, so a shape with a single end keeps neither id.
        Element from = (Element)node.getElementsByTagName("From").item(0);
        Element to = (Element)node.getElementsByTagName("To").item(0);
        if (from != null && to != null)
        {
            shape.setFromDiagramObjectId(readId(from.getAttribute("id")));
            shape.setToDiagramObjectId(readId(to.getAttribute("id")));
        }
        
        // sub elements
        for (Element point : (ArrayList<Element>) XmlUtil.getChildElements(node, "Point"))
            shape.addBendingPoint(getPoint(point));
        
        return shape;
    }
}
