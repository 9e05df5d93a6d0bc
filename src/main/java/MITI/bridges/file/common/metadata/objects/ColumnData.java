/*
 * Describes one column as a node in a tree: a column may hold nested columns and keeps a back-link
 * to the column that holds it. Its inferred ColumnDataType, position, array flag and native type
 * label (default "COLUMN") are plain settable values. The add and remove methods update both sides
 * of the parent link together.
 */
package MITI.bridges.file.common.metadata.objects;

import java.util.ArrayList;

public class ColumnData extends AbstractObjectData<ColumnData> {
	
	private ColumnDataType type = null;
	private String nativeType = "COLUMN";
	private ArrayList<ColumnData> nestedColumns = new ArrayList<ColumnData>();
	private ColumnData parentColumnData = null;
    private short position = 0;
	private boolean isArrayObject;
	
	public ColumnData(String name) {
		super(name);
	}
	
	public void setType(ColumnDataType type) {
		this.type = type;
	}

	public ColumnDataType getType() {
		return type;
	}

	public boolean equalsTo(ColumnData item) {
		// Unlike the inherited name check, this compares names case-sensitively and matches types
		// by type name; both columns need a type set.
		return this.name.equals(item.getName()) && this.type.equalsTo(item.getType());
	}

	public boolean isIdentifier() {
		return false;
	}

    public void addNestedColumnData(ColumnData columnData) {
    	// Nested names are not made unique here, unlike in FileData.addColumn.
    	columnData.parentColumnData = this;
    	nestedColumns.add(columnData);
    }

    public void removeParentColumnData() {
    	// This needs a parent. Removal from the parent's list uses equals, which ColumnData does
    	// not override, so it removes this exact object.
    	parentColumnData.getNestedColumns().remove(this);
    	parentColumnData = null;
    }
    
    public void removeNestedColumnData(ColumnData columnData) {
    	getNestedColumns().remove(columnData);
    	columnData.parentColumnData = null;
    }
    
    public ArrayList<ColumnData> getNestedColumns() {
        return nestedColumns;
    }
    
    public ColumnData getNestedColumnByName(String columnName) {
    	for (ColumnData item : nestedColumns) {
    		if (item.getName().equals(columnName))
    			return item;
    	}
    	return null;
    }
    
    public ColumnData getParentColumnData() {
        return parentColumnData;
    }

    public void setPosition(short position) {
		this.position = position;
	}

	public short getPosition() {
		return position;
	}
	
	public boolean isArrayField() {
		// This throws if no type has been set.
		return type.getFieldType().equals(ColumnDataType.FieldType.ARRAY);
	}

	public void setArrayObject(boolean isArrayObject) {
		this.isArrayObject = isArrayObject;
	}

	public boolean isArrayObject() {
		return isArrayObject;
	}

	public String getNativeType() {
		return nativeType;
	}

	public void setNativeType(String nativeType) {
		this.nativeType = nativeType;
	}
}
