/*
 * Declares the two-way mapping between objects and the identifiers a MIX document uses, which
 * subclasses implement; only the model id normalization is concrete here.
 */
package MITI.sdk.mix;

import MITI.sdk.MIRObject;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * Maps the objects of a MIX document to the identifiers written in it, both ways.
 */
public abstract class MIRMixIdMap {

	/**
	 * Model id made from a file name: the name without its extension, in lower case.
	 */
	public static String normalizeModelId(String fileName) {
		// Only a dot after the first character counts, so ".project" stays whole; for example,
		// "Sales.Model.XML" gives "sales.model".
		int dot = fileName.lastIndexOf('.');
		return (dot > 0 ? fileName.substring(0, dot) : fileName).toLowerCase();
	}

	/**
	 * Registers a root object, and the objects it holds, under the given model id.
	 */
	public abstract void add(MIRObject root, String modelId);

	/**
	 * @return the identifier of an object, or null when the object belongs to no registered model.
	 */
	public abstract ObjectIdentifier getObjectIdentifier(MIRObject object);

	/**
	 * @return the object registered under an identifier, or null.
	 */
	public abstract MIRObject getMirObject(ObjectIdentifier id);

	public abstract void put(ObjectIdentifier id, MIRObject object);
}
