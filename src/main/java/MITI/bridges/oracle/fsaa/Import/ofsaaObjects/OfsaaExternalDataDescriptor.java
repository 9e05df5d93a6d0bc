/*
 * Holds an external data descriptor and the DataElement nodes nested in it. Each element is stored
 * by name. Numeric attributes are kept as strings and parsed only when read, with 0 standing in
 * for a missing or unparsable value.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OfsaaExternalDataDescriptor extends BaseOfsaaObject{

	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;

	public String getDescription() {
		return description;
	}

	@OfsaaAttributeAnnotation(attributeName="code")
	String code;

	@OfsaaAttributeAnnotation(attributeName="folder")
	String folder;


	@OfsaaNodeAnnotation(nodeName="DataElement")
	public static class DataElement{
		@OfsaaAttributeAnnotation(attributeName="order")
		String order;

		/**
		 * A null, non-numeric or out-of-range order gives 0. For example, order "3" gives 3, while
		 * "abc" or "40000" gives 0.
		 */
		public short getPosition() {
			try {
				return Short.parseShort(order);
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		@OfsaaAttributeAnnotation(attributeName="name")
		String name;
		public String getName() {
			return name;
		}

		@OfsaaAttributeAnnotation(attributeName="datatype")
		String dataType;
		public String getDataType() {
			return dataType;
		}
		@OfsaaAttributeAnnotation(attributeName="length")
		String length;
		/**
		 * Parses lazily in the same way: "10" gives 10, and a missing length gives 0.
		 */
		public long getLength() {
			try {
				return Long.parseLong(length);
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		@OfsaaAttributeAnnotation(attributeName="precision")
		String precision;
		public long getPrecision() {
			try {
				return Long.parseLong(precision);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	/**
	 * Keyed by element name, so an element whose name repeats replaces the earlier one.
	 */
	Map<String, DataElement> dataElements = new HashMap<String, DataElement>();

	@OfsaaMethodAnnotation(methodName="DataElement")
	void addDataElement(DataElement d) {
		// HashMap accepts a null key, so elements without a name all share one entry and only the
		// last of them is kept.
		dataElements.put(d.name, d);
	}

	public Set<DataElement> getDataElements()
	{
		return new HashSet<DataElement>(dataElements.values());
	}
}
