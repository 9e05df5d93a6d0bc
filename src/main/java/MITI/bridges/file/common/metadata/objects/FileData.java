/*
 * Models a file holding an ordered list of columns, a link to its containing folder and an
 * optional data profiler. Columns added through addColumn are renamed to be unique among the
 * file's columns, ignoring case, while getColumnByName matches names exactly.
 */
package MITI.bridges.file.common.metadata.objects;

import MITI.dataquality.MIRDataProfiler;

import java.util.ArrayList;
import java.util.List;

public class FileData extends AbstractObjectData<ColumnData> {
		
	FolderData folder = null;
	MIRDataProfiler dataProfiler = null;
	private List<ColumnData> columns = new ArrayList<ColumnData>();
	private String nativeType;

	public FileData(FolderData folder, String name) {
		super(name);
		this.folder = folder;
	}

	public void addColumn(ColumnData column) {
		// Example: adding "Name" when "name" already exists stores it as "Name_1". The column
		// passed in is renamed itself.
		column.setName(testUniqueName(column.getName(), 0));
		columns.add(column);
	}

	public FolderData getFolder() {
		return folder;
	}

	public void setFolder(FolderData folder) {
		this.folder = folder;
	}
	
	public void setDataProfiler(MIRDataProfiler dataProfiler) {
		this.dataProfiler = dataProfiler;
	}
	
	public MIRDataProfiler getDataProfiler() {
		return dataProfiler;
	}

	public List<ColumnData> getItems() {
		return columns;
	}

	public ColumnData getColumnByName(String columnName) {
    	for (ColumnData item : columns) {
    		if (item.getName().equals(columnName))
    			return item;
    	}
    	return null;
	}

	public String getNativeType() {
		return nativeType;
	}

	public void setNativeType(String nativeType) {
		this.nativeType = nativeType;
	}
}
