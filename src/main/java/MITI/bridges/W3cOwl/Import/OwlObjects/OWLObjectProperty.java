/*
 * A distinct type over RDFProperty; its domains and range are the inherited fields.
 */
package MITI.bridges.W3cOwl.Import.OwlObjects;

/**
 * An owl:ObjectProperty: it becomes an association between its domain and range classes.
 */
public class OWLObjectProperty extends RDFProperty {

	public OWLObjectProperty(String uri, String name) {
		super(uri, name);
	}
}
