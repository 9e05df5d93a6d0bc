/*
 * Walks an object and everything below it depth first, using this class as its own traversal
 * callback. Each object that matches one of a fixed list of type codes is added to a set the
 * caller supplies.
 */
package MITI.lineage.links;

import MITI.MIRException;
import MITI.sdk.MIRObject;
import MITI.sdk.MIR_Object;

import java.util.Set;

/**
 * Collects into a set the objects of a model that take part in lineage: the element types
 * ModelLineageBuilder builds a node or a mapping for.
 */
class LineageObjectCollector implements MIR_Object.MIRTraversalOperation {
	/**
	 * The codes are tried in order. An object that matches several of them still goes into the set
	 * only once.
	 */
	private static final short[] TYPES = { 77, 123, 75, 90, 317, 203, 205, 5, 321, 215, 297, 79, 159, 78, 76, 197, 262, 306, 213, 216 };

	private final Set<MIRObject> objects;

	LineageObjectCollector(Set<MIRObject> objects) {
		this.objects = objects;
	}

	void process(MIRObject object) {
		try {
			object.depthTraversal(this);
		} catch (MIRException e) {
			// pre_process throws nothing
		}
	}

	public boolean traverse(MIRObject obj) {
		return true;
	}

	public void pre_process(MIRObject obj, boolean traversedParent) {
		for (short type : TYPES) {
			if (obj.isInstanceOf(type)) {
				objects.add(obj);
				return;
			}
		}
	}

	public void post_process(MIRObject obj) {
	}
}
