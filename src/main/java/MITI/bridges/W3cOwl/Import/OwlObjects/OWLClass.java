/*
 * Keeps a class's superclass URIs in a duplicate-free list in insertion order, and its datatype
 * properties in a TreeMap keyed by name, so they come back sorted by name.
 */
package MITI.bridges.W3cOwl.Import.OwlObjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * An owl:Class (or rdfs:Class): the URIs of its superclasses and its datatype properties by name.
 */
public class OWLClass extends RDFSResource {

	private ArrayList<String> subClassOf = new ArrayList<String>();
	private Map<String, OWLDatatypeProperty> datatypeProperties = new TreeMap<String, OWLDatatypeProperty>();

	public OWLClass(String uri, String name) {
		super(uri, name);
	}

	public void addSubClassOf(String uri) {
		// contains is a linear scan, so the same URI added twice is kept once; getSubClassOf
		// returns this live list.
		if (!subClassOf.contains(uri)) {
			subClassOf.add(uri);
		}
	}

	public ArrayList<String> getSubClassOf() {
		return subClassOf;
	}

	public void addOWLDatatypeProperty(String name, OWLDatatypeProperty property) {
		// A second property under the same name replaces the first.
		datatypeProperties.put(name, property);
	}

	public Collection<OWLDatatypeProperty> getOWLDatatypeProperties() {
		return datatypeProperties.values();
	}
}
