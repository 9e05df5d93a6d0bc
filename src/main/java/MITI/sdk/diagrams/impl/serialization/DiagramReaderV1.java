package MITI.sdk.diagrams.impl.serialization;

import MITI.MIRException;
import MITI.sdk.diagrams.Box;
import MITI.sdk.diagrams.BoxStyle;
import MITI.sdk.diagrams.Color;
import MITI.sdk.diagrams.Column;
import MITI.sdk.diagrams.Diagram;
import MITI.sdk.diagrams.DiagramFont;
import MITI.sdk.diagrams.DiagramLabel;
import MITI.sdk.diagrams.Entity;
import MITI.sdk.diagrams.EntityDisplayOptions;
import MITI.sdk.diagrams.Relationship;
import MITI.sdk.diagrams.Role;
import MITI.sdk.diagrams.Shape;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;

import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads diagrams in the V1 layout. In this layout fonts are listed once and referenced by id from
 * entities and shapes, and the font color lives on the font rather than on the box style.
 */
public class DiagramReaderV1 extends DiagramReader {
    /**
     * Holds the two values this layout stores on a font that DiagramFont does not carry: the
     * font's id, used as the lookup key, and its color, later copied to the box style.
     */
    private static class OldFont extends DiagramFont {
        public ObjectIdentifier id;
        public String color;
        
        public OldFont() {
            this.id = null;
            this.color = Color.BLACK;
        }
    }
    
    private String defaultFillColor;
    private OldFont defaultFont;
    private TreeMap<ObjectIdentifier,OldFont> fonts;
    
    public DiagramReaderV1(int modelId, Element root) {
        super(modelId, root);
        // These defaults apply when the diagram has no fillColor attribute or no single
        // DefaultFont element, and when a box references an unknown font.
        this.defaultFillColor = Color.WHITE;
        this.defaultFont = new OldFont();
        this.fonts = new TreeMap<ObjectIdentifier,OldFont>();
    }

    @Override
    public Diagram getDiagram() throws MIRException {
        Diagram d = new Diagram(readDef(root.getAttribute("id")));

        d.setEditLevel(readInt(root.getAttribute("editLevel")));
        d.setName(root.getAttribute("name"));
        d.setType(readNotationType(root));
        // Colors are stored in "0x" hex and converted to "#" form, so "0xFF8000" becomes
        // "#FF8000". Every occurrence of "0x" is replaced.
        d.setBackgroundColor(root.getAttribute("backgroundColor").replace("0x", "#"));
        d.setDefinitionMaxLength(readInt(root.getAttribute("maxDefLength")));
        d.setLinesOnTop(readBool(root.getAttribute("linesOnTop")));
        
        // The diagram fill color and the fonts must be read before any entity or shape, because
        // getStyle resolves each box against them.
        if (root.hasAttribute("fillColor")) {
            this.defaultFillColor = root.getAttribute("fillColor").replace("0x", "#");
        }

        d.setEntityDisplayType(readDisplayType(root));
        d.setEntityDisplayOptions(getEntityDisplayOptions(root));

        // read in the default font
        NodeList nl = root.getElementsByTagName("DefaultFont");
        // getElementsByTagName searches all descendants. With zero or several DefaultFont
        // elements, the built-in default is kept.
        if (nl.getLength() == 1) {
            this.defaultFont = getOldFont((Element)nl.item(0));
        }

        // read in the fonts
        nl = root.getElementsByTagName("Font");
        for (int i = 0; i < nl.getLength(); i++) {
            OldFont f = getOldFont((Element)nl.item(i));
            // A later font with the same id replaces an earlier one.
            this.fonts.put(f.id, f);
        }
        
        // add all the entities to the diagram
        nl = root.getElementsByTagName("Entity");
        for (int i = 0; i < nl.getLength(); i++) {
            d.addEntity(getEntity((Element)nl.item(i)));
        }

        // add all the relationships to the diagram
        nl = root.getElementsByTagName("Relationship");
        for (int i = 0; i < nl.getLength(); i++) {
            // Relationships are read only after all entities have been added, and the check below
            // reads the from role's entity.
            Relationship r = getRelationship((Element)nl.item(i));
            d.addRelationship(r);
            // A SUB_TYPE relationship leaving a GENERALIZATION entity is retyped SUPER_TYPE after
            // it has been added.
            if ((r.getType() == Relationship.DiagramRelationshipType.SUB_TYPE) &&
                    (r.getFrom().getEntity().getType() == Entity.DiagramEntityType.GENERALIZATION)) {
                r.setType(Relationship.DiagramRelationshipType.SUPER_TYPE);
            }
        }

        // add all the shapes to the diagram
        nl = root.getElementsByTagName("Shape");
        for (int i = 0; i < nl.getLength(); i++) {
            d.addShape(getShape((Element)nl.item(i)));
        }
        
        return d;
    }

