package MITI.sdk.diagrams;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This object represents an entity within a {@link MITI.sdk.diagrams Diagram}.
 *
 */
public class Entity extends DiagramObject {
	/** Types of Entities */
	public enum DiagramEntityType {TABLE, VIEW, GENERALIZATION};

	/** Entity Box of Diagram */
	private Box box = new Box();
	
	/** Entity Box Style (null equals diagram default) */
	private BoxStyle style = null;

	/** Entity Display Type (null equals diagram default) */
	private EntityDisplayOptions.EntityDisplayType displayType = null;
	
	/** Entity Display Options (null equals diagram default) */
	private EntityDisplayOptions displayOptions = null;
	
	/** Business owner of the entity */
	private String owner = "";

	/** Description of the entity */
	private String description = "";

	/** Type of entity */
	private DiagramEntityType type = DiagramEntityType.TABLE;

	/** Complete generalization? */
	private boolean complete = false;
	
	/** Exclusive generalization? */
	private boolean exclusive = false;

	/** Entity's box auto-sizes to fit */
	private boolean autosize = false;

	/** Dimensional type of this entity */
	private int dimensionalType = 0;
	
	/** List of columns in this entity. */
	private TreeMap<ObjectIdentifier, Column> columns = new TreeMap<ObjectIdentifier, Column>();
	
	/**
	 * Creates an empty instance of a entity.
	 * 
	 * @param oid ObjectId of the entity.
	 */
	public Entity (ObjectIdentifier oid) {
		super(oid);
	}

	/**
	 * Deletes the entity and all of it's relationships.
	 */
	@Override
	public void delete() {
		// Needs diagram to be set. Diagram.removeEntity also removes every relationship from or to
		// this entity.
		diagram.removeEntity(this);
	}

	/**
	 * Copies the layout information from another entity (isn't included in equals or hashcode methods).
	 * 
	 * @param entity The Entity to copy information from.
	 */
	public void copyGraphicalInfo(Entity entity) {
		autosize = entity.autosize;
		box.copyGraphicalInfo(entity.box);
		// A new BoxStyle is built, so this entity never holds the same style object as the source
		// entity.
		style = entity.style == null ? null : new BoxStyle(entity.style); 
		displayType = entity.displayType;
		if (entity.displayOptions != null) {
			// Fresh options are created and then overwritten, so the two entities do not share an
			// options object. A null source keeps null, which means the diagram settings are used.
			displayOptions = EntityDisplayOptions.getDefault();
			displayOptions.copyGraphicalInfo(entity.displayOptions);
		}
		else {
			displayOptions = null;
		}
	}

	/**
	 * @return true if Entity has been laid out (placed on the graph).
	 */
	public boolean hasLayout() {
		// A box at the origin with zero width and height counts as not laid out.
		return box.getX() != 0.0 || box.getY() != 0.0 || box.getHeight() != 0.0 || box.getWidth() != 0.0;
	}
	
	/**
	 * @return the entity's box.
	 */
	public Box getBox() {
		return	box;
	}

	/**
	 * @return the style used for this box only.
	 */
	public BoxStyle getStyle() {
		return	style;
	}

	/**
	 * @param style the custom style to set for this box.
	 */
	public void setStyle(BoxStyle style) {
		this.style = style;
	}

	/**
	 * Gets the font of the Entity Box.
	 * 
	 * @return Font for the Entity Box.
	 */
	public DiagramFont getFont() {
		// With no style of its own, this needs diagram to be set and returns the diagram's default
		// entity font.
		return (style != null) ? style.getFont() : diagram.getEntityDefaultBoxStyle().getFont();
	}
	
	/**
	 * @return the entity's business owner.
	 */
	public String getOwner() {
		return	owner;
	}
	
	/**
	 * @param owner the entity's business owner to set.
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * @return the entity's description.
	 */
	public String getDescription() {
		return	description;
	}

	/**
	 * @param description the description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the type
	 */
	public DiagramEntityType getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(DiagramEntityType type) {
		this.type = type;
	}

	/**
	 * @return the entity's dimensional type.
	 */
	public int getDimensionalType() {
		return dimensionalType;
	}
	
	/**
	 * @param dimType the dimensional type to set.
	 */
	public void setDimensionalType(int dimType) {
		this.dimensionalType = dimType;
	}
	
	/**
	 * @return the complete
	 */
	public boolean isComplete() {
		return complete;
	}

	/**
	 * @param complete the complete to set
	 */
	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	/**
	 * @return the exclusive
	 */
	public boolean isExclusive() {
		return exclusive;
	}

	/**
	 * @param exclusive the exclusive to set
	 */
	public void setExclusive(boolean exclusive) {
		this.exclusive = exclusive;
	}

	/**
	 * @return true if entity should auto-size to fit the text.
	 */
	public boolean isAutosize() {
		return autosize;
	}
	
	/**
	 * @param autosize the result from {@link #isAutosize()} to set
	 */
	public void setAutosize(boolean autosize) {
		this.autosize = autosize;
	}
	
	/**
	 * @return how this entity box should be displayed or null if using diagram defaults.
	 */
	public EntityDisplayOptions.EntityDisplayType getEntityDisplayType() {
		return displayType;
	}
	
	/**
	 * @param displayType the result from {@link #getEntityDisplayType()} to set.
	 */
	public void setEntityDisplayType(EntityDisplayOptions.EntityDisplayType displayType) {
		this.displayType = displayType;
	}
	
