/*
 * Marks a declared datatype; all its state is in RDFSResource.
 */
package MITI.bridges.W3cOwl.Import.OwlObjects;

/**
 * An rdfs:Datatype declared in the ontology.
 */
public class RDFSDatatype extends RDFSResource {

	public RDFSDatatype(String uri, String name) {
		super(uri, name);
	}
}