    /**
     * get a font from the element
     * @param e an element containing a font
     * @return the Font
     */
    private OldFont getOldFont(Element e) {
        OldFont f = new OldFont();
        f.id = this.readDef(e.getAttribute("id"));
        f.setName(e.getAttribute("name"));
        f.setSize(this.readInt(e.getAttribute("size")));
        f.color = e.getAttribute("color").replace("0x", "#");
        f.setBold(this.readBool(e.getAttribute("bold")));
        f.setItalic(this.readBool(e.getAttribute("italic")));
        f.setStrikeout(this.readBool(e.getAttribute("strikeout")));
        f.setUnderlined(this.readBool(e.getAttribute("underlined")));
        
        return f;
    }
    
    /**
     * get the Entity represented by this XML element
     * @param e an element containing an entity
     * @return the Entity object
     */
    private Entity getEntity(Element e) {
        // Box and style are filled from attributes of the entity element itself. The style starts
        // as a new BoxStyle each time.
        Entity en = new Entity(this.readDef(e.getAttribute("id")));
        
        en.setName(e.getAttribute("name"));
        en.setOwner(e.getAttribute("owner"));
        en.setDescription(e.getAttribute("description"));
        en.setType(this.readEntityType(e));
        en.setDimensionalType(this.readInt(e.getAttribute("dimType")));
        en.setComplete(this.readBool(e.getAttribute("complete")));
        en.setExclusive(this.readBool(e.getAttribute("exclusive")));
        
        // get the box and style elements
        this.getBox(en.getBox(), e);
        en.setStyle(new BoxStyle());
        this.getStyle(en.getStyle(), e);
        
        // set the display options
        en.setEntityDisplayType(this.readDisplayType(e));
        en.setEntityDisplayOptions(this.getEntityDisplayOptions(e));
        en.setAutosize(this.readBool(e.getAttribute("autosize")));

        // get the columns for this entity
        NodeList nl = e.getElementsByTagName("Column");
        for (int i = 0; i < nl.getLength(); i++) {
            en.addColumn(this.getColumn((Element)nl.item(i)));
        }
        
        return en;
    }
    
    /**
     * create a Column from the XML element
     * @param e an Element containing the column
     * @return the Column object
     */
    private Column getColumn(Element e) {
        Column c = new Column(this.readDef(e.getAttribute("id")));
        
        c.setName(e.getAttribute("name"));
        c.setPosition(this.readInt(e.getAttribute("position")));
        c.setPhysicalPosition(this.readInt(e.getAttribute("physPosition")));
        c.setPkPosition(this.readInt(e.getAttribute("pkPosition")));
        c.setDatatype(e.getAttribute("datatype"));
        c.setDomain(e.getAttribute("domain"));
        c.setNullable(this.readBool(e.getAttribute("nullable")));
        c.setPk(this.readBool(e.getAttribute("pk")));
        c.setAk(this.readBool(e.getAttribute("ak")));
        c.setFk(this.readBool(e.getAttribute("fk")));
        c.setShowPk(this.readBool(e.getAttribute("showPk")));
        c.setShowAk(this.readBool(e.getAttribute("showAk")));
        c.setShowFk(this.readBool(e.getAttribute("showFk")));
        
       return c;
    }
    
    /**
     * fill a box from an element
     * @param b the box to fill
     * @param e the element to parse for the box info
     */
    private void getBox(Box b, Element e) {
        b.setX(this.readDouble(e.getAttribute("x")));
        b.setY(this.readDouble(e.getAttribute("y")));
        b.setZOrder(this.readInt(e.getAttribute("z")));
        b.setWidth(this.readDouble(e.getAttribute("width")));
        b.setHeight(this.readDouble(e.getAttribute("height")));
        b.setShapeType(this.readShapeType(e));
    }
    