	/**
	 * @return how this entity box should be displayed or the diagram setting if not set
	 */
	public EntityDisplayOptions.EntityDisplayType getDisplayType() {
		// When displayType is null, this needs diagram to be set. The result is never null because
		// the diagram's type never is.
		return (displayType != null) ? displayType : diagram.getEntityDisplayType();
	}
	
	/**
	 * @return the entity display options or null if using diagram settings
	 */
	public EntityDisplayOptions getEntityDisplayOptions() {
		return displayOptions;
	}
	
	/**
	 * @param displayOpts the result from {@link #getEntityDisplayOptions()} to set or null to use diagram settings
	 */
	public void setEntityDisplayOptions(EntityDisplayOptions displayOpts) {
		displayOptions = displayOpts;
	}
	
	/**
	 * @return true if this entity should display a grid or false if not
	 */
	public boolean isDisplayGrid() {
		// Each isDisplay method follows the same rule: use the entity's own options if set,
		// otherwise use the diagram options.
		return (displayOptions != null) ? displayOptions.isDisplayGrid() : diagram.getEntityDisplayOptions().isDisplayGrid();
	}
	
	/**
	 * @return true if this entity should display a data type or false if not
	 */
	public boolean isDisplayDatatype() {
		return (displayOptions != null) ? displayOptions.isDisplayDatatype() : diagram.getEntityDisplayOptions().isDisplayDatatype();
	}

	/**
	 * @return true if this entity should display a domain or false if not
	 */
	public boolean isDisplayDomain()	{
		return (displayOptions != null)? displayOptions.isDisplayDomain() : diagram.getEntityDisplayOptions().isDisplayDomain();
	}

	/**
	 * @return true if this entity should display a NULL and NOT NULL or false if not
	 */
	public boolean isDisplayNullable()	{
		return (displayOptions != null)? displayOptions.isDisplayNullable() : diagram.getEntityDisplayOptions().isDisplayNullable();
	}

	/**
	 * @return true if this entity should display foreign keys or false if not
	 */
	public boolean isDisplayForeignKey() {
		return (displayOptions != null) ? displayOptions.isDisplayForeignKey() : diagram.getEntityDisplayOptions().isDisplayForeignKey();
	}
	
	/**
	 * @return true if this entity should display primary keys or false if not
	 */
	public boolean isDisplayPrimaryKey() {
		return (displayOptions != null) ? displayOptions.isDisplayPrimaryKey() : diagram.getEntityDisplayOptions().isDisplayPrimaryKey();
	}
	
	/**
	 * @return true if this entity should display alternate keys or false if not
	 */
	public boolean isDisplayAlternateKey() {
		return (displayOptions != null) ? displayOptions.isDisplayAlternateKey() : diagram.getEntityDisplayOptions().isDisplayAlternateKey();
	}
	
	/**
	 * Adds a new column to the entity.
	 * 
	 * @param col the new Column to add to the entity.
	 */
	public void addColumn(Column col) {
		// col.diagram is copied now and is not updated later. If this entity joins a diagram
		// afterwards, columns added earlier keep a null diagram.
		col.entity = this;
		col.diagram = diagram;
		// A column with the same id replaces the earlier one.
		columns.put(col.getId(), col);
	}

	/**
	 * Gets a Column of the entity by ObjectId.
	 * 
	 * @param oid ObjectId of the desired Column.
	 * 
	 * @return Column of the entity of oid.
	 */
	public Column getColumn(ObjectIdentifier oid) {
		// A null oid throws NullPointerException from the TreeMap, unlike the Diagram lookups,
		// which return null.
		return columns.get(oid);
	}

	/**
	 * Removes an Column from the entity.
	 * 
	 * @param col the Column to remove to the entity.
	 */
	protected void removeColumn(Column col) {
		// Protected; from outside the package a column is removed through Column.delete.
		columns.remove(col.getId());
	}

	/**
	 * Gets array of Columns of the entity.
	 * 
	 * @return Array of Columns of the entity.
	 */
	public Column[] getColumns() {
		return columns.values().toArray(new Column[columns.size()]) ;
	}

	/**
	 * Gets array of Columns of the entity ordered by position.
	 * 
	 * @return Ordered array of Columns of the entity.
	 */
	public Column[] getColumnsByPosition() {
		// Sorts by physical position only for PHYSICAL_ORDER, otherwise by position. Both
		// comparators break ties on id, so no column is lost in the set and the array has exactly
		// columns.size() entries.
		TreeSet<Column> allcols = new TreeSet<Column>((getDisplayType() == EntityDisplayOptions.EntityDisplayType.PHYSICAL_ORDER) ? Column.compareByPhysicalPosition : Column.compareByPosition);
		allcols.addAll(columns.values());
		return allcols.toArray(new Column[columns.size()]);
	}

	/**
	 * Gets array of Columns of the entity ordered by position within key.
	 * 
	 * @return Ordered array of Columns of the entity.
	 */
	public Column[] getColumnsByKeyPosition() {
		// Primary-key columns come first in key order, then the rest by position.
		TreeSet<Column> allcols = new TreeSet<Column>(Column.compareByKeyPosition);
		allcols.addAll(columns.values());
		return allcols.toArray(new Column[allcols.size()]);
	}

}
