package MITI.sdk.diagrams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Diagram entity display options
 *
 */
public class EntityDisplayOptions {

	/**
	 * Entity display type enum
	 */
	public enum EntityDisplayType {
		/** Display entity */
		ENTITY,
		/** Display attribute */
		ATTRIBUTE,
		/** Display primary key */
		PRIMARY_KEY,
		/** Display key */
		KEY,
		/** Display description */
		DESCRIPTION,
		/** Display physical order */
		PHYSICAL_ORDER
	};

	/**
	 * Attribute display type enum
	 */
	public enum AttributeDisplayType {
		/** Display name */
		NAME,
		/** Display datatype */
		DATATYPE,
		/** Display datatype icon */
		DATATYPE_ICON,
		/** Display domain */
		DOMAIN,
		/** Display nullable */
		NULLABLE,
		/** Display nullable icon */
		NULLABLE_ICON,
		/** Display primary key */
		PRIMARY_KEY,
		/** Display primary key icon */
		PRIMARY_KEY_ICON,
		/** Display foreign key */
		FOREIGN_KEY,
		/** Display foreign key icon */
		FOREIGN_KEY_ICON,
		/** Display alternate key */
		ALTERNATE_KEY
	};

	// protected variables
	protected boolean               displayGrid    = false;
	protected List<AttributeDisplayType> attributeTypes = new ArrayList<AttributeDisplayType>();

	/**
	 * Returns a new instance on every call, so callers can modify it without affecting later
	 * defaults. The default list holds only icon types, so isDisplayDatatype and
	 * isDisplayPrimaryKey report false for it.
	 */
	protected static EntityDisplayOptions getDefault() {
		EntityDisplayOptions opts = new EntityDisplayOptions();

		opts.displayGrid = false;
		opts.attributeTypes.add(AttributeDisplayType.PRIMARY_KEY_ICON);
		opts.attributeTypes.add(AttributeDisplayType.DATATYPE_ICON);
		opts.attributeTypes.add(AttributeDisplayType.NAME);

		return opts;
	}

	/**
	 * Method copyGraphicalInfo.
	 * @param srcOpts EntityDisplayOptions
	 */
	public void copyGraphicalInfo(EntityDisplayOptions srcOpts) {
		this.displayGrid = srcOpts.displayGrid;

		// Copies the entries rather than sharing the source list, so later edits to either side
		// stay separate. When the source is this object, clear runs before addAll reads the list,
		// and the list ends up empty.
		this.attributeTypes.clear();
		this.attributeTypes.addAll(srcOpts.attributeTypes);
	}

	/**
	 * Method isDisplayGrid.
	 * @return boolean
	 */
	public boolean isDisplayGrid() {
		return displayGrid;
	}

	/**
	 * Method setDisplayGrid.
	 * @param displayGrid boolean
	 */
	public void setDisplayGrid(boolean displayGrid) {
		this.displayGrid = displayGrid;
	}

	/**
	 * Method getAttributeDisplayTypes.
	 * @return Collection<AttributeDisplayType>
	 */
	public Collection<AttributeDisplayType> getAttributeDisplayTypes() {
		// This is the live list, so a caller that modifies it changes these options directly.
		return this.attributeTypes;
	}

	/**
	 * Method setAttributeDisplayTypes.
	 * @param displayTypes Collection<AttributeDisplayType>
	 */
	public void setAttributeDisplayTypes(Collection<AttributeDisplayType> displayTypes) {
		// Passing null makes addAll throw after the clear has already emptied the list. Duplicates
		// are kept as given.
		this.attributeTypes.clear();
		this.attributeTypes.addAll(displayTypes);
	}

	/**
	 * Method setAttributeDisplayOptions.
	 * @param displayPK boolean
	 * @param displayDatatype boolean
	 * @param displayDomain boolean
	 * @param displayNullable boolean
	 * @param displayFK boolean
	 * @param displayAK boolean
	 */
	public void setAttributeDisplayOptions(boolean displayPK, boolean displayDatatype, boolean displayDomain, boolean displayNullable,
		boolean displayFK, boolean displayAK) {
		// Rebuilds the list from scratch and drops any icon types set earlier. NAME is always
		// added, and the order is fixed, e.g. (true, false, false, false, true, false) gives
		// [PRIMARY_KEY, NAME, FOREIGN_KEY].
		this.attributeTypes.clear();

		if (displayPK)
			this.attributeTypes.add(AttributeDisplayType.PRIMARY_KEY);
		this.attributeTypes.add(AttributeDisplayType.NAME);
		if (displayDatatype)
			this.attributeTypes.add(AttributeDisplayType.DATATYPE);
		if (displayDomain)
			this.attributeTypes.add(AttributeDisplayType.DOMAIN);
		if (displayNullable)
			this.attributeTypes.add(AttributeDisplayType.NULLABLE);
		if (displayFK)
			this.attributeTypes.add(AttributeDisplayType.FOREIGN_KEY);
		if (displayAK)
			this.attributeTypes.add(AttributeDisplayType.ALTERNATE_KEY);
	}

	/**
	 * Method isDisplayDatatype.
	 * @return boolean
	 */
	public boolean isDisplayDatatype() {
		// Only the text entry counts here; DATATYPE_ICON alone does not make this true.
		return this.attributeTypes.contains(AttributeDisplayType.DATATYPE);
	}

	/**
	 * Method isDisplayDomain.
	 * @return boolean
	 */
	public boolean isDisplayDomain() {
		return this.attributeTypes.contains(AttributeDisplayType.DOMAIN);
	}

	/**
	 * Method isDisplayNullable.
	 * @return boolean
	 */
	public boolean isDisplayNullable() {
		return this.attributeTypes.contains(AttributeDisplayType.NULLABLE);
	}

	/**
	 * Method isDisplayForeignKey.
	 * @return boolean
	 */
	public boolean isDisplayForeignKey() {
		return this.attributeTypes.contains(AttributeDisplayType.FOREIGN_KEY);
	}

	/**
	 * Method isDisplayPrimaryKey.
	 * @return boolean
	 */
	public boolean isDisplayPrimaryKey() {
		return this.attributeTypes.contains(AttributeDisplayType.PRIMARY_KEY);
	}

	/**
	 * Method isDisplayAlternateKey.
	 * @return boolean
	 */
	public boolean isDisplayAlternateKey() {
		return this.attributeTypes.contains(AttributeDisplayType.ALTERNATE_KEY);
	}

}
