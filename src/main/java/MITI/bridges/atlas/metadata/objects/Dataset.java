/*
 * Models a dataset holding a table-name string and its columns in the order they were added.
 */
package MITI.bridges.atlas.metadata.objects;

import java.util.ArrayList;

public class Dataset extends AbstractAtlasObject {
	private ArrayList<Column> columns = new ArrayList<Column>();
	private String dbTable;

	public Dataset(String guid, String name, String qualifiedName, String owner, String description) {
		super(guid, name, qualifiedName, owner, description);
	}

	/**
	 * This is the live list, not a copy.
	 */
	public ArrayList<Column> getColumns() {
		return columns;
	}

	public void addColumn(Column c) {
		if (c != null)
			this.columns.add(c);
	}

	/**
	 * The string becomes the new column's guid, not its name, and a null string adds nothing; for
	 * example, ("id", 1) gives guid "id" with position 1.
	 */
	public void addColumn(String name, short pos) {
		if(name==null)
			return;
		this.columns.add(new Column(name, pos));
	}

	public String getDbTable() {
		return dbTable;
	}

	public void setDbTable(String dbTable) {
		this.dbTable = dbTable;
	}

}
