/*
 * Holds a library item read from the data access plan; unlike the document nodes, it takes no
 * DOMUtil and reads two XML attributes, Id and Title, straight off the element.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.DataAccessPlan;

import MITI.bridges.dom.MIRDOMElement;

/**
 * The library item that stores a data connection or data source on the server, as the data access
 * plan names it: its library id and title. Imported connections take their name and native id from
 * it, so that the server import can match them to the library's connections.
 */
public class LibraryItem {

	/** The library id. */
	private String id;

	/** The title. */
	private String title;

	/**
	 * Parse the passed in library item node.
	 * 
	 * @param element
	 *            the library item node
	 */
	public void parse(MIRDOMElement element) {
		// Both values come from attributes, not child fields; calling parse again on another
		// element overwrites both.
		this.id = element.getAttribute("Id");
		this.title = element.getAttribute("Title");
	}

	/**
	 * Returns the library id.
	 * 
	 * @return the library id.
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Returns the title.
	 * 
	 * @return the title.
	 */
	public String getTitle() {
		return this.title;
	}
}
