/*
 * Collects matching objects during a depth traversal. pre_process adds each object of a listed
 * type, traverse lets every branch be visited, and post_process does nothing. process adds to the
 * current set, while collect starts a new one.
 */
package MITI.sdk.util;

import MITI.MIRException;
import MITI.sdk.MIRObject;
import MITI.sdk.MIR_Object;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Traversal that collects the objects of the given element types (or of their subtypes), in the
 * order a depth traversal meets them.
 * @param <T> type of the collected objects
 */
public class ObjectCollector<T extends MIRObject> implements MIR_Object.MIRTraversalOperation {

	private final short[] types;
	/**
	 * Keeps insertion order and holds no duplicates, so an object reached twice is listed once, at
	 * its first position.
	 */
	private Set<T> objects = new LinkedHashSet<T>();

	public ObjectCollector(short... types) {
		this.types = types;
	}

	/**
	 * @return the objects collected so far.
	 */
	public Set<T> getObjects() {
		return objects;
	}

	/**
	 * Adds the matching objects held by the given object, itself included.
	 */
	public void process(MIRObject object) {
		try {
			object.depthTraversal(this);
		} catch (MIRException e) {
			// pre_process throws nothing
		}
	}

	/**
	 * @return the matching objects held by the given object, itself included, in a new set.
	 */
	public Set<T> collect(MIRObject object) {
		// A set returned earlier is left as it is, because a new set replaces it instead of
		// clearing it.
		objects = new LinkedHashSet<T>();
		process(object);
		return objects;
	}

	public boolean traverse(MIRObject obj) {
		return true;
	}

	@SuppressWarnings("unchecked")
	public void pre_process(MIRObject obj, boolean traversedParent) {
		// An object that matches several types is added once, and an empty type list collects
		// nothing.
		for (short type : types) {
			if (obj.isInstanceOf(type)) {
				objects.add((T) obj);
				return;
			}
		}
	}

	public void post_process(MIRObject obj) {
	}
}
