/*
 * Adds only its own type to RDFProperty; all state, domains and range included, lives there.
 */
package MITI.bridges.W3cOwl.Import.OwlObjects;

/**
 * An owl:DatatypeProperty: it becomes an attribute of each class of its domain.
 */
public class OWLDatatypeProperty extends RDFProperty {

	public OWLDatatypeProperty(String uri, String name) {
		super(uri, name);
	}
}
