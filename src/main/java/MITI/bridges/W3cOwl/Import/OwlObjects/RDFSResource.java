/*
 * Adds a label and comment, both empty strings until set, and a list of annotation values to the
 * uri and name of OWLObject.
 */
package MITI.bridges.W3cOwl.Import.OwlObjects;

import java.util.ArrayList;

/**
 * A resource with its rdfs:label, rdfs:comment and annotation values.
 */
public class RDFSResource extends OWLObject {

	private String label = "";
	private String comment = "";
	private ArrayList<OWLAnnotationProperty> properties = new ArrayList<OWLAnnotationProperty>();

	public RDFSResource(String uri, String name) {
		super(uri, name);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void addProperty(String uri, String name, String value) {
		// Unlike RDFProperty.addDomain there is no duplicate check: the same annotation added
		// twice appears twice, in insertion order.
		properties.add(new OWLAnnotationProperty(uri, name, value));
	}

	public ArrayList<OWLAnnotationProperty> getProperties() {
		return properties;
	}
}
