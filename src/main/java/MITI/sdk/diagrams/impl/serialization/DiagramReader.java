package MITI.sdk.diagrams.impl.serialization;

import MITI.MIRException;
import MITI.sdk.diagrams.Box;
import MITI.sdk.diagrams.Diagram;
import MITI.sdk.diagrams.DiagramLabel;
import MITI.sdk.diagrams.Entity;
import MITI.sdk.diagrams.EntityDisplayOptions;
import MITI.sdk.diagrams.Point;
import MITI.sdk.diagrams.Relationship;
import MITI.sdk.diagrams.Shape;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;

import org.w3c.dom.Element;

/**
 * An abstract class to read a diagram from an XML element.  There may be multiple versions of
 * reader classes depending on the version of the XML.
 */
public abstract class DiagramReader extends DiagramXml {
    /**
     * modelId is applied to every id this reader builds; the model part of an id string is never
     * used.
     */
    protected int modelId;
    protected Element root;

    /**
     * create a reader for the given root element
     * @param modelId - the model ID to which this diagram, and therefore each diagram object, belongs
     * @param root - the root XML element
     */
    public DiagramReader(int modelId, Element root) {
        this.modelId = modelId;
        this.root = root;
    }

    /**
     * return the Diagram object represented by the root element
     * @return the diagram
     * @throws MIRException
     */
    public abstract Diagram getDiagram() throws MIRException;

    /**
     * get a point element
     * @param e - the point element
     * @return - the Point object
     */
    protected Point getPoint(Element e) {
        // A null element gives a null point. A missing or unparsable coordinate becomes 0.0, so
        // <Point x="3.5"/> yields (3.5, 0.0).
        Point p = null;

        if (e != null) {
            double x, y;
            x = readDouble(e.getAttribute("x"));
            y = readDouble(e.getAttribute("y"));
            p = new Point(x, y);
        }
        return p;
    }

    /**
     * return a boolean attribute from a string
     * @param s string to convert to a boolean
     * @return true only if the string is "true"
     */
    protected boolean readBool(String s) {
        // This is an exact, case-sensitive match: "TRUE", "1" or a missing attribute all read as
        // false.
        return "true".equals(s);
    }

    /**
     * return an int attribute from a string
     * @param s string to convert to an int
     * @return the parsed value, or 0 if it cannot be parsed
     */
    protected int readInt(String s) {
        int t;
        try {
            // An absent attribute arrives as an empty string and so reads as 0. Callers that index
            // enums by this value get ordinal 0, not their fallback.
            t = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            t = 0;
        }
        return t;
    }

    /**
     * return a double attributes from a string
     * @param s string to convert to a double
     * @return the parsed value, or 0.0 if it cannot be parsed
     */
    protected double readDouble(String s) {
        double d;
        try {
            // Same rule as readInt: anything unparsable, including an empty string, becomes 0.0
            // rather than failing the load.
            d = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            d = 0.0;
        }
        return d;
    }

    /**
     * create an object id from a string
     * @param s the string to read the id from
     * @return the object id object
     */
    protected ObjectIdentifier readId(String s) {
        ObjectIdentifier o = null;

        // Only the last comma-separated field is used, as the object id within this.modelId:
        // "7,42" gives id 42. An empty string gives null, and a non-numeric last field throws
        // NumberFormatException.
        if (!s.isEmpty()) {
            String[] parts = s.split(",");
            o = new ObjectIdentifier(this.modelId, Integer.parseInt(parts[parts.length-1]));
        }
        return o;
    }

    /**
     * create an object definition from a string
     * @param s string to read the object definition from
     * @return the object defintion object
     */
    protected ObjectDefinition readDef(String s) {
        ObjectDefinition o = null;

        if (!s.isEmpty()) {
            String[] parts = s.split(",");
            // The last two fields are the id and the object type: "7,42,16" gives id 42 and type
            // 16. The string needs at least two fields, and the type must fit in a short.
            int i = parts.length - 2;
            o = new ObjectDefinition(this.modelId, Integer.parseInt(parts[i]), Short.parseShort(parts[i+1]));
        }
        return o;
    }

    /**
     * parse the display type from the element
     * @param e the entity element where the display type is stored and where to parse the display type from
     * @return the entity display type
     */
    protected EntityDisplayOptions.EntityDisplayType readDisplayType(Element e) {
        EntityDisplayOptions.EntityDisplayType t;
        // A missing attribute returns null so callers can tell an unset value from a stored one.
        // An out-of-range value falls back to ATTRIBUTE.
        if (e.hasAttribute("displayType")) {
            int v = readInt(e.getAttribute("displayType"));
            if (v < 0 || v >= EntityDisplayOptions.EntityDisplayType.values().length) {
                t = EntityDisplayOptions.EntityDisplayType.ATTRIBUTE;
            } else {
                t = EntityDisplayOptions.EntityDisplayType.values()[v];
            }
        } else {
            t = null;
        }
        return t;
    }

