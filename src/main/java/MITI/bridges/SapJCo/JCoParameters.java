/*
 * Holds the settings of one download call as plain fields with getters and setters; the strings
 * start empty and the counts at zero, so a value that was never set reads as "" or 0.
 */
package MITI.bridges.SapJCo;

/**
 * What one call of the download function module reads: the function, the area (the repository
 * table it returns), the table parameter that holds the records, and the paging window.
 */
public class JCoParameters {
	private String functionName = "";
	private String area = "";
	private String exportTable = "";
	/**
	 * Row count and row skips together make the paging window; this holder only stores them and
	 * checks no range.
	 */
	private int rowCount = 0;
	private int rowSkips = 0;

	public String getFunctionName() { return functionName; }
	public void setFunctionName(String functionName) { this.functionName = functionName; }

	public String getArea() { return area; }
	public void setArea(String area) { this.area = area; }

	public String getExportTable() { return exportTable; }
	public void setExportTable(String exportTable) { this.exportTable = exportTable; }

	public int getRowCount() { return rowCount; }
	public void setRowCount(int rowCount) { this.rowCount = rowCount; }

	public int getRowSkips() { return rowSkips; }
	public void setRowSkips(int rowSkips) { this.rowSkips = rowSkips; }
}
