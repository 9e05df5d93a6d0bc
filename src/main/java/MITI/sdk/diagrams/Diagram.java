package MITI.sdk.diagrams;

import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.TreeMap;

/**
 * Diagram object
 * 
 */
public class Diagram extends DiagramObject {
	/* Convenience sometimes used */
	public static final double FLASH_DPI = 72.0;
	/**
	 * These two values differ by a factor of 4/3. For example, 96 units at MIR_SKD_DPI correspond
	 * to 72 at FLASH_DPI.
	 */
	public static final double MIR_SKD_DPI = 96.0;
	
	/* Diagram types */
	public enum DiagramNotationType { IDEF1X, INFORMATION_ENGINEERING, DIMENSIONAL_MODELING, OBJECT_MODELING }
	
	/** Edit level of this diagram */
	private int editLevel = 0;
	
	/** True if this diagram is editable */
	private boolean editable = false;

	/** True if this diagram is locked */
	private boolean locked = true;
	
	/** The notation style of this diagram */
	private DiagramNotationType type = DiagramNotationType.IDEF1X;

	/** The background color of the diagram */
	private String backgroundColor = Color.WHITE;

	/** Max definition length */
	private int definitionMaxLength = 0;

	/** Are lines drawn on top of entity boxes? */
	private boolean linesOnTop = false;

	/** How entity boxes should be displayed */
	private EntityDisplayOptions.EntityDisplayType entityType = EntityDisplayOptions.EntityDisplayType.ATTRIBUTE;

	/** Default settings of entity/table display */
	private EntityDisplayOptions entityOptions = EntityDisplayOptions.getDefault();
	
	/** Default Style of Entity/anchor Boxes */
	private BoxStyle entityStyle = new BoxStyle(Color.WHITE, Color.BLACK, 1);
	
	/** Default Style of Label Boxes */
	private BoxStyle labelStyle = new BoxStyle(null, null, 0);

	/** Default Style of Shape Boxes */
	private BoxStyle shapeStyle = new BoxStyle(Color.SHAPE_FILL, Color.SHAPE_BORDER, 1);
	
	/** List of Entities in this diagram */
	private TreeMap<ObjectIdentifier, Entity> entities = new TreeMap<ObjectIdentifier, Entity>();
	
	/** List of Relationships in this diagram */
	private TreeMap<ObjectIdentifier, Relationship> relationships = new TreeMap<ObjectIdentifier, Relationship>();

	/** List of Shapes/Labels in this diagram */
	private TreeMap<ObjectIdentifier, Shape> shapes = new TreeMap<ObjectIdentifier, Shape>();

	/**
	 * Creates an empty instance of a diagram.
	 * 
	 * @param oid ObjectId of the diagram.
	 */
	public Diagram (ObjectIdentifier oid) {
		super(oid);
	}

	/**
	 * Copies the layout information from another diagram (isn't included in equals or hashcode methods).
	 * 
	 * @param diag Diagram to copy information from.
	 */
	public void copyGraphicalInfo(Diagram diag) {
		// Copies presentation settings only. Edit level, editable, locked and the entity,
		// relationship and shape maps stay as they are. The option and style objects of this
		// diagram are kept and updated in place rather than replaced by those of diag.
		type = diag.type;
		backgroundColor = diag.backgroundColor;
		definitionMaxLength = diag.definitionMaxLength;
		linesOnTop = diag.linesOnTop;
		entityType = diag.entityType;
		entityOptions.copyGraphicalInfo(diag.entityOptions);
		entityStyle.copyGraphicalInfo(diag.entityStyle);
		labelStyle.copyGraphicalInfo(diag.labelStyle);
		shapeStyle.copyGraphicalInfo(diag.shapeStyle);
	}
	
	/**
	 * @return the current user's current editLevel for this diagram.
	 */
	public int getEditLevel() {
		return editLevel;
	}
	
	/**
	 * @param level the result from {@link #getEditLevel()} to set.
	 */
	public void setEditLevel(int level) {
		editLevel = level;
	}
	
	/**
	 * @return true if this diagram is editable.
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * @param editable the result from {@link #isEditable()} to set.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * @return true if this diagram is locked.
	 */
	public boolean isLocked() {
		return locked;
	}

	/**
	 * @param locked the result from {@link #isLocked()} to set.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	/**
	 * @return the diagram's notation style.
	 */
	public DiagramNotationType getType() {
		return type;
	}

	/**
	 * @param type the result from {@link #getType()} to set.
	 */
	public void setType(DiagramNotationType type) {
		this.type = type;
	}
	