    /**
     * parse the entity type from the element
     * @param e the element to parse the entity type from
     * @return the entity type
     */
    protected Entity.DiagramEntityType readEntityType(Element e) {
        Entity.DiagramEntityType t;
        if (e.hasAttribute("entType")) {
            int v = readInt(e.getAttribute("entType"));
            // Out-of-range values fall back to TABLE. Without entType the id attribute must be
            // present, since readDef returns null for an empty string and its type is read next.
            if (v < 0 || v >= Entity.DiagramEntityType.values().length) {
                t = Entity.DiagramEntityType.TABLE;
            } else {
                t = Entity.DiagramEntityType.values()[v];
            }
        } else {
            // no explicit type, derive it from the object type in the id
            ObjectDefinition def = readDef(e.getAttribute("id"));
            if (def.getObjectType() == 16) {
                t = Entity.DiagramEntityType.GENERALIZATION;
            } else if (def.getObjectType() == 25) {
                t = Entity.DiagramEntityType.VIEW;
            } else {
                t = Entity.DiagramEntityType.TABLE;
            }
        }
        return t;
    }

    /**
     * Each enum reader below maps the stored integer to an ordinal. A value outside the range
     * falls back to a fixed default, while a missing attribute reads as 0 and so picks the first
     * constant.
     */
    protected Shape.HorizontalAlignment readHorizontalAlignment(Element e) {
        Shape.HorizontalAlignment a;
        int v = readInt(e.getAttribute("hAlign"));
        if (v < 0 || v >= Shape.HorizontalAlignment.values().length) {
            a = Shape.HorizontalAlignment.LEFT ;
        } else {
            a = Shape.HorizontalAlignment.values()[v];
        }
        return a;
    }

    protected DiagramLabel.DiagramLabelType readLabelType(Element e) {
        DiagramLabel.DiagramLabelType t;
        int v = readInt(e.getAttribute("type"));
        if (v < 0 || v >= DiagramLabel.DiagramLabelType.values().length) {
            t = DiagramLabel.DiagramLabelType.RELATIONSHIP_NAME;
        } else {
            t = DiagramLabel.DiagramLabelType.values()[v];
        }
        return t;
    }

    protected Diagram.DiagramNotationType readNotationType(Element e) {
        Diagram.DiagramNotationType t;
        int v = readInt(e.getAttribute("notationType"));
        if (v < 0 || v >= Diagram.DiagramNotationType.values().length) {
            t = Diagram.DiagramNotationType.IDEF1X;
        } else {
            t = Diagram.DiagramNotationType.values()[v];
        }
        return t;
    }

    protected Relationship.DiagramRelationshipType readRelationshipType(Element e) {
        Relationship.DiagramRelationshipType t;
        int v = readInt(e.getAttribute("type"));
        if (v < 0 || v >= Relationship.DiagramRelationshipType.values().length) {
            t = Relationship.DiagramRelationshipType.DEFAULT;
        } else {
            t = Relationship.DiagramRelationshipType.values()[v];
        }
        return t;
    }

    protected Relationship.LineRoutingStyle readRoutingStyle(Element e) {
        Relationship.LineRoutingStyle s;
        int v = readInt(e.getAttribute("style"));
        if (v < 0 || v >= Relationship.LineRoutingStyle.values().length) {
            s = Relationship.LineRoutingStyle.ORTHOGONAL;
        } else {
            s = Relationship.LineRoutingStyle.values()[v];
        }
        return s;
    }

    protected Box.DiagramShapeType readShapeType(Element e) {
        Box.DiagramShapeType s;
        int v = readInt(e.getAttribute("shapeType"));
        if (v < 0 || v >= Box.DiagramShapeType.values().length) {
            s = Box.DiagramShapeType.RECTANGLE;
        } else {
            s = Box.DiagramShapeType.values()[v];
        }
        return s;
    }

    protected Shape.VerticalAlignment readVerticalAlignment(Element e) {
        Shape.VerticalAlignment a;
        int v = readInt(e.getAttribute("vAlign"));
        if (v < 0 || v >= Shape.VerticalAlignment.values().length) {
            a = Shape.VerticalAlignment.TOP;
        } else {
            a = Shape.VerticalAlignment.values()[v];
        }
        return a;
    }
}
