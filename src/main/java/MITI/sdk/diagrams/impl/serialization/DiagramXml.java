/*
 * Holds the element and attribute names of the diagram XML vocabulary, which subclasses such as
 * the writer get by inheritance. Renaming any value changes the names in every document produced.
 */
package MITI.sdk.diagrams.impl.serialization;

public class DiagramXml
{
	/**
	 * Public, unlike the other names. It names an attribute, and the writer puts the format
	 * version number in it on the Diagram element.
	 */
	public static final String DIAGRAM_VERSION = "v";
	/**
	 * Element names start here; the writer nests Entity, Relationship and Shape elements inside
	 * Diagram.
	 */
	protected static final String ELEMENT_DIAGRAM = "Diagram";
	protected static final String ELEMENT_DEFAULT_FONT = "DefaultFont";
	protected static final String ELEMENT_FONT = "Font";
	protected static final String ELEMENT_ENTITY = "Entity";
	/**
	 * Used both for an entity's full column description and for the bare column references inside
	 * a relationship role.
	 */
	protected static final String ELEMENT_COLUMN = "Column";
	protected static final String ELEMENT_RELATIONSHIP = "Relationship";
	/**
	 * From and To serve both as relationship roles and as shape endpoint references that hold only
	 * an id.
	 */
	protected static final String ELEMENT_FROM_ROLE = "From";
	protected static final String ELEMENT_TO_ROLE = "To";
	protected static final String ELEMENT_POINT = "Point";
	protected static final String ELEMENT_SHAPE = "Shape";
	protected static final String ELEMENT_LABEL = "Label";
	/**
	 * Each style name is used both for the diagram-wide default and for the style of a single
	 * object.
	 */
	protected static final String ELEMENT_ENTITY_STYLE = "EntityStyle";
	protected static final String ELEMENT_LABEL_STYLE = "LabelStyle";
	protected static final String ELEMENT_SHAPE_STYLE = "ShapeStyle";
	/**
	 * Attribute names start here. Several are shared among elements, so their meaning depends on
	 * the enclosing element.
	 */
	protected static final String ATTR_EDIT_LEVEL = "editLevel";
	protected static final String ATTR_NAME = "name";
	protected static final String ATTR_OWNER = "owner";
	protected static final String ATTR_DESCRIPTION = "description";
	/**
	 * Every identifiable element carries its object id under this attribute.
	 */
	protected static final String ATTR_ID = "id";
	protected static final String ATTR_NOTATION_TYPE = "notationType";
	protected static final String ATTR_BACKGROUND_COLOR = "backgroundColor";
	protected static final String ATTR_DISPLAY_GRID = "displayGrid";
	protected static final String ATTR_DISPLAY_OPTIONS = "displayOptions";
	protected static final String ATTR_DISPLAY_DATATYPE = "displayDatatype";
	protected static final String ATTR_DISPLAY_DOMAIN = "displayDomain";
	protected static final String ATTR_DISPLAY_NULL = "displayNull";
	protected static final String ATTR_DISPLAY_PK = "displayPk";
	protected static final String ATTR_DISPLAY_FK = "displayFk";
	protected static final String ATTR_DISPLAY_AK = "displayAk";
	protected static final String ATTR_MAX_DESCRIPTION_LENGTH = "maxDefLength";
	protected static final String ATTR_LINES_ON_TOP = "linesOnTop";
	protected static final String ATTR_ENTITY_TYPE = "entType";
	protected static final String ATTR_COMPLETE = "complete";
	protected static final String ATTR_EXCLUSIVE = "exclusive";
	protected static final String ATTR_DIM_TYPE = "dimType";
	/**
	 * Shared by Font, where it holds the font size, and by Relationship.
	 */
	protected static final String ATTR_SIZE = "size";
	protected static final String ATTR_COLOR = "color";
	protected static final String ATTR_BOLD = "bold";
	protected static final String ATTR_ITALIC = "italic";
	protected static final String ATTR_STRIKEOUT = "strikeout";
	protected static final String ATTR_UNDERLINED = "underlined";
	/**
	 * x and y are shared by boxes and by Point elements.
	 */
	protected static final String ATTR_X = "x";
	protected static final String ATTR_Y = "y";
	protected static final String ATTR_Z = "z";
	protected static final String ATTR_WIDTH = "width";
	protected static final String ATTR_HEIGHT = "height";
	protected static final String ATTR_AUTOSIZE = "autosize";
	protected static final String ATTR_FILL_COLOR = "fillColor";
	protected static final String ATTR_BORDER_SIZE = "borderSize";
	protected static final String ATTR_BORDER_COLOR = "borderColor";
	protected static final String ATTR_OPACITY = "opacity";
	protected static final String ATTR_FONT_COLOR = "fontColor";
	protected static final String ATTR_DISPLAY_TYPE = "displayType";
	protected static final String ATTR_FONT_ID = "fontId";
	protected static final String ATTR_POSITION = "position";
	protected static final String ATTR_PHYSICAL_POSITION = "physPosition";
	protected static final String ATTR_PK_POSITION = "pkPosition";
	protected static final String ATTR_DATATYPE = "datatype";
	protected static final String ATTR_DOMAIN = "domain";
	protected static final String ATTR_NULLABLE = "nullable";
	protected static final String ATTR_PK = "pk";
	protected static final String ATTR_AK = "ak";
	protected static final String ATTR_IE = "ie";
	protected static final String ATTR_FK = "fk";
	protected static final String ATTR_SHOW_PK = "showPk";
	protected static final String ATTR_SHOW_AK = "showAk";
	protected static final String ATTR_SHOW_FK = "showFk";
	protected static final String ATTR_AGGREGATION = "aggregation";
	/**
	 * The writer stores a relationship's routing style ordinal here.
	 */
	protected static final String ATTR_STYLE = "style";
	protected static final String ATTR_CARDINALITY = "cardinality";
	protected static final String ATTR_ENTITY_ID = "entityId";
	protected static final String ATTR_SHAPE_TYPE = "shapeType";
	protected static final String ATTR_HALIGN = "hAlign";
	protected static final String ATTR_VALIGN = "vAlign";
	protected static final String ATTR_DISPLAY_NAME = "displayName";
	protected static final String ATTR_DISPLAY_ROLE_NAMES = "displayRoleName";
	protected static final String ATTR_DISPLAY_CARDINALITY = "displayCardinality";
	/**
	 * Holds an enum ordinal for both relationships and labels.
	 */
	protected static final String ATTR_TYPE = "type";

}
