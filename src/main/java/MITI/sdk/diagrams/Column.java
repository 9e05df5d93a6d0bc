package MITI.sdk.diagrams;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.Comparator;

/**
 * This object represents a column within a {@link MITI.sdk.diagrams Entity Box} within a {@link MITI.sdk.diagrams Diagram}.
 *
 */
public class Column extends DiagramObject {
	/** Compares column's by position */
	protected static Comparator<Column> compareByPosition = new Comparator<Column>() {
        // Ties on position fall back to the id, so two different columns never compare as 0. A
        // TreeSet built on this comparator would otherwise drop one of them. The subtraction
        // assumes positions stay small enough not to overflow; positions 3 and 7 give -4.
        @Override
        public int compare (Column left, Column right) {
        	if (left.position != right.position)
        		return left.position - right.position;

        	return left.getId().compareTo(right.getId());
        }
	};

	/** Compares column's by physical position */
	protected static Comparator<Column> compareByPhysicalPosition = new Comparator<Column>() {
        @Override
        public int compare (Column left, Column right) {
        	if (left.physicalPosition != right.physicalPosition)
        		return left.physicalPosition - right.physicalPosition;

        	return left.getId().compareTo(right.getId());
        }
	};

	/** Compares column's by key position */
	protected static Comparator<Column> compareByKeyPosition = new Comparator<Column>() {
        // Primary-key columns come first, ordered by pkPosition, then all other columns by
        // position, then by id. For example, pk columns at pkPosition 2 and 1 plus a non-key
        // column at position 0 sort as pk 1, pk 2, then the non-key column.
        @Override
        public int compare (Column left, Column right) {
        	if (left.pk && !right.pk)
        		return -1;
        	if (!left.pk && right.pk)
        		return 1;

        	// pkPosition is consulted only when both columns are primary keys. For non-key columns
        	// it is ignored even if set.
        	if (left.pk && right.pk && left.pkPosition != right.pkPosition)
        		return left.pkPosition - right.pkPosition;

        	if (left.position != right.position)
        		return left.position - right.position;

        	return left.getId().compareTo(right.getId());
        }
	};

	/** Column's entity */
	protected transient Entity entity = null;

	/** Physical name of the column */
	private String physicalName = "";

	/** Column's position */
	private int position = 0;

	/** Column's physical position */
	private int physicalPosition = 0;

	/** Column's primary key position */
	private int pkPosition = 0;

	/** Is column nullable? */
	private boolean nullable = false;

	/** Column's data type */
	private String datatype = "";

	/** Column's domain */
	private String domain = "";

	/** Is column part of the physical primary key? */
	private boolean pk = false;

	/** Is column part of the physical alternate key? */
	private boolean ak = false;

	/** Is column part of a physical index hint */
	private boolean ie = false;

	/** Is column part of a physical foreign key? */
	private boolean fk = false;
	
	/** Should the primary key indicator be displayed? */
	private boolean showPk = false;
	
	/** Should the alternate key indicator be displayed? */
	private boolean showAk = false;
	
	/** Should the foreign key indicator be displayed? */
	private boolean showFk = false;
	
	/**
	 * Creates an empty instance of a column.
	 * 
	 * @param oid ObjectId of the column.
	 */
	public Column (ObjectIdentifier oid) {
		super(oid);
	}

	/**
	 * Removes this column from its entity.
	 */
	@Override
	public void delete() {
		// Needs entity to be set; a column never passed to Entity.addColumn has no entity to
		// remove itself from.
		entity.removeColumn(this);
	}

	/**
	 * Checks to see if column can be displayed given the display format.
	 * 
	 * @param displayType Type of display.
	 * @return True or false for displaying this column in the requested format.
	 */
	public boolean canDisplay(EntityDisplayOptions.EntityDisplayType displayType) {
		// Only the four types tested here can ever return true; DESCRIPTION and any other type
		// return false. Diagram.filter removes every column for which this returns false.
		if (displayType == EntityDisplayOptions.EntityDisplayType.PRIMARY_KEY)
			return	pk;
  		else if (displayType == EntityDisplayOptions.EntityDisplayType.KEY)
			return	pk || ak || ie || fk;
		else if (displayType == EntityDisplayOptions.EntityDisplayType.PHYSICAL_ORDER || displayType == EntityDisplayOptions.EntityDisplayType.ATTRIBUTE)
			return	true;
		else
			return	false;
	}

	/**
	 * Gets the formatted columns to display in html table.
	 * 
	 * @return The strings that make up the columns.
	 */
	public String[] getStrings() {
		// Always seven cells in this fixed order. An indicator cell is empty when its show flag is
		// off, while the nullability cell is always "NULL" or "NOT NULL".
		return new String[] { getPkIndicator(), getName(), datatype, domain, getNullable(), getFkIndicator(), getAkIndicator() };
	}
	
