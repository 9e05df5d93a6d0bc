/*
 * Holds an ontology's version string, empty rather than null until set, and its classes in a
 * TreeMap, so getOWLClasses returns them sorted by name.
 */
package MITI.bridges.W3cOwl.Import.OwlObjects;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * An owl:Ontology: its owl:versionInfo and its classes by name.
 */
public class OWLOntology extends RDFSResource {

	private String versionInfo = "";
	private Map<String, OWLClass> classes = new TreeMap<String, OWLClass>();

	public OWLOntology(String uri, String name) {
		super(uri, name);
	}

	public String getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	public void addOWLClass(String name, OWLClass owlClass) {
		// Adding a class under a name already present replaces the earlier class.
		classes.put(name, owlClass);
	}

	/**
	 * Returns null for a name that was never added.
	 */
	public OWLClass getOWLClass(String name) {
		return classes.get(name);
	}

	public Collection<OWLClass> getOWLClasses() {
		return classes.values();
	}
}
