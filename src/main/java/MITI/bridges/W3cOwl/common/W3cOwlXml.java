/*
 * Names the XML elements and attributes the OWL bridge matches, as bare local names with no
 * namespace prefix; apart from dictionary, every instance field holds the same constant string
 * whatever the constructor gets.
 */
package MITI.bridges.W3cOwl.common;

/**
 * Element and attribute names of the files the OWL bridge reads: RDF/XML ontologies (owl, rdf and
 * rdfs local names) and XML catalogs listing ontology files (uri elements).
 */
public class W3cOwlXml {

	/** The names of the ontology files and their catalogs. */
	public static final String MDD = "OWL RDF/XML";

	/**
	 * The only value that differs per instance, set once by the constructor.
	 */
	public final String dictionary;

	// catalog
	public final String e_Uri = "uri";
	/**
	 * Holds the same text, "uri", as e_Uri, so one string serves as both names.
	 */
	public final String a_Uri = "uri";

	// owl
	public final String e_Ontology = "Ontology";
	public final String e_VersionInfo = "versionInfo";
	public final String e_Class = "Class";
	public final String e_DatatypeProperty = "DatatypeProperty";
	public final String e_ObjectProperty = "ObjectProperty";
	public final String e_AnnotationProperty = "AnnotationProperty";

	// rdfs
	public final String e_SubClassOf = "subClassOf";
	public final String e_SubPropertyOf = "subPropertyOf";
	public final String e_Domain = "domain";
	public final String e_Range = "range";
	public final String e_Datatype = "Datatype";
	public final String e_Label = "label";
	public final String e_Comment = "comment";

	// rdf
	public final String e_Property = "Property";
	public final String e_Type = "type";
	public final String a_About = "about";
	public final String a_Resource = "resource";
	public final String a_ID = "ID";

	public W3cOwlXml(String dictionary) {
		this.dictionary = dictionary;
	}
}
