/*
 * Holds a data model table's name and its fields in the order they are added.
 */
package MITI.bridges.qliksense.Import.QlikSenseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the app's data model with its fields, in the order the engine lists them.
 */
public class Table extends BaseQlikSenseObject {

	private List<Field> fields = new ArrayList<Field>();

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Field> getFileds() {
		return fields;
	}

	public void addField(Field field) {
		fields.add(field);
	}
}
