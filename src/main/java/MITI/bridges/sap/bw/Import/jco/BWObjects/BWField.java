/*
 * Mutable holder for one DataSource field: its name, InfoObject, position, data type, length,
 * decimals and conversion routine, all filled by setters after the no-argument constructor. Fields
 * are ordered by position alone, so sorting a list of them gives the order they take in the
 * DataSource.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

/**
 * An entity to store field of a data source
 *
 */
public class BWField implements Comparable<BWField> {
	
	/** Field name */
	private String name;
	
	/** InfoObject name*/
	private String infoObject;
	
	/** Position in DataSource */
	private int position;
	
	/** Field Data Type */
	private String datatype;
	
	/** Length*/
	private String length;
	
	/** Decimal places*/
	private String decimalPlaces;
	
	/**
	 * Null until set, like the other string fields; position defaults to 0.
	 */
	private String conversionRoutine;
	
	public BWField() {}
	
	public void setName(String name) { this.name = name; }
	public String getName() { return this.name; }
	
	public void setInfoObject(String infoObject) { this.infoObject = infoObject; }
	public String getInfoObject() { return this.infoObject; }
	
	public void setPosition(int position) {this.position = position;}
	public int getPosition() { return this.position; }
 
	public void setDatatype(String datatype) { this.datatype = datatype; }
	public String getDatatype() { return this.datatype; }
	
	public void setLength(String length) { this.length = length; }
	public String getLength() { return this.length; }
	
	public void setDecimalPlaces(String decimalPlaces) {this.decimalPlaces = decimalPlaces;}
	public String getDecimalPlaces() { return this.decimalPlaces; }
	
	public void setConversionRoutine(String conversionRoutine) {this.conversionRoutine = conversionRoutine;}
	public String getConversionRoutine() { return this.conversionRoutine; }
	
	public int compareTo(BWField srcField) {
		
		// A null argument counts as smaller, so this field compares as 1. Otherwise only positions
		// are compared: positions 2 and 5 give -1, and two fields at the same position give 0
		// whatever their names.
		if (srcField == null) return 1;
		
		if (this.getPosition() < srcField.getPosition())
			return -1;
		else if (this.getPosition() == srcField.getPosition())
			return 0;
		else
			return 1;
	}
}
