/*
 * Base of every OWL object: uri and name are fixed at construction, while mirObject starts null
 * and is set later with setMIRObject, so getMIRObject returns null until then.
 */
package MITI.bridges.W3cOwl.Import.OwlObjects;

import MITI.sdk.MIRObject;

/**
 * An object read from an OWL file: its full URI, its name (the URI fragment) and the MIR object
 * made from it.
 */
public class OWLObject {

	private String uri;
	private String name;
	private MIRObject mirObject = null;

	public OWLObject(String uri, String name) {
		this.uri = uri;
		this.name = name;
	}

	public String getURI() {
		return uri;
	}

	public String getName() {
		return name;
	}

	public MIRObject getMIRObject() {
		return mirObject;
	}

	public void setMIRObject(MIRObject mirObject) {
		this.mirObject = mirObject;
	}
}