    /**
     * fill a style from an element
     * @param s the style to fill
     * @param e the element to parse for the style info
     */
    private void getStyle(BoxStyle s, Element e) {
        // A box without its own fillColor takes the diagram-level fill color, or white.
        if (e.hasAttribute("fillColor")) {
            s.setFillColor(e.getAttribute("fillColor").replace("0x", "#"));
        } else {
            s.setFillColor(this.defaultFillColor);
        }
        s.setBorderSize(this.readInt(e.getAttribute("borderSize")));
        s.setBorderColor(e.getAttribute("borderColor").replace("0x", "#"));
        
        // old diagram versions set the font color on the font itself
        ObjectIdentifier fId = this.readId(e.getAttribute("fontId"));
        OldFont f = this.fonts.get(fId);
        if (f == null) {
            // no font for this id found, use the default
            f = this.defaultFont;
        }
        s.getFont().copyGraphicalInfo(f);
        s.setFontColor(f.color);
    }
    
    /**
     * get the display options from an entity element
     * @param e element to parse for the display options
     * @return an EntityDisplayOptions object
     */
    private EntityDisplayOptions getEntityDisplayOptions(Element e) {
        EntityDisplayOptions dOpt = null;
        // Returns null unless at least one of the seven display attributes is present, so an
        // element with none of them is left unset rather than given all-false options. Once any
        // one is present, each absent one reads as false.
        if (e.hasAttribute("displayGrid") ||
                e.hasAttribute("displayDatatype") ||
                e.hasAttribute("displayDomain") ||
                e.hasAttribute("displayNull") ||
                e.hasAttribute("displayPk") ||
                e.hasAttribute("displayFk") ||
                e.hasAttribute("displayAk")) {
            dOpt = new EntityDisplayOptions();
            dOpt.setDisplayGrid(this.readBool(e.getAttribute("displayGrid")));
            dOpt.setAttributeDisplayOptions(this.readBool(e.getAttribute("displayPk")),
                    this.readBool(e.getAttribute("displayDatatype")),
                    this.readBool(e.getAttribute("displayDomain")),
                    this.readBool(e.getAttribute("displayNull")),
                    this.readBool(e.getAttribute("displayFk")),
                    this.readBool(e.getAttribute("displayAk")));
            
        }
        return dOpt;
    }
    
