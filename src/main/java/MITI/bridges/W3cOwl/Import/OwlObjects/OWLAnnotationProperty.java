/*
 * Stores one annotation value with its property's URI and name; RDFSResource.addProperty builds a
 * new one per call.
 */
package MITI.bridges.W3cOwl.Import.OwlObjects;

/**
 * A value given to a resource through a property outside the owl, rdf, rdfs and xsd namespaces.
 */
public class OWLAnnotationProperty extends OWLObject {

	private String definition;

	public OWLAnnotationProperty(String uri, String name, String definition) {
		super(uri, name);
		this.definition = definition;
	}

	public String getDefinition() {
		return definition;
	}
}