	/**
	 * Gets the display text of this column.
	 * 
	 * @return Column's display text.
	 */
	public String getDisplayText() {
		// Needs entity to be set, which Entity.addColumn does. Example: name "ID", datatype "INT",
		// not nullable, with datatype, domain and nullable display on and an empty domain, gives
		// "ID: INT NOT NULL".
		String displayText = getName();

		// The colon is added only when at least one of datatype, domain or nullability will follow
		// it.
		if ((entity.isDisplayDatatype() && !datatype.isEmpty()) ||
			(entity.isDisplayDomain() && !domain.isEmpty()) ||
			entity.isDisplayNullable()) {
			displayText +=  ":";
			if (entity.isDisplayDatatype() && !datatype.isEmpty())
				displayText += " " + datatype;
			if (entity.isDisplayDomain() && !domain.isEmpty())
				displayText += " " + domain;
			if (entity.isDisplayNullable())
				displayText += " " + getNullable();
		}

		if (entity.isDisplayForeignKey() && fk)
			displayText += " " + getFkIndicator();

		// The indicator covers ie as well as ak, matching getAkIndicator.
		if (entity.isDisplayAlternateKey() && (ak || ie))
			displayText += " " + getAkIndicator();

		return	displayText;
	}

	/**
	 * @return the physicalName
	 */
	public String getPhysicalName() {
		return physicalName;
	}

	/**
	 * @param physicalName the physicalName to set
	 */
	public void setPhysicalName(String physicalName) {
		this.physicalName = physicalName;
	}

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @return the physicalPosition
	 */
	public int getPhysicalPosition() {
		return physicalPosition;
	}

	/**
	 * @param physicalPosition the physicalPosition to set
	 */
	public void setPhysicalPosition(int physicalPosition) {
		this.physicalPosition = physicalPosition;
	}

	/**
	 * @return the pkPosition
	 */
	public int getPkPosition() {
		return pkPosition;
	}

	/**
	 * @param pkPosition the pkPosition to set
	 */
	public void setPkPosition(int pkPosition) {
		this.pkPosition = pkPosition;
	}

	/**
	 * @return the nullable
	 */
	public boolean isNullable() {
		return nullable;
	}

	/**
	 * @param nullable the nullable to set
	 */
	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	/**
	 * @return the nullable
	 */
	public String getNullable() {
		return nullable ? "NULL" : "NOT NULL";
	}

	/**
	 * @return the datatype
	 */
	public String getDatatype() {
		return datatype;
	}

	/**
	 * @param datatype the datatype to set
	 */
	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	/**
	 * @return the domain;
	 */
	public String getDomain ()	{
		return	domain;
	}

	/**
	 * @param domain the domain to set
	 */
	public void setDomain (String domain)	{
		this.domain = domain;
	}

	/**
	 * @return the pk
	 */
	public boolean isPk() {
		return pk;
	}

	/**
	 * @param pk the pk to set
	 */
	public void setPk(boolean pk) {
		this.pk = pk;
	}

	/**
	 * @return the ak
	 */
	public boolean isAk() {
		return ak;
	}

	/**
	 * @param ak the ak to set
	 */
	public void setAk(boolean ak) {
		this.ak = ak;
	}

	/**
	 * @return the ie
	 */
	public boolean isIe() {
		return ie;
	}

	/**
	 * @param ie the ie to set
	 */
	public void setIe(boolean ie) {
		this.ie = ie;
	}

	/**
	 * @return the fk
	 */
	public boolean isFk() {
		return fk;
	}

	/**
	 * @param fk the fk to set
	 */
	public void setFk(boolean fk) {
		this.fk = fk;
	}

	/**
	 * @return the showPk
	 */
	public boolean isShowPk() {
		return showPk;
	}

	/**
	 * @param showPk the showPK to set
	 */
	public void setShowPk(boolean showPk) {
		this.showPk = showPk;
	}

	/**
	 * @return the showAk
	 */
	public boolean isShowAk() {
		return showAk;
	}

	/**
	 * @param showAk the showAk to set
	 */
	public void setShowAk(boolean showAk) {
		this.showAk = showAk;
	}

	/**
	 * @return the showFk
	 */
	public boolean isShowFk() {
		return showFk;
	}

	/**
	 * @param showFk the showFk to set
	 */
	public void setShowFk(boolean showFk) {
		this.showFk = showFk;
	}

	/**
	 * @return a string representing the foreign key indicator if this column is a foreign key and the entity is displaying foreign keys
	 */
	public String getFkIndicator() {
		return fk && showFk ? "(FK)" : "";
	}

	/**
	 * @return a string representing the primary key indicator if this column is a primary key and the entity is displaying primary keys
	 */
	public String getPkIndicator() {
		return pk && showPk ? "(PK)" : "";
	}

	/**
	 * @return a string representing either AK or IE if this column is an alternate key or an index hint and the entity is displaying alternate keys
	 */
	public String getAkIndicator() {
		// When a column is both an alternate key and an index hint, "(AK)" wins.
		return ((ak || ie) && showAk) ? ak ? "(AK)" : "(IE)" : "" ;
	}

}