    /**
     * parse a relationship from an XML element
     * @param e the element with the relationship info
     * @return the relationship object parsed out of the element
     */
    private Relationship getRelationship(Element e) {
        Element f = XmlUtil.getFirstElement(e,"From");
        Element t = XmlUtil.getFirstElement(e,"To");
        
        ObjectDefinition id = this.readDef(e.getAttribute("id"));
        Relationship r = new Relationship(id);
        
        r.setName(e.getAttribute("name"));
        r.setDescription(e.getAttribute("description"));
        // the relationship type is derived from the object type in the id
        switch (id.getObjectType()) {
        case 155:
            r.setType(Relationship.DiagramRelationshipType.SUB_TYPE);
            break;
        case 27:
            r.setType(Relationship.DiagramRelationshipType.VIEW);
            break;
        case 92:
            r.setType(Relationship.DiagramRelationshipType.JOIN);
            break;
        case 17:
            // Only this object type reads an element attribute, which chooses between AGGREGATION
            // and ASSOCIATION. Any unlisted object type gives DEFAULT.
            r.setType(this.readBool(e.getAttribute("aggregation")) ? Relationship.DiagramRelationshipType.AGGREGATION :
                Relationship.DiagramRelationshipType.ASSOCIATION);
            break;
        default:
            r.setType(Relationship.DiagramRelationshipType.DEFAULT);
        }
        r.setRoutingStyle(this.readRoutingStyle(e));
        r.setSize(this.readInt(e.getAttribute("size")));
        r.setColor(e.getAttribute("color").replace("0x", "#"));
        // The From and To elements are both read for their flags below, so a relationship element
        // is expected to have both.
        r.setFrom(this.getRole(f));
        r.setTo(this.getRole(t));
        
        // get all the bending points along the relationship
        NodeList nl = e.getElementsByTagName("Point");
        // getElementsByTagName also returns Points nested in From, To or Label, so only direct
        // children count as bending points.
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getParentNode() == e) {
                // only add an extra point if the parent is a Relationship elemenet
                r.addBendingPoint(this.getPoint((Element)n));
            }
        }

        if (this.readBool(e.getAttribute("displayName"))) {
            // the relationship name label takes the position of the relationship's Label element
            DiagramLabel l = new DiagramLabel(DiagramLabel.DiagramLabelType.RELATIONSHIP_NAME);
            // getPoint returns null when there is no Label element, leaving the label
            // unpositioned.
            l.setPosition(this.getPoint(XmlUtil.getFirstElement(e,"Label")));
            r.addLabel(l);
        }
        
        if (this.readBool(e.getAttribute("displayRoleName"))) {
            // the role names are shown in a single label at the relationship's Label position
            DiagramLabel l = new DiagramLabel(DiagramLabel.DiagramLabelType.RELATIONSHIP_ROLES);
            l.setPosition(this.getPoint(XmlUtil.getFirstElement(e,"Label")));
            r.addLabel(l);

            // When the relationship shows role names but neither role flag is set, no role name
            // display type is set.
            if (this.readBool(f.getAttribute("displayName")) && this.readBool(t.getAttribute("displayName"))) {
                r.setRoleNames(Relationship.RoleNameDisplayType.FROM_AND_TO);
            } else if (this.readBool(f.getAttribute("displayName"))) {
                r.setRoleNames(Relationship.RoleNameDisplayType.FROM_ONLY);
            } else if (this.readBool(t.getAttribute("displayName"))) {
                r.setRoleNames(Relationship.RoleNameDisplayType.TO_ONLY);
            }
        } else {
            // display the from and to role names individually based on their own flags
            if (this.readBool(f.getAttribute("displayName"))) {
                DiagramLabel l = new DiagramLabel(DiagramLabel.DiagramLabelType.FROM_ROLE);
                l.setPosition(this.getPoint(XmlUtil.getFirstElement(f, "Label")));
                r.addLabel(l);
            }
            if (this.readBool(t.getAttribute("displayName"))) {
                DiagramLabel l = new DiagramLabel(DiagramLabel.DiagramLabelType.TO_ROLE);
                l.setPosition(this.getPoint(XmlUtil.getFirstElement(t, "Label")));
                r.addLabel(l);
            }
        }
        
        // display the cardinalities if the flags are set
        if (this.readBool(f.getAttribute("displayCardinality"))) {
            // Cardinality labels get no position from this layout.
            r.addLabel(new DiagramLabel(DiagramLabel.DiagramLabelType.FROM_CARDINALITY));
        }
        if (this.readBool(t.getAttribute("displayCardinality"))) {
            r.addLabel(new DiagramLabel(DiagramLabel.DiagramLabelType.TO_CARDINALITY));
        }
        
        return r;
    }
    
    /**
     * parse an XML Element to create a Role object
     * @param e the Element containing the role info
     * @return the parsed Role
     */
    private Role getRole(Element e) {
        Role r = new Role(this.readDef(e.getAttribute("id")));
        
        r.setName(e.getAttribute("name"));
        r.setCardinality(e.getAttribute("cardinality"));
        r.setEntityId(readId(e.getAttribute("entityId")));
        
        NodeList nl = e.getElementsByTagName("Point");
        // Takes the first Point at any depth below the role. Without one, the role's point is left
        // unset.
        if (nl.getLength() > 0) {
            r.setPoint(this.getPoint((Element)nl.item(0)));
        }
        
        nl = e.getElementsByTagName("Column");
        for (int i = 0; i < nl.getLength(); i++) {
            // Column references keep only their ids, read with readId.
            r.addColumnId(this.readId(((Element)nl.item(i)).getAttribute("id")));
        }
        return r;
    }
    
    /**
     * get a Shape from an Element
     * @param e the Element containing the shape info
     * @return the Shape object
     */
    private Shape getShape(Element e) {
        Shape s = new Shape(this.readDef(e.getAttribute("id")));
        
        s.setName(e.getAttribute("name"));
        this.getBox(s.getBox(), e);
        s.setStyle(new BoxStyle());
        
        this.getStyle(s.getStyle(), e);

        s.setHorizontalAlignment(this.readHorizontalAlignment(e));
        s.setVerticalAlignment(this.readVerticalAlignment(e));
        
        // NodeList.item returns null when the tag is absent. The connected object ids are set only
        // when both From and To exist.
        Element f = (Element)e.getElementsByTagName("From").item(0);
        Element t = (Element)e.getElementsByTagName("To").item(0);
        if (f != null && t != null) {
            s.setFromDiagramObjectId(this.readId(f.getAttribute("id")));
            s.setToDiagramObjectId(this.readId(t.getAttribute("id")));
        }
        
        NodeList nl = e.getElementsByTagName("Point");
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            // As for relationships, nested Points are skipped, and only direct children of the
            // shape become bending points.
            if (n.getParentNode() == e) {
                // only add an extra point if the parent is a Shape element
                s.addBendingPoint(this.getPoint((Element)n));
            }
        }

        return s;
    }
}
