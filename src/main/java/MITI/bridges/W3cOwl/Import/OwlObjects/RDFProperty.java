/*
 * Holds what a property declares: type, subPropertyOf and range are single strings that start
 * empty, not null, and each setter overwrites them, while domains accumulate in a list.
 */
package MITI.bridges.W3cOwl.Import.OwlObjects;

import java.util.ArrayList;

/**
 * A property: its rdf:type or the property it is an rdfs:subPropertyOf, and its rdfs:domain
 * and rdfs:range URIs.
 */
public class RDFProperty extends RDFSResource {

	private String type = "";
	private String subPropertyOf = "";
	private ArrayList<String> domains = new ArrayList<String>();
	private String range = "";

	public RDFProperty(String uri, String name) {
		super(uri, name);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubPropertyOf() {
		return subPropertyOf;
	}

	public void setSubPropertyOf(String subPropertyOf) {
		this.subPropertyOf = subPropertyOf;
	}

	public void addDomain(String domain) {
		// Duplicates are skipped by a linear contains check, so the list keeps first-seen order
		// with each domain once.
		if (!domains.contains(domain)) {
			domains.add(domain);
		}
	}

	public ArrayList<String> getDomains() {
		return domains;
	}

	public String getRange() {
		return range;
	}

	/**
	 * Only one range is kept; a second setRange replaces the first.
	 */
	public void setRange(String range) {
		this.range = range;
	}
}