	/**
	 * @return the diagram's background color.
	 */
	public String getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * @param color the result from {@link #getBackgroundColor()} to set.
	 */
	public void setBackgroundColor(String color) {
		backgroundColor = color;
	}
	
	/**
	 * @return the diagram's maximum definition length.
	 */
	public int getDefinitionMaxLength() {
		return definitionMaxLength;
	}

	/**
	 * @param definitionMaxLength the result from {@link #getDefinitionMaxLength()} to set.
	 */
	public void setDefinitionMaxLength(int definitionMaxLength) {
		this.definitionMaxLength = definitionMaxLength;
	}
	
	/**
	 * @return true if lines are to be drawn on top of entity boxes.
	 */
	public boolean isLinesOnTop() {
		return linesOnTop;
	}

	/**
	 * @param linesOnTop the result from {@link #isLinesOnTop()} to set.
	 */
	public void setLinesOnTop(boolean linesOnTop) {
		this.linesOnTop = linesOnTop;
	}
	
	/**
	 * @return how entity boxes should be displayed.
	 */
	public EntityDisplayOptions.EntityDisplayType getEntityDisplayType() {
		return entityType;
	}
	
	/**
	 * @param entityType the result from {@link #getEntityDisplayType()} to set.
	 */
	public void setEntityDisplayType(EntityDisplayOptions.EntityDisplayType entityType) {
		// A null argument resets to ATTRIBUTE, so this field is never null. Entity.getDisplayType
		// falls back to it without a check.
		if (entityType != null)
			this.entityType = entityType;
		else
			this.entityType = EntityDisplayOptions.EntityDisplayType.ATTRIBUTE;
	}
	
	/**
	 * @return the diagram's entity display options.
	 */
	public EntityDisplayOptions getEntityDisplayOptions() {
		return entityOptions;
	}
	
	/**
	 * @param entityOptions the result from {@link #getEntityDisplayOptions()} to set.
	 */
	public void setEntityDisplayOptions(EntityDisplayOptions entityOptions) {
		// A null argument resets to the defaults, so this field is never null. Entity's isDisplay
		// methods read it whenever an entity has no options of its own.
		if (entityOptions != null)
			this.entityOptions = entityOptions;
		else
			this.entityOptions = EntityDisplayOptions.getDefault();
	}
	
	/**
	 * @return the entity default box style.
	 */
	public BoxStyle getEntityDefaultBoxStyle() {
		return entityStyle;
	}

	/**
	 * @return the label default box style.
	 */
	public BoxStyle getLabelDefaultBoxStyle() {
		return labelStyle;
	}
	
	/**
	 * @return the shape default box style.
	 */
	public BoxStyle getShapeDefaultBoxStyle() {
		return shapeStyle;
	}
	/**
	 * Adds a new entity to the diagram.
	 * 
	 * @param ent the new Entity to add to the diagram.
	 */
	public void addEntity(Entity ent) {
		// Sets the back-reference before storing the entity, and an entity with the same id
		// replaces the earlier one. Columns pick up the diagram only when Entity.addColumn runs,
		// so add the entity here before adding its columns.
		ent.diagram = this;
		entities.put(ent.getId(), ent);
	}

	/**
	 * Removes an Entity from the diagram.
	 * 
	 * @param ent the Entity to remove to the diagram.
	 */
	public void removeEntity(Entity ent) {
		/* Remove relationships of entity if any */
		for (Relationship rel : getRelationships())
			if (rel.getFrom().getEntityId().equals(ent.getId()) || rel.getTo().getEntityId().equals(ent.getId()))
				removeRelationship(rel);

		// Relationships touching the entity are removed first. The loop walks the array copy from
		// getRelationships, so removing entries while looping is allowed.
		entities.remove(ent.getId());
	}
	
	/**
	 * Gets an Entity from the diagram.
	 * 
	 * @param oid ObjectId of the desired Entity.
	 * 
	 * @return Entity from the diagram of oid.
	 */
	public Entity getEntity(ObjectIdentifier oid) {
		if (oid != null)
			return entities.get(oid);
		else
			return null;
	}

	/**
	 * Gets array of Entities from the diagram.
	 * 
	 * @return Array of Entities from the diagram.
	 */
	public Entity[] getEntities() {
		return entities.values().toArray(new Entity[entities.size()]);
	}

	/**
	 * Adds a new relationship to the diagram.
	 * 
	 * @param rel the new Relationship to add to the diagram.
	 */
	public void addRelationship(Relationship rel) {
		rel.diagram = this;
		relationships.put(rel.getId(), rel);
	}

	/**
	 * Removes an Relationship from the diagram.
	 * 
	 * @param rel the Relationship to remove to the diagram.
	 */
	public void removeRelationship(Relationship rel) {
		relationships.remove(rel.getId());
	}
	
	/**
	 * Gets a Relationship from the diagram.
	 * 
	 * @param oid ObjectId of the desired Relationship.
	 * 
	 * @return Relationship from the diagram of oid.
	 */
	public Relationship getRelationship(ObjectIdentifier oid) {
		if (oid != null)
			return relationships.get(oid);
		else
			return null;
	}

	/**
	 * Gets array of Relationships from the diagram.
	 * 
	 * @return Array of Relationships from the diagram.
	 */
	public Relationship[] getRelationships() {
		return relationships.values().toArray(new Relationship[relationships.size()]) ;
	}

	/**
	 * Creates a new Shape Object for Diagram
	 */
	public Shape createShape()	{
		/* Unique OID with conflict resolution, counting down from -1 */
		ObjectDefinition odef = new ObjectDefinition(getId().getModelId(), -1, (short) 151);
		// Shape ids start at -1 and count down until an unused one is found. For example, with -1
		// and -2 already taken, the new shape gets -3.
		while (shapes.containsKey(odef))
			odef.setObjectId(odef.getObjectId() - 1);

		Shape shape = new Shape(odef);
		addShape(shape);

		return	shape;
	}

	/**
	 * Adds a new shape to the diagram.
	 * 
	 * @param shape the new Shape to add to the diagram.
	 */
	public void addShape(Shape shape) {
		shape.diagram = this;
		shapes.put(shape.getId(), shape);
	}

	/**
	 * Removes an Shape from the diagram.
	 * 
	 * @param shape the Shape to remove to the diagram.
	 */
	public void removeShape(Shape shape) {
		shapes.remove(shape.getId());
	}
	
	/**
	 * Gets an Shape from the diagram.
	 * 
	 * @param oid ObjectId of the desired Shape.
	 * 
	 * @return Shape from the diagram of oid.
	 */
	public Shape getShape(ObjectIdentifier oid) {
		if (oid != null)
			return shapes.get(oid);
		else
			return null;
	}

	/**
	 * Gets array of Shapes from the diagram.
	 * 
	 * @return Array of Shapes from the diagram.
	 */
	public Shape[] getShapes() {
		return shapes.values().toArray(new Shape[shapes.size()]);
	}

	/**
	 * Gets DiagramObject by ObjectId.
	 * 
	 * @param oid The ObjectId of the desired DiagramObject.
	 * 
	 * @return DiagramObject of the ObjectId passed.
	 */
	public DiagramObject getDiagramObject(ObjectIdentifier oid) {
		DiagramObject to = null;
	
		// A null id yields null. Maps are searched in the order entities, shapes, relationships,
		// and the first hit wins.
		if (oid != null) {
			to = entities.get(oid);
			if (to == null) {
				to = shapes.get(oid);
				if (to == null)
					to = relationships.get(oid);
			}
		}
	
		return to;
	}

	/**
	 * Filters the data in diagram for user view.
	 * 
	 * @param force True to skip filtering.
	 */
	public void filter(boolean force) {
		/* If diagram edit mode is enabled or forced we don't need to filter the attributes or keys */
		if (!editable && !force) {
			// Filtering changes entities in place: it blanks descriptions, removes columns, and
			// clears datatype and domain. None of this can be undone on this instance, and all of
			// it is skipped when the diagram is editable or force is true.
			for (Entity ent : entities.values()) {
				/* If not description display style filter */
				if (ent.getDisplayType() != EntityDisplayOptions.EntityDisplayType.DESCRIPTION)
					ent.setDescription("");

				// getColumns returns an array copy, so removing columns inside this loop is
				// allowed.
				for (Column col : ent.getColumns()) {
					// Uses the effective display type of the entity, which is its own type or the
					// diagram's.
					if (!col.canDisplay(ent.getDisplayType())) {
						/* Remove column if it can't be displayed */
						ent.removeColumn(col);
					}
					else {
						/* Should we display the data type? */
						if (!ent.isDisplayDatatype())
							col.setDatatype("");
						
						/* Should we display the domain? */
						if (!ent.isDisplayDomain())
							col.setDomain("");
					}
				}
			}
		}
	}
}
